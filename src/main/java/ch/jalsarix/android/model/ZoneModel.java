/*
 * A zone read by Gson, with its id taken from "zone_id". The static checkNull walks a parsed list
 * and replaces each null id or name with "".
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneModel {

    @SerializedName("zone_id")
    @Expose
    private String id;

    private String name;

    /**
     * Private, so callers reach it only through the list form below.
     */
    private void checkNull() {
        if (id == null) {
            id = "";
        }
        if (name == null) {
            name = "";
        }
    }

    /**
     * Changes the entries in place. A null list or a null entry throws.
     */
    public static void checkNull(ArrayList<ZoneModel> zoneList) {
        for (ZoneModel zone : zoneList) {
            zone.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
