package b.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which is not served by any registry. Initialising only
 * keeps the app id.
 */
public final class s42 {

    private static final s42 instance = new s42();

    public String appId;

    /**
     * The one instance.
     */
    public static s42 a() {

        return instance;
    }

    /**
     * Initialises the SDK for the app id; the settings may be null.
     */
    public void a(Context context, String appId, Object settings) {

        this.appId = appId;
    }
}
