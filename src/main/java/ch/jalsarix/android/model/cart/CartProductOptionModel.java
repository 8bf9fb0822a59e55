/*
 * One chosen option of a basket entry, as a name and value pair read by Gson. No null check exists
 * here, so either field may be null.
 */
package ch.jalsarix.android.model.cart;

import java.io.Serializable;

public class CartProductOptionModel implements Serializable {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
