/*
 * Holds the C2D_MESSAGE permission name as a compile-time constant for other code to reference.
 */
package in.wellenix.sellqwik.brightline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="in.wellenix.sellqwik.brightline.permission.C2D_MESSAGE";
    }
}
