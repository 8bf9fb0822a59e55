/*
 * Holds payment result data from a PostFinance response. The keys orderID, PAYID, PM and STATUS
 * are mapped by @SerializedName, and route is mapped by field name. Each getter stores and returns
 * an empty string for an absent value.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.SerializedName;

public class PostfinancePaymentDataModel {

    private String route;

    @SerializedName("orderID")
    private String orderId;

    @SerializedName("PAYID")
    private String paymentId;

    @SerializedName("PM")
    private String paymentMethodName;

    @SerializedName("STATUS")
    private String status;

    public String getRoute() {
        if (route == null) {
            route = "";
        }
        return route;
    }

    public String getOrderId() {
        if (orderId == null) {
            orderId = "";
        }
        return orderId;
    }

    public String getPaymentMethodName() {
        if (paymentMethodName == null) {
            paymentMethodName = "";
        }
        return paymentMethodName;
    }

    public String getStatus() {
        if (status == null) {
            status = "";
        }
        return status;
    }

    public String getPaymentId() {
        if (paymentId == null) {
            paymentId = "";
        }
        return paymentId;
    }

}
