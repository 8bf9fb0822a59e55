/*
 * Holds a general coupon parsed by Gson, adding discount terms, validity dates, usage limits and
 * product ids to the base coupon. Its getters store defaults in place of nulls, so an absent end
 * date becomes the fixed fallback string and the coupon reads as expired. isActive requires status
 * "1" and an end date not before today. That date is checked field by field on a Calendar in the
 * default time zone.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GeneralCouponModel extends CouponModel {

    @SerializedName("coupon_id")
    @Expose
    private String couponId;

    /**
     * Discount and type are kept as raw strings, and type decides between fixed and percent in
     * getCouponDiscountType.
     */
    private String discount;
    private String name;
    private String type;

    @SerializedName("date_start")
    @Expose
    private String startDate;

    @SerializedName("date_end")
    @Expose
    private String endDate;

    @SerializedName("uses_total")
    @Expose
    private String totalUsageCount;

    @SerializedName("uses_customer")
    @Expose
    private String userUsageCount;

    /**
     * Holds product ids from the "product" array, and getProductIdList stores and returns an empty
     * list when it is absent.
     */
    @SerializedName("product")
    @Expose
    private ArrayList<String> productIdList;

    private String total;
    private String shipping;

    @Override
    public CouponType getCouponType() {
        return CouponType.GENERAL;
    }

    public String getCouponId() {
        if (couponId == null) {
            couponId = "";
        }
        return couponId;
    }

    public ArrayList<String> getProductIdList() {
        if (productIdList == null) {
            productIdList = new ArrayList<>();
        }
        return productIdList;
    }

    public String getStartDate() {
        if (startDate == null) {
            startDate = "1970-01-01";
        }
        return startDate;
    }

    public String getEndDate() {
        if (endDate == null) {
            endDate = "1970-01-01";
        }
        return endDate;
    }

    public String getTotalUsageCount() {
        if (totalUsageCount == null) {
            totalUsageCount = "";
        }
        return totalUsageCount;
    }

    public String getUserUsageCount() {
        if (userUsageCount == null) {
            userUsageCount = "";
        }
        return userUsageCount;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public String getType() {
        if (type == null) {
            type = "";
        }
        return type;
    }

    public String getDiscount() {
        if (discount == null) {
            discount = "";
        }
        return discount;
    }

    public String getShipping() {
        if (shipping == null) {
            shipping = "";
        }
        return shipping;
    }

    public String getTotal() {
        if (total == null) {
            total = "";
        }
        return total;
    }

    /**
     * Only type "f", in either case, gives FIXED, and any other value, including an empty type,
     * counts as PERCENT.
     */
    public CouponDiscountType getCouponDiscountType() {
        if (getType().toLowerCase().equals("f")) {
            return CouponDiscountType.FIXED;
        }
        return CouponDiscountType.PERCENT;
    }

    @Override
    public boolean isActive() {
        return getStatus().equals("1") && isCouponUsable();
    }

    /**
     * Compares the parsed end date with now by year, then month, then day. For example, in the
     * same year an end month of 5 against a current month of 4 returns true. In the same year and
     * month, an end day of 9 against a current day of 10 falls through to false. The end day
     * itself still counts as usable.
     */
    private boolean isCouponUsable() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentCalendar = Calendar.getInstance();
        try {
            Date mDate = simpleDate.parse(getEndDate());
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(mDate);
            if (endCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
                return endCalendar.get(Calendar.YEAR) > currentCalendar.get(Calendar.YEAR);
            } else if (endCalendar.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH)) {
                return endCalendar.get(Calendar.MONTH) > currentCalendar.get(Calendar.MONTH);
            } else if (endCalendar.get(Calendar.DAY_OF_MONTH) >= currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        } catch (ParseException mE) {
            mE.printStackTrace();
        }
        return false;
    }

    public enum CouponDiscountType {

        FIXED, PERCENT

    }

}
