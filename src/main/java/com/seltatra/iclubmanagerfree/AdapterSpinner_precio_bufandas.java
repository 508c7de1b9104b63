package com.seltatra.iclubmanagerfree;

import android.content.Context;

// Adaptador del selector de precio de las bufandas de la tienda del estadio
public class AdapterSpinner_precio_bufandas extends AdapterSpinner_unidades {

	/**
	 * Behaves as AdapterSpinner_unidades. Only the type differs.
	 */
	public AdapterSpinner_precio_bufandas(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}
}
