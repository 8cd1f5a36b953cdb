/*
 * Walks the app from its launcher through at most five screens. Each pass opens the current
 * intent, runs pending main-looper work, and draws the window into a PNG. It then lets three
 * seconds of looper time pass so delayed work can start a following screen, and takes that
 * screen's intent for the next pass.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; README: mvn -B test -Dtest=StartApp): with the backend stand-in up (TestHost),
 * launches the launcher activity as the phone does, follows the screens it opens and saves a PNG of each
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("Backend stand-in: " + System.getProperty("base_url"));
        // The token is handed over before the splash runs, so it is already in place when the
        // first screen starts.
        TestHost.deliverFcmToken();
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The cap of five ends the walk even if screens keep starting one another.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Activity activity = TestHost.open(next);
            TestHost.idle();
            // For example, the first pass on SplashActivity saves 01-SplashActivity.png, and the
            // two-digit number keeps the files in order.
            save(activity, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
            // A screen that starts the next one only after a delay has done so by the time the
            // queue is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Null means this screen started nothing, which ends the loop.
            next = TestHost.nextStartedActivity();
        }
    }

    /**
     * Draws the decor view at its current size into an ARGB_8888 bitmap. The window must already
     * be laid out, since createBitmap throws on a zero width or height. Real pixels depend on the
     * NATIVE graphics mode set on the class.
     */
    static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // Creates target/screens on the first save and does nothing once it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
