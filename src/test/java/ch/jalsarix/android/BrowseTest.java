/*
 * Drives the app through Robolectric against the local shop server that AppTest sets up. It enters
 * either as a guest, through the login screen's link, or as a logged-in customer, then checks what
 * the drawer, menu grid, bottom tabs, product details and store info show. Each test chains
 * AppTest's waiting steps (open a screen, wait for its rows or fragment, click, wait again), since
 * server answers are handled only while the main looper is idled. The private helpers here read
 * views. grid waits for a product count plus one spacer row. option picks a row of one of the two
 * option lists. basket asks the server directly for the stored cart lines, to compare them with
 * the screen.
 */
package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.ProductDetailsActivity;
import ch.jalsarix.android.fragment.CartFragment;
import ch.jalsarix.android.fragment.MenuFragment;
import ch.jalsarix.android.fragment.OrderHistoryFragment;
import ch.jalsarix.android.fragment.ProductFragment;
import ch.jalsarix.android.fragment.ProfileFragment;
import ch.jalsarix.android.fragment.StoreInfoFragment;
import ch.jalsarix.android.view.AppToolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 5, 6 and 16: browse the menu, a product's details into the cart, the store info. */
public class BrowseTest extends AppTest {

    // Job 5: the drawer lists the categories; each kind of category opens its screen.
    @Test
    public void aGuestBrowsesTheCategoriesFromTheDrawer() {
        MainActivity main = guest();
        assertEquals("Pizza", title(main));
        // Six products plus the spacer row, so grid waits for seven adapter items before reading
        // the names.
        assertEquals(Arrays.asList("Diavola", "Margherita", "Pizza Tartufo", "Prosciutto", "Salami", "Wunschpizza"), grid(main, 6));

        openDrawer(main);
        List<String> rows = new ArrayList<>();
        // Only the first shown text of each row is kept, so top categories and their subcategories
        // come out in one flat list, in drawer order, with the version row last.
        for (View row : rows(main, R.id.navigationMenuRecyclerView)) {
            rows.add(shownTexts(row).get(0));
        }
        assertEquals(Arrays.asList("Pizza", "Pizza Klassiker", "Pizza Spezial", "Kebab", "Döner", "Dürüm", "Menüs",
                "Getränke", "Softdrinks", "Bier", "Pizza des Monats", "v1.0"), rows);

        // Subcategory rows are matched by subcategoryNameItem; top categories go through
        // chooseCategory, which matches categoryNameItem. The drawer must then slide shut, and
        // drawer(main, false) draws frames until it has.
        click(row(main, R.id.navigationMenuRecyclerView, R.id.subcategoryNameItem, "Pizza Klassiker"));
        drawer(main, false);
        assertEquals(Arrays.asList("Margherita", "Prosciutto", "Salami"), grid(main, 3));
        assertEquals("Pizza Klassiker", title(main));

        // A special category shows its one product.
        chooseCategory(main, "Pizza des Monats");
        assertTrue(shown(main) instanceof ProductFragment);
        // The special category's list holds two items for its one product, and only the first is
        // read.
        assertEquals(Arrays.asList("Pizza Tartufo", "Pizza des Monats: Mozzarella, Trüffelcreme, Rucola", "CHF 21.-"),
                shownTexts(waitForRows(main, R.id.customProductRecyclerView, 2).get(0)));

        // The version row opens nothing.
        Fragment special = shown(main);
        chooseCategory(main, "v1.0");
        assertSame(special, shown(main));
    }

    // Job 5: the tabs switch screens for a customer, the centre cart button included.
    @Test
    public void theTabsAndTheCartButtonSwitchScreensForACustomer() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        click(main.findViewById(R.id.action_history));
        waitForFragment(main, OrderHistoryFragment.class);
        // The cart total bar is hidden on the history tab. It must be visible again once the menu
        // tab is back, as checked at the end.
        assertEquals(View.GONE, main.findViewById(R.id.cartTotalRelativeLayout).getVisibility());
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        waitForFragment(main, CartFragment.class);
        // The centre button shows the cart by selecting the action_empty item, not one of the
        // labelled tabs.
        assertEquals(R.id.action_empty, nav(main).getSelectedItemId());
        click(main.findViewById(R.id.action_profile));
        waitForFragment(main, ProfileFragment.class);
        click(main.findViewById(R.id.action_info));
        waitForFragment(main, StoreInfoFragment.class);
        // Its late answer would set its title over the next screen's.
        waitUntil("the store info", () -> "Pizzeria Baden".equals(title(main)));
        click(main.findViewById(R.id.action_menu));
        waitForFragment(main, MenuFragment.class);
        // The menu sets its title again only after the store info answer has come, which the wait
        // above ensures.
        assertEquals("Pizza", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cartTotalRelativeLayout).getVisibility());
        assertEquals(R.id.action_menu, nav(main).getSelectedItemId());
    }

    // Job 6: a customer chooses options and a quantity; the server stores the line, the main screen shows it.
    @Test
    public void aCustomerAddsAProductWithOptionsToTheCart() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        // Waiting for the grid first makes openProduct find menuProductRecyclerView. Before the
        // menu fragment has its views, openProduct would pick the special category's list id
        // instead.
        grid(main, 6);
        ProductDetailsActivity details = openProduct(main, "Margherita");
        assertEquals("Margherita", text(details, R.id.productNameTextView));
        assertEquals("CHF 16.-", price(details));
        assertEquals("Tomaten, Mozzarella, Oregano", text(details, R.id.productDescriptionTextView));
        assertEquals(View.GONE, details.findViewById(R.id.wunschpizzaAlertTextView).getVisibility());
        assertEquals("Grösse", text(details, R.id.recycler1HeaderTextView));
        assertEquals(Arrays.asList("Normal (30 cm)", "+ CHF 0.-"), shownTexts(option(details, 1, 0)));
        // The first size value is preset, so the base price of 16 already counts a size.
        assertTrue(checked(option(details, 1, 0)));
        assertEquals("Extras", text(details, R.id.recycler2HeaderTextView));
        // The fourth Extras value carries the "-" prefix and lowers the price.
        assertEquals(Arrays.asList("Ohne Zwiebeln", "- CHF 0.50"), shownTexts(option(details, 2, 3)));

        click(option(details, 2, 0));
        assertTrue(checked(option(details, 2, 0)));
        // Extra Käse adds 2: 16 + 2 = 18.
        assertEquals("CHF 18.-", price(details));
        // Sizes are radios: picking Gross (40 cm) unchecks Normal and adds 6.
        click(option(details, 1, 1));
        assertFalse(checked(option(details, 1, 0)));
        assertTrue(checked(option(details, 1, 1)));
        click(details.findViewById(R.id.increaseProductCountImageView));
        assertEquals("2", text(details, R.id.productCountTextView));

        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Margherita wurde in den Warenkorb gelegt."), DialogAction.POSITIVE);
        back(details, main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.badgeLayout).getVisibility());
        // The badge counts cart lines, not pieces: one line of quantity 2 shows 1.
        assertEquals("1", text(main, R.id.badgeTextView));
        // (16 + 6 + 2) × 2 = 48.
        assertEquals("CHF 48.-", text(main, R.id.cartTotalTextView));

        // Asks the server directly, so the check covers what was posted, not the app's local copy.
        JsonObject line = basket().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("1", line.get("product_id").getAsString());
        assertEquals("2", line.get("quantity").getAsString());
        // The server keeps the chosen values by option name, size list first, then extras.
        assertEquals("[{\"name\":\"Grösse\",\"value\":\"Gross (40 cm)\"},{\"name\":\"Extras\",\"value\":\"Extra Käse\"}]",
                line.get("option").toString());
        // The server writes two decimals, where the app shows CHF 48.-.
        assertEquals("CHF 48.00", line.get("total").getAsString());
    }

    // Job 6: product 56 alone shows the note on the custom pizza.
    @Test
    public void theWunschpizzaShowsItsNote() {
        MainActivity main = guest();
        grid(main, 6);
        ProductDetailsActivity details = openProduct(main, "Wunschpizza");
        // The same view stayed GONE for Margherita in the test above.
        assertEquals(View.VISIBLE, details.findViewById(R.id.wunschpizzaAlertTextView).getVisibility());
    }

    // Job 6 from a special category: its screen refreshes the badge and total after the add.
    @Test
    public void theSpecialProductIsAddedFromItsOwnScreen() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        chooseCategory(main, "Pizza des Monats");
        addFromMenu(main, "Pizza Tartufo", 1);
        // The main screen's badge and total refresh once back() has resumed it after the add. 21
        // is the product's own price.
        assertEquals("1", text(main, R.id.badgeTextView));
        assertEquals("CHF 21.-", text(main, R.id.cartTotalTextView));
        // The server records this product under id 105.
        assertEquals("105", basket().getAsJsonArray("products").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    // Job 6: every chosen value of both lists counts by its prefix, times the quantity (never below 1), as the cart's line.
    @Test
    public void theShownPriceAddsAndSubtractsTheOptionsTimesTheQuantity() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        grid(main, 6);
        ProductDetailsActivity details = openProduct(main, "Margherita");
        click(option(details, 2, 0));
        click(option(details, 1, 1));
        // 16 + 2 (Extra Käse) + 6 (Gross) = 24.
        assertEquals("CHF 24.-", price(details));
        click(details.findViewById(R.id.increaseProductCountImageView));
        click(details.findViewById(R.id.increaseProductCountImageView));
        // Two increases give quantity 3: 24 × 3 = 72.
        assertEquals("CHF 72.-", price(details));
        click(option(details, 2, 3));
        // Ohne Zwiebeln has the "-" prefix: (24 − 0.50) × 3 = 70.50.
        assertEquals("CHF 70.50", price(details));
        // Three decreases from 3 give 2, then 1, then 1 again, because the count stops at 1.
        for (int i = 0; i < 3; i++) {
            click(details.findViewById(R.id.deccreaseProductCountImageView));
        }
        assertEquals("1", text(details, R.id.productCountTextView));
        // (24 − 0.50) × 1 = 23.50.
        assertEquals("CHF 23.50", price(details));
        // With quantity 1, addToCart clicks increase zero times and adds the options chosen above.
        addToCart(main, details, "Margherita", 1);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        // The cart fragment loads its lines from the server, so wait for the single line before
        // reading it.
        waitUntil("the cart's line", () -> texts(main, R.id.cartRecyclerView, R.id.cartProductTotalPriceTextView).size() == 1);
        assertEquals(Arrays.asList("CHF 23.50"), texts(main, R.id.cartRecyclerView, R.id.cartProductTotalPriceTextView));
    }

    // Job 6: a radio or select option without a free value must be chosen; then a guest is asked to log in.
    @Test
    public void aGuestMustChooseEachRadioOptionAndThenLogIn() {
        MainActivity main = guest();
        chooseCategory(main, "Menüs");
        grid(main, 3);
        ProductDetailsActivity details = openProduct(main, "Familienmenü");
        // Neither Dessert value is preset, so the add must be refused.
        assertFalse(checked(option(details, 1, 0)));
        assertFalse(checked(option(details, 1, 1)));
        // assertOwnAlert also checks that only this one dialog appeared, so no request reached the
        // server.
        assertOwnAlert(details.findViewById(R.id.addToCartButton), "Dessert " + details.getString(R.string.no_options_selected_part));

        click(option(details, 1, 1));
        assertEquals("CHF 37.-", price(details));
        click(details.findViewById(R.id.addToCartButton));
        // The login prompt appears only once the required option is chosen, and its positive
        // button starts LoginActivity from the details screen.
        press(waitForDialog(details.getString(R.string.need_to_login_for_shopping)), DialogAction.POSITIVE);
        LoginActivity login = next(details, LoginActivity.class);
        // A login screen opened from the details shows a back icon.
        assertEquals(View.VISIBLE, login.findViewById(R.id.backIcon).getVisibility());
    }

    // Job 5: the ignored categories (drinks) show no descriptions, the others do.
    @Test
    public void ignoredCategoriesHideTheDescriptions() {
        MainActivity main = guest();
        // Six pizzas plus the spacer row; the first pizza row shows its ingredients.
        assertEquals(View.VISIBLE, waitForRows(main, R.id.menuProductRecyclerView, 6 + 1).get(0)
                .findViewById(R.id.productIngredientsLayout).getVisibility());
        chooseCategory(main, "Getränke");
        assertEquals(Arrays.asList("Coca-Cola 0.5 l", "Feldschlösschen 0.5 l", "Mineralwasser 0.5 l"), grid(main, 3));
        View drink = rows(main, R.id.menuProductRecyclerView).get(0);
        assertEquals(View.GONE, drink.findViewById(R.id.productIngredientsLayout).getVisibility());
        // A drink row shows only its name and price, since the hidden ingredients are skipped by
        // shownTexts.
        assertEquals(Arrays.asList("Coca-Cola 0.5 l", "CHF 3.50"), shownTexts(drink));
    }

    // Job 6: the menus 732 and 733 show their pizza choice (option 73) as radios; the server keeps the one choice.
    @Test
    public void theMenus732And733OfferTheirPizzaAsOneChoice() {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        chooseCategory(main, "Menüs");
        grid(main, 3);
        ProductDetailsActivity details = openProduct(main, "Abendmenü");
        // Option list 1 of this menu uses radio buttons, and both lists start with their first
        // value checked.
        assertNotNull(option(details, 1, 0).findViewById(R.id.productOptionRadioButton));
        assertTrue(checked(option(details, 1, 0)));
        assertTrue(checked(option(details, 2, 0)));
        // The close icon finishes the details, which back() requires before it resumes the main
        // screen.
        click(details.findViewById(R.id.closeImageView));
        back(details, main);

        details = openProduct(main, "Mittagsmenü");
        assertEquals("Pizza Auswahl", text(details, R.id.recycler1HeaderTextView));
        assertTrue(checked(option(details, 1, 0)));
        // Choosing the third pizza unchecks the first: one choice only.
        click(option(details, 1, 2));
        assertFalse(checked(option(details, 1, 0)));
        assertEquals("CHF 18.90", price(details));
        click(details.findViewById(R.id.addToCartButton));
        press(waitForDialog("Mittagsmenü wurde in den Warenkorb gelegt."), DialogAction.POSITIVE);
        // Read while the details screen is still up: the server already holds the line once the
        // confirmation dialog shows.
        JsonObject line = basket().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("[{\"name\":\"Pizza Auswahl\",\"value\":\"Prosciutto\"}]", line.get("option").toString());
        assertEquals("CHF 18.90", line.get("total").getAsString());
    }

    // Job 16: the info tab shows the store's title and content, without logging in.
    @Test
    public void theInfoTabShowsTheStoreInfoWithoutLogin() {
        MainActivity main = guest();
        click(main.findViewById(R.id.action_info));
        waitForFragment(main, StoreInfoFragment.class);
        waitUntil("the store info", () -> "Pizzeria Baden".equals(title(main)));
        // Reads the HTML last passed to loadDataWithBaseURL, as Robolectric's shadow records it.
        // The page is also the message of assertTrue, so a failure prints it.
        String page = shadowOf((WebView) main.findViewById(R.id.storeInfoWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h2>Pizzeria Baden</h2><p>Badstrasse 10, 5400 Baden"));
        // On the info tab the hamburger is hidden and the drawer is locked shut, so the categories
        // cannot be opened from there.
        assertEquals(View.GONE, ((AppToolbar) main.findViewById(R.id.pizzalinkToolbar)).getHamburgerIcon().getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) main.findViewById(R.id.drawerLayout)).getDrawerLockMode(main.findViewById(R.id.navigationMenuRecyclerView)));
        assertEquals(R.id.action_info, nav(main).getSelectedItemId());
    }

    /** From the start, without logging in, to the main screen. */
    private static MainActivity guest() {
        LoginActivity login = startAt("5400", LoginActivity.class);
        // Skips the login, so no customer token exists for this session.
        click(login.findViewById(R.id.continueWithoutLoginTextView));
        return next(login, MainActivity.class);
    }

    /** Taps the hamburger and lets the drawer slide open, drawing frames as the host does. */
    private static void openDrawer(MainActivity main) {
        click(((AppToolbar) main.findViewById(R.id.pizzalinkToolbar)).getHamburgerIcon());
        drawer(main, true);
    }

    /** Lets the drawer slide until it is open or closed: the host draws frames, which move it. */
    private static void drawer(MainActivity main, boolean open) {
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        View drawer = main.findViewById(R.id.navigationMenuRecyclerView);
        // A 1×1 bitmap is enough: drawing only drives the drawer's slide, and the pixels are never
        // read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitUntil(open ? "the open drawer" : "the closed drawer", () -> {
            main.getWindow().getDecorView().draw(canvas);
            // Both checks are needed. isDrawerVisible turns true as soon as the drawer starts
            // opening, and isDrawerOpen turns false as soon as it starts closing. Requiring both
            // to equal the wanted state waits for the slide to end in either direction.
            return drawerLayout.isDrawerOpen(drawer) == open && drawerLayout.isDrawerVisible(drawer) == open;
        });
    }

    /** Opens the drawer and taps a top category. */
    private static void chooseCategory(MainActivity main, String name) {
        openDrawer(main);
        // categoryNameItem matches top categories only; subcategory rows use a different id.
        click(row(main, R.id.navigationMenuRecyclerView, R.id.categoryNameItem, name));
    }

    /** The names in the product grid shown, once it holds that many products (and its spacer row). */
    private static List<String> grid(MainActivity main, int count) {
        // The extra row is the grid's spacer, counted by the adapter but holding no product name.
        waitForRows(main, R.id.menuProductRecyclerView, count + 1);
        return texts(main, R.id.menuProductRecyclerView, R.id.productNameTextView);
    }

    private static View option(ProductDetailsActivity details, int list, int position) {
        // 1 selects the first option list; any other number selects the second. The position is a
        // row index in layout order.
        return rows(details, list == 1 ? R.id.recyclerView1 : R.id.recyclerView2).get(position);
    }

    private static boolean checked(View optionRow) {
        View button = optionRow.findViewById(R.id.productOptionRadioButton);
        // Falls back to the checkbox when the row has no radio button, so it reads either kind of
        // option.
        return ((CompoundButton) (button != null ? button : optionRow.findViewById(R.id.productOptionCheckBox))).isChecked();
    }

    /** The texts of the shown text views below the view, trimmed. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views, and all the views inside them, are skipped. Texts come out depth first, in
        // child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static BottomNavigationView nav(MainActivity main) {
        return main.findViewById(R.id.bottomNavigationView);
    }

    private static String title(MainActivity main) {
        return text(main, R.id.toolbarTitleTextView);
    }

    private static String price(ProductDetailsActivity details) {
        return text(details, R.id.productPriceTextView);
    }

    /** The basket as the server keeps it for the logged-in customer. */
    private JsonObject basket() {
        // Store path baden belongs to post code 5400 in these tests. token() reads the app's
        // session, so only a logged-in customer has a basket to ask for.
        return ask("baden", "getBasketProducts", token()).getAsJsonObject("data");
    }
}
