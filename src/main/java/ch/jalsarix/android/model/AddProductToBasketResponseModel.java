package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message to show after adding to the basket: the success one, or the error one when the
 * envelope reports failure.
 */
public class AddProductToBasketResponseModel {

    @SerializedName("success_message")
    @Expose
    private String successMessage;

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
