/*
 * Shows cart lines in a RecyclerView followed by one extra blank row after the last product.
 * Positions 0 to size-1 map to cart products in list order and position size maps to the spacer;
 * getItemViewType, onCreateViewHolder, onBindViewHolder and getItemCount all agree on this.
 * Product rows show quantity, model, name, rounded total and, when the line has options, an HTML
 * summary of them. Tapping the remove icon reports the row position to the listener supplied by
 * the caller.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.TextHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.cart.CartProductModel;

import java.util.ArrayList;

public class CartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: 0 for a product row and 1 for the trailing spacer.
     */
    private final int HOLDER_CART_PRODUCT = 0, HOLDER_SPACE = 1;

    private RecyclerItemClickListener recyclerItemClickListener;

    /**
     * Holds the caller's list itself, not a copy.
     */
    private ArrayList<CartProductModel> cartProductList = new ArrayList<>();

    public CartRecyclerAdapter(ArrayList<CartProductModel> cartProductList, RecyclerItemClickListener recyclerItemClickListener) {
        this.cartProductList = cartProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With three products, positions 0 to 2 are products and position 3 is the spacer.
        if (position == cartProductList.size()) {
            return HOLDER_SPACE;
        }
        return HOLDER_CART_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HOLDER_CART_PRODUCT:
                view = layoutInflater.inflate(R.layout.row_cart, parent, false);
                viewHolder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = layoutInflater.inflate(R.layout.row_space, parent, false);
                viewHolder = new SpaceViewHolder(view);
                break;
            // Any unknown type falls back to a product row.
            default:
                view = layoutInflater.inflate(R.layout.row_cart, parent, false);
                viewHolder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer holders need no data, so only product rows are bound. The cast relies on
        // onCreateViewHolder pairing type 0 with CartProductViewHolder.
        switch (holder.getItemViewType()) {
            case HOLDER_CART_PRODUCT:

                CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) holder;

                // A quantity of 2 shows as "2 x ".
                cartProductViewHolder.cartProductCountTextView.setText(cartProductList.get(position).getQuantity() + " x ");
                cartProductViewHolder.cartProductCategoryNameTextView.setText(cartProductList.get(position).getModel());
                cartProductViewHolder.cartProductNameTextView.setText(cartProductList.get(position).getName());
                cartProductViewHolder.cartProductTotalPriceTextView.setText(PriceHelper.roundFractions(cartProductList.get(position).getTotal()));

                setCartInfoText(cartProductViewHolder.cartProductInfoTextView, cartProductList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the product count to make room for the spacer row, so an empty cart still
        // reports one item.
        return cartProductList.size() + 1;
    }

    public static class CartProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cartProductCountTextView)
        TextView cartProductCountTextView;

        @BindView(R.id.cartProductCategoryNameTextView)
        TextView cartProductCategoryNameTextView;

        @BindView(R.id.cartProductNameTextView)
        TextView cartProductNameTextView;

        @BindView(R.id.cartProductTotalPriceTextView)
        TextView cartProductTotalPriceTextView;

        @BindView(R.id.removeProductFromCartImageView)
        ImageView removeProductFromCartImageView;

        @BindView(R.id.cartProductInfoTextView)
        TextView cartProductInfoTextView;

        public CartProductViewHolder(View view, RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            // The icon is passed as the clicked view, and getAdapterPosition gives the holder's
            // current position in the adapter, which indexes cartProductList.
            removeProductFromCartImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, remove taps are ignored.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(removeProductFromCartImageView, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void setCartInfoText(TextView textView, CartProductModel cartProductModel) {

        // Lines with no options, or a null option list, hide the info text so that it takes no
        // space.
        if (cartProductModel.getOption() == null || cartProductModel.getOption().size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a reused holder may come from a row that hid the text.
            textView.setVisibility(View.VISIBLE);
            TextHelper.setTextFromHTML(textView, getCartInfoText(cartProductModel));
        }

    }

    /**
     * Builds the option summary in option order, writing each value on its own line below its
     * name's header.
     */
    private String getCartInfoText(CartProductModel cartProductModel) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cartProductModel.getOption().size(); i++) {

            // A header is written only if the name isn't yet a header in the text built so far.
            // Options sharing a name are grouped: (Sauce, Tomato), (Sauce, Cream) give
            // "<b><u>Sauce</u></b><br/><br/>Tomato<br/>Cream<br/>".
            if (!stringBuilder.toString().contains("<u>" + cartProductModel.getOption().get(i).getName() + "</u>")) {

                // Before every header except the first, an extra break separates the groups. For
                // example, (Sauce, Tomato) then (Size, Large) gives
                // "...Tomato<br/><br/><b><u>Size</u></b>...".
                if (!stringBuilder.toString().isEmpty()) {
                    stringBuilder.append("<br/>");
                }

                stringBuilder.append("<b>");
                stringBuilder.append("<u>");
                stringBuilder.append(cartProductModel.getOption().get(i).getName());
                stringBuilder.append("</u>");
                stringBuilder.append("</b>");
                stringBuilder.append("<br/>");
                stringBuilder.append("<br/>");
            }

            stringBuilder.append(cartProductModel.getOption().get(i).getValue());
            stringBuilder.append("<br/>");
        }

        // trim removes only surrounding whitespace, so the final "<br/>" stays.
        return stringBuilder.toString().trim();
    }
}
