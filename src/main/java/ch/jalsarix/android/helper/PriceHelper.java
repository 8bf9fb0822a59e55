/*
 * Converts price strings from the menu models into doubles, recomputes line totals when the
 * quantity or selected options change, and formats the results with the currency label from
 * resources. Prices travel as strings in which whole amounts use a ".-" suffix. stringToDouble
 * expands that suffix to ".00" and truncates to two decimals, and roundFractions collapses zero
 * fractions back into ".-" on the way out.
 */
package ch.jalsarix.android.helper;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.model.menu.MenuProductModel;
import ch.jalsarix.android.model.menu.MenuProductOptionModel;
import ch.jalsarix.android.model.menu.MenuProductOptionValueModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

public class PriceHelper {
    /**
     * Only a zero fraction is collapsed; any other text is prefixed unchanged.
     */
    public static String getPriceWithCurreny(String string) {
        string = roundFractions(string);
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + string;
    }

    public static String getPriceWithCurreny(Double double1) {
        // Two decimals: 45.0 is "45.00", which becomes "45.-", and 14.299999999999999 is "14.30".
        String modifiedPrice = roundFractions(String.format(Locale.US, "%.2f", double1));
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + modifiedPrice;
    }

    /**
     * Appends the double's own toString, so 45.0 stays "45.0" with no two-decimal formatting.
     */
    public static String getPriceWithCurrenyAndFractions(Double double1) {
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + double1;
    }
    /**
     * Strips every occurrence of the currency label and the surrounding spaces, leaving a number
     * string that stringToDouble can parse.
     */
    public static String removeCurrencyFromPrice(String price) {
        return price.replace(BaseActivity.currentActivity.getString(R.string.chf), "").trim();
    }

    /**
     * Divides by oldCount to get a unit price, so oldCount must be non-zero. Example: the label
     * plus " 12.-" with counts 2 and 3 parses to 12.00, which is 6.00 each and 18.00 in total,
     * formatted as the label plus " 18.-".
     */
    public static String calculatePriceAfterCountChanged(String priceString, int oldCount, int newCount) {

        priceString = removeCurrencyFromPrice(priceString);
        Double price = stringToDouble(priceString);

        Double priceForOnePiece = Double.valueOf(price / oldCount);

        price = priceForOnePiece * newCount;

        String priceWithCurrency = getPriceWithCurreny(price);

        return priceWithCurrency;
    }

    public static String calculatePriceAfterRadioOptionValueChanged(int count, MenuProductModel product, MenuProductOptionValueModel optionValue) {
        Double price = stringToDouble(product.getPrice());

        String prefix = optionValue.getPrice_prefix();
        // prefix must be non-null, since switching on a null String throws. Any prefix other than
        // "+" or "-" leaves the base price unchanged.
        switch (prefix) {
            case "+": {
                price += stringToDouble(optionValue.getPrice());
                break;
            }
            case "-": {
                price -= stringToDouble(optionValue.getPrice());
                break;
            }
        }

        // The option adjustment is per piece, so it is multiplied by count along with the base
        // price.
        price = price * count;
        String priceWithCurrency = getPriceWithCurreny(price);

        return priceWithCurrency;
    }

    public static String calculatePriceAfterCheckboxOptionValueChanged(int count, MenuProductModel product,  ArrayList<MenuProductOptionValueModel> optionValues) {
        Double price = stringToDouble(product.getPrice());

        for (MenuProductOptionValueModel optionValue : optionValues) {
            // Only selected values contribute. Each one adds or subtracts by its own prefix, under
            // the same rules as the radio case.
            if (optionValue.isSelected()) {
                String prefix = optionValue.getPrice_prefix();
                switch (prefix) {
                    case "+": {
                        price += stringToDouble(optionValue.getPrice());
                        break;
                    }
                    case "-": {
                        price -= stringToDouble(optionValue.getPrice());
                        break;
                    }
                }
            }
        }

        price = price * count;
        String priceWithCurrency = getPriceWithCurreny(price);

        return priceWithCurrency;
    }

    /**
     * Every value of all the product's option lists, for calculatePriceAfterCheckboxOptionValueChanged.
     */
    public static ArrayList<MenuProductOptionValueModel> getAllOptionValues(MenuProductModel product) {
        ArrayList<MenuProductOptionValueModel> optionValues = new ArrayList<>();
        for (MenuProductOptionModel option : product.getProductOptionList())
            optionValues.addAll(option.getOptionValueModelList());
        return optionValues;
    }

    public static String getProductOptionPriceText(MenuProductOptionValueModel item) {
        // Shows the sign prefix, the currency label, and the option price with any zero fraction
        // collapsed.
        return item.getPrice_prefix() + " " + BaseActivity.currentActivity.getString(R.string.chf) + " " + roundFractions(item.getPrice());
    }

    public static Double stringToDouble(String string) {
        String valueString = addFractions(string);
        Double price = Double.valueOf(valueString);
        // Truncates toward zero instead of rounding: 14.299 becomes 14.29 and -1.239 becomes
        // -1.23. Double.valueOf above throws NumberFormatException for text that is not a number.
        price = BigDecimal.valueOf(price).setScale(2, RoundingMode.DOWN).doubleValue();
        return price;
    }

    public static String roundFractions(String string) {
        // Only the exact string "0" takes this shortcut; "0.00" goes on to the checks below.
        if (string.equals("0")) {
            return "0.-";
        }
        // The first matching suffix wins, and replace changes every occurrence of it. "10.0" and
        // "10.00" both become "10.-", while "10.50" is kept.
        if (string.endsWith(".0")) {
            string = string.replace(".0", ".-");
        } else if (string.endsWith(".00")) {
            string = string.replace(".00", ".-");
        } else if (string.endsWith(".000")) {
            string = string.replace(".000", ".-");
        } else if (string.endsWith(".0000")) {
            string = string.replace(".0000", ".-");
        }
        return string;
    }

    private static String addFractions(String string) {
        // Reverses roundFractions for the ".-" form so Double.valueOf can parse it: "12.-" becomes
        // "12.00".
        if (string.endsWith(".-")) {
            return string.replace(".-", ".00");
        }
        return string;

    }
}
