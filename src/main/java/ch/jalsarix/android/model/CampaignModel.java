package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Campaign offered in the cart (pizzapass, kebappass); its products are those of categoryId.
 */
public class CampaignModel implements Serializable {

    private String name;

    private String description;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryId() {
        return categoryId;
    }

}
