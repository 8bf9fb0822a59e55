/*
 * Persists app state in one private SharedPreferences file. Lists and model objects are turned
 * into JSON with Gson and stored as strings, while flags, counts, the cart total and the session
 * id are stored directly. The preferences, a single shared Editor and the Gson instance are
 * created by static initializers from BaseActivity.currentActivity, so that field must hold an
 * activity before any method here is first called. Every write ends with apply(), which updates
 * the in-memory values at once and writes to disk in the background. A JSON key that was never
 * written reads back as null, because the empty default makes Gson return null.
 */
package ch.jalsarix.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.model.CategoryModel;
import ch.jalsarix.android.model.CustomerTokenModel;
import ch.jalsarix.android.model.GeneralCouponModel;
import ch.jalsarix.android.model.PersonalCouponModel;
import ch.jalsarix.android.model.StoreModel;
import ch.jalsarix.android.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPrefsHelper
{
    private static final String SHARED_PREFS_NAME = "ch.pizzalink.android.preferences.";

    // Keys
    private static final String PREF_KEY_CATEGORY_LIST = "ch.pizzalink.android.preferences.categoryList";

    private static final String PREF_KEY_IGNORED_CATEGORY_ID_LIST = "ch.pizzalink.android.preferences.ignoredCategoryIdList";
    private static final String PREF_KEY_PIZZA_CATEGORY_ID_LIST = "ch.pizzalink.android.preferences.pizzaCategoryIdList";

    private static final String PREF_KEY_USER = "ch.pizzalink.android.preferences.user";
    private static final String PREF_KEY_CUSTOMER_TOKEN = "ch.pizzalink.android.preferences.customerToken";
    private static final String PREF_KEY_USER_LOG_IN_STATUS = "ch.pizzalink.android.preferences.userLoginStatus";
    private static final String PREF_KEY_CART_ITEM_COUNT = "ch.pizzalink.android.preferences.cartItemCount";
    private static final String PREF_KEY_CART_TOTAL_PRICE = "ch.pizzalink.android.preferences.cartTotalPrice";

    private static final String PREF_KEY_USER_SELECTED_STORE = "ch.pizzalink.android.preferences.selectedStore";
    private static final String PREF_KEY_IS_FIRST_TIME = "ch.pizzalink.android.preferences.isFirstTime";


    private static final String PREF_KEY_SELECTED_GENERAL_COUPON = "ch.pizzalink.android.preferences.selectedGeneralCoupon";
    private static final String PREF_KEY_SELECTED_PERSONAL_COUPON = "ch.pizzalink.android.preferences.selectedPersonalCoupon";

    private static final String PREF_KEY_SESSION_ID = "ch.pizzalink.android.preferences.sessionId";

    /**
     * Evaluated once, when the class loads. If currentActivity is null then, class initialization
     * fails and every later use of this class throws NoClassDefFoundError. The preferences object
     * is tied to the file name, so later activity changes don't affect it.
     */
    private static SharedPreferences sharedPreferences = BaseActivity.currentActivity.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * One Editor serves all methods, and reusing it after apply() is allowed. Each apply() commits
     * whatever puts and removes were made on it since the previous apply().
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();
    private static Gson gson = new Gson();

    // Category List
    public static void saveCategoryList(ArrayList<CategoryModel> categoryList)
    {
        // TypeToken keeps the generic element type, so Gson writes and later rebuilds
        // CategoryModel elements rather than untyped maps.
        Type type = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        String parsedCategoryList = gson.toJson(categoryList,type);

        editor.putString(PREF_KEY_CATEGORY_LIST, parsedCategoryList);
        editor.apply();
    }

    public static ArrayList<CategoryModel> readCategoryList()
    {
        Type type = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        // Returns null when nothing was saved, because Gson maps the empty default to null.
        // Callers must handle that.
        ArrayList<CategoryModel> categoryList = gson.fromJson(sharedPreferences.getString(PREF_KEY_CATEGORY_LIST, ""),type);

        return categoryList;
    }

    // Ignored Category List
    public static void saveIgnoredCategoryIdList(ArrayList<Integer> idList)
    {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String parsedCategoryList = gson.toJson(idList,type);

        editor.putString(PREF_KEY_IGNORED_CATEGORY_ID_LIST, parsedCategoryList);
        editor.apply();
    }

    public static ArrayList<Integer> readIgnoredCategoryIdList()
    {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        // Null when no list was saved. The pizza id list below behaves the same way.
        ArrayList<Integer> idList = gson.fromJson(sharedPreferences.getString(PREF_KEY_IGNORED_CATEGORY_ID_LIST, ""),type);

        return idList;
    }

    // Pizza Category List
    public static void savePizzaCategoryIdList(ArrayList<Integer> idList)
    {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String parsedCategoryList = gson.toJson(idList,type);

        editor.putString(PREF_KEY_PIZZA_CATEGORY_ID_LIST, parsedCategoryList);
        editor.apply();
    }

    public static ArrayList<Integer> readPizzaCategoryIdList()
    {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        ArrayList<Integer> idList = gson.fromJson(sharedPreferences.getString(PREF_KEY_PIZZA_CATEGORY_ID_LIST, ""),type);

        return idList;
    }

    // User

    public static void saveUser(UserModel user)
    {
        String parsedUser = gson.toJson(user);

        editor.putString(PREF_KEY_USER, parsedUser);
        editor.apply();
    }

    public static UserModel getUser()
    {
        // Null when no user is stored, for example after clearCustomerInfo.
        UserModel user = gson.fromJson(sharedPreferences.getString(PREF_KEY_USER, ""), UserModel.class);

        return user;
    }

    /**
     * Removes everything tied to the customer in a single apply(): the user, the token, the cart
     * count and total, both selected coupons and the session id. The login flag, the selected
     * store, the first-run flag and the category lists are kept.
     */
    public static void clearCustomerInfo()
    {
        editor.remove(PREF_KEY_USER);
        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.remove(PREF_KEY_CART_ITEM_COUNT);
        editor.remove(PREF_KEY_CART_TOTAL_PRICE);
        editor.remove(PREF_KEY_SELECTED_GENERAL_COUPON);
        editor.remove(PREF_KEY_SELECTED_PERSONAL_COUPON);
        editor.remove(PREF_KEY_SESSION_ID);
        editor.apply();
    }

    // Customer Token
    public static void saveCustomerToken(CustomerTokenModel customerTokenModel)
    {
        String parsedCustomerToken = gson.toJson(customerTokenModel);

        editor.putString(PREF_KEY_CUSTOMER_TOKEN, parsedCustomerToken);
        editor.apply();
    }

    public static CustomerTokenModel getCustomerToken()
    {
        // Null when no token is stored, which includes the state after clearCustomerToken or
        // clearCustomerInfo.
        return gson.fromJson(sharedPreferences.getString(PREF_KEY_CUSTOMER_TOKEN, ""),CustomerTokenModel.class);
    }

    public static void clearCustomerToken()
    {
        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.apply();
    }

    // Customer Login status
    public static void setCustomerLoggedIn(boolean isLoggedIn)
    {
        editor.putBoolean(PREF_KEY_USER_LOG_IN_STATUS, isLoggedIn);
        editor.apply();
    }

    public static boolean isCustomerLoggedIn()
    {
        // False when the flag was never written.
        return sharedPreferences.getBoolean(PREF_KEY_USER_LOG_IN_STATUS, false);
    }

    // Cart
    public static void setCartItemCount(int count)
    {
        editor.putInt(PREF_KEY_CART_ITEM_COUNT, count);
        editor.apply();
    }

    public static int getCartItemCount()
    {
        // Returns 0 when unset. The count is cleared with the customer info, so it resets on
        // logout.
        return sharedPreferences.getInt(PREF_KEY_CART_ITEM_COUNT, 0);
    }

    public static String getCartTotalPrice()
    {
        // The total is kept as a string and reads as "0" when unset or after clearCustomerInfo.
        return sharedPreferences.getString(PREF_KEY_CART_TOTAL_PRICE, "0");
    }

    public static void setCartTotalPrice(String totalPrice)
    {
        editor.putString(PREF_KEY_CART_TOTAL_PRICE, totalPrice);
        editor.apply();
    }


    public static void saveSelectedStore(StoreModel store)
    {
        String parsedStore = gson.toJson(store);

        editor.putString(PREF_KEY_USER_SELECTED_STORE, parsedStore);
        editor.apply();
    }


    public static StoreModel getSelectedStore()
    {
        StoreModel storeModel = gson.fromJson(sharedPreferences.getString(PREF_KEY_USER_SELECTED_STORE, ""), StoreModel.class);

        // Never null. With nothing saved, a new StoreModel is returned, so callers such as the
        // coupon getters call getStoreName on it without a check.
        return storeModel != null ? storeModel : new StoreModel();
    }

    public static void clearSelectedStore()
    {
        editor.remove(PREF_KEY_USER_SELECTED_STORE);
        editor.apply();
    }


    public static void setIsFirstTime(boolean isFirstTime)
    {
        editor.putBoolean(PREF_KEY_IS_FIRST_TIME, isFirstTime);
        editor.apply();
    }

    public static boolean isFirstTime()
    {
        // Defaults to true, so a fresh install counts as first use until setIsFirstTime(false) is
        // called.
        return sharedPreferences.getBoolean(PREF_KEY_IS_FIRST_TIME, true);
    }


    public static void  saveSelectedGeneralCoupon(GeneralCouponModel selectedCoupon)
    {
        String parsedCoupon = gson.toJson(selectedCoupon);

        editor.putString(PREF_KEY_SELECTED_GENERAL_COUPON, parsedCoupon);
        editor.apply();

    }

    public static GeneralCouponModel getSelectedGeneralCoupon()
    {
        GeneralCouponModel couponModel = gson.fromJson(sharedPreferences.getString(PREF_KEY_SELECTED_GENERAL_COUPON, ""), GeneralCouponModel.class);

        // Null when nothing is saved, or when the coupon's store name differs from the selected
        // store's name, ignoring case. The stored JSON stays in place, so selecting the coupon's
        // store again makes the coupon visible again.
        return couponModel == null || !couponModel.getStoreName().toLowerCase().equals(SessionHelper.getSelectedStore().getStoreName().toLowerCase()) ? null : couponModel;
    }

    public static void clearSelectedGeneralCoupon()
    {
        editor.remove(PREF_KEY_SELECTED_GENERAL_COUPON);
        editor.apply();
    }

    public static void saveSelectedPersonalCoupon(PersonalCouponModel selectedPersonalCoupon)
    {
        String parsedCoupon = gson.toJson(selectedPersonalCoupon);
        editor.putString(PREF_KEY_SELECTED_PERSONAL_COUPON, parsedCoupon);
        editor.apply();

    }

    public static PersonalCouponModel getSelectedPersonalCoupon()
    {
        PersonalCouponModel couponModel = gson.fromJson(sharedPreferences.getString(PREF_KEY_SELECTED_PERSONAL_COUPON, ""), PersonalCouponModel.class);

        // Applies the same store check as the general coupon getter.
        return couponModel == null || !couponModel.getStoreName().toLowerCase().equals(SessionHelper.getSelectedStore().getStoreName().toLowerCase()) ? null : couponModel;
    }

    public static void clearSelectedPersonalCoupon()
    {
        editor.remove(PREF_KEY_SELECTED_PERSONAL_COUPON);
        editor.apply();
    }

    public static void saveSessionId(String sessionId)
    {
        editor.putString(PREF_KEY_SESSION_ID, sessionId);
        editor.apply();
    }

    public static String getSessionId()
    {
        // Returns an empty string, not null, when no session id is stored.
        return sharedPreferences.getString(PREF_KEY_SESSION_ID, "");
    }

    public static void clearSessionId()
    {
        editor.remove(PREF_KEY_SESSION_ID);
        editor.apply();
    }
}
