package ch.jalsarix.android.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;

public class DisplayHelper {
    /**
     * Returns values from the current activity's resources.
     */
    public static int getScreenWidthInPixel() {
        DisplayMetrics metrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightInPixel() {
        DisplayMetrics metrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        return metrics.heightPixels;

    }

    /**
     * Scales by the logical density (densityDpi over 160). With a density of 2, 10 dp gives
     * round(10 × 2) = 20 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Inverse of dpToPx. With a density of 2, 21 px gives round(10.5) = 11 dp.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }

    /**
     * TargetApi only silences lint. The runtime check below still keeps older devices from calling
     * setStatusBarColor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void changeStatusColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = BaseActivity.currentActivity.getWindow();

            // the window must draw the system bar background itself to colour it
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(BaseActivity.currentActivity, R.color.main_black));

        }
    }
}
