package ads;

import b.b.b.a.a.h;

/**
 * Holds the one interstitial that ApplicationMy creates and starts loading.
 */
public class InterstitialHolder {

    public static h interstitialAd;

    /**
     * Shows the interstitial when one is loaded; otherwise does nothing.
     */
    public static void showInterstitial() {

        if(interstitialAd.b())
        {
            interstitialAd.c();
        }
    }
}
