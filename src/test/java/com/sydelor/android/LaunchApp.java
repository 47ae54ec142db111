/*
 * Boots one activity on a 360x640 dp xhdpi screen: the one named by a system property, or else the
 * package's launch activity. It then prints the view tree and every dialog still showing, and
 * saves a PNG of the window. Frames are paused and the clock is moved in steps, so screens that
 * animate without end still settle. The screenshot tries PixelCopy first and falls back to drawing
 * the decor view onto the bitmap. Extras and output path also come from system properties.
 */
package com.sydelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric with the stand-in server, prints the screen's view tree and writes a PNG:
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.activity=com.sydelor.android.activity.X] [-Dlaunch.tab=N]
 *       [-Dlaunch.png=target/screenshots/launch.png]
 * Not picked up by a plain `mvn test` (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The server must be running before the activity makes its first requests.
        StandInServer.ensureStarted();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("launch.activity");
        if (name != null && !name.isEmpty()) {
            // The name is resolved inside the app's own package; without it the manifest's
            // launcher entry is used.
            intent = new Intent().setClassName(ctx, name);
        } else {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        }
        String tab = System.getProperty("launch.tab");
        // A tab value that is not an integer makes parseInt throw, which ends the run.
        if (tab != null && !tab.isEmpty()) intent.putExtra("tab", Integer.parseInt(tab));
        // buildActivity needs a class, and in both branches its name comes from the intent's
        // component.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The home tab's ticker smooth-scrolls without end: with frames that advance the clock themselves,
        // idle() would never run dry. Paused, a frame comes only when the clock is moved, in steps here.
        ShadowChoreographer.setPaused(true);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            // 40 rounds of 50 ms give 2 s of looper time. The real sleeps give background threads
            // wall time to post their results.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            Activity a = c.get();
            View root = a.getWindow().getDecorView();
            // Size is in pixels. At xhdpi (2x), a window filling 360x640 dp prints 720x1280.
            System.out.println("Started " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            dump(root, "");
            // Dialogs live in their own windows, outside the activity's tree, so each one still
            // showing is dumped separately with extra indent.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                System.out.println("Dialog:");
                dump(d.getWindow().getDecorView(), "  ");
            }
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // An array, so the lambda can write into it. The -1 stays if the copy never reports
            // back.
            int[] result = {-1};
            PixelCopy.request(a.getWindow(), bmp, r -> result[0] = r, new Handler(Looper.getMainLooper()));
            // The copy's callback is posted to the main-looper handler, so the looper must run
            // before result is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Any result but SUCCESS, including no callback at all, falls back to drawing the
            // decor view in software.
            if (result[0] != PixelCopy.SUCCESS) root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("launch.png", "target/screenshots/launch.png"));
            // Creates missing parent folders so the default path under target works when the
            // folder does not exist.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument is ignored.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }
    }

    /**
     * Prints one line per view: its simple class name, #entry name if it has an id, quoted text
     * for a TextView, and [hidden] if not visible. It recurses only into visible groups, so a
     * hidden subtree prints as a single line.
     */
    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry, such as one made at runtime, throws here, and the hex
            // id is printed instead.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { sb.append(" #").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" [hidden]");
        System.out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
