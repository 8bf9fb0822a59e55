/*
 * Lists shipping methods as radio-button rows, each with a title, a selected flag and a price,
 * followed by one spacer row. getItemCount adds one to the list size, and getItemViewType gives
 * that last position the spacer type. onCreateViewHolder and onBindViewHolder switch on the same
 * constants to inflate row_shipment_method or row_space and fill the holder. Taps on method rows
 * go to the optional listener with the row's adapter position.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.ShippingMethodModel;

import java.util.ArrayList;

public class ShippingMethodsRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view type ids shared by getItemViewType and both switches. Changing one without
     * the others would send a holder to the wrong cast.
     */
    private final int HOLDER_SHIPPING_METHOD = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The empty initial list is always overwritten by the constructor argument, which is kept by
     * reference.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public ShippingMethodsRecyclerAdapter(@NonNull ArrayList<ShippingMethodModel> shippingMethodList,
                                          RecyclerItemClickListener recyclerItemClickListener) {

        this.shippingMethodList = shippingMethodList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 methods, positions 0 and 1 are methods and position 2 is the spacer. With no
        // methods, the single row at position 0 is the spacer.
        if (position == shippingMethodList.size()) {
            return HOLDER_SPACE;
        }
        return HOLDER_SHIPPING_METHOD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Unlike the product options adapter, the inflater here takes its context from parent.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case HOLDER_SHIPPING_METHOD:
                view = inflater.inflate(R.layout.row_shipment_method, parent, false);
                viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);
                viewHolder = new SpaceViewHolder(view);
                break;
            // Any unknown type is treated as a method row.
            default:
                view = inflater.inflate(R.layout.row_shipment_method, parent, false);
                viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's type matches each cast to the class created for that type in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case HOLDER_SHIPPING_METHOD:
                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                // The price string from the model passes through PriceHelper.roundFractions before
                // display. The title and checked state are reapplied on every bind, so recycled
                // rows show current model values.
                orderHolder.shipmentMethodPriceTextView.setText(PriceHelper.roundFractions(shippingMethodList.get(position).getPriceText()));
                orderHolder.shipmentMethodRadioButton.setText(shippingMethodList.get(position).getTitle());
                orderHolder.shipmentMethodRadioButton.setChecked(shippingMethodList.get(position).isSelected());
                break;
            case HOLDER_SPACE:
                // The spacer has nothing to bind.
                SpaceViewHolder spaceHolder = (SpaceViewHolder) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing spacer.
        return (shippingMethodList.size() + 1);
    }

    public static class OrderViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.shipmentMethodRadioButton)
        AppCompatRadioButton shipmentMethodRadioButton;
        @BindView(R.id.shipmentMethodPriceTextView)
        TextView shipmentMethodPriceTextView;

        public OrderViewHolder(@NonNull View view,
                               RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            // The listener is captured when the holder is built, and the position is read at tap
            // time. That position can be NO_POSITION (-1) while a layout is pending.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder
            extends RecyclerView.ViewHolder {

        public SpaceViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
