/*
 * Launches whichever activity the manifest names as launcher under Robolectric and writes an image
 * of its window; it asserts nothing. The launch intent is resolved through the package manager and
 * the activity is built with it. Pending main-looper work runs, then the decor view is drawn into
 * a bitmap and compressed to PNG.
 */
package com.fenvelio.remindmeatlocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the launcher activity is resolved from the manifest, started,
 * and its screen saved as target/screen.png. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity from create through resume and attaches its window, so the
        // decor view has a measured size to draw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs posted main-thread work, such as layout passes and callbacks, before the frame is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; its screen is in " + file.getAbsolutePath());
    }
}
