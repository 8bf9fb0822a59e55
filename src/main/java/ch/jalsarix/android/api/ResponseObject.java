/*
 * Generic API response that carries one payload, which Gson fills from the JSON field named data.
 */
package ch.jalsarix.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseObject<T> extends BaseResponse implements Serializable {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
