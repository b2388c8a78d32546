package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. There is no network here: a load makes it loaded at
 * once. No ad can be shown, so a show on a loaded interstitial counts the show, unloads it and
 * reports it closed to its listener.
 */
public final class h {

    public String unitId;
    public int shows;
    private boolean loaded;
    private b listener;

    public h(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String unitId) {

        this.unitId = unitId;
    }

    /**
     * Loads an ad for the request.
     */
    public void a(d request) {

        loaded = true;
    }

    /**
     * Sets the listener.
     */
    public void a(b listener) {

        this.listener = listener;
    }

    /**
     * Is an ad loaded.
     */
    public boolean b() {

        return loaded;
    }

    /**
     * Shows the loaded ad.
     */
    public void c() {

        if(loaded)
        {
            shows++;
            loaded = false;
            if(listener != null)
            {
                listener.a();
            }
        }
    }
}
