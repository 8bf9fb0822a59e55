/*
 * Describes an optional dialog from the server: whether to show it, its message, and whether the
 * user may close it.
 */
package ch.jalsarix.android.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelcomeMessageModel implements Serializable {

    @Expose
    @SerializedName("show_dialog")
    private boolean showDialog;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("is_closable_dialog")
    private boolean isClosable;

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isClosable() {
        return isClosable;
    }

    public String getMessage() {
        if (this.message == null) {
            // A missing message is replaced once with "" and stored, so later calls skip this
            // branch.
            this.message = "";
        }

        return this.message;
    }
}
