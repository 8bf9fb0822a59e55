/*
 * Shows cart products on the order summary, one row each with quantity, name, rounded total and an
 * options block. The block is hidden when the product has no options; otherwise getCartInfoText
 * builds HTML that puts option values under bold, underlined name headings, and TextHelper sets it
 * on the view.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.TextHelper;
import ch.jalsarix.android.model.cart.CartProductModel;

import java.util.ArrayList;

public class ProductOnOrderSummaryRecyclerAdapter extends RecyclerView.Adapter<ProductOnOrderSummaryRecyclerAdapter.ViewHolder> {

    private ArrayList<CartProductModel> cartProductList;

    /**
     * Keeps the caller's list, not a copy, so later changes to it show after the adapter is
     * notified.
     */
    public ProductOnOrderSummaryRecyclerAdapter(ArrayList<CartProductModel> _cartProductList) {
        this.cartProductList = _cartProductList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation depends on the static current activity rather than the parent, so it must be
        // set while the list is shown.
        View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_product_on_order_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.productCountTextView.setText(cartProductList.get(position).getQuantity());
        holder.productNameTextView.setText(cartProductList.get(position).getName());
        holder.productPriceTextView.setText(PriceHelper.roundFractions(cartProductList.get(position).getTotal()));
        // Visibility is set in both branches of setCartInfoText, so a recycled row never keeps the
        // shown or hidden state of its last product.
        setCartInfoText(holder.productPropertiesTextView, cartProductList.get(position));
    }

    @Override
    public int getItemCount() {
        return cartProductList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productCountTextView)
        TextView productCountTextView;

        @BindView(R.id.productNameTextView)
        TextView productNameTextView;

        @BindView(R.id.productPropertiesTextView)
        TextView productPropertiesTextView;

        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void setCartInfoText(TextView productCartInfoTextView, CartProductModel cartProductModel) {

        // A null option list and an empty one both hide the block, and getCartInfoText is then not
        // called, so it never sees a null list.
        if (cartProductModel.getOption() == null || cartProductModel.getOption().size() == 0) {
            productCartInfoTextView.setVisibility(View.GONE);
        } else {
            productCartInfoTextView.setVisibility(View.VISIBLE);
            TextHelper.setTextFromHTML(productCartInfoTextView, getCartInfoText(cartProductModel));
        }

    }

    private String getCartInfoText(CartProductModel cartProductModel) {

        StringBuilder optionsTextBuilder = new StringBuilder();

        // Each option adds its value and a line break; a heading comes before the first value of
        // each name.
        for (int i = 0; i < cartProductModel.getOption().size(); i++) {

            // A heading is written only if the name is not already a heading in the text built so
            // far, so repeated names share one heading. For example, (Extras, Cheese) and
            // (Extras, Ham) give one "Extras" heading with two lines.
            if (!optionsTextBuilder.toString().contains("<u>" + cartProductModel.getOption().get(i).getName() + "</u>")) {
                // Heading markup: the name bold and underlined, then a break; the check above
                // searches for the same underline tags.
                optionsTextBuilder.append("<b>");
                optionsTextBuilder.append("<u>");
                optionsTextBuilder.append(cartProductModel.getOption().get(i).getName());
                optionsTextBuilder.append("</u>");
                optionsTextBuilder.append("</b>");
                optionsTextBuilder.append("<br/>");
            }

            optionsTextBuilder.append(cartProductModel.getOption().get(i).getValue());
            optionsTextBuilder.append("<br/>");
        }

        // trim removes only whitespace at the ends, so the final <br/> tag stays in the text.
        return optionsTextBuilder.toString().trim();

    }

}
