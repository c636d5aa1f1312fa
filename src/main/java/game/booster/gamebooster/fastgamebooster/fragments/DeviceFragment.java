/*
 * Shows a device information screen and puts a native ad below it. onCreateView inflates the
 * layout and calls init, getRAM, setData and loadAd in that order. init looks up every view that
 * the other three methods write to, so it has to run first. getRAM reads RAM figures from
 * ActivityManager. setData gathers build, display, OpenGL ES, "/data" storage and battery values,
 * mostly through BuildInfo. The long fields hold the last values read and are shared between these
 * methods.
 */
package game.booster.gamebooster.fastgamebooster.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.BuildInfo;
import game.booster.gamebooster.fastgamebooster.utils.GoogleAds;

public class DeviceFragment extends Fragment {

    TextView tv_battery_temp;
    TextView tv_battery_tech;
    TextView tv_battery_health;
    TextView tv_battery_level;
    TextView tv_internal_storage_free;
    TextView tv_internal_storage_total;
    TextView tv_internal_storage_usage;
    TextView tv_ram_usage;
    TextView tv_total_ram;
    TextView tv_free_ram;
    TextView tv_density_display;
    TextView tv_display_resolution;
    TextView tv_gpu_version;
    TextView tv_cpu_cores;
    TextView tv_cpu_model;
    TextView tv_device_android_version;
    TextView tv_device_model;
    ActivityManager manager;
    ActivityManager.MemoryInfo memoryInfo;
    long totalRAM;
    long freeRAM;
    long usedRAM;
    long usedInternal;
    long totalInternal;
    String freeInternal;
    FrameLayout nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // The fields that getRAM and setData write to are null until this call fills them, so it
        // must come first.
        init(view);
        getRAM();
        setData();
        loadAd();
        return view;
    }

    private void loadAd() {
        GoogleAds.loadNativeAd(getActivity(), nativeAdView, true);
    }


    private void setData() {

//        System Info Data
        String model = Build.MODEL;
        int version_api = Build.VERSION.SDK_INT;
        // requireContext throws if the fragment is not attached. This is not a concern inside
        // onCreateView.
        BuildInfo buildInfo = new BuildInfo(requireContext());
        String android_version = buildInfo.getCodeName(version_api);
        String cpu = Build.HARDWARE;
        int cores = buildInfo.getCoresCount();

//        Display Info
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, including the areas taken by
        // system bars, whereas getMetrics excludes them.
        requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int density = displayMetrics.densityDpi;
        ActivityManager am =
                (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // This is the OpenGL ES version the device reports, which the screen shows as its GPU
        // version with a "v" prefix.
        String openGlVersionString =
                am.getDeviceConfigurationInfo().getGlEsVersion();

        //   Internal Storage
        totalInternal = buildInfo.getTotalStorageInfo("/data");
        usedInternal = buildInfo.getUsedStorageInfo("/data");
        // Free space is derived as total minus used, in whatever unit both getters return. For
        // example, a total of 64 and a used value of 40 are formatted as 24.
        freeInternal = AppUtility.formattedValue(totalInternal - usedInternal);

//        Battery_Info
        String batteryLevel = buildInfo.getBatteryLevel();
        String batteryTemp = buildInfo.getBatteryTemp();
        String batteryHealth = buildInfo.getBatteryHealth();
        String batteryTech = buildInfo.getBatteryTechnology();


        tv_device_model.setText(model);
        tv_device_android_version.setText(android_version);
        tv_cpu_model.setText(cpu);
        // The int is concatenated into a String because TextView.setText(int) would treat the
        // number as a string resource id.
        tv_cpu_cores.setText(cores + "");
        tv_display_resolution.setText(width + " x " + height + " " + getString(R.string.pixel));
        tv_density_display.setText(density + "dpi");
        tv_gpu_version.setText("v" + openGlVersionString);
        tv_internal_storage_usage.setText("Usage: " + AppUtility.formattedValue(usedInternal));
        tv_internal_storage_total.setText("Total: " + AppUtility.formattedValue(totalInternal));
        tv_internal_storage_free.setText("Free: " + freeInternal);
        tv_battery_health.setText(batteryHealth);
        tv_battery_level.setText(batteryLevel);
        tv_battery_temp.setText(batteryTemp);
        tv_battery_tech.setText(batteryTech);
    }


    private void init(View view) {
        tv_device_model = view.findViewById(R.id.device_model);
        tv_device_android_version = view.findViewById(R.id.device_android_version);
        tv_cpu_model = view.findViewById(R.id.cpu_model);
        tv_cpu_cores = view.findViewById(R.id.cpu_cores);
        tv_gpu_version = view.findViewById(R.id.gpu_version);
        tv_display_resolution = view.findViewById(R.id.display_resolution);
        tv_density_display = view.findViewById(R.id.density_display);
        tv_free_ram = view.findViewById(R.id.free_ram);
        tv_ram_usage = view.findViewById(R.id.ram_usage);
        tv_total_ram = view.findViewById(R.id.total_ram);
        tv_internal_storage_free = view.findViewById(R.id.internal_storage_free);
        tv_internal_storage_usage = view.findViewById(R.id.internal_storage_usage);
        tv_internal_storage_total = view.findViewById(R.id.internal_storage_total);
        tv_battery_level = view.findViewById(R.id.battery_level);
        tv_battery_health = view.findViewById(R.id.battery_health);
        tv_battery_temp = view.findViewById(R.id.battery_temp);
        tv_battery_tech = view.findViewById(R.id.battery_tech);
        nativeAdView = view.findViewById(R.id.native_adView);
    }

    /**
     * Reads the system memory snapshot and shows free, total and used RAM in whole MB.
     */
    public void getRAM() {
        memoryInfo = new ActivityManager.MemoryInfo();
        manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryInfo(memoryInfo);
        // Integer division by 1048576 truncates to whole mebibytes. For example, a totalMem of
        // 3,900,000,000 bytes becomes 3719.
        totalRAM = memoryInfo.totalMem / (1024 * 1024);
        freeRAM = memoryInfo.availMem / (1024 * 1024);
        // Used RAM is computed from the two truncated values, so it can differ by one MB from the
        // exact difference.
        usedRAM = totalRAM - freeRAM;
        tv_free_ram.setText(freeRAM + "MB");
        tv_total_ram.setText(totalRAM + "MB");
        tv_ram_usage.setText(usedRAM + "MB");
    }
}
