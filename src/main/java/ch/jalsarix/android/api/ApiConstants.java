/*
 * Holds the fixed values the API layer sends or compares against: client timeouts, a notification
 * tag pair, payment and shipping method codes, cart line titles, payment web view addresses, and
 * product, option and campaign ids. Every field is a compile-time constant, so nothing here
 * changes at runtime. APP_ERROR_CODE_AUTHORIZATION is what ApiErrorUtils.parseError matches to end
 * the stored session and send the user to LoginActivity.
 */
package ch.jalsarix.android.api;

public class ApiConstants {
    /* Api Request Constants */
    public static final int API_CONNECT_TIMEOUT = 10;
    /**
     * Both timeouts are plain ints with no unit attached; whoever builds the HTTP client decides
     * the unit. The read limit is three times the connect limit.
     */
    public static final int API_READ_TIMEOUT = 30;

    /* OneSignal */
    public static final String ONESIGNAL_NOTIFICATION_TAG_KEY = "notificationAllowed";
    /**
     * The tag value is the text "true", not a boolean, so it is sent and compared as a string.
     */
    public static final String ONESIGNAL_NOTIFICATION_TAG_VALUE = "true";

    // Error Codes
    public static final int APP_ERROR_CODE_AUTHORIZATION = 1;

     /* Payment Methods */
    public static final String PAYMENT_METHOD_CODE_BANK_CASH = "cod";
    /**
     * Payment codes are exact string identifiers, so changing one changes which payment method it
     * names.
     */
    public static final String PAYMENT_METHOD_CODE_POST_FINANCE_CARD = "postfinancecw_postfinancecard";
    public static final String PAYMENT_METHOD_CODE_TWINT = "twintcw_twint";
    public static final String PAYMENT_METHOD_CODE_PAYPAL = "pp_standard";
    public static final String PAYMENT_METHOD_CODE_CREDIT_DEBIT_CARD = "braintree";
    public static final String PAYMENT_METHOD_CODE_TRANSFER = "bank_transfer";
    public static final String PAYMENT_METHOD_CODE_APPLE_PAY = "apple_pay";
    public static final String PAYMENT_METHOD_CODE_ANDROID_PAY = "android_pay";

    /* Shipping Methods */
    public static final String SHIPPING_METHOD_CODE_FREE_SHIPPING = "free.free";
    /**
     * Both shipping codes use a "group.method" form, with the same name on each side of the dot.
     */
    public static final String SHIPPING_METHOD_CODE_PICK_UP_FROM_STORE = "pickup.pickup";

    /* Cart Items */
    public static final String CART_SUBTOTAL = "zwischensumme";
    public static final String CART_COMMISSION = "zahlungsgeb\u00fchr";
    public static final String CART_TOTAL = "total";

    /**
     * Kept as a String, like the option ids below, rather than as a number.
     */
    public static final String APP_TYPE_ID_ANDROID = "2";

    /* Datatrans Payment Constants */
    public static final String DATATRANS_MERCHANT_ID_TEST = "YOUR_DATATRANS_MERCHANT_ID";
    public static final String DATATRANS_REFERENCE_NUMBER_TEST = "968927";
    public static final String DATATRANS_SIGNATURE_TEST = "YOUR_DATATRANS_SIGNATURE";

    /* Payment WebView Values */
    public static final String PAYMENT_WEBVIEW_URL_POSTFINANCE_TWINT = "https://shop.example/jalsarix/index.php?route=mobile/service/postFinancePayment&order_id=";
    public static final String PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_SUCCESS = "postFinancePaymentIsSuccess";
    public static final String PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_FAIL = "postFinancePaymentIsFailed";
    public static final String PAYMENT_WEBVIEW_MAIN_PAGE_HTTP = "http://www.shop.example/";
    /**
     * The main page is kept in both an http form and an https form.
     */
    public static final String PAYMENT_WEBVIEW_MAIN_PAGE_HTTPS = "https://www.shop.example/";
    public static final String API_PATH = "https://shop.example/";

    /**
     * Product ids are ints, while the option ids below are Strings, so each must be compared with
     * a value of the matching type.
     */
    public static final int PRODUCT_ID_ABEND_MENU = 733;
    public static final int PRODUCT_ID_MITTAGS_MENU = 732;
    public static final int PRODUCT_ID_VERSION_MENU = -111;
    public static final int PRODUCT_ID_WUNSCHPIZZA = 56;

    public static final String PRODUCT_OPTION_ID_ABEND_MENU_PIZZA_SELECTION = "869";
    public static final String OPTION_ID_ABEND_AND_MITTAGS_MENU_PIZZA_SELECTION = "73";
    public static final String PRODUCT_OPTION_ID_MITTAGS_MENU_OPTIONS = "872";

    public static final String CAMPAIGN_CODE_PIZZAPASS = "PIZZAPASS";
    public static final String CAMPAIGN_CODE_KEBAPPASS = "KEBAPPASS";
}
