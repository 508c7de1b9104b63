package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.widget.ArrayAdapter;

// Adaptador de los selectores de texto simple (unidades, tácticas, semanas, precios)
public class AdapterSpinner_unidades extends ArrayAdapter<String> {

	/**
	 * Each string becomes one row, drawn with the layout given as textViewResourceId.
	 */
	public AdapterSpinner_unidades(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}
}
