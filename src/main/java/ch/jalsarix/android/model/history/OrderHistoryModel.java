/*
 * Gson builds one order for each entry of the history list. Keys come from SerializedName where it
 * is given and from the field name elsewhere. The static checkNull walks the parsed list and
 * replaces every null string with "" in place. The getters hand the raw strings out unchanged,
 * except getFormattedCreateDate, which formats dateAdded through DateTimeHelper on every call.
 */
package ch.jalsarix.android.model.history;

import ch.jalsarix.android.helper.DateTimeHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A past order as listed in the history. Run checkNull on the parsed list: the detail screen calls
 * isEmpty on several of these strings.
 */
public class OrderHistoryModel implements Serializable {

    /**
     * Read from "order_id" and kept as text.
     */
    @SerializedName("order_id")
    @Expose
    private String id;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("date_added")
    @Expose
    private String dateAdded;

    /**
     * total, status, firstname, lastname and comment have no SerializedName, so their JSON keys
     * are the field names.
     */
    private String total;
    private String status;

    @SerializedName("shipping_time")
    @Expose
    private String shippingTime;

    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    @SerializedName("shipping_method")
    @Expose
    private String shippingMethod;

    private String firstname;
    private String lastname;
    private String comment;

    /**
     * The shipping address arrives as five separate keys. This class does not join them; each has
     * its own getter.
     */
    @SerializedName("shipping_address_1")
    @Expose
    private String shippingAddress1;

    @SerializedName("shipping_address_2")
    @Expose
    private String shippingAddress2;

    @SerializedName("shipping_postcode")
    @Expose
    private String shippingPostcode;

    @SerializedName("shipping_city")
    @Expose
    private String shippingCity;

    @SerializedName("shipping_country")
    @Expose
    private String shippingCountry;

    /**
     * Covers all fifteen fields of the class, all of them strings, so after it runs no getter
     * returns null.
     */
    private void checkNull() {
        if (id == null) {
            id = "";
        }
        if (dateAdded == null) {
            dateAdded = "";
        }
        if (total == null) {
            total = "";
        }
        if (status == null) {
            status = "";
        }
        if (shippingTime == null) {
            shippingTime = "";
        }
        if (paymentMethod == null) {
            paymentMethod = "";
        }
        if (shippingMethod == null) {
            shippingMethod = "";
        }
        if (firstname == null) {
            firstname = "";
        }
        if (lastname == null) {
            lastname = "";
        }
        if (comment == null) {
            comment = "";
        }
        if (shippingAddress1 == null) {
            shippingAddress1 = "";
        }
        if (shippingAddress2 == null) {
            shippingAddress2 = "";
        }
        if (shippingPostcode == null) {
            shippingPostcode = "";
        }
        if (shippingCity == null) {
            shippingCity = "";
        }
        if (shippingCountry == null) {
            shippingCountry = "";
        }
    }

    /**
     * Changes the entries in place and returns nothing. A null list or a null entry throws
     * NullPointerException.
     */
    public static void checkNull(ArrayList<OrderHistoryModel> orderHistoryList) {
        for (OrderHistoryModel orderHistory : orderHistoryList) {
            orderHistory.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * The creation date as day, month name and year, e.g. "5 March 2020"; "" if it cannot be
     * parsed.
     */
    public String getFormattedCreateDate() {
        // When the date is absent, checkNull has already made dateAdded "" rather than null, so
        // the helper is given "" in that case.
        return DateTimeHelper.getFormattedDateFromDateString(dateAdded);
    }

    /**
     * Returns total exactly as it arrived, as text, without parsing or reformatting it.
     */
    public String getTotalString() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getComment() {
        return comment;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public String getShippingPostcode() {
        return shippingPostcode;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

}
