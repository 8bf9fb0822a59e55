package ch.jalsarix.android.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.jalsarix.android.helper.DisplayHelper;

/**
 * Superclass of every screen. currentActivity is the screen in front: it is set when a screen is
 * created, before the subclass inflates its layout, and again when it comes back to the front. It
 * is never cleared, so callbacks that finish late still find a context.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static BaseActivity currentActivity;

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentActivity = this;
        super.onCreate(savedInstanceState);
        DisplayHelper.changeStatusColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    /**
     * versionCode of this package, 0 if it cannot be read.
     */
    protected int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * versionName of this package, "" if it cannot be read.
     */
    protected String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
