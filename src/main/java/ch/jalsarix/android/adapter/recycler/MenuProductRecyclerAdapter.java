/*
 * Feeds a RecyclerView with menu product rows followed by a single empty spacer row. The adapter
 * reports one more item than the product list holds, and getItemViewType marks that extra last
 * position as the spacer. onCreateViewHolder then inflates either a product row or the space
 * layout, and onBindViewHolder fills only product rows from the list entry at the same position.
 * Row clicks go to the supplied listener with the holder's current adapter position.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.helper.ImageLoadHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.TextHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.menu.MenuProductModel;

import java.util.ArrayList;

public class MenuProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. The spacer id must differ from the product id because the type decides both
     * the layout and the holder cast in onBindViewHolder.
     */
    private final int HOLDER_MENU_PRODUCT = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this default with the caller's list reference, so later changes to
     * the caller's list are seen here, and a null argument fails on the first size call.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * When false, the ingredients area of every product row is hidden.
     */
    private boolean isDescriptionVisible;

    public MenuProductRecyclerAdapter(ArrayList<MenuProductModel> menuProductList, boolean isDescriptionVisible, RecyclerItemClickListener recyclerItemClickListener) {
        this.menuProductList = menuProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.isDescriptionVisible = isDescriptionVisible;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra last row: for three products, positions
        // 0 to 2 are products and 3 is the spacer.
        return position == menuProductList.size() ? HOLDER_SPACE : HOLDER_MENU_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HOLDER_MENU_PRODUCT:
                View view = inflater.inflate(R.layout.row_menu_product, parent, false);
                holder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            // Unknown types fall back to a product row.
            default:
                view = inflater.inflate(R.layout.row_menu_product, parent, false);
                holder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, which is the one getItemViewType gave when it was
        // created, so the casts below hold.
        switch (holder.getItemViewType()) {
            case HOLDER_MENU_PRODUCT:
                MenuProductViewHolder menuProductHolder = (MenuProductViewHolder) holder;
                ImageLoadHelper.loadImage(menuProductHolder.productImageView, menuProductList.get(position).getImageURL());
                TextHelper.setTextFromHTML(menuProductHolder.productNameTextView, menuProductList.get(position).getName());
                menuProductHolder.productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductList.get(position).getPrice()));
                TextHelper.setTextFromHTML(menuProductHolder.productIngredientsTextView, menuProductList.get(position).getDescription());

                // GONE rather than INVISIBLE, so a hidden ingredients area takes no space in the
                // row.
                if (isDescriptionVisible) {
                    menuProductHolder.productIngredientsLayout.setVisibility(View.VISIBLE);
                    TextHelper.setTextFromHTML(menuProductHolder.productIngredientsTextView, menuProductList.get(position).getDescription());
                }
                else {
                    menuProductHolder.productIngredientsLayout.setVisibility(View.GONE);
                }

                break;
            case HOLDER_SPACE:
                SpaceViewHolder spaceViewHolder = (SpaceViewHolder) holder;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the trailing spacer row, so an empty list still shows one row.
        return menuProductList.size() + 1;
    }

    public static class MenuProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productNameTextView)
        TextView productNameTextView;
        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.productIngredientsLayout)
        RelativeLayout productIngredientsLayout;
        @BindView(R.id.productIngredientsTextView)
        TextView productIngredientsTextView;
        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;

        public MenuProductViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // Handle row clicks of the main view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows rows that moved since the
                    // holder was created. It may be RecyclerView.NO_POSITION while the adapter has
                    // pending changes.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View view) {
            super(view);
        }
    }
}
