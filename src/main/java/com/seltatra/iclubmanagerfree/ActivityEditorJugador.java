/*
 * Edits the player held in the static ActivityEditor.jugador. inicio fills the name, rating, price
 * and the position and unit spinners from it. cerrar validates the fields, copies them back, saves
 * through GlobalMethods.jugadorDB and finishes. The position listener writes the chosen code into
 * that shared player at once, whereas name, rating and price are copied only when OK passes
 * validation. Position codes depend on the device language, and price is kept in millions but may
 * be edited in thousands.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.DecimalFormat;
import java.util.Locale;

public class ActivityEditorJugador extends Activity {
	
	public Context context;
	
	private EditText dato_nombre;
	private EditText dato_media;
	private EditText dato_precio;
	private Spinner demarcacion;
	private Spinner unidad;
	/**
	 * Unit label chosen in the unit spinner. cerrar divides the price by 1000 when it equals "k
	 * €".
	 */
	private String unidad_seleccionada;
	
	/**
	 * Position codes used when the default locale's language is "es". They are in the same order
	 * as opciones_en, so an index means the same position in both arrays.
	 */
	private String[] opciones_es = {"POR",
			"DEF",
			"MED",
			"DEL"};
	
	/**
	 * Position codes for every language other than "es".
	 */
	private String[] opciones_en = {"GK",
			"DEF",
			"MID",
			"STR"};
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.editor_jugador_layout);
		context = this;
		
		getIntent().getExtras();
	    
	    dato_nombre = (EditText) findViewById(R.id.dato_nombre);
	    dato_media = (EditText) findViewById(R.id.dato_media);
	    dato_precio = (EditText) findViewById(R.id.dato_precio);
	    demarcacion = (Spinner) findViewById(R.id.button_demarcacion);
	    unidad = (Spinner) findViewById(R.id.button_unidad);
	    
	    unidad = (Spinner) findViewById(R.id.button_unidad);
		unidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				unidad.setSelection(position);
				unidad_seleccionada = getResources().getStringArray(R.array.unidades)[position];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	    
	    demarcacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) {
					demarcacion.setSelection(position);
					// Uses the same language test as inicio, so the index maps into the array the
					// spinner was filled from.
					if (Locale.getDefault().getLanguage().equals("es")){
						Log.d("Seleccionado: ",opciones_es[position]);
						ActivityEditor.jugador.posicion = opciones_es[position];
					}
					else{
						Log.d("Seleccionado: ",opciones_en[position]);
						ActivityEditor.jugador.posicion = opciones_en[position];
					}
					
				}
	 
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					Log.d("Nada seleccionado", "");
				}
				
			});
	    
	    Button boton_ok;
	    boton_ok = (Button) findViewById(R.id.boton_ok);
	    boton_ok.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
	    		cerrar();
	    	}
	    });
	    
	    inicio();
		
	}
	
	
	private void inicio() {
		
		dato_nombre.setText(ActivityEditor.jugador.nombre);
		
		if (Locale.getDefault().getLanguage().equals("es")){
			AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, opciones_es);
			adapter.setDropDownViewResource(R.layout.selector_simple);
			demarcacion.setAdapter(adapter);
			int seleccion = 0;
			for (int i = 0; i< opciones_es.length; i++){
				String opcion_i = opciones_es[i];
				// The last matching code wins. A stored code that is absent from the current
				// language's array, such as "POR" under English, leaves the first position
				// selected.
				if (opcion_i.equals(ActivityEditor.jugador.posicion)){
					seleccion = i;
					Log.d("Demarcación coincide: ",opciones_es[i]);
				}
			}
			demarcacion.setSelection(seleccion);
			
			
		}else{
			
			AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, opciones_en);
			adapter.setDropDownViewResource(R.layout.selector_simple);
			demarcacion.setAdapter(adapter);
			int seleccion = 0;
			for (int i = 0; i< opciones_en.length; i++){
				String opcion_i = opciones_en[i];
				if (opcion_i.equals(ActivityEditor.jugador.posicion)){
					seleccion = i;
					Log.d("Demarcación coincide: ",opciones_en[i]);
				}
			}
			demarcacion.setSelection(seleccion);
			
		}
		
		
		AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, getResources().getStringArray(R.array.unidades));
		adapter.setDropDownViewResource(R.layout.selector_simple);
		unidad.setAdapter(adapter);
		DecimalFormat dec=new DecimalFormat("##############.##");
		// Prices above 1 are shown as millions with the first unit. Otherwise they are multiplied
		// by 1000 and shown in thousands with the second unit, so 0.75 shows as 750.
		if (ActivityEditor.jugador.precio > 1){
			dato_precio.setText(String.format("%s",dec.format(ActivityEditor.jugador.precio)));
			unidad.setSelection(0);
		}
		else{
			dato_precio.setText(String.format("%s",dec.format(ActivityEditor.jugador.precio*1000.0f)));
			unidad.setSelection(1);
		}
		
		dato_media.setText(String.format("%d", ActivityEditor.jugador.media));
		
		
	}
	
private void cerrar() {
		
		int media = 0;
		float precio = 0;
		
		boolean error = false;
		
		try{
			// The rating is parsed as a float and truncated, so "85.7" gives 85. Unlike the price,
			// commas are not converted, so "85,5" fails to parse.
			media = (int) Float.parseFloat(dato_media.getText().toString());
            precio = Float.parseFloat(dato_precio.getText().toString().replace(",", ".")); 
		}catch (NumberFormatException v){
			error = true;
		}
	
		// On a parse failure the method returns without any warning and the editor stays open.
		if (error) return;
		
		// The rating must be 1 to 100 and the price positive. Otherwise a warning is shown and
		// nothing is copied or saved.
		if (media > 0 && media <= 100 && precio > 0){
			ActivityEditor.jugador.nombre = dato_nombre.getText().toString();
			ActivityEditor.jugador.media = media;
			// Converts back to millions: 750 with "k €" stores 0.75, and any other unit stores the
			// number unchanged.
			if (unidad_seleccionada.equals("k €")) ActivityEditor.jugador.precio = precio/1000.0f;
			else ActivityEditor.jugador.precio = precio;
			// Saves through guardaDatosJugador_sinedad before finish closes the editor.
			GlobalMethods.jugadorDB.guardaDatosJugador_sinedad(ActivityEditor.jugador);
			finish();
		}
		else{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.Aviso));
			alertDialog.setMessage(getResources().getString(R.string.La_media_debe_ser_un_numero_entero_entre));
			// The button only dismisses the dialog, leaving the fields for correction.
			alertDialog.setButton("Ok", new DialogInterface.OnClickListener(){
		        public void onClick(DialogInterface dialog, int which)
		        {
		        	return;
		        }
			});
			alertDialog.show();
		}

		
	}
	
	


		
		
	}
