/*
 * Supplies grid cells that pair the caption in texts with the drawable resource in imageIds at the
 * same index. getView reuses a recycled cell when one is passed in, otherwise inflates the grid
 * layout, then fills its grid_text and logo views for that position.
 */
package com.lorvolia.hanumanlivewallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGridAdapter extends BaseAdapter {
	private Context mContext;
	private final String[] texts;
	private final int[] imageIds;

	public CustomGridAdapter(Context c, String[] texts, int[] imageIds) {
		mContext = c;
		this.imageIds = imageIds;
		this.texts = texts;

	}

	/**
	 * The grid shows one cell per caption, so an empty texts array gives an empty grid.
	 */
	public int getCount() {
		return texts.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled convertView is rebound to this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView = convertView;
		if (convertView == null) {

			// With a null root, the layout's own root layout params are not applied from the grid.
			gridView = inflater.inflate(R.layout.grid, null);
		}

		TextView textView = gridView.findViewById(R.id.grid_text);

		ImageView imageView = gridView.findViewById(R.id.logo);
		

		
		// getCount() follows texts, so imageIds needs at least as many entries as texts.
		textView.setText(texts[position]);
		textView.setPadding(0, 0, 0, 20);
		imageView.setImageResource(imageIds[position]);

		return gridView;
	}

}
