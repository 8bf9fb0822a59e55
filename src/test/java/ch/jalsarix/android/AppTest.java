package ch.jalsarix.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Base of the tests: each test gets a fresh shop server replacement, the app pointed at it by the
 * api.path setting, and an app without saved state. The app runs as its host runs it: Retrofit
 * answers on the main looper, which the steps here idle until the expected state appears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ShopServer shop;

    @Before
    public void startShop() throws Exception {
        shop = ShopServer.start(0);
        System.setProperty("api.path", "http://127.0.0.1:" + shop.getPort() + "/");
        ApiService.getInstance().reset();
        // The app keeps its state in statics, which outlive a test: start each one afresh.
        if (BaseActivity.currentActivity != null) {
            ((SharedPreferences) staticField(SharedPrefsHelper.class, "sharedPreferences").get(null)).edit().clear().commit();
        }
        staticField(DialogHelper.class, "loadingDialog").set(null, null);
    }

    @After
    public void stopShop() {
        shop.stop();
        ShopServer.clock = Clock.system(ZoneId.of("Europe/Zurich"));
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's loading dialog is up: it cannot be cancelled and covers the screen. */
    public static boolean loading() {
        try {
            Dialog dialog = (Dialog) staticField(DialogHelper.class, "loadingDialog").get(null);
            return dialog != null && dialog.isShowing();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks as a user does, once the loading dialog is gone, then lets the main looper run what the
     * click started.
     */
    public static void click(View view) {
        waitUntil("the loading dialog to close", () -> !loading());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(AppEditText field, String text) {
        field.getEditText().setText(text);
    }

    /** The latest showing dialog whose text holds the given part. */
    public static MaterialDialog waitForDialog(String part) {
        waitUntil("a dialog with \"" + part + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && ((MaterialDialog) dialog).getContentView() != null
                    && ((MaterialDialog) dialog).getContentView().getText().toString().contains(part);
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(MaterialDialog dialog, DialogAction action) {
        click(dialog.getActionButton(action));
    }

    /** Waits for a list dialog with a row that starts with the given part, and picks that row. */
    public static void pickFromList(String part) {
        waitUntil("a list with \"" + part + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing() && row((MaterialDialog) dialog, part) != null;
        });
        click(row((MaterialDialog) ShadowDialog.getLatestDialog(), part));
    }

    private static View row(MaterialDialog dialog, String part) {
        RecyclerView list = dialog.getRecyclerView();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title);
            if (text != null && text.getText().toString().startsWith(part)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the activity starts another one, and brings that one up as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil("a started " + type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The launcher activity with its store list and banners loaded. */
    public static SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the banners", () -> splash.findViewById(R.id.viewPagerIndicator).getVisibility() == View.VISIBLE);
        return splash;
    }

    /** From the start: chooses the store by its post code and continues, to the screen that comes next. */
    public static <T extends Activity> T startAt(String postCode, Class<T> type) {
        SplashActivity splash = startApp();
        click(splash.findViewById(R.id.choosePostCodeLayout));
        pickFromList(postCode);
        click(splash.findViewById(R.id.choosePostCodeButton));
        return next(splash, type);
    }

    /** From the start, logs in to the store of the given post code, to the main screen. */
    public static MainActivity logIn(String postCode, String email, String password) {
        LoginActivity login = startAt(postCode, LoginActivity.class);
        type(login.findViewById(R.id.emailPizzalinkEditText), email);
        type(login.findViewById(R.id.passwordPizzalinkEditText), password);
        click(login.findViewById(R.id.loginButton));
        return next(login, MainActivity.class);
    }
}
