/*
 * Holds one selectable value of a product option, as parsed from JSON. checkNull turns each of its
 * four texts into an empty string when null. The selection flag is a primitive boolean, so it
 * starts false and needs no filling.
 */
package ch.jalsarix.android.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One value of a product option. Its price is added or subtracted by price_prefix ("+" or "-");
 * isSelected is client-only.
 */
public class MenuProductOptionValueModel implements Serializable {

    @SerializedName("product_option_value_id")
    @Expose
    private String productOptionValueId;

    private String name;
    private String price;

    @SerializedName("price_prefix")
    @Expose
    private String pricePrefix;

    /**
     * Travels with the object when it is serialized, so a copy keeps the choice made before it was
     * written.
     */
    private boolean isSelected;

    private void checkNull() {
        if (productOptionValueId == null) {
            productOptionValueId = "";
        }
        if (name == null) {
            name = "";
        }
        if (price == null) {
            price = "";
        }
        if (pricePrefix == null) {
            pricePrefix = "";
        }
    }

    /**
     * A null list or a null entry throws NullPointerException. The call from
     * MenuProductOptionModel.checkNull always passes a non-null list.
     */
    public static void checkNull(ArrayList<MenuProductOptionValueModel> optionValueList) {
        for (MenuProductOptionValueModel optionValue : optionValueList) {
            optionValue.checkNull();
        }
    }

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the prefix text as stored, an empty string once checkNull has run on a value that
     * had none.
     */
    public String getPrice_prefix() {
        return pricePrefix;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
