/*
 * Gson fills these fields from the top-level JSON of each answer. LoginActivity checks isSuccess
 * before it uses the data, and a missing success key reads as false.
 */
package ch.jalsarix.android.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope fields every API answer carries. A missing error_code reads as 0.
 */
public class BaseResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("error_code")
    @Expose
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
