package ch.jalsarix.android.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body read by ApiErrorUtils. The status code is set on the client and is not read from JSON.
 */
public class ApiError {

    private int statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }
}
