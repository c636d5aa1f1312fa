/*
 * Launch screen that picks one of two flows from the Preferences flag. When getFirstTime returns
 * true, it shows splash_2, starts loading an app-open ad, and after 3000 ms shows the ad if one
 * has loaded. Otherwise it shows consent text with clickable links, and the start button stores
 * true in the flag and leaves without an ad. Every exit goes through openAfterAd, which clears the
 * task and opens MainActivity. appOpenAd is written by the load callback and read by loadAd on the
 * main looper, so whatever has loaded by the time the delay fires is what counts.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

public class SplashActivity extends AppCompatActivity {

    /**
     * Non-null only after initAppOpenAds has run, so loadAd treats null as meaning no ad was ever
     * requested.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set only in onAdLoaded. It stays null if loading failed or had not finished when loadAd ran.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Bound to the main looper so the delayed loadAd runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    Preferences preferences;


    TextView tv_privacy;
    Button welcome_start_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new Preferences(this);

        // The start button in the other branch stores true in this flag, so later launches take
        // this ad branch.
        if (preferences.getFirstTime()) {
            setContentView(R.layout.activity_splash_2);

            initAdOpner();

            // The fixed 3000 ms wait is the ad's only chance to load. An ad that arrives after
            // loadAd has run is never shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 3000);

        } else {


            setContentView(R.layout.activity_splash);

            tv_privacy = findViewById(R.id.privacy_policy_textview);
            welcome_start_now = findViewById(R.id.welcome_start_now);
            // Html.fromHtml collapses the literal newlines to spaces; only the br tags break
            // lines. The two anchors become URLSpans that setTextViewHTML replaces.
            setTextViewHTML(tv_privacy, "Using this app and its features requires access\n" +
                    "        to data about your installed apps which we collect and store to detect games,\n" +
                    "        improve the app features and user experience.<br /><br />\n" +
                    "        By proceeding, you confirm you accept Game Booster's\n" +
                    "        <u> <a href=\"https://www.google.com\"> Terms of Use </a></u> and <u> <a href=\"https://www.google.com\">  Privacy Policy</a></u>.");

            welcome_start_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is stored before leaving, so the next launch skips this consent
                    // screen.
                    preferences.setFirstTime(true);
                    openAfterAd();
                }
            });
        }
    }


    /**
     * Back during the delay finishes the splash, so the pending ad attempt is dropped with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void loadAd() {
        if (AppUtility.isConnected(this)) {
            // Each branch that does not show an ad navigates at once. When an ad is shown,
            // navigation waits for the dismiss or show-failure callback.
            if (loadCallback != null) {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                openAfterAd();
                            }

                            // Nothing happens while the ad is on screen; the app leaves only after
                            // it closes.
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        };

                if (appOpenAd != null) {
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(this);
                } else {
                    openAfterAd();
                }
            } else {
                openAfterAd();
            }


        } else {
            openAfterAd();
        }


    }

    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every URLSpan across the whole text so each link gets replaced.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are read before the original span is removed, because after removal
        // they are no longer available from the builder.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String str = span.getURL();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the links white and underlined instead of the default link color.
                ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.white));
                ds.setUnderlineText(true);
            }
        };
        // The new span reuses the original range and flags. Removing the URLSpan leaves it as the
        // only clickable span there.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }


    private void openAfterAd() {
        // Clearing the task first means Back from MainActivity cannot return to the splash.
        ActivityCompat.finishAffinity(this);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void initAdOpner() {
        // The init callback is empty, and loading starts right after without waiting for it to
        // complete.
        MobileAds.initialize(
                this,
                initializationStatus -> {
                });
        initAppOpenAds();
    }

    private void initAppOpenAds() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Stores the ad for loadAd to pick up when the delay ends.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves appOpenAd null, so loadAd goes straight to MainActivity.
                super.onAdFailedToLoad(loadAdError);
            }
        };
        // Requests a portrait app-open ad for the unit id held in a string resource; the result
        // comes back through loadCallback.
        AppOpenAd.load(
                this, getString(R.string.ad_opener_ad_unit_id), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

}
