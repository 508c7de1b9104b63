/*
 * Lets the user pick a starting club from a list of weaker teams and then creates the new game in
 * the database. When the screen opens, the procesa_datos_equipos background task recomputes player
 * averages, gives every team an objective from its division and static average, saves that, and
 * loads the teams below an average cap into listaequipos for the list adapter. Tapping a row shows
 * that team's stadium and budget and records the position in the adapter. The start button runs
 * hilo_inicia_partida, which reads that position, writes the manager and first-season history
 * rows, and then opens ActivityJornada.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityNuevaPartida extends ListActivity {
	
	/**
	 * Teams shown in the list; the loading task replaces it, and the adapter is built from this
	 * same list, so a list position indexes both.
	 */
	private List<Equipo> listaequipos = new ArrayList<Equipo>();

	public Context context;							// contexto (este). Para meterlo en el dialog
	private ProgressDialog mProgressDialog;
	
	private TextView dato_equipo;
	private TextView dato_estadio;
	private TextView dato_presupuesto;

	/**
	 * Created only when the loading task finishes; it holds the selected row, with -1 meaning
	 * nothing has been picked yet.
	 */
	private AdapterNuevaPartida  nuevaPartidaAdpater;
	/**
	 * Set in the start task's background step and read in its onPostExecute to put the team id
	 * into the intent.
	 */
	private Equipo eq_elegido;
	/**
	 * Taken from the "tu_nombre" extra, stays null when there are no extras, and is stored in the
	 * new Manager record.
	 */
	private String nombre_usuario;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.nueva_partida_layout);
		
		this.context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nombre_usuario = extras.getString("tu_nombre");
		}
		
		getListView().setBackgroundColor(Color.parseColor("#ffffff"));
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);

		dato_equipo = (TextView) findViewById(R.id.dato_equipo);
		dato_estadio = (TextView) findViewById(R.id.dato_estadio);
		dato_presupuesto = (TextView) findViewById(R.id.dato_presupuesto);
		Button comenzar = (Button) findViewById(R.id.button_comenzar);
		
		comenzar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				comenzar();
			}
		});
		
		// Loading starts at once, and the list stays empty until onPostExecute sets the adapter.
		new procesa_datos_equipos().execute();
		
	}
	
	/**
	 * Back does nothing here, so the screen is left only by starting a game.
	 */
	@Override
	public void onBackPressed(){}
		
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Pone sendos TextViews con el nombre del equipo seleccionado y su aforo
		Equipo equipo = listaequipos.get(position);
		dato_equipo.setText(equipo.nombre);
		DecimalFormat dec1 = new DecimalFormat("########");
		// dec1 prints no decimals and dec2 prints up to two, for stadium capacity and budget.
		DecimalFormat dec2 = new DecimalFormat("########.##");
		dato_estadio.setText(String.format("%s",  dec1.format(equipo.aforo)));
		// The test is strictly greater than, so 3000000 shows as "3m €" but exactly 1000000 shows
		// as "1000k €".
		if (equipo.dinero > 1000000) {
			dato_presupuesto.setText(String.format("%sm €", dec2.format(equipo.dinero / 1000000)));
		} else {
			dato_presupuesto.setText(String.format("%sk €", dec2.format(equipo.dinero / 1000)));
		}
		dato_equipo.setVisibility(View.VISIBLE);
		dato_estadio.setVisibility(View.VISIBLE);
		dato_presupuesto.setVisibility(View.VISIBLE);

		// Marks the row so that comenzar lets the start task run and the task knows which team to
		// use.
		nuevaPartidaAdpater.setSelectedPosition(position);
	}
	
	private void comenzar(){
		
		// -1 means no row has been tapped, so only a toast is shown.
		if (nuevaPartidaAdpater.getSelectedPosition() != -1)
			new hilo_inicia_partida().execute();
		else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Debes_seleccionar_algun_equipo_para_inicar_la_partida), Toast.LENGTH_SHORT).show();
		}
	}
	
	private class hilo_inicia_partida extends AsyncTask<URL, Integer, Long> {
		
		protected void onPreExecute() {
        	// A modal, non-cancelable dialog blocks input while the database writes run.
        	mProgressDialog = ProgressDialog.show(context, "", ActivityNuevaPartida.this.getResources().getString(R.string.Cargando_datos), true);
        	mProgressDialog.setCancelable(false);
        	mProgressDialog.show();
		}
		
	     protected Long doInBackground(URL... urls) {
	    	 
	     	// Guardamos el equipo elegido en la DB
	    	 int pos = nuevaPartidaAdpater.getSelectedPosition();
	    	 eq_elegido = listaequipos.get(pos);
	    	 
	    	 DbAdapterEquipo equipoDB = new DbAdapterEquipo(ActivityNuevaPartida.this);
	     	equipoDB.open();
	     	equipoDB.pone_Copa_1();
	  		
	  		// Guarda manager
	  		Manager manager = new Manager(1, nombre_usuario, 1, eq_elegido.id_eq_global, 
	  				1, 1, 0, 0, 0, 0, 0, 0, "mensajes", 0, 0, 0);
	  		DbAdapterManager managerDB = new DbAdapterManager(ActivityNuevaPartida.this);
	  		managerDB.open();
	  		// The manager row is tied to the chosen team through id_eq_global and carries the
	  		// user's name.
	  		managerDB.guardaManager(manager);
	  		
	  		// Guarda historial para la primera temporada
	  		int id_tabla=1;
	  		// First-season history takes the chosen team's name, division and the objective worked
	  		// out by the loading task.
	  		Historial historial = new Historial(id_tabla, 1, eq_elegido.nombre, 0, eq_elegido.objetivo, 0, eq_elegido.division);
	  		DbAdapterHistorial historialDB = new DbAdapterHistorial(ActivityNuevaPartida.this);
	  		historialDB.open();
	  		historialDB.guardaHistorial_nuevo(historial);
	  		
	 		// Abre la DB de jugadores
	 		DbAdapterJugador jugadorDB = new DbAdapterJugador(ActivityNuevaPartida.this);
	 		jugadorDB.open();
	  		
	         return 0l;
	     }
	
	     protected void onProgressUpdate(Integer... progress) {
		 }
			 
		 protected void onPostExecute(Long result) {
			 mProgressDialog.cancel();
			 
			 // ActivityJornada starts at matchday 1 of season 1, with every other counter set to
			 // zero.
			 Intent i = new Intent(ActivityNuevaPartida.this, ActivityJornada.class);
			 i.putExtra("id_miequipo", eq_elegido.id_eq_global);
			 i.putExtra("indice_jornada", 1);
			 i.putExtra("indice_temporada", 1);
	 		 i.putExtra("semanas_obras", 0);
			 i.putExtra("mi_gasto_obra", 0);
			 i.putExtra("grado_obra", 0);
			 i.putExtra("coste_entrenamiento", 0);
			 i.putExtra("jugando_copa", 0);
			 i.putExtra("fase_copa", 0);
			 i.putExtra("semanas_credito", 0);
			 i.putExtra("coste_credito_semana", 0);
			 startActivity(i);
			 // Finishing the activity keeps the user from coming back to team selection.
			 finish();
		 }
	 }
	
	private class procesa_datos_equipos extends AsyncTask<URL, Integer, Long> {
		
		protected void onPreExecute() {
        	mProgressDialog = ProgressDialog.show(ActivityNuevaPartida.this, "", ActivityNuevaPartida.this.getResources().getString(R.string.Cargando_datos), true);
        	mProgressDialog.setCancelable(false);
        	mProgressDialog.show();
		}
		
	     protected Long doInBackground(URL... urls) {
	    	 
	    	// Obtiene medias reales de equipos
	 		// Guarda los objetivos de cada equipo en tabla_equipos
	 		int media=0;
	 		List<Equipo> lista_equipos = new ArrayList<Equipo>();
	 		DbAdapterJugador jugadorDB = new DbAdapterJugador(ActivityNuevaPartida.this);
			jugadorDB.open();
			// Effective averages are saved before the loop asks for each team's static average.
			jugadorDB.guardaDatos_calcula_media_efectiva();
			
	 		// Clears any team chosen earlier before the list is rebuilt.
	 		eq_elegido = null;
	 		DbAdapterEquipo equipoDB = new DbAdapterEquipo(ActivityNuevaPartida.this);
	 		equipoDB.open();
	 		List<Equipo> lista_equipos_completa = equipoDB.lista_equipos_completa();
	 		
	 		for (Iterator<Equipo> iter = lista_equipos_completa.iterator(); iter.hasNext();) {
				Equipo equipo = iter.next();
				media = jugadorDB.calcula_media_estatica(equipo.id_eq_global);
				String objetivo="";
				
	 			// Each division has its own thresholds. In division 1 the earlier branch wins at
	 			// the shared edges: 72 and 78 both give Zona tranquila, and 86 gives Titulo. A
	 			// division outside 1–5 leaves objetivo as an empty string.
	 			switch (equipo.division) {
	 			case 1:
	 				if (media < 72) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Permanencia);
	 					break;
	 				} else if (media >= 72 && media <= 78) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_tranquila);
	 					break;
	 				} else if (media >= 78 && media <= 85) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_alta);
	 					break;
	 				} else if (media > 85) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Titulo);
	 					break;
	 				}
	 				break;
	 			// Division 2: below 65 gives Permanencia, 65–72 gives Zona tranquila and above 72
	 			// gives Ascenso, so an average of 70 gives Zona tranquila.
	 			case 2:
	 				if (media < 65) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Permanencia);
	 					break;
	 				} else if (media >= 65 && media <= 72) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_tranquila);
	 					break;
	 				} else if (media > 72) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Ascenso);
	 					break;
	 				}
	 				break;
	 			case 3:
	 				if (media < 60) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Permanencia);
	 					break;
	 				} else if (media >= 60 && media <= 65) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_tranquila);
	 					break;
	 				} else if (media > 65) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Ascenso);
	 					break;
	 				}
	 				break;
	 			case 4:
	 				if (media < 55) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Permanencia);
	 					break;
	 				} else if (media >= 55 && media <= 60) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_tranquila);
	 					break;
	 				} else if (media > 60) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Ascenso);
	 					break;
	 				}
	 				break;
	 			case 5:
	 				if (media < 45) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Permanencia);
	 					break;
	 				} else if (media >= 45 && media <= 50) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Zona_tranquila);
	 					break;
	 				} else if (media > 50) {
	 					objetivo = ActivityNuevaPartida.this.getResources().getString(R.string.Ascenso);
	 					break;
	 				}
	 				break;
	 			}
	 			
	 			equipo.objetivo = objetivo;
	 			equipo.media_estatica = media;
	 			lista_equipos.add(equipo);
	 		}
	 		
	 		// Guarda todos los cambios de este loop (objetivo y media)
	 		equipoDB.guardaDatos_listaEquipos(lista_equipos);
	 		
	 		// Obtiene una lista mediocre de equipos, para iniciar nueva partida
	 		listaequipos = equipoDB.lista_equipos_por_medias(0, 47);
	 		// The first query offers teams with an average from 0 to 47. If it returns fewer than
	 		// six teams, for example four, the cap is raised to 52.
	 		if (listaequipos.size() < 6) {
	 			listaequipos = equipoDB.lista_equipos_por_medias(0, 52);
	 		}
			
	 		
	         return 0l;
	     }
	
	     protected void onProgressUpdate(Integer... progress) {
		 }
			 
		 protected void onPostExecute(Long result) {
			 mProgressDialog.cancel();
			 // This runs on the UI thread once listaequipos is ready; until then
			 // nuevaPartidaAdpater is null.
			 nuevaPartidaAdpater = new AdapterNuevaPartida(ActivityNuevaPartida.this, listaequipos);
			 setListAdapter(nuevaPartidaAdpater);
		 }
	 }

}
