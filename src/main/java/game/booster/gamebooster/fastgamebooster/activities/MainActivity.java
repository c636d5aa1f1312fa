/*
 * Keeps one screen fragment at a time in main_container and swaps it when a tab is tapped. The
 * settings button starts SettingActivity instead of changing the fragment. On first creation it
 * opens the games tab and passes it the "addGames" flag from the starting intent.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.fragments.DeviceFragment;
import game.booster.gamebooster.fastgamebooster.fragments.GamesFragment;
import game.booster.gamebooster.fastgamebooster.fragments.RootModeFragment;

/**
 * The main screen: the games, boost modes and device tabs, and the way to the settings. The
 * "addGames" extra opens the games tab with its add-games dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_games).setOnClickListener(this);
        findViewById(R.id.tab_modes).setOnClickListener(this);
        findViewById(R.id.tab_device).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        // After a recreation the fragment manager restores the fragment that was showing, so the
        // games tab is only set up on first creation. A missing extra reads as false.
        if (savedInstanceState == null) {
            showFragment(new GamesFragment(getIntent().getBooleanExtra("addGames", false)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_games:
                // Each tap builds a new fragment, so a tab's state is not kept. Tapping the tab
                // already shown rebuilds it.
                showFragment(new GamesFragment());
                break;
            case R.id.tab_modes:
                showFragment(new RootModeFragment());
                break;
            case R.id.tab_device:
                showFragment(new DeviceFragment());
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Replace drops whatever the container held. Nothing goes on the back stack, so Back
        // leaves the activity instead of stepping through tabs. The commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
