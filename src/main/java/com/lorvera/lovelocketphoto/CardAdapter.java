/*
 * Shows each CardImage as a picture cell in a RecyclerView. Creation goes through
 * createCardViewHolder, and binding goes through bindCardItem. Holders are not given the list; a
 * click hands on only the position, through AppConfig.
 */
package com.lorvera.lovelocketphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference; getItemCount and every bind read it directly.
     */
    private List<CardImage> cards;
    private Context context;

    public CardAdapter(Context context, List<CardImage> cards) {
        this.cards = cards;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createCardViewHolder always returns a CardViewHolder.
        bindCardItem((CardViewHolder) viewHolder, i);
    }


    public void bindCardItem(CardViewHolder viewHolder, int i) {
        // Sets the picture from the card's drawable resource id at this position.
        viewHolder.photoView.setImageResource(cards.get(i).getResourceId());

    }

    
    public CardViewHolder createCardViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout parameters of card_view_list are not
        // applied against the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_list, null);
        CardViewHolder viewHolder = new CardViewHolder(itemView);
        return viewHolder;
    }

}
