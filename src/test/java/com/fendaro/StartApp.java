/*
 * Runs as a Robolectric test so the whole app starts inside the JVM with real native graphics, and
 * the try/finally keeps the backend running only for the duration of the launch and capture.
 */
package com.fendaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.Backend;

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher
 * activity with Robolectric as the host and saves what it shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Backend.PORT);
        try {
            // The launcher is looked up from the package manager rather than named, so whichever
            // activity the manifest marks as launcher is started.
            Intent launcher = App.context.getPackageManager().getLaunchIntentForPackage(App.context.getPackageName());
            Class<? extends Activity> launcherClass =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            // The condition is already true, so this only idles the main looper once, letting
            // replies and posted work that are already queued update the screen before it is
            // drawn.
            TestSupport.waitFor(() -> true);
            View screen = activity.getWindow().getDecorView();
            // Sized from the decor view after setup has laid it out; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Stopping in finally frees the port even when the launch or capture fails.
            backend.stop();
        }
    }
}
