package ch.jalsarix.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not part of the test run: `mvn -B test -Dtest=StartApp` starts the app in its host from the
 * launcher activity that the manifest names, against the shop server replacement, and prints what
 * its first screen shows.
 */
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ch.jalsarix.android");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(type, launcher).setup().get();
        waitUntil("the banners", () -> first.findViewById(R.id.viewPagerIndicator).getVisibility() == View.VISIBLE);
        System.out.println("Started " + type.getSimpleName() + " against " + System.getProperty("api.path") + "; it shows:");
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
