/*
 * Settings screen made of tappable rows and two buttons. One shared onClick routes each view id to
 * an AppUtility helper: rating, email, update check, share, or privacy policy. The "more apps" row
 * opens HotAppsActivity instead. The toolbar acts as the action bar, and its up arrow closes the
 * screen. The version row's text is filled in once, in onCreate.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlRateUs, rlReportIssue, rlSuggestions, rlContactUs, rlMoreApps, rlAppVersion, rlShareApp;
    TextView tvAppVersion;
    Button btnTerms, btnPrivacyPolicy;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        rlRateUs = findViewById(R.id.rlRateUs);
        rlReportIssue = findViewById(R.id.rlReportIssue);
        rlSuggestions = findViewById(R.id.rlSuggestions);
        rlContactUs = findViewById(R.id.rlContactUs);
        rlMoreApps = findViewById(R.id.rlMoreApps);
        rlAppVersion = findViewById(R.id.rlAppVersion);
        tvAppVersion = findViewById(R.id.tvAppVersion);
        rlShareApp = findViewById(R.id.rlShareApp);
        btnTerms = findViewById(R.id.btnTerms);
        btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy);
        toolbar = findViewById(R.id.toolbar);



        // The activity is the single listener for every row and button; onClick tells them apart
        // by view id.
        rlRateUs.setOnClickListener(this);
        rlReportIssue.setOnClickListener(this);
        rlSuggestions.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlMoreApps.setOnClickListener(this);
        rlAppVersion.setOnClickListener(this);
        rlShareApp.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(this);
        btnTerms.setOnClickListener(this);

        // The version name is formatted into the check_app_version string resource as its
        // argument.
        tvAppVersion.setText(getString(R.string.check_app_version, AppUtility.getVersionName(this).toString()));

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow arrives as android.R.id.home and finishes this activity. The method
            // still returns the superclass result.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlRateUs:
                AppUtility.rateApp(this);
                break;
            case R.id.rlReportIssue:
                // The report body opens with three blank lines so the user has room to type at the
                // top. Below that sits a separator block carrying the device brand from
                // Build.BRAND, labelled MANUFACTURER. Line breaks mix the platform separator with
                // a literal "\n".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(System.lineSeparator())
                        .append(System.lineSeparator())
                        .append(System.lineSeparator())
                        .append("-----------------------------")
                        .append(System.lineSeparator())
                        .append("Do not delete the following information. it will help us to locate the problem.")
                        .append(System.lineSeparator())
                        .append("-----------------------------")
                        .append(System.lineSeparator())
                        .append("MANUFACTURER - " + Build.BRAND)
                        .append(System.lineSeparator())
                        .append(System.lineSeparator())
                        .append(System.lineSeparator())
                        .append("-----------------------------\n")
                        .append(System.lineSeparator())
                        .append(System.lineSeparator());

                // Issue, suggestion and contact emails differ only by subject prefix; only the
                // issue email has a prefilled body.
                AppUtility.sendEmail(this, "Issue -  " + getString(R.string.app_name), stringBuilder.toString());
                break;
            case R.id.rlSuggestions:
                // An empty body leaves the whole email for the user to write.
                AppUtility.sendEmail(this, "Suggestion -  " + getString(R.string.app_name), "");
                break;
            case R.id.rlContactUs:
                AppUtility.sendEmail(this, "Contact Us -  " + getString(R.string.app_name), "");
                break;
            case R.id.rlMoreApps:
                startActivity(new Intent(this, HotAppsActivity.class));
                break;
            case R.id.rlAppVersion:
                AppUtility.checkUpdates(this);
                break;
            case R.id.rlShareApp:
                AppUtility.shareApp(this);
                break;
            // Terms falls through into the privacy case, so both buttons call the same
            // privacy-policy helper.
            case R.id.btnTerms:
            case R.id.btnPrivacyPolicy:
                AppUtility.privacyPolicy(this);
                break;
        }
    }
}
