/*
 * Edits a database through two spinners and a list: the division spinner (Div. 1 to 5) loads that
 * division's teams into the team spinner, and picking a team loads its squad into the list through
 * AdapterEditor. The chosen team id and the tapped player are stored in public static fields
 * before ActivityEditorEquipo or ActivityEditorJugador starts. onResume reloads the squad and the
 * team list so that the team spinner keeps its selected row when the user returns. The five header
 * buttons re-sort the squad, and the active one is painted black. All data comes from the shared
 * GlobalMethods adapters.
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

public class ActivityEditor extends ListActivity {

	private Spinner elige_division, elige_equipo;
	private Button editar_equipo;
	public List<Jugador> lista_jugadores;
	public List<Equipo> lista_completa_equipos_division;
	/**
	 * 0 means no team is chosen yet, and the ordena_ methods do nothing while it is 0. It is
	 * static, so it is reachable outside this instance.
	 */
	public static int id_global_seleccionado = 0;
	private int division_elegida;
	/**
	 * The player tapped in the list, set just before ActivityEditorJugador starts.
	 */
	public static Jugador jugador;
	/**
	 * The header buttons are static and so shared by every instance of this activity; each
	 * onCreate rebinds them to the current layout.
	 */
	private static Button posicion_button;
	private static Button jugador_button;
	private static Button demarcacion_button;
	private static Button media_button;
	private static Button precio_button;
	private AdapterEditor editorAdapter;
	public Context context;
	/**
	 * Labels must keep the "Div. N" form, because the division listener reads the text after the
	 * space as the division number.
	 */
	private String[] opciones1 = {"Div. 1", "Div. 2", "Div. 3", "Div. 4", "Div. 5"};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.editor_layout);
		context = this;

		elige_division = (Spinner) findViewById(R.id.button_division);
		elige_equipo = (Spinner) findViewById(R.id.button_equipo);
		editar_equipo = (Button) findViewById(R.id.button_editar_equipo);
		getListView().setBackgroundColor(Color.parseColor("#414141"));
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setDivider(null);

		posicion_button = (Button) findViewById(R.id.pos);
		jugador_button = (Button) findViewById(R.id.jugador);
		demarcacion_button = (Button) findViewById(R.id.demarcacion);
		precio_button = (Button) findViewById(R.id.precio);
		media_button = (Button) findViewById(R.id.media);
		
		elige_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				  elige_division.setSelection(position);
				  // "Div. 3" splits into "Div." and "3", so division_elegida becomes 3.
				  String[] aux = opciones1[position].split(" ");
				  division_elegida = Integer.parseInt(aux[1]);
				  elige_equipo.setEnabled(true);
				  // Rebuilds the team spinner for the new division and selects its first row.
				  recarga_lista_equipos();
			  }
	
			  public void onNothingSelected(AdapterView<?> parent) {
			  }
		});
		
		elige_equipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {	
				  elige_equipo.setSelection(position);

				  //Equipo seleccionado para editar
				  Equipo equipo_seleccionado = lista_completa_equipos_division.get(position);
				  id_global_seleccionado = equipo_seleccionado.id_eq_global;

				  //Rellena la lista con los jugadores del equipo
				  lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenada(id_global_seleccionado);
				  // plantilla_ordenada is the position order, so the position header is
				  // highlighted and the others are reset.
				  posicion_button.setBackgroundResource(R.color.black);
				  jugador_button.setBackgroundResource(R.color.table_headers);
				  demarcacion_button.setBackgroundResource(R.color.table_headers);
				  precio_button.setBackgroundResource(R.color.table_headers);
				  media_button.setBackgroundResource(R.color.table_headers);
				  editorAdapter = new AdapterEditor(ActivityEditor.this, lista_jugadores);
	        	  setListAdapter(editorAdapter);
	       		  editorAdapter.notifyDataSetChanged();
			  }
					
			  public void onNothingSelected(AdapterView<?> parent) {
			  }
		});

		editar_equipo.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				final Intent intent = new Intent(ActivityEditor.this, ActivityEditorEquipo.class);
		    	startActivity(intent);		
			}		
		});

		Button boton_ok = (Button) findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrar();
			}		
		});
		
		inicio();
	}
	
	/**
	 * Fills both spinners with division 1 and clears the team id before any selection event.
	 */
	private void inicio(){
		id_global_seleccionado = 0;
		//Crea la lista completa de equipos de la primera división.
		lista_completa_equipos_division = GlobalMethods.equipoDB.lista_equipos_para_editor(1);
		
		//Rellena los spinners
		AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this,R.layout.celda_spinner_unidades, opciones1);
		adapter.setDropDownViewResource(R.layout.selector_simple);
		elige_division.setAdapter(adapter);
		elige_division.setSelection(0);

		AdapterSpinner_equipos adapter2 = new AdapterSpinner_equipos(this, lista_completa_equipos_division);
		elige_equipo.setAdapter(adapter2);
		elige_equipo.setSelection(0);		
		
		// Re-enables the editar button of ActivityCargaDbEditor.
		ActivityCargaDbEditor.editar.setEnabled(true);
	}
	
	/**
	 * Reads division_elegida, so the division listener must set it first.
	 */
	private void recarga_lista_equipos(){

		lista_completa_equipos_division = GlobalMethods.equipoDB.lista_equipos_para_editor(division_elegida);
		
		//Rellena el spinner de equipos
		AdapterSpinner_equipos adapter2 = new AdapterSpinner_equipos(this, lista_completa_equipos_division);
		elige_equipo.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
		elige_equipo.postInvalidate();
		elige_equipo.setSelection(0);

	}
	
	@Override  
	public void onResume(){  
		super.onResume();

	  	// This also runs right after onCreate, while id_global_seleccionado may still be 0. The
	  	// sort is reset to position order each time.
	  	lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenada(id_global_seleccionado);
	  	posicion_button.setBackgroundResource(R.color.black);
	  	jugador_button.setBackgroundResource(R.color.table_headers);
	  	demarcacion_button.setBackgroundResource(R.color.table_headers);
	  	precio_button.setBackgroundResource(R.color.table_headers);
		media_button.setBackgroundResource(R.color.table_headers);
		  
	  	editorAdapter = new AdapterEditor(context, lista_jugadores);
        setListAdapter(editorAdapter);
  		editorAdapter.notifyDataSetChanged();
  		
  		// recarga_lista_equipos selects row 0, so the current row is read first and restored
  		// afterwards.
  		int equipo_elegido = elige_equipo.getSelectedItemPosition();
  		recarga_lista_equipos();
  		elige_equipo.setSelection(equipo_elegido);
	}
	
	@Override
	public void onBackPressed() {
		// Only this exit closes the shared databases; boton_ok calls cerrar alone.
		GlobalMethods.cierra_bases_datos();
		cerrar();
	}
	
	private void cerrar(){
		finish();
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	    // position indexes lista_jugadores, which each ordena_ method replaces with the list it
	    // hands to the adapter, so the row and the list stay in step.
	    jugador = lista_jugadores.get(position);
	    final Intent intent = new Intent(this, ActivityEditorJugador.class);
		startActivity(intent);
		editorAdapter.setSelectedPosition(position);
	}

	/**
	 * Every ordena_ method follows one pattern. It does nothing until a team is chosen, paints its
	 * own header black and the rest table_headers, then passes the squad in the new order to the
	 * current adapter through rellena. This one sorts by name.
	 */
	public void ordena_nombre(View v){
		if (id_global_seleccionado != 0){
			posicion_button.setBackgroundResource(R.color.table_headers);
			jugador_button.setBackgroundResource(R.color.black);
			demarcacion_button.setBackgroundResource(R.color.table_headers);
			media_button.setBackgroundResource(R.color.table_headers);
			precio_button.setBackgroundResource(R.color.table_headers);
			//Cambia la jugadores button
			
			lista_jugadores.clear();
			lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenados_por_nombre(id_global_seleccionado);

			((AdapterEditor)this.getListView().getAdapter()).rellena(lista_jugadores);
			
		}
	}
	
	/**
	 * Position order, the same order used when a team is selected and on resume.
	 */
	public void ordena_numero(View v){
		if (id_global_seleccionado != 0){
			posicion_button.setBackgroundResource(R.color.black);
			jugador_button.setBackgroundResource(R.color.table_headers);
			demarcacion_button.setBackgroundResource(R.color.table_headers);
			media_button.setBackgroundResource(R.color.table_headers);
			precio_button.setBackgroundResource(R.color.table_headers);
			//Cambia la posicion button
			
			lista_jugadores.clear();
			lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenada(id_global_seleccionado);
	
			((AdapterEditor)this.getListView().getAdapter()).rellena(lista_jugadores);
			
		}
	}

	/**
	 * The demarcacion header sorts through plantilla_ordenada_por_posicion.
	 */
	public void ordena_demarcacion(View v){
		if (id_global_seleccionado != 0){
			posicion_button.setBackgroundResource(R.color.table_headers);
			jugador_button.setBackgroundResource(R.color.table_headers);
			demarcacion_button.setBackgroundResource(R.color.black);
			media_button.setBackgroundResource(R.color.table_headers);
			precio_button.setBackgroundResource(R.color.table_headers);
			//Cambia la demarcacion button
			
			lista_jugadores.clear();
			lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenada_por_posicion(id_global_seleccionado);
	
			((AdapterEditor)this.getListView().getAdapter()).rellena(lista_jugadores);
			
		}
	}
	
	/**
	 * Sorts by the players' media through plantilla_ordenados_por_media.
	 */
	public void ordena_media(View v){
		if (id_global_seleccionado != 0){
			posicion_button.setBackgroundResource(R.color.table_headers);
			jugador_button.setBackgroundResource(R.color.table_headers);
			demarcacion_button.setBackgroundResource(R.color.table_headers);
			media_button.setBackgroundResource(R.color.black);
			precio_button.setBackgroundResource(R.color.table_headers);
			//Cambia la media button
			
			lista_jugadores.clear();
			lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenados_por_media(id_global_seleccionado);
	
			((AdapterEditor)this.getListView().getAdapter()).rellena(lista_jugadores);
			
		}
	}

	/**
	 * Sorts by price through plantilla_ordenada_por_precio.
	 */
	public void ordena_precio(View v){
		if (id_global_seleccionado != 0){
			posicion_button.setBackgroundResource(R.color.table_headers);
			jugador_button.setBackgroundResource(R.color.table_headers);
			demarcacion_button.setBackgroundResource(R.color.table_headers);
			media_button.setBackgroundResource(R.color.table_headers);
			precio_button.setBackgroundResource(R.color.black);
			//Cambia la precio button
			
			lista_jugadores.clear();
			lista_jugadores = GlobalMethods.jugadorDB.plantilla_ordenada_por_precio(id_global_seleccionado);
	
			((AdapterEditor)this.getListView().getAdapter()).rellena(lista_jugadores);
			
		}
	}

}
