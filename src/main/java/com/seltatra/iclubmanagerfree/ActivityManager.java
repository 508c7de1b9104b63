/*
 * Shows the manager's screen. It has the manager's name, a level image and a confidence image, the
 * team's objective, and a list that switches between history, champions and players. onCreate
 * reads the ids passed in, wires the radio group and buttons, and then calls inicio, which loads
 * the header data and the history list. Each radio change sets the static modo and calls
 * recarga_datos, which shows one header and builds a new AdapterManager. onResume re-reads the
 * manager so the level and confidence images match the stored values.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

public class ActivityManager extends ListActivity implements RadioGroup.OnCheckedChangeListener {

	private List<Historial> lista_historial;
	private List<Campeones_temporada> lista_campeones;
	private AdapterManager managerAdpater;
	private TextView nombre;
	private Manager manager;
	private Equipo miequipo;
	private int id_miequipo,jornada_actual;
	public static int temporada_actual;
	private RadioGroup radioGroup;
	public Context context;
	/**
	 * Static and shared between instances; inicio resets it to HISTORIAL each time the screen is
	 * created.
	 */
	public static int modo = ActivityManager.HISTORIAL;
	private LinearLayout cabecera_historial, cabecera_campeones, cabecera_jugadores;
	private TextView objetivo;
	private ImageView nivel;
	private ImageView confianza;
	public static final int HISTORIAL = 1;
	public static final int CAMPEONES = 2;
	public static final int JUGADORES = 3;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_layout);
		context=this;
		
		//RECOGE VALOR QUE SE ENVIA AL ABRIR LA PANTALLA
		Bundle extras= getIntent().getExtras();
		if(extras != null) {
			id_miequipo= extras.getInt("id_miequipo");
			jornada_actual= extras.getInt("jornada");
			// Stored in a static field, so other classes can read the season of the screen opened
			// last.
			temporada_actual= extras.getInt("indice_temporada");
        }

		nivel=(ImageView) findViewById(R.id.estrellas);
		nombre=(TextView) findViewById(R.id.nombre_manager);
		objetivo=(TextView) findViewById(R.id.objetivo_dato);
		confianza=(ImageView) findViewById(R.id.confianza_image);
		cabecera_historial=(LinearLayout) findViewById(R.id.cabecera_historial);
		cabecera_campeones=(LinearLayout) findViewById(R.id.cabecera_campeones);
		cabecera_jugadores=(LinearLayout) findViewById(R.id.cabecera_jugadores);
		getListView().setBackgroundColor(Color.WHITE); //Gets white color code
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this); 
		
Button boton_ok = (Button) findViewById(R.id.boton_ok);  
boton_ok.setOnClickListener(new View.OnClickListener() {  
public void onClick(View v) {  	
	cerrar();  
 }  
});

Button boton_vitaminas = (Button) findViewById(R.id.boton_vitaminas);  
boton_vitaminas.setOnClickListener(new View.OnClickListener() {  
public void onClick(View v) {  	
	onVitaminasButtonClicked();  
 }  
});  

Button boton_leaderboard = (Button) findViewById(R.id.boton_leaderboard);  
boton_leaderboard.setOnClickListener(new View.OnClickListener() {  
public void onClick(View v) {  	
	onLeaderboardButtonClicked();  
 }  
});  

	inicio();
    }
    
    private void inicio()
    {
    	modo=HISTORIAL;
    	//Lee el registro de la tabla equipo con el id que le hemos pasado
    	miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		//Lee datos del manager	
    	manager=GlobalMethods.managerDB.datosManager(1);	
		nombre.setText(String.format( "%s", manager.nombre));
		
		// getIdentifier returns 0 when no drawable has the built name (level 3 looks up "nivel3"),
		// and in that case the image from the layout is kept.
		int imageID = getResources().getIdentifier("drawable/nivel"+manager.nivel, "drawable",getPackageName());
		if (imageID != 0) 
		nivel.setImageDrawable(getResources().getDrawable(imageID));	
		// Example: objective "X" in division 2 is shown as "X (Div. 2)".
		objetivo.setText(String.format( "%s (%s %d)",miequipo.objetivo,"Div.",miequipo.division));	
		int imageID2 = getResources().getIdentifier("drawable/confianza"+manager.confianza, "drawable",getPackageName());
		if (imageID2 != 0) 
		confianza.setImageDrawable(getResources().getDrawable(imageID2));	
		
    	lista_historial=GlobalMethods.historialDB.datosHistorial();

    	// Only the history is loaded at this point; lista_champions is still unset when it is
    	// passed in.
    	managerAdpater = new AdapterManager(this, lista_historial,lista_campeones);
		this.setListAdapter(managerAdpater);
		managerAdpater.notifyDataSetChanged();	
		
		cabecera_historial.setVisibility(View.VISIBLE);
		cabecera_campeones.setVisibility(View.GONE);
		cabecera_jugadores.setVisibility(View.GONE);
		// Re-enables the manager button that ActivityJornada holds statically.
		ActivityJornada.b_manager.setEnabled(true);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// onResume also runs right after onCreate, so on first display these images are set twice;
    	// on later returns it picks up any new level or confidence.
    	miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		//Lee datos del manager	
    	manager=GlobalMethods.managerDB.datosManager(1);

		int imageID = getResources().getIdentifier("drawable/nivel"+manager.nivel, "drawable",getPackageName());
		if (imageID != 0) 
		nivel.setImageDrawable(getResources().getDrawable(imageID));
		int imageID2 = getResources().getIdentifier("drawable/confianza"+manager.confianza, "drawable",getPackageName());
		if (imageID2 != 0) 
		confianza.setImageDrawable(getResources().getDrawable(imageID2));	
  }
    
    private void cerrar()
    {
    	finish();
    }
    
    @Override  
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // recarga_datos still runs when the change comes from some other group, with modo left
        // unchanged.
        if(group==radioGroup){
        	if (checkedId == R.id.button_b_1) {
        		modo=HISTORIAL;
        	} else if (checkedId == R.id.button_b_2) {
        		modo=CAMPEONES;
        	} else if (checkedId == R.id.button_b_3) {
        		modo=JUGADORES;
        	}
        }
        recarga_datos();
    }  

    /**
     * Each mode shows exactly one of the three headers and reloads only its own list; the other
     * list keeps its last value, and both lists go to a new adapter.
     */
    private void recarga_datos(){
    	if (modo==HISTORIAL){
    		cabecera_historial.setVisibility(View.VISIBLE);
    		cabecera_campeones.setVisibility(View.GONE);
    		cabecera_jugadores.setVisibility(View.GONE);
    		lista_historial=GlobalMethods.historialDB.datosHistorial();
    	}else if (modo==CAMPEONES){
    		cabecera_historial.setVisibility(View.GONE);
    		cabecera_campeones.setVisibility(View.VISIBLE);
    		cabecera_jugadores.setVisibility(View.GONE);
    		lista_campeones=GlobalMethods.campeonesDB.datosCampeones();
    	}else if (modo==JUGADORES){
    		cabecera_historial.setVisibility(View.GONE);
    		cabecera_campeones.setVisibility(View.GONE);
    		cabecera_jugadores.setVisibility(View.VISIBLE);
    		// Players mode loads the same champions data as champions mode.
    		lista_campeones=GlobalMethods.campeonesDB.datosCampeones();

    	}
    	managerAdpater = new AdapterManager(this, lista_historial,lista_campeones);
		this.setListAdapter(managerAdpater);
		managerAdpater.notifyDataSetChanged();	
    }
    
    private void onLeaderboardButtonClicked() {
    }
    
    private void onVitaminasButtonClicked() {
    	//lanza la actividad de vitaminas
        Intent j = new Intent(this, ActivityVitaminas.class);		
        // manager is read in both inicio and onResume, so it has been set by the time this button
        // can be pressed.
        j.putExtra("id_manager", manager.id_manager);  //envia el id del manager
		startActivity(j);
    }
}
