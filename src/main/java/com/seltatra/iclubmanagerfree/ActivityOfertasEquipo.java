/*
 * Lets the player pick a team for the next season once a season has ended. onCreate reads the
 * previous team id and the finished season index from the intent and loads that team. It then
 * starts procesa_datos_equipos, which recomputes each team's static average and objective, adjusts
 * the manager's level and confidence from the finished season's history, and fills listaequipos
 * with offers whose averages fit that level. Tapping a row sets eq_elegido and shows its details.
 * The start button then runs procesa_datos, which moves the manager to the chosen team if it
 * changed, writes a new history row, refreshes ActivityJornada and finishes. Both tasks share
 * mProgressDialog, eq_elegido and manager.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class ActivityOfertasEquipo extends ListActivity { 
   
	/**
	 * Detail labels for the tapped team; they are blanked before the list loads and filled in
	 * onListItemClick.
	 */
	private TextView dato_equipo;
	private TextView dato_estadio;
	private TextView dato_presupuesto;
	/**
	 * Rows shown in the list: the previous team when it is re-offered, followed by the teams
	 * matched by level range.
	 */
	private List<Equipo> listaequipos = new ArrayList<Equipo>();
	/**
	 * Stays null until a row is tapped; comenzar refuses to continue while it is null.
	 */
	private Equipo eq_elegido;
	/**
	 * Loaded in the background as manager record 1, with its level and confidence updated there;
	 * procesa_datos changes it again when the team changes.
	 */
	private Manager manager;
	/**
	 * Taken from the intent extras; it stays 0 when no extras were passed.
	 */
	private int id_eq_temporada_anterior;
 	private Equipo eq_temporada_anterior;
	private AdapterOfertasEquipo ofertasEquipoAdpater;
	/**
	 * Season index whose history row decides the level change and whether the previous team is
	 * offered again.
	 */
	private int indice_temporada_acabada;
	private List<Equipo> lista_equipos_por_medias;
	private Button b_comenzar;
	/**
	 * Passed to the ActivityJornada calls that run on the UI thread from procesa_datos.
	 */
	public Context context;
	private String nombre_manager;
	private String nombre_usuario;
	private ProgressDialog mProgressDialog;
	private int indiceEquipoElegido;

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.ofertas_equipo_layout);
    	context = this;    	

    	Bundle bundle = getIntent().getExtras();
    	if (bundle != null) {
    		id_eq_temporada_anterior = bundle.getInt("id_eq_temporada_anterior");
    		indice_temporada_acabada = bundle.getInt("indice_temporada_acabada");
    	}

    	getListView().setBackgroundColor(Color.parseColor("#ffffff"));
    	getListView().setDividerHeight(0);
    	getListView().setCacheColorHint(Color.TRANSPARENT);

    	dato_equipo = (TextView) findViewById(R.id.dato_equipo);
    	dato_estadio = (TextView) findViewById(R.id.dato_estadio);
    	dato_presupuesto = (TextView) findViewById(R.id.dato_presupuesto);

    	b_comenzar = (Button) findViewById(R.id.button_comenzar);
    	b_comenzar.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				
				comenzar();			
			}
		});

    	eq_elegido = null;
    	// Loaded on the UI thread before the task starts, because procesa_datos_equipos reads
    	// eq_temporada_anterior.id_eq_global in the background.
    	eq_temporada_anterior = GlobalMethods.equipoDB.datosEquipo(id_eq_temporada_anterior);

    	new procesa_datos_equipos().execute();


		
	}
	
	/**
	 * Overridden with an empty body so Back cannot leave the screen before a team is chosen.
	 */
	public void onBackPressed() {
		
		//no se hace nada
	}	

	/**
	 * Selects the tapped team, shows its name, stadium capacity and budget, and tells the adapter
	 * which row to highlight.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		indiceEquipoElegido = position;
		eq_elegido = listaequipos.get(position);
		dato_equipo.setText(eq_elegido.nombre);
		// The first pattern prints whole numbers only; the second prints up to two decimals.
		DecimalFormat dec1 = new DecimalFormat ("########");
		DecimalFormat dec2 = new DecimalFormat ("########.##");
		dato_estadio.setText(String.format("%s", dec1.format(eq_elegido.aforo)));

		// Budgets above one million are shown in millions, anything else in thousands. For
		// example, 2500000 becomes "2.5m €", while exactly 1000000 fails the strict test and shows
		// as "1000k €".
		if (eq_elegido.dinero > 1000000) {
			dato_presupuesto.setText(String.format("%sm \u20ac", dec2.format(eq_elegido.dinero/1000000.0f)));
		} else {

			dato_presupuesto.setText(String.format("%sk \u20ac", dec2.format(eq_elegido.dinero/1000.0f)));
		}	
		dato_equipo.setVisibility(View.VISIBLE);
		dato_estadio.setVisibility(View.VISIBLE);
		dato_presupuesto.setVisibility(View.VISIBLE);
		


		ofertasEquipoAdpater.setSelectedPosition(position);
		
	}

    /**
     * Runs the season setup only after a team has been selected; otherwise it shows a short toast
     * and the screen stays open.
     */
    private void comenzar() {

    	if (eq_elegido != null) {

    		new procesa_datos().execute();
    	} else {

    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.Debes_seleccionar_algun_equipo_para_continuar_la_partida), Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Applies the chosen team in the background behind a non-cancelable progress dialog, then
     * finishes the activity.
     */
    private class procesa_datos extends AsyncTask<URL, Integer, Long> {    	
 	       protected void onPreExecute () {
 	    	  
 	    	   mProgressDialog = ProgressDialog.show(ActivityOfertasEquipo.this, "", getResources().getString(R.string.Cargando_datos),true);
 	    	   mProgressDialog.setCancelable(false);
 	    	   mProgressDialog.show();
 	       }

 	       protected Long doInBackground(URL... urls) {
 	    	   
 	           long result = 0;
 	           
 	           // The manager's team, works and credit fields are reset only when the chosen team
 	           // differs from last season's. If the player stays, those values carry over.
 	           if (eq_elegido.id_eq_global != eq_temporada_anterior.id_eq_global) {
 	        	  
 	        	   manager.id_equipo_global = eq_elegido.id_eq_global;
	        	   manager.semanas_obras = 0;
	        	   manager.mi_gasto_obra = 0;
	        	   manager.grado_obra = 0;
	        	   manager.semanas_credito = 0;
	        	   manager.coste_credito_semana = 0;

	        	   int num_entrenando = GlobalMethods.jugadorDB.jugadores_entrenando_equipo(eq_elegido.id_eq_global);
	        	   // The training cost is 5000 per player currently training in the new team; for
	        	   // example, 3 players give 15000.
	        	   manager.coste_entrenamiento = num_entrenando*5000;
	        	   GlobalMethods.managerDB.actualizaManager(manager);
	        	  
	        	   // ActivityJornada's static fields and message posting are touched on the UI
	        	   // thread. There, the training cost is set to 0 and a welcome message is sent.
	        	   runOnUiThread(new Runnable() {
				        @Override
				      		        	
	        		   public void run() {
	     	        	
	         	        	ActivityJornada.semanas_obras = 0;
	         	        	ActivityJornada.grado_obra = 0;              	
	         	        	ActivityJornada.coste_entrenamiento = 0;
	         	        	ActivityJornada.mi_gasto_obra = 0;
	         	        	ActivityJornada.semanas_credito = 0;
	         	        	ActivityJornada.coste_credito_semana = 0;
	         	        	ActivityJornada.id_miequipo = eq_elegido.id_eq_global;
	                	   
	         	        	ActivityJornada.msg = String.format(" - %s, %s %s", manager.nombre, eq_elegido.nombre, getResources().getString(R.string.te_da_la_bienvenida_al_equipo));
	         	        	ActivityJornada.manda_mensajes(ActivityJornada.msg);
	                	   
	                   }
	        		});
	           }
	           
	    	   // A history row for ActivityJornada.indice_temporada is created from the chosen
	    	   // team's name, objective and division. It is stored whether or not the team
	    	   // changed.
	    	   Historial historial_nuevo = new Historial(ActivityJornada.indice_temporada, ActivityJornada.indice_temporada, eq_elegido.nombre, 0, eq_elegido.objetivo, 0, eq_elegido.division);
	    	   GlobalMethods.historialDB.guardaHistorial_nuevo(historial_nuevo);

	    	   // Recomputes fixtures, reviews teams and autosaves on the UI thread, using the team
	    	   // id just set.
	    	   runOnUiThread(new Runnable() {
			        @Override
			      		        	
			        public void run() {
			        	
			        	ActivityJornada.id_miequipo = eq_elegido.id_eq_global;
			     		ActivityJornada.calcula_enfrentamientos(context);
						ActivityJornada.revisa_equipos(context);
						ActivityJornada.Guarda_partida_auto(context);			        	 	        	
			        	 	        	
	                 }
	        	});    	         
 	    	   
 	           return result;
 	       }

 	       protected void onProgressUpdate(Integer... values) {
 	           
 	       }

 	       protected void onPostExecute(Long result) {
 	    	   
 	    	   // Closes the dialog and leaves the screen once the background work returns.
 	    	   mProgressDialog.cancel();
 	    	   finish();
 	       }
 	   }
    
 /**
  * Builds the offer list behind a non-cancelable progress dialog: it refreshes each team's average
  * and objective, updates the manager's level, then queries teams by average range. The adapter is
  * attached only in onPostExecute.
  */
 private class procesa_datos_equipos extends AsyncTask<URL, Integer, Long> {    	
	       protected void onPreExecute () {
	    	  
	    	   mProgressDialog = ProgressDialog.show(ActivityOfertasEquipo.this, "", getResources().getString(R.string.Cargando_datos),true);
	    	   mProgressDialog.setCancelable(false);
	    	   mProgressDialog.show();
	    	   // Clears the detail labels, since no team is selected while the list is rebuilt.
	    	   dato_equipo.setText("");
	    	   dato_estadio.setText("");
	    	   dato_presupuesto.setText("");
	       }

	       protected Long doInBackground(URL... urls) {
	    	   
	           long result = 0;
	           // Resets the selection so that comenzar cannot use a team from an earlier load.
	           eq_elegido = null;    	          

	    	   List<Equipo> lista_equipos_completa = GlobalMethods.equipoDB.lista_equipos_completa();
	    	   lista_equipos_completa.size();

	    	   for (Equipo equipo_auxiliar : lista_equipos_completa) {
	        	   
	        	   // Each team's static average is computed from its players and used to choose
	        	   // its season objective.
	        	   int media = GlobalMethods.jugadorDB.calcula_media_estatica(equipo_auxiliar.id_eq_global);
	        	   String objetivo = new String();

	        	   // Each division has its own thresholds; a branch's first match wins where
	        	   // ranges touch. In division 1, an average of 78 gives Zona_tranquila and 79
	        	   // gives Zona_alta. In division 2, 72 gives Zona_tranquila and 73 gives Ascenso.
	        	   switch (equipo_auxiliar.division) {

	        	   	case 1:
	        	   	
	        	   		if (media < 72) {
	 	    
	        	   			objetivo = getResources().getString(R.string.Permanencia);
	        	   		} else if (media >= 72 && media <= 78) {
	        	   	
	        	   			objetivo = getResources().getString(R.string.Zona_tranquila);
	        	   		} else if (media >= 78 && media <= 85) {
	        	   	
	        	   			objetivo = getResources().getString(R.string.Zona_alta);
	        	   		} else if (media > 85) {

	        	   			objetivo = getResources().getString(R.string.Titulo);
	        	   		}
	        	   		break;

	        	   	case 2:

	        	   		if (media < 65) {

	        	   			objetivo = getResources().getString(R.string.Permanencia);
	        	   		} else if (media >= 65 && media <= 72) {

	        	   			objetivo = getResources().getString(R.string.Zona_tranquila);
	        	   		} else if (media > 72) {

	        	   			objetivo = getResources().getString(R.string.Ascenso);
	        	   		}
	        	   		break;

	        	   	case 3:

	        	   		if (media < 60) {

	        	   			objetivo = getResources().getString(R.string.Permanencia);
	        	   		} else if (media >= 60 && media <= 65) {

	        	   			objetivo = getResources().getString(R.string.Zona_tranquila);
	        	   		} else if (media>65) {

	        	   			objetivo = getResources().getString(R.string.Ascenso);
	        	   		}
	        	   		break;

	        	   	case 4:

	        	   		if (media < 55) {

	        	   			objetivo = getResources().getString(R.string.Permanencia);
	        	   		} else if (media >= 55 && media <= 60) {

	        	   			objetivo = getResources().getString(R.string.Zona_tranquila);
	        	   		} else if (media > 60) {

	        	   			objetivo = getResources().getString(R.string.Ascenso);
	        	   		}
	        	   		break;

	        	   	case 5:

	        	   		if (media < 45) {

	        	   			objetivo = getResources().getString(R.string.Permanencia);
	        	   		} else if (media >= 45 && media <= 50) {

	        	   			objetivo = getResources().getString(R.string.Zona_tranquila);
	        	   		} else if (media > 50) {

	        	   			objetivo = getResources().getString(R.string.Ascenso);
	        	   		}
	        	   		break;
	        	   }

	        	   // Stores the average together with the objective, so the team lists and the new
	        	   // history row can read them.
	        	   GlobalMethods.equipoDB.guardaMedia_EstaticaEquipo(media, equipo_auxiliar.id_eq_global, objetivo);
	           }
	           
	           // Reads the finished season's history and manager record 1; both are needed before
	           // the level and the offers can be worked out.
	           Historial historial = GlobalMethods.historialDB.datosHistorial_temporada(indice_temporada_acabada);
        	   manager = GlobalMethods.managerDB.datosManager(1);
        	   
        	   // The previous team is offered again if the objective was met or confidence is at
        	   // its maximum of 3. This check runs before confidence is changed below.
        	   if ((historial.objetivo_cumplido == 1) || (manager.confianza == 3)) {
        		   
        		   listaequipos.add(GlobalMethods.equipoDB.datosEquipo(eq_temporada_anterior.id_eq_global));
        	   }
        	   
        	   // Comprobamos si ha cumplido el objetivo para cambiar nivel
        	   if (historial.objetivo_cumplido == 1) {
        		   
        		   // The level changes add up. With level 5, a met objective and first place, the
        		   // result is 5 + 1 + 2 = 8. A missed objective with last place gives 5 − 1 − 2 =
        		   // 2 and resets confidence to 0.
        		   manager.nivel = manager.nivel+1;
        		   
        		   if (manager.confianza < 3) {
        		
        			   manager.confianza = manager.confianza+1;
        		   }        		   
        	   } else {
        		  
        		   manager.nivel = manager.nivel-1;
        		   manager.confianza = 0;
        	   }
        	   
        	   // Aumentamos nivel si se clasifica campeón
        	   if (historial.posicion == 1) {
        		   
        		   manager.nivel = manager.nivel+2;   		   
        	   }
        	   
        	   // Aumentamos nivel si se clasifica segundo o tercero fuera de primera división
        	   if ((historial.posicion == 2) || (historial.posicion == 3)) {
        		   
        		   if (historial.division != 1) {
        			   
        			   manager.nivel = manager.nivel+1;
        		   }  		   
        	   }
        	   
        	   // Restamos nivel si se clasifica antepenúltimo o penúltimo
        	   if ((historial.posicion == 18) || (historial.posicion == 19)) {     		   
        		   
        		   manager.nivel = manager.nivel-1;   		   
        	   }
        	   
        	   // Restamos nivel si se clasifica último
        	   if (historial.posicion == 20) {
        		   
        		   manager.nivel = manager.nivel-2;   		   
        	   }
        	   
        	   // Comprobamos los límites
        	   if (manager.nivel < 1) {
        		   
        		   manager.nivel = 1;
        	   }
        	   
        	   if (manager.nivel > 20) {
        		   
        		   manager.nivel = 20;
        	   }
        	   
        	   // The new level and confidence are saved before the list is built.
        	   GlobalMethods.managerDB.actualizaManager(manager);
        	   
        	   // Each level maps to a minimum and maximum team average, with last season's team
        	   // left out of the query. For example, level 8 queries averages 53 to 62, and level
        	   // 20 queries 70 to 100.
        	   switch (manager.nivel) {
        	   
        		   case 1:
        		   
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(0, 47, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 2:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(40, 49, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 3:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(43, 51, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 4:
        			      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(45, 53, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 5:
        			      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(47, 55, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 6:
        			      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(49, 57, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 7:
        			   
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(51, 59, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 8:
        	       
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(53, 62, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 9:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(55, 64, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 10:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(57, 66, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 11:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(60, 68, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 12:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(62, 70, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 13:
        			   
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(64, 72, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 14:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(66, 74, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 15:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(68, 76, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 16:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(70, 78, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 17:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(70, 80, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 18:

        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(70, 82, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 19:
        		      
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(70, 84, eq_temporada_anterior.id_eq_global);
        			   break;
        			   
        		   case 20:
        		   
        			   lista_equipos_por_medias = GlobalMethods.equipoDB.lista_equipos_por_medias_excepto(70, 100, eq_temporada_anterior.id_eq_global);
 			   		   break;
 			   									      	
 			   }    			

 			   // The level-matched teams go after the re-offered previous team, if it was added,
 			   // so it appears first.
 			   listaequipos.addAll(listaequipos.size(), lista_equipos_por_medias);
 			   

 			   // Se asegura que muestra al menos un equipo
			   if (listaequipos.size() < 1) {
	          
				   // The fallback is last season's team reloaded from the database.
				   listaequipos.add(GlobalMethods.equipoDB.datosEquipo(eq_temporada_anterior.id_eq_global));
			   }
	           
	           return result;
	       }

	       protected void onProgressUpdate(Integer... values) {
	           
	       }

	       protected void onPostExecute(Long result) {
	    	   
	    	   mProgressDialog.cancel();
	    	   // The adapter is created only after listaequipos is complete; row taps rely on
	    	   // ofertasEquipoAdpater existing.
	    	   ofertasEquipoAdpater = new AdapterOfertasEquipo(ActivityOfertasEquipo.this, listaequipos);
	    	   setListAdapter(ofertasEquipoAdpater);
	       }
	   }
 
}
