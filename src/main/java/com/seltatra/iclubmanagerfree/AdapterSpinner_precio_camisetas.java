package com.seltatra.iclubmanagerfree;

import android.content.Context;

// Adaptador del selector de precio de las camisetas de la tienda del estadio
public class AdapterSpinner_precio_camisetas extends AdapterSpinner_unidades {

	/**
	 * Behaves as AdapterSpinner_unidades. Only the type differs.
	 */
	public AdapterSpinner_precio_camisetas(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}
}
