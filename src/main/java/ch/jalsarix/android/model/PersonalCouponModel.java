/*
 * Holds a personal voucher parsed by Gson, adding sender, recipient, theme, message and amount
 * fields to the base coupon. Every string getter stores an empty string in place of null.
 * getCouponType reports PERSONAL, and isActive lets an explicit "is_active" value override the
 * status check.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalCouponModel extends CouponModel {

    @SerializedName("voucher_id")
    @Expose
    private String voucherId;

    @SerializedName("from_name")
    @Expose
    private String fromName;

    @SerializedName("from_email")
    @Expose
    private String fromEmail;

    @SerializedName("to_name")
    @Expose
    private String toName;

    @SerializedName("to_email")
    @Expose
    private String toEmail;

    @SerializedName("voucher_theme_id")
    @Expose
    private String voucherThemeId;

    private String theme;
    private String message;
    /**
     * Amount and total stay raw strings, each defaulting to "" when absent.
     */
    private String amount;
    private String image;
    private String total;

    /**
     * Uses a boxed Boolean so an absent "is_active" stays null and can be told apart from an
     * explicit false.
     */
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;

    @Override
    public CouponType getCouponType() {
        return CouponType.PERSONAL;
    }

    /**
     * A present flag wins even when false, so is_active false with status "1" gives false. Without
     * the flag, only status "1" counts as active, and a missing status becomes "" and gives false.
     */
    @Override
    public boolean isActive() {
        if (isActive != null) {
            return isActive;
        }
        return getStatus().equals("1");
    }

    public String getVoucherId() {
        if (voucherId == null) {
            voucherId = "";
        }
        return voucherId;
    }

    public String getFromName() {
        if (fromName == null) {
            fromName = "";
        }
        return fromName;
    }

    public String getFromEmail() {
        if (fromEmail == null) {
            fromEmail = "";
        }
        return fromEmail;
    }

    public String getToName() {
        if (toName == null) {
            toName = "";
        }
        return toName;
    }

    public String getToEmail() {
        if (toEmail == null) {
            toEmail = "";
        }
        return toEmail;
    }

    public String getVoucherThemeId() {
        if (voucherThemeId == null) {
            voucherThemeId = "";
        }
        return voucherThemeId;
    }

    public String getTheme() {
        if (theme == null) {
            theme = "";
        }
        return theme;
    }

    public String getMessage() {
        if (message == null) {
            message = "";
        }
        return message;
    }

    public String getImage() {
        if (image == null) {
            image = "";
        }
        return image;
    }

    public String getAmount() {
        if (amount == null) {
            amount = "";
        }
        return amount;
    }

    public String getTotal() {
        if (total == null) {
            total = "";
        }
        return total;
    }

}
