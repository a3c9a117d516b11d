package com.lorvera.lovelocketphoto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The locket frames, AppConfig.locketImageIds in a grid of AppConfig.gridSpan columns. A tap goes
 * through CardViewHolder, which stores the position and opens Second_Activity.
 */
public class Frame_GridView_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_gridview_activity);
        List<CardImage> cards = new ArrayList<>();
        for (Integer locketImageId : AppConfig.locketImageIds) {
            cards.add(new CardImage(locketImageId));
        }
        RecyclerView recycler = findViewById(R.id.frame_recycler_view);
        recycler.setLayoutManager(new GridLayoutManager(this, AppConfig.gridSpan));
        recycler.setAdapter(new CardAdapter(this, cards));
    }
}
