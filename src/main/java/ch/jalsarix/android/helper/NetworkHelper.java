/*
 * Reports whether the device has an active, connected network.
 */
package ch.jalsarix.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ch.jalsarix.android.activity.BaseActivity;

public class NetworkHelper {
    /**
     * Asks the connectivity service of BaseActivity.currentActivity, which must be set.
     */
    public static boolean isNetworkAvailable() {
        // Throws a NullPointerException when no screen has been created yet, since currentActivity
        // starts as null.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the result is null, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
