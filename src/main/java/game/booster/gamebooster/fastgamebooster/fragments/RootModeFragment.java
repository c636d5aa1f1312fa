/*
 * Runs a screen of three boost-mode buttons, each with a help button, and routes every click
 * through one onClick switch keyed on view id. The ultra and high buttons first stop the other
 * boost service and then start their own as a foreground service, and the no-mode button stops
 * both. Each help button inflates the same popup layout, fills it with that mode's header and help
 * text, and keeps the shown dialog in a shared field so the popup's OK button can dismiss it. The
 * two ServiceConnection fields store the bound service instance and set a shared bound flag when
 * the system reports a connection or disconnection.
 */
package game.booster.gamebooster.fastgamebooster.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.service.HighBoostService;
import game.booster.gamebooster.fastgamebooster.service.UltraBoostService;

/**
 * The fragment is the single click listener for all six buttons, so any new button needs both a
 * listener registration and a case in onClick.
 */
public class RootModeFragment extends Fragment implements View.OnClickListener {
    /**
     * These are assigned only by init, so they are null until onCreateView has run.
     */
    AppCompatButton button_ultra_mode, button_ultra_mode_help, button_high_mode, button_high_mode_help, button_no_mode, button_no_mode_help;

    public RootModeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_root_mode, container, false);
        // init must run before the listener calls below, because the button fields are still null
        // until it looks them up in the inflated view.
        init(view);
        button_ultra_mode.setOnClickListener(this);
        button_ultra_mode_help.setOnClickListener(this);
        button_high_mode.setOnClickListener(this);
        button_high_mode_help.setOnClickListener(this);
        button_no_mode.setOnClickListener(this);
        button_no_mode_help.setOnClickListener(this);

        return view;
    }

    private void init(View view) {
        button_ultra_mode = view.findViewById(R.id.button_ultra_mode);
        button_ultra_mode_help = view.findViewById(R.id.button_ultra_mode_help);
        button_high_mode = view.findViewById(R.id.button_high_mode);
        button_high_mode_help = view.findViewById(R.id.button_high_mode_help);
        button_no_mode = view.findViewById(R.id.button_no_mode);
        button_no_mode_help = view.findViewById(R.id.button_no_mode_help);
    }

    @Override
    public void onClick(View v) {
        // The switch compares view ids, so a click from a view whose id matches no case does
        // nothing.
        switch (v.getId()) {
            case R.id.button_ultra_mode:
                startUltraBoost();
                break;
            case R.id.button_ultra_mode_help:
               showUltraModeDialog();
                break;
            case R.id.button_high_mode:
                startHighBoost();
                break;
            case R.id.button_high_mode_help:
                showHighModeDialog();
                break;
            case R.id.button_no_mode:
                stopAllBoost();
                break;
            case R.id.button_no_mode_help:
                showNoModeDialog();
                break;
        }
    }

    UltraBoostService ultraBoostService;
    HighBoostService highBoostService;
    /**
     * Both connections write this one flag, so it reflects only the latest connect or disconnect
     * event from either service.
     */
    boolean mBounded;
    /**
     * On connect it casts the binder to UltraBoostService.LocalBinder, so it only works with a
     * binder returned by that service, and on disconnect it clears the stored instance.
     */
    ServiceConnection ultraBoostConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("TAG", "onServiceDisconnected: " + name);
            // getActivity() returns null if the fragment is detached when the callback arrives,
            // which this Toast call does not check.
            Toast.makeText(getActivity(), "Service is disconnected", Toast.LENGTH_SHORT).show();
            mBounded = false;
            ultraBoostService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("TAG", "onServiceConnected: " + name + ":" + service.toString());
            Toast.makeText(getActivity(), "Service is connected", Toast.LENGTH_SHORT).show();
            mBounded = true;
            UltraBoostService.LocalBinder mLocalBinder = (UltraBoostService.LocalBinder) service;
            ultraBoostService = mLocalBinder.getUltraBoostService();
        }
    };
    /**
     * Works like the ultra connection but targets HighBoostService and shows no Toast.
     */
    ServiceConnection highBoostConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("TAG", "onServiceDisconnected: " + name);
            mBounded = false;
            highBoostService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("TAG", "onServiceConnected: " + name + ":" + service.toString());
            mBounded = true;
            HighBoostService.LocalBinder mLocalBinder = (HighBoostService.LocalBinder) service;
            highBoostService = mLocalBinder.getHighBoostServiceInstance();
        }
    };

    /**
     * Stopping a service that is not running has no effect, so the high service is stopped
     * unconditionally before the ultra one is started.
     */
    private void startUltraBoost() {
        // stop high boost service if running
        Intent service = new Intent(getActivity(), HighBoostService.class);
        getActivity().stopService(service);
        // starting service
        Intent intent = new Intent(getActivity(), UltraBoostService.class);
        // ContextCompat calls startForegroundService on API 26 and later and startService on older
        // versions, and on 26+ the started service must call startForeground soon after or the
        // system stops it.
        ContextCompat.startForegroundService(getActivity(), intent);

    }

    /**
     * Same order as startUltraBoost with the roles swapped: stop ultra, then start high.
     */
    private void startHighBoost() {
        // stop ultra boost service if running
        Intent service = new Intent(getActivity(), UltraBoostService.class);
        getActivity().stopService(service);
        // starting service
        Intent intent = new Intent(getActivity(), HighBoostService.class);
        ContextCompat.startForegroundService(getActivity(), intent);
    }

    /**
     * Both stop requests are sent every time, and a stop for a service that is not running has no
     * effect.
     */
    private void stopAllBoost() {
        Intent intent = new Intent(getActivity(), UltraBoostService.class);
        getActivity().stopService(intent);
        Intent intent1 = new Intent(getActivity(), HighBoostService.class);
        getActivity().stopService(intent1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Holds the most recently shown help dialog; every help popup's OK button dismisses whatever
     * this field points to.
     */
    AlertDialog dialog;

    private void showUltraModeDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        // Inflated with a null parent because the dialog supplies the container once setView is
        // called.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);

        TextView headerView = layout.findViewById(R.id.tv_text_header);
        TextView textView = layout.findViewById(R.id.tv_text);
        MaterialButton resetButton = layout.findViewById(R.id.okButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked rather than capturing a local, so it dismisses the
                // latest dialog stored by any of the three show methods.
                dialog.dismiss();

            }
        });
        headerView.setText(getString(R.string.ultra_mode));
        textView.setText(getString(R.string.ultra_mode_help));
        builder.setView(layout);
        builder.setCancelable(true);
        builder.create();
        // show() returns the displayed dialog, and storing it here is what gives the OK button
        // something to dismiss.
        dialog = builder.show();
    }

    /**
     * Same steps as showUltraModeDialog, with the high-mode header and help strings.
     */
    private void showHighModeDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);

        TextView headerView = layout.findViewById(R.id.tv_text_header);
        TextView textView = layout.findViewById(R.id.tv_text);
        MaterialButton resetButton = layout.findViewById(R.id.okButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        headerView.setText(getString(R.string.high_mode));
        textView.setText(getString(R.string.high_mode_help));
        builder.setView(layout);
        builder.setCancelable(true);
        builder.create();
        dialog = builder.show();
    }

    /**
     * Same steps again, with the no-boost header and help strings.
     */
    private void showNoModeDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_popup, null);

        TextView headerView = layout.findViewById(R.id.tv_text_header);
        TextView textView = layout.findViewById(R.id.tv_text);
        MaterialButton resetButton = layout.findViewById(R.id.okButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        headerView.setText(getString(R.string.no_boost));
        textView.setText(getString(R.string.no_boost_help));
        builder.setView(layout);
        builder.setCancelable(true);
        builder.create();
        dialog = builder.show();
    }
}
