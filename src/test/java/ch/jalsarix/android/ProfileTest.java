package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import ch.jalsarix.android.activity.AddAddressActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.MyAddressesActivity;
import ch.jalsarix.android.activity.OrderHistoryDetailsActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.activity.UpdatePasswordActivity;
import ch.jalsarix.android.activity.UpdateProfileActivity;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import shopserver.ShopServer;

/**
 * Jobs 11 to 15: order history, profile, addresses, the notification switch, changing the store,
 * logging out and the expired session.
 */
public class ProfileTest extends AppTest {

    @Test
    public void theHistoryShowsThePastOrderWithItsProductsAndRepeatsItFromTheDetails() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        click(main.findViewById(R.id.action_history));
        View row = rows(main, R.id.orderHistoryRecyclerView, 2).getChildAt(0);
        assertEquals("1 May 2024", text(row, R.id.orderDateTextView));
        assertEquals("CHF 54.50", text(row, R.id.orderTotalTextView));

        click(row);
        OrderHistoryDetailsActivity details = next(main, OrderHistoryDetailsActivity.class);
        waitUntil("the ordered products", () -> !text(details, R.id.orderProductsTextView).isEmpty());
        assertEquals("2 x Margherita = CHF 48.-\nGrösse\nGross (40 cm)\nExtras\nExtra Käse\n1 x Coca-Cola 0.5 l = CHF 3.50",
                text(details, R.id.orderProductsTextView));
        assertEquals("Test Kunde\nBadstrasse 1\n5400 Baden\nSchweiz", info(details, R.id.orderShippingAddressPizzalinkInfoLayout));
        assertEquals("Bitte klingeln", info(details, R.id.orderNotePizzalinkInfoLayout));

        click(details.findViewById(R.id.repeatOrderButton));
        assertCartHoldsTheSeededOrder(next(details, MainActivity.class));
        assertTrue(details.isFinishing());
    }

    @Test
    public void repeatingFromTheListEmptiesTheCartFirst() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        for (int time = 0; time < 2; time++) {
            click(main.findViewById(R.id.action_history));
            click(rows(main, R.id.orderHistoryRecyclerView, 2).getChildAt(0).findViewById(R.id.repeatOrderTextView));
            // Repeated twice, the cart still holds the order's lines once.
            assertCartHoldsTheSeededOrder(main);
        }
    }

    @Test
    public void anOrderPlacedThroughTheCheckoutComesFirstInTheHistory() {
        // A Tuesday noon: the store delivers.
        ShopServer.clock = Clock.fixed(ZonedDateTime.of(2024, 6, 4, 12, 0, 0, 0, ZoneId.of("Europe/Zurich")).toInstant(), ZoneId.of("Europe/Zurich"));
        MainActivity main = logIn("5400", "test@example.com", "secret");
        click(main.findViewById(R.id.action_history));
        click(rows(main, R.id.orderHistoryRecyclerView, 2).getChildAt(0).findViewById(R.id.repeatOrderTextView));
        // The customer has both passes full: the cart offers both campaigns, declined here.
        press(waitForDialog("10 Pizzen gesammelt"), DialogAction.NEGATIVE);
        press(waitForDialog("10 Kebabs gesammelt"), DialogAction.NEGATIVE);
        waitUntil("the campaign checks", () -> !loading());
        click(main.findViewById(R.id.continueCartButton));

        CreateOrderActivity order = next(main, CreateOrderActivity.class);
        rows(order, R.id.shippingMethodsRecyclerView, 3);
        click(order.findViewById(R.id.nextTextView));
        click(rows(order, R.id.shippingAddressesRecyclerView, 2).getChildAt(0));
        click(order.findViewById(R.id.nextTextView));
        waitUntil("the payment methods", () -> order.findViewById(R.id.paymentMethodsRecyclerView) != null
                && ((RecyclerView) order.findViewById(R.id.paymentMethodsRecyclerView)).getAdapter().getItemCount() > 1 && !loading());
        click(order.findViewById(R.id.nextTextView));
        waitUntil("the note", () -> order.findViewById(R.id.yesLayout) != null);
        click(order.findViewById(R.id.nextTextView));
        waitUntil("the summary", () -> order.findViewById(R.id.orderPriceRecyclerView) != null && !loading());
        click(order.findViewById(R.id.nextTextView));
        press(waitForDialog(order.getString(R.string.delivery_time_preference_message)), DialogAction.POSITIVE);
        waitUntil("the result", () -> order.findViewById(R.id.yesLayout) == null
                && text(order, R.id.nextTextView).equals(order.getString(R.string.done_order)));
        click(order.findViewById(R.id.nextTextView));

        RecyclerView history = rows(next(order, MainActivity.class), R.id.orderHistoryRecyclerView, 3);
        assertEquals("4 June 2024", text(history.getChildAt(0), R.id.orderDateTextView));
        assertEquals("CHF 54.50", text(history.getChildAt(0), R.id.orderTotalTextView));
        assertEquals("1 May 2024", text(history.getChildAt(1), R.id.orderDateTextView));
    }

    @Test
    public void theProfileShowsTheCustomerAndSavesNewDetails() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        assertEquals("10", info(main, R.id.pizzapassCountPizzalinkInfoLayout));
        assertEquals("10", info(main, R.id.kebappassCountPizzalinkInfoLayout));
        assertEquals("Kunde", info(main, R.id.lastnamePizzalinkInfoLayout));
        assertEquals("0791234567", info(main, R.id.phonePizzalinkInfoLayout));
        RecyclerView vouchers = rows(main, R.id.personalCouponCodesRecyclerView, 2);
        assertEquals("GS-1001 CHF 50.00 CHF 0.00 CHF 50.00 Yes", voucher(vouchers.getChildAt(0)));
        assertEquals("GS-1002 CHF 20.00 CHF 20.00 CHF 0.00 No", voucher(vouchers.getChildAt(1)));

        click(main.findViewById(R.id.updateProfileLayout));
        UpdateProfileActivity update = next(main, UpdateProfileActivity.class);
        type(update.findViewById(R.id.firstnamePizzalinkEditText), "Anna");
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna@example.com");
        click(update.findViewById(R.id.updateProfileButton));
        press(waitForDialog(update.getString(R.string.profile_updated)), DialogAction.POSITIVE);
        backTo(main, update);
        assertEquals("Anna", info(main, R.id.firstnamePizzalinkInfoLayout));
        assertEquals("anna@example.com", info(main, R.id.emailPizzalinkInfoLayout));
        assertTrue(askShop("getCustomerInfo", token()).contains("\"email\":\"anna@example.com\""));
    }

    @Test
    public void theProfileFormRefusesABadEmailOrAnEmptyField() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.updateProfileLayout));
        UpdateProfileActivity update = next(main, UpdateProfileActivity.class);
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna.example.com");
        click(update.findViewById(R.id.updateProfileButton));
        waitForDialog(update.getString(R.string.alert_invalid_email)).dismiss();
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna@example.com");
        type(update.findViewById(R.id.telephonePizzalinkEditText), "");
        click(update.findViewById(R.id.updateProfileButton));
        waitForDialog(update.getString(R.string.alert_fill_all_fields));
        assertFalse(update.isFinishing());
        assertTrue(askShop("getCustomerInfo", token()).contains("\"email\":\"test@example.com\""));
    }

    @Test
    public void afterAPasswordChangeTheNewPasswordLogsIn() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.updatePasswordLayout));
        UpdatePasswordActivity update = next(main, UpdatePasswordActivity.class);
        changePassword(update, "secret", "geheim42", "geheim42");
        press(waitForDialog(update.getString(R.string.password_updated)), DialogAction.POSITIVE);
        update.onBackPressed();
        resume(main);

        SplashActivity splash = logOut(main);
        chooseStore(splash, "5400");
        LoginActivity login = next(splash, LoginActivity.class);
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example.com");
        type(login.findViewById(R.id.passwordPizzalinkEditText), "geheim42");
        click(login.findViewById(R.id.loginButton));
        next(login, MainActivity.class);
    }

    @Test
    public void aPasswordChangeIsRefusedForAWrongOldPasswordOrAMismatch() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.updatePasswordLayout));
        UpdatePasswordActivity update = next(main, UpdatePasswordActivity.class);
        // The app itself refuses a confirmation that differs; the server refuses a wrong old password.
        changePassword(update, "secret", "geheim42", "geheim43");
        waitForDialog(update.getString(R.string.alert_passwords_not_matched)).dismiss();
        changePassword(update, "falsch", "geheim42", "geheim42");
        waitForDialog("Das alte Passwort ist falsch.");
        assertTrue(askShop("login", "email=test@example.com&password=secret").contains("\"success\":true"));
    }

    @Test
    public void addressesAreListedAddedAndDeletedAfterConfirming() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.myAddressesLayout));
        MyAddressesActivity addresses = next(main, MyAddressesActivity.class);
        assertEquals("Badstrasse 1, 5400 Baden", text(rows(addresses, R.id.myAddressesRecyclerView, 2).getChildAt(0), R.id.addressTextView));

        click(addresses.findViewById(R.id.addNewAddressButton));
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        waitUntil("the cities", () -> !loading());
        type(add.findViewById(R.id.address1PizzalinkEditText), "Mattenweg 5");
        type(add.findViewById(R.id.postcodePizzalinkEditText), "5405");
        click(add.findViewById(R.id.cityPizzalinkDropdown));
        pickFromList("Dättwil");
        click(add.findViewById(R.id.addNewAddressButton));
        press(waitForDialog(add.getString(R.string.new_address_added)), DialogAction.POSITIVE);
        backTo(addresses, add);
        RecyclerView list = rows(addresses, R.id.myAddressesRecyclerView, 3);
        assertEquals("Mattenweg 5, 5405 Dättwil", text(list.getChildAt(1), R.id.addressTextView));

        // Cancelled, the address stays; confirmed, it goes.
        click(list.getChildAt(0).findViewById(R.id.deleteAddressImageView));
        press(waitForDialog(addresses.getString(R.string.alert_delete_address)), DialogAction.NEGATIVE);
        click(list.getChildAt(0).findViewById(R.id.deleteAddressImageView));
        press(waitForDialog(addresses.getString(R.string.alert_delete_address)), DialogAction.POSITIVE);
        waitForDialog(addresses.getString(R.string.address_deleted));
        assertEquals("Mattenweg 5, 5405 Dättwil", text(rows(addresses, R.id.myAddressesRecyclerView, 2).getChildAt(0), R.id.addressTextView));
        String stored = askShop("getAddresses", token());
        assertTrue(stored.contains("Mattenweg 5") && !stored.contains("Badstrasse 1"));
    }

    @Test
    public void theAddressFormRefusesAShortPostCodeOrAMissingCity() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.myAddressesLayout));
        MyAddressesActivity addresses = next(main, MyAddressesActivity.class);
        click(addresses.findViewById(R.id.addNewAddressButton));
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        waitUntil("the cities", () -> !loading());
        type(add.findViewById(R.id.address1PizzalinkEditText), "Mattenweg 5");
        type(add.findViewById(R.id.postcodePizzalinkEditText), "5405");
        click(add.findViewById(R.id.addNewAddressButton));
        waitForDialog(add.getString(R.string.alert_fill_all_fields)).dismiss();
        click(add.findViewById(R.id.cityPizzalinkDropdown));
        pickFromList("Dättwil");
        type(add.findViewById(R.id.postcodePizzalinkEditText), "540");
        click(add.findViewById(R.id.addNewAddressButton));
        waitForDialog(add.getString(R.string.alert_invalid_post_code));
        assertFalse(askShop("getAddresses", token()).contains("Mattenweg 5"));
    }

    @Test
    public void theNotificationSwitchGoesOffAndOnAndShowsTheStoredState() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        // The first start allowed notifications.
        waitUntil("the switch on", () -> notificationSwitch(main).isChecked());
        for (boolean on : new boolean[]{false, true}) {
            click(notificationSwitch(main));
            waitUntil("the tag stored", () -> !loading());
            click(main.findViewById(R.id.action_history));
            openProfile(main);
            assertEquals(on, notificationSwitch(main).isChecked());
        }
    }

    @Test
    public void changingTheStoreGoesBackToTheStartScreen() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        click(main.findViewById(R.id.changePostCodeLayout));
        SplashActivity splash = next(main, SplashActivity.class);
        assertTrue(main.isFinishing());
        // The session belongs to the first store: the second one asks to log in.
        chooseStore(splash, "5430");
        press(waitForDialog("Willkommen"), DialogAction.POSITIVE);
        next(splash, LoginActivity.class);
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndInTheApp() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        String token = token();
        openProfile(main);
        SplashActivity splash = logOut(main);
        assertTrue(askShop("getCustomerInfo", token).contains("\"error_code\":1"));
        chooseStore(splash, "5400");
        next(splash, LoginActivity.class);
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        restartShop();
        click(main.findViewById(R.id.action_history));
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example.com");
        type(login.findViewById(R.id.passwordPizzalinkEditText), "secret");
        click(login.findViewById(R.id.loginButton));
        MainActivity again = next(login, MainActivity.class);
        click(again.findViewById(R.id.action_history));
        assertEquals("1 May 2024", text(rows(again, R.id.orderHistoryRecyclerView, 2).getChildAt(0), R.id.orderDateTextView));
    }

    @Test
    public void aRefusedProfileLeavesNoLoadingDialog() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        // With notifications off, loading the profile changes no switch, so only the profile call
        // closes its loading dialog.
        click(notificationSwitch(main));
        waitUntil("the tag deleted", () -> !loading());
        click(main.findViewById(R.id.action_history));
        waitUntil("the history", () -> !loading());
        restartShop();
        click(main.findViewById(R.id.action_profile));
        next(main, LoginActivity.class);
        assertFalse(loading());
    }

    private static void assertCartHoldsTheSeededOrder(MainActivity main) {
        RecyclerView cart = rows(main, R.id.cartRecyclerView, 3);
        assertEquals("2 x Margherita", text(cart.getChildAt(0), R.id.cartProductCountTextView) + " " + text(cart.getChildAt(0), R.id.cartProductNameTextView));
        assertEquals("Grösse\nGross (40 cm)\nExtras\nExtra Käse", text(cart.getChildAt(0), R.id.cartProductInfoTextView));
        assertEquals("1 x Coca-Cola 0.5 l", text(cart.getChildAt(1), R.id.cartProductCountTextView) + " " + text(cart.getChildAt(1), R.id.cartProductNameTextView));
    }

    private static void openProfile(MainActivity main) {
        click(main.findViewById(R.id.action_profile));
        // The profile loads the customer, then the vouchers.
        waitUntil("the profile", () -> main.findViewById(R.id.personalCouponCodesRecyclerView) != null
                && main.findViewById(R.id.personalCouponCodesRecyclerView).getVisibility() == View.VISIBLE);
    }

    private static CompoundButton notificationSwitch(MainActivity main) {
        return main.findViewById(R.id.enableNotificationsSwitch);
    }

    private static void changePassword(UpdatePasswordActivity update, String old, String password, String confirm) {
        type(update.findViewById(R.id.oldPasswordPizzalinkEditText), old);
        type(update.findViewById(R.id.newPasswordPizzalinkEditText), password);
        type(update.findViewById(R.id.confirmNewPasswordPizzalinkEditText), confirm);
        click(update.findViewById(R.id.updatePasswordButton));
    }

    /** Logs out from the open profile, to the start screen the app opens. */
    private static SplashActivity logOut(MainActivity main) {
        click(main.findViewById(R.id.logoutLayout));
        press(waitForDialog(main.getString(R.string.alert_logout)), DialogAction.POSITIVE);
        SplashActivity splash = next(main, SplashActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        return splash;
    }

    /** On a start screen the app opened: chooses the store by its post code and continues. */
    private static void chooseStore(SplashActivity splash, String postCode) {
        waitUntil("the banners", () -> splash.findViewById(R.id.viewPagerIndicator).getVisibility() == View.VISIBLE);
        click(splash.findViewById(R.id.choosePostCodeLayout));
        pickFromList(postCode);
        click(splash.findViewById(R.id.choosePostCodeButton));
    }

    /** The child started for a result has finished: the host hands the result to the parent and brings it to the front. */
    private static void backTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        resume(parent);
    }

    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Waits until the list holds exactly that many rows (a closing spacer row included), and lays them out as the screen does. */
    private static RecyclerView rows(Activity activity, int id, int count) {
        waitUntil(count + " rows", () -> {
            RecyclerView list = activity.findViewById(id);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() != count || loading()) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == count;
        });
        return activity.findViewById(id);
    }

    private static String voucher(View row) {
        return text(row, R.id.personalCouponCodeTextView) + " " + text(row, R.id.personalCouponTotalAmountTextView) + " "
                + text(row, R.id.personalCouponUsedAmountTextView) + " " + text(row, R.id.personalCouponRemainingAmountTextView) + " "
                + text(row, R.id.personalCouponStatusTextView);
    }

    private static String info(Activity activity, int id) {
        return ((AppInfoView) activity.findViewById(id)).getText();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** The text a view shows, each line once (HTML line breaks may leave empty lines). */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim().replaceAll("\\s*\n\\s*", "\n");
    }

    private static String token() {
        return "token=" + SessionHelper.getCustomerToken().getToken();
    }

    /** Asks the baden store of the shop server directly, as another client would. */
    private String askShop(String route, String parameters) {
        try (InputStream in = new URL("http://127.0.0.1:" + shop.getPort() + "/baden/index.php?route=mobile/service/"
                + route + "&is_mobile=1&" + parameters).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shop server restarts on the same port: its tokens are gone. */
    private void restartShop() {
        int port = shop.getPort();
        shop.stop();
        shop = ShopServer.start(port);
    }
}
