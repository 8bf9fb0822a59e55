/*
 * Carries one product option choice for an add-to-basket request, which Gson serializes as an
 * option id plus an array of chosen values. The list constructor suits options with several
 * values, and the string constructor suits a single value.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddToBasketOptionModel {

    @SerializedName("optionId")
    @Expose
    private String optionId;

    @SerializedName("selectedOptionValues")
    @Expose
    private ArrayList<String> selectedOptionValues;

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter and
     * in serialization.
     */
    public AddToBasketOptionModel(String optionId, ArrayList<String> selectedOptionValues) {
        this.optionId = optionId;
        this.selectedOptionValues = selectedOptionValues;
    }

    /**
     * Wraps the single value in a new one-element list, so the JSON shape stays an array either
     * way.
     */
    public AddToBasketOptionModel(String optionId, String optionValue) {
        this.optionId = optionId;
        this.selectedOptionValues = new ArrayList<>();
        this.selectedOptionValues.add(optionValue);
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public ArrayList<String> getSelectedOptionValueList() {
        return selectedOptionValues;
    }

    public void setSelectedOptionValueList(ArrayList<String> selectedOptionValues) {
        this.selectedOptionValues = selectedOptionValues;
    }

}
