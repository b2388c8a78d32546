package ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial that ApplicationMy creates and starts loading.
 */
public class InterstitialHolder {

    public static InterstitialAd interstitialAd;

    /**
     * Shows the interstitial when one is loaded; otherwise does nothing.
     */
    public static void showInterstitial() {

        if(interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }
}
