/*
 * Robolectric tests of the login and registration screens, run against a shop server reached
 * through the shared AppTest helpers. Each test either starts the app at a postcode's store or
 * prepares server state first with ask(), which sends a named call for a store with a token and
 * key/value pairs. It then drives the screens by typing, clicking and answering dialogs, and
 * checks the next activity, the session flag in SessionHelper, and the server's answers. The
 * private helpers build the common paths: the guest main screen, the registration screen with its
 * cities loaded, and a fully filled registration.
 */
package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;

import androidx.fragment.app.Fragment;

import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.RegisterActivity;
import ch.jalsarix.android.fragment.MenuFragment;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.view.AppEditText;
import ch.jalsarix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 to 4: log in, continue as a guest, forgot password, register. */
public class LoginTest extends AppTest {

    /**
     * Order matters: fill() types its i-th value into the i-th id here, so the sequence is first
     * name, last name, telephone, email, password, confirmation, street, postcode.
     */
    private static final int[] REGISTER_FIELDS = { R.id.firstnamePizzalinkEditText, R.id.lasstnamePizzalinkEditText,
            R.id.telephonePizzalinkEditText, R.id.emailPizzalinkEditText, R.id.passwordPizzalinkEditText,
            R.id.passwordAgainPizzalinkEditText, R.id.address1PizzalinkEditText, R.id.postcodePizzalinkEditText };

    @Test
    public void aCustomerLogsInToTheMainScreenWithTheCartFromTheServer() {
        // The token comes from a direct server login, so the cart is filled on the server before
        // the app ever logs in and must be fetched by it.
        String token = ask("baden", "login", "", "email", "test@example.com", "password", "secret")
                .getAsJsonObject("data").getAsJsonObject("token").get("token").getAsString();
        ask("baden", "addProductsToBasket", token, "product_id", "1", "quantity", "2", "option[101]", "1012");
        ask("baden", "addProductsToBasket", token, "product_id", "2", "quantity", "1", "option[201]", "2011");

        MainActivity main = logIn("5400", "test@example.com", "secret");
        // Two products were added with quantities 2 and 1, yet the badge reads 2: it counts cart
        // lines, not pieces.
        assertEquals(View.VISIBLE, main.findViewById(R.id.badgeLayout).getVisibility());
        assertEquals("2", text(main, R.id.badgeTextView));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cartTotalRelativeLayout).getVisibility());
        assertEquals("CHF 62.50", text(main, R.id.cartTotalTextView));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheScreen() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        submitLogin(login, "test@example.com", "Secret");
        press(waitForDialog("E-Mail-Adresse oder Passwort ist falsch."), DialogAction.POSITIVE);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SessionHelper.isCustomerLoggedIn());
    }

    @Test
    public void theLoginScreenChecksTheEmailAndPasswordItselfAndSendsNothing() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so this passes for plain text
        // whatever variation, such as an email variation, is set on the field.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((AppEditText) login.findViewById(R.id.emailPizzalinkEditText)).getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        // With the email still empty, even the forgot-password link reports missing fields before
        // any email check.
        assertOwnAlert(login.findViewById(R.id.forgotPasswordTextView), login.getString(R.string.alert_fill_all_fields));
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example");
        assertOwnAlert(login.findViewById(R.id.forgotPasswordTextView), login.getString(R.string.alert_invalid_email));
        // An email without a top-level domain is refused by both the link and the login button.
        assertOwnAlert(login.findViewById(R.id.loginButton), login.getString(R.string.alert_invalid_email));
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example.com");
        // Once the email is valid, the login button still needs the empty password, while the
        // forgot-password link asked for the email only.
        assertOwnAlert(login.findViewById(R.id.loginButton), login.getString(R.string.alert_fill_all_fields));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginHoldsOnlyForTheStoreItWasMadeFor() {
        // This account is created on the Baden store only, so its credentials exist nowhere else.
        ask("baden", "signUp", "", "firstname", "Nur", "lastname", "Baden", "telephone", "0560000000", "email", "nur.baden@example.com",
                "password", "baden1", "password1", "baden1", "address_1", "Badstrasse 2", "address_2", "", "city", "Baden",
                "postcode", "5400", "country_id", "1", "zone_id", "1");
        // A working Baden session exists before the store changes, so the later logged-out state
        // is due to the store switch.
        logIn("5400", "test@example.com", "secret");

        // The customer of Baden chooses Wettingen: its login does not hold there.
        LoginActivity login = loginAtWettingen(startApp());
        assertFalse(SessionHelper.isCustomerLoggedIn());

        // Nor do the credentials of a customer who registered in Baden only.
        submitLogin(login, "nur.baden@example.com", "baden1");
        waitForDialog("E-Mail-Adresse oder Passwort ist falsch.");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aGuestContinuesToTheMainScreenAndIsAskedToLogInForTheHistory() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        // The back icon is hidden on the first login screen, which has nothing behind it to return
        // to.
        assertEquals(View.GONE, login.findViewById(R.id.backIcon).getVisibility());
        click(login.findViewById(R.id.continueWithoutLoginTextView));
        MainActivity main = guestMainScreen(login);

        click(main.findViewById(R.id.action_history));
        press(waitForDialog(main.getString(R.string.need_to_login_for_that_part)), DialogAction.POSITIVE);
        LoginActivity again = next(main, LoginActivity.class);
        // Opened from the main screen, the login screen shows a back icon that finishes it alone
        // and leaves the guest's main screen open.
        assertEquals(View.VISIBLE, again.findViewById(R.id.backIcon).getVisibility());
        click(again.findViewById(R.id.backIcon));
        assertTrue(again.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theHistoryCartAndProfileAskAGuestToLogInAndKeepTheMenu() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        click(login.findViewById(R.id.continueWithoutLoginTextView));
        MainActivity main = guestMainScreen(login);
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        Fragment menu = shown(main);
        assertTrue(menu instanceof MenuFragment);

        // Each of these controls needs a customer; the neutral answer closes the prompt, and
        // afterwards the menu tab stays selected and the very same fragment instance is still
        // shown, not a fresh one.
        for (int tab : new int[] { R.id.action_history, R.id.shoppingCartButtonLayout, R.id.action_empty, R.id.action_profile }) {
            click(main.findViewById(tab));
            press(waitForDialog(main.getString(R.string.need_to_login_for_that_part)), DialogAction.NEUTRAL);
            assertEquals(R.id.action_menu, tabs.getSelectedItemId());
            assertSame(menu, shown(main));
        }
        // The prompt's register button opens the registration.
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        press(waitForDialog(main.getString(R.string.need_to_login_for_that_part)), DialogAction.NEGATIVE);
        next(main, RegisterActivity.class);
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example.com");
        click(login.findViewById(R.id.forgotPasswordTextView));
        // The dialog text is the server's own answer, in German, not an app string.
        press(waitForDialog("Wir haben Ihnen eine E-Mail zum Zurücksetzen Ihres Passworts gesendet."), DialogAction.POSITIVE);

        type(login.findViewById(R.id.emailPizzalinkEditText), "niemand@example.com");
        click(login.findViewById(R.id.forgotPasswordTextView));
        waitForDialog("Diese E-Mail-Adresse ist nicht registriert.");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewCustomerRegistersAndIsLoggedIn() {
        // Only the email varies between registrations, so passing the seeded customer's email
        // makes the server refuse it.
        RegisterActivity register = registerAnna("anna@example.com");
        MainActivity main = next(register, MainActivity.class);
        assertTrue(register.isFinishing());
        assertTrue(SessionHelper.isCustomerLoggedIn());

        // The profile comes from the server with the token the registration issued.
        click(main.findViewById(R.id.action_profile));
        // The profile view exists only after the tab is built, so the null check comes before the
        // cast and the text comparison.
        waitUntil("the new customer's profile", () -> main.findViewById(R.id.emailPizzalinkInfoLayout) != null
                && ((AppInfoView) main.findViewById(R.id.emailPizzalinkInfoLayout)).getText().equals("anna@example.com"));
        assertEquals("Muster", ((AppInfoView) main.findViewById(R.id.lastnamePizzalinkInfoLayout)).getText());
        // The address from the registration form is stored on the server under the new customer's
        // token.
        assertEquals("Mattenweg 3 1 2", address(ask("baden", "getAddresses", token()).getAsJsonArray("data").get(0).getAsJsonObject()));
    }

    @Test
    public void anIncompleteRegistrationShowsTheAppsAlertAndSendsNothing() {
        RegisterActivity register = registerScreen();
        View registerButton = register.findViewById(R.id.registerButton);
        // Each fault here is hidden behind an earlier one: an empty first name, an email without a
        // domain, passwords differing only in case, and a three-digit postcode. Fixing them one at
        // a time shows the checks run in that order.
        fill(register, "", "Muster", "0561234567", "anna@example", "geheim", "Geheim", "Mattenweg 3", "540");
        assertOwnAlert(registerButton, register.getString(R.string.alert_fill_all_fields));
        type(register.findViewById(R.id.firstnamePizzalinkEditText), "Anna");
        assertOwnAlert(registerButton, register.getString(R.string.alert_invalid_email));
        type(register.findViewById(R.id.emailPizzalinkEditText), "anna@example.com");
        assertOwnAlert(registerButton, register.getString(R.string.alert_passwords_not_matched));
        type(register.findViewById(R.id.passwordAgainPizzalinkEditText), "geheim");
        assertOwnAlert(registerButton, register.getString(R.string.alert_invalid_post_code));
        type(register.findViewById(R.id.postcodePizzalinkEditText), "5405");
        // Everything typed, but no city chosen.
        assertOwnAlert(registerButton, register.getString(R.string.alert_fill_all_fields));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessageAndStays() {
        RegisterActivity register = registerAnna("test@example.com");
        waitForDialog("Diese E-Mail-Adresse ist bereits registriert.");
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(SessionHelper.isCustomerLoggedIn());
    }

    /** The guest main screen the login screen opened, with the default category's products loaded. */
    private static MainActivity guestMainScreen(LoginActivity login) {
        MainActivity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The six pizzas of the default category and its subcategories, and the grid's spacer row.
        waitForRows(main, R.id.menuProductRecyclerView, 6 + 1);
        // A guest has no cart, so both the badge and the cart total stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.badgeLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cartTotalRelativeLayout).getVisibility());
        return main;
    }

    /** RegisterActivity as a user reaches it: the login screen's register link, the cities loaded. */
    private static RegisterActivity registerScreen() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        click(login.findViewById(R.id.registerTextView));
        RegisterActivity register = next(login, RegisterActivity.class);
        // The cities load behind a dialog; the screen is ready only once a dialog exists and has
        // been closed again.
        waitUntil("the cities", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return register;
    }

    /** From the start, registers Anna with that email: all fields filled, the city chosen. */
    private static RegisterActivity registerAnna(String email) {
        RegisterActivity register = registerScreen();
        fill(register, "Anna", "Muster", "0561234567", email, "geheim", "geheim", "Mattenweg 3", "5405");
        click(register.findViewById(R.id.cityPizzalinkDropdown));
        // The city is picked from the dropdown list; typing the postcode alone does not set it.
        pickFromList("Dättwil");
        pickCountryAndZone(register, "Zürich");
        click(register.findViewById(R.id.registerButton));
        return register;
    }

    /**
     * Fills REGISTER_FIELDS in order; fewer values leave the later fields as they are, and more
     * than eight would throw ArrayIndexOutOfBoundsException.
     */
    private static void fill(RegisterActivity register, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(register.findViewById(REGISTER_FIELDS[i]), values[i]);
        }
    }
}
