/*
 * Gson reads each basket entry. The static checkNull turns the null strings of every entry in a
 * parsed list into "" in place. It leaves option and categoryList as they came, so either list may
 * still be null afterwards.
 */
package ch.jalsarix.android.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One basket entry. quantity stays a String, since it is set on a TextView as text. option may be
 * null.
 */
public class CartProductModel implements Serializable {

    @SerializedName("cart_id")
    @Expose
    private String cartId;

    @SerializedName("product_id")
    @Expose
    private String productId;

    /**
     * These have no SerializedName, so their JSON keys match the field names.
     */
    private String name;
    private String model;
    private String quantity;
    private String total;

    /**
     * The chosen options of this entry, as name and value pairs.
     */
    private ArrayList<CartProductOptionModel> option;

    /**
     * Read from the JSON array "category". checkNull leaves it unchanged, so a missing array stays
     * null.
     */
    @SerializedName("category")
    @Expose
    private ArrayList<String> categoryList;

    /**
     * Covers only the six string fields, not the two lists.
     */
    private void checkNull() {
        if (cartId == null) {
            cartId = "";
        }
        if (productId == null) {
            productId = "";
        }
        if (name == null) {
            name = "";
        }
        if (model == null) {
            model = "";
        }
        if (quantity == null) {
            quantity = "";
        }
        if (total == null) {
            total = "";
        }
    }

    /**
     * Changes the entries in place. A null list or a null entry throws.
     */
    public static void checkNull(ArrayList<CartProductModel> cartProductList) {
        for (CartProductModel cartProduct : cartProductList) {
            cartProduct.checkNull();
        }
    }

    public String getCartId() {
        return cartId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<CartProductOptionModel> getOption() {
        return option;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

}
