/*
 * Wraps the "payment_methods" array of a Gson response. The getter returns the list as parsed,
 * which is null if the key is absent. Its entries keep nulls until PaymentMethodModel.checkNull
 * runs.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodsResponseModel {

    @SerializedName("payment_methods")
    @Expose
    private ArrayList<PaymentMethodModel> paymentMethodsList;

    public ArrayList<PaymentMethodModel> getPaymentMethodsList() {
        return paymentMethodsList;
    }

    public void setPaymentMethodsList(ArrayList<PaymentMethodModel> paymentMethodsList) {
        this.paymentMethodsList = paymentMethodsList;
    }

}
