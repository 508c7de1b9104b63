/*
 * Shows the user's squad as a sortable list where each player can be flagged for sale and pending
 * offers from other teams can be accepted or refused. onCreate reads the team id and round from
 * the intent, sets up the ad banner and the header buttons, and calls inicio, which loads the team
 * and squad from the GlobalMethods databases and sorts them. Tapping a row that has an offer opens
 * a dialog whose accept button runs oferta_aceptada, which moves money and the player between
 * teams. Every change reloads the squad and passes it through ordena_lista, which keeps the shared
 * sort key and direction.
 */
package com.seltatra.iclubmanagerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ActivityVender extends ListActivity {
	
	/**
	 * Adapter that ordena_lista refills through rellena once the list view already has an adapter.
	 */
	private AdapterVender venderAdpater;
	

	/**
	 * Current squad, replaced as a whole after every sale or sale-flag toggle; list positions
	 * index straight into it, so its order has to match what the adapter shows.
	 */
	public List<Jugador> misjugadores;
	/**
	 * Round number from the intent, stored on each sale entry written through cajaDB.
	 */
	public static int jornada;
	public Context context;
	/**
	 * Constantes.ORD_* key that ordena_lista sorts by; inicio sets it to ORD_posicion.
	 */
	int ordenados_por;
	/**
	 * When true, ordena_lista reverses the sorted list, so even the first sort after opening is
	 * reversed; pressing the header of the current key flips it, pressing another header keeps it.
	 */
	private boolean sentido_orden=true;
	
	private Equipo miequipo;
	public static int id_miequipo;
	/**
	 * Row last tapped; oferta_aceptada reads it to find the player to sell, so a row must be
	 * tapped before the offer dialog's accept button runs.
	 */
	public static int indice_jugador_vendido;
	
	//anuncios
	private AdView adView;
		
	
	
	/**
	 * Column header buttons: the active sort column is painted black and every other one
	 * table_headers.
	 */
	private Button boton_nombre;
	private Button boton_demarcacion;
	private Button boton_estado_forma;
	private Button boton_moral;
	private Button boton_media;
	private Button boton_media_efectiva;
	private Button boton_oferta;
	private Button boton_precio;
	private Button boton_edad;
	private Button boton_en_venta;
	
	
	   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
    	
        super.onCreate(icicle);
        setContentView(R.layout.vender_layout);
        
        context = this;
        
        Bundle extras = getIntent().getExtras(); 
        // Without extras, id_miequipo and jornada keep the static values from an earlier launch.
        if(extras !=null)
        {
            id_miequipo = extras.getInt("id_miequipo");  
            jornada= extras.getInt("jornada");  
        }
        
        //anuncios
  		if (ActivityiClubManager.hasPremiumVersion == true) {
  			RelativeLayout rl;
  			rl= (RelativeLayout)findViewById(R.id.ad_container);
  			rl.setVisibility(View.GONE);
  		}else{
  			// Create the adView
  			adView = new AdView(context);
  			adView.setAdUnitId("YOUR_AD_UNIT_ID"); // We need to set our ad unit id here
  			adView.setAdSize(AdSize.BANNER);
  			
  			// The banner goes into the layout's ad container before a request is loaded.
  			RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_container);
  	        adLayout.addView(adView);
  	        
  	        // Initiate a generic request to load it with an ad
  	        AdRequest adRequest = new AdRequest.Builder().build();
  	        adView.loadAd(adRequest);
  		}
        // Dark background with a transparent cache hint, so scrolling does not flash the default
        // colour, and no dividers between rows.
        getListView().setBackgroundColor(Color.parseColor("#414141"));
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setDivider(null);
        
        boton_nombre=(Button)findViewById(R.id.jugador);
        boton_demarcacion=(Button)findViewById(R.id.demarcacion);
        boton_estado_forma=(Button)findViewById(R.id.estado_forma);
        boton_moral=(Button)findViewById(R.id.moral);
        boton_media=(Button)findViewById(R.id.media);
        boton_media_efectiva=(Button)findViewById(R.id.media_efectiva);
        boton_oferta=(Button)findViewById(R.id.oferta);
        boton_precio=(Button)findViewById(R.id.precio);
        boton_edad=(Button)findViewById(R.id.edad);
        boton_en_venta=(Button)findViewById(R.id.en_venta);
        
        
        // The OK button only closes the screen, through cerrar.
        Button boton_ok=(Button) findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener() {
       	 public void onClick(View v) {
       cerrar();
        }}); 
      
        
        inicio();
        


    }
    
    
    /**
     * Loads the team and its squad, sorts by position with the position header highlighted to
     * match, creates the list adapter and re-enables ActivityJornada.b_vender.
     */
    private void inicio()
	{
		miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		misjugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
		
		boton_demarcacion.setBackgroundResource(R.color.black);
		 ordenados_por=Constantes.ORD_posicion;
	     ordena_lista();

		
		// Reset so that, until a row is tapped, the offer flow points at the first row.
		indice_jugador_vendido=0;
		
			
				// ordena_lista already set an adapter on its first run because none existed; this
				// replaces it with a new one over the same sorted list.
				venderAdpater = new AdapterVender(this, misjugadores);
				setListAdapter(venderAdpater);	
				venderAdpater.notifyDataSetChanged();
				ActivityJornada.b_vender.setEnabled(true);
				
	}
    
    
    private void cerrar() {
    	finish();	
		}	
    
    
    /**
     * Remembers the tapped row for oferta_aceptada, shows the offer dialog only when the player's
     * oferta is 1, and always marks the row as selected in the adapter.
     */
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);		
		
		Jugador aux=misjugadores.get(position);
		indice_jugador_vendido=position;
		
		if (aux.oferta==1) 
		{
		 // The offering team is looked up only to put its name in the message.
		 Equipo eq=GlobalMethods.equipoDB.datosEquipo(aux.id_equipo_oferta);
			
			DecimalFormat dec = new DecimalFormat("########.##");
	    	String cantidad = new String();	  	
	  	
	    	String mensaje_oferta;
	    	
	    
	    	// oferta_cantidad is in millions: at 1 or above it is shown in millions, below 1 it is
	    	// multiplied by 1000 and shown in thousands, so 2.5 gives "2.5m €" and 0.75 gives
	    	// "750k €"; the format pattern keeps at most two decimals.
	    	if (aux.oferta_cantidad>=1)
	    	{
	    	//mas de un millon
	    		
	    		if(Locale.getDefault().getLanguage().equals("es"))
	    			mensaje_oferta=String.format("Tienes una oferta del %s por %s de %sm €",eq.nombre,aux.nombre,dec.format(aux.oferta_cantidad));
	    		else 
	    			mensaje_oferta=String.format("You have an offer of %s by %s of %sm €",eq.nombre,aux.nombre,dec.format(aux.oferta_cantidad));
	    		} 	   		
	    	else
	    	{
	    		
	    		if(Locale.getDefault().getLanguage().equals("es"))
	    			mensaje_oferta=String.format("Tienes una oferta del %s por %s de %sk €",eq.nombre,aux.nombre,dec.format(aux.oferta_cantidad*1000));
	    		else 
	    			mensaje_oferta=String.format("You have an offer of %s by %s of %sk €",eq.nombre,aux.nombre,dec.format(aux.oferta_cantidad*1000));
		    	}
	    	
	    
     	    	
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        	alertDialog.setTitle(getResources().getString(R.string.Oferta));
        	alertDialog.setMessage(mensaje_oferta);
        	
        	
	            // Accepting runs oferta_aceptada, which finds the player through
	            // indice_jugador_vendido instead of taking this row's player.
	            alertDialog.setButton(getResources().getString(R.string.Aceptar), new DialogInterface.OnClickListener() {
	          	      public void onClick(DialogInterface dialog, int which) {
	                      	           	  
	                      	oferta_aceptada();
	                         }});
	        
	            
	        
	            // Refusing only dismisses the dialog; the offer stays on the player.
	            alertDialog.setButton2(getResources().getString(R.string.Rechazar), new DialogInterface.OnClickListener() {
	          	      public void onClick(DialogInterface dialog, int which) {
	                      	           	  
	                         }});
        	alertDialog.show();
        	
		
		}
		
		
		venderAdpater.setSelectedPosition(position);
	}
	
    /**
     * Completes the sale of the player at indice_jugador_vendido: credits this team and saves a
     * sale entry, debits the buyer, refills the player's lineup slot if needed, moves the player
     * to the buyer and reloads the squad.
     */
    private void oferta_aceptada() {
    	
    	// A sale needs more than 14 players, so at least 14 remain afterwards: a squad of 15 can
    	// sell, a squad of 14 gets the refusal dialog.
    	if(misjugadores.size()>14)
    	{
		Jugador aux=misjugadores.get(indice_jugador_vendido);

		// Amounts are in millions, so an offer of 2.5 adds 2,500,000 to this team's money, and the
		// same figure goes into the entry saved through cajaDB.
		miequipo.dinero= miequipo.dinero + aux.oferta_cantidad*1000000;
		Asiento asi=new Asiento(getResources().getString(R.string.Venta_jugador),aux.oferta_cantidad * 1000000, 1 ,0,jornada);
		GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
		GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
		
		Equipo comprador=GlobalMethods.equipoDB.datosEquipo(aux.id_equipo_oferta);
		// The buyer is debited the same amount and saved on its own.
		comprador.dinero= comprador.dinero - aux.oferta_cantidad*1000000;
		GlobalMethods.equipoDB.guardaDatosEquipo(comprador);
		
		// The buyer's squad is read before the player's team changes, so its size is the next free
		// slot used further down.
		List<Jugador>lista_jug=GlobalMethods.jugadorDB.plantilla_ordenada(aux.id_equipo_oferta);
		
		
		// A slot below 11 must be refilled: first by a substitute in the same position
		// (descolocado 0), then by any substitute (descolocado 1), then by any including
		// sanctioned ones, marked 0 or 1 by whether the position matches.
		if (aux.id_alineacion<11)
		{
			Jugador sup=GlobalMethods.jugadorDB.busca_suplente_en_posicion(aux.id_equipo, aux.posicion);
		
			if (sup!=null)
			{
				sup.descolocado=0;
				
			}
			else
			{
				sup=GlobalMethods.jugadorDB.busca_suplente_cualquiera(aux.id_equipo);
				
				if (sup!=null)
				{
					sup.descolocado=1;
					
				}
				else
				{
					sup=GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(aux.id_equipo);
					
					if (sup.posicion.equals(aux.posicion))
						sup.descolocado=0;
					else
						sup.descolocado=1;
					
				}
			}
		
			// The substitute takes the sold player's slot, and its old slot is the one passed to
			// guardaDatos_tras_fichaje; for a slot of 11 or above the sold player's own slot is
			// passed instead.
			int id_al=sup.id_alineacion;
			sup.id_alineacion=aux.id_alineacion;
			GlobalMethods.jugadorDB.guardaDatosJugador(sup);
			GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(miequipo.id_eq_global,id_al);
		}
		else
			GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(miequipo.id_eq_global,aux.id_alineacion);
		
		aux.id_equipo=aux.id_equipo_oferta;
		// The player is appended to the buyer at an index equal to the buyer's earlier squad size,
		// e.g. slot 20 for a 20-player squad; offer and sale fields are cleared so the player
		// shows no offer there.
		aux.id_alineacion=lista_jug.size();
		aux.oferta=0;
		aux.oferta_cantidad=0;
		aux.id_equipo_oferta=0;		
		aux.en_venta=0;
		GlobalMethods.jugadorDB.guardaDatosJugador(aux);
		
		// Reload and re-sort so the sold player leaves the list and the adapter is refilled.
		misjugadores.clear();
		misjugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
		ordena_lista();
    	}
    	else
    	{
    	// Shown instead of the sale when the squad is too small; no data is changed.
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	alertDialog.setTitle(getResources().getString(R.string.No_se_puede_vender_al_jugador));
    	alertDialog.setMessage(getResources().getString(R.string.No_tienes_suficientes_jugadores_en_plantilla_para_vender_al_jugador));
    	alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
    	      public void onClick(DialogInterface dialog, int which) {
                   	       	  
                  }});
    	alertDialog.show();
    	
    	}
    	
	}
    
    
    
	/**
	 * Toggles the sale flag of the row holding the pressed view: 0 becomes 1 and any other value
	 * becomes 0. The row index comes from the list view's position for that view; the change is
	 * saved, then the squad is reloaded and re-sorted.
	 */
	public void boton_pulsado(View v)
	{
		int position = getListView().getPositionForView(v);
		Jugador aux=misjugadores.get(position);
		
		if (aux!=null)
		{
			if (aux.en_venta==0)
			{
				aux.en_venta=1;
				GlobalMethods.jugadorDB.guardaDatosJugador(aux);
		
			}else{
				aux.en_venta=0;
				GlobalMethods.jugadorDB.guardaDatosJugador(aux);
			}

			misjugadores.clear();
			misjugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
			ordena_lista();
			
		}
	}
	
	
    
    
    
   	/**
   	 * Header handlers share one pattern: pressing the active column flips the direction, pressing
   	 * a new column keeps it; the chosen header turns black, the other nine reset, and the list is
   	 * sorted again.
   	 */
   	public void ordena_nombre(View v)
   	{
   		if (ordenados_por==Constantes.ORD_nombre) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_nombre;  
   		
   		boton_nombre.setBackgroundResource(R.color.black);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
   		ordena_lista();
   	}
   	
   	/**
   	 * Same pattern for position, the key inicio starts with.
   	 */
   	public void ordena_demarcacion(View v)
   	{
   		if (ordenados_por==Constantes.ORD_posicion) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_posicion;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.black);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
        ordena_lista();
   	}

   	
   	
   	/**
   	 * Same pattern for estado_forma, with the name as second key.
   	 */
   	public void ordena_estado_forma(View v)
   	{
   		if (ordenados_por==Constantes.ORD_estado_forma) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_estado_forma;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.black);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
        ordena_lista();
   	}
   	
   	/**
   	 * Same pattern for moral.
   	 */
   	public void ordena_moral(View v)
   	{
   		if (ordenados_por==Constantes.ORD_moral) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_moral;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.black);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
        ordena_lista();
   	}
   	

   	
   	
   	/**
   	 * Same pattern for media.
   	 */
   	public void ordena_media(View v)
   	{
   		if (ordenados_por==Constantes.ORD_media) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_media;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.black);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
   		
        
        ordena_lista();
   	}
   	
   	/**
   	 * Same pattern for media_efectiva.
   	 */
   	public void ordena_media_efectiva(View v)
   	{
   		if (ordenados_por==Constantes.ORD_media_efectiva) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_media_efectiva;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.black);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
        ordena_lista();
   	}
   	
   	/**
   	 * Same pattern for precio.
   	 */
   	public void ordena_precio(View v)
   	{
   		if (ordenados_por==Constantes.ORD_precio) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_precio;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.black);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
   		
        ordena_lista();
   	}
   	
   	
   	/**
   	 * Same pattern for oferta.
   	 */
   	public void ordena_oferta(View v)
   	{
   		if (ordenados_por==Constantes.ORD_oferta) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_oferta;
   		
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.black);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
        
        
        ordena_lista();
   	}
   	
   	

   	
   	/**
   	 * Same pattern for the en_venta flag, which groups players marked for sale.
   	 */
   	public void ordena_en_venta(View v)
   	{
   		if (ordenados_por==Constantes.ORD_en_venta) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_en_venta;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.table_headers);
        boton_en_venta.setBackgroundResource(R.color.black);
        
        
        ordena_lista();
   	}
   	
   	
   	/**
   	 * Same pattern for edad.
   	 */
   	public void ordena_edad(View v)
   	{
   		if (ordenados_por==Constantes.ORD_edad) sentido_orden=!sentido_orden;
   		
   		ordenados_por=Constantes.ORD_edad;
   		
   		boton_nombre.setBackgroundResource(R.color.table_headers);
        boton_demarcacion.setBackgroundResource(R.color.table_headers);
        boton_estado_forma.setBackgroundResource(R.color.table_headers);
   		boton_moral.setBackgroundResource(R.color.table_headers);
        boton_media.setBackgroundResource(R.color.table_headers);
        boton_media_efectiva.setBackgroundResource(R.color.table_headers);
        boton_oferta.setBackgroundResource(R.color.table_headers);
        boton_precio.setBackgroundResource(R.color.table_headers);
        boton_edad.setBackgroundResource(R.color.black);
        boton_en_venta.setBackgroundResource(R.color.table_headers);
     
        ordena_lista();
   	}

   	
   	/**
   	 * Sorts misjugadores in place by the key in ordenados_por, with the name as second key except
   	 * in the name sort, then reverses the result when sentido_orden is true. A value that matches
   	 * no case leaves the order as loaded, still reversed when sentido_orden is true.
   	 */
   	private void ordena_lista()
   	{
   		switch (ordenados_por) {
	        case Constantes.ORD_nombre:   Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_posicion:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.POSICION,Jugador.SortParameter.NOMBRE)); break;
	        
	        case Constantes.ORD_precio:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.PRECIO,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_estado_forma:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.ESTADO_FORMA,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_media:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.MEDIA,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_media_efectiva:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.MEDIA_EFECTIVA,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_moral:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.MORAL,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_edad:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.EDAD,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_en_venta:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.EN_VENTA,Jugador.SortParameter.NOMBRE)); break;
	        case Constantes.ORD_oferta: Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.OFERTA,Jugador.SortParameter.NOMBRE)); break;
            
	        case Constantes.ORD_equipo:     Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.ID_EQUIPO,Jugador.SortParameter.NOMBRE)); break;
	        
	        }
	    	
	    	if (sentido_orden==true)
	    	{
	    		Collections.reverse(misjugadores);
	    	}
	    	
	    	
	    	// On the first call, from inicio, there is no adapter yet, so one is built over
	    	// misjugadores itself; later calls hand the existing adapter a copy through rellena
	    	// and empty the old list object.
	    	if (getListView().getAdapter()==null)
	    	{
	    		venderAdpater = new AdapterVender(context, misjugadores);
	    		setListAdapter(venderAdpater);
	    	}
	    	else
	    	{
	    		List<Jugador> tempList = new ArrayList<Jugador>(misjugadores);
	            
	            misjugadores.clear();
	            misjugadores=tempList;
	    		((AdapterVender)getListView().getAdapter()).rellena(misjugadores);
	    	}

   	}

    
    
};
