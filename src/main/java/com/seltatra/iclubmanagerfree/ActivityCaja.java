/*
 * Shows a team's cash ledger as income and expense lists for a chosen matchday, either for that
 * one matchday or summed from the start, and lets the user take out one loan and repay it.
 * onCreate reads the team id, matchday and current loan state from the intent, wires the views and
 * listeners, then calls inicio to load the team and the first ledger. The matchday buttons and the
 * radio group call recarga_asientos, which rebuilds both lists and installs a new AdapterCaja.
 * solicitar and devolver change the team's money, save it through GlobalMethods.equipoDB, store an
 * Asiento through GlobalMethods.cajaDB and copy the loan state into ActivityJornada's static
 * fields.
 */
package com.seltatra.iclubmanagerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class ActivityCaja extends ListActivity implements RadioGroup.OnCheckedChangeListener {

	public final static int PORJORNADA = 1;
	public final static int ACUMULADO = 2;
	/**
	 * Static, so the mode is shared by every instance; inicio resets it to PORJORNADA each time
	 * the screen opens, whatever the radio group last chose.
	 */
	public static int modo = PORJORNADA;

	private Equipo miequipo;
	private int id_miequipo;
	/**
	 * Moves with the previous and next buttons; the ledger shown is always for the matchday before
	 * this one, except on matchday 1.
	 */
	private int jornada; // Jornada seleccionada por el usuario.
	/**
	 * Fixed at the matchday the screen was opened with; it caps forward navigation and dates new
	 * loan and repayment entries.
	 */
	private int jornada_actual; // Jornada actual del juego
	/**
	 * Weekly repayment in euros; together with semanas_credito it gives the remaining debt as
	 * semanas_credito × coste_credito_semana.
	 */
	private float coste_credito_semana;
	/**
	 * A non-zero value means a loan is active, which locks the request controls in inicio; the
	 * weeks spinner listener also overwrites it on each selection.
	 */
	private int semanas_credito;
	private AdapterCaja cajaAdpater;
	
	/**
	 * Each list ends with a TOTAL row; recarga_asientos clears them and either replaces or refills
	 * them before building a new adapter.
	 */
	private List<Asiento>lista_ingresos;
	private List<Asiento>lista_gastos;

	private Button jornada_siguiente;
	private Button jornada_anterior;

	public Context context;
	private RadioGroup radioGroup;
	private EditText cantidad;
	private Spinner unidad;
	/**
	 * Filled by the unit spinner listener; solicitar treats the value "m €" as millions and any
	 * other value as thousands.
	 */
	private String unidad_seleccionada;
	/**
	 * Labels such as "10 semanas" built in inicio; the weeks listener reads the week count back
	 * from the text before the first space.
	 */
	private String[] array_semanas;
	private Spinner semanas;
	private TextView coste_semanal;
	private TextView dinero;
	private TextView jornada_label;
	private Button solicitar;
	private Button devolver;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.caja_layout);
		context = this;

		Bundle extras = getIntent().getExtras();
		// Without extras the team id, matchday and loan fields stay at 0.
		if (extras != null) {
			id_miequipo = extras.getInt("id_miequipo");
			jornada = extras.getInt("jornada");
			coste_credito_semana =extras.getFloat("coste_credito_semana");
			semanas_credito =  extras.getInt("semanas_credito");
		}

		dinero = (TextView) findViewById(R.id.dato_dinero);
		// The matchday label is a Button found by id and kept in a TextView field, which works
		// because Button extends TextView.
		jornada_label = (Button) findViewById(R.id.jornada_button);
		
		solicitar = (Button) findViewById(R.id.button_solicitar);
		devolver = (Button) findViewById(R.id.button_devolver);
		unidad = (Spinner) findViewById(R.id.button_unidad);
		cantidad = (EditText) findViewById(R.id.credito_cantidad);
		coste_semanal = (TextView) findViewById(R.id.coste_semanal);
		jornada_anterior = (Button) findViewById(R.id.button_atras);
		jornada_siguiente = (Button) findViewById(R.id.button_adelante);

		getListView().setBackgroundColor(Color.WHITE);
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);

		unidad = (Spinner) findViewById(R.id.button_unidad);
		unidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				unidad.setSelection(position);
				String[] arr = getResources().getStringArray(R.array.unidades);
				// The position indexes the same R.array.unidades array that inicio gives to the
				// spinner adapter, so the stored text matches the item shown.
				unidad_seleccionada = arr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		semanas = (Spinner) findViewById(R.id.button_semanas);
		semanas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				semanas.setSelection(position);
				// Parses the leading number of the label, e.g. "1 semana" gives 1 and "10 semanas"
				// gives 10.
				String sem_aux = array_semanas[position].split(" ")[0];
				semanas_credito = Integer.parseInt(sem_aux);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		solicitar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				solicitar();
			}
		});

		devolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				devolver();
			}
		});

		jornada_siguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jornada_siguiente();
			}
		});

		jornada_anterior.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jornada_anterior();
			}
		});

		Button boton_ok = (Button) findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrar();
			}
		});

		// Runs after every view and listener is in place, because it installs the spinner adapters
		// and selections whose listeners fill unidad_seleccionada and semanas_credito.
		inicio();
	}

	//------------------------------------------------------------------------------------------------------------------------ inicio()
	private void inicio(){
		modo = PORJORNADA;
		
		// Reloads the team from the database, so the balance shown and later changed is the stored
		// one.
		miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

		// Balances above 1,000,000 in magnitude are shown in millions, others in thousands, with
		// at most two decimals: 2,500,000 shows "2.5m €" and 750,000 shows "750k €".
		DecimalFormat dec = new DecimalFormat("##########.##");
		if (miequipo.dinero >1000000 || miequipo.dinero <-1000000)
			dinero.setText(String.format("%sm €", dec.format(miequipo.dinero/1000000)));
		else
			dinero.setText(String.format("%sk €", dec.format(miequipo.dinero/1000)));

		// A negative balance gets the red background; the same formatting and colouring is
		// repeated in solicitar and devolver.
		if (miequipo.dinero < 0)
			dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
		else
			dinero.setBackgroundResource(R.drawable.fondo_media);

		AdapterSpinner_unidades adapter=new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, getResources().getStringArray(R.array.unidades));
		adapter.setDropDownViewResource(R.layout.selector_simple);
		unidad.setAdapter(adapter);
		// An active loan locks the request controls and fills the amount field with the remaining
		// debt; e.g. 8 weeks × 52,500 = 420,000, which is under a million, so it shows "420" with
		// unit index 1.
		if (semanas_credito != 0) {
			solicitar.setEnabled(false);
			semanas.setEnabled(false);
			unidad.setEnabled(false);
			cantidad.setEnabled(false);
			float restante=  (semanas_credito * coste_credito_semana);
			if (restante>=1000000)
				{ cantidad.setText(String.format("%s",dec.format(restante/1000000)));
				unidad.setSelection(0);
				}
			else
				{ cantidad.setText(String.format("%s",dec.format(restante/1000)));
				unidad.setSelection(1);
				}			
		}
		else {
			cantidad.setText("0");
			solicitar.setEnabled(true);
			semanas.setEnabled(true);
			unidad.setEnabled(true);
			cantidad.setEnabled(true);
			// With no loan there is nothing to repay, so only the repay button is disabled.
			devolver.setEnabled(false);
			unidad.setSelection(0);
		}

		// Lista de semanas
		array_semanas = new String[25];

		// Builds 25 labels, singular for 1 ("1 semana") and plural from 2 on ("2 semanas").
		for (int i = 1; i <= 25; i++) {
			if (i == 1)
				array_semanas[i - 1] = String.format("%d %s", i, getResources()
						.getString(R.string.semana));
			else
				array_semanas[i - 1] = String.format("%d %s", i, getResources()
						.getString(R.string.semanas));
		}

		AdapterSpinner_unidades adapter_semanas = new AdapterSpinner_unidades(
				this, R.layout.celda_spinner_unidades, array_semanas);
		adapter_semanas.setDropDownViewResource(R.layout.selector_simple);
		semanas.setAdapter(adapter_semanas);
		// Selects the active loan's week count, or index 9 (10 weeks) when there is no loan, which
		// the listener then stores in semanas_credito.
		semanas.setSelection(semanas_credito != 0 ? semanas_credito - 1 : 9);

		coste_semanal.setText("");

		jornada_actual = jornada;
		float ing_total;
		float gas_total;
		// Opening at matchday 5 loads the entries and sums of matchday 4; matchday 1 loads its own
		// entries because there is no earlier one.
		if (jornada==1){
		lista_ingresos = GlobalMethods.cajaDB.ingresos_caja_jornada(jornada);
		lista_gastos = GlobalMethods.cajaDB.gastos_caja_jornada(jornada);
		ing_total= GlobalMethods.cajaDB.ingresos_suma_caja_jornada(jornada);;
		gas_total= GlobalMethods.cajaDB.gastos_suma_caja_jornada(jornada);
		}
		else {
		lista_ingresos = GlobalMethods.cajaDB.ingresos_caja_jornada(jornada-1);
		lista_gastos = GlobalMethods.cajaDB.gastos_caja_jornada(jornada-1);
		ing_total= GlobalMethods.cajaDB.ingresos_suma_caja_jornada(jornada-1);;
		gas_total= GlobalMethods.cajaDB.gastos_suma_caja_jornada(jornada-1);
		}
		// Adds a TOTAL row to the end of each list, carrying the database sum rather than a sum of
		// the rows.
		Asiento ing_asiento=new Asiento("TOTAL", ing_total,1,0,1);
		lista_ingresos.add(ing_asiento);
		Asiento gas_asiento=new Asiento("TOTAL", gas_total,0,1,1);
		lista_gastos.add(gas_asiento);

		jornada_label.setText(String.format("%s %d", getResources().getString(R.string.Jornada), jornada));
		cajaAdpater= new AdapterCaja(this, lista_ingresos, lista_gastos);
        setListAdapter(cajaAdpater);
        cajaAdpater.notifyDataSetChanged();

		// Re-enables the cash button on ActivityJornada through its static field.
		ActivityJornada.b_caja.setEnabled(true);
	}

	//---------------------------------------------------------------------------------------------------------------cerrar()
	private void cerrar() {
	
		finish();
	}

	//---------------------------------------------------------------------------------------onCheckedChanged(RadioGroup, int)
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the screen's own radio group changes the mode, but the ledger is reloaded on every
		// call.
		if (group == radioGroup) {
			if (checkedId == R.id.button_b_1)
				modo = PORJORNADA;
			else if (checkedId == R.id.button_b_2)
				modo = ACUMULADO;
		}
		recarga_asientos();
	}

	//--------------------------------------------------------------------------------------------------------recarga_asientos()
	private void recarga_asientos(){
	// Clears the current lists first; in per-matchday mode on matchday 1 nothing is reloaded, so
	// only two TOTAL rows of 0 remain.
	lista_gastos.clear();
	lista_ingresos.clear();

		if(modo==PORJORNADA){
		float ing_total=0;
		float gas_total=0;
		if (jornada != 1){
		lista_ingresos = GlobalMethods.cajaDB.ingresos_caja_jornada(jornada-1);
		lista_gastos = GlobalMethods.cajaDB.gastos_caja_jornada(jornada-1);
		 ing_total= GlobalMethods.cajaDB.ingresos_suma_caja_jornada(jornada-1);;
		 gas_total= GlobalMethods.cajaDB.gastos_suma_caja_jornada(jornada-1);
		}
		Asiento ing_asiento=new Asiento("TOTAL", ing_total,1,0,1);
		lista_ingresos.add(ing_asiento);
		Asiento gas_asiento=new Asiento("TOTAL", gas_total,0,1,1);
		lista_gastos.add(gas_asiento);}
		
		else{
			float entradas=0;
			float fichas=0;
			float obras_estadio=0;
			float entrenamiento=0;
			float entradas_copa=0;
			float venta=0;
			float fichaje=0;
			float credito=0;
			float concedido=0;
			float venta_camisetas=0;
			float venta_balones=0;
			float venta_bufandas=0;
			float venta_banderas=0;
			// The cumulative totals are cast to int, dropping any fraction: 1234.56 becomes 1234.
			int ing_total;
			int gas_total;
			// Each concept's sum runs from the start through jornada-1, using that concept's
			// localized label as the query key.
			if (jornada != 1){
				ing_total=(int) GlobalMethods.cajaDB.ingresos_suma_caja_hasta_jornada(jornada-1);
				gas_total= (int) GlobalMethods.cajaDB.gastos_suma_caja_hasta_jornada(jornada-1);
				entradas=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1, getResources().getString(R.string.Asistencia_estadio));
				fichas=GlobalMethods.cajaDB.gastos_hasta_caja_jornada(jornada-1, this.getResources().getString(R.string.Fichas_de_jugadores));
				obras_estadio=GlobalMethods.cajaDB.gastos_hasta_caja_jornada(jornada-1,this.getResources().getString(R.string.Obras_remodelacion_estadio));
				entrenamiento=GlobalMethods.cajaDB.gastos_hasta_caja_jornada(jornada-1, this.getResources().getString(R.string.Coste_entrenamiento));
				entradas_copa=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Asistencia_estadio_copa));
				venta=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Venta_jugador));
				fichaje=GlobalMethods.cajaDB.gastos_hasta_caja_jornada(jornada-1, this.getResources().getString(R.string.Fichaje_jugador));
				credito=GlobalMethods.cajaDB.gastos_hasta_caja_jornada(jornada-1, this.getResources().getString(R.string.Devolucion_credito));
				concedido=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1, this.getResources().getString(R.string.Credito_concedido));
				venta_camisetas=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Venta_de_camisetas));
				venta_balones=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Venta_de_balones));
				venta_bufandas=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Venta_de_bufandas));
				venta_banderas=GlobalMethods.cajaDB.ingresos_caja_hasta_jornada(jornada-1,this.getResources().getString(R.string.Venta_de_banderas));
			}
			else {ing_total=0; gas_total=0;}
			// A concept gets a row only when its sum is non-zero, and rows are added in this fixed
			// order, income to one list and expenses to the other.
			if(entradas!=0){
				Asiento entradas_as=new Asiento(getResources().getString(R.string.Asistencia_estadio), entradas, 0,0,0);
				lista_ingresos.add(entradas_as);}
			if(fichas!=0){
				Asiento fichas_as=new Asiento(getResources().getString(R.string.Fichas_de_jugadores), fichas, 0,0,0);
				lista_gastos.add(fichas_as);}
			if(entrenamiento!=0){
				Asiento entrenamiento_as=new Asiento(getResources().getString(R.string.Coste_entrenamiento), entrenamiento, 0,0,0);
				lista_gastos.add(entrenamiento_as);}
			if(obras_estadio!=0){
				Asiento obras_estadio_as=new Asiento(getResources().getString(R.string.Obras_remodelacion_estadio), obras_estadio, 0,0,0);
				lista_gastos.add(obras_estadio_as);}
			if(entradas_copa!=0){
				Asiento entradas_copa_as=new Asiento(getResources().getString(R.string.Asistencia_estadio_copa), entradas_copa, 0,0,0);
				lista_ingresos.add(entradas_copa_as);}
			if(venta!=0){
				Asiento venta_as=new Asiento(getResources().getString(R.string.Venta_jugador), venta, 0,0,0);
				lista_ingresos.add(venta_as);}
			if(fichaje!=0){
				Asiento fichaje_as=new Asiento(getResources().getString(R.string.Fichaje_jugador), fichaje, 0,0,0);
				lista_gastos.add(fichaje_as);}
			if(credito!=0){
				Asiento creditos_as=new Asiento(getResources().getString(R.string.Devolucion_credito), credito, 0,0,0);
				lista_gastos.add(creditos_as);}
			if(concedido!=0){
				Asiento concedido_as=new Asiento(getResources().getString(R.string.Credito_concedido), concedido,0,0,0);
				lista_ingresos.add(concedido_as);}
			// The merchandise rows use the no-argument constructor and set only concepto and
			// cantidad.
			if(venta_camisetas!=0){
				Asiento venta_camisetas_as=new Asiento();
				venta_camisetas_as.concepto=getResources().getString(R.string.Venta_de_camisetas);
				venta_camisetas_as.cantidad=venta_camisetas;
				lista_ingresos.add(venta_camisetas_as);}
			if(venta_balones!=0){
				Asiento venta_balones_as=new Asiento();
				venta_balones_as.concepto=getResources().getString(R.string.Venta_de_balones);
				venta_balones_as.cantidad=venta_balones;
				lista_ingresos.add(venta_balones_as);}
			if(venta_bufandas!=0){
				Asiento venta_bufandas_as=new Asiento();
				venta_bufandas_as.concepto=getResources().getString(R.string.Venta_de_bufandas);
				venta_bufandas_as.cantidad=venta_bufandas;
				lista_ingresos.add(venta_bufandas_as);}
			if(venta_banderas!=0){
				Asiento venta_banderas_as=new Asiento();
				venta_banderas_as.concepto=getResources().getString(R.string.Venta_de_banderas);
				venta_banderas_as.cantidad=venta_banderas;
				lista_ingresos.add(venta_banderas_as);}
			
			// The cumulative TOTAL rows are built with 0,0,0 for the last three arguments, unlike
			// the 1,0,1 and 0,1,1 used in per-matchday mode.
			Asiento ing_asiento=new Asiento("TOTAL", ing_total,0,0,0);
			lista_ingresos.add(ing_asiento);
			Asiento gas_asiento=new Asiento("TOTAL", gas_total,0,0,0);
			lista_gastos.add(gas_asiento);
			}
		// A new adapter is built on every reload because the list objects may have been replaced
		// above.
		cajaAdpater= new AdapterCaja(this, lista_ingresos, lista_gastos);
        setListAdapter(cajaAdpater);
        cajaAdpater.notifyDataSetChanged();
	}
	//-------------------------------------------------------------------------------------------------------jornada_siguiente()
	private void jornada_siguiente() {

		// Forward navigation stops at matchday 38 and never passes the matchday the screen was
		// opened with.
		if ((jornada < 38) && (jornada < jornada_actual)) {
			jornada += 1;
			jornada_label.setText(String.format("%s %d",
					getResources().getString(R.string.Jornada), jornada));
		
			recarga_asientos();
		}

	}
	
	//--------------------------------------------------------------------------------------------------jornada_anterior()
	private void jornada_anterior() {

		// Backward navigation stops at matchday 1.
		if (jornada > 1) {
			jornada -= 1;
			jornada_label.setText(String.format("%s %d",
			getResources().getString(R.string.Jornada), jornada));
			recarga_asientos();
		}

	}

	//-------------------------------------------------------------------------------------------------------------solicitar()
	private void solicitar() {

		DecimalFormat dec = new DecimalFormat("#########.##");

		float tope = 0;
		// The loan cap in euros depends on the division: 10,000,000 for division 1 down to 250,000
		// for division 5; any other division keeps 0, so every positive amount is refused.
		switch (miequipo.division) {
		case 1:
			tope = 10000000;
			break;
		case 2:
			tope = 5000000;
			break;
		case 3:
			tope = 1000000;
			break;
		case 4:
			tope = 500000;
			break;
		case 5:
			tope = 250000;
			break;

		}
		
		float cantidad_number = 0;
		boolean error = false;

		// Commas are turned into dots so "2,5" parses as 2.5; text that doesn't parse sets error
		// and the method returns without any message.
		try {
			cantidad_number = Float.parseFloat(cantidad.getText().toString()
					.replace(",", "."));
		} catch (NumberFormatException e) {
			error = true;
		}

		// Zero or negative amounts are ignored without a warning.
		if (cantidad_number > 0 && !error) {
			
			// The cap is converted into the selected unit: division 3 with thousands gives
			// 1,000,000 / 1000 = 1000.
			if (unidad_seleccionada.equals("m €")) {
				tope = tope / 1000000;
			} else {
				tope = tope / 1000;
			}

			// The amount is compared in the same unit as the converted cap, so the comparison is
			// like for like.
			if (cantidad_number <= tope) {
				
				// MOSTRAR EL COSTE SEMANAL DEL CRÉDITO
				float coste;
				// Adds 5% and spreads it over the weeks: 2 m € over 10 weeks gives 2.1 / 10 =
				// 0.21, which is below 1 and so is shown as "210k €/semana".
				if (unidad_seleccionada.equals("m €")) {
					coste = (float) (cantidad_number + (0.05 * cantidad_number));
					coste= coste/semanas_credito;

					if (coste >= 1)
						coste_semanal.setText(String.format("%sm €/%s",
								dec.format(coste),
								getResources().getString(R.string.semana)));
					else
						coste_semanal.setText(String.format("%sk €/%s",
								dec.format(1000f * coste),
								getResources().getString(R.string.semana)));
				} else {
					// In thousands, 500 over 10 weeks gives 525 / 10 = 52.5, shown as "52.5k
					// €/semana"; the weekly cost is then converted to euros, e.g. 52.5 × 1000 =
					// 52,500.
					coste = (float) (cantidad_number + (0.05 * cantidad_number));
					 coste= coste/semanas_credito;

					coste_semanal.setText(String.format("%sk €/%s", dec
							.format(coste), getResources().getString(
							R.string.semana)));
				}

				// COSTE EN € DEL CREDITO 
				   if (unidad_seleccionada.equals("m €")) 
					   coste_credito_semana=1000000*coste;
				    else
					coste_credito_semana=1000*coste;

				// CAMBIA EL DINERO DEL EQUIPO
				if (unidad_seleccionada.equals("m €"))
					miequipo.dinero += 1000000 * cantidad_number;
				else
					miequipo.dinero += 1000 * cantidad_number;
				// The amount converted to euros has been added to the team's money, and the team
				// is saved before the display is refreshed.
				GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);

				if (miequipo.dinero > 1000000 || miequipo.dinero < -1000000)
					dinero.setText(String
							.format("%sm €", dec.format((miequipo.dinero) / 1000000)));
				else
					dinero.setText(String.format("%sk €",
							dec.format((miequipo.dinero) / 1000)));

				if (miequipo.dinero < 0)
					dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
				else
					dinero.setBackgroundResource(R.drawable.fondo_media);

				// Locking the request controls allows only one loan at a time, and repayment
				// becomes possible.
				solicitar.setEnabled(false);
				semanas.setEnabled(false);
				unidad.setEnabled(false);
				cantidad.setEnabled(false);
				devolver.setEnabled(true);
				
				// Publishes the loan to ActivityJornada's static fields; devolver later clears the
				// same fields.
				ActivityJornada.coste_credito_semana=coste_credito_semana;
				ActivityJornada.semanas_credito=semanas_credito;

				// Introducir valor en la caja.
				float credito;
				// The ledger entry stores the amount received in euros, without the 5% surcharge.
				if(unidad_seleccionada.equals("m €")) credito=cantidad_number*1000000;
				else credito=cantidad_number*1000;
				// The entry is dated jornada_actual, not the matchday currently being browsed.
				Asiento asi = new Asiento(getResources().getString( R.string.Credito_concedido), credito, 1, 0,jornada_actual);
				GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
			} else {
				// The warning language follows the device locale: Spanish for "es", English
				// otherwise; the cap is shown in the selected unit.
				if (Locale.getDefault().getLanguage().equals("es")) {

					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle((getResources()
							.getString(R.string.Aviso)));
					alertDialog.setMessage(String.format(
							"La directiva no permite pedir créditos superiores a %s%s",
							dec.format(tope), unidad_seleccionada));
					// The OK button only dismisses the dialog.
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDialog.show();

				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setTitle((getResources()
							.getString(R.string.Aviso)));
					alertDialog
							.setMessage(String
									.format("The board does not allow to ask for credits greater than %s%s",
											dec.format(tope),
											unidad_seleccionada));
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDialog.show();
				}
			}
		}
	}
	
	//----------------------------------------------------------------------------------------------------------devolver()
	   private void devolver() {
	    	
			DecimalFormat dec = new DecimalFormat("#########.##");
			
			// The whole remaining debt is charged at once; e.g. 10 weeks × 52,500 = 525,000 is
			// subtracted, which may push the balance negative and turn the background red.
			float restante=  (semanas_credito * coste_credito_semana);
			 miequipo.dinero= miequipo.dinero-restante;
			 GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			 
			 if (miequipo.dinero >1000000 || miequipo.dinero <-1000000)
					dinero.setText(String.format("%sm €", dec.format(miequipo.dinero/1000000)));
				else
					dinero.setText(String.format("%sk €", dec.format(miequipo.dinero/1000)));

				if (miequipo.dinero < 0)
					dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
				else
					dinero.setBackgroundResource(R.drawable.fondo_media);
				
				// Resets the form to the same state inicio shows when there is no loan: amount 0,
				// first unit, 10 weeks.
				cantidad.setText("0");
				coste_semanal.setText("");
				solicitar.setEnabled(true);
				semanas.setEnabled(true);
				unidad.setEnabled(true);
				cantidad.setEnabled(true);
				devolver.setEnabled(false);
				unidad.setSelection(0);
				semanas.setSelection(9);
				// Clearing both values marks the loan as finished and sets the remaining debt to
				// zero.
				coste_credito_semana=0;
				semanas_credito=0;
				
				// Copies the cleared loan state into ActivityJornada's static fields.
				ActivityJornada.coste_credito_semana=coste_credito_semana;
				ActivityJornada.semanas_credito=semanas_credito;
				
				// Introducir valor en la caja.
				Asiento asi = new Asiento(getResources().getString( R.string.Devolucion_credito), restante, 0, 1,jornada_actual);
				// Stores the repayment as a ledger entry for the full remaining amount, dated
				// jornada_actual.
				GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
			
	    }

}
