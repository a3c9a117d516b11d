/*
 * Shows each file in the app's external-storage folder as a decoded image in a grid, and sends
 * back to a freshly started home screen. The file array is read once in onCreate, so pictures
 * saved later appear only when the screen is created again.
 */
package com.lorvera.lovelocketphoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * My gallery: the pictures that Edit_Activity saved under <external storage>/<AppConfig.appTitle>/.
 */
public class Gridview_Folder_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_folder_activity);
        // listFiles gives no guaranteed order, so the cells follow whatever order the file system
        // returns.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConfig.appTitle).listFiles();
        // A missing folder lists as null: the grid is then empty.
        final File[] images = files == null ? new File[0] : files;
        GridView grid = findViewById(R.id.folder_grid);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return images.length;
            }

            public Object getItem(int position) {
                return images[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is and only its bitmap is swapped. The cast
                // holds because this adapter creates nothing but ImageViews.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(Gridview_Folder_Activity.this);
                    imageView.setAdjustViewBounds(true);
                }
                // The file is decoded in full each time its cell is bound. A file that cannot be
                // decoded gives null and leaves the cell blank.
                imageView.setImageBitmap(BitmapFactory.decodeFile(images[position].getPath()));
                return imageView;
            }
        });
    }

    /**
     * The home screen finished itself when it opened this one, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Start_Activity_Second.class);
        // CLEAR_TOP drops any screens above an existing home instance, and finish then removes
        // this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
