/*
 * Shows each font asset path as a list row whose text is drawn in that font, for a list or grid
 * that sets its adapter to this class. Row count follows the path array, and items are identified
 * by position only, since getItem gives null and every ID is 0. The context must be an Activity,
 * because rows are inflated through its layout inflater.
 */
package com.lorvera.lovelocketphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontStyleAdapter extends BaseAdapter
{
    private Context context;
    private final String[] fontPaths;

    public FontStyleAdapter(Context context, String[] fontPaths)
    {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public int getCount()
    {
        return fontPaths.length;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // The Activity cast supplies the layout inflater. Passing the parent with false takes
            // its layout params without attaching the row, which the list does itself.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row always gets the font for its
        // current position. A new Typeface is built from the asset on every call.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        holder.textView.setTypeface(holder.typeface);
        return convertView;
    }

    static class ViewHolder
    {
        TextView textView;
        Typeface typeface;
    }
}
