/*
 * Shows the squads of rival teams so the user can pick a player to make an offer on. The user
 * chooses a division and then a team, and can re-sort that team's squad by column. onCreate wires
 * the two spinners and then calls inicio, which fills them for the user's own division. Choosing a
 * division reloads the team spinner through recarga_lista_equipos. Choosing a team stores its
 * global id in a static field and lists its squad ordered by position. The ordena_ handlers
 * re-query the squad in another order, and tapping a row stores the player statically before
 * ActivityOfertaJugador starts.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

public class ActivityHacerOferta extends ListActivity{
	private Button jugador_button,demarcacion_button,estado_forma_button, moral_button, media_button,media_efectiva_button,edad_button;
	public List<Jugador> lista_jugadores;
	public List<Equipo> lista_completa_equipos_division;
	private AdapterHacerOferta hacerofertaAdapter;
	/**
	 * Static holder of the player tapped in the list; it is assigned in onListItemClick before
	 * ActivityOfertaJugador is started.
	 */
	public static Jugador jugador;
	private Spinner elige_division,elige_equipo;
	/**
	 * Position i in the division spinner is division i+1; the number after the space is parsed
	 * back into division_elegida by the division listener.
	 */
	private String[] opciones1 = {"Div. 1","Div. 2","Div. 3","Div. 4","Div. 5"};
	private Equipo miequipo;
	private int division_elegida;
	/**
	 * Global id of the team whose squad is listed; 0 means no team has been chosen yet, and each
	 * ordena_ handler checks this before touching the list or its adapter.
	 */
	public static int id_global_seleccionado;
	public static int id_miequipo;
	public Context context;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.hacer_oferta_layout);
		context=this;
		
		//RECOGE VALOR QUE SE ENVIA AL ABRIR LA PANTALLA
		Bundle extras= getIntent().getExtras();
		 // Without extras, id_miequipo keeps whatever static value it already held.
		 if(extras != null) {
		    	id_miequipo= extras.getInt("id_miequipo");
		    }

		elige_division=(Spinner) findViewById(R.id.button_division);
		elige_equipo=(Spinner) findViewById(R.id.button_equipo);
		getListView().setBackgroundColor(Color.parseColor("#414141")); //coloca el color de fondo detras de la lista
		getListView().setCacheColorHint(Color.TRANSPARENT); //Needed to prevent flickering in the  list
		getListView().setDivider(null);
			
		
		jugador_button=(Button) findViewById(R.id.jugador);
		demarcacion_button=(Button) findViewById(R.id.demarcacion);
		estado_forma_button=(Button) findViewById(R.id.estado_forma);
		moral_button=(Button) findViewById(R.id.moral);
		media_button=(Button) findViewById(R.id.media);
		media_efectiva_button=(Button) findViewById(R.id.media_efectiva);
		edad_button=(Button) findViewById(R.id.edad);
    	
		elige_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            	elige_division.setSelection(position);
            	// Example: "Div. 3" split on the space gives ["Div.", "3"], so division_elegida
            	// becomes 3.
            	String[] aux = opciones1[position].split(" "); 
                division_elegida=Integer.parseInt(aux[1]);
            	elige_equipo.setEnabled(true);
            	
            	// Reloads the rival teams of the chosen division and resets the team spinner to
            	// its first entry.
            	recarga_lista_equipos();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
		
		elige_equipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            	elige_equipo.setSelection(position);
            	// position indexes the same list the team spinner adapter was built from; inicio
            	// and recarga_lista_equipos both assign this field before building that adapter,
            	// which keeps the two aligned.
            	Equipo equipo_seleccionado= lista_completa_equipos_division.get(position); 
            	id_global_seleccionado=equipo_seleccionado.id_eq_global;
            	// A newly chosen team is always listed by position, so below the demarcation
            	// header is shown black as the active sort and the others get the header color.
            	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenada_por_posicion(id_global_seleccionado);
            	
            	jugador_button.setBackgroundResource(R.color.table_headers);
        		demarcacion_button.setBackgroundResource(R.color.black);
        		estado_forma_button.setBackgroundResource(R.color.table_headers);
        		moral_button.setBackgroundResource(R.color.table_headers);
        		media_button.setBackgroundResource(R.color.table_headers);
        		media_efectiva_button.setBackgroundResource(R.color.table_headers);
        		edad_button.setBackgroundResource(R.color.table_headers);
            	// A fresh adapter is made for each team; the sort handlers later reach it through
            	// getListView().getAdapter() and cast it back to AdapterHacerOferta.
            	hacerofertaAdapter = new AdapterHacerOferta(ActivityHacerOferta.this, lista_jugadores);
        		ActivityHacerOferta.this.setListAdapter(hacerofertaAdapter);
        		hacerofertaAdapter.notifyDataSetChanged();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
		
Button boton_ok = (Button) findViewById(R.id.boton_ok);  
boton_ok.setOnClickListener(new View.OnClickListener() {  
public void onClick(View v) {  	
	cerrar();  
 }  
});  

	inicio();
    }
    
    private void inicio()
    {
    	// Reset so that sorting does nothing until the team listener has chosen a team and built
    	// the list adapter.
    	id_global_seleccionado=0;
    	miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
    	// Starts from the teams of the user's own division, with the user's own team excluded.
    	lista_completa_equipos_division=GlobalMethods.equipoDB.lista_equipos_excepto(miequipo.division,id_miequipo);
    	
    	//Creamos el adapter necesario para el spinner
    	AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this,R.layout.celda_spinner_unidades,opciones1);
		adapter.setDropDownViewResource(R.layout.selector_simple);
		elige_division.setAdapter(adapter); 
		// Divisions are numbered from 1 and spinner positions from 0: division 2 selects index 1,
		// "Div. 2".
		elige_division.setSelection(miequipo.division -1);
		
		AdapterSpinner_equipos adapter2 = new AdapterSpinner_equipos(this,lista_completa_equipos_division);
		elige_equipo.setAdapter(adapter2);
		elige_equipo.setSelection(0);	
		// Re-enables the offer button held statically by ActivityJornada.
		ActivityJornada.b_haceroferta.setEnabled(true);
    }
    
    private void recarga_lista_equipos()
    {
    	// Uses the division parsed by the division listener, again leaving out the user's own
    	// team.
    	lista_completa_equipos_division=GlobalMethods.equipoDB.lista_equipos_excepto(division_elegida,id_miequipo);
    	AdapterSpinner_equipos adapter2 = new AdapterSpinner_equipos(this,lista_completa_equipos_division);
		elige_equipo.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
		elige_equipo.postInvalidate();
		// The first team of the new list becomes the selection, and its squad is then loaded by
		// the team listener.
		elige_equipo.setSelection(0);	
    }
    
    private void cerrar()
    {
    	finish();
    }
    @Override

	protected void onListItemClick(ListView l, View v, int position, long id) {
	super.onListItemClick(l, v, position, id);
	// position indexes lista_jugadores, which holds whichever ordering was loaded last by a team
	// change or a sort.
	jugador=lista_jugadores.get(position);  //recoge el jugador pulsado para la pantalla de oferta
	//lanza la actividad
    Intent i = new Intent(this, ActivityOfertaJugador.class);
    // ActivityOfertaJugador receives only the user's team id as an extra; the player itself
    // travels through the static field jugador.
    i.putExtra("id_miequipo", id_miequipo);  //envia variable de tipo entero
   
	startActivity(i);
	// Marks the tapped row in the adapter after the offer screen has been launched.
	hacerofertaAdapter.setSelectedPosition(position);
	}
    
    /**
     * Takes a View parameter, the signature Android expects of click handlers named in a layout.
     */
    public void ordena_nombre(View view)
    {
    	// Before a team is chosen, lista_jugadores and the list adapter are not set by this
    	// activity.
    	if (id_global_seleccionado!=0){
    	// Black marks the active sort column and the header color marks the others; every ordena_
    	// handler repeats this pattern with its own button.
    	jugador_button.setBackgroundResource(R.color.black);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.table_headers);
		
		// The old list is emptied, the freshly queried ordering replaces it, and rellena hands
		// that new list to the current adapter.
		lista_jugadores.clear();
		lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_nombre(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    /**
     * The same steps as ordena_nombre, keyed on position; this is also the order a newly chosen
     * team starts in.
     */
    public void ordena_demarcacion(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.black);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.table_headers);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenada_por_posicion(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    /**
     * The same steps, sorting by form state.
     */
    public void ordena_estado_forma(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.black);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.table_headers);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_estado_forma(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    public void ordena_moral(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.black);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.table_headers);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_moral(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    /**
     * The same steps, sorting by average.
     */
    public void ordena_media(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.black);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.table_headers);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_media(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    public void ordena_media_efectiva(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.black);
		edad_button.setBackgroundResource(R.color.table_headers);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_media_efectiva(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
    
    /**
     * The same steps, sorting by age.
     */
    public void ordena_edad(View view)
    {
    	if (id_global_seleccionado!=0){
    	jugador_button.setBackgroundResource(R.color.table_headers);
		demarcacion_button.setBackgroundResource(R.color.table_headers);
		estado_forma_button.setBackgroundResource(R.color.table_headers);
		moral_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		media_efectiva_button.setBackgroundResource(R.color.table_headers);
		edad_button.setBackgroundResource(R.color.black);
		
    	lista_jugadores.clear();
    	lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenados_por_edad(id_global_seleccionado);
    	((AdapterHacerOferta) getListView().getAdapter()).rellena(lista_jugadores);
    	}
    }
  
    
    
}
