/*
 * Sets Robolectric shadow state so the app under test sees a chosen device: installed packages,
 * memory, a sticky battery broadcast, bound services of the app itself, and no network. idleUntil
 * drives the main looper while background threads run in real time, and tests use it to wait for
 * asynchronous results. All state lives in the shadows of the shared Application, so it applies to
 * any activity the test builds afterwards.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device state that the tests give the app: installed packages, RAM, battery, network.
 */
final class Device {

    /**
     * Bit flags that combine with "|". For example, SERVICE | SYSTEM is 6 and gives a system app
     * with one service.
     */
    static final int NONE = 0, GAME = 1, SERVICE = 2, SYSTEM = 4;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package with a launcher activity; the flags mark it a game, give it a service, make it a system app. */
    static void install(String packageName, String label, int flags) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.processName = packageName;
        info.nonLocalizedLabel = label;
        // Only the GAME bit sets the game category that game lists look for.
        info.category = (flags & GAME) != 0 ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_UNDEFINED;
        // The SYSTEM bit makes AppUtility.isUserApp return false for this package.
        info.flags = (flags & SYSTEM) != 0 ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Gives each package an apk path under /data/app.
        info.sourceDir = info.publicSourceDir = "/data/app/" + packageName + ".apk";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        // Without the SERVICE bit the package declares no services at all.
        if ((flags & SERVICE) != 0) {
            ServiceInfo service = new ServiceInfo();
            service.name = packageName + ".SyncService";
            service.packageName = packageName;
            service.applicationInfo = info;
            packageInfo.services = new ServiceInfo[]{service};
        }
        PackageManager packageManager = app().getPackageManager();
        shadowOf(packageManager).installPackage(packageInfo);
        // Every package gets an icon, so code that loads icons finds a drawable.
        shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        // A MAIN/LAUNCHER activity lets launch-intent and launcher queries find the package.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, filter);
    }

    static void memory(long totalMegabytes, long availableMegabytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Shifting left by 20 turns megabytes into bytes: 4096 MB becomes 4294967296 bytes.
        memoryInfo.totalMem = totalMegabytes << 20;
        memoryInfo.availMem = availableMegabytes << 20;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    static void battery(int level, int tenthsOfDegree) {
        // Sticky, so registerReceiver with a null receiver returns this intent. The scale of 100
        // makes the level a percent, and 312 tenths read as 31.2 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    /** Gives the app its icon, creates the app's services and binds each to the intent that names it, as a device would. */
    static Map<String, Service> hostServices() throws Exception {
        // Gives the app under test its own icon as well.
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(), new ColorDrawable(Color.BLUE));
        Map<String, Service> services = new HashMap<>();
        // Walks the services declared in the app's own manifest.
        for (ServiceInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setClassName(app(), info.name);
            // Builds and creates a real instance of each declared service class.
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
            services.put(info.name, service);
            // Makes a bindService call with this intent deliver the service's binder, as a device
            // would.
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app(), info.name), service.onBind(intent));
        }
        return services;
    }

    static void offline() {
        // A null active network makes AppUtility.isConnected return false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, giving background work real time, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds. Each round sleeps 10 ms so background threads can work, then advances
        // the looper by 50 ms. That is about 2.5 s of real time and 12.5 s of looper time.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so a late success still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
