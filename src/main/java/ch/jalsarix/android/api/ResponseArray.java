/*
 * Adds a Gson-mapped "data" list to BaseResponse, so list endpoints keep the error code and
 * message that ApiErrorUtils reads.
 */
package ch.jalsarix.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseArray<T> extends BaseResponse implements Serializable {
    @SerializedName("data")
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
