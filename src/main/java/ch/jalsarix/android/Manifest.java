/*
 * Holds the app-specific permission name string in a nested permission class.
 */
package ch.jalsarix.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ch.jalsarix.android.permission.C2D_MESSAGE";
    }
}
