/*
 * End-to-end checkout tests: each test reaches CreateOrderActivity through checkout(), then steps
 * through the shipping method, address, payment, note and summary fragments by tapping the shared
 * next button, with the helpers inherited from AppTest driving views and dialogs. The static
 * ShopServer.clock is set before every test by openForDelivery and replaced by some tests. The
 * server takes its opening hours, refusals and order dates from that clock. Card payments go
 * through DropInActivity and its activity result. PostFinance payments go through the payment
 * WebView, whose WebViewClient is handed URLs directly by follow(). Order state on the server is
 * read back with ask and token.
 */
package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.fragment.createOrder.CreateOrderNoteFragment;
import ch.jalsarix.android.fragment.createOrder.CreateOrderResultFragment;
import ch.jalsarix.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.jalsarix.android.fragment.createOrder.PaymentMethodFragment;
import ch.jalsarix.android.fragment.createOrder.ShippingAddressFragment;
import ch.jalsarix.android.fragment.createOrder.ShippingMethodFragment;
import ch.jalsarix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

public class CheckoutTest extends AppTest {

    /**
     * Used for the server clock and for computing local days, so the fixed instants below read as
     * shop-local times.
     */
    private static final ZoneId ZURICH = ZoneId.of("Europe/Zurich");

    /** Unless a test sets another time: Tuesday 12:00 in Baden, open for delivery and pick-up. */
    @Before
    public void openForDelivery() {
        // 10:00Z in June is 12:00 in Zurich (UTC+2), and 3 June 2025 is a Tuesday, inside the
        // 11:00-14:00 shift that the closed-hours tests quote.
        ShopServer.clock = Clock.fixed(Instant.parse("2025-06-03T10:00:00Z"), ZURICH);
    }

    @Test
    public void checkingOutWithANewAddressAndACouponOrdersTheCartAsSoonAsPossible() {
        // Two Margheritas at CHF 16.00 each give the CHF 32.00 subtotal asserted below.
        CreateOrderActivity order = checkout(2);
        assertEquals(Arrays.asList("Lieferung", "Abholung"), texts(order, R.id.shippingMethodsRecyclerView, R.id.shipmentMethodRadioButton));
        toAddressStep(order);
        click(order.findViewById(R.id.addNewAddressButton));
        addAddress(order, "Seeweg 3", "5408", "Ennetbaden", null);
        // The new address comes first and is chosen.
        waitUntil("the new address", () -> texts(order, R.id.shippingAddressesRecyclerView, R.id.shipmentAddressRadioButton)
                .equals(Arrays.asList("Seeweg 3, 5408 Ennetbaden", "Badstrasse 1, 5400 Baden")));
        click(order.findViewById(R.id.nextTextView));
        // A non-empty code makes payWith wait for and accept the coupon-used dialog.
        payWith(order, "Überweisung", "PIZZA10");
        type(order.findViewById(R.id.orderNotePizzalinkEditText), "Bitte klingeln");
        // This answer is the slicing choice that the server's stored comment shows at the end of
        // the test.
        click(order.findViewById(R.id.noLayout));
        click(order.findViewById(R.id.nextTextView));
        // The coupon is ten percent of the 32.00 subtotal, not of 35.00 with delivery: 32.00 +
        // 3.00 - 3.20 = 31.80.
        assertEquals(Arrays.asList("Zwischensumme CHF 32.00", "Lieferung CHF 3.00", "Gutschein (PIZZA10) CHF -3.20", "Total CHF 31.80"), totals(order));
        // The order follows the layout ids read by summary(): person, method, address, payment,
        // note.
        assertEquals(Arrays.asList("Test Kunde", "Lieferung", "Seeweg 3, 5408 Ennetbaden", "Überweisung", "Bitte klingeln"), summary(order));

        // Placing the order with Überweisung needs no payment screen, so the result fragment
        // follows directly.
        confirmAsSoonAsPossible(order);
        waitForFragment(order, CreateOrderResultFragment.class);
        // Next on the result fragment leaves checkout for the main screen.
        click(order.findViewById(R.id.nextTextView));
        MainActivity main = next(order, MainActivity.class);
        // The new order comes first in the history, dated with the server's day.
        waitUntil("the new order on top of the history", () -> texts(main, R.id.orderHistoryRecyclerView, R.id.orderTotalTextView)
                .equals(Arrays.asList("CHF 31.80", "CHF 54.50")));
        // The new order's date is the day of the fixed server clock, not the device's day.
        assertEquals(Arrays.asList("3 June 2025", "1 May 2024"), texts(main, R.id.orderHistoryRecyclerView, R.id.orderDateTextView));
        // Index 0 is the newest order. The server stores the typed note, a line break, then the
        // slicing label and answer.
        assertEquals("Bitte klingeln\n" + main.getString(R.string.slice_pizza_for_store) + ": " + main.getString(R.string.do_not_slice_pizza),
                ask("baden", "getOrders", token()).getAsJsonArray("data").get(0).getAsJsonObject().get("comment").getAsString());
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        // The null check covers the moments before the cart fragment's view exists.
        waitUntil("the empty cart", () -> main.findViewById(R.id.noProductsOnCartTextView) != null
                && main.findViewById(R.id.noProductsOnCartTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void payingByCardGoesThroughTheDropInWhichMayBeCanceledOrPaid() {
        CreateOrderActivity order = checkout(2);
        toSummary(order, "Kredit- / Debitkarte", "");
        // The card adds a CHF 1.00 fee: 32.00 + 3.00 + 1.00 = 36.00.
        assertEquals(Arrays.asList("Zwischensumme CHF 32.00", "Lieferung CHF 3.00", "Zahlungsgebühr CHF 1.00", "Total CHF 36.00"), totals(order));
        confirmAsSoonAsPossible(order);
        DropInActivity canceled = open(order, DropInActivity.class);
        // The drop-in stand-in takes no payment: it comes back canceled.
        back(canceled, order);
        // After the cancel alert the summary stays, so the order can be confirmed again.
        press(waitForDialog(order.getString(R.string.payment_canceled)), DialogAction.POSITIVE);

        confirmAsSoonAsPossible(order);
        DropInActivity paid = open(order, DropInActivity.class);
        // What the real drop-in hands back for a paid card.
        paid.setResult(Activity.RESULT_OK, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT",
                new DropInResult(PaymentMethodType.VISA, new PaymentMethodNonce("nonce-visa-1"))));
        back(paid, order);
        waitForFragment(order, CreateOrderResultFragment.class);
    }

    @Test
    public void payingWithPostFinanceLoadsItsPageWhoseSuccessShowsTheResult() {
        CreateOrderActivity order = checkout(2);
        toSummary(order, "PostFinance Card", "");
        // The PostFinance fee is CHF 0.50: 32.00 + 3.00 + 0.50 = 35.50.
        assertEquals(Arrays.asList("Zwischensumme CHF 32.00", "Lieferung CHF 3.00", "Zahlungsgebühr CHF 0.50", "Total CHF 35.50"), totals(order));
        confirmAsSoonAsPossible(order);
        // The replacement's page never pays: the redirect a paid page makes is handed to the app here.
        follow(order, paymentUrl(order).replace("postFinancePayment&", "postFinancePaymentIsSuccess&"));
        waitForFragment(order, CreateOrderResultFragment.class);
        assertEquals(View.GONE, order.findViewById(R.id.paymentWebView).getVisibility());
    }

    @Test
    public void aCanceledPostFinancePaymentShowsAnAlert() throws IOException {
        CreateOrderActivity order = checkout(2);
        toSummary(order, "PostFinance Card", "");
        confirmAsSoonAsPossible(order);
        // The cancel link is read from the page the server serves, so the URL reaching the app is
        // the one that link actually leads to.
        follow(order, link(paymentPage(order), "cancel"));
        waitForDialog(order.getString(R.string.error_message));
        assertEquals(View.GONE, order.findViewById(R.id.paymentWebView).getVisibility());
        // A canceled payment leaves the user on the summary, not on the result.
        assertTrue(shown(order) instanceof CreateOrderSummaryFragment);
    }

    @Test
    public void aGiftVoucherLowersTheTotalTheServerComputes() {
        CreateOrderActivity order = checkout(2);
        // The voucher is applied after the fee, so its deduction of 36.00 covers subtotal,
        // delivery and fee.
        toSummary(order, "PayPal", "GS-1001");
        // The gift voucher's balance (CHF 50.-) covers the whole order.
        assertEquals(Arrays.asList("Zwischensumme CHF 32.00", "Lieferung CHF 3.00", "Zahlungsgebühr CHF 1.00",
                "Geschenkgutschein (GS-1001) CHF -36.00", "Total CHF 0.00"), totals(order));
    }

    @Test
    public void unknownOrInactiveCodesAreRefusedOnThePaymentStep() {
        // One Margherita is enough, because only the code step is exercised.
        CreateOrderActivity order = checkout(1);
        toPaymentStep(order);
        // LinkedHashMap keeps insertion order, so the unknown code is tried before the inactive
        // one.
        Map<String, String> refusals = new LinkedHashMap<>();
        refusals.put("NOPE", "Der Gutscheincode ist ungültig.");
        refusals.put("ALT2020", order.getString(R.string.coupon_is_not_active));
        for (Map.Entry<String, String> refusal : refusals.entrySet()) {
            // Each round waits for the method list before typing, so the code is entered on a
            // loaded payment step.
            waitUntil("the payment methods", () -> !texts(order, R.id.paymentMethodsRecyclerView, R.id.paymentMethodRadioButton).isEmpty());
            enterCode(order, refusal.getKey());
            press(waitForDialog(refusal.getValue()), DialogAction.POSITIVE);
            // The code is the assertion message, so a failure names the code that moved the flow
            // on.
            assertTrue(refusal.getKey(), shown(order) instanceof PaymentMethodFragment);
        }
    }

    @Test
    public void deliveryBelowTheMinimumIsRefusedByTheServerButPickUpIsNot() {
        // One Margherita is CHF 16.00, below the CHF 20.00 delivery minimum.
        CreateOrderActivity order = checkout(1);
        toSummary(order, "Barzahlung", "");
        // The refusal comes from the server when the order is placed, not from the app's own
        // steps.
        click(order.findViewById(R.id.nextTextView));
        press(waitForDialog("Der Mindestbestellwert für Lieferungen beträgt CHF 20.00."), DialogAction.POSITIVE);
        // Four steps back from the summary: note, payment, address, shipping method.
        for (int i = 0; i < 4; i++) {
            click(order.findViewById(R.id.previousTextView));
        }
        waitForFragment(order, ShippingMethodFragment.class);
        click(row(order, R.id.shippingMethodsRecyclerView, R.id.shipmentMethodRadioButton, "Abholung"));
        toSummary(order, "Barzahlung", "");
        // Pick-up with cash adds neither a delivery row nor a fee, so the total equals the 16.00
        // subtotal.
        assertEquals(Arrays.asList("Zwischensumme CHF 16.00", "Total CHF 16.00"), totals(order));
        confirmAsSoonAsPossible(order);
        waitForFragment(order, CreateOrderResultFragment.class);
    }

    @Test
    public void whenClosedOnlyAChosenTimeIsOfferedAndTheServerRefusesClosedHours() {
        // The server's "now": a Monday (closed) before any day the app's picker offers.
        LocalDate monday = LocalDate.now(ZURICH).minusWeeks(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // The closed hours are taken from this server time. The day later picked in the app lies
        // after it.
        ShopServer.clock = Clock.fixed(monday.atTime(12, 0).atZone(ZURICH).toInstant(), ZURICH);
        CreateOrderActivity order = checkout(2);
        toSummary(order, "Barzahlung", "");
        click(order.findViewById(R.id.nextTextView));
        MaterialDialog preference = waitForDialog(order.getString(R.string.delivery_time_preference_message));
        // When closed, the preference dialog's positive button means choosing a time, and the
        // as-soon-as-possible button is hidden.
        assertEquals(order.getString(R.string.delivery_time_preference_choose_delivery_time), preference.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(View.GONE, preference.getActionButton(DialogAction.NEGATIVE).getVisibility());
        press(preference, DialogAction.POSITIVE);
        pickDay(order);
        // 9:00 lies before the 11:00 opening, so the server refuses it and lists the hours.
        pickTime(order, 9, 0);
        MaterialDialog closed = waitForDialog(order.getString(R.string.restaurant_out_of_order));
        assertTrue(closed.getContentView().getText().toString().contains("Di,Mi,Do,Fr: 11:00-14:00, 17:00-22:00"));
        press(closed, DialogAction.POSITIVE);
        pickDay(order);
        // 18:30 falls inside the listed 17:00-22:00 shift, so the order goes through.
        pickTime(order, 18, 30);
        waitForFragment(order, CreateOrderResultFragment.class);
    }

    @Test
    public void asSoonAsPossibleAfterClosingTimeShowsTheOpeningHours() {
        // 11:59Z is 13:59 in Zurich, one minute before the lunch shift ends.
        ShopServer.clock = Clock.fixed(Instant.parse("2025-06-03T11:59:00Z"), ZURICH);
        CreateOrderActivity order = checkout(2);
        toSummary(order, "Barzahlung", "");
        click(order.findViewById(R.id.nextTextView));
        MaterialDialog preference = waitForDialog(order.getString(R.string.delivery_time_preference_message));
        // 14:00: the lunch shift is over while the customer decides.
        ShopServer.clock = Clock.fixed(Instant.parse("2025-06-03T12:00:00Z"), ZURICH);
        press(preference, DialogAction.POSITIVE);
        MaterialDialog closed = waitForDialog(order.getString(R.string.restaurant_out_of_order));
        assertTrue(closed.getContentView().getText().toString().contains("Di,Mi,Do,Fr: 11:00-14:00, 17:00-22:00"));
        press(closed, DialogAction.POSITIVE);
        // After the closed alert the app offers a chosen time instead, starting with the date
        // picker.
        waitUntil("the date picker", () -> order.getFragmentManager().findFragmentByTag(order.getString(R.string.choose)) instanceof DatePickerDialog);
    }

    /** From the start: logs in to Baden, adds Margherita through the menu and its details, opens the cart with the centre button, declines both campaign offers and continues to the checkout. */
    private static CreateOrderActivity checkout(int margheritas) {
        MainActivity main = logIn("5400", "test@example.com", "secret");
        addFromMenu(main, "Margherita", margheritas);
        click(main.findViewById(R.id.shoppingCartButtonLayout));
        // The pizzapass offer comes before the kebappass offer. Both must be declined before the
        // cart's continue button is used.
        press(waitForDialog("10 Pizzen"), DialogAction.NEGATIVE);
        press(waitForDialog("10 Kebabs"), DialogAction.NEGATIVE);
        click(main.findViewById(R.id.continueCartButton));
        CreateOrderActivity order = next(main, CreateOrderActivity.class);
        waitForFragment(order, ShippingMethodFragment.class);
        // The fragment can be attached before its list is filled. Later steps tap rows, so they
        // need the list loaded.
        waitUntil("the shipping methods", () -> !texts(order, R.id.shippingMethodsRecyclerView, R.id.shipmentMethodRadioButton).isEmpty());
        return order;
    }

    /** From the shipping step with its choice to the summary: the first address, that payment method and code. */
    private static void toSummary(CreateOrderActivity order, String payment, String code) {
        toPaymentStep(order);
        payWith(order, payment, code);
        click(order.findViewById(R.id.nextTextView));
    }

    /** From the shipping step to the addresses, which the loading dialog covers until they are there. */
    private static void toAddressStep(CreateOrderActivity order) {
        click(order.findViewById(R.id.nextTextView));
        waitForFragment(order, ShippingAddressFragment.class);
        waitUntil("the addresses", () -> !texts(order, R.id.shippingAddressesRecyclerView, R.id.shipmentAddressRadioButton).isEmpty());
    }

    /**
     * The address step is left with its preselected address, the first in the list.
     */
    private static void toPaymentStep(CreateOrderActivity order) {
        toAddressStep(order);
        click(order.findViewById(R.id.nextTextView));
        waitForFragment(order, PaymentMethodFragment.class);
    }

    /** On the payment step: chooses the method, enters the code (if any, confirming it is taken), to the note step. */
    private static void payWith(CreateOrderActivity order, String payment, String code) {
        waitForFragment(order, PaymentMethodFragment.class);
        click(row(order, R.id.paymentMethodsRecyclerView, R.id.paymentMethodRadioButton, payment));
        enterCode(order, code);
        // An empty code brings no coupon dialog and goes straight to the note step.
        if (!code.isEmpty()) {
            press(waitForDialog(order.getString(R.string.coupon_used_dialog_message)), DialogAction.POSITIVE);
        }
        waitForFragment(order, CreateOrderNoteFragment.class);
    }

    private static void enterCode(CreateOrderActivity order, String code) {
        ((EditText) order.findViewById(R.id.couponCodeEditText)).setText(code);
        click(order.findViewById(R.id.nextTextView));
    }

    /** Confirms the order on the summary and asks for it as soon as possible. */
    private static void confirmAsSoonAsPossible(CreateOrderActivity order) {
        // With the shop open, the positive button of the preference dialog is the
        // as-soon-as-possible choice.
        click(order.findViewById(R.id.nextTextView));
        press(waitForDialog(order.getString(R.string.delivery_time_preference_message)), DialogAction.POSITIVE);
    }

    /** Taps the first day the date picker offers after today. */
    private static void pickDay(CreateOrderActivity order) {
        waitUntil("the date picker", () -> order.getFragmentManager().findFragmentByTag(order.getString(R.string.choose)) instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) order.getFragmentManager().findFragmentByTag(order.getString(R.string.choose));
        List<Calendar> days = new ArrayList<>(Arrays.asList(picker.getSelectableDays()));
        // Sorting puts the earliest selectable day first. The filter then skips the device's
        // current day of the year.
        Collections.sort(days);
        Calendar day = days.stream().filter(each -> each.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).findFirst().get();
        // The listener is called directly instead of tapping the calendar. Calendar.MONTH is
        // zero-based, the convention that picker's listener uses.
        picker.getOnDateSetListener().onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The date and time pickers share the same tag, so the date picker is dismissed before
        // pickTime looks the tag up.
        picker.dismiss();
    }

    private static void pickTime(CreateOrderActivity order, int hour, int minute) {
        waitUntil("the time picker", () -> order.getFragmentManager().findFragmentByTag(order.getString(R.string.choose)) instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) order.getFragmentManager().findFragmentByTag(order.getString(R.string.choose));
        // The last argument is the seconds, always 0 here.
        picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
        // Dismissed for the same shared-tag reason, so a later pickDay finds a new date picker.
        picker.dismiss();
    }

    /** The URL of the payment page the web view loads. */
    private static String paymentUrl(CreateOrderActivity order) {
        WebView web = order.findViewById(R.id.paymentWebView);
        // The page may already be visible with another URL, so the loaded URL must name the
        // PostFinance endpoint too.
        waitUntil("the payment page", () -> web.getVisibility() == View.VISIBLE && shadowOf(web).getLastLoadedUrl().contains("postFinancePayment"));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** That page, fetched from the shop server replacement. */
    private String paymentPage(CreateOrderActivity order) throws IOException {
        Uri url = Uri.parse(paymentUrl(order));
        // Only path and query are kept. The page is fetched from the test's server through
        // request(), whatever host the app used.
        return read(request(url.getPath() + "?" + url.getQuery()));
    }

    /** The URL a link of the payment page leads to, redirects included (relative to the page's /shop/ path). */
    private String link(String page, String id) throws IOException {
        // The pattern needs the id attribute directly before href, in that order and with double
        // quotes.
        Matcher href = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, href.find());
        // The href is relative to /shop/, and its HTML-escaped ampersands are turned back into
        // query separators.
        String path = "/shop/" + href.group(1).replace("&amp;", "&");
        HttpURLConnection connection = request(path);
        String location = connection.getHeaderField("Location");
        // The body is read so the request completes before its URL is looked at.
        read(connection);
        // A Location header means the server redirected, and its target is returned. Otherwise it
        // is the URL the connection ended on.
        return location != null ? location : connection.getURL().toString();
    }

    /** The web view goes to that URL: the app's WebViewClient decides. */
    private static void follow(CreateOrderActivity order, String url) {
        WebView web = order.findViewById(R.id.paymentWebView);
        // The request is marked as a main-frame redirect without a gesture, and the client's
        // return value is not checked.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // Idling the main looper runs the work the client posted, such as fragment changes and
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The summary's totals, "title text" per row, once loaded. */
    private static List<String> totals(CreateOrderActivity order) {
        waitForFragment(order, CreateOrderSummaryFragment.class);
        List<String> totals = new ArrayList<>();
        // The wait ends when a price row beyond the first appears or a Total row does, so both
        // short and full lists are seen once loaded.
        waitUntil("the totals", () -> texts(order, R.id.orderPriceRecyclerView, R.id.totalPriceTextView).size() > 1
                || texts(order, R.id.orderPriceRecyclerView, R.id.totalNameTextView).contains("Total"));
        List<String> names = texts(order, R.id.orderPriceRecyclerView, R.id.totalNameTextView);
        List<String> prices = texts(order, R.id.orderPriceRecyclerView, R.id.totalPriceTextView);
        // Names and prices are paired by position, so both lists must have the same length.
        for (int i = 0; i < names.size(); i++) {
            totals.add(names.get(i) + " " + prices.get(i));
        }
        return totals;
    }

    private static List<String> summary(CreateOrderActivity order) {
        List<String> rows = new ArrayList<>();
        for (int id : new int[] {R.id.orderPersonFullnamePizzalinkInfoLayout, R.id.orderShippingMethodPizzalinkInfoLayout,
                R.id.orderShippingAddressPizzalinkInfoLayout, R.id.orderPaymentMethodPizzalinkInfoLayout, R.id.orderNotePizzalinkInfoLayout}) {
            // Each row is the AppInfoView's own text, in the order of the ids above.
            rows.add(((AppInfoView) order.findViewById(id)).getText());
        }
        return rows;
    }
}
