/*
 * End-of-season screen for the football manager game, driven by two background tasks that share
 * the progress dialog field and the retirement flag. On creation it reads the finished season's
 * ids from the intent. hilo_prepara_datos_vista then fixes final table positions, shows the league
 * and cup champions and the division 1 top scorer and goalkeeper, stores them, and shows whether
 * the user's team met its objective. The radio group redraws the scorer and goalkeeper for a
 * chosen division. Pressing OK starts procesa_datos_equipos, which rolls the whole database into
 * the next season and then opens the offers screen.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActivityPantallaCampeon extends Activity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Shared by both AsyncTasks: each onPreExecute replaces it with a new dialog and each
	 * onPostExecute cancels it.
	 */
	private ProgressDialog mProgressDialog;
	private RadioGroup radioGroup;
	private TextView campeon_liga, campeon_copa;
	private ImageView escudo_campeon_liga,escudo_campeon_copa;
	private TextView max_goleador,max_goleador_eq,max_goleador_dato;
	private ImageView max_goleador_escudo,max_portero_escudo;
	private TextView max_portero,max_portero_eq,max_portero_dato;
	private TextView nombre_miequipo,posicion_miequipo,division_elegida_miequipo,objetivo_miequipo,objetivo_cumplido_miequipo,sin_dinero;
	/**
	 * Filled from the intent extras; if there are no extras they stay 0. temporada is the key for
	 * the historial lookups and for the stored champions record.
	 */
	private int id_miequipo,temporada,indice_temporada_acabada,id_eq_temporada_anterior;
	/**
	 * division_elegida stays 0 until a division button is checked. cesado_por_falta_de_jugadores
	 * is set to 0 by the first task and to 1 by procesa_retiros when the user's squad is too
	 * small; the rollover task reads it afterwards.
	 */
	private int division_elegida,cesado_por_falta_de_jugadores;
	private Equipo miequipo;
	private ImageView escudo_miequipo;
	/**
	 * Seeded from System.nanoTime(); drives retirement chances, new ages, morale and form.
	 */
	public Random rn = new Random(System.nanoTime());
	
	/**
	 * Holds the activity so the background tasks can build dialogs and name generators.
	 */
	private Context context;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pantalla_campeon_layout);
		
		context=this;
		
		Bundle extras = getIntent().getExtras();
		if (extras!= null) {
			id_miequipo = extras.getInt("id_miequipo");
			temporada=extras.getInt("temporada");
			indice_temporada_acabada=extras.getInt("indice_temporada_acabada");	//Temporada no incrementada
			id_eq_temporada_anterior=extras.getInt("id_eq_temporada_anterior");
		}
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        
		campeon_liga=(TextView) findViewById(R.id.nombre_campeon_liga);
	    campeon_copa=(TextView) findViewById(R.id.nombre_campeon_copa);
	      
	    escudo_campeon_liga=(ImageView) findViewById(R.id.escudo_campeon_liga);
	    escudo_campeon_copa=(ImageView) findViewById(R.id.escudo_campeon_copa);
	    
	    max_goleador=(TextView) findViewById(R.id.nombre_goleador);
	    max_goleador_escudo=(ImageView) findViewById(R.id.escudo_goleador);
	    max_goleador_eq=(TextView) findViewById(R.id.equipo_goleador);
	    max_goleador_dato=(TextView) findViewById(R.id.dato_goleador);
	    
	    max_portero=(TextView) findViewById(R.id.nombre_portero);
	    max_portero_eq=(TextView) findViewById(R.id.equipo_portero);
	    max_portero_escudo=(ImageView) findViewById(R.id.escudo_portero);
	    max_portero_dato=(TextView) findViewById(R.id.dato_portero);
	   
	    nombre_miequipo=(TextView) findViewById(R.id.mi_equipo);
	    posicion_miequipo=(TextView) findViewById(R.id.posicion);
	    division_elegida_miequipo=(TextView) findViewById(R.id.division);
	    objetivo_miequipo=(TextView) findViewById(R.id.mi_objetivo);
	    objetivo_cumplido_miequipo=(TextView) findViewById(R.id.objetivo_cumplido);
	    escudo_miequipo=(ImageView) findViewById(R.id.mi_escudo);
	    sin_dinero=(TextView) findViewById(R.id.sin_dinero);
	    
	    Button boton_ok=(Button) findViewById(R.id.boton_ok);
	    // OK is the only exit from this screen, and it starts the season rollover.
	    boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrar();
			}
		});
	    
		inicio();
	}
	
    /**
     * Back is consumed, so the next screen can only be reached after the rollover task has run.
     */
    @Override
    public void onBackPressed() {
       //does nothing   
    }
    
	/**
	 * Blanks every label before the load task fills them; sin_dinero is not cleared here because
	 * the task hides it itself.
	 */
	private void inicio(){	
		campeon_liga.setText("");
		campeon_copa.setText("");
		max_goleador.setText("");
		max_goleador_eq.setText("");
		max_goleador_dato.setText("");
		max_portero.setText("");
		max_portero_eq.setText("");
		max_portero_dato.setText("");
		nombre_miequipo.setText("");
		posicion_miequipo.setText("");
		division_elegida_miequipo.setText("");
		objetivo_miequipo.setText("");
		objetivo_cumplido_miequipo.setText("");
		
		//Crea y ejecuta el hilo para la base de datos
		new hilo_prepara_datos_vista().execute();
	}
	
	private void cerrar(){
		//Crea y ejecuta el hilo para la base de datos
		new procesa_datos_equipos().execute();
	}

    /**
     * Maps the checked button to a division from 1 to 5; any other id keeps the previous value.
     * The database queries then run on the UI thread.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {   
        if(group == radioGroup){		
	        if (checkedId == R.id.button_1){
	           // Pulsado boton division 1
	        	division_elegida=1;
	        }else if (checkedId == R.id.button_2){
	           // Pulsado boton division 2
	        	division_elegida=2;
	        }else  if (checkedId == R.id.button_3){
	           // Pulsado boton division 3
	        	division_elegida=3;
	        }else  if (checkedId == R.id.button_4) {
	           // Pulsado boton division 4
	        	division_elegida=4;
	        }else  if (checkedId == R.id.button_5) {
	           // Pulsado boton division 5
	        	division_elegida=5;
	        }
        }
        
        Goleador maximo_goleador_division,maximo_portero_division; 
        List<Goleador> lista_goleadores,lista_porteros;
        
        lista_goleadores=GlobalMethods.jugadorDB.goleadores(division_elegida);
        // Uses the same arguments as the initial load, with division 1 replaced by the chosen one.
        lista_porteros=GlobalMethods.jugadorDB.porteros(division_elegida,38);
        //Comprueba que la lista de goleadores este llena, sino saldra de forma predeterminada
        if(lista_goleadores.isEmpty() || lista_porteros.isEmpty()){
        	return;
        }
        // The first entry of each list is taken as the leader.
        maximo_goleador_division=lista_goleadores.get(0);
        maximo_portero_division=lista_porteros.get(0);
        max_goleador.setText(maximo_goleador_division.nombre);
	    max_goleador_eq.setText(maximo_goleador_division.equipo);
	    max_goleador_dato.setText(Integer.toString(maximo_goleador_division.goles));
	    
	    // getIdentifier returns 0 when no drawable named escudo plus that number exists; in that
	    // case the current image is kept.
	    int imageID = getResources().getIdentifier("drawable/escudo" + maximo_goleador_division.escudo, "drawable", getPackageName());
        if (imageID != 0) max_goleador_escudo.setImageDrawable(getResources().getDrawable(imageID));
        
	    max_portero.setText(maximo_portero_division.nombre);
	    max_portero_eq.setText(maximo_portero_division.equipo);
	    DecimalFormat dec = new DecimalFormat("#####.##");
	    // Shows goals per match played as a float, trimmed to two decimals. For example, 20 goals
	    // over 38 matches gives 0.526…, which is shown as "0.53".
	    max_portero_dato.setText(String.format(dec.format((float)maximo_portero_division.goles/maximo_portero_division.partidos_jugados)));

	    imageID = getResources().getIdentifier("drawable/escudo" + maximo_portero_division.escudo, "drawable", getPackageName());
        if (imageID != 0) max_portero_escudo.setImageDrawable(getResources().getDrawable(imageID));
        
	}
	
	/**
	 * Season rollover. It resets team stats, stores the objective result, applies promotion and
	 * relegation, and updates players, squads, budgets, cup and cash data, then hands over to
	 * ActivityOfertasEquipo.
	 */
	private class procesa_datos_equipos extends AsyncTask<URL, Integer, Long> {
		@Override
		protected void onPreExecute() {
           //Antes de ejecutar hilo secundario 
           mProgressDialog = ProgressDialog.show(ActivityPantallaCampeon.this, "", getResources().getString(R.string.Cargando_datos), true);
           // The dialog cannot be dismissed, so the user cannot interact while the database is
           // being rewritten.
           mProgressDialog.setCancelable(false);
           mProgressDialog.show();
		}
		
		@Override
		protected Long doInBackground(URL... urls) {
			// Hilo secundario, no se puede modificar interfaz	
			long result=0;
			
			int nu_eq;
			List<Equipo> lista_equipos = new ArrayList<Equipo>();
			
			//Ordena posiciones equipos por puntos
			ordena_equipos();
			
			//Pone a 1 la jornada
			ActivityJornada.indice_jornada=1;
			// Advances the shared static season counter and resets the matchday to 1, then
			// persists both on manager record 1.
			ActivityJornada.indice_temporada++;
			//Actualiza indice_temporada del manager
			Manager manager = GlobalMethods.managerDB.datosManager(1);
			manager.indice_temporada=ActivityJornada.indice_temporada;
			manager.indice_jornada=ActivityJornada.indice_jornada;
            GlobalMethods.managerDB.actualizaManager(manager);
			
            List<Equipo> equipos = GlobalMethods.equipoDB.lista_equipos_completa();
            // The loop expects at least 100 teams: 5 divisions of 20, the same layout used by the
            // id_equipo formula below.
            nu_eq=100; //num_equipos
			
            // ActivityJornada's static title views may only be touched on the UI thread, so the
            // updates are posted from the worker.
            runOnUiThread(new Runnable() {
                public void run() {
                	//Actualiza titulo y temporada
                	ActivityJornada.mTemporada.setText(String.format("%s %d", getResources().getString(R.string.temporada),ActivityJornada.indice_temporada));  
                }
            });
            
            runOnUiThread(new Runnable() {
                public void run() {
                	//Actualiza titulo y temporada
                	ActivityJornada.mTitulo.setText(String.format("%s %d", getResources().getString(R.string.Jornada),ActivityJornada.indice_jornada));  
                }
            });
			
            //Actualiza objetivo y pone a 0 todos los datos de los equipos como puntos, goles, etc.
			for(int i=0;i<nu_eq;i++){
				// Clears all season statistics for every team before the new season starts.
				Equipo eq=equipos.get(i);
				eq.puntos=0;
				eq.partidos_ganados=0;
				eq.partidos_perdidos=0;
				eq.partidos_empatados=0;
				eq.goles_favor=0;
				eq.goles_contra=0;
				// For the user's team the final position is checked against the objective. The
				// limits are 17 for Permanencia, 14 for Zona tranquila, 6 for Zona alta, 3 for
				// Ascenso and 1 for Titulo. An objective matching none of these leaves
				// objetivo_cumplido unchanged. This must run before the switch below rewrites
				// posicion.
				if(eq.id_eq_global==id_miequipo){
					//Actualiza datos histoial_temporada
					Historial historial=GlobalMethods.historialDB.datosHistorial_temporada(temporada);
					if (historial!=null){
						historial.posicion=eq.posicion;
						if(historial.objetivo.equals(getResources().getString(R.string.Permanencia))){
							if(eq.posicion<=17){
								historial.objetivo_cumplido=1;
							}else{
								historial.objetivo_cumplido=0;
							} 
						}else if(historial.objetivo.equals(getResources().getString(R.string.Zona_tranquila))){
							if(eq.posicion<=14){
								historial.objetivo_cumplido=1;
							}else{
								historial.objetivo_cumplido=0;
							} 
						}else if(historial.objetivo.equals(getResources().getString(R.string.Zona_alta))){
							if(eq.posicion<=6){
								historial.objetivo_cumplido=1;
							}else{
								historial.objetivo_cumplido=0;
							} 
						}else if(historial.objetivo.equals(getResources().getString(R.string.Ascenso))){
							if(eq.posicion<=3){
								historial.objetivo_cumplido=1;
							}else{
								historial.objetivo_cumplido=0;
							} 
						}else if(historial.objetivo.equals(getResources().getString(R.string.Titulo))){
							if(eq.posicion<=1){
								historial.objetivo_cumplido=1;
							}else{
								historial.objetivo_cumplido=0;
							} 
						}
						//Si no tiene dinero el objetivo_cumplido es 0
						if(eq.dinero<0){
							historial.objetivo_cumplido=0;
							manager = GlobalMethods.managerDB.datosManager(1);
							manager.nivel=manager.nivel-1;
							GlobalMethods.managerDB.actualizaManager(manager);
						}
						GlobalMethods.historialDB.actualizaHistorial(historial);
					}
				}	
			//Ascensos y descensos de division
				switch(eq.posicion){
					case 1:
				   		if(eq.division!=1){
				   			eq.division=eq.division-1;
				   			eq.posicion=18;
				   		}
						break;
					case 2: 
				   		if(eq.division!=1){
				   			eq.division=eq.division-1;
				   			eq.posicion=19;
				   		}
						break;
					case 3: 
				   		if(eq.division!=1){
				   			eq.division=eq.division-1;
				   			eq.posicion=20;
				   		}
						break;
					case 18: 
				   		if(eq.division!=5){
				   			eq.division=eq.division+1;
				   			eq.posicion=1;
				   		}
						break;
					case 19: 
				   		if(eq.division!=5){
				   			eq.division=eq.division+1;
				   			eq.posicion=2;
				   		}
						break;
					case 20: 
				   		if(eq.division!=5){
				   			eq.division=eq.division+1;
				   			eq.posicion=3;
				   		}
						break;
				}
				
				// Rebuilds the table slot as position plus 20 per division, giving 1–100. Division
				// 2 position 19 becomes 39. Promoted and relegated teams take each other's freed
				// positions, so every slot stays unique.
				eq.id_equipo=eq.posicion+((eq.division-1)*20);
				
				//Lista de equipos a actualizar
				lista_equipos.add(eq);
			}
			
			//Guarda todos los equipos a la vez en la BD
			GlobalMethods.equipoDB.guardaDatos_listaEquipos(lista_equipos);
			//Varia precios de jugadores que cambian de media
			GlobalMethods.jugadorDB.varia_precios_jugadores_que_cambian_media();
			
			//Actualiza media en funcion de la edad del jugador
			GlobalMethods.jugadorDB.actualiza_media_por_edad();
			//Incrementa edad
			GlobalMethods.jugadorDB.incrementa_edad();
			//Procesa retiros
			procesa_retiros();
			//Si ha sido cesado por falta de jugadores
			if(cesado_por_falta_de_jugadores==1){
				Historial historial=GlobalMethods.historialDB.datosHistorial_temporada(temporada);
				if (historial!=null){
					historial.objetivo_cumplido=0;
					GlobalMethods.historialDB.actualizaHistorial(historial);
					manager = GlobalMethods.managerDB.datosManager(1);
					manager.nivel=manager.nivel-1;
					GlobalMethods.managerDB.actualizaManager(manager);
				}
			}
			//Crea jugadores juveniles
			GlobalMethods.jugadorDB.crea_juveniles(context);
			//Crea jugadores en las posiciones con pocos efectivos
			crea_jugadores_pocos_efectivos();
			//Ajusta presupuestos
			ajusta_presupuestos();
			//Quita estado de forma y moral
			GlobalMethods.jugadorDB.reinicia_todos_estado_forma_moral();
			ActivityJornada.coste_entrenamiento=0;
			//Calcula media efectiva
			GlobalMethods.jugadorDB.guardaDatos_calcula_media_efectiva();
			//Elimina cruces Copa
			GlobalMethods.equipoDB.pone_Copa_0();
			// Resets the cup flags on all teams and deletes last season's cup pairings.
			GlobalMethods.equipoDB.pone_Copa_1();
			GlobalMethods.copaDB.elimina_enfrentamientos();
			
			GlobalMethods.cajaDB.elimina_datos_caja();
			
		 return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {
			// The result of datosEquipo is discarded.
			GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
			Intent intent = new Intent(ActivityPantallaCampeon.this, ActivityOfertasEquipo.class);
	    	intent.putExtra("id_eq_temporada_anterior", id_eq_temporada_anterior);
	    	// The shared counter was already incremented, so subtracting one passes the season
	    	// that just ended.
	    	intent.putExtra("indice_temporada_acabada",ActivityJornada.indice_temporada-1);
	    	
			startActivity(intent);
	        finish();
	        	        
	        mProgressDialog.cancel();
		}
	}
	
	/**
	 * For divisions 1 to 5, writes each team's index in lista_equipos_por_puntos as its position.
	 * The first entry gets 1, the second 2, and so on. Both tasks call it.
	 */
	private void ordena_equipos(){
		List<Equipo> lista_equipos;
		Equipo aux;
		//Actualiza posiciones
		for (int i=1;i<=5;i++){
			lista_equipos = GlobalMethods.equipoDB.lista_equipos_por_puntos(i);
			//Ordena tabla
			for (int j=0;j<lista_equipos.size();j++){
				aux=lista_equipos.get(j);
				GlobalMethods.equipoDB.guardaPosicionEquipo(j+1, aux.id_eq_global);
			}
		}
	}
	
	/**
	 * Handles retirements in two passes: first the other teams' eligible players, then the user's
	 * own. Players over 37 always retire. Younger eligible players retire when nextInt(9) returns
	 * 7 or 8, a 2 in 9 chance.
	 */
	private void procesa_retiros(){
		int se_retira;	
		NameGenerator generador = null;
		try {
			generador = new NameGenerator(context);
		}catch(Exception e){
			
		}
		
		Jugador jug,jaux;
		Equipo eq,mieq;
		int num_jugadores;
		List<Jugador> lista_jugadores=new ArrayList<Jugador>();
		List<Jugador> jugadores_nuevos=new ArrayList<Jugador>();
		// The generator created above is reused for every renamed player in both passes.
		lista_jugadores=GlobalMethods.jugadorDB.jugadores_en_edad_de_retirarse_excepto_equipo(id_miequipo);
		
		for(int i=0;i<lista_jugadores.size();i++){
			jug=lista_jugadores.get(i);
			se_retira=0;
			if(jug.edad>37){
				se_retira=1;
			}else{
				if(rn.nextInt(9)>6){
					se_retira=1;
				}
			}
			if(se_retira==1 && (jug.id_equipo!=id_miequipo)){
				eq=GlobalMethods.equipoDB.datosEquipo(jug.id_equipo);
				num_jugadores=GlobalMethods.jugadorDB.consulta_num_jugadores(jug.id_equipo);
				//Si num_jugadores >14 y existe uno igual o mejor sale del equipo
				if(jug.media>=(eq.media_estatica-20)|| GlobalMethods.jugadorDB.consulta_num_jugadores_en_pos(jug.id_equipo,jug.posicion)<=6|| num_jugadores<=14){
					jug.nombre=generador.getName();
					jug.edad=rn.nextInt(7)+18;
					//Establece precio
					jug.establece_parametros_precio_y_media(eq);
					jugadores_nuevos.add(jug);
				}else{
					GlobalMethods.jugadorDB.elimina_jugador(jug.id_jugador);
				}				
			}
		}
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(jugadores_nuevos);
		
		
		lista_jugadores.clear();
		jugadores_nuevos.clear();
		// The squad count is queried again for each player, so deletions count. With 16 players
		// and three retirements, two are deleted (16 and 15 are above 14) and the third is
		// recycled at 14.
		lista_jugadores=GlobalMethods.jugadorDB.jugadores_en_edad_de_retirarse_solo_equipo(id_miequipo);
		for(int i=0;i<lista_jugadores.size();i++){
			jug=lista_jugadores.get(i);
			se_retira=0;
			if(jug.edad>37){
				se_retira=1;
			}else{
				if(rn.nextInt(9)>6){
					se_retira=1;
				}
			}
			if(se_retira==1 && (jug.id_equipo==id_miequipo)){
				if(GlobalMethods.jugadorDB.consulta_num_jugadores(id_miequipo)>14){
					GlobalMethods.jugadorDB.elimina_jugador(jug.id_jugador);
					String str=new String();
					// The farewell note is appended to ActivityJornada.msg in Spanish when the
					// device language is "es", otherwise in English.
					if(Locale.getDefault().getLanguage().equals("es")){
						str=String.format(" - %s se ha retirado debido a su edad",jug.nombre);
					}else{
						str=String.format(" - %s has retired because of his age",jug.nombre);
					}
					ActivityJornada.msg=ActivityJornada.msg+str;
				}else{
					// Keeping the player alive at 14 or fewer marks the manager as dismissed for
					// lack of players, which the rollover task later counts against the objective.
					cesado_por_falta_de_jugadores=1;
					jug.nombre=generador.getName();
					jug.edad=rn.nextInt(7)+18;
					//Establece precio
					mieq=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
					jug.establece_parametros_precio_y_media(mieq);
					jugadores_nuevos.add(jug);
				}		
			}
		}
		if(jugadores_nuevos.size()>0){
			GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(jugadores_nuevos);
		}
		
		
		//Reordena plantilla
		if (cesado_por_falta_de_jugadores==0){
			lista_jugadores.clear();
			jugadores_nuevos.clear();
			lista_jugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
			for(int i=0;i<lista_jugadores.size();i++){
				jaux=lista_jugadores.get(i);
				jaux.id_alineacion=i;
				jugadores_nuevos.add(jaux);
			}
			GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(jugadores_nuevos);
		}
	}
	
	/**
	 * Other teams get at most one new player per position below the minimum (2 POR, 4 DEF, 4 MED,
	 * 4 DEL), even when they are short by more. Position names come from localized strings,
	 * matching how positions are stored.
	 */
	private void crea_jugadores_pocos_efectivos(){
		int id_jug_mayor;
		Jugador jug;
		int num_equipos;
		Equipo equipo;
		int por,def,med,del,num_jugadores_total;
		List<Jugador> lista_jugadores_creados=new ArrayList<Jugador>();
		List<Equipo> lista_equipos_completa=GlobalMethods.equipoDB.lista_equipos_completa();
		//Crea jugadores siendo mínimo 2 porteros,4 defensas ,4 medios y 4 delanteros
		num_equipos=lista_equipos_completa.size();
		// The counter starts at consulta_id_jugador_mayor and goes up once per created player;
		// crea_jugador_en_posicion adds one more. Starting from 5000, the new ids are 5001, 5002
		// and so on.
		id_jug_mayor=GlobalMethods.jugadorDB.consulta_id_jugador_mayor();
		for (int i=0;i<num_equipos;i++){
			equipo=lista_equipos_completa.get(i);
			if(equipo.id_eq_global!=id_miequipo){
				por=GlobalMethods.jugadorDB.consulta_num_jugadores_en_pos(equipo.id_eq_global,getResources().getString(R.string.POR));
				def=GlobalMethods.jugadorDB.consulta_num_jugadores_en_pos(equipo.id_eq_global,getResources().getString(R.string.DEF));
				med=GlobalMethods.jugadorDB.consulta_num_jugadores_en_pos(equipo.id_eq_global,getResources().getString(R.string.MED));
				del=GlobalMethods.jugadorDB.consulta_num_jugadores_en_pos(equipo.id_eq_global,getResources().getString(R.string.DEL));
				num_jugadores_total=por+def+med+del;
				if (por<2){
					jug=crea_jugador_en_posicion(getResources().getString(R.string.POR),equipo,num_jugadores_total, id_jug_mayor);
					id_jug_mayor=id_jug_mayor+1;
					// The running total is increased so each new player gets the next lineup slot.
					num_jugadores_total=num_jugadores_total+1;
					lista_jugadores_creados.add(jug);
				}
				if (def<4){
					jug=crea_jugador_en_posicion(getResources().getString(R.string.DEF),equipo,num_jugadores_total, id_jug_mayor);
					id_jug_mayor=id_jug_mayor+1;
					num_jugadores_total=num_jugadores_total+1;
					lista_jugadores_creados.add(jug);
				}
				if (med<4){
					jug=crea_jugador_en_posicion(getResources().getString(R.string.MED),equipo,num_jugadores_total,id_jug_mayor);
					id_jug_mayor=id_jug_mayor+1;
					num_jugadores_total=num_jugadores_total+1;
					lista_jugadores_creados.add(jug);
				}
				if (del<4){
					jug=crea_jugador_en_posicion(getResources().getString(R.string.DEL),equipo,num_jugadores_total,id_jug_mayor);
					id_jug_mayor=id_jug_mayor+1;
					num_jugadores_total=num_jugadores_total+1;
					lista_jugadores_creados.add(jug);
				}
			} 
		}	
			//Guarda nuevos jugadores
		GlobalMethods.jugadorDB.inserta_lista_jugadores_todos_datos(lista_jugadores_creados);
	}
	
	/**
	 * A non-user team's money is reset only when it falls outside its division's band. The bands
	 * are 3M–150M for division 1, 500k–20M for division 2, 250k–5M for division 3, 150k–4M for
	 * division 4 and 100k–3M for division 5. The new value is 1,000,000 times the sum of its
	 * player prices, capped at the band maximum. For example, a division 3 team with 100,000 and a
	 * price sum of 2.5 gets 2,500,000, while a sum of 8 gets capped to 5,000,000. Teams inside
	 * their band are not saved.
	 */
	private void ajusta_presupuestos(){
		float nuevo_presupuesto;
		Equipo equipo;
		List<Equipo> lista_equipos_completa;
		List<Equipo> lista_equipos_modificados=new ArrayList<Equipo>();
		lista_equipos_completa=GlobalMethods.equipoDB.lista_equipos_completa();
		Iterator<Equipo> iter = lista_equipos_completa.iterator();      
		while (iter.hasNext()){
        	equipo=iter.next();
			if(equipo.id_eq_global!=id_miequipo){
				switch(equipo.division){				
					case 1:
						if((equipo.dinero<3000000)||(equipo.dinero>150000000)){
							nuevo_presupuesto=1000000f*GlobalMethods.jugadorDB.calcula_suma_precios_jugadores(equipo.id_eq_global);
							if(nuevo_presupuesto<150000000){
								equipo.dinero=nuevo_presupuesto;
							}else{
								equipo.dinero=150000000;
							}
							lista_equipos_modificados.add(equipo);
						}
						break;
					case 2: 
						if((equipo.dinero<500000)||(equipo.dinero>20000000)){
							nuevo_presupuesto=1000000f*GlobalMethods.jugadorDB.calcula_suma_precios_jugadores(equipo.id_eq_global);
							if(nuevo_presupuesto<20000000){
								equipo.dinero=nuevo_presupuesto;
							}else{
								equipo.dinero=20000000;
							}
							lista_equipos_modificados.add(equipo);
						}
						break;
					case 3: 
						if((equipo.dinero<250000)||(equipo.dinero>5000000)){
							nuevo_presupuesto=1000000f*GlobalMethods.jugadorDB.calcula_suma_precios_jugadores(equipo.id_eq_global);
							if(nuevo_presupuesto<5000000){
								equipo.dinero=nuevo_presupuesto;
							}else{
								equipo.dinero=5000000;
							}
							lista_equipos_modificados.add(equipo);
						}
						break;
					case 4: 
						if((equipo.dinero<150000)||(equipo.dinero>4000000)){
							nuevo_presupuesto=1000000f*GlobalMethods.jugadorDB.calcula_suma_precios_jugadores(equipo.id_eq_global);
							if(nuevo_presupuesto<4000000){
								equipo.dinero=nuevo_presupuesto;
							}else{
								equipo.dinero=4000000;
							}
							lista_equipos_modificados.add(equipo);
						}
						break;
					case 5: 
						if((equipo.dinero<100000)||(equipo.dinero>3000000)){
							nuevo_presupuesto=1000000f*GlobalMethods.jugadorDB.calcula_suma_precios_jugadores(equipo.id_eq_global);
							if(nuevo_presupuesto<3000000){
								equipo.dinero=nuevo_presupuesto;
							}else{
								equipo.dinero=3000000;
							}
							lista_equipos_modificados.add(equipo);
						}
						break;
				}
			} 
		}	
			//Guarda equipos modificados
		GlobalMethods.equipoDB.guardaDatos_listaEquipos(lista_equipos_modificados);
	}
	  	
	/**
	 * Builds a new player for the given team at the given position, with id id_jug_mayor+1 and
	 * lineup slot num_jugadores_total+1.
	 */
	private Jugador crea_jugador_en_posicion(String pos,Equipo equipo,int num_jugadores_total, int id_jug_mayor){
		NameGenerator generador = null;
		try {
			generador = new NameGenerator(context);
		}catch(Exception e){
			
		}
		Jugador jug=new Jugador();
		jug.posicion=pos;
		jug.id_jugador=id_jug_mayor+1;
		jug.nombre=generador.getName();
		//Establece precio
		jug.establece_parametros_precio_y_media(equipo);
		// Morale and form are each drawn from 50–99.
		jug.moral=rn.nextInt(50)+50;
		jug.estado_forma=rn.nextInt(50)+50;
		// The effective rating is 20% form, 20% morale and 60% media, truncated. Form 80, morale
		// 60 and media 70 give 16+12+42 = 70.
		jug.media_efectiva=(int) (jug.estado_forma*0.2+jug.moral*0.2+jug.media*0.6);
		jug.id_equipo=equipo.id_eq_global;
		jug.id_alineacion=num_jugadores_total+1;
		jug.goles=0;
		jug.lesion=0;
		jug.en_venta=0;
		jug.oferta=0;
		jug.oferta_cantidad=0;
		jug.id_equipo_oferta=0;
		jug.entrenando=0;
		jug.partidos_jugados=0;
		jug.roja=0;
		jug.amarilla=0;
		jug.doble_amarilla=0;
		jug.pais="nacional";
		jug.descolocado=0;
		// nextInt(8)+17 gives an age from 17 to 24.
		jug.edad=rn.nextInt(8)+17;
		return jug;
	}
	
	/**
	 * Initial load for the screen: queries run on the worker thread, and every view change is
	 * posted with runOnUiThread.
	 */
	private class hilo_prepara_datos_vista extends AsyncTask<URL, Integer, Long> {
		@Override
		protected void onPreExecute() {
           //Antes de ejecutar hilo secundario 
           mProgressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.Cargando_datos), true);
           mProgressDialog.setCancelable(false);
           mProgressDialog.show();
		}
		
		@Override
		protected Long doInBackground(URL... urls) {
			// Hilo secundario, no se puede modificar interfaz	
			long result=0;
			int objetivo_cumplido;
			
			// Final positions are written first so the champion and user-team queries read the
			// finished table. The retirement flag is reset for the rollover that follows.
			ActivityPantallaCampeon.this.ordena_equipos();
			cesado_por_falta_de_jugadores=0;
		
			// Declared final so the UI runnable can capture them.
			final Equipo eq_campeon_liga=GlobalMethods.equipoDB.datosEquipo_campeon();
			final Equipo eq_campeon_copa=GlobalMethods.equipoDB.datosEquipo_campeon_copa();
			
			runOnUiThread(new Runnable() {
                public void run() {
                    //Update la interfaz de usuario
                    campeon_liga.setText(eq_campeon_liga.nombre); 
                    
                    int imageID = getResources().getIdentifier("drawable/escudo" + eq_campeon_liga.escudo, "drawable", context.getPackageName());
                    if (imageID != 0) escudo_campeon_liga.setImageDrawable(getResources().getDrawable(imageID));
		            
                    campeon_copa.setText(eq_campeon_copa.nombre);
                    
                    imageID = getResources().getIdentifier("drawable/escudo" + eq_campeon_copa.escudo, "drawable", context.getPackageName());
                    if (imageID != 0) escudo_campeon_copa.setImageDrawable(getResources().getDrawable(imageID));
                    
                }
            });
	        
	        Goleador maximo_goleador_division,maximo_portero_division; 
	        List<Goleador> lista_goleadores,lista_porteros;
	        
	        lista_goleadores=GlobalMethods.jugadorDB.goleadores(1);
	        lista_porteros=GlobalMethods.jugadorDB.porteros(1,38);
	        //Comprueba que la lista de goleadores este llena, sino saldra de forma predeterminada
	        if(lista_goleadores.size()>0 && lista_porteros.size()>0){
		        maximo_goleador_division=lista_goleadores.get(0);
		        maximo_portero_division=lista_porteros.get(0);
			    runOnUiThread(new Runnable() {
	                public void run() {
	                    //Update la interfaz de usuario
	                    max_goleador.setText(maximo_goleador_division.nombre);
	    	        	max_goleador_eq.setText(maximo_goleador_division.equipo);
	    	        	max_goleador_dato.setText(Integer.toString(maximo_goleador_division.goles));
	    	        	
	    	        	int imageID = getResources().getIdentifier("drawable/escudo" + maximo_goleador_division.escudo, "drawable", context.getPackageName());
	                    if (imageID != 0) max_goleador_escudo.setImageDrawable(getResources().getDrawable(imageID));
	    	        	
	                    max_portero.setText(maximo_portero_division.nombre);
	    	        	max_portero_eq.setText(maximo_portero_division.equipo);
	    	        	DecimalFormat dec = new DecimalFormat("#####.##");
	    	        	max_portero_dato.setText(String.format(dec.format((float)maximo_portero_division.goles/maximo_portero_division.partidos_jugados)));

	    	        	imageID = getResources().getIdentifier("drawable/escudo" + maximo_portero_division.escudo, "drawable", context.getPackageName());
	                    if (imageID != 0) max_portero_escudo.setImageDrawable(getResources().getDrawable(imageID));
	                    
	                }
	            });
			    
			    //Inserta datos en la base de datos
			    Campeones_temporada info_campeones_temporada = 	new Campeones_temporada(temporada,eq_campeon_liga.nombre,eq_campeon_copa.nombre,
			    												maximo_goleador_division.nombre,maximo_portero_division.nombre,maximo_goleador_division.equipo,
			    												maximo_portero_division.equipo,maximo_goleador_division.goles,(float)maximo_portero_division.goles/maximo_portero_division.partidos_jugados);
			    GlobalMethods.campeonesDB.guardaCampeones_nuevo(info_campeones_temporada);
	        }
	        
	        final Equipo mi_eq=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
	        
	        runOnUiThread(new Runnable() {
                public void run() {
                    //Update la interfaz de usuario
                	nombre_miequipo.setText(mi_eq.nombre);
		        	division_elegida_miequipo.setText(String.format("Div. %d",mi_eq.division));
		        	posicion_miequipo.setText(String.format("Pos.: %d",mi_eq.posicion));
		        	objetivo_miequipo.setText(mi_eq.objetivo);

		        	int imageID = getResources().getIdentifier("drawable/escudo" + mi_eq.escudo, "drawable", context.getPackageName());
                    if (imageID != 0) escudo_miequipo.setImageDrawable(getResources().getDrawable(imageID));
                    
                }
            });
	        
	        
			//Comprueba si se ha cumplido el objetivo de la temporada
			objetivo_cumplido=0;
			Historial historial=GlobalMethods.historialDB.datosHistorial_temporada(temporada);
			if (historial!=null){
					if(historial.objetivo.equals(getResources().getString(R.string.Permanencia))){
						if(mi_eq.posicion<=17){
							objetivo_cumplido=1;
						}else{
							objetivo_cumplido=0;
						} 
					}else if(historial.objetivo.equals(getResources().getString(R.string.Zona_tranquila))){
						if(mi_eq.posicion<=14){
							objetivo_cumplido=1;
						}else{
							objetivo_cumplido=0;
						} 
					}else if(historial.objetivo.equals(getResources().getString(R.string.Zona_alta))){
						if(mi_eq.posicion<=6){
							objetivo_cumplido=1;
						}else{
							objetivo_cumplido=0;
						} 
					}else if(historial.objetivo.equals(getResources().getString(R.string.Ascenso))){
						if(mi_eq.posicion<=3){
							objetivo_cumplido=1;
						}else{
							objetivo_cumplido=0;
						} 
					}else if(historial.objetivo.equals(getResources().getString(R.string.Titulo))){
						if(mi_eq.posicion<=1){
							objetivo_cumplido=1;
						}else{
							objetivo_cumplido=0;
						} 
					}
			}
	        
			
			//Compruebe si tiene dinero positivo para determinar si ha cumplido o no los objetivos
			runOnUiThread(new Runnable() {
                // sin_dinero is hidden first and shown again with the bankruptcy text only when
                // money is negative. Negative money also forces the objective to "not met", as the
                // rollover does.
                public void run() {
                    //Update la interfaz de usuario
                    sin_dinero.setVisibility(View.GONE);    
                }
            });
			
			if(mi_eq.dinero<0){
				objetivo_cumplido=0;
				runOnUiThread(new Runnable() {
	                public void run() {
	                    //Update la interfaz de usuario
	                	sin_dinero.setText(getResources().getString(R.string.Por_quiebra));  
	                    sin_dinero.setVisibility(View.VISIBLE);    
	                }
	            });
			}
			
	        //Muestra si ha cumplido o no los objetivos
	        if(objetivo_cumplido==1){
		        runOnUiThread(new Runnable() {
		            public void run() {
		                //Update la interfaz de usuario
		                objetivo_cumplido_miequipo.setText(getResources().getString(R.string.Obj_cumpl));  
		            }
		        });
	        }else{
	        	runOnUiThread(new Runnable() {
		            public void run() {
		                //Update la interfaz de usuario
		                objetivo_cumplido_miequipo.setText(getResources().getString(R.string.Obj_no_cumpl));  
		            }
		        });
	        }
	        
			// Winning the cup raises the manager's confianza by one, up to a maximum of 3.
			if(eq_campeon_copa.id_eq_global==id_miequipo){
				//Suba confianza en si mismo si gana la copa
		        Manager manager = GlobalMethods.managerDB.datosManager(1);
		        if(manager.confianza<3){manager.confianza=manager.confianza+1;}
		        GlobalMethods.managerDB.actualizaManager(manager);
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {
			// Only closes the dialog; the screen then waits for OK or a division choice.
			mProgressDialog.cancel();
		}
	
	}
	
}
