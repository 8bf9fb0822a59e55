package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.jalsarix.android.activity.CampaignProductDetailsActivity;
import ch.jalsarix.android.activity.CampaignProductListActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.ProductDetailsActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.model.cart.CartInfoModel;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 7 and 8: the cart with its lines, removal, clearing and continue; the pizzapass and kebappass offers. */
public class CartTest extends AppTest {

    private static final String PIZZAPASS_OFFER = "10 Pizzen", KEBAPPASS_OFFER = "10 Kebabs";

    @Test
    public void theCartListsTheServersLinesRemovesOneAndContinuesToTheOrder() {
        // Wettingen's customer holds 4 pizzas and 2 kebabs on the passes: the cart offers no campaign.
        MainActivity main = logInToWettingen();
        addFromMenu(main, "Salami", 1);
        addFromMenu(main, "Margherita", 2);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        waitUntil("the cart's lines", () -> cartNames(main).size() == 2);
        assertNoOffer();
        assertEquals(Arrays.asList("Margherita", "Salami"), cartNames(main));
        assertEquals(Arrays.asList("2 x ", "1 x "), cartTexts(main, R.id.cartProductCountTextView));
        assertEquals(Arrays.asList("CHF 34.-", "CHF 19.50"), cartTexts(main, R.id.cartProductTotalPriceTextView));
        assertEquals("TOTAL", text(main, R.id.cartTotalLabelTextView));
        assertEquals("CHF 53.50", text(main, R.id.cartProductTotalTextView));
        assertEquals("2", text(main, R.id.badgeTextView));

        removeLine(main, "Salami");
        waitUntil("the cart without Salami", () -> cartNames(main).equals(Arrays.asList("Margherita")));
        assertEquals("CHF 34.-", text(main, R.id.cartProductTotalTextView));
        assertEquals("1", text(main, R.id.badgeTextView));

        click(main.findViewById(R.id.continueCartButton));
        CartInfoModel cart = (CartInfoModel) next(main, CreateOrderActivity.class).getIntent().getSerializableExtra("cartInfoModel");
        assertEquals(1, cart.getProducts().size());
        assertEquals("CHF 34.00", cart.getCartTotalModel().getText());
    }

    @Test
    public void anAcceptedPizzapassOfferAddsTheChosenPizzaFreeAndGoesWithTheOrder() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        addFromMenu(main, "Margherita", 1);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.POSITIVE);
        CampaignProductListActivity list = open(main, CampaignProductListActivity.class);
        RecyclerView products = list.findViewById(R.id.campaignProductRecyclerView);
        waitUntil("the campaign's products", () -> texts(products, R.id.productNameTextView).size() == 2);
        assertEquals(Arrays.asList("Pizzapass Margherita", "Pizzapass Salami"), texts(products, R.id.productNameTextView));
        click(row(products, R.id.productNameTextView, "Pizzapass Salami"));
        CampaignProductDetailsActivity details = open(list, CampaignProductDetailsActivity.class);
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Pizzapass Salami wurde in den Warenkorb gelegt"), DialogAction.POSITIVE);
        back(details, list);
        back(list, main);

        // Back in the cart: the free pizza is a line of its own, taken off the total (16.00 + 18.50 - 18.50).
        waitUntil("the cart with the free pizza", () -> cartNames(main).size() == 2);
        assertEquals(Arrays.asList("Margherita", "Pizzapass Salami"), cartNames(main));
        assertEquals("CHF 16.-", text(main, R.id.cartProductTotalTextView));
        assertEquals("2", text(main, R.id.badgeTextView));
        press(waitForDialog(KEBAPPASS_OFFER), DialogAction.NEGATIVE);
        assertNoOffer();

        click(main.findViewById(R.id.continueCartButton));
        CartInfoModel cart = (CartInfoModel) next(main, CreateOrderActivity.class).getIntent().getSerializableExtra("cartInfoModel");
        assertTrue(cart.isPizzapassCampaignUsed());
        assertFalse(cart.isKebappassCampaignUsed());
    }

    @Test
    public void decliningPizzapassOffersKebappassWhoseFreeLineLeavesWithItsDiscount() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        addFromMenu(main, "Margherita", 1);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.NEGATIVE);
        press(waitForDialog(KEBAPPASS_OFFER), DialogAction.POSITIVE);
        CampaignProductListActivity list = open(main, CampaignProductListActivity.class);
        click(row(list.findViewById(R.id.campaignProductRecyclerView), R.id.productNameTextView, "Kebappass Döner"));
        CampaignProductDetailsActivity details = open(list, CampaignProductDetailsActivity.class);
        // A campaign product starts with no sauce chosen, and one is required.
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Sauce " + details.getString(R.string.no_options_selected_part)), DialogAction.POSITIVE);
        click(row(details.findViewById(R.id.recyclerView1), R.id.productOptionRadioButton, "Scharf"));
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Kebappass Döner wurde in den Warenkorb gelegt"), DialogAction.POSITIVE);
        back(details, list);
        back(list, main);

        waitUntil("the cart with the free kebab", () -> cartNames(main).size() == 2);
        assertEquals(Arrays.asList("Margherita", "Kebappass Döner"), cartNames(main));
        assertTrue(cartTexts(main, R.id.cartProductInfoTextView).get(1).contains("Scharf"));
        assertEquals("CHF 16.-", text(main, R.id.cartProductTotalTextView));
        // Pizzapass is still unused, so it is offered again; kebappass, now in the cart, is not.
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.NEGATIVE);
        assertNoOffer();

        // Removing the free kebab takes its discount with it: the total stays 16.00, not 3.00.
        removeLine(main, "Kebappass Döner");
        waitUntil("the cart without the free kebab", () -> cartNames(main).equals(Arrays.asList("Margherita")));
        assertEquals("CHF 16.-", text(main, R.id.cartProductTotalTextView));
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.NEGATIVE);
        waitForDialog(KEBAPPASS_OFFER);
    }

    @Test
    public void anEmptyCartOffersNothingAndClearingAsksFirst() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        waitUntil("the empty cart", () -> main.findViewById(R.id.noProductsOnCartTextView).getVisibility() == View.VISIBLE);
        assertNoOffer();
        assertEquals(View.GONE, main.findViewById(R.id.cartInfoLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.badgeLayout).getVisibility());

        click(main.findViewById(R.id.action_menu));
        addFromMenu(main, "Margherita", 1);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.NEGATIVE);
        // Declining kebappass, the last check, leads nowhere.
        press(waitForDialog(KEBAPPASS_OFFER), DialogAction.NEGATIVE);
        assertNoOffer();

        click(main.findViewById(R.id.clearCartButton));
        press(waitForDialog(main.getString(R.string.alert_clear_cart)), DialogAction.NEGATIVE);
        assertEquals(Arrays.asList("Margherita"), cartNames(main));
        click(main.findViewById(R.id.clearCartButton));
        press(waitForDialog(main.getString(R.string.alert_clear_cart)), DialogAction.POSITIVE);
        waitUntil("the cleared cart", () -> main.findViewById(R.id.noProductsOnCartTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.cartRecyclerView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cartInfoLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.badgeLayout).getVisibility());

        // The server's basket is empty too: the cart opened afresh shows the empty view again.
        main.reopenCartFragment();
        waitUntil("the cart reloaded", () -> main.findViewById(R.id.noProductsOnCartTextView).getVisibility() == View.VISIBLE);
        assertNoOffer();
    }

    /** Like logIn, for the store of 5430, whose welcome message comes first. */
    private static MainActivity logInToWettingen() {
        SplashActivity splash = startApp();
        click(splash.findViewById(R.id.choosePostCodeLayout));
        pickFromList("5430");
        click(splash.findViewById(R.id.choosePostCodeButton));
        press(waitForDialog("Willkommen"), DialogAction.POSITIVE);
        LoginActivity login = next(splash, LoginActivity.class);
        type(login.findViewById(R.id.emailPizzalinkEditText), "test@example.com");
        type(login.findViewById(R.id.passwordPizzalinkEditText), "secret");
        click(login.findViewById(R.id.loginButton));
        return next(login, MainActivity.class);
    }

    /** From the menu grid through the product's details (preselected options), as many as asked. */
    private static void addFromMenu(MainActivity main, String name, int quantity) {
        click(row(main.findViewById(R.id.menuProductRecyclerView), R.id.productNameTextView, name));
        ProductDetailsActivity details = open(main, ProductDetailsActivity.class);
        for (int i = 1; i < quantity; i++) {
            click(details.findViewById(R.id.increaseProductCountImageView));
        }
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog(name + " wurde in den Warenkorb gelegt"), DialogAction.POSITIVE);
        back(details, main);
    }

    /** The trash icon of the line, its confirmation, and the "removed" message, which reopens the cart. */
    private static void removeLine(MainActivity main, String name) {
        click(row(main.findViewById(R.id.cartRecyclerView), R.id.cartProductNameTextView, name).findViewById(R.id.removeProductFromCartImageView));
        press(waitForDialog(main.getString(R.string.alert_remove_prdocut_from_cart)), DialogAction.POSITIVE);
        press(waitForDialog(main.getString(R.string.product_removed_from_cart)), DialogAction.POSITIVE);
    }

    /** Waits for the end of the cart's campaign checks and asserts that they left no dialog open. */
    private static void assertNoOffer() {
        waitUntil("the campaign checks", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    private static List<String> cartNames(MainActivity main) {
        return cartTexts(main, R.id.cartProductNameTextView);
    }

    /** The cart currently shown (reopening replaces it) with the texts of one view of each line. */
    private static List<String> cartTexts(MainActivity main, int textId) {
        return texts(main.findViewById(R.id.cartRecyclerView), textId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of one view in each row, in the order shown, with every row laid out. */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = row.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View row(RecyclerView list, int textId, String text) {
        waitUntil("a row \"" + text + "\"", () -> texts(list, textId).contains(text));
        for (View row : rows(list)) {
            TextView view = row.findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Opens the screen the given one starts; the host pauses and stops the first one meanwhile. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        T opened = next(from, type);
        controller(from).pause().stop();
        return opened;
    }

    /** The finished screen's result goes to the one below it, which comes back to the front, as the host does it. */
    private static void back(Activity finished, Activity below) {
        assertTrue(finished.isFinishing());
        controller(finished).pause();
        controller(below).restart();
        shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        controller(below).resume();
        controller(finished).stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<?> controller(Activity activity) {
        try {
            Field field = ShadowActivity.class.getDeclaredField("controller");
            field.setAccessible(true);
            return (ActivityController<?>) field.get(shadowOf(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
