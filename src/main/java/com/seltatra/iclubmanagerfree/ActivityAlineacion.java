/*
 * Shows a team's squad as a tappable lineup list where the user swaps players between positions by
 * tapping two rows, and picks a formation from a spinner. onCreate wires the views and listeners,
 * then inicio loads the team and its sorted squad through GlobalMethods, fills the list and the
 * spinner, and sets the formation counts and the pitch image. The formation counts, the mode and
 * the pending swap index live in static fields, so they outlive this instance and other classes
 * can read them. Each swap is saved per player, then the squad is reloaded so the list and the
 * real average reflect the new order.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class ActivityAlineacion extends ListActivity implements RadioGroup.OnCheckedChangeListener {


	public static int id_miequipo;
	private Equipo miequipo;
	private List<Jugador> misjugadores;
	private AdapterAlineacion alineacionAdpater;

	/**
	 * Index of the first tapped row waiting for its partner; 100 means no row is pending.
	 */
	public static int seleccionado_cambio;
	private RadioGroup radioGroup;
	public TextView dato_media;

	public static int num_def,num_del,num_med;
	private Spinner tactica;
	private String[] opciones = {"4-3-3","4-4-2","3-4-3","5-4-1","5-3-2","3-5-2"};
	/**
	 * Stays -1 until inicio has set the spinner's starting item, so the listener ignores
	 * selections made before then.
	 */
	private int tactica_leida=-1;
	private ImageView tactica_image;	
	public static int modo=ActivityAlineacion.EQUIPO;
	private TextView cabecera_ef, cabecera_mo, cabecera_me;
	private int altura_cabecera=0;
	public Context context;


	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.alineacion_layout);

		context=this;

		// Without extras, id_miequipo keeps whatever value the static field already held.
		Bundle extras = getIntent().getExtras();            
		if (extras != null) {
			id_miequipo=extras.getInt("id_miequipo");//id-equipo usuario

		}


		tactica = (Spinner) findViewById(R.id.button_tactica);

		getListView().setBackgroundColor(Color.parseColor("#414141"));
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setDivider(null);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup); 
		radioGroup.setOnCheckedChangeListener(this);
		dato_media=(TextView)findViewById(R.id.dato_media);
		tactica_image=(ImageView)findViewById(R.id.campo);
		cabecera_ef = (TextView)findViewById(R.id.estado_forma);
		cabecera_mo = (TextView)findViewById(R.id.moral);
		cabecera_me = (TextView)findViewById(R.id.media_efectiva);

		tactica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



			public void onItemSelected(AdapterView<?> parent, View v, int position,
					long id) {

				if (tactica_leida==1){ // para que recoloca solo cuando el usuario selecciona un item

					tactica.setSelection(position);

					miequipo.tactica=opciones[position];

					// Splits the formation into defenders, midfielders and forwards: "5-3-2" gives
					// num_def 5, num_med 3 and num_del 2.
					String[] valores=miequipo.tactica.split("-");

					num_del=Integer.parseInt(valores[2]);
					num_med=Integer.parseInt(valores[1]);
					num_def=Integer.parseInt(valores[0]);

					GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);


					String nombre_tactica=miequipo.tactica.replaceAll("-", "_");



					// Builds a drawable name such as tactica_5_3_2. getIdentifier returns 0 when
					// no such drawable exists, which leaves the previous image in place.
					int imageID = getResources().getIdentifier("drawable/tactica_"+nombre_tactica, "drawable", context.getPackageName());
					if (imageID != 0) {
						tactica_image.setImageDrawable(getResources().getDrawable(imageID));
					}



					((AdapterAlineacion) getListView().getAdapter()).notifyDataSetChanged();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		Button boton_ok=(Button)findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cerrar();
					}
				});

		inicio();



	}

	private void inicio() {
		modo=EQUIPO;


		miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		GlobalMethods.jugadorDB.guardaDatos_calcula_media_efectiva_equipo(id_miequipo);
		misjugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);

		// Clears any pending swap, so a reopened screen does not pair a stale row.
		seleccionado_cambio=100;



		dato_media.setText(String.format("%d", GlobalMethods.jugadorDB.calcula_media_real(id_miequipo)));


		// The stored formation must have three dash-separated numbers, or the array access or
		// parseInt below fails.
		String[] valores=miequipo.tactica.split("-"); //para recolocar bien

		num_del=Integer.parseInt(valores[2]);
		num_med=Integer.parseInt(valores[1]);
		num_def=Integer.parseInt(valores[0]);

		String nombre_tactica=miequipo.tactica.replaceAll("-", "_");


		int imageID = getResources().getIdentifier("drawable/tactica_"+nombre_tactica, "drawable", getPackageName());
		if (imageID != 0) {
			tactica_image.setImageDrawable(getResources().getDrawable(imageID));
		}



		alineacionAdpater = new AdapterAlineacion(this, misjugadores);

		setListAdapter(alineacionAdpater);
		alineacionAdpater.notifyDataSetChanged();	

		AdapterSpinner_unidades spinnerArrayAdapter = new AdapterSpinner_unidades(this,R.layout.celda_spinner_unidades,opciones);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.selector_simple);

		tactica.setAdapter(spinnerArrayAdapter);




		// Finds the stored formation's index in opciones. If it is not listed, the spinner falls
		// back to the first item.
		int seleccion=0;
		for (int i=0;i<opciones.length;i++){
			String opcion_i=opciones[i];
			if (opcion_i.equals(miequipo.tactica)){
				seleccion=i;
			}

		}

		tactica.setSelection(seleccion);

		tactica_leida=1;
		// Re-enables the lineup button held by ActivityJornada once loading is done.
		ActivityJornada.b_alineacion.setEnabled(true);

	}

	private void cerrar(){
		finish();
	}

	@Override
	protected void onListItemClick(ListView l,View v, int position, long id) {
		super.onListItemClick(l, v, position, id);



		// The first tap only remembers the row. The second tap performs the swap.
		if (seleccionado_cambio==100){ //no hay posicion guardada 
			seleccionado_cambio=position;
		}else{

			// A target inside the first eleven means the two players simply trade id_alineacion
			// values.
			if (position < 11){ //para conservar media efectiva

				{
					Jugador aux=misjugadores.get(seleccionado_cambio);
					aux.id_alineacion=position;

					Jugador aux2=misjugadores.get(position);

					aux2.id_alineacion=seleccionado_cambio;

					GlobalMethods.jugadorDB.guardaDatosJugador(aux);	
					GlobalMethods.jugadorDB.guardaDatosJugador(aux2);

				}



			}else{

				//de convocado a suplente


				Jugador aux=misjugadores.get(seleccionado_cambio);

				aux.id_alineacion=position;

				// A player moved out of the eleven loses the descolocado flag and gets
				// media_efectiva recomputed without the 4-point penalty: estado_forma 80, moral 70
				// and media 60 give 16 + 14 + 36 = 66.
				if (aux.descolocado == 1){

					aux.descolocado=0;
					aux.media_efectiva=(int) ((aux.estado_forma*0.2) + (aux.moral*0.2) + (aux.media*0.6) - (aux.descolocado*4));
				}



				Jugador aux2=misjugadores.get(position);
				aux2.id_alineacion=seleccionado_cambio; //Supone q aux no tiene id-alineacion >11


				GlobalMethods.jugadorDB.guardaDatosJugador(aux);	
				GlobalMethods.jugadorDB.guardaDatosJugador(aux2);

			}

			//se ha hecho cualquier tipo de cambio
			seleccionado_cambio=100;

			dato_media.setText(String.format("%d", GlobalMethods.jugadorDB.calcula_media_real(id_miequipo)));






			// Empties the old list object, then loads the freshly sorted squad and hands it to the
			// existing adapter, or builds a new adapter if none is set.
			misjugadores.clear();
			misjugadores=GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);

			if (getListView().getAdapter()==null) {
				alineacionAdpater = new AdapterAlineacion(this, misjugadores);
				setListAdapter(alineacionAdpater);
			}else {


				((AdapterAlineacion) getListView().getAdapter()).rellena(misjugadores);//este draw tambien sirve para jugadores convocados y no convocados

			}


			dato_media.setText(String.format("%d", GlobalMethods.jugadorDB.calcula_media_real(id_miequipo)));
		}

		// Runs on every tap, so the adapter marks the tapped row whether it began or finished a
		// swap.
		alineacionAdpater.setSelectedPosition(position);


	}



	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (group == radioGroup) {


			if(checkedId == R.id.button_b_1) {

				modo = EQUIPO;
			} else if(checkedId == R.id.button_b_2) {

				modo = ESTADISTICAS;
			}

		}

		// The header labels follow modo, and notifyDataSetChanged redraws the rows after the mode
		// changes.
		switch (modo) {

		case EQUIPO:
			cabecera_ef.setText(getResources().getString(R.string.EF));
			cabecera_mo.setText(getResources().getString(R.string.MO));
			cabecera_me.setText(getResources().getString(R.string.ME));
			break;


		case ESTADISTICAS:
			cabecera_ef.setText(getResources().getString(R.string.PJ));
			cabecera_mo.setText(getResources().getString(R.string.Go_));
			cabecera_me.setText(getResources().getString(R.string.EDA));
			break;

		}



		alineacionAdpater.notifyDataSetChanged();


	}



	/**
	 * Values for modo. EQUIPO is the default that inicio sets.
	 */
	public final static int EQUIPO=1;
	public final static int ESTADISTICAS=2;




	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.RootView));
	}

	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because it rejects removeAllViews. Other groups are emptied after
		// each of their children has been unbound.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
