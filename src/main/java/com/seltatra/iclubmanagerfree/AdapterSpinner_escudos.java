/*
 * Supplies a spinner of crest images, each loaded by drawable name from the package resources when
 * its row is shown.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Adaptador del selector de escudos del editor: la posición p muestra el escudo p+1
public class AdapterSpinner_escudos extends BaseAdapter
{
	private static final int NUM_ESCUDOS = 100;
	private Context context;

	// Constructor
	public AdapterSpinner_escudos(Context c)
	{
		this.context = c;
	}

	// Override methods
	@Override
	public int getCount()
	{
		return NUM_ESCUDOS;
	}

	@Override
	public Object getItem(int position)
	{
		// The item value is the crest number, from 1 to 100, not the position.
		return position + 1;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView escudo = (ImageView) convertView;
		if (escudo == null)
			escudo = new ImageView(context);

		// getIdentifier returns 0 when no drawable has that name, and then no image is set on the
		// view.
		int imageID = context.getResources().getIdentifier("drawable/escudo" + (position + 1), "drawable", context.getPackageName());
		if (imageID != 0)
			escudo.setImageDrawable(context.getResources().getDrawable(imageID));

		return escudo;
	}
}
