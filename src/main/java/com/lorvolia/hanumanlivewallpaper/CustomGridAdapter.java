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
	private final String[] web;
	private final int[] Imageid;

	public CustomGridAdapter(Context c, String[] web, int[] Imageid) {
		mContext = c;
		this.Imageid = Imageid;
		this.web = web;

	}

	public int getCount() {
		return web.length;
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

			gridView = inflater.inflate(R.layout.grid, null);
		}

		TextView textView = gridView.findViewById(R.id.grid_text);

		ImageView imageView = gridView.findViewById(R.id.logo);
		

		
		// getCount() follows web, so Imageid needs at least as many entries as web.
		textView.setText(web[position]);
		textView.setPadding(0, 0, 0, 20);
		imageView.setImageResource(Imageid[position]);

		return gridView;
	}

}
