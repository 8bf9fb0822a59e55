/*
 * Holds one line of a past order as parsed from JSON, with the name and value pairs of its
 * options. The static checkNull, run over a parsed list, turns each null text into an empty string
 * and a null option list into an empty one, so the getters return no null.
 */
package ch.jalsarix.android.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One product of a past order, with the options chosen for it.
 */
public class OrderHistoryProductModel {

    private String quantity;
    private String name;
    private String total;

    @SerializedName("option")
    @Expose
    private ArrayList<OrderHistoryProductOptionModel> optionList;

    private void checkNull() {
        if (quantity == null) {
            quantity = "";
        }
        if (name == null) {
            name = "";
        }
        if (total == null) {
            total = "";
        }
        if (optionList == null) {
            optionList = new ArrayList<>();
        }
    }

    /**
     * Fills only each product's own fields. The option models it holds keep any null name or
     * value. A null list, or a null entry in it, throws NullPointerException.
     */
    public static void checkNull(ArrayList<OrderHistoryProductModel> productList) {
        for (OrderHistoryProductModel product : productList) {
            product.checkNull();
        }
    }

    public String getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<OrderHistoryProductOptionModel> getOptionList() {
        return optionList;
    }

}
