/*
 * Wraps the "shipping_methods" array of a Gson response. The list holds ShippingMethodModel
 * entries and is null when the key is absent.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShippingMethodsResponseModel {

    @SerializedName("shipping_methods")
    @Expose
    private ArrayList<ShippingMethodModel> paymentMethodsList;

    public ArrayList<ShippingMethodModel> getPaymentMethodsList() {
        return paymentMethodsList;
    }

    public void setPaymentMethodsList(ArrayList<ShippingMethodModel> paymentMethodsList) {
        this.paymentMethodsList = paymentMethodsList;
    }

}
