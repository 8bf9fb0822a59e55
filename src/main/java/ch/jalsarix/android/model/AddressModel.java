/*
 * A saved address as parsed by Gson. The static checkNull replaces a null id or address with "" in
 * each entry of a parsed list, and the list code sets isSelected.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Saved delivery address. address is one display line; isSelected is client-only.
 */
public class AddressModel {

    @SerializedName("address_id")
    @Expose
    private String id;

    /**
     * Has no SerializedName, so Gson reads it from the JSON key "address".
     */
    private String address;

    private boolean isSelected;

    private void checkNull() {
        if (id == null) {
            id = "";
        }
        if (address == null) {
            address = "";
        }
    }

    /**
     * Changes the entries in place and returns nothing. A null list or a null entry throws.
     */
    public static void checkNull(ArrayList<AddressModel> addressList) {
        for (AddressModel address : addressList) {
            address.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
