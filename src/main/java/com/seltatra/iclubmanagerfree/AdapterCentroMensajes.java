/*
 * Feeds a list view from the string list given to the constructor, which is held by reference, so
 * the count and the texts follow that list.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

// Adaptador del centro de mensajes: una celda por mensaje
public class AdapterCentroMensajes extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<String> mListMensajes;

	// Constructor
	public AdapterCentroMensajes(Context c, List<String> list)
	{
		mListMensajes = list;
		mInflater = LayoutInflater.from(c);
	}

	// Override methods
	@Override
	public int getCount()
	{
		return mListMensajes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mListMensajes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		// A recycled row is reused and only its text is replaced; a new row is inflated only when
		// none is offered.
		if (v == null)
			v = mInflater.inflate(R.layout.celda_centro_mensajes, null);

		TextView mensaje = (TextView) v.findViewById(R.id.mensaje);
		mensaje.setText(mListMensajes.get(position));

		return v;
	}
}
