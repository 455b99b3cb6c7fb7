package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lantelin.offmessenger.R;

import java.util.ArrayList;

import kr.co.zenvenix.vguard2.LicenseExpireException;
import kr.co.zenvenix.vguard2.LicenseInvalidException;
import kr.co.zenvenix.vguard2.LicenseKeyNotFoundException;
import kr.co.zenvenix.vguard2.LicenseOverException;
import kr.co.zenvenix.vguard2.VGuard;

/**
 * Runs VGuard's pattern update (UPDATE) or version check (VERSION_CHECK) off the main thread,
 * creating the VGuard instance first when there is none, and shows the result. The scan option
 * the caller passes plays no part in an update or a version check.
 */
public class UpdateTask extends AsyncTask<ArrayList, Void, VGuard.UpdateResult>
{
	/**
	 * Used for the toast in onPostExecute as well as for creating VGuard.
	 */
	private final Context context;
	private final VGuard.UpdateType updateType;

	/**
	 * scanOption is not kept.
	 */
	public UpdateTask(Context context, VGuard.UpdateType updateType, int scanOption)
	{
		this.context = context;
		this.updateType = updateType;
	}

	@Override
	protected VGuard.UpdateResult doInBackground(ArrayList... lists)
	{
		// A VGuard instance is created only when none exists, from the application context.
		VGuard vguard = VGuard.getInstance();
		try {
			if (vguard == null)
				vguard = VGuard.createInstance(context.getApplicationContext());
		} catch (LicenseKeyNotFoundException | LicenseInvalidException | LicenseExpireException | LicenseOverException e) {
			Log.e("UpdateTask", "VGuard licence: " + e.getMessage());
			return VGuard.UpdateResult.ERROR_LICENSE;
		} catch (Exception e) {
			Log.e("UpdateTask", "VGuard not started", e);
			return VGuard.UpdateResult.ERROR_UNKNOWN;
		}
		// Every type other than VERSION_CHECK runs Update.
		return updateType == VGuard.UpdateType.VERSION_CHECK ? vguard.CheckVersion() : vguard.Update(context);
	}

	@Override
	protected void onPostExecute(VGuard.UpdateResult result)
	{
		// The result's constant name, for example ERROR_LICENSE, is put into the string resource.
		Toast.makeText(context, context.getString(R.string.vguard_update_result, result.name()), Toast.LENGTH_LONG).show();
	}
}
