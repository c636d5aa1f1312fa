package game.booster.gamebooster.fastgamebooster.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import game.booster.gamebooster.fastgamebooster.R;

/**
 * Shown over the system write-settings screen: tells the user what to allow there.
 */
public class PermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.okButton).setOnClickListener(v -> finish());
    }
}
