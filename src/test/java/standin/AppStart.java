package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README, "Start"): the app run by Robolectric from its launcher activity, with the stand-in
 * server program answering and AppHost playing the device. It follows the activities the app starts and writes
 * each screen it reaches to target/app-start/: NN-Activity.txt (the activity, its visible texts and those of a
 * dialog it shows) and NN-Activity.png (NN-Activity-dialog.png for the dialog). It ends when a screen stays
 * without starting another for 5 s, or on an activity this app does not declare. The stand-in starts from
 * stubs/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The time a screen may stay unchanged before the walk ends; each newly shown dialog gives it
     * a further 5 s from that moment.
     */
    private static final long QUIET_MS = 5000;
    private final File out = new File("target/app-start");
    /**
     * Numbers the recorded screens in order, so the files sort as they were reached: 01-...,
     * 02-..., and so on.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        StandIn.fresh();
        AppHost host = new AppHost(AppHost.LINE1);
        out.mkdirs();
        // Files from an earlier run are removed so that they are not mixed with this run's
        // numbering.
        for (File old : out.listFiles()) old.delete();

        // Limiting the launcher intent to the app's package makes resolveActivity pick this app's
        // launcher activity and not another app's.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.getPackageName());
        Intent intent = launch;
        while (intent != null) {
            // Null means that no activity declared by this app takes the intent (for example, a
            // view intent meant for a browser), so the walk stops there.
            ResolveInfo target = host.app.getPackageManager().resolveActivity(intent, 0);
            if (target == null) {
                System.out.println("app-start: left the app with " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its views are laid out before pumping.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // One-element arrays serve as mutable holders, because the lambda below may only
            // capture effectively final locals.
            Intent[] next = new Intent[1];
            long[] quiet = {System.currentTimeMillis() + QUIET_MS};
            Dialog[] shown = {null};
            host.pump(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog counts once per instance. For example, a dialog first seen at 3 s moves
                // the end of the window from 5 s to 8 s.
                if (dialog != null && dialog.isShowing() && dialog != shown[0]) {
                    shown[0] = dialog;
                    quiet[0] = System.currentTimeMillis() + QUIET_MS;
                }
                // getNextStartedActivity takes the intent off the shadow's queue, so the first
                // activity started during the pump ends it. The 60 s limit only matters if dialogs
                // keep appearing.
                next[0] = shadowOf(host.app).getNextStartedActivity();
                return next[0] != null || System.currentTimeMillis() > quiet[0];
            }, 60000);
            // A dialog that was shown but has since been dismissed is not recorded.
            record(activity, shown[0] != null && shown[0].isShowing() ? shown[0] : null);
            // A null value here means the screen went quiet, so the loop ends after recording it.
            intent = next[0];
        }
        host.stop();
    }

    private void record(Activity activity, Dialog dialog) throws Exception {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        StringBuilder text = new StringBuilder("activity: " + activity.getClass().getName() + "\n");
        View root = activity.getWindow().getDecorView();
        texts(root, text);
        png(root, new File(out, name + ".png"));
        if (dialog != null) {
            text.append("dialog:\n");
            View dialogRoot = dialog.getWindow().getDecorView();
            texts(dialogRoot, text);
            png(dialogRoot, new File(out, name + "-dialog.png"));
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print("app-start: " + name + "\n" + text);
    }

    private static void texts(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees add
        // no text.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so that each text stays on one line of the .txt file.
            text.append("  ").append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void png(View view, File file) throws Exception {
        // A view with no laid-out size is skipped, because Bitmap.createBitmap rejects a zero
        // width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in NATIVE graphics mode.
        view.draw(new Canvas(bitmap));
        try (OutputStream o = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
