/*
 * Lets the user make a transfer offer for a player in a chosen unit and decides on the spot
 * whether the selling club rejects it or takes it under study. The player comes from a static
 * field on ActivityHacerOferta, and both teams are read through GlobalMethods.equipoDB. comprar
 * reads the amount, converts it to millions and asks for confirmation. Only on "yes" does
 * procede_oferta read the amount again and check money, the seller's squad size and the gap
 * between divisions. It either shows a rejection or stores the offer fields on the player through
 * GlobalMethods.jugadorDB.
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
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ActivityOfertaJugador extends Activity{

	private Equipo miequipo;
	private Button comprar;
	private EditText cantidad;
	public TextView dato_dinero;
	public TextView dato_equipo;
	public TextView jugador_texto;
	private Jugador jugador;
	private Equipo equipo_vendedor;
	private Spinner unidad;
	private String unidad_seleccionada;
	public Context context;
	/**
	 * Static, so it is shared by every instance and keeps its last value when the intent carries
	 * no extras.
	 */
	public static int id_miequipo;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.oferta_jugador_layout);
		this.context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id_miequipo = extras.getInt("id_miequipo");
		}
		
		comprar = (Button) findViewById(R.id.button_hacer_oferta);
		comprar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				comprar();
			}
		});
		
		unidad = (Spinner) findViewById(R.id.button_unidad);
		// Maps the spinner position to its entry in R.array.unidades. comprar and procede_oferta
		// compare that entry with the literals "m €" and "k €".
		unidad.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> spinner, View v, int position, long id) {
				unidad.setSelection(position);
				String[] arr = getResources().getStringArray(R.array.unidades);
				unidad_seleccionada = arr[position];
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		jugador_texto = (TextView) findViewById(R.id.jugador);
		dato_equipo = (TextView) findViewById(R.id.dato_equipo);
		dato_dinero = (TextView) findViewById(R.id.dato_dinero);
		cantidad = (EditText) findViewById(R.id.cantidad);

		Button boton_ok = (Button) findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				cerrar();
			}
		});

		inicio();
	}

	private void inicio() {

		// Taken from a static field instead of the intent, so ActivityHacerOferta.jugador must
		// already be set when this screen opens.
		jugador = ActivityHacerOferta.jugador;
		// Your team is loaded only once, here, so the money check in procede_oferta uses this
		// figure.
		miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		equipo_vendedor = GlobalMethods.equipoDB.datosEquipo(jugador.id_equipo);
		
		jugador_texto.setText(jugador.nombre);
		dato_equipo.setText(String.format("%s (Div. %d)", equipo_vendedor.nombre, equipo_vendedor.division));
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		// Same unit switch as the budget display: 3000000 shows as "3m €" and 500000 as "500k €".
		if (miequipo.dinero > 1000000) {
			dato_dinero.setText(String.format("%sm €", dec.format(miequipo.dinero / 1000000)));
		} else {
			dato_dinero.setText(String.format("%sk €", dec.format(miequipo.dinero / 1000)));
		}
		// A negative balance gets the red background.
		if (miequipo.dinero < 0) {
			dato_dinero.setBackgroundResource(R.drawable.fondo_caja_rojos);
		} else {
			dato_dinero.setBackgroundResource(R.drawable.fondo_media);
		}
		
		AdapterSpinner_unidades adapter = new AdapterSpinner_unidades(this, R.layout.celda_spinner_unidades, getResources().getStringArray(R.array.unidades));
		adapter.setDropDownViewResource(R.layout.selector_simple);
		unidad.setAdapter(adapter);
		// Selecting position 0 fires the listener, so unidad_seleccionada starts as the first
		// unit.
		unidad.setSelection(0);
		
		comprar.setText(getResources().getString(R.string.Hacer_oferta));
	}

	private void cerrar(){
		finish();
	}
	
	private void comprar() {
		
		float oferta = 0;
		// With an empty field, pressing the button does nothing.
		if (cantidad.getText().toString().length() > 0) {
			try {
		        // The offer is kept in millions and a comma is accepted as the decimal mark: "1,5"
		        // in m € gives 1.5, and "250" in k € gives 0.25.
		        if (unidad_seleccionada.equals("m €")) {
		        	oferta = Float.parseFloat(cantidad.getText().toString().replace(",", "."));
		        } 
		        if (unidad_seleccionada.equals("k €")) {
		        	oferta = ((Float.parseFloat(cantidad.getText().toString().replace(",", "."))) / 1000);
		        }
			} catch (NumberFormatException e) {} // Do nothing
			
			// This also catches text that does not parse and a unit matching neither literal,
			// since both leave oferta at 0.
			if (oferta <= 0) {
    			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    			alertDialog.setTitle(getResources().getString(R.string.Aviso));
    			alertDialog.setMessage(getResources().getString(R.string.Introduce_una_cantidad_mayor_que_cero));
    			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {}
    			});
    			alertDialog.show();
			} else if (oferta >= 1) {
				DecimalFormat dec = new DecimalFormat("#######.##");
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getString(R.string.Oferta));
				alertDialog.setMessage(String.format("%s %s %s %sm € %s", getResources().getString(R.string.Vas_a_realizar_una_oferta_por), jugador.nombre, getResources().getString(R.string.de), dec.format(oferta), getResources().getString(R.string.Estas_seguro)));
				alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The amount is parsed again in procede_oferta, so whatever the field
						// holds when "yes" is tapped is what gets used.
						procede_oferta();
					}
				});
				alertDialog.setButton2(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				});
				alertDialog.show();
			} else { // Si oferta es menor de 1m
				DecimalFormat dec = new DecimalFormat("#######.##");
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(getResources().getString(R.string.Oferta));
				alertDialog.setMessage(String.format("%s %s %s %sk € %s", getResources().getString(R.string.Vas_a_realizar_una_oferta_por), jugador.nombre, getResources().getString(R.string.de), dec.format(oferta*1000), getResources().getString(R.string.Estas_seguro)));
				alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						procede_oferta();
					}
				});
				alertDialog.setButton2(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				});
				alertDialog.show();
			}
		}
	}

	private void procede_oferta() {
		
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		DecimalFormat format = new DecimalFormat("#####.##");
		format.setDecimalFormatSymbols(symbols );
		float oferta = 0;
		try {
	        if (unidad_seleccionada.equals("m €")) {
	        	// 0.009 million, or 9,000 €, is added to the amount, so "2" in m € becomes about
	        	// 2.009. In k € the extra is 0.000009 million, or 9 €, so "500" becomes about
	        	// 0.500009.
	        	oferta = (float) (Float.parseFloat(cantidad.getText().toString().replace(",",".")) + 0.009);
	        } 
	        if (unidad_seleccionada.equals("k €")) {
	        	oferta = (float) (((Float.parseFloat(cantidad.getText().toString().replace(",","."))) / 1000) + 0.000009);
	        }
		} catch (NumberFormatException e) {} // Do nothing
		
		Equipo vendedor = GlobalMethods.equipoDB.datosEquipo(jugador.id_equipo);
		// The seller's squad size drives the rule below that it must have more than 14 players.
		int num_jugadores = GlobalMethods.jugadorDB.consulta_num_jugadores(jugador.id_equipo);
		
		// The offer in millions is scaled to plain money: an offer of about 1.509 needs a balance
		// of at least about 1,509,000.
		if (miequipo.dinero >= oferta*1000000) {
			
			// Tenga más de 14 jugadores?
			if (num_jugadores > 14) {
				
				// Pertenezca a miequipo o un equipo de la misma categoria, de la siguiente, o ninguno?
				if (miequipo.division - vendedor.division > 1)  {
					
					// Si han querido ofertar por un jugador de un equipo varios grados más arriba
					String mensaje_aceptar_rechazado = new String();
					// The text depends on the device language: Spanish for "es", English for
					// anything else. This branch leaves any earlier offer fields on the player
					// unchanged.
					if (Locale.getDefault().getLanguage().equals("es")) {
						mensaje_aceptar_rechazado = String.format("%s ha rechazado tu oferta por %s porque el jugador no está dispuesto a jugar en un equipo de tu categoría", vendedor.nombre, jugador.nombre);
					} else {
						mensaje_aceptar_rechazado = String.format("%s has rejected your offer for %s because the player is not willing to play for a team in your category", vendedor.nombre, jugador.nombre);
					}
					final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    			alertDialog.setTitle(getResources().getString(R.string.Oferta_rechazada));
	    			alertDialog.setMessage(mensaje_aceptar_rechazado);
	    			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});
	    			alertDialog.show();
				} 				
				// Si todo es correcto...
				else {																						
					// The offer is only recorded: a flag, the amount in millions and the buying
					// team's id are saved, and no money changes hands here.
					jugador.oferta = 1;
					jugador.oferta_cantidad = oferta;
					jugador.id_equipo_oferta = id_miequipo;
					GlobalMethods.jugadorDB.guardaDatosJugador(jugador);
					final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle(getResources().getString(R.string.Oferta_realizada));
					alertDialog.setMessage(String.format("%s %s %s", vendedor.nombre, getResources().getString(R.string.esta_estudiando_la_oferta_por), jugador.nombre));
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});
					alertDialog.show();
				}
				
			} else {
				
				//(por si se hizo una oferta anterior y ahora va a hacer otra, debe borrarse)
				jugador.oferta = 0;
  				jugador.oferta_cantidad = 0;
  				jugador.id_equipo_oferta = 0;
	  			GlobalMethods.jugadorDB.guardaDatosJugador(jugador);
  				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
  				alertDialog.setTitle(getResources().getString(R.string.Oferta_rechazada));
  				alertDialog.setMessage(String.format("%s %s %s %s", vendedor.nombre, getResources().getString(R.string.ha_rechazado_la_oferta_por), jugador.nombre, getResources().getString(R.string.porque_no_tiene_suficientes_jugadores_en_su_plantilla)));
  				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
  					public void onClick(DialogInterface dialog, int which) {}
  				});
  				alertDialog.show();
			}
		} else {
			// Shown when your balance is below the offer plus its small extra margin.
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.Aviso));
			alertDialog.setMessage(getResources().getString(R.string.No_tienes_suficiente_dinero_para_realizar_la_oferta));
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			alertDialog.show();
		}
	}
}
