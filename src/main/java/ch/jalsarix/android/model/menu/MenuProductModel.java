/*
 * Holds one menu product parsed from JSON, with its options and their values, as a Serializable
 * object. The static checkNull works down three levels. Each product fills its null texts and its
 * null option list, then passes that list to MenuProductOptionModel.checkNull, which does the same
 * for each option and its value list through MenuProductOptionValueModel.checkNull.
 */
package ch.jalsarix.android.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product of the menu with its options. Run checkNull on every parsed list: the product screens
 * read options and values without null checks.
 */
public class MenuProductModel implements Serializable {

    @SerializedName("product_id")
    @Expose
    private String id;

    private String name;

    /**
     * HTML.
     */
    private String description;

    @SerializedName("image")
    @Expose
    private String imageURL;

    private String price;

    @SerializedName("options")
    @Expose
    private ArrayList<MenuProductOptionModel> productOptionList;

    private void checkNull() {
        if (id == null) {
            id = "";
        }
        if (name == null) {
            name = "";
        }
        if (description == null) {
            description = "";
        }
        if (imageURL == null) {
            imageURL = "";
        }
        if (price == null) {
            price = "";
        }
        if (productOptionList == null) {
            productOptionList = new ArrayList<>();
        }
        // Runs after a null list has been replaced by an empty one, so the nested call always gets
        // a list.
        MenuProductOptionModel.checkNull(productOptionList);
    }

    /**
     * Also fills the options of each product and their values.
     */
    public static void checkNull(ArrayList<MenuProductModel> productList) {
        for (MenuProductModel product : productList) {
            product.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getPrice() {
        return price;
    }

    public ArrayList<MenuProductOptionModel> getProductOptionList() {
        return productOptionList;
    }

    /**
     * Stores the list as given. A null passed here stays null until checkNull runs again, and
     * getProductOptionList returns that same list object.
     */
    public void setProductOptionList(ArrayList<MenuProductOptionModel> productOptionList) {
        this.productOptionList = productOptionList;
    }

}
