// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served by any registry): lists
// its sections one after another. Section i uses view type 2i for its header and 2i + 1 for items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section is counted here. The library's adapter leaves out sections marked
        // invisible, and its sections can also have a footer row; this stub has neither.
        for (StatelessSection section : sections)
            count += section.getRowCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection section = sections.get(i);
            if (position < section.getRowCount())
                return 2 * i + (section.hasHeader() && position == 0 ? 0 : 1);
            position -= section.getRowCount();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            if (position < section.getRowCount()) {
                if (!section.hasHeader())
                    section.onBindItemViewHolder(holder, position);
                else if (position == 0)
                    section.onBindHeaderViewHolder(holder);
                else
                    section.onBindItemViewHolder(holder, position - 1);
                return;
            }
            position -= section.getRowCount();
        }
    }
}
