package com.talvovia.graph;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.talvovia.calculator.DimenResources;

/**
 * The spinner adapter of trace colours. Each item is an Integer colour, shown as a square of that
 * colour one reading image high.
 */
class ColorAdapter extends ArrayAdapter<Integer> {
	ColorAdapter(Context context) {
		// No layout resource: getView builds each item view itself.
		super(context, 0);
	}

	void addColor(int color) {
		add(color);
	}

	Integer getColor(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Pixel size of the square, the same as a reading image.
		final int size = getContext().getResources().getDimensionPixelSize(DimenResources.reading_image_size);
		View view = new View(getContext());
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setBackgroundColor(getColor(position));
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down list shows the same squares as the selected item.
		return getView(position, convertView, parent);
	}
}
