package ch.jalsarix.android.model.cart;

import java.io.Serializable;

/**
 * One line of the basket totals; text is a price with currency, such as "CHF 12.00". Getters turn
 * null into "" and store that back.
 */
public class CartTotalModel implements Serializable {

    private String code;

    private String title;

    private String text;

    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public String getText() {
        if (text == null) {
            text = "";
        }
        return text;
    }

}
