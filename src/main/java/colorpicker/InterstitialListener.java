package colorpicker;

import ads.InterstitialHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * When the shared interstitial closes, the next one starts loading.
 */
public class InterstitialListener extends AdListener {

    @Override
    public void onAdClosed() {

        InterstitialHolder.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
