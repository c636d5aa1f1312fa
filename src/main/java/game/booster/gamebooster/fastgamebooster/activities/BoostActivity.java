/*
 * Runs a boost screen: a rocket or game icon rises, the background processes of installed user
 * apps are killed one at a time while their icons fly into six frames, and a result panel follows,
 * sometimes after an interstitial ad. onCreate reads the intent extras to pick single-game or
 * whole-device mode, then starts the rise animation. When that animation ends, loadData runs and
 * starts LoadRunningTask. The task's background loop kills each qualifying app and publishes it,
 * so getImageApp can animate that app's icon on the main thread. When the task ends, loadAfterScan
 * animates the done text, then either shows the interstitial loaded in onResume or calls
 * loadAfterAd to swap panels directly.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.skyfishjy.library.RippleBackground;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.app_info.TaskInfo;
import game.booster.gamebooster.fastgamebooster.app_info.iOnDataFetched;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.GoogleAds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoostActivity extends AppCompatActivity implements View.OnClickListener, iOnDataFetched {

    private PackageManager mPackageManager;
    ActivityManager mActivityManager;
    private Activity activity;
    private Context context;
    ImageView iconImageView, closeImageView2;
    ImageView rocketImage, closeImageView;
    TextView tvBoostingApp, tvBoostingApp2;
    MaterialButton launchButton;
    /**
     * Set only in single-game mode, from the intent extras, so both stay null in whole-device
     * mode; packageName feeds the launch button.
     */
    String appName, packageName;
    Bitmap appIcon;
    FrameLayout nativeAdView, nativeAdView2;
    /**
     * True selects single-game mode (result panel rlResult with a launch button); false, the
     * default when the extra is absent, selects whole-device mode (rlResult2).
     */
    boolean appBoost;

    private RelativeLayout rlScan, rlResult, rlResult2;
    /**
     * Index, from 0 to 5, of the frame that will receive the next killed app's icon; getImageApp
     * advances it after each icon and wraps from 5 back to 0.
     */
    private int curIndex = 0;
    private int[] arrGravity1 = new int[]{Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.LEFT};
    private int[] arrGravity2 = new int[]{Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL};
    private int[] arrGravity3 = new int[]{Gravity.TOP | Gravity.RIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
    private int[] arrGravity4 = new int[]{Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL};
    private int[] arrGravity5 = new int[]{Gravity.TOP | Gravity.RIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
    private int[] arrGravity6 = new int[]{Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL};

    /**
     * Groups the six gravity triples above into one table, one row per scan frame.
     */
    private int[][] arrGravitys = new int[][]{arrGravity1, arrGravity2, arrGravity3, arrGravity4, arrGravity5, arrGravity6};
    /**
     * The six scan frames, filled by initViews in id order (fm_scan_container_1 at index 0 through
     * fm_scan_container_6 at index 5); getImageApp adds one icon view per call to the frame at
     * curIndex.
     */
    private FrameLayout[] chargeBoostContainers = new FrameLayout[6];

    /**
     * Used by CleanTask: the scan runs on this single background thread, and the handler posts the
     * follow-up work back to the main looper.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    RippleBackground rippleBackground;

    private FrameLayout.LayoutParams layoutParams;
    private Animation ivDoneAnim;
    /**
     * Stays null until a load succeeds; it is cleared again when the ad is shown or a load fails,
     * so a non-null value means an ad ready to show right now.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields refer to this activity; context is used for color lookups and the status bar
        // in loadAfterAd.
        context = this;
        activity = this;

        setContentView(R.layout.activity_boost);

        getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.black));

        // Must run before the mode branch below, because both branches write to views that
        // initViews looks up.
        initViews();

        // Intents built by appBoostIntent carry true here; any other intent falls back to false
        // and whole-device mode.
        appBoost = getIntent().getBooleanExtra("appBoost", false);

        if (appBoost) {
            appName = getIntent().getStringExtra("appName");
            // The icon arrives as a Parcelable Bitmap extra, put there by appBoostIntent from
            // AppFile.getAppIcon.
            appIcon = getIntent().getParcelableExtra("appIcon");
            packageName = getIntent().getStringExtra("appPackageName");

            // In single-game mode the rising image is the game's own icon rather than the layout's
            // rocket.
            rocketImage.setImageBitmap(appIcon);
            tvBoostingApp.setText(appName + "\n" + getString(R.string.boosting));

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            iconImageView.setImageBitmap(appIcon);
            launchButton.setText(getString(R.string.launch) + " " + appName);
            // Starts the game through its launcher intent and closes this screen, so back does not
            // return to the boost result.
            launchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                    finish();
                }
            });
            // Native ads are requested only when AppUtility reports a connection; in single-game
            // mode they go into the first ad frame, in device mode into the second.
            if (AppUtility.isConnected(BoostActivity.this)) {
                GoogleAds.loadNativeAd(this, nativeAdView, true);
            }
        } else {
            tvBoostingApp.setText(getString(R.string.boosting));
            if (AppUtility.isConnected(BoostActivity.this)) {
                GoogleAds.loadNativeAd(this, nativeAdView2, true);
            }

            closeImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        // The whole boost chain hangs off this rise animation: its listener anmBottomToMid calls
        // loadData when it ends, which starts the scan and the rotation.
        Animation animScaleUp = AnimationUtils.loadAnimation(this, R.anim.downtoup);
        rocketImage.startAnimation(animScaleUp);
        animScaleUp.start();

        animScaleUp.setAnimationListener(new anmBottomToMid());
    }

    /**
     * Boosts one game and ends on its launch button: the appBoost flag, the label, the icon bitmap
     * and the package name are the extras that onCreate reads.
     */
    public static Intent appBoostIntent(Context context, AppFile appFile) {
        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra("appBoost", true);
        intent.putExtra("appName", appFile.getAppName());
        intent.putExtra("appIcon", appFile.getAppIcon());
        intent.putExtra("appPackageName", appFile.getPackageName());
        return intent;
    }

    /**
     * Binds every view this class touches; the scan frames must keep their order, because
     * getImageApp addresses them by index.
     */
    private void initViews() {
        rocketImage = findViewById(R.id.ivScan);

        tvBoostingApp = findViewById(R.id.tv_boosting);
        tvBoostingApp2 = findViewById(R.id.tv_boosting_2);

        rlScan = findViewById(R.id.rlScan);

        rippleBackground = findViewById(R.id.charge_boost_ripple_background);

        chargeBoostContainers[0] = findViewById(R.id.fm_scan_container_1);
        chargeBoostContainers[1] = findViewById(R.id.fm_scan_container_2);
        chargeBoostContainers[2] = findViewById(R.id.fm_scan_container_3);
        chargeBoostContainers[3] = findViewById(R.id.fm_scan_container_4);
        chargeBoostContainers[4] = findViewById(R.id.fm_scan_container_5);
        chargeBoostContainers[5] = findViewById(R.id.fm_scan_container_6);

        rlResult2 = findViewById(R.id.rlResult2);
        rlResult = findViewById(R.id.rlResult);
        closeImageView = findViewById(R.id.closeImageView);
        closeImageView2 = findViewById(R.id.closeImageView2);

        iconImageView = findViewById(R.id.iconImageView);

        launchButton = findViewById(R.id.launchButton);
        nativeAdView = findViewById(R.id.native_adView);
        nativeAdView2 = findViewById(R.id.native_adView2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Called when the rise animation ends. It starts the kill scan on a background thread and the
     * rotation and ripple on the main thread side by side; the scan's end, not the rotation's,
     * leads to the result text.
     */
    public void loadData() {
        // A fresh task object is created on each call, since one AsyncTask instance can be
        // executed only once.
        LoadRunningTask mLoadRunningTask = new LoadRunningTask();
        mLoadRunningTask.execute();


        // The dimension comes back in pixels as a float and is truncated to an int; the same size
        // is used for every flying icon in getImageApp.
        int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        layoutParams.gravity = Gravity.CENTER;


        // When this rotation ends, anmRotate hides the rocket's parent view, which takes the whole
        // rocket group off the screen while the scan may still be running.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim);
        rocketImage.startAnimation(animation);
        animation.start();

        AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim_out).start();

        initRippleBackgound();
        ivDoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);

        // Listeners are attached after start; each fires from a later animation frame.
        animation.setAnimationListener(new anmRotate());
        ivDoneAnim.setAnimationListener(new anmDone());

    }

    /**
     * Starts the library's ripple behind the rocket, then plays the animators in animatorList
     * together over 400 ms with an ease-in-out curve.
     */
    private void initRippleBackgound() {
        rippleBackground.startRippleAnimation();
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(400);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<>();
        mAnimatorSet.playTogether(animatorList);
        mAnimatorSet.start();
    }

    /**
     * Runs the same kill scan as LoadRunningTask, but on the single-thread executor instead of an
     * AsyncTask. It hands each killed app to this class's private publishProgress, and when the
     * loop ends it posts loadAfterScan to the main looper through handler.
     */
    private void CleanTask() {

        mPackageManager = this.getPackageManager();
        mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        executor.execute(() -> {
            TaskInfo taskInfo;
            ApplicationInfo info;
            Iterator<?> iterator;
            ActivityManager.RunningServiceInfo runningServiceInfo;
            ServiceInfo[] serviceInfo;
            String processName;
            ActivityManager mAm = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> pids = mAm.getRunningAppProcesses();
            PackageInfo packageInfo;
            // Up to API 21 the scan walks running app processes and treats each process name as a
            // package name; names that match no package throw and are skipped by the catch below.
            if (Build.VERSION.SDK_INT <= 21) {
                iterator = pids.iterator();
                while (iterator.hasNext()) {
                    try {
                        if (this.mPackageManager == null) {
                            break;
                        }
                        processName = ((ActivityManager.RunningAppProcessInfo) iterator.next()).processName;
                        info = this.mPackageManager.getApplicationInfo(processName, 0);

                        if (info == null) {
                            continue;
                        }
                        // Matching by contains skips this app and any process whose name includes
                        // this package name, such as its own sub-processes.
                        if (processName.contains(this.getPackageName())) {
                            continue;
                        }
                        if (info == null) {
                            continue;
                        }
                        // Only apps that pass AppUtility.isUserApp and are not in the locked list
                        // checked by AppUtility.checkLockedItem are killed.
                        if (!AppUtility.isUserApp(info)) {
                            continue;
                        }
                        if (AppUtility.checkLockedItem(this, processName)) {
                            continue;
                        }
                        taskInfo = new TaskInfo(this, info);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);

                        publishProgress(taskInfo);
                        try {
                            // The pause spaces the icons out so they appear one by one; with 250
                            // ms, eight killed apps take at least two seconds of sleeping.
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }


            } else if (Build.VERSION.SDK_INT < 26) {
                iterator = mAm.getRunningServices(Integer.MAX_VALUE).iterator();
                while (iterator.hasNext()) {
                    try {
                        runningServiceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
                        if (this.mPackageManager == null) {
                            break;
                        }
                        packageInfo = this.mPackageManager.getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null) {
                            continue;
                        }
                        info = this.mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                        if (info == null) {
                            continue;
                        }

                        if (packageInfo.packageName.contains(this.getPackageName())) {
                            continue;
                        }
                        if (info == null) {
                            continue;
                        }
                        if (!AppUtility.isUserApp(info)) {
                            continue;
                        }
                        if (AppUtility.checkLockedItem(this, packageInfo.packageName)) {
                            continue;
                        }
                        taskInfo = new TaskInfo(this, info);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                        Drawable icon = getPackageManager().getApplicationIcon(taskInfo.getPackageName());

                        publishProgress(taskInfo);
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }

            } else {
                // From API 26 on, the scan does not ask which apps run. It takes every installed
                // package and keeps only those that declare at least one service.
                iterator = this.getPackageManager().getInstalledPackages(21375).iterator();
                // The loop also stops if the package manager field is null, matching the break in
                // the other two branches.
                while (iterator.hasNext() && this.mPackageManager != null) {
                    try {
                        packageInfo = (PackageInfo) iterator.next();
                        info = this.mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                        serviceInfo = packageInfo.services;
                        if (serviceInfo == null || serviceInfo.length <= 0)
                            continue;
                        if (packageInfo.packageName.contains(this.getPackageName())) {
                            continue;
                        }
                        if (info == null) {
                            continue;
                        }
                        if (!AppUtility.isUserApp(info)) {
                            continue;
                        }
                        if (AppUtility.checkLockedItem(this, packageInfo.packageName)) {
                            continue;
                        }
                        taskInfo = new TaskInfo(this, info);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                        publishProgress(taskInfo);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }
                }
            }


            // Posting to the main looper puts loadAfterScan, which changes views, on the UI thread
            // after the whole loop has finished.
            handler.post(() -> {
                // UI Thread work here
                loadAfterScan();
            });
        });
    }

    /**
     * Passes the app straight to getImageApp on whatever thread calls it; inside LoadRunningTask
     * the same name resolves to AsyncTask's own publishProgress instead.
     */
    private void publishProgress(TaskInfo taskInfo) {
        getImageApp(taskInfo);
    }

    /**
     * Runs once after the scan loop finishes. It hides the first status text and raises the second
     * one, showing the game's name in single-game mode or a device message otherwise; the raise
     * animation's end moves on to the ad or the result panel.
     */
    private void loadAfterScan() {
        tvBoostingApp.setVisibility(View.GONE);
        if (appBoost)
            tvBoostingApp2.setText(appName + "\n" + getString(R.string.boosted));
        else tvBoostingApp2.setText(getString(R.string.device_boosted));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.downtoup);
        tvBoostingApp2.startAnimation(animation);
        animation.start();

        animation.setAnimationListener(new animationScanningComplete());
    }

    /**
     * Reached either straight from the end of the done-text animation, or from the ad callbacks
     * once the interstitial closes or fails to show. It hides the scan panel and shows the panel
     * that matches the mode.
     */
    private void loadAfterAd() {
        if (appBoost) {
            rlScan.setVisibility(View.GONE);
            rlResult2.setVisibility(View.GONE);
            rlResult.setVisibility(View.VISIBLE);
        } else {
            rlScan.setVisibility(View.GONE);
            rlResult.setVisibility(View.GONE);
            rlResult2.setVisibility(View.VISIBLE);
            // Only the device panel recolors the status bar; single-game mode keeps the black set
            // in onCreate.
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

    }


    /**
     * Decides what follows the done text: if an interstitial is ready it is shown, and its
     * callbacks call loadAfterAd later; otherwise the result panel appears at once. If the scan
     * ends before any load succeeds, the result shows with no ad.
     */
    class animationScanningComplete implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(BoostActivity.this);
            } else loadAfterAd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * Puts one killed app's icon into the frame at curIndex, placed and animated for that slot.
     * For example, with curIndex 2 the icon sits bottom-end with anim_item_boost_3, and curIndex
     * becomes 3. With curIndex 5 the icon sits center-vertical-end with anim_item_boost_6, and
     * curIndex wraps to 0, so the seventh app lands in frame 0 again.
     */
    public void getImageApp(TaskInfo taskInfo) {
        try {
            Drawable icon = getPackageManager().getApplicationIcon(taskInfo.getPackageName());

            // A missing icon returns before curIndex moves, so the next app takes the same slot.
            if (icon == null) {
                return;
            }
            int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
            final FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            lpParams.height = iconSize;
            lpParams.width = iconSize;

            if (curIndex == 0) {
                lpParams.gravity = Gravity.START;
            }

            if (curIndex == 1) {
                lpParams.gravity = Gravity.END;
            }

            if (curIndex == 2) {
                lpParams.gravity = Gravity.BOTTOM | Gravity.END;
            }

            if (curIndex == 3) {
                lpParams.gravity = Gravity.BOTTOM | Gravity.START;
            }

            if (curIndex == 4) {
                lpParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            }

            if (curIndex == 5) {
                lpParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            }

            Animation animation;
            if (curIndex == 0) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_1);
            } else if (curIndex == 1) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_2);
            } else if (curIndex == 2) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_3);
            } else if (curIndex == 3) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_4);
            } else if (curIndex == 4) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_5);
            } else if (curIndex == 5) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_6);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_0);
            }

            ImageView imageView = new ImageView(this);
            // The icon is added with its own layout params, so the gravity chosen above applies
            // inside that one frame.
            chargeBoostContainers[curIndex].addView(imageView, lpParams);
            curIndex++;
            if (curIndex >= chargeBoostContainers.length) {
                curIndex = 0;
            }
            imageView.setImageDrawable(icon);
            imageView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation2) {
                    // At the end of its flight the icon is hidden but stays a child of the frame;
                    // frames collect one hidden view per icon they received.
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animation animation2) {
                }

                @Override
                public void onAnimationRepeat(Animation animation2) {
                }
            });
        } catch (PackageManager.NameNotFoundException notFoundException) {
        }
    }


    // AsyncTask that kills background processes of user apps and shows their icons
    private class LoadRunningTask extends AsyncTask<Void, TaskInfo, Void> {
        /**
         * Holds a counter that nothing in this class reads.
         */
        int temp = 0;

        /**
         * Runs on the thread that creates the task, the main thread via loadData, and fills the
         * activity's manager fields before doInBackground reads them, so the null checks in the
         * loops pass.
         */
        private LoadRunningTask() {
            mPackageManager = getPackageManager();
            mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            TaskInfo taskInfo;
            ApplicationInfo info;
            Iterator<?> iterator;
            ActivityManager.RunningServiceInfo runningServiceInfo;
            ServiceInfo[] serviceInfo;
            String processName;
            ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> pids = mAm.getRunningAppProcesses();
            PackageInfo packageInfo;
            if (Build.VERSION.SDK_INT <= 21) {
                iterator = pids.iterator();
                while (iterator.hasNext()) {
                    try {
                        if (mPackageManager == null) {
                            break;
                        }
                        processName = ((ActivityManager.RunningAppProcessInfo) iterator.next()).processName;
                        info = mPackageManager.getApplicationInfo(processName, 0);

                        if (info == null) {
                            continue;
                        }
                        if (processName.contains(getPackageName())) {
                            continue;
                        }
                        if (info == null) {
                            continue;
                        }
                        if (!AppUtility.isUserApp(info)) {
                            continue;
                        }
                        if (AppUtility.checkLockedItem(BoostActivity.this, processName)) {
                            continue;
                        }
                        taskInfo = new TaskInfo(BoostActivity.this, info);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);

                        // Each call passes exactly one TaskInfo, which is why onProgressUpdate
                        // reads only values[0].
                        publishProgress(taskInfo);
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }
                return null;

            } else if (Build.VERSION.SDK_INT < 26) {
                iterator = mAm.getRunningServices(Integer.MAX_VALUE).iterator();
                while (iterator.hasNext()) {
                    try {
                        runningServiceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
                        if (mPackageManager == null) {
                            break;
                        }
                        packageInfo = mPackageManager.getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null) {
                            continue;
                        }
                        info = mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                        if (info == null) {
                            continue;
                        }

                        if (packageInfo.packageName.contains(getPackageName())) {
                            continue;
                        }
                        if (info == null) {
                            continue;
                        }
                        if (!AppUtility.isUserApp(info)) {
                            continue;
                        }
                        if (AppUtility.checkLockedItem(BoostActivity.this, packageInfo.packageName)) {
                            continue;
                        }
                        taskInfo = new TaskInfo(BoostActivity.this, info);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                        Drawable icon = BoostActivity.this.getPackageManager().getApplicationIcon(taskInfo.getPackageName());

                        publishProgress(taskInfo);
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }
                return null;

            }
            // Reached only on API 26 and above, since both earlier branches return.
            iterator = getPackageManager().getInstalledPackages(21375).iterator();
            while (iterator.hasNext() && mPackageManager != null) {
                try {
                    packageInfo = (PackageInfo) iterator.next();
                    info = mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                    serviceInfo = packageInfo.services;
                    if (serviceInfo == null || serviceInfo.length <= 0)
                        continue;
                    if (packageInfo.packageName.contains(getPackageName())) {
                        continue;
                    }
                    if (info == null) {
                        continue;
                    }
                    if (!AppUtility.isUserApp(info)) {
                        continue;
                    }
                    if (AppUtility.checkLockedItem(BoostActivity.this, packageInfo.packageName)) {
                        continue;
                    }
                    taskInfo = new TaskInfo(BoostActivity.this, info);
                    mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                    publishProgress(taskInfo);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(TaskInfo... values) {
            // Runs on the main thread, so getImageApp may add views here.
            getImageApp(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread once doInBackground returns, whichever branch ran.
            loadAfterScan();
        }
    }

    /**
     * Hides the scan panel and paints both system bars one fixed color given as RGB components.
     */
    private void loadResultOnAdClose() {
        rlScan.setVisibility(View.GONE);
        getWindow().setStatusBarColor(Color.rgb(113, 126, 238));
        getWindow().setNavigationBarColor(Color.rgb(113, 126, 238));
    }

    class anmRotate implements Animation.AnimationListener {

        /**
         * Hides the rocket's parent rather than the image itself, which removes the rocket's whole
         * container from view.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            ((View) rocketImage.getParent()).setVisibility(View.GONE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Listener for ivDoneAnim; all three callbacks leave the screen as it is.
     */
    class anmDone implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    //handle when animation come to middle of screen
    class anmBottomToMid implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // The scan starts here and nowhere else in this class, so no app is killed until the
            // rise finishes.
            loadData();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * Needs two back presses within three seconds to leave. For example, presses at 0 s and 2 s
     * exit; presses at 0 s and 4 s show the toast twice, because the delayed reset cleared the
     * flag at 3 s.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit...", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 3000);
    }

    /**
     * Set by the first back press and cleared by the delayed runnable in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The three iOnDataFetched callbacks do nothing in this screen.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void setDataInPageWithResult(Object data) {

    }

    /**
     * Requests an interstitial for the unit id in the string resources. On success it stores the
     * ad and registers callbacks that move to the result panel when the ad is dismissed or fails
     * to show. On failure the field is set to null, so the scan's end goes straight to
     * loadAfterAd.
     */
    public void loadActivityInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(BoostActivity.this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Both the dismissed and failed-to-show paths call loadAfterAd, so the
                        // result panel appears whether or not the ad actually displays.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                loadAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                loadAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves no ad, even if an earlier load had stored one.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new load is requested every time the activity resumes, and each success replaces the
        // stored ad, so the ad shown is the latest one loaded before the done text finishes.
        loadActivityInterstitialAd();
    }

}
