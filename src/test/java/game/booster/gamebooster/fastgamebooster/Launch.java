package game.booster.gamebooster.fastgamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The start: plays the device and the host for the app under Robolectric. It reports RAM, a
 * battery and two installed apps (one a game), creates and binds the app's services and starts
 * those it asks for, starts the activity named by -Dactivity (the manifest's launcher by default),
 * runs the main looper for a few seconds, prints what the screen shows and writes target/screen.png.
 * Run: mvn -q test -Dtest=Launch [-Dactivity=MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.memory(4096, 1536);
        Device.battery(80, 312);
        Device.install("com.example.racer", "Racer", Device.GAME | Device.SERVICE);
        Device.install("com.example.notes", "Notes", Device.SERVICE);
        ShadowApplication host = shadowOf(app);
        Map<String, Service> services = Device.hostServices();

        String name = System.getProperty("activity", "");
        // SplashActivity is the manifest's launcher; GamesLauncherActivity has an entry of its own.
        Intent start = new Intent().setClassName(app, getClass().getPackage().getName() + ".activities."
                + (name.isEmpty() ? "SplashActivity" : name));
        Class<? extends Activity> activityClass = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, start).setup().get();

        for (int tick = 0; tick < 40; tick++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = host.getNextStartedService()) != null; ) {
                Service service = services.get(intent.getComponent().getClassName());
                service.onStartCommand(intent, 0, tick);
            }
        }

        System.out.println("Resumed: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
