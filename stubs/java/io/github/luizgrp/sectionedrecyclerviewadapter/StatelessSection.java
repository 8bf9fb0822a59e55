// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served by any registry): one
// section, a header row (when a header layout is given) followed by its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatelessSection {
    final SectionParameters parameters;

    public StatelessSection(SectionParameters parameters) {
        this.parameters = parameters;
    }

    boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Header row included. */
    int getRowCount() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    /** Items only, without the header. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
