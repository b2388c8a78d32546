package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad request, which is not served by any registry. A request carries
 * nothing here; d.a_2 is its builder.
 */
public final class d {

    public static final class a_2 {

        /**
         * Builds the request.
         */
        public d a() {

            return new d();
        }
    }
}
