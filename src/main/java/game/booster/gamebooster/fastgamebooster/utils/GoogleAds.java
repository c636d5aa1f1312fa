/*
 * Fetches a native ad for the unit id stored in resources and shows it as plain text inside the
 * given frame. Loading is asynchronous: the frame changes only when one of the two callbacks
 * fires.
 */
package game.booster.gamebooster.fastgamebooster.utils;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import game.booster.gamebooster.fastgamebooster.R;

public class GoogleAds {

    /**
     * Asks for a native ad and shows its headline, and its body unless small, in the frame. With
     * no ad the frame stays empty.
     */
    public static void loadNativeAd(Activity activity, FrameLayout frameLayout, boolean small) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_id))
                .forNativeAd(nativeAd -> {
                    TextView textView = new TextView(activity);
                    // In small mode only the headline is shown. Otherwise the body follows on a
                    // second line.
                    textView.setText(small ? nativeAd.getHeadline() : nativeAd.getHeadline() + "\n" + nativeAd.getBody());
                    // Clears the frame first, so repeated loads into the same frame do not stack
                    // text views.
                    frameLayout.removeAllViews();
                    frameLayout.addView(textView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load also removes any ad shown earlier.
                        frameLayout.removeAllViews();
                    }
                })
                .build();
        // A plain request with no extra targeting; the result arrives through the callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
