/*
 * Feeds a ListView with scan results, one row per ScanData entry, showing an icon, a name, a path
 * and the virus name. For each row it asks PackageManager to read the scanned file as an APK
 * archive. When that succeeds, the app's own icon (with rounded corners) and label are shown;
 * otherwise a default icon and a fixed label are used. Each text is written twice, once to a main
 * view and once to its matching _bg view.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.offmessenger.R;

import java.util.ArrayList;

import kr.co.zenvenix.vguard2.ScanData;

public class ScanResultAdapter extends BaseAdapter
{
	public Context context;
	public ArrayList<ScanData> scanResults;
	public PackageManager packageManager;


	public ScanResultAdapter(Context context, ArrayList<ScanData> scanResults, PackageManager packageManager)
	{
		this.context = context;
		this.scanResults = scanResults;
		this.packageManager = packageManager;
	}

	/**
	 * BitmapDrawables return their own bitmap. Anything else is drawn onto a new ARGB_8888 bitmap
	 * of its intrinsic size, with 10 pixels used for a negative width or height. For example, a
	 * drawable reporting -1 by -1 yields a 10x10 bitmap.
	 */
	private Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int width = drawable.getIntrinsicWidth();
		if (width < 0)
		{
			width = 10;
		}
		int height = drawable.getIntrinsicHeight();
		if (height < 0)
		{
			height = 10;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * Paints a rounded rectangle with 12-pixel corner radii, then draws the source with SRC_IN, so
	 * only source pixels inside that shape survive. The fill color serves only as the mask's
	 * alpha. The result is ARGB_4444 at the source's size.
	 */
	private Bitmap toRoundedBitmap(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();

		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, 12, 12, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	public int getCount()
	{
		return scanResults.size();
	}

	@Override
	public Object getItem(int i)
	{
		return scanResults.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position itself is the id, so an id follows the position rather than the ScanData
		// entry when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		String filePath = scanResults.get(i).getPath();
		String virusName = scanResults.get(i).getVirusName();
		ApplicationInfo appInfo;

		// A recycled row is reused when given; every view below is set again on each call, so a
		// reused row shows nothing from its previous item.
		if(view == null)
		{
			view =  LayoutInflater.from(context).inflate(R.layout.list_raw, null);
		}

		ImageView virusImg = view.findViewById(R.id.virus_img);
		TextView packageName = view.findViewById(R.id.package_name);
		TextView filepath = view.findViewById(R.id.file_path);
		TextView virus = view.findViewById(R.id.virus_name);
		TextView packageName_bg = view.findViewById(R.id.package_name_bg);
		TextView filepath_bg = view.findViewById(R.id.file_path_bg);
		TextView virus_bg = view.findViewById(R.id.virus_name_bg);

		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(scanResults.get(i).getPath(), 0);
		if(packageInfo != null)
		{
			appInfo = packageInfo.applicationInfo;
			// Both source paths point at the scanned file so that loadIcon and loadLabel read
			// resources from that archive, which is not an installed app.
			appInfo.sourceDir = filePath;
			appInfo.publicSourceDir = filePath;

			Bitmap bm = drawableToBitmap(appInfo.loadIcon(packageManager));
			Bitmap roundCornerImage = toRoundedBitmap(bm);

			virusImg.setImageDrawable(new BitmapDrawable(roundCornerImage));

			packageName.setText(appInfo.loadLabel(packageManager));
			filepath.setText(appInfo.sourceDir);

			packageName_bg.setText(appInfo.loadLabel(packageManager));
			filepath_bg.setText(appInfo.sourceDir);
		}

		else
		{
			virusImg.setImageDrawable(context.getResources().getDrawable(android.R.drawable.sym_def_app_icon));

			packageName.setText("FILE.ANDROID");
			filepath.setText(filePath);

			packageName_bg.setText("FILE.ANDROID");
			filepath_bg.setText(filePath);
		}

		virus.setText(virusName);
		virus_bg.setText(virusName);

		return view;
	}
}
