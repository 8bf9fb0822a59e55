/*
 * Holds one option of a menu product with its values, parsed from JSON. checkNull turns null texts
 * into empty strings and a null value list into an empty one, then fills the texts of each value.
 * order is left alone: as a primitive int it cannot be null.
 */
package ch.jalsarix.android.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One option of a product; type is "radio", "select" or "checkbox".
 */
public class MenuProductOptionModel implements Serializable {

    @SerializedName("option_id")
    @Expose
    private String optionId;

    @SerializedName("product_option_id")
    @Expose
    private String productOptionId;

    private String name;
    private String type;

    @SerializedName("sort_order")
    @Expose
    private int order;

    @SerializedName("product_option_value")
    @Expose
    private ArrayList<MenuProductOptionValueModel> optionValueModelList;

    private void checkNull() {
        if (optionId == null) {
            optionId = "";
        }
        if (productOptionId == null) {
            productOptionId = "";
        }
        if (name == null) {
            name = "";
        }
        if (type == null) {
            type = "";
        }
        if (optionValueModelList == null) {
            optionValueModelList = new ArrayList<>();
        }
        // Reached from MenuProductModel.checkNull, so a single call on the product list fills all
        // three levels.
        MenuProductOptionValueModel.checkNull(optionValueModelList);
    }

    public static void checkNull(ArrayList<MenuProductOptionModel> optionList) {
        for (MenuProductOptionModel option : optionList) {
            option.checkNull();
        }
    }

    public String getOptionId() {
        return optionId;
    }

    public String getProductOptionId() {
        return productOptionId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Overrides the type read from JSON after parsing. Later calls to getType return the new text,
     * not the server's.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<MenuProductOptionValueModel> getOptionValueModelList() {
        return optionValueModelList;
    }

}
