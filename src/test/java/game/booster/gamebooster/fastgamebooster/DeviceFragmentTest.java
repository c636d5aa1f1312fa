/*
 * Robolectric tests of the device tab and of the formatting rules it uses. The first test fixes
 * the model, memory, battery, storage, GL version and screen, opens the tab through MainActivity,
 * and compares each shown figure. The other tests call BuildInfo and AppUtility directly: version
 * names and byte sizes at their edges, and battery figures when no battery broadcast exists.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.widget.TextView;

import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A 360×640 dp screen at xhdpi (2×) is 720×1280 pixels at 320 dpi, which the display assertions
 * expect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceFragmentTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeviceFigures() throws Exception {
        ShadowBuild.setModel("Phone X");
        ShadowBuild.setHardware("octa");
        Device.memory(4096, 1536);
        Device.battery(80, 312);
        // Binds the app's own services so any the app connects to at start get a binder.
        Device.hostServices();
        // 64 GB in blocks of 4096 bytes, 44 GB of them free
        ShadowStatFs.registerStats("/data", 16777216, 11534336, 11534336);
        ConfigurationInfo gl = new ConfigurationInfo();
        // The high 16 bits hold the major version and the low 16 bits the minor, so 0x30002 is GL
        // ES 3.2, shown as "v3.2".
        gl.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_device).performClick();
        // Runs the posted work that fills the tab's fields.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Phone X", text(activity, R.id.device_model));
        // "Android 15" is the last entry of CODE_NAMES, index 14, which is API 35.
        assertEquals("Android 15", text(activity, R.id.device_android_version));
        assertEquals("octa", text(activity, R.id.cpu_model));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(activity, R.id.cpu_cores));
        assertEquals("720 x 1280 pixels", text(activity, R.id.display_resolution));
        assertEquals("320dpi", text(activity, R.id.density_display));
        assertEquals("v3.2", text(activity, R.id.gpu_version));
        // 16777216 blocks of 4096 bytes is 64 GB. 11534336 free blocks is 44 GB, leaving 20 GB
        // used.
        assertEquals("Total: 64 GB", text(activity, R.id.internal_storage_total));
        assertEquals("Usage: 20 GB", text(activity, R.id.internal_storage_usage));
        assertEquals("Free: 44 GB", text(activity, R.id.internal_storage_free));
        assertEquals("4096MB", text(activity, R.id.total_ram));
        // Used RAM is total minus available: 4096 − 1536 = 2560 MB.
        assertEquals("2560MB", text(activity, R.id.ram_usage));
        assertEquals("1536MB", text(activity, R.id.free_ram));
        assertEquals("80%", text(activity, R.id.battery_level));
        // 312 tenths of a degree divided by 10 gives 31.2.
        assertEquals("31.2 °C", text(activity, R.id.battery_temp));
        assertEquals("Good", text(activity, R.id.battery_health));
        assertEquals("Li-ion", text(activity, R.id.battery_tech));
    }

    @Test
    public void versionNamesAndSizesFollowTheirRules() {
        BuildInfo buildInfo = new BuildInfo(Device.app());
        assertEquals("Lollipop", buildInfo.getCodeName(21));
        assertEquals("Pie", buildInfo.getCodeName(28));
        // 19 − 21 is a negative index, so the text falls back to "API 19".
        assertEquals("API 19", buildInfo.getCodeName(19));
        // 36 − 21 = 15, one past the 15 names, so the text falls back as well.
        assertEquals("API 36", buildInfo.getCodeName(36));
        assertEquals("0 B", AppUtility.formattedValue(0));
        assertEquals("1023 B", AppUtility.formattedValue(1023));
        assertEquals("1.5 KB", AppUtility.formattedValue(1536));
        // 2L << 50 is 2^51 bytes. Four divisions reach TB, the last unit, so the value stops at
        // 2048.
        assertEquals("2048 TB", AppUtility.formattedValue(2L << 50));
    }

    @Test
    public void withNoBatteryStateTheBatteryFiguresReadUnknown() {
        BuildInfo buildInfo = new BuildInfo(Device.app());
        // No battery broadcast was sent in this test, so BuildInfo reads an empty intent and every
        // figure takes its default.
        assertEquals("Unknown", buildInfo.getBatteryLevel());
        assertEquals("Unknown", buildInfo.getBatteryTemp());
        assertEquals("Unknown", buildInfo.getBatteryHealth());
        assertEquals("Unknown", buildInfo.getBatteryTechnology());
    }
}
