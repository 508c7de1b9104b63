/*
 * Keeps one shared, static instance of each of eight database adapters for the whole app.
 * redefine_base_datos closes any adapters already held, then builds and opens a fresh set from the
 * given Context; cierra_bases_datos closes whichever are non-null.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;

public class GlobalMethods {
	
	public static DbAdapterJugador		jugadorDB		= null;
	public static DbAdapterEquipo		equipoDB		= null;
	public static DbAdapterCalendario	calendarioDB	= null;
	public static DbAdapterCaja			cajaDB			= null;
	public static DbAdapterManager		managerDB		= null;
	public static DbAdapterCopa			copaDB			= null;
	public static DbAdapterHistorial	historialDB		= null;
	public static DbAdapterCampeones	campeonesDB		= null;
	
		
	public static void redefine_base_datos(Context ctx){
		// Closing first means a repeated call releases the previous adapters instead of leaving
		// them open when the fields are overwritten.
		cierra_bases_datos();
		
		jugadorDB		= new DbAdapterJugador(ctx);
		jugadorDB.open();
		equipoDB		= new DbAdapterEquipo(ctx);
		equipoDB.open();
		calendarioDB	= new DbAdapterCalendario(ctx);
		calendarioDB.open();
		cajaDB			= new DbAdapterCaja(ctx);
		cajaDB.open();
		managerDB		= new DbAdapterManager(ctx);
		managerDB.open();
		copaDB			= new DbAdapterCopa(ctx);
		copaDB.open();
		historialDB		= new DbAdapterHistorial(ctx);
		historialDB.open();
		campeonesDB		= new DbAdapterCampeones(ctx);
		campeonesDB.open();
	}
	
	public static void cierra_bases_datos(){
		if(jugadorDB != null)
			jugadorDB.close();
		if(equipoDB	!= null)
			equipoDB.close();
		if(calendarioDB	!= null)
			calendarioDB.close();
		if(cajaDB != null)
			cajaDB.close();
		if(managerDB != null)
			managerDB.close();
		if(copaDB != null)
			copaDB.close();
		if(historialDB != null)
			historialDB.close();
		if(campeonesDB != null)
			campeonesDB.close();
	}

}
