/*
 * Lists categories as one text row each, with no spacer row, so the item count equals the list
 * size and each position maps directly to a list index. Each row shows the category name and
 * reports clicks on the whole row to the listener.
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
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.CategoryModel;

import java.util.ArrayList;

public class NavigationMenuRecyclerAdapter extends RecyclerView.Adapter<NavigationMenuRecyclerAdapter.ViewHolder> {

    private ArrayList<CategoryModel> categoryList;
    private RecyclerItemClickListener recyclerItemClickListener;

    public NavigationMenuRecyclerAdapter(ArrayList<CategoryModel> categoryList, RecyclerItemClickListener recyclerItemClickListener) {
        this.categoryList = categoryList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with BaseActivity.currentActivity as context instead of the parent's, so that
        // field must hold a live activity whenever rows are created.
        View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(view, recyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.categoryNameItem.setText(categoryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryNameItem)
        TextView categoryNameItem;


        public ViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // Handle row clicks of the main view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerItemClickListener != null) {
                        // Reports the row view captured by the constructor, which is the same view
                        // the listener is attached to, together with the position read at click
                        // time.
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });

        }
    }
}
