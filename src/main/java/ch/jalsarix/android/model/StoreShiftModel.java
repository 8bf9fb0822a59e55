/*
 * Holds a store's shift lists for each weekday, filled by Gson from the keys monday through
 * sunday. There are no setters and no defaults, so a day missing from the JSON stays null, and
 * each getter hides that by returning an empty list.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreShiftModel {

    @SerializedName("monday")
    private ArrayList<String> mondayShift;

    @SerializedName("tuesday")
    private ArrayList<String> tuesdayShift;

    @SerializedName("wednesday")
    private ArrayList<String> wednesdayShift;

    @SerializedName("thursday")
    private ArrayList<String> thursdayShift;

    @SerializedName("friday")
    private ArrayList<String> fridayShift;

    @SerializedName("saturday")
    private ArrayList<String> saturdayShift;

    @SerializedName("sunday")
    private ArrayList<String> sundayShift;

    public ArrayList<String> getMondayShift() {
        // When the field is null, each call returns a new empty list that is not stored, so items
        // added to it are lost. Only a list that came from the JSON is returned by reference and
        // can be changed in place.
        return mondayShift == null ? new ArrayList<String>() : mondayShift;
    }

    public ArrayList<String> getTuesdayShift() {
        return tuesdayShift == null ? new ArrayList<String>() : tuesdayShift;
    }

    public ArrayList<String> getWednesdayShift() {
        return wednesdayShift == null ? new ArrayList<String>() : wednesdayShift;
    }

    public ArrayList<String> getThursdayShift() {
        return thursdayShift == null ? new ArrayList<String>() : thursdayShift;
    }

    public ArrayList<String> getFridayShift() {
        return fridayShift == null ? new ArrayList<String>() : fridayShift;
    }

    public ArrayList<String> getSaturdayShift() {
        return saturdayShift == null ? new ArrayList<String>() : saturdayShift;
    }

    public ArrayList<String> getSundayShift() {
        return sundayShift == null ? new ArrayList<String>() : sundayShift;
    }

}
