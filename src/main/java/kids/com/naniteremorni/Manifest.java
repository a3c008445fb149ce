/*
 * Holds the C2D_MESSAGE permission name as one compile-time string constant.
 */
package kids.com.naniteremorni;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.nachmor.sabhkobhata.offline.permission.C2D_MESSAGE";
    }
}
