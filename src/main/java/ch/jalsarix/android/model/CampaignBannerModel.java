/*
 * Holds one campaign banner parsed by Gson, with getters that replace a missing image or order
 * with a default.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignBannerModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String imageUrl;

    /**
     * The order arrives as a string, and getOrder returns "0" when it is absent.
     */
    @SerializedName("order")
    @Expose
    private String order;

    @SerializedName("status")
    @Expose
    private boolean active;

    public String getTitle() {
        return title;
    }

    /**
     * Replaces null with an empty string and stores it, so later reads return the same non-null
     * value.
     */
    public String getImageUrl() {
        if (imageUrl == null) {
            imageUrl = "";
        }
        return imageUrl;
    }

    public String getOrder() {
        if (order == null) {
            order = "0";
        }
        return order;
    }

    public boolean isActive() {
        return active;
    }

}
