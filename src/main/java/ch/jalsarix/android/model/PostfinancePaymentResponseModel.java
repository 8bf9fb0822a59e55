/*
 * Holds a top-level PostFinance payment response: a success flag, a message, a numeric error code
 * and nested payment data.
 */
package ch.jalsarix.android.model;

import com.google.gson.annotations.SerializedName;

public class PostfinancePaymentResponseModel {

    private boolean success;
    private String message;

    /**
     * An absent error code reads as 0 and an absent success flag as false, the primitive defaults.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("data")
    private PostfinancePaymentDataModel paymentDataModel;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        if (message == null) {
            message = "";
        }
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null when the response has no data object.
     */
    public PostfinancePaymentDataModel getPaymentDataModel() {
        return paymentDataModel;
    }

}
