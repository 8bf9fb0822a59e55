package ch.jalsarix.android.model;

import java.util.ArrayList;

public class ZoneModel {

    private String name;

    private void checkNull() {
        if (name == null) {
            name = "";
        }
    }

    public static void checkNull(ArrayList<ZoneModel> zoneList) {
        for (ZoneModel zone : zoneList) {
            zone.checkNull();
        }
    }

    public String getName() {
        return name;
    }

}
