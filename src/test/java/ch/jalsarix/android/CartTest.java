package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import ch.jalsarix.android.activity.CampaignProductDetailsActivity;
import ch.jalsarix.android.activity.CampaignProductListActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.model.cart.CartInfoModel;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        assertEquals(Arrays.asList("2 x", "1 x"), texts(main, R.id.cartRecyclerView, R.id.cartProductCountTextView));
        assertEquals(Arrays.asList("CHF 34.-", "CHF 19.50"), texts(main, R.id.cartRecyclerView, R.id.cartProductTotalPriceTextView));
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
        MainActivity main = cartWithAMargherita();
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.POSITIVE);
        CampaignProductListActivity list = open(main, CampaignProductListActivity.class);
        waitUntil("the campaign's products", () -> texts(list, R.id.campaignProductRecyclerView, R.id.productNameTextView).size() == 2);
        assertEquals(Arrays.asList("Pizzapass Margherita", "Pizzapass Salami"), texts(list, R.id.campaignProductRecyclerView, R.id.productNameTextView));
        CampaignProductDetailsActivity details = openFreeProduct(list, "Pizzapass Salami");
        addFreeProduct(main, list, details, "Pizzapass Salami");
        // Back in the cart: the free pizza is a line of its own, taken off the total (16.00 + 18.50 - 18.50).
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
        MainActivity main = cartWithAMargherita();
        press(waitForDialog(PIZZAPASS_OFFER), DialogAction.NEGATIVE);
        press(waitForDialog(KEBAPPASS_OFFER), DialogAction.POSITIVE);
        CampaignProductListActivity list = open(main, CampaignProductListActivity.class);
        CampaignProductDetailsActivity details = openFreeProduct(list, "Kebappass Döner");
        // A campaign product starts with no sauce chosen, and one is required.
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Sauce " + details.getString(R.string.no_options_selected_part)), DialogAction.POSITIVE);
        // The shown price keeps the extra when the sauce is chosen after it, as the cart's line does.
        click(row(details, R.id.recyclerView2, R.id.productOptionCheckBox, "Käse"));
        click(row(details, R.id.recyclerView1, R.id.productOptionRadioButton, "Scharf"));
        assertEquals("CHF 14.-", text(details, R.id.productPriceTextView));
        addFreeProduct(main, list, details, "Kebappass Döner");
        assertTrue(texts(main, R.id.cartRecyclerView, R.id.cartProductInfoTextView).get(1).contains("Scharf"));
        assertEquals("CHF 14.-", texts(main, R.id.cartRecyclerView, R.id.cartProductTotalPriceTextView).get(1));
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
        LoginActivity login = loginAtWettingen(startApp());
        submitLogin(login, "test@example.com", "secret");
        return next(login, MainActivity.class);
    }

    /** Logged in to Baden, a Margherita from the menu in the cart, which is shown (and starts its campaign checks). */
    private static MainActivity cartWithAMargherita() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        addFromMenu(main, "Margherita", 1);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        return main;
    }

    /** Taps the product in the campaign's list, to its details. */
    private static CampaignProductDetailsActivity openFreeProduct(CampaignProductListActivity list, String name) {
        click(row(list, R.id.campaignProductRecyclerView, R.id.productNameTextView, name));
        return open(list, CampaignProductDetailsActivity.class);
    }

    /** Adds the free product shown and goes back through its list to the cart, which then holds it after the Margherita. */
    private static void addFreeProduct(MainActivity main, CampaignProductListActivity list, CampaignProductDetailsActivity details, String name) {
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog(name + " wurde in den Warenkorb gelegt"), DialogAction.POSITIVE);
        back(details, list);
        back(list, main);
        waitUntil("the cart with " + name, () -> cartNames(main).size() == 2);
        assertEquals(Arrays.asList("Margherita", name), cartNames(main));
    }

    /** The trash icon of the line, its confirmation, and the "removed" message, which reopens the cart. */
    private static void removeLine(MainActivity main, String name) {
        click(row(main, R.id.cartRecyclerView, R.id.cartProductNameTextView, name).findViewById(R.id.removeProductFromCartImageView));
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
        return texts(main, R.id.cartRecyclerView, R.id.cartProductNameTextView);
    }
}
