/*
 * Carries a cart's products, its list of total lines and two campaign flags. checkNull must run
 * before getCartTotalModel, which iterates totals directly and would fail on a null list.
 * checkNull also passes the products list on to CartProductModel.checkNull.
 */
package ch.jalsarix.android.model.cart;

import java.io.Serializable;
import java.util.ArrayList;
import ch.jalsarix.android.api.ApiConstants;

public class CartInfoModel implements Serializable {

    private ArrayList<CartProductModel> products;

    private ArrayList<CartTotalModel> totals;

    private boolean isPizzapassCampaignUsed;

    private boolean isKebappassCampaignUsed;

    public ArrayList<CartProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<CartProductModel> products) {
        this.products = products;
    }

    /**
     * Picks the total line in three steps. First it looks for an entry whose lowercased code
     * equals ApiConstants.CART_TOTAL, then for one whose title matches the same way, and finally
     * it takes the last entry. For example, if no code matches but the second of three titles
     * does, the second entry is returned. An empty list reaches totals.get(-1) and throws, and a
     * null code or title throws on toLowerCase.
     */
    public CartTotalModel getCartTotalModel() {
        CartTotalModel totalText = null;

        for (CartTotalModel cartTotalModel : totals) {
            if (cartTotalModel.getCode().toLowerCase().equals(ApiConstants.CART_TOTAL)) {
                totalText = cartTotalModel;
                break;
            }
        }

        if (totalText == null) {
            for (CartTotalModel cartTotalModel : totals) {
                if (cartTotalModel.getTitle().toLowerCase().equals(ApiConstants.CART_TOTAL)) {
                    totalText = cartTotalModel;
                    break;
                }
            }
        }

        if (totalText == null)
            totalText = totals.get(totals.size() - 1);


        return totalText;
    }

    public ArrayList<CartTotalModel> getTotalsList() {
        return totals;
    }

    public void checkNull() {
        if (products == null)
            products = new ArrayList<>();

        if (totals == null)
            totals = new ArrayList<>();

        CartProductModel.checkNull(products);
    }

    public boolean isPizzapassCampaignUsed() {
        return isPizzapassCampaignUsed;
    }

    public void setPizzapassCampaignUsed(boolean pizzapassCampaignUsed) {
        isPizzapassCampaignUsed = pizzapassCampaignUsed;
    }

    public boolean isKebappassCampaignUsed() {
        return isKebappassCampaignUsed;
    }

    public void setKebappassCampaignUsed(boolean kebappassCampaignUsed) {
        isKebappassCampaignUsed = kebappassCampaignUsed;
    }
}
