package game.booster.gamebooster.fastgamebooster.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Callable;

public class BaseActivity extends AppCompatActivity {

    /**
     * Runs the callable when the app may draw over other apps; otherwise opens that system setting.
     */
    public void checkdrawPermission(Callable<Void> callable) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            callable.call();
        } else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }
}
