/*
 * Keeps the app's session state (the customer, their token, the login flag, the selected store and
 * coupon, the session id and the first-run flag) by handing each read and write to
 * SharedPrefsHelper, which stores them as preferences. Most methods forward a single call. The
 * logic lies in three places: the login check ties the token to the currently selected store,
 * saving a coupon here first empties both coupon slots, and logOut clears the customer's data in
 * one step. The selected store and the first-run flag survive logout.
 */
package ch.jalsarix.android.helper;

import ch.jalsarix.android.model.CouponModel;
import ch.jalsarix.android.model.CouponType;
import ch.jalsarix.android.model.CustomerTokenModel;
import ch.jalsarix.android.model.GeneralCouponModel;
import ch.jalsarix.android.model.PersonalCouponModel;
import ch.jalsarix.android.model.StoreModel;
import ch.jalsarix.android.model.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SessionHelper
{
    // Customer
    public static void saveCustomer(UserModel user)
    {
        SharedPrefsHelper.saveUser(user);
    }

    public static UserModel getUser()
    {
        return SharedPrefsHelper.getUser();
    }

    public static void clearCustomerInfo()
    {
        SharedPrefsHelper.clearCustomerInfo();
    }

    // Customer Token
    public static void saveCustomerToken(CustomerTokenModel customerTokenModel)
    {
        SharedPrefsHelper.saveCustomerToken(customerTokenModel);
    }

    public static CustomerTokenModel getCustomerToken()
    {
        return SharedPrefsHelper.getCustomerToken();
    }

    public static void clearCustomerToken()
    {
        SharedPrefsHelper.clearCustomerToken();
    }

    // Customer Login status
    public static void setCustomerLoggedIn(boolean isLoggedIn)
    {
        SharedPrefsHelper.setCustomerLoggedIn(isLoggedIn);
    }

    /**
     * True only when the saved flag is set and the token's store name equals the selected store's
     * name, ignoring case. Switching to another store therefore makes the customer count as logged
     * out without deleting the token. The token is read without a null check, so a stored token is
     * expected whenever the flag is true.
     */
    public static boolean isCustomerLoggedIn()
    {
        return SharedPrefsHelper.isCustomerLoggedIn() &&
               SharedPrefsHelper.getCustomerToken().getStoreOfToken().getStoreName().toLowerCase().equals(SharedPrefsHelper.getSelectedStore().getStoreName().toLowerCase());
    }

    public static void setSelectedStore(StoreModel store)
    {
        SharedPrefsHelper.saveSelectedStore(store);
    }


    public static StoreModel getSelectedStore()
    {
        return SharedPrefsHelper.getSelectedStore();
    }

    // Is it First Time of App Usage
    public static void setIsFirstTime(boolean isFirstTime)
    {
        SharedPrefsHelper.setIsFirstTime(isFirstTime);
    }

    public static boolean isFirstTime()
    {
        return SharedPrefsHelper.isFirstTime();
    }

    /**
     * Turns the flag off first and then removes the token. SharedPrefsHelper.clearCustomerInfo
     * then also removes the user, the cart count and total, both selected coupons and the session
     * id. The selected store and the first-run flag stay.
     */
    public static void logOut()
    {
        setCustomerLoggedIn(false);
        clearCustomerToken();
        clearCustomerInfo();
    }

    /**
     * It saves the coupon to memory.
     * If the coupon is general it saves as SelectedGeneralCoupon.
     * If the coupon is personal it saves as SelectedPersonalCoupon.
     *
     * */
    public static void saveSelectedCoupon(CouponModel couponModel)
    {
       // Both branches clear the general and personal slots before saving, so after this call only
       // the new coupon is stored. A coupon of neither subclass leaves the previous selection
       // untouched.
       if(couponModel instanceof PersonalCouponModel)
       {
           PersonalCouponModel selectedPersonalCoupon = (PersonalCouponModel) couponModel;
           clearSelectedCoupon();
           SharedPrefsHelper.saveSelectedPersonalCoupon(selectedPersonalCoupon);
       }
       else if(couponModel instanceof GeneralCouponModel)
       {
           GeneralCouponModel selectedGeneralCoupon = (GeneralCouponModel) couponModel;
           clearSelectedCoupon();
           SharedPrefsHelper.saveSelectedGeneralCoupon(selectedGeneralCoupon);
       }
    }

    /**
     * The personal slot wins when both hold a coupon. Each SharedPrefsHelper getter returns null
     * for a coupon saved under another store, so such a coupon reads here as no selection, or
     * falls through to the general slot.
     */
    public static CouponModel getSelectedCoupon()
    {
        if(SharedPrefsHelper.getSelectedPersonalCoupon() != null)
        {
           return SharedPrefsHelper.getSelectedPersonalCoupon();
        }
        else
        {
            return SharedPrefsHelper.getSelectedGeneralCoupon();
        }
    }

    public static void clearSelectedCoupon()
    {
        SharedPrefsHelper.clearSelectedGeneralCoupon();
        SharedPrefsHelper.clearSelectedPersonalCoupon();
    }

    /**
     * There are 2 types of coupons: general and personal.
     *
     * Depending on what type of coupon is selected, its code is added to the params
     * as "voucher" (personal) or "coupon" (general). Nothing is added when no coupon
     * is selected.
     *
     * */
    public static void addCouponCodeToRequestParamsIfNeeded(HashMap<String, Object> params)
    {
        CouponModel selectedCoupon = SessionHelper.getSelectedCoupon();

        if(SessionHelper.getSelectedCoupon() != null)
        {
            // The key is chosen from getCouponType, not from the subclass, and a type other than
            // PERSONAL or GENERAL adds nothing. Example: a selected personal coupon whose code is
            // ABC puts voucher=ABC into params.
            if (selectedCoupon.getCouponType() == CouponType.PERSONAL)
            {
                params.put("voucher",SessionHelper.getSelectedCoupon().getCode());
            }
            else if(selectedCoupon.getCouponType() == CouponType.GENERAL)
            {
                params.put("coupon",SessionHelper.getSelectedCoupon().getCode());
            }
        }
    }

    public static String getSessionId()
    {
        return SharedPrefsHelper.getSessionId();
    }

    public static void saveSessionId(String sessionId)
    {
        SharedPrefsHelper.saveSessionId(sessionId);
    }

    /* Parses a "yyyy-MM-dd HH:mm:ss" date into a Calendar, used as the expiry
    * date of a token. Returns null if the date can't be parsed. */

    public static Calendar getTokenDeathDate(String sqlCompatibleDate)
    {
        Calendar parsedCalendar = null;
        // The pattern is read in the device's default locale and time zone, so the returned
        // Calendar holds local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
           // A string that can't be matched from its start throws ParseException, which is caught
           // below. A null argument throws NullPointerException, which is not caught here.
           Date date = format.parse(sqlCompatibleDate);
           parsedCalendar = Calendar.getInstance();
           parsedCalendar.setTime(date);

        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return  parsedCalendar;
    }


}
