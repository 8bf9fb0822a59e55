/*
 * Builds the relative paths of the mobile service by placing a route name between a fixed query
 * prefix and the is_mobile flag. For example, API_LOGIN reads
 * "/index.php?route=mobile/service/login&is_mobile=1". Because they are compile-time constants,
 * ApiInterface can use them inside Retrofit annotations, where most get a "{storeName}" segment in
 * front. Constants ending in "&token=" leave the token value open, and the interface's @Url
 * methods take a whole caller-built URL instead of a fixed path.
 */
package ch.jalsarix.android.api;

public class ApiEndPoints {
    /**
     * Starts with a slash, so putting it after a store name such as "x" gives
     * "x/index.php?route=...", with the store as the first path segment.
     */
    private static final String PREFIX = "/index.php?route=mobile/service/";
    /**
     * Comes right after the route name and before any "&token=" tail, so in these constants the
     * token is always the last parameter.
     */
    private static final String SUFFIX = "&is_mobile=1";

    /**
     * The only path here built without PREFIX and SUFFIX; it names a standalone script and carries
     * no route or mobile flag.
     */
    public static final String API_GET_STORE_LIST = "pizza/servicemagazabelirle.php";
    /**
     * Has a fixed "jalsarix/" first segment instead of a store name. ApiInterface uses this path
     * and the campaign banner path as they stand, with no {storeName} placeholder.
     */
    public static final String API_GET_SESSION_ID = "jalsarix/" + PREFIX + "getSessionId" + SUFFIX;
    public static final String API_GET_WELCOME_MESSAGE = PREFIX + "getWelcomeMessage" + SUFFIX;
    public static final String API_CHECK_UPDATE = PREFIX + "checkUpdate" + SUFFIX;
    public static final String API_GET_STORE_INFO = PREFIX + "getStoreInfo" + SUFFIX;
    public static final String API_GET_DELIVERY_TIME_OF_STORE = PREFIX + "getDeliveryTimeForStore" + SUFFIX;
    /**
     * The same path serves two calls: a GET that sends only shipping_method_code as a query, and a
     * POST that also sends delivery_date as form fields.
     */
    public static final String API_CHECK_DELIVERY_TIME = PREFIX + "checkDeliveryTimeService" + SUFFIX;
    public static final String API_GET_CAMPAIGN_BANNERS = "jalsarix/" + PREFIX + "getCampaignBanners" + SUFFIX;

    public static final String API_LOGIN = PREFIX + "login" + SUFFIX;
    public static final String API_LOGOUT = PREFIX + "logout" + SUFFIX;
    public static final String API_REGISTER = PREFIX + "signUp" + SUFFIX;
    public static final String API_FORGOT_PASSWORD = PREFIX + "forgotPassword" + SUFFIX;
    /**
     * Example: with the token "abc" appended, the path ends in
     * "updateCustomerInfo&is_mobile=1&token=abc".
     */
    public static final String API_UPDATE_PROFILE = PREFIX + "updateCustomerInfo" + SUFFIX + "&token=";
    public static final String API_UPDATE_PASSWORD = PREFIX + "passwordUpdate" + SUFFIX + "&token=";
    public static final String API_GET_ZONE_LIST = PREFIX + "getZones" + SUFFIX;
    public static final String API_GET_COUNTRY_LIST = PREFIX + "getCountries" + SUFFIX;
    public static final String API_GET_CITY_LIST = PREFIX + "getCities" + SUFFIX;

    public static final String API_GET_ALL_CATEGORIES = PREFIX + "getAllCategories" + SUFFIX;
    public static final String API_GET_IGNORED_CATEGORY_IDS = PREFIX + "getIgnoredCategory" + SUFFIX;
    public static final String API_GET_PIZZA_CATEGORY_IDS = PREFIX + "getPizzaCategories" + SUFFIX;
    public static final String API_GET_PRODUCTS_BY_CATEGORY = PREFIX + "getProductsByCategory" + SUFFIX;
    public static final String API_GET_PRODUCT = PREFIX + "getProduct" + SUFFIX;

    public static final String API_GET_CART_PRODUCTS = PREFIX + "getBasketProducts" + SUFFIX + "&token=";
    public static final String API_CHECK_ORDER_PRICE = PREFIX + "checkOrderPrice" + SUFFIX + "&token=";
    public static final String API_ADD_PRODUCTS_TO_BASKET = PREFIX + "addProductsToBasket" + SUFFIX + "&token=";
    public static final String API_REMOVE_RPODUCT_FORM_CART = PREFIX + "removeProductFromBasket" + SUFFIX + "&token=";
    public static final String API_GET_CLEAR_CART = PREFIX + "clearBasket" + SUFFIX;

    /**
     * There are two coupon checks: checkVoucher and checkCoupon. ApiInterface posts the code as
     * the "voucher" field in checkPersonalCoupon and as the "coupon" field in checkGeneralCoupon.
     */
    public static final String API_CHECK_PERSONAL_COUPON = PREFIX + "checkVoucher" + SUFFIX + "&token=";
    public static final String API_CHECK_GENERAL_COUPON = PREFIX + "checkCoupon" + SUFFIX + "&token=";
    public static final String API_CHECK_CAMPAIGN_PIZZAPASS = PREFIX + "detectPizzaPassCampaign" + SUFFIX + "&token=";
    public static final String API_CHECK_CAMPAIGN_KEBAPPASS = PREFIX + "detectKebapPassCampaign" + SUFFIX + "&token=";
    public static final String API_GET_PERSONAL_COUPONS = PREFIX + "getUserVouchers" + SUFFIX + "&token=";

    public static final String API_CREATE_BRAINTREE_PAYMENT_TOKEN = PREFIX + "createPaymentToken" + SUFFIX + "&token=";
    public static final String API_CREATE_BRAINTREE_PAYMENT = PREFIX + "checkBrainTreePayment" + SUFFIX + "&token=";
    public static final String API_CREATE_DATATRANS_PAYMENT = PREFIX + "checkDatatransPayment" + SUFFIX + "&token=";
    public static final String API_GET_DATATRANS_INFO = PREFIX + "getDatatransInfo" + SUFFIX + "&token=";

    public static final String API_GET_PAYMENT_METHODS = PREFIX + "getPaymentMethods" + SUFFIX;
    public static final String API_GET_SHIPPING_METHODS = PREFIX + "getShippingMethods" + SUFFIX;
    public static final String API_CREATE_ORDER = PREFIX + "addOrder" + SUFFIX + "&token=";
    public static final String API_GET_ORDER_HISTORY = PREFIX + "getOrders" + SUFFIX;
    public static final String API_GET_ORDER_PRODUCT_LIST = PREFIX + "getOrderProducts" + SUFFIX + "&token=";
    public static final String API_REPEAT_ORDER = PREFIX + "reOrder" + SUFFIX + "&token=";

    public static final String API_GET_CUSTOMER_PROFILE = PREFIX + "getCustomerInfo" + SUFFIX;
    public static final String API_GET_CUSTOMER_ADDRESSES = PREFIX + "getAddresses" + SUFFIX;
    public static final String API_ADD_NEW_ADDRESS = PREFIX + "addAddress" + SUFFIX + "&token=";
    public static final String API_DELETE_ADDRESS = PREFIX + "deleteAddress" + SUFFIX + "&token=";
}
