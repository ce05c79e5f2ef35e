/*
 * Shows two parallel lists as rows: the name from names and the version from versions at the same
 * position, each row inflated from item_dia_version.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.R;

import java.util.List;

/**
 * DialogVersion's rows: each name beside its version.
 */
public class ItemDiaVersionAdapter extends RecyclerView.Adapter<ItemDiaVersionAdapter.ViewHolder> {
    private final Context context;
    private final List<String> names;
    private final List<String> versions;

    public ItemDiaVersionAdapter(Context context, List<String> names, List<String> versions) {
        this.context = context;
        this.names = names;
        this.versions = versions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dia_version, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.version.setText(versions.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone, so versions must be at least as long, or
        // versions.get in onBindViewHolder throws IndexOutOfBoundsException.
        return names.size();
    }

    /**
     * Holds the two TextViews found once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView version;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            version = itemView.findViewById(R.id.item_version);
        }
    }
}
