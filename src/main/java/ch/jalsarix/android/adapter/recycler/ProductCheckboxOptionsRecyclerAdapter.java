/*
 * Lists a product's option values as checkbox rows, each with the value's name, its selected state
 * and a price text from PriceHelper. Row clicks go to an optional listener with the adapter
 * position. The listener is handed to each holder when it is created, so setting it later reaches
 * only holders created afterwards.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

public class ProductCheckboxOptionsRecyclerAdapter extends RecyclerView.Adapter<ProductCheckboxOptionsRecyclerAdapter.ViewHolder> {

    private ArrayList<MenuProductOptionValueModel> productOptionValueList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    /**
     * Row clicks are ignored unless a listener is set before rows are created.
     */
    public ProductCheckboxOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> _productOptionValueList) {
        this.productOptionValueList = _productOptionValueList;
    }

    public ProductCheckboxOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> _productOptionValueList, RecyclerItemClickListener _recyclerItemClickListener) {
        this.productOptionValueList = _productOptionValueList;
        this.recyclerItemClickListener = _recyclerItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the static current activity, which must be set at this point.
        View v = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_option_checkbox, parent, false);
        return new ViewHolder(v, recyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Set on every bind, so a recycled row never keeps the previous option's checked state.
        holder.productOptionCheckBox.setChecked(productOptionValueList.get(position).isSelected());
        holder.productOptionCheckBox.setText(productOptionValueList.get(position).getName());
        holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));

    }

    @Override
    public int getItemCount() {
        return productOptionValueList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productOptionCheckBox)
        AppCompatCheckBox productOptionCheckBox;

        @BindView(R.id.optionPriceDescriptionTextView)
        TextView optionPriceDescriptionTextView;

        public ViewHolder(@NonNull View itemView, RecyclerItemClickListener recyclerItemClickListener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The row view, not the checkbox, carries this listener, and the adapter never writes
            // a selection back to the model.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        // The position is -1 (NO_POSITION) if the row no longer has an adapter
                        // position.
                        recyclerItemClickListener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Reaches only holders created after this call, since each holder captures the listener in its
     * constructor.
     */
    public void setRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

}
