package kr.co.zenvenix.vguard2;

import android.content.Context;

/**
 * Runs the pre-update download (PatternUpdater.preUpdate) for EngineInstaller.prepareEngine.
 * Result: 0 not finished, -1 download or certificate failure, 1 the files failed their checks,
 * 2 done.
 */
class PreUpdateThread extends Thread
{
	private final Context context;
	private volatile int result = 0;

	PreUpdateThread(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		int updated = new PatternUpdater(context).preUpdate(context, VGuard.AuthKey);
		// Shifts preUpdate's result up by one; for example 1 becomes 2. Any negative result
		// becomes -1.
		result = updated < 0 ? -1 : updated + 1;
	}

	int getResult()
	{
		return result;
	}
}
