/*
 * List adapter over marker drawable ids, filled through addResourceId, that shows each id as an
 * image row. getItem and getResourceId return the stored Integer id, and item ids are the
 * positions. getView builds a new ImageView on each call rather than reusing convertView.
 */
package com.talvovia.graph;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

class MarkerImageAdapter extends BaseAdapter {
    private ArrayList resourceIds = new ArrayList();
    private Context context;
    @Override
    public Object getItem(int position) {
        return getResourceId(position);
    }
    public MarkerImageAdapter(Context c) {
        super();
        context = c;
    }
    public int getCount() {
        return resourceIds.size();
    }
    public Integer getResourceId(int ndx) {
        // The cast is needed because the list is raw; addResourceId boxes each int.
        return (Integer)resourceIds.get(ndx);
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // height turns 50 dp into pixels, 100 at density 2.0.
        final int dp = 50, height = (int)(dp * scale + 0.5f);
        ImageView iv = new ImageView(context);
        iv.setImageResource((Integer)resourceIds.get(position));
        // Full width and a fixed height; CENTER_INSIDE shrinks a large image to fit and never
        // enlarges a small one.
        iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }
    public void addResourceId(int id) {
        resourceIds.add(id);
    }
}
