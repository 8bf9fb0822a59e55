/*
 * Holds a country record from Gson whose static checkNull turns every null string field into an
 * empty string. The getters return the stored values, so callers run checkNull first to get
 * non-null results. The postcode-required flag is kept as a raw string rather than a boolean.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryModel {

    @SerializedName("country_id")
    @Expose
    private String id;

    @SerializedName("iso_code_2")
    @Expose
    private String isoCode2;

    @SerializedName("iso_code_3")
    @Expose
    private String isoCode3;

    @SerializedName("address_format")
    @Expose
    private String addressFormat;

    @SerializedName("postcode_required")
    @Expose
    private String postcodeRequired;

    private String name;
    private String status;

    private void checkNull() {
        if (id == null) {
            id = "";
        }
        if (isoCode2 == null) {
            isoCode2 = "";
        }
        if (isoCode3 == null) {
            isoCode3 = "";
        }
        if (addressFormat == null) {
            addressFormat = "";
        }
        if (postcodeRequired == null) {
            postcodeRequired = "";
        }
        if (name == null) {
            name = "";
        }
        if (status == null) {
            status = "";
        }
    }

    /**
     * Mutates each element in place, and a null list or null element throws NullPointerException.
     */
    public static void checkNull(ArrayList<CountryModel> countryList) {
        for (CountryModel country : countryList) {
            country.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    public String getIsoCode2() {
        return isoCode2;
    }

    public String getIsoCode3() {
        return isoCode3;
    }

    public String getAddressFormat() {
        return addressFormat;
    }

    public String getPostcodeRequired() {
        return postcodeRequired;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

}
