/*
 * Lists shipping addresses as radio-button rows and appends one spacer row after the last address.
 * getItemCount reports one more than the list size, and getItemViewType marks that extra position
 * as the spacer type. onCreateViewHolder and onBindViewHolder switch on the same two constants to
 * build and fill the matching holder. Address rows show the address text and selected flag, and
 * taps reach the optional listener with the adapter position.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.AddressModel;

import java.util.ArrayList;

public class ShippingAddressesRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view type ids. getItemViewType returns them, and both switch statements below
     * depend on them staying distinct.
     */
    private final int HOLDER_SHIPPING_ADDRESS = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * This empty list is always replaced by the constructor argument.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();

    private RecyclerItemClickListener recyclerItemClickListener;

    public ShippingAddressesRecyclerAdapter(@NonNull ArrayList<AddressModel> addressList,
                                            RecyclerItemClickListener recyclerItemClickListener) {

        this.addressList = addressList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 addresses, positions 0 to 2 are addresses and position 3, equal to the size, is
        // the spacer. With an empty list, position 0 is the only row and it is the spacer.
        if (position == addressList.size()) {
            return HOLDER_SPACE;
        }
        return HOLDER_SHIPPING_ADDRESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HOLDER_SHIPPING_ADDRESS:
                View view = inflater.inflate(R.layout.row_shipment_address, parent, false);
                viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);
                viewHolder = new SpaceViewHolder(view);
                break;
            // Any unknown type falls back to an address row.
            default:
                view = inflater.inflate(R.layout.row_shipment_address, parent, false);
                viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast below in line with the class
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case HOLDER_SHIPPING_ADDRESS:
                OrderViewHolder orderHolder = (OrderViewHolder) holder;

                orderHolder.shipmentAddressRadioButton.setText(addressList.get(position).getAddress());
                orderHolder.shipmentAddressRadioButton.setChecked(addressList.get(position).isSelected());
                break;
            case HOLDER_SPACE:
                // The spacer carries no data, so nothing is bound.
                SpaceViewHolder spaceHolder = (SpaceViewHolder) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing spacer row that getItemViewType assigns to position size().
        return (addressList.size() + 1);
    }

    public static class OrderViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.shipmentAddressRadioButton)
        AppCompatRadioButton shipmentAddressRadioButton;

        public OrderViewHolder(@NonNull View view,
                               RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            // Only address rows get a click handler, so a tap on the spacer reports nothing.
            // Reported positions index addressList, except NO_POSITION (-1) while a layout is
            // pending.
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
