/*
 * Shows cart totals as rows, one per list entry in list order, each showing the entry's title in
 * the name view and its text in the price view.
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
import ch.jalsarix.android.model.cart.CartTotalModel;

import java.util.ArrayList;

public class OrderPriceRecyclerAdapter extends RecyclerView.Adapter<OrderPriceRecyclerAdapter.ViewHolder> {

    private ArrayList<CartTotalModel> cartTotalList;

    public OrderPriceRecyclerAdapter(ArrayList<CartTotalModel> _cartTotalList) {
        this.cartTotalList = _cartTotalList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the static current activity instead of the parent's context, so that
        // field must be set whenever rows are created; false leaves attaching the row to the
        // RecyclerView.
        View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_price_total, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.totalNameTextView.setText(cartTotalList.get(position).getTitle());
        holder.totalPriceTextView.setText(cartTotalList.get(position).getText());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; the list is the caller's own, so later changes to it count
        // here.
        return cartTotalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.totalNameTextView)
        TextView totalNameTextView;

        @BindView(R.id.totalPriceTextView)
        TextView totalPriceTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills both annotated fields through the generated binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
