/*
 * Holds a city or shipping-point record parsed by Gson. The static checkNull replaces every null
 * string field with an empty string. The getters return the fields as stored, so they can be null
 * if checkNull is skipped.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityModel {

    @SerializedName("shipping_point_id")
    @Expose
    private String shippingPointId;

    @SerializedName("store_id")
    @Expose
    private String storeId;

    @SerializedName("postcode")
    @Expose
    private String postcode;

    @SerializedName("minimum_price")
    @Expose
    private String minimumPrice;

    private String city;
    private String canton;

    private void checkNull() {
        if (shippingPointId == null) {
            shippingPointId = "";
        }
        if (storeId == null) {
            storeId = "";
        }
        if (postcode == null) {
            postcode = "";
        }
        if (minimumPrice == null) {
            minimumPrice = "";
        }
        if (city == null) {
            city = "";
        }
        if (canton == null) {
            canton = "";
        }
    }

    /**
     * Runs the private per-item fill on every element, and a null list throws
     * NullPointerException. The minimum price stays a string and may be empty after the fill.
     */
    public static void checkNull(ArrayList<CityModel> cityList) {
        for (CityModel city : cityList) {
            city.checkNull();
        }
    }

    public String getShippingPointId() {
        return shippingPointId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public String getCity() {
        return city;
    }

    public String getCanton() {
        return canton;
    }

}
