/*
 * Shows a small launcher window with a RAM-usage pie chart and an embedded GamesFragment. onCreate
 * inflates the layout and binds the views through initViews before anything uses the fields. It
 * then attaches the fragment, fills the pie once from a single memory snapshot, and wires two taps
 * that each clear the task and open MainActivity. The add button also passes an "addGames" extra;
 * a tap on the background does not.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.fragments.GamesFragment;

public class GamesLauncherActivity extends AppCompatActivity {

    LinearLayout ll_game_launcher;
    FloatingActionButton  addgame_gamelist_fab;
    PieView pieView;
    ActivityManager manager;
    PackageManager packageManager;
    ActivityManager.MemoryInfo memoryInfo;
    long totalRAM, freeRAM, usedRAM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_launcher);
        // Touching outside the activity's window bounds finishes it.
        setFinishOnTouchOutside(true);
        initViews();
        setAppsData();
        setPieData();
        addgame_gamelist_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and any activities below it in the task
                // that share its affinity, so MainActivity starts fresh and Back does not return
                // here.
                ActivityCompat.finishAffinity(GamesLauncherActivity.this);
                Intent intent = new Intent(GamesLauncherActivity.this, MainActivity.class);
                // A background tap sends the same intent without this extra, so this flag is the
                // only difference between the two taps.
                intent.putExtra("addGames", true);
                startActivity(intent);
            }
        });
        ll_game_launcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clears the task the same way as the add button, so both taps leave only
                // MainActivity.
                ActivityCompat.finishAffinity(GamesLauncherActivity.this);
                Intent intent = new Intent(GamesLauncherActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setPieData() {
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = getPackageManager();
        memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // Dividing by 1048576 (2^20) converts bytes to MiB. For example, totalMem 4294967296 and
        // availMem 1610612736 give 4096 and 1536 MiB, so usedRAM is 2560.
        totalRAM = memoryInfo.totalMem / 1048576L;
        freeRAM = memoryInfo.availMem / 1048576L;
        usedRAM = totalRAM - freeRAM;
        // Multiplying by 100 before the integer division keeps the percentage whole. With the
        // numbers above, 2560*100/4096 is 62, because 62.5 truncates.
        pieView.setPercentage((int) (usedRAM * 100L / totalRAM));
        pieView.setPercentageBackgroundColor(getResources().getColor(R.color.white));
        pieView.setInnerText((int) (usedRAM * 100L / totalRAM) + "%");
        // The animation sweeps the pie toward the percentage already set on it.
        PieAngleAnimation animation = new PieAngleAnimation(pieView);
        animation.setDuration(3000); //This is the duration of the animation in millis
        pieView.startAnimation(animation);
        pieView.setInnerBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }


    private void initViews() {

        ll_game_launcher = findViewById(R.id.ll_game_launcher);
        pieView = findViewById(R.id.pieView);
        addgame_gamelist_fab = findViewById(R.id.addgame_gamelist_fab);
    }

    private void setAppsData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The constructor takes false, and the arguments bundle below carries a separate true
        // flag.
        GamesFragment fragment = new GamesFragment(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldYouCreateAChildFragment",true);
        fragment.setArguments(bundle);
        // replace swaps out whatever fragment is in the container. commit runs the transaction
        // asynchronously, after onCreate continues.
        fragmentTransaction.replace(R.id.gamefolder_gamelist_framelayout, fragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the activity's window visible each time the activity starts.
        setVisible(true);
    }
}
