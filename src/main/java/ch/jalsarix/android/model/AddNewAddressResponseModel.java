package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The id is a String because the caller passes it on as a String extra.
 */
public class AddNewAddressResponseModel {

    @SerializedName("address_id")
    @Expose
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

}
