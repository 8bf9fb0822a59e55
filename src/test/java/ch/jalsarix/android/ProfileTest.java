/*
 * Robolectric tests of a logged-in customer's screens: order history and repeating an order,
 * profile details and vouchers, password change, addresses, the notification switch, changing the
 * store, logging out and an expired session. Most tests start from profile(), which logs in to the
 * Baden store and opens the profile tab, and move through the screens with the shared AppTest
 * helpers. What the app shows is compared with what the server stores, read back through ask()
 * with the session's token(). Actions that need a server round trip are followed by waitUntil or
 * waitForRows before anything is asserted, since results arrive later.
 */
package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import ch.jalsarix.android.activity.AddAddressActivity;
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
import com.google.gson.JsonArray;

import org.junit.Test;

import java.util.List;

/**
 * Jobs 11 to 15: order history, profile, addresses, the notification switch, changing the store,
 * logging out and the expired session.
 */
public class ProfileTest extends AppTest {

    @Test
    public void theHistoryShowsThePastOrderWithItsProductsAndRepeatsItFromTheDetails() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        click(main.findViewById(R.id.action_history));
        // Two rows are awaited for the customer's single seeded order, and the order itself is the
        // first.
        View row = waitForRows(main, R.id.orderHistoryRecyclerView, 2).get(0);
        assertEquals("1 May 2024", text(row, R.id.orderDateTextView));
        assertEquals("CHF 54.50", text(row, R.id.orderTotalTextView));

        click(row);
        OrderHistoryDetailsActivity details = next(main, OrderHistoryDetailsActivity.class);
        waitUntil("the ordered products", () -> !text(details, R.id.orderProductsTextView).isEmpty());
        // Each product line reads count x name = price, followed by its option group and option
        // lines, all joined by newlines.
        assertEquals("2 x Margherita = CHF 48.-\nGrösse\nGross (40 cm)\nExtras\nExtra Käse\n1 x Coca-Cola 0.5 l = CHF 3.50",
                text(details, R.id.orderProductsTextView));
        assertEquals("Test Kunde\nBadstrasse 1\n5400 Baden\nSchweiz", info(details, R.id.orderShippingAddressPizzalinkInfoLayout));
        assertEquals("Bitte klingeln", info(details, R.id.orderNotePizzalinkInfoLayout));

        click(details.findViewById(R.id.repeatOrderButton));
        // Repeating from the details closes that screen and lands on the main screen's cart.
        assertCartHoldsTheSeededOrder(next(details, MainActivity.class));
        assertTrue(details.isFinishing());
    }

    @Test
    public void repeatingFromTheListEmptiesTheCartFirst() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        // Run twice: if repeating appended instead of replacing, the second pass would show the
        // order's lines twice and the row checks would fail.
        for (int time = 0; time < 2; time++) {
            click(main.findViewById(R.id.action_history));
            // Here the repeat is triggered by the row's own link, without opening the details.
            click(waitForRows(main, R.id.orderHistoryRecyclerView, 2).get(0).findViewById(R.id.repeatOrderTextView));
            // Repeated twice, the cart still holds the order's lines once.
            assertCartHoldsTheSeededOrder(main);
        }
    }

    @Test
    public void theProfileShowsTheCustomerAndSavesNewDetails() {
        MainActivity main = profile();
        assertEquals("10", info(main, R.id.pizzapassCountPizzalinkInfoLayout));
        assertEquals("10", info(main, R.id.kebappassCountPizzalinkInfoLayout));
        assertEquals("Kunde", info(main, R.id.lastnamePizzalinkInfoLayout));
        assertEquals("0791234567", info(main, R.id.phonePizzalinkInfoLayout));
        List<View> vouchers = waitForRows(main, R.id.personalCouponCodesRecyclerView, 2);
        // Each voucher row reads code, total, used, remaining and status; the first seeded voucher
        // is unused and the second fully used.
        assertEquals("GS-1001 CHF 50.00 CHF 0.00 CHF 50.00 Yes", voucher(vouchers.get(0)));
        assertEquals("GS-1002 CHF 20.00 CHF 20.00 CHF 0.00 No", voucher(vouchers.get(1)));

        UpdateProfileActivity update = openFromProfile(main, R.id.updateProfileLayout, UpdateProfileActivity.class);
        type(update.findViewById(R.id.firstnamePizzalinkEditText), "Anna");
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna@example.com");
        click(update.findViewById(R.id.updateProfileButton));
        press(waitForDialog(update.getString(R.string.profile_updated)), DialogAction.POSITIVE);
        // Back on the profile, the shown fields are checked, then the server's stored email, so
        // both the screen and the server must have the change.
        back(update, main);
        assertEquals("Anna", info(main, R.id.firstnamePizzalinkInfoLayout));
        assertEquals("anna@example.com", info(main, R.id.emailPizzalinkInfoLayout));
        // The server kept the new email.
        assertEquals("anna@example.com", storedEmail());
    }

    @Test
    public void theProfileFormRefusesABadEmailOrAnEmptyField() {
        UpdateProfileActivity update = openFromProfile(profile(), R.id.updateProfileLayout, UpdateProfileActivity.class);
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna.example.com");
        click(update.findViewById(R.id.updateProfileButton));
        // The invalid email is refused by the app's own alert, which is dismissed so the second
        // check starts clean.
        waitForDialog(update.getString(R.string.alert_invalid_email)).dismiss();
        type(update.findViewById(R.id.emailPizzalinkEditText), "anna@example.com");
        type(update.findViewById(R.id.telephonePizzalinkEditText), "");
        click(update.findViewById(R.id.updateProfileButton));
        waitForDialog(update.getString(R.string.alert_fill_all_fields));
        assertFalse(update.isFinishing());
        // The server still holds the old email, so neither refused attempt reached it.
        assertEquals("test@example.com", storedEmail());
    }

    @Test
    public void afterAPasswordChangeTheNewPasswordLogsIn() {
        MainActivity main = profile();
        UpdatePasswordActivity update = openFromProfile(main, R.id.updatePasswordLayout, UpdatePasswordActivity.class);
        changePassword(update, "secret", "geheim42", "geheim42");
        press(waitForDialog(update.getString(R.string.password_updated)), DialogAction.POSITIVE);
        // Leaving the password screen needs the back press after the success dialog is closed.
        update.onBackPressed();
        back(update, main);

        // A fresh login after logging out proves the server took the new password, not only the
        // app.
        SplashActivity splash = logOut(main);
        chooseStore(splash, "5400");
        LoginActivity login = next(splash, LoginActivity.class);
        submitLogin(login, "test@example.com", "geheim42");
        next(login, MainActivity.class);
    }

    @Test
    public void aPasswordChangeIsRefusedForAWrongOldPasswordOrAMismatch() {
        UpdatePasswordActivity update = openFromProfile(profile(), R.id.updatePasswordLayout, UpdatePasswordActivity.class);
        // The app itself refuses a confirmation that differs; the server refuses a wrong old password.
        changePassword(update, "secret", "geheim42", "geheim43");
        waitForDialog(update.getString(R.string.alert_passwords_not_matched)).dismiss();
        changePassword(update, "falsch", "geheim42", "geheim42");
        waitForDialog("Das alte Passwort ist falsch.");
    }

    @Test
    public void addressesAreListedAddedAndDeletedAfterConfirming() {
        MyAddressesActivity addresses = openFromProfile(profile(), R.id.myAddressesLayout, MyAddressesActivity.class);
        // Two rows are awaited for the one seeded address, which sits at index 0.
        assertEquals("Badstrasse 1, 5400 Baden", text(waitForRows(addresses, R.id.myAddressesRecyclerView, 2).get(0), R.id.addressTextView));

        click(addresses.findViewById(R.id.addNewAddressButton));
        addAddress(addresses, "Mattenweg 5", "5405", "Dättwil", "Zürich");
        // The new address appears after the existing one, so it is read at index 1 of three rows.
        assertEquals("Mattenweg 5, 5405 Dättwil", text(waitForRows(addresses, R.id.myAddressesRecyclerView, 3).get(1), R.id.addressTextView));

        // Cancelled, the address stays; confirmed, it goes.
        deleteFirstAddress(addresses, DialogAction.NEGATIVE);
        deleteFirstAddress(addresses, DialogAction.POSITIVE);
        waitForDialog(addresses.getString(R.string.address_deleted));
        // Once the first address is gone, the added one moves up to index 0.
        assertEquals("Mattenweg 5, 5405 Dättwil", text(waitForRows(addresses, R.id.myAddressesRecyclerView, 2).get(0), R.id.addressTextView));
        JsonArray stored = ask("baden", "getAddresses", token()).getAsJsonArray("data");
        // The server also holds only the one remaining address.
        assertEquals(1, stored.size());
        assertEquals("Mattenweg 5 1 2", address(stored.get(0).getAsJsonObject()));
    }

    @Test
    public void theAddressFormRefusesAShortPostCodeOrAMissingCity() {
        MyAddressesActivity addresses = openFromProfile(profile(), R.id.myAddressesLayout, MyAddressesActivity.class);
        click(addresses.findViewById(R.id.addNewAddressButton));
        AddAddressActivity add = open(addresses, AddAddressActivity.class);
        // The form is ready once the loading dialog for the cities is gone.
        waitUntil("the cities", () -> !loading());
        type(add.findViewById(R.id.address1PizzalinkEditText), "Mattenweg 5");
        type(add.findViewById(R.id.postcodePizzalinkEditText), "5405");
        click(add.findViewById(R.id.addNewAddressButton));
        // A valid street and postcode are still refused without a chosen city.
        waitForDialog(add.getString(R.string.alert_fill_all_fields)).dismiss();
        click(add.findViewById(R.id.cityPizzalinkDropdown));
        pickFromList("Dättwil");
        type(add.findViewById(R.id.postcodePizzalinkEditText), "540");
        click(add.findViewById(R.id.addNewAddressButton));
        // With the city chosen, the three-digit postcode is what gets refused.
        waitForDialog(add.getString(R.string.alert_invalid_post_code));
        // Neither refused attempt reached the server.
        assertFalse(ask("baden", "getAddresses", token()).get("data").toString().contains("Mattenweg 5"));
    }

    @Test
    public void theNotificationSwitchGoesOffAndOnAndShowsTheStoredState() {
        MainActivity main = profile();
        // The first start allowed notifications.
        waitUntil("the switch on", () -> notificationSwitch(main).isChecked());
        // Each pass flips the switch, waits until its state is stored, then leaves the profile and
        // reopens it, so the checked state is the one the profile reloads, not just the tapped
        // widget.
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
        MainActivity main = profile();
        click(main.findViewById(R.id.changePostCodeLayout));
        SplashActivity splash = next(main, SplashActivity.class);
        // Changing the store finishes the main screen instead of leaving it behind the start
        // screen.
        assertTrue(main.isFinishing());
        // The session belongs to the first store: the second one asks to log in.
        loginAtWettingen(splash);
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndInTheApp() {
        MainActivity main = profile();
        String token = token();
        SplashActivity splash = logOut(main);
        // The old token is refused by the server after logging out, answering with error_code 1.
        assertEquals(1, ask("baden", "getCustomerInfo", token).get("error_code").getAsInt());
        // Choosing the same store again asks for a login, so the app's session is gone too.
        chooseStore(splash, "5400");
        next(splash, LoginActivity.class);
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        // After this restart the app's stored token no longer works on the server.
        restartShop();
        click(main.findViewById(R.id.action_history));
        // The refused token sends the user to the login screen, finishes the main screen and
        // clears the app's session.
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        submitLogin(login, "test@example.com", "secret");
        MainActivity again = next(login, MainActivity.class);
        click(again.findViewById(R.id.action_history));
        // Logging in again restores the history, with the same seeded order first.
        assertEquals("1 May 2024", text(waitForRows(again, R.id.orderHistoryRecyclerView, 2).get(0), R.id.orderDateTextView));
    }

    @Test
    public void aRefusedProfileLeavesNoLoadingDialog() {
        MainActivity main = profile();
        // With notifications off, loading the profile changes no switch, so only the profile call
        // closes its loading dialog.
        click(notificationSwitch(main));
        waitUntil("the tag deleted", () -> !loading());
        click(main.findViewById(R.id.action_history));
        waitUntil("the history", () -> !loading());
        restartShop();
        click(main.findViewById(R.id.action_profile));
        next(main, LoginActivity.class);
        // The profile call was refused, yet its loading dialog was closed.
        assertFalse(loading());
    }

    /**
     * Checks only the first two cart rows: the repeated Margherita with its size and extra, then
     * the drink.
     */
    private static void assertCartHoldsTheSeededOrder(MainActivity main) {
        List<View> cart = waitForRows(main, R.id.cartRecyclerView, 3);
        assertEquals("2 x Margherita", text(cart.get(0), R.id.cartProductCountTextView) + " " + text(cart.get(0), R.id.cartProductNameTextView));
        assertEquals("Grösse\nGross (40 cm)\nExtras\nExtra Käse", text(cart.get(0), R.id.cartProductInfoTextView));
        assertEquals("1 x Coca-Cola 0.5 l", text(cart.get(1), R.id.cartProductCountTextView) + " " + text(cart.get(1), R.id.cartProductNameTextView));
    }

    /** From the start, logged in to Baden, on the profile tab. */
    private static MainActivity profile() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        openProfile(main);
        return main;
    }

    /**
     * Also used to reopen the tab, so callers get a profile reloaded from the server.
     */
    private static void openProfile(MainActivity main) {
        click(main.findViewById(R.id.action_profile));
        // The profile loads the customer, then the vouchers.
        waitUntil("the profile", () -> main.findViewById(R.id.personalCouponCodesRecyclerView) != null
                && main.findViewById(R.id.personalCouponCodesRecyclerView).getVisibility() == View.VISIBLE);
    }

    /** Taps an entry of the profile shown, to the screen it opens. */
    private static <T extends Activity> T openFromProfile(MainActivity main, int entryId, Class<T> type) {
        // The entry is tapped on the profile already shown; open() returns the activity of the
        // given type that the tap started.
        click(main.findViewById(entryId));
        return open(main, type);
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

    /** The trash icon of the first address, answered in its confirmation. */
    private static void deleteFirstAddress(MyAddressesActivity addresses, DialogAction answer) {
        // Uses rows() rather than waitForRows(), so the list must already be shown when this is
        // called.
        click(rows(addresses, R.id.myAddressesRecyclerView).get(0).findViewById(R.id.deleteAddressImageView));
        // The answer decides the outcome: NEGATIVE keeps the address, POSITIVE deletes it.
        press(waitForDialog(addresses.getString(R.string.alert_delete_address)), answer);
    }

    /** Logs out from the open profile, to the start screen the app opens. */
    private static SplashActivity logOut(MainActivity main) {
        click(main.findViewById(R.id.logoutLayout));
        press(waitForDialog(main.getString(R.string.alert_logout)), DialogAction.POSITIVE);
        // Logging out leads to the start screen, where a store must be chosen again.
        SplashActivity splash = next(main, SplashActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        return splash;
    }

    /**
     * Joins the five voucher fields with single spaces, in the order the expected strings use.
     */
    private static String voucher(View row) {
        return text(row, R.id.personalCouponCodeTextView) + " " + text(row, R.id.personalCouponTotalAmountTextView) + " "
                + text(row, R.id.personalCouponUsedAmountTextView) + " " + text(row, R.id.personalCouponRemainingAmountTextView) + " "
                + text(row, R.id.personalCouponStatusTextView);
    }

    /**
     * The cast throws ClassCastException if the id does not name an AppInfoView.
     */
    private static String info(Activity activity, int id) {
        return ((AppInfoView) activity.findViewById(id)).getText();
    }

    /** The email the server keeps for the logged-in customer. */
    private String storedEmail() {
        // Read from the server with the current token, so it shows whether an update was actually
        // saved there.
        return ask("baden", "getCustomerInfo", token()).getAsJsonObject("data").get("email").getAsString();
    }
}
