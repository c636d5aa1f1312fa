/*
 * Shows the device's RAM use as an animated arc, the temperature read by BuildInfo, an auto-boost
 * switch tied to a bound BatteryService, and a grid of games loaded by GamesAdapterDataLoader.
 * onCreate starts two HandlerThreads, takes a first memory reading and queues the temperature
 * read; onCreateView binds the views, starts and binds the service, starts the arc and a repeating
 * RAM poll whose messages come back to handleMessage on the main thread, then starts the game
 * loader. Package names ticked in the add-games dialog collect in addedGames until OK writes them
 * to Preferences and reloads the list. Removal from the long-press bottom sheet edits the same
 * stored text and reloads.
 */
package game.booster.gamebooster.fastgamebooster.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BaseActivity;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.GamesLauncherActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.activities.PermissionActivity;
import game.booster.gamebooster.fastgamebooster.adapter.AllAppsAdapter;
import game.booster.gamebooster.fastgamebooster.adapter.GameAppsAdapter;
import game.booster.gamebooster.fastgamebooster.background.GamesAdapterDataLoader;
import game.booster.gamebooster.fastgamebooster.interfaces.AllAppsFragmentListener;
import game.booster.gamebooster.fastgamebooster.interfaces.BottomFragmentToGamesFragmentListener;
import game.booster.gamebooster.fastgamebooster.interfaces.GamesFragmentListener;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.service.BatteryService;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.BuildInfo;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fragment is its own main-thread Handler.Callback, the click listener for the help icons and
 * add button, the loader callback for the game list, and the selection listener for both adapters
 * and the bottom sheet.
 */
public class GamesFragment extends Fragment implements Handler.Callback, View.OnClickListener, LoaderManager.LoaderCallbacks<ArrayList<AppFile>>, GamesFragmentListener, AllAppsFragmentListener, BottomFragmentToGamesFragmentListener {

    /**
     * Request code that writePermission passes to startActivityForResult when it opens the
     * write-settings screen.
     */
    public static final int WRITE_PERMISSION_REQUEST = 5000;
    /**
     * The same id is used to init and to destroy the loader, so each reload after onLoadFinished
     * creates a new loader rather than getting the cached result.
     */
    private static final int GAMES_APPS_LOADER_ID = 101;
    AlertDialog allAppsDialog;
    ArrayList<AppFile> allGames;
    /**
     * Handed to the all-apps adapter in onLoadFinished as the data for the add-games dialog.
     */
    public ArrayList<AppFile> allApps;
    /**
     * onAttach sets this or launcherActivity depending on the host activity, so at most one of the
     * two is non-null.
     */
    MainActivity mainActivity;
    ActivityManager.MemoryInfo memoryInfo;
    ActivityManager manager;
    PackageManager packageManager;
    LinearLayout ll_smallPermission, ll_auto_boost, ll_boost;
    ImageView iv_help_autoBoost, iv_helpTop;
    /**
     * True once bindService reports success or a connection arrives; onStop unbinds only while it
     * is set.
     */
    boolean mBounded;
    BatteryService batteryService;
    Handler batteryHandler;
    /**
     * Created with the fragment and started once in onCreate; batteryHandler runs its work on this
     * thread until onDestroy quits it.
     */
    HandlerThread thread = new HandlerThread("BatteryThread");
    LinearLayout ll_starting_game;
    ArcProgress arcProgress;
    CardView cv_autoBoost;
    TextView tv_cpuTemperature, empty_view;
    Button btn_boost;
    BuildInfo buildInfo;
    AlertDialog dialog;
    Preferences preferences;
    /**
     * Runs the memory reads on ramThread, while mainHandler carries their results to handleMessage
     * on the main thread.
     */
    Handler ramHandler;
    Handler mainHandler;
    /**
     * A single Bundle reused for every RAM update message; it only ever holds "update" set to 2.
     */
    Bundle bundle;
    /**
     * Sizes in mebibytes (bytes divided by 1048576); the poll writes freeRAM and usedRAM on
     * ramThread and handleMessage reads them on the main thread.
     */
    long freeRAM, totalRAM, usedRAM;
    HandlerThread ramThread = new HandlerThread("ramThread");
    /**
     * Package names ticked in the add-games dialog and not yet saved; OK writes them out and
     * replaces the list.
     */
    ArrayList<String> addedGames = new ArrayList<>();
    private GameAppsAdapter mGameAppsAdapter;
    private AllAppsAdapter mAllAppsAdapter;
    String batteryTemperature;
    GamesLauncherActivity launcherActivity;
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recyclerView;
    FloatingActionButton fab_addgame_gamelist;
    private LoaderManager mLoaderMgr;
    View progress_layout_folder;
    SwitchCompat sw_autoBoost;
    View gameListView;
    TextView tv_progress_text_folder;
    /**
     * When true, onCreateView opens the add-games dialog right away.
     */
    boolean addGames=false;

    /**
     * The framework recreates fragments through this constructor, so a recreated instance has
     * addGames false.
     */
    public GamesFragment() {
    }

    /**
     * Lets the host open the add-games dialog as soon as the view is built.
     */
    public GamesFragment(boolean showAllApps){
        addGames=showAllApps;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity is the activity this fragment is being attached to, so the check picks which
        // host type is in use.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        } else if (getActivity() instanceof GamesLauncherActivity) {
            launcherActivity = (GamesLauncherActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            packageManager = getContext().getPackageManager();
        }
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        ramThread.start();
        ramHandler = new Handler(ramThread.getLooper());
        // Passing this as the callback sends every message on mainHandler to handleMessage.
        mainHandler = new Handler(Looper.getMainLooper(), this);
        bundle = new Bundle();

        buildInfo = new BuildInfo(getContext());
        thread.start();
        batteryHandler = new Handler(thread.getLooper());
        // Runs before any view exists, so totalRAM and usedRAM are ready when setArcProgress draws
        // the arc in onCreateView.
        dashboardInfo();
        batteryDetails();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        preferences = new Preferences(getActivity());
        // init runs first because setAutoBoost and the later steps read the views it looks up.
        init(view);
        // setAutoBoost shows the auto-boost card while auto boost is off, so it runs before the
        // launcher hides that card.
        setAutoBoost();
        // Inside GamesLauncherActivity only the game list parts stay on screen; the boost and
        // auto-boost sections are hidden.
        if (launcherActivity != null) {
            ll_auto_boost.setVisibility(View.GONE);
            ll_boost.setVisibility(View.GONE);
            cv_autoBoost.setVisibility(View.GONE);
        }
        // Besides drawing the first value, setArcProgress starts the repeating RAM poll.
        setArcProgress();
        // Creates mAllAppsAdapter, which the add-games dialog below needs, and starts the first
        // game load.
        loadMobileApplications();
        onSwipe();
        iv_helpTop.setOnClickListener(this);
        iv_help_autoBoost.setOnClickListener(this);
        fab_addgame_gamelist.setOnClickListener(this);
        // The fab listener is set on the line above, so this click reaches onClick and opens the
        // dialog; its adapter gets its data when onLoadFinished runs.
        if(addGames) {
            fab_addgame_gamelist.performClick();
        }
        setClicks();
        return view;
    }

    private void setClicks() {
        btn_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BoostActivity with "appBoost" set to false.
                Intent intent=new Intent(getActivity(), BoostActivity.class);
                intent.putExtra("appBoost",false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding while mBounded is false is skipped.
        if (mBounded) {
            getActivity().unbindService(mConnection);
            mBounded = false;
        }
    }

    private void setAutoBoost() {
        // One intent both starts and binds the service, with the switch state passed in
        // "autoBoost"; ContextCompat uses startForegroundService where the platform has it and
        // startService below that.
        Intent intent = new Intent(getActivity(), BatteryService.class);
        if (preferences.getAutoBoost()) {
            sw_autoBoost.setChecked(true);
            cv_autoBoost.setVisibility(View.GONE);
        } else {
            sw_autoBoost.setChecked(false);
            cv_autoBoost.setVisibility(View.VISIBLE);
        }
        intent.putExtra("autoBoost", sw_autoBoost.isChecked());
        ContextCompat.startForegroundService(getActivity(), intent);
        // A binding that succeeded is unbound in onStop, connected or not.
        mBounded = getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // The listener is registered after setChecked above, so the first setting from preferences
        // does not fire it or write the preference back.
        sw_autoBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // batteryService is null until the connection arrives, so a toggle before then
                    // only changes the card and the stored preference.
                    if (batteryService != null) {
                        batteryService.updateNotification(true);
                    }
                    cv_autoBoost.setVisibility(View.GONE);
                } else {
                    if (batteryService != null) {
                        batteryService.updateNotification(false);
                    }
                    cv_autoBoost.setVisibility(View.VISIBLE);
                }
                // The new state is stored in both branches, so setAutoBoost reads it on the next
                // view creation.
                preferences.setAutoBoost(isChecked);
            }
        });

        // Tapping the card toggles the switch via performClick, which fires the listener above;
        // turning auto boost on this way hides the card itself.
        cv_autoBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sw_autoBoost.performClick();
            }
        });
    }

    private void onSwipe() {
        // A pull reruns the loader; onLoadFinished stops the spinner.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMobileApplications();
            }
        });
    }


    /**
     * Used by bindService in setAutoBoost and unbindService in onStop; it only keeps or clears the
     * service reference.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("TAG", "onServiceDisconnected: " + name);
            // Clearing the reference makes the switch listener skip notification updates until the
            // service reconnects. The binding itself stays until onStop unbinds it.
            batteryService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("TAG", "onServiceConnected: " + name + ":" + service.toString());
            // Also marks the binding when the connection arrives, so onStop unbinds it.
            mBounded = true;
            BatteryService.LocalBinder mLocalBinder
                    = (BatteryService.LocalBinder) service;
            batteryService = mLocalBinder.getBatteryServiceInstance();
        }
    };

    /**
     * Called on the UI thread after the battery thread has stored batteryTemperature.
     */
    private void setTemperature() {
        tv_cpuTemperature.setText(batteryTemperature);
    }

    /**
     * Example: totalMem 4294967296 bytes gives 4096, availMem 1610612736 gives 1536, so usedRAM is
     * 2560.
     */
    public void dashboardInfo() {
        memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        totalRAM = memoryInfo.totalMem / 1048576;
        freeRAM = memoryInfo.availMem / 1048576;
        usedRAM = totalRAM - freeRAM;
    }

    /**
     * The percentage is usedRAM * 100 / totalRAM in long integer math, truncated; with 2560 of
     * 4096 it is 62. The animator drives the "progress" property to it over 800 ms.
     */
    private void setArcProgress() {
        arcProgress.setSuffixText("%");
        arcProgress.animate();
        if (totalRAM != 0) {
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(arcProgress, "progress", (int) ((usedRAM * 100) / totalRAM));
            progressAnimator.setDuration(800);
            progressAnimator.start();
        }
        // Also sets the same percentage directly.
        arcProgress.setProgress((int) ((usedRAM * 100) / totalRAM));

        getRAM();
    }

    /**
     * The game list widgets are looked up inside the gameListView container; the add button and
     * empty_view come from the root view.
     */
    private void init(View view) {
        arcProgress = view.findViewById(R.id.arc_progress);
        tv_cpuTemperature = view.findViewById(R.id.cpu_temp);
        btn_boost = view.findViewById(R.id.optimize_button);
        sw_autoBoost = view.findViewById(R.id.automatic_optimization_switch);
        cv_autoBoost = view.findViewById(R.id.auto_boost_card);
        ll_starting_game = view.findViewById(R.id.starting_game_layout);
        iv_help_autoBoost = view.findViewById(R.id.help_autoboost);
        iv_helpTop = view.findViewById(R.id.help_top);
        ll_auto_boost = view.findViewById(R.id.ll_auto_boost);
        ll_boost = view.findViewById(R.id.ll_boost);
        gameListView = view.findViewById(R.id.gamesfragment_gamelist_framelayout);

        ll_smallPermission = gameListView.findViewById(R.id.smallPermissionLayout);
        progress_layout_folder = gameListView.findViewById(R.id.progress_layout_folder);
        swipe_refresh_layout = gameListView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = gameListView.findViewById(R.id.fragment_gamelist_recyclerview);
        tv_progress_text_folder = progress_layout_folder.findViewById(R.id.progress_text_folder);
        fab_addgame_gamelist = view.findViewById(R.id.addgame_gamelist_fab);
        empty_view = view.findViewById(R.id.empty_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // getActivity is checked so the arc's animation is cleared only while the fragment is
            // attached.
            arcProgress.clearAnimation();
        }

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        int value = msg.getData().getInt("update");
        if (value == 2) {
            arcProgress.setProgress((int) ((usedRAM * 100) / totalRAM));
        }
        return true;
    }

    /**
     * Each run schedules the next one at its end, so memory is read about every 1200 ms on
     * ramThread. After onDestroy quits that thread, its looper takes no more posts and the loop
     * stops.
     */
    public void getRAM() {
        ramHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                memoryInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memoryInfo);
                // Only free memory is re-read; totalRAM keeps the value from dashboardInfo. For
                // availMem 1610612736, 1536.0 is cast to 1536.
                freeRAM = (long) (memoryInfo.availMem / 1048576.0);
                usedRAM = totalRAM - freeRAM;

                bundle.putInt("update", 2);
                Message message = new Message();
                message.setData(bundle);
                // The update reaches handleMessage on the main thread, because mainHandler was
                // built on the main looper.
                mainHandler.sendMessage(message);
                getRAM();
            }
        }, 1200);
    }

    /**
     * Both runnables go to the same looper and run in order, so the second sees the temperature
     * stored by the first before it moves to the UI thread.
     */
    public void batteryDetails() {
        batteryHandler.post(new Runnable() {
            @Override
            public void run() {
                batteryTemperature = buildInfo.getDeviceTemp();
            }
        });
        batteryHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the fragment has detached by then, the read value is not shown.
                if (getActivity() == null) {
                    return;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTemperature();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_autoboost:
                showAutoBoostDialog();
                break;
            case R.id.help_top:
                showDeviceTempDialog();
                break;
            case R.id.addgame_gamelist_fab:
                createAllAppsDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting each looper drops any work still queued on it, including the next RAM poll.
        if (ramThread != null) {
            ramThread.quit();
        }
        thread.quit();
    }

    @NonNull
    @Override
    public Loader<ArrayList<AppFile>> onCreateLoader(int id, @Nullable Bundle args) {
        // The loader gets this fragment along with the context.
        return new GamesAdapterDataLoader(requireContext(), this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArrayList<AppFile>> loader, ArrayList<AppFile> data) {
        // Hides the permission notice and the progress view in every result case.
        showPermissionLayout(false);
        progress_layout_folder.setVisibility(View.GONE);
        // For an empty list, empty_view is shown and the grid stays hidden. This class never
        // assigns allApps; whatever sets it must do so before this runs. The add-games dialog gets
        // the other apps either way, so a user with no games can add one.
        fab_addgame_gamelist.setVisibility(View.VISIBLE);
        mAllAppsAdapter.setData(allApps);
        if (data.size() > 0) {
            empty_view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mGameAppsAdapter.setData(data);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
        // Stops the swipe spinner when the load came from a pull-to-refresh.
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
        // Destroying the loader here lets the next loadMobileApplications call with the same id
        // start a fresh load.
        mLoaderMgr.destroyLoader(GAMES_APPS_LOADER_ID);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArrayList<AppFile>> loader) {

    }

    /**
     * Each call starts the loader, hides the grid behind the progress view, and builds new
     * adapters and a new layout manager; the result comes back later through onLoadFinished.
     */
    private void loadMobileApplications() {

        mLoaderMgr = LoaderManager.getInstance(this);
        mLoaderMgr.initLoader(GAMES_APPS_LOADER_ID, null, this);
        recyclerView.setVisibility(View.GONE);
        progress_layout_folder.setVisibility(View.VISIBLE);
        mGameAppsAdapter = new GameAppsAdapter(getContext());
        mGameAppsAdapter.setAppSelectionListener(this);
        mAllAppsAdapter = new AllAppsAdapter(getContext());
        mAllAppsAdapter.setAppSelectionListener(this);
        // Four columns; the lookup below sets how many of them each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the mGameAppsAdapter field at layout time, so it always asks the adapter
                // currently in use.
                int viewType = mGameAppsAdapter.getItemViewType(position);
                // view types 0 and 2 take the full row
                if (viewType == 0 || viewType == 2) {
                    return 4;
                } else {
                    // Other items take one column, so four of them fit in a row.
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mGameAppsAdapter);
    }

    @Override
    public void onFileSelected(AppFile selectedFile) {

    }

    @Override
    public void onFileDeselected(AppFile selectedFile) {

    }

    @Override
    public void onAllAppsSelected(AppFile selectedFile) {
        // Selections in the all-apps dialog land here because its adapter was given this fragment
        // as listener.
        addedGames.add(selectedFile.getPackageName());
    }

    @Override
    public void onAllAppsDeselected(AppFile selectedFile) {
        // ArrayList.remove(Object) drops only the first entry equal to the package name.
        if (addedGames.size() > 0)
            addedGames.remove(selectedFile.getPackageName());
    }

    /**
     * Asks for CAMERA through PermissionX and shows the reason dialog for denied items; on a full
     * grant the list is reloaded, otherwise the permission notice and a toast are shown.
     */
    private void showPermissionDialog() {
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "Core fundamental are based on these permissions", "OK", "Cancel");
                    }
                }).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                loadMobileApplications();
            } else {
                showPermissionLayout(true);
                Toast.makeText(getActivity(), "Permission Not Granted", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Toggles the small permission notice inside the game list area.
     */
    private void showPermissionLayout(boolean isShow) {
        if (isShow) {
            ll_smallPermission.setVisibility(View.VISIBLE);
        } else {
            ll_smallPermission.setVisibility(View.GONE);
        }
    }

    /**
     * The OK button dismisses through the dialog field, which builder.show assigns before any
     * click can happen.
     */
    private void showAutoBoostDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);
        TextView tv_header_text = view.findViewById(R.id.tv_text_header);
        TextView tv_text = view.findViewById(R.id.tv_text);
        MaterialButton btn_ok = view.findViewById(R.id.okButton);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_header_text.setText(getString(R.string.title_autoboost_help));
        // The app name is inserted into the help string through String.format.
        tv_text.setText(String.format(getString(R.string.autoboost_help_string), getString(R.string.app_name)));
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        dialog = builder.show();
    }

    /**
     * Same dialog layout as the auto-boost help, with the top-section help text.
     */
    private void showDeviceTempDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);
        TextView tv_header_text = view.findViewById(R.id.tv_text_header);
        TextView tv_text = view.findViewById(R.id.tv_text);
        MaterialButton btn_ok = view.findViewById(R.id.okButton);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_header_text.setText(getString(R.string.title_top_help));
        tv_text.setText(getString(R.string.top_help_string));
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        dialog = builder.show();
    }

    /**
     * The dialog shows mAllAppsAdapter, so ticking an app goes through onAllAppsSelected and
     * onAllAppsDeselected into addedGames.
     */
    private void createAllAppsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_add_games_dialog, null);
        MaterialButton btn_ok = view.findViewById(R.id.okButton);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addedGames.size() > 0) {
                    // ArrayList.toString gives a bracketed list; for [com.x, com.y] and stored
                    // "[com.z]" the saved text is "[com.x, com.y][com.z]".
                    String value = addedGames.toString();
                    value = value + preferences.getNewGames();
                    preferences.setGames(value);
                    // A new list is made so that the saved names are not added again next time.
                    addedGames = new ArrayList<>();
                    loadMobileApplications();
                }
                // With nothing ticked, OK only closes the dialog.
                allAppsDialog.dismiss();
            }
        });
        RecyclerView rv_allApps = view.findViewById(R.id.rv_all_apps);
        rv_allApps.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_allApps.setHasFixedSize(true);
        rv_allApps.setAdapter(mAllAppsAdapter);
        builder.setView(view);
        allAppsDialog = builder.create();
        allAppsDialog.show();
    }

    @Override
    public void onBoostGamesHelp() {
        showBoostGamesDialog();
    }

    @Override
    public void onAppLongClick(AppFile appFile) {
        // Passes this fragment as the bottom sheet's listener; the cast works because the context
        // is the host activity.
        GameBoosterBottomFragment fragment = new GameBoosterBottomFragment(appFile, requireContext(), this);
        fragment.show(((FragmentActivity) requireContext()).getSupportFragmentManager(), fragment.getTag());
    }

    @Override
    public void onRemoveClick(AppFile appFile) {
        String newGames = preferences.getNewGames();
        // The stored games value is plain text of bracketed lists, and the package name is removed
        // only where it stands as a whole entry, so longer names that contain it are kept.
        newGames = AppUtility.gameEntry(appFile.getPackageName()).matcher(newGames).replaceAll("");
        preferences.setGames(newGames);
        // Reloading rebuilds the grid from the updated stored text.
        loadMobileApplications();
    }

    /**
     * Built like the other help dialogs, but with requireContext for the builder.
     */
    private void showBoostGamesDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);
        TextView tv_header_text = view.findViewById(R.id.tv_text_header);
        TextView tv_text = view.findViewById(R.id.tv_text);
        MaterialButton btn_ok = view.findViewById(R.id.okButton);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_header_text.setText(getString(R.string.boost_games));
        tv_text.setText(getString(R.string.games_help_string));
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        dialog = builder.show();
    }

    /**
     * On Android 10 and above, the host BaseActivity runs the callable through
     * checkdrawPermission; if its cast or call throws, the exception is only printed. The callable
     * relaunches the current activity when system write is allowed, and otherwise opens the
     * permission settings.
     */
    public void writePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ((BaseActivity) getActivity()).checkdrawPermission(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        if (AppUtility.checkSystemWritePermission(getActivity())) {
                            startActivity(new Intent(getActivity(), getActivity().getClass()));
                        } else {
                            AppUtility.openAndroidPermissionsMenu(getActivity());

                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the write-settings permission, open its settings screen
            if (!Settings.System.canWrite(getActivity())) {
                // Opens this package's write-settings page for a result, then starts
                // PermissionActivity as well; below Android 6 the method does nothing.
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent2, WRITE_PERMISSION_REQUEST);
                Intent intent = new Intent(getActivity(), PermissionActivity.class);
                startActivity(intent);
            }
        }
    }
}
