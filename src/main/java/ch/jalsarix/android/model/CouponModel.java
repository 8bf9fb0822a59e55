/*
 * Serves as the base for coupons parsed by Gson. Its getters replace nulls with defaults and store
 * them. getCouponType and isActive return UNKNOWN and false here, and the general and personal
 * subclasses override them.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponModel {

    @SerializedName("date_added")
    @Expose
    private String addedDate;

    private String code;
    private String status;
    private String storeName;

    // override in child class
    public CouponType getCouponType() {
        return CouponType.UNKNOWN;
    }

    /**
     * A missing date falls back to a fixed string in yyyy-MM-dd form, so it still parses with that
     * pattern.
     */
    public String getAddedDate() {
        if (addedDate == null) {
            addedDate = "1970-01-01";
        }
        return addedDate;
    }

    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    public String getStoreName() {
        if (storeName == null) {
            storeName = "";
        }
        return storeName;
    }

    public String getStatus() {
        if (status == null) {
            status = "";
        }
        return status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    // override in child class
    public boolean isActive() {
        return false;
    }

}
