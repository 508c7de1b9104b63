/*
 * Edits one team record. inicio loads it from GlobalMethods.equipoDB using
 * ActivityEditor.id_global_seleccionado and fills the name, budget, capacity and three spinners.
 * The OK button runs cerrar, which validates the fields, writes the team back and finishes. The
 * tactic and crest listeners write straight into the loaded equipo, while the unit listener only
 * records a label that cerrar reads to scale the budget, which is stored in whole units but edited
 * as thousands or millions.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.DecimalFormat;

public class ActivityEditorEquipo extends Activity {
	
	public Context context;
	public Jugador jugador;
	
	/**
	 * Team being edited. It is assigned in inicio, changed by the spinner listeners and cerrar,
	 * and then saved.
	 */
	private Equipo equipo;
	
	private EditText dato_nombre;
	private EditText dato_presupuesto;
	private EditText dato_aforo;
	private Spinner tactica;
	private Spinner escudo;
	private Spinner unidad;
	/**
	 * Label from R.array.unidades at the chosen unit position. cerrar compares it with "k €" to
	 * pick the multiplier.
	 */
	private String unidad_seleccionada;
	
	/**
	 * Tactic labels in spinner order. A tactic spinner position indexes this array directly, both
	 * in the listener and in inicio.
	 */
	private String[] opciones = {"4-3-3",
			"4-4-2",
			"3-4-3",
			"5-4-1",
			"5-3-2",
			"3-5-2"};
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.editor_equipo_layout);
		context = this;
		
		getIntent().getExtras();
	    
	    dato_nombre = (EditText) findViewById(R.id.dato_nombre_equipo);
	    dato_presupuesto = (EditText) findViewById(R.id.dato_presupuesto);
	    dato_aforo = (EditText) findViewById(R.id.dato_aforo);
	    tactica = (Spinner) findViewById(R.id.button_tactica);
	    unidad = (Spinner) findViewById(R.id.button_unidad);
	    escudo = (Spinner) findViewById(R.id.button_escudo);
	    
	    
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
	    
	    tactica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				tactica.setSelection(position);
				equipo.tactica = opciones[position];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	    
	    escudo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				escudo.setSelection(position);
				// Spinner positions start at 0 and crest numbers at 1, so position 0 becomes crest
				// 1 and the drawable name "escudo1". inicio applies the inverse offset.
				equipo.escudo = position + 1;
				
				// getIdentifier returns 0 when no drawable has that name, and then the spinner
				// keeps its current background.
				int imageID = context.getResources().getIdentifier("drawable/escudo"+ equipo.escudo, "drawable", context.getPackageName());
				if (imageID != 0)
					escudo.setBackgroundDrawable(context.getResources().getDrawable(imageID));
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	    
	    Button boton_ok;
	    boton_ok = (Button) findViewById(R.id.boton_ok);
	    boton_ok.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
	    		cerrar();
	    	}
	    });
	    
	    // Runs last so every view and listener exists before values and selections are applied.
	    inicio();
		
	}
	
	
	private void inicio() {
		
		
		equipo = GlobalMethods.equipoDB.datosEquipo_en_editor(ActivityEditor.id_global_seleccionado);
		dato_nombre.setText(equipo.nombre);
		
		
		AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, opciones);
		adapter.setDropDownViewResource(R.layout.selector_simple);
		tactica.setAdapter(adapter);
		int seleccion = 0;
		// Finds the index of the stored tactic. If none matches, the first tactic stays selected.
		for (int i = 0; i< opciones.length; i++){
			String opcion_i = opciones[i];
			if (opcion_i.equals(equipo.tactica)){
				seleccion = i;
			}
		}
		tactica.setSelection(seleccion);
		
		
		AdapterSpinner_escudos adapter_escudos = new AdapterSpinner_escudos(this);
		escudo.setAdapter(adapter_escudos);
		int imageID = context.getResources().getIdentifier("drawable/escudo"+ equipo.escudo, "drawable", context.getPackageName());

		if (imageID != 0)
			escudo.setBackgroundDrawable(context.getResources().getDrawable(imageID));
		
		escudo.setSelection(equipo.escudo - 1);
		
		
		
		AdapterSpinner_unidades adapter2 = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, getResources().getStringArray(R.array.unidades));
		adapter2.setDropDownViewResource(R.layout.selector_simple);
		unidad.setAdapter(adapter2);
		// The pattern prints at most two decimals and no grouping separators.
		DecimalFormat dec=new DecimalFormat("##############.##");
		// Budgets above one million are shown in millions with the first unit selected, and
		// anything else in thousands with the second: 2500000 shows as 2.5, 750000 as 750, and
		// exactly 1000000 as 1000.
		if (equipo.dinero > 1000000){
			dato_presupuesto.setText(String.format("%s",dec.format(equipo.dinero/1000000.0f)));
			unidad.setSelection(0);
		}
		else{
			dato_presupuesto.setText(String.format("%s",dec.format(equipo.dinero/1000.0f)));
			unidad.setSelection(1);
		}
		
		dato_aforo.setText(String.format("%s",dec.format(equipo.aforo)));
		
	}
	
private void cerrar() {
		
	double aforo = 0;
	float presupuesto = 0;
	
	boolean error = false;
	
	try{
		// Commas become dots so that decimal commas parse, e.g. "1,5" reads as 1.5. A parse
		// failure in either field sets error.
		aforo = Float.parseFloat(dato_aforo.getText().toString().replace(",", "."));
        presupuesto = Float.parseFloat(dato_presupuesto.getText().toString().replace(",", ".")); 
	}catch (NumberFormatException v){
		error = true;
	}
	
		// A failed parse, or a capacity or budget of zero or less, leaves the team unchanged and
		// shows a warning instead of closing.
		if (aforo > 0 && presupuesto > 0 && !error){
		equipo.nombre = dato_nombre.getText().toString();
		equipo.aforo = aforo;
		// Converts back to whole units: 750 with "k €" stores 750000, and 2.5 with any other unit
		// stores 2500000.
		if (unidad_seleccionada.equals("k €")) equipo.dinero = presupuesto*1000.0f;
		else equipo.dinero = presupuesto*1000000.0f;
		GlobalMethods.equipoDB.guardaDatosEquipo_en_editor(equipo);
		finish();
	}
	else {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getResources().getString(R.string.Aviso));
		alertDialog.setMessage(getResources().getString(R.string.El_aforo_del_estadio_y_el_presupuesto_deben_ser_mayores_que_cero));
		// The button only closes the dialog, leaving the editor open for correction.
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
