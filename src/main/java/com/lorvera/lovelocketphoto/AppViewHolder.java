/*
 * Holds the title and icon views of one promoted app row and handles taps on it. A tap reads the
 * entry at the row's current adapter position and opens its link with an ACTION_VIEW intent.
 */
package com.lorvera.lovelocketphoto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView nameView;
    public ImageView iconView;
    /**
     * Static, so every new holder overwrites it; all holders then start activities with the
     * context of the last holder created.
     */
    public static Context appContext;
    List<AppInfo> apps;


    public AppViewHolder(View itemView,List<AppInfo> apps) {
        super(itemView);
        itemView.setOnClickListener(this);
        appContext = itemView.getContext();
        this.apps=apps;

        nameView = itemView.findViewById(R.id.country_name);
        iconView=itemView.findViewById(R.id.imageView1);

    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition gives the row's current place in the list, which stays correct after
        // items shift.
        Uri uri = Uri.parse(apps.get(getAdapterPosition()).getUrl());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            appContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appContext, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
