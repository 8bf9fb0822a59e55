/*
 * Holds a shipping option parsed by Gson, with the cost as a double, a tax class id and
 * preformatted price text from "text". The static checkNull fills only code, title and price text
 * with empty strings. The numeric fields default to 0 when absent, so they need no fill.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShippingMethodModel {

    @SerializedName("cost")
    @Expose
    private double priceDouble;

    @SerializedName("tax_class_id")
    @Expose
    private int taxClassId;

    @SerializedName("text")
    @Expose
    private String priceText;

    private String code;
    private String title;
    /**
     * This selection flag has no JSON name and is toggled through setSelected.
     */
    private boolean isSelected;

    private void checkNull() {
        if (code == null) {
            code = "";
        }
        if (title == null) {
            title = "";
        }
        if (priceText == null) {
            priceText = "";
        }
    }

    /**
     * Mutates each element in place, and a null list throws NullPointerException. If this is
     * skipped, the getters for code, title and price text can return null.
     */
    public static void checkNull(ArrayList<ShippingMethodModel> shippingMethodList) {
        for (ShippingMethodModel method : shippingMethodList) {
            method.checkNull();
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getPriceDouble() {
        return priceDouble;
    }

    public void setPriceDouble(double priceDouble) {
        this.priceDouble = priceDouble;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

}
