/*
 * Feeds a RecyclerView with past order rows followed by one empty spacer row. The item count is
 * the list size plus one, getItemViewType marks that last position as the spacer, and
 * onBindViewHolder fills date and total only for order rows. Each order row reports two kinds of
 * click to the same listener, one for the row and one for its repeat order text. The listener
 * tells them apart by the view it receives.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.history.OrderHistoryModel;

import java.util.ArrayList;

public class OrderHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids that choose both the layout and the holder cast in onBindViewHolder.
     */
    private final int HOLDER_ORDER = 0;
    private final int HOLDER_SPACE = 1;

    private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public OrderHistoryRecyclerAdapter(ArrayList<OrderHistoryModel> orderHistoryList, RecyclerItemClickListener recyclerItemClickListener) {
        // The caller's list is kept as is, so a null list fails at the first size call.
        this.orderHistoryList = orderHistoryList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For four orders, positions 0 to 3 are order rows and position 4 is the spacer.
        return position == orderHistoryList.size() ? HOLDER_SPACE : HOLDER_ORDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HOLDER_ORDER:
                View view = inflater.inflate(R.layout.row_order_history, parent, false);
                holder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            // Unknown types fall back to an order row.
            default:
                view = inflater.inflate(R.layout.row_order_history, parent, false);
                holder = new OrderViewHolder(view, recyclerItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HOLDER_ORDER:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                orderViewHolder.orderDateTextView.setText(orderHistoryList.get(position).getFormattedCreateDate());
                // The total string goes through PriceHelper.roundFractions before display; the
                // repeat order text keeps what the layout gives it.
                orderViewHolder.orderTotalTextView.setText(PriceHelper.roundFractions(orderHistoryList.get(position).getTotalString()));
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
        // One extra item for the spacer, so an empty history still shows one row.
        return orderHistoryList.size() + 1;
    }

    private String createOrderInfoText(OrderHistoryModel model) {
        String info = model.getFormattedCreateDate() + "\n\n" + model.getStatus();
        return info;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderDateTextView)
        TextView orderDateTextView;
        @BindView(R.id.orderTotalTextView)
        TextView orderTotalTextView;
        @BindView(R.id.repeatOrderTextView)
        TextView repeatOrderTextView;

        public OrderViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // Handle row clicks of the main view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        // The position is read at click time and may be RecyclerView.NO_POSITION
                        // while adapter changes are pending.
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
            // The repeat text gets its own listener and passes itself, so the listener can tell a
            // repeat request from a plain row tap at the same position.
            repeatOrderTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(repeatOrderTextView, getAdapterPosition());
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
