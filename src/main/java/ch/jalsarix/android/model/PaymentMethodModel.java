/*
 * Holds a payment method entry parsed by Gson. The static checkNull must run before sort or
 * getPaymentMethodType. It sets a missing sort order to "0" and a missing code to "", because sort
 * parses sortOrder as an integer and the switch on code throws NullPointerException on null.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import ch.jalsarix.android.api.ApiConstants;

public class PaymentMethodModel {

    @SerializedName("sort_order")
    @Expose
    private String sortOrder;

    private String code;
    private String title;
    private String terms;
    /**
     * This flag has no JSON name and is changed on the model only through setSelected.
     */
    private boolean isSelected;

    private void checkNull() {
        if (code == null) {
            code = "";
        }
        if (title == null) {
            title = "";
        }
        if (terms == null) {
            terms = "";
        }
        // Defaults to "0" rather than an empty string, because Integer.valueOf rejects an empty
        // string.
        if (sortOrder == null) {
            sortOrder = "0";
        }
    }

    public static void checkNull(ArrayList<PaymentMethodModel> paymentMethodList) {
        for (PaymentMethodModel method : paymentMethodList) {
            method.checkNull();
        }
    }

    /**
     * Sorts the list in place by numeric sort order, ascending, so "2" comes before "10" where a
     * text comparison would put "10" first. A non-numeric value throws NumberFormatException.
     * Collections.sort is stable, so entries with equal order keep their incoming order.
     */
    public static void sort(ArrayList<PaymentMethodModel> methodList) {
        Collections.sort(methodList, new Comparator<PaymentMethodModel>() {
            @Override
            public int compare(PaymentMethodModel model1, PaymentMethodModel model2) {
                return Integer.valueOf(model1.sortOrder).compareTo(Integer.valueOf(model2.sortOrder));
            }
        });
    }

    /**
     * Maps the code to a type by exact match against ApiConstants values, so any other code,
     * including an empty one, gives UNKNOWN.
     */
    public PaymentMethodType getPaymentMethodType() {
        switch (code) {
            case ApiConstants.PAYMENT_METHOD_CODE_CREDIT_DEBIT_CARD:
                return PaymentMethodType.CREDIT_DEBIT_CARD;

            case ApiConstants.PAYMENT_METHOD_CODE_TRANSFER:
                return PaymentMethodType.TRANSFER;

            case ApiConstants.PAYMENT_METHOD_CODE_BANK_CASH:
                return PaymentMethodType.CASH;

            case ApiConstants.PAYMENT_METHOD_CODE_PAYPAL:
                return PaymentMethodType.PAYPAL;

            case ApiConstants.PAYMENT_METHOD_CODE_TWINT:
                return PaymentMethodType.TWINT;

            case ApiConstants.PAYMENT_METHOD_CODE_POST_FINANCE_CARD:
                return PaymentMethodType.POST_FINANCE_CARD;

            case ApiConstants.PAYMENT_METHOD_CODE_ANDROID_PAY:
                return PaymentMethodType.ANDROID_PAY;

            case ApiConstants.PAYMENT_METHOD_CODE_APPLE_PAY:
                return PaymentMethodType.APPLE_PAY;

            default:
                return PaymentMethodType.UNKNOWN;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public enum PaymentMethodType {

        CREDIT_DEBIT_CARD, CASH, TRANSFER, PAYPAL, TWINT, POST_FINANCE_CARD, ANDROID_PAY, APPLE_PAY, UNKNOWN

    }

}
