package ch.jalsarix.android;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.jalsarix.android.activity.AddAddressActivity;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.ProductDetailsActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Base of the tests: each test gets a fresh shop server replacement, the app pointed at it by the
 * api.path setting, and an app without saved state. The app runs as its host runs it: Retrofit
 * answers on the main looper, which the steps here idle until the expected state appears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The host's handle on each screen the steps here brought up, and those started for a result. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final Set<Activity> startedForResult = new HashSet<>();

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
        controllers.clear();
        startedForResult.clear();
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

    /** The text a view of the screen shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text a view below the given one shows, trimmed, each line once (HTML line breaks may leave empty lines). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim().replaceAll("\\s*\n\\s*", "\n");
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

    /** A click answered by one new dialog, the app's own alert, and no loading dialog (no request). */
    public static void assertOwnAlert(View button, String alert) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(button);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(shown + 1, dialogs.size());
        MaterialDialog dialog = (MaterialDialog) dialogs.get(shown);
        assertEquals(alert, dialog.getContentView().getText().toString());
        press(dialog, DialogAction.POSITIVE);
    }

    /** Waits for a list dialog with a row that starts with the given part, and picks that row. */
    public static void pickFromList(String part) {
        waitUntil("a list with \"" + part + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing() && listRow((MaterialDialog) dialog, part) != null;
        });
        click(listRow((MaterialDialog) ShadowDialog.getLatestDialog(), part));
    }

    private static View listRow(MaterialDialog dialog, String part) {
        RecyclerView list = dialog.getRecyclerView();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title);
            if (text != null && text.getText().toString().startsWith(part)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of a list of the screen, all laid out as on a tall screen (none while the list is not there). */
    public static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        if (list != null) {
            int width = list.getWidth() > 0 ? list.getWidth() : 1080;
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Waits until the list holds exactly that many rows (spacer rows included) and no loading dialog covers it. */
    public static List<View> waitForRows(Activity activity, int listId, int count) {
        waitUntil(count + " rows", () -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count && !loading()
                    && rows(activity, listId).size() == count;
        });
        return rows(activity, listId);
    }

    /** The texts of one view in each row of the list, in the order shown. */
    public static List<String> texts(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            if (row.findViewById(textId) != null) {
                texts.add(text(row, textId));
            }
        }
        return texts;
    }

    /** Waits for the row of the list whose view of that id shows the text. */
    public static View row(Activity activity, int listId, int textId, String text) {
        waitUntil("a row \"" + text + "\"", () -> texts(activity, listId, textId).contains(text));
        for (View row : rows(activity, listId)) {
            if (row.findViewById(textId) != null && text(row, textId).equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The fragment the screen shows: the main screen's tab or category, the checkout's step. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentById(activity instanceof CreateOrderActivity ? R.id.orderFragmentsContainer : R.id.fragmentContainer);
    }

    /** Waits until the screen shows a fragment of that type with its views. */
    public static void waitForFragment(FragmentActivity activity, Class<? extends Fragment> type) {
        waitUntil("the " + type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
    }

    /**
     * Waits until the activity starts another one, and brings that one up as the host does: from a
     * copy of the intent, as a phone hands it over, so Serializable extras arrive as new objects.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil("a started " + type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        boolean forResult = shadowOf(from).getNextStartedActivityForResult().requestCode >= 0;
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T activity = build(type, Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        if (forResult) {
            startedForResult.add(activity);
        }
        return activity;
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the screen the given one starts; the host pauses and stops the first one meanwhile. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        T opened = next(from, type);
        controllers.get(from).pause().stop();
        return opened;
    }

    /** The finished screen's result (if it was started for one) goes to the one below it, which comes back to the front. */
    public static void back(Activity finished, Activity below) {
        assertTrue(finished.isFinishing());
        controllers.get(finished).pause();
        controllers.get(below).restart();
        if (startedForResult.contains(finished)) {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        controllers.get(below).resume();
        controllers.get(finished).stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity with its store list and banners loaded. */
    public static SplashActivity startApp() {
        SplashActivity splash = build(SplashActivity.class, null);
        waitUntil("the banners", () -> splash.findViewById(R.id.viewPagerIndicator).getVisibility() == View.VISIBLE);
        return splash;
    }

    /** On a start screen: once its banners are there, chooses the store by its post code and continues. */
    public static void chooseStore(SplashActivity splash, String postCode) {
        waitUntil("the banners", () -> splash.findViewById(R.id.viewPagerIndicator).getVisibility() == View.VISIBLE);
        click(splash.findViewById(R.id.choosePostCodeLayout));
        pickFromList(postCode);
        click(splash.findViewById(R.id.choosePostCodeButton));
    }

    /** From the start: chooses the store by its post code and continues, to the screen that comes next. */
    public static <T extends Activity> T startAt(String postCode, Class<T> type) {
        SplashActivity splash = startApp();
        chooseStore(splash, postCode);
        return next(splash, type);
    }

    /** On a start screen: chooses the store of 5430, whose welcome message comes first, to its login screen. */
    public static LoginActivity loginAtWettingen(SplashActivity splash) {
        chooseStore(splash, "5430");
        press(waitForDialog("Willkommen"), DialogAction.POSITIVE);
        return next(splash, LoginActivity.class);
    }

    /** On the login screen: types the credentials and taps the login button. */
    public static void submitLogin(LoginActivity login, String email, String password) {
        type(login.findViewById(R.id.emailPizzalinkEditText), email);
        type(login.findViewById(R.id.passwordPizzalinkEditText), password);
        click(login.findViewById(R.id.loginButton));
    }

    /** From the start, logs in to the store of the given post code, to the main screen. */
    public static MainActivity logIn(String postCode, String email, String password) {
        LoginActivity login = startAt(postCode, LoginActivity.class);
        submitLogin(login, email, password);
        return next(login, MainActivity.class);
    }

    /** Taps the product in the menu shown (a category's grid or a special category's list), to its details. */
    public static ProductDetailsActivity openProduct(MainActivity main, String name) {
        int list = main.findViewById(R.id.menuProductRecyclerView) != null ? R.id.menuProductRecyclerView : R.id.customProductRecyclerView;
        click(row(main, list, R.id.productNameTextView, name));
        return open(main, ProductDetailsActivity.class);
    }

    /** On a product's details: sets the quantity, adds it to the cart and, once that is confirmed, goes back. */
    public static void addToCart(MainActivity main, ProductDetailsActivity details, String name, int quantity) {
        for (int i = 1; i < quantity; i++) {
            click(details.findViewById(R.id.increaseProductCountImageView));
        }
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog(name + " wurde in den Warenkorb gelegt."), DialogAction.POSITIVE);
        back(details, main);
    }

    /** From the menu shown through the product's details (options as preset), as many as asked. */
    public static void addFromMenu(MainActivity main, String name, int quantity) {
        addToCart(main, openProduct(main, name), name, quantity);
    }

    /** On the address form the screen opened: fills it (the zone of Schweiz if given), saves it and goes back with the result. */
    public static void addAddress(Activity from, String street, String postCode, String city, String zone) {
        AddAddressActivity form = open(from, AddAddressActivity.class);
        type(form.findViewById(R.id.address1PizzalinkEditText), street);
        type(form.findViewById(R.id.postcodePizzalinkEditText), postCode);
        click(form.findViewById(R.id.cityPizzalinkDropdown));
        pickFromList(city);
        if (zone != null) {
            pickCountryAndZone(form, zone);
        }
        click(form.findViewById(R.id.addNewAddressButton));
        press(waitForDialog(form.getString(R.string.new_address_added)), DialogAction.POSITIVE);
        back(form, from);
    }

    /** On an address form: chooses the country Schweiz, then the zone its list offers. */
    public static void pickCountryAndZone(Activity form, String zone) {
        click(form.findViewById(R.id.countryPizzalinkDropdown));
        pickFromList("Schweiz");
        click(form.findViewById(R.id.zonePizzalinkDropdown));
        pickFromList(zone);
    }

    /** Street, country id and zone id of an address the server keeps. */
    public static String address(JsonObject address) {
        return address.get("address_1").getAsString() + " " + address.get("country_id").getAsString() + " " + address.get("zone_id").getAsString();
    }

    /** The token of the logged-in customer. */
    public static String token() {
        return SessionHelper.getCustomerToken().getToken();
    }

    /** Posts a form to a store of the shop server directly, as any client does; returns its whole answer. */
    public JsonObject ask(String store, String route, String token, String... form) {
        StringBuilder body = new StringBuilder();
        try {
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = request("/" + store + "/index.php?route=mobile/service/" + route + "&is_mobile=1&token=" + token);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(UTF_8));
            }
            return JsonParser.parseString(read(connection)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the shop server for that path (with its query), which does not follow redirects. */
    public HttpURLConnection request(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + shop.getPort() + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    public static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** The shop server restarts on the same port: its tokens are gone. */
    public void restartShop() {
        int port = shop.getPort();
        shop.stop();
        shop = ShopServer.start(port);
    }
}
