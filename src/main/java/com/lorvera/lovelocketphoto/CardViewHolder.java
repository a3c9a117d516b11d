/*
 * Holds the picture view of one card. A tap records the card's position in
 * AppConfig.selectedPosition and then starts Second_Activity, so the position must be stored
 * before the launch.
 */
package com.lorvera.lovelocketphoto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView photoView;

    /**
     * Static and overwritten by each new holder, so clicks use the context of the last holder
     * created.
     */
    public static Context appContext;

    public CardViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        appContext = itemView.getContext();

        photoView = itemView.findViewById(R.id.country_photo);

    }

    @Override
    public void onClick(View view) {
        AppConfig.selectedPosition=getAdapterPosition();
        Intent mainIntent = new Intent(appContext, Second_Activity.class);
        // If Second_Activity is already in the task, the activities above it are cleared instead
        // of a new copy being stacked.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(mainIntent);

    }

}
