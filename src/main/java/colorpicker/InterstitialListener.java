package colorpicker;

import ads.InterstitialHolder;

import b.b.b.a.a.b;
import b.b.b.a.a.d;

/**
 * When the shared interstitial closes, the next one starts loading.
 */
public class InterstitialListener extends b {

    @Override
    public void a() {

        InterstitialHolder.interstitialAd.a(new d.a_2().a());
    }
}
