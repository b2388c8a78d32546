package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener base class. An app overrides the callbacks it needs.
 */
public abstract class b {

    /**
     * The ad was closed.
     */
    public void a() {
    }
}
