/*
 * Shows each AppInfo in the list as a row with a title and an icon in a RecyclerView.
 * onCreateViewHolder hands off to createAppViewHolder, and onBindViewHolder hands off to
 * bindAppItem. The same list reference goes to every AppViewHolder, so a click on a row looks up
 * the entry at that row's position.
 */
package com.lorvera.lovelocketphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied; the item count and every bind read this list directly.
     */
    private List<AppInfo> apps;
    private Context context;

    public AppAdapter(Context context, List<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAppViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns an AppViewHolder.
        bindAppItem((AppViewHolder) viewHolder, i);
    }


    public void bindAppItem(AppViewHolder viewHolder, int i) {
        viewHolder.nameView.setText(apps.get(i).getName());
        // Applies the shared AppConfig.typeface on every bind.
        viewHolder.nameView.setTypeface(AppConfig.typeface);
        viewHolder.iconView.setImageResource(apps.get(i).getIconResId());
    }

    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.icon_moreapp, null);
        AppViewHolder viewHolder = new AppViewHolder(itemView,apps);
        return viewHolder;
    }

}
