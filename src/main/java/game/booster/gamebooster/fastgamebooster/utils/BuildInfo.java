package game.booster.gamebooster.fastgamebooster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.StatFs;

/**
 * Device figures for the device screen and the games screen: Android version name, CPU cores,
 * storage of a mount, and the battery state of the sticky ACTION_BATTERY_CHANGED intent.
 */
public class BuildInfo {

    private static final String UNKNOWN = "Unknown";
    private static final String[] CODE_NAMES = {"Lollipop", "Lollipop", "Marshmallow", "Nougat", "Nougat",
            "Oreo", "Oreo", "Pie", "Android 10", "Android 11", "Android 12", "Android 12L", "Android 13",
            "Android 14", "Android 15"};

    private Context context;

    public BuildInfo(Context context) {
        this.context = context;
    }

    /**
     * The version name of an API level, from 21 (Lollipop) on; other levels read "API" and the level.
     */
    public String getCodeName(int sdk) {
        int index = sdk - 21;
        return index >= 0 && index < CODE_NAMES.length ? CODE_NAMES[index] : "API " + sdk;
    }

    public int getCoresCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public long getTotalStorageInfo(String path) {
        return new StatFs(path).getTotalBytes();
    }

    public long getUsedStorageInfo(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    public String getBatteryLevel() {
        Intent battery = battery();
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? UNKNOWN : level * 100 / scale + "%";
    }

    /**
     * The battery reports tenths of a degree Celsius.
     */
    public String getBatteryTemp() {
        Intent battery = battery();
        if (!battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return UNKNOWN;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C";
    }

    public String getBatteryHealth() {
        switch (battery().getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "Cold";
            default:
                return UNKNOWN;
        }
    }

    public String getBatteryTechnology() {
        String technology = battery().getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        return technology == null || technology.isEmpty() ? UNKNOWN : technology;
    }

    /**
     * The device temperature that the games screen shows is the battery's.
     */
    public String getDeviceTemp() {
        return getBatteryTemp();
    }

    private Intent battery() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? new Intent() : battery;
    }
}
