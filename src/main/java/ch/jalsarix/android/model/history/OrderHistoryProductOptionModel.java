/*
 * A name and value pair of an option chosen for a product of a past order.
 */
package ch.jalsarix.android.model.history;

public class OrderHistoryProductOptionModel {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
