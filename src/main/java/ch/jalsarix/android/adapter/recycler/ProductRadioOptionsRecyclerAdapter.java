/*
 * Shows product option values as rows, each a radio button with the option's name and checked
 * state plus a price line built by PriceHelper. onCreateViewHolder inflates row_option_radio and
 * hands the current listener to a ViewHolder, which binds its views through ButterKnife and
 * reports taps with the row's adapter position. onBindViewHolder reads every value from the list
 * at the given position. The adapter keeps a reference to the caller's list, not a copy of its
 * own.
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
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

public class ProductRadioOptionsRecyclerAdapter
        extends RecyclerView.Adapter<ProductRadioOptionsRecyclerAdapter.ViewHolder> {

    private ArrayList<MenuProductOptionValueModel> productOptionValueList;
    private RecyclerItemClickListener recyclerItemClickListener;

    public ProductRadioOptionsRecyclerAdapter(@NonNull ArrayList<MenuProductOptionValueModel> productOptionValueList) {
        this.productOptionValueList = productOptionValueList;
    }

    public ProductRadioOptionsRecyclerAdapter(@NonNull ArrayList<MenuProductOptionValueModel> productOptionValueList,
                                              RecyclerItemClickListener recyclerItemClickListener) {
        this.productOptionValueList = productOptionValueList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the static BaseActivity.currentActivity, not from parent, so row
        // creation relies on that field referring to an activity.
        LayoutInflater inflater = LayoutInflater.from(BaseActivity.currentActivity);
        View view = inflater.inflate(R.layout.row_option_radio, parent, false);
        // The listener is captured here. A listener passed later to setRecyclerItemClickListener
        // only reaches holders created after that call.
        return new ViewHolder(view, recyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The checked state is set from the model on every bind, so a recycled row never keeps the
        // previous row's state. A tap alone changes nothing here until the model is updated and
        // the row is rebound.
        holder.productOptionRadioButton.setChecked(productOptionValueList.get(position).isSelected());
        holder.productOptionRadioButton.setText(productOptionValueList.get(position).getName());
        holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));
    }

    @Override
    public int getItemCount() {
        return productOptionValueList.size();
    }

    /**
     * Holders that already exist keep the listener they were built with.
     */
    public void setRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public static class ViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.productOptionRadioButton)
        AppCompatRadioButton productOptionRadioButton;
        @BindView(R.id.optionPriceDescriptionTextView)
        TextView optionPriceDescriptionTextView;

        public ViewHolder(@NonNull View view,
                          RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            // getAdapterPosition is read at tap time, so the reported index follows later
            // insertions and removals. It can be RecyclerView.NO_POSITION (-1) while a layout is
            // pending.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

}
