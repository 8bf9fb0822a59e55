/*
 * Feeds a RecyclerView with saved address rows followed by one empty spacer row. getItemCount adds
 * one to the list size and getItemViewType marks that last position as the spacer.
 * onCreateViewHolder inflates the spacer from the space layout, and onBindViewHolder leaves it
 * untouched. Only the delete icon on each address row is wired to the listener; tapping elsewhere
 * on the row reports nothing.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.AddressModel;

import java.util.ArrayList;

public class MyAddressesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; the type picks both the layout and the holder class that onBindViewHolder
     * casts to.
     */
    private final int HOLDER_ADDRESS = 0;
    private final int HOLDER_SPACE = 1;

    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public MyAddressesRecyclerAdapter(ArrayList<AddressModel> addressList, RecyclerItemClickListener recyclerItemClickListener) {
        // Keeps the caller's list itself, so the adapter sees later changes to it, and a null list
        // fails at the first size call.
        this.addressList = addressList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With two addresses, positions 0 and 1 are address rows and position 2 is the spacer.
        return position == addressList.size() ? HOLDER_SPACE : HOLDER_ADDRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HOLDER_ADDRESS:
                View view = inflater.inflate(R.layout.row_my_address, parent, false);
                holder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            // Unknown types fall back to an address row.
            default:
                view = inflater.inflate(R.layout.row_my_address, parent, false);
                holder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HOLDER_ADDRESS:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                // Only the address text is filled; the delete icon keeps what the layout gives it.
                orderViewHolder.addressTextView.setText(addressList.get(position).getAddress());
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
        // One extra item for the spacer, so an empty list still has one row.
        return addressList.size() + 1;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addressTextView)
        TextView addressTextView;
        @BindView(R.id.deleteAddressImageView)
        ImageView deleteAddressImageView;

        public OrderViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            deleteAddressImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        // Passes the delete icon rather than the row view, along with the position
                        // as read at click time, which may be RecyclerView.NO_POSITION while
                        // changes are pending.
                        recyclerItemClickListener.onItemClick(deleteAddressImageView, getAdapterPosition());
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
