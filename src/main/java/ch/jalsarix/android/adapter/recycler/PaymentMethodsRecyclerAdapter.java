/*
 * Lists payment methods as radio button rows followed by one trailing spacer row, so the adapter
 * shows one more item than the list holds. The position decides the view type, the type picks the
 * layout and holder, and binding sets each radio button's text and checked state from its model.
 * Clicks on a method row are passed with the row's adapter position to the listener given at
 * construction.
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
import ch.jalsarix.android.model.PaymentMethodModel;

import java.util.ArrayList;

public class PaymentMethodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    /**
     * View type ids used by getItemViewType and onCreateViewHolder.
     */
    private final int HOLDER_PAYMENT_METHOD = 0;
    private final int HOLDER_SPACE = 1;

    public PaymentMethodsRecyclerAdapter(ArrayList<PaymentMethodModel> _paymentMethodList, RecyclerItemClickListener _recyclerItemClickListener) {
        this.paymentMethodList = _paymentMethodList;
        this.recyclerItemClickListener = _recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 methods, positions 0 to 2 are method rows and position 3, equal to the size, is
        // the spacer; an empty list gives one spacer row at position 0.
        if (position == paymentMethodList.size()) {
            return HOLDER_SPACE;
        } else {
            return HOLDER_PAYMENT_METHOD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HOLDER_PAYMENT_METHOD:
                v = inflater.inflate(R.layout.row_payment_method, parent, false);
                viewHolder = new OrderViewHolder(v, recyclerItemClickListener);
                break;

            case HOLDER_SPACE:
                v = inflater.inflate(R.layout.row_space_4dp, parent, false);
                viewHolder = new SpaceViewHolder(v);
                break;

            // Any other type falls back to a payment method row.
            default:
                v = inflater.inflate(R.layout.row_payment_method, parent, false);
                viewHolder = new OrderViewHolder(v, recyclerItemClickListener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switching on the holder's own type keeps each cast matched to the holder created for it;
        // the spacer has nothing to bind.
        switch (holder.getItemViewType()) {
            case HOLDER_PAYMENT_METHOD:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                orderViewHolder.paymentMethodRadioButton.setText(paymentMethodList.get(position).getTitle());
                // Checked state is set on every bind from the model, so a recycled row keeps none
                // from its last item.
                orderViewHolder.paymentMethodRadioButton.setChecked(paymentMethodList.get(position).isSelected());
                break;
            case HOLDER_SPACE:
                SpaceViewHolder spaceViewHolder = (SpaceViewHolder) holder;
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list for the trailing spacer.
        return (paymentMethodList.size() + 1);
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paymentMethodRadioButton)
        AppCompatRadioButton paymentMethodRadioButton;

        public OrderViewHolder(@NonNull View itemView, RecyclerItemClickListener recyclerItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, clicks are ignored; the whole row view receives them,
                    // not only the button.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
