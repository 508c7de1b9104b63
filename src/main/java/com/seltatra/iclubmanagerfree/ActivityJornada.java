package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Most members are static, so the static helpers calcula_enfrentamientos, manda_mensajes,
 * Guarda_partida_auto and revisa_equipos can read the round state and write to views without
 * holding an instance; the views they touch are bound in onCreate, so those helpers assume an
 * instance has already been created.
 */
public class ActivityJornada extends Activity {
	
	public static Button b_salir;
	public static Button b_clasificacion;
	public static Button b_goleadores;
	public static Button b_calendario;
	public static Button b_alineacion;
	public static Button b_entrenamiento;
	public static Button b_verrival;
	public static Button b_mensajes;
	/**
	 * Both b_mensajes and this image button call centro_mensajes, so the message centre opens from
	 * either one; each handler disables only its own button.
	 */
	public static ImageButton b_abre_mensajes;
	public static Button b_jugar;
	public static Button b_fichar;
	public static Button b_vender;
	public static Button b_haceroferta;
	public static Button b_estadio;
	public static Button b_caja;
	public static Button b_manager;
	public static ImageButton b_guardar;
	
	public static TextView mTitulo;
	public static TextView mTemporada;
	public static TextView partido_casa;
	public static TextView partido_fuera;
	/**
	 * 1 when my team is the home side of the current fixture, 0 when away. calcula_enfrentamientos
	 * sets it for league rounds and the cup task sets it while processing my cup tie;
	 * calcula_ventas_tiendas and carga_vista_jugar read it, so shop income and the gate money
	 * shown follow the value set last.
	 */
	public static int casa;
	public static ImageView escudo_casa;
	public static ImageView escudo_fuera;
	private static TextView guardar_estado;
	
	/**
	 * Global team id of the player's club. It is compared against id_eq_global values and looked
	 * up with datosEquipo, never with datosEquipoIDequipo, which the league calendar uses for its
	 * own id_equipo values.
	 */
	public static int id_miequipo;
	/**
	 * Current league round. While jugando_copa is 1, rounds 6, 10, 15, 22, 28 and 34 are played as
	 * cup rounds; round 38 suppresses the missed-next-match messages and result lines for red
	 * cards; carga_vista_jugar increments it after each league round and stops refreshing the
	 * fixture once it reaches 39.
	 */
	public static int indice_jornada;
	public static int indice_temporada;
	/**
	 * 1 while the club takes part in the cup, 0 otherwise. It selects the cup title in inicio and
	 * the cup task on Play, keeps cup goals out of the scorer stubs, and limits cards to clubs
	 * still in the cup.
	 */
	public static int jugando_copa;
	/**
	 * Global id of the opponent in the current fixture, used by verrival, by the cup task to
	 * choose which ties get named scorers, and by the yellow-card step to credit rival bookings to
	 * goleadores_rival.
	 */
	public static int mirival_idglobal;
	/**
	 * Weeks left of stadium works. While it is above 0 every league round charges mi_gasto_obra,
	 * and when the countdown reaches 0 the improvement named by grado_obra is applied.
	 */
	public static int semanas_obras;
	public static float mi_gasto_obra;
	/**
	 * Code of the improvement in progress, matched against the Mejora constants below when the
	 * works end.
	 */
	public static int grado_obra;
	public static int fase_copa;
	/**
	 * Fixtures of indice_jornada as loaded by calcula_enfrentamientos. The league task iterates
	 * this list, so it must hold the round being played before that task starts.
	 */
	private static List<Enfrentamiento> calendario = new ArrayList<Enfrentamiento>();
	
	/**
	 * Values that grado_obra can hold: 10 to 13 add capacity to the four stands (8000 for west and
	 * east, 4000 for north and south), 14 to 17 add 1000 to one corner each, and 18 adds one shop.
	 */
	private final int MejoraGradaOeste = 10;
	private final int MejoraGradaNorte = 11;
	private final int MejoraGradaEste = 12;
	private final int MejoraGradaSur = 13;
	private final int MejoraEsquina1 = 14;
	private final int MejoraEsquina2 = 15;
	private final int MejoraEsquina3 = 16;
	private final int MejoraEsquina4 = 17;
	private final int MejoraTiendas = 18;
	
	/**
	 * id_equipo of the league opponent as read from the calendar, resolved later with
	 * datosEquipoIDequipo.
	 */
	private static int rival;
	/**
	 * Score of the last match passed to calcula_resultado, home then away, each from 0 to 6 goals.
	 * The tasks copy them into the fixture right after the call because the next fixture
	 * overwrites them.
	 */
	private int resul1;
	private int resul2;
	/**
	 * Round news log. Every entry starts with " - ", and the dialog views replace that prefix with
	 * a line break so each entry sits on its own line. Play clears it, the round appends to it,
	 * and it is saved into the Manager row and passed to the message centre.
	 */
	public static String msg = new String();
	
	private static TextView mensajes;
	
	/**
	 * Training cost charged on every league round. The league task charges the stored value and
	 * then recomputes it as players training x 500 x 2.5 x (6 - division), so the recomputed
	 * figure is what the next round charges.
	 */
	public static float coste_entrenamiento;
	/**
	 * Weekly credit repayment, charged each league round while semanas_credito is above 0; the
	 * league task counts semanas_credito down once per round.
	 */
	public static float coste_credito_semana;
	public static int semanas_credito;
	
	/**
	 * Scorer stubs gathered during league processing: each holds only a lineup slot and a team id.
	 * The league task passes the list to incrementa_gol_lista_jugadores and then clears it; cup
	 * matches add nothing to it.
	 */
	private List<Jugador> lista_goleadores_modificados = new ArrayList<Jugador>();
	/**
	 * Result lines built while simulating, for my team and for my rival. In this file the
	 * JugadorResultado flags after the name are set to 1 for a goal, a red card, a double yellow
	 * and a yellow, in that order.
	 */
	public static List<JugadorResultado> goleadores_miequipo = new ArrayList<JugadorResultado>();
	public static List<JugadorResultado> goleadores_rival = new ArrayList<JugadorResultado>();
	/**
	 * Gate figures of my match in the last processed round; carga_vista_jugar shows mis_ingresos
	 * at home and ingresos_rival away, together with mi_asistencia.
	 */
	private float mi_asistencia;
	/**
	 * Snapshot of my club taken in the league task before finished works raise the capacity, so
	 * the result screen shows the capacity the match was played with.
	 */
	public Equipo equipo_antes_remodelacion;
	private float ingresos_rival;
	private float mis_ingresos;
	private float mi_gasto_fichas;
	
	/**
	 * Becomes 1 once the low-storage toast has been shown, so the toast appears at most once while
	 * the process lives.
	 */
	private static int muestra_aviso=0;
	
	/**
	 * Progress dialog shared by both match tasks: onPreExecute creates it, the background steps
	 * update it through runOnUiThread and onPostExecute cancels it.
	 */
	private Dialog alert;
	public Context context;
	
	/**
	 * Single random source for every simulated outcome, seeded from System.nanoTime so runs
	 * differ.
	 */
	public Random rn = new Random(System.nanoTime());
	
	
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
	
		super.onCreate(icicle);
		
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.jornada_layout);
		context = this;
		
		
		
		mTemporada = (TextView)findViewById(R.id.temporada);
		mTitulo = (TextView)findViewById(R.id.titulo_jornada);
		partido_casa = (TextView)findViewById(R.id.partido_casa);
		partido_fuera = (TextView)findViewById(R.id.partido_fuera);
		guardar_estado = (TextView)findViewById(R.id.guardar_estado);
		escudo_casa = (ImageView)findViewById(R.id.escudo_casa);
		escudo_fuera = (ImageView)findViewById(R.id.escudo_fuera);
		mensajes = (TextView)findViewById(R.id.texto_mensajes);
		
		// Round state arrives in the intent extras; without extras the static fields keep whatever
		// an earlier instance left in them. msg may arrive null, which inicio replaces with a
		// space.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id_miequipo = extras.getInt("id_miequipo");
			indice_jornada = extras.getInt("indice_jornada");
			indice_temporada = extras.getInt("indice_temporada");
			semanas_obras = extras.getInt("semanas_obras");
			mi_gasto_obra = extras.getFloat("mi_gasto_obra");
			grado_obra = extras.getInt("grado_obra");
			coste_entrenamiento = extras.getFloat("coste_entrenamiento");
			msg = extras.getString("msg");
			jugando_copa = extras.getInt("jugando_copa");
			fase_copa = extras.getInt("fase_copa");
			semanas_credito = extras.getInt("semanas_credito");
			coste_credito_semana = extras.getFloat("coste_credito_semana");
			
		}
		
		// The background gradient uses the layout size stored in ActivityiClubManager, so those
		// fields must already be set.
		setGradient();
		
		
		b_salir = (Button)findViewById(R.id.button_salir);
		b_salir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Exit asks for confirmation. On yes the databases are closed,
				// DbHelperiClub.DB_NAME is reset to the name in the iClubManagerdb string and the
				// activity finishes, in that order.
				AlertDialog alertDialog = new AlertDialog.Builder (ActivityJornada.this).create();
				alertDialog.setTitle(getResources().getString(R.string.Salir));
				alertDialog.setMessage(getResources().getString(R.string.Estas_seguro));
				alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								
								GlobalMethods.cierra_bases_datos();
								
								DbHelperiClub.DB_NAME = getResources().getString(R.string.iClubManagerdb);
								
								finish();
								
							}
					}
				);
								
				// An empty listener for No lets the dialog close with nothing changed.
				alertDialog.setButton2("No", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
					}
				);
					       
				alertDialog.show();
						 
					}
		});
		
		b_clasificacion = (Button)findViewById(R.id.button_clasificacion);
		b_clasificacion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Each navigation button disables itself before opening its screen, so further
				// taps on it do nothing until it is enabled again.
				b_clasificacion.setEnabled(false);
				clasificacion();
			}
		});
		
		b_goleadores = (Button)findViewById(R.id.button_goleadores);
		b_goleadores.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_goleadores.setEnabled(false);
				goleadores();
			}
		});
		
		b_calendario = (Button)findViewById(R.id.button_calendario);
		b_calendario.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_calendario.setEnabled(false);
				calendario();
			}
		});
		
		b_alineacion = (Button)findViewById(R.id.button_alineacion);
		b_alineacion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_alineacion.setEnabled(false);
				alineacion();
			}
		});
		
		b_entrenamiento = (Button)findViewById(R.id.button_entrenamiento);
		b_entrenamiento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_entrenamiento.setEnabled(false);
				entrenamiento();
			}
		});
		
		b_verrival = (Button)findViewById(R.id.button_verrival);
		b_verrival.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_verrival.setEnabled(false);
				verrival();
			}
		});
		
		b_mensajes = (Button)findViewById(R.id.button_texto_mensajes);
		b_mensajes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_mensajes.setEnabled(false);
				centro_mensajes();
			}
		});
		
		b_abre_mensajes = (ImageButton)findViewById(R.id.image_abre_mensajes);
		b_abre_mensajes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_abre_mensajes.setEnabled(false);
				centro_mensajes();
			}
		});
		
		b_fichar = (Button)findViewById(R.id.button_comprar);
		b_fichar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_fichar.setEnabled(false);
				fichar();
			}
		});
		
		b_vender = (Button)findViewById(R.id.button_vender);
		b_vender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_vender.setEnabled(false);
				vender();
			}
		});
		
		b_haceroferta = (Button)findViewById(R.id.button_oferta);
		b_haceroferta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_haceroferta.setEnabled(false);
				haceroferta();
			}
		});
		
		b_estadio = (Button)findViewById(R.id.button_estadio);
		b_estadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_estadio.setEnabled(false);
				estadio();
			}
		});
		
		b_caja = (Button)findViewById(R.id.button_caja);
		b_caja.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_caja.setEnabled(false);
				caja();
			}
		});
		
		b_manager = (Button)findViewById(R.id.button_manager);
		b_manager.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				b_manager.setEnabled(false);
				manager();
			}
		});
		
		b_guardar = (ImageButton)findViewById(R.id.button_guardar);
		b_guardar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Manual save runs the same routine inicio runs automatically: the Manager row is
				// updated and the database file is copied.
				Guarda_partida_auto(context);
			}
		});
		
		b_jugar = (Button)findViewById(R.id.button_jugar);
		b_jugar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// If the lookup reports any injured player for my team, the user must confirm
				// before the round is played. Both paths then do the same: disable Play, clear msg
				// and start the cup task on cup rounds or the league task otherwise.
				if (GlobalMethods.jugadorDB.jugadores_lesionados_equipo(id_miequipo)>0)
				{
				AlertDialog alertDialog = new AlertDialog.Builder (ActivityJornada.this).create();
				alertDialog.setTitle(getResources().getString(R.string.Aviso));
				alertDialog.setMessage(getResources().getString(R.string.Tienes_jugadores_titulares_lesionados_o_sancionados_que_no_jugaran_el_partido));
				alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener(){
						      			@Override
						      			public void onClick(DialogInterface dialog, int which) {
						      				b_jugar.setEnabled(false);
						      				msg = "";
						      				// The cup replaces the league on rounds 6, 10, 15, 22,
						      				// 28 and 34, and only while jugando_copa is 1.
						      				if (jugando_copa == 1 && (indice_jornada == 6 || indice_jornada == 10 || indice_jornada == 15 || indice_jornada == 22 || indice_jornada == 28 || indice_jornada == 34 ))
											{
												new procesa_datos_partidos_copa().execute();
											}
											else
										    {
												new procesa_datos_partidos().execute();
										    }
						      			}
						    		});
					      
				alertDialog.setButton2("No", new DialogInterface.OnClickListener(){
								      			@Override
								      			public void onClick(DialogInterface dialog, int which) {
								      				
								      			}
						});
				       
				alertDialog.show();
					
				}
				else
				{
					// Clearing msg before processing means the news shown afterwards holds only
					// what this round appends.
					b_jugar.setEnabled(false);
					msg = "";
			    
					if (jugando_copa == 1 && (indice_jornada == 6 || indice_jornada == 10 || indice_jornada == 15 || indice_jornada == 22 || indice_jornada == 28 || indice_jornada == 34 ))
					{
						new procesa_datos_partidos_copa().execute();
					}
					else
					{
						new procesa_datos_partidos().execute();
					}
				}
			}

		});
		
		// inicio runs last because it writes to the views bound above and reads the extras loaded
		// earlier.
		inicio();
		
	}
	
	/**
	 * The back key is ignored, so the Exit button with its confirmation is the only way out of
	 * this screen.
	 */
	@Override  
	public void onBackPressed() {
		//Do Nothing  
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Capacity, ticket price and money are reread from storage on every resume, so values
		// changed on another screen appear when the user returns.
		Equipo eq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		
		TextView dato_aforo = (TextView)findViewById(R.id.dato_aforo);
		TextView dato_entradas = (TextView)findViewById(R.id.dato_entradas);
		TextView dato_dinero = (TextView)findViewById(R.id.dato_dinero);
		
		// No grouping and at most two decimals, so 2500000 shown in millions prints as 2.5.
		DecimalFormat dec = new DecimalFormat("#########.##");  
		
		dato_aforo.setText(String.format("%s", dec.format(eq.aforo)));
		dato_entradas.setText(String.format("%s \u20AC", dec.format(eq.precio_entrada)));
		
		// Beyond a million either way money shows in millions, otherwise in thousands: 2500000
		// gives "2.5m €", 750000 gives "750k €", -2000000 gives "-2m €", and exactly 1000000 gives
		// "1000k €" because the test is strict.
		if (eq.dinero>1000000 || eq.dinero<-1000000)
		{
			dato_dinero.setText(String.format("%sm \u20AC", dec.format(eq.dinero/1000000)));
		}
		else
		{
			dato_dinero.setText(String.format("%sk \u20AC", dec.format(eq.dinero/1000)));
		}
		
		
	}
	
	
	
	private void inicio()
	{
		
		// Only the first round of the first season builds the welcome line and seeds the transfer
		// list; every later start shows the msg carried in from the intent.
		if (indice_jornada == 1 && indice_temporada == 1)
		{
			Manager manager = GlobalMethods.managerDB.datosManager(1);
			Equipo eq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
			msg = String.format(" - %s, %s %s", manager.nombre, eq.nombre, getResources().getString(R.string.te_da_la_bienvenida_al_equipo));
			manda_mensajes(msg);
			
			// Seeding here gives round one the same market refresh that every processed round
			// later gets from the match tasks.
			calcula_jugadores_en_venta();
		}
		else
		{
			// A null msg is replaced with a space so later appends start from text; concatenating
			// onto null would begin the log with the word null.
			if (msg == null) msg = " ";
			manda_mensajes(msg);
			
			
		}
		
		mTemporada.setText(String.format("%s %d", getResources().getString(R.string.temporada), indice_temporada));
		
		// League rounds show the round number and load the fixture through
		// calcula_enfrentamientos; cup rounds look up my tie for fase_copa and fill the same views
		// here.
		if (jugando_copa == 0)
		{
			mTitulo.setText(String.format("%s %d", getResources().getString(R.string.Jornada), indice_jornada));
			
			calcula_enfrentamientos(context);
		}
		else
		{
			
			// Copa ties hold global team ids, so both sides are resolved with datosEquipo, unlike
			// league fixtures.
			Copa enf = GlobalMethods.copaDB.enfrentamiento_copa_equipo_fase(id_miequipo, fase_copa);
			
			String titulo_fase = new String();
			
			// Phases 1 to 6 run from first round to final; any other value leaves the title empty.
			switch (fase_copa) {
			case 1:
				titulo_fase = getResources().getString(R.string.Copa_1_Ronda);
				break;
				
			case 2:
				titulo_fase = getResources().getString(R.string.Copa_2_Ronda);
				break;
				
			case 3:
				titulo_fase = getResources().getString(R.string.Copa_Octavos);
				break;
				
			case 4:
				titulo_fase = getResources().getString(R.string.Copa_Cuartos);
				break;
				
			case 5:
				titulo_fase = getResources().getString(R.string.Copa_Semifinales);
				break;
				
			case 6:
				titulo_fase = getResources().getString(R.string.Copa_Final);
				break;
				
			default:
				break;
			}
			
			mTitulo.setText(titulo_fase);
			Equipo equip_1 = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_casa);
			Equipo equip_2 = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_fuera);
			partido_casa.setText(String.format("%s", equip_1.nombre));
			partido_fuera.setText(String.format("%s", equip_2.nombre));
			
			// The crest drawable is found by name, "escudo" followed by the team's crest number;
			// getIdentifier returns 0 when no such drawable exists, and the view then keeps its
			// current image.
			int imageID = getResources().getIdentifier("drawable/escudo"+equip_1.escudo, "drawable", getPackageName()); 
			if (imageID!=0) escudo_casa.setImageDrawable(getResources().getDrawable(imageID));
			int imageID2 = getResources().getIdentifier("drawable/escudo"+equip_2.escudo, "drawable", getPackageName()); 
			if (imageID2!=0) escudo_fuera.setImageDrawable(getResources().getDrawable(imageID2));
			
			// Whichever side is not my club becomes the rival; if neither check matches, the
			// previous rival id stays.
			if (equip_1.id_eq_global != id_miequipo)
			{
				mirival_idglobal = equip_1.id_eq_global;
			}
			if (equip_2.id_eq_global != id_miequipo)
			{
				mirival_idglobal = equip_2.id_eq_global;
			}
				
			
		}
		
		
		// The state is saved automatically every time this screen starts.
		Guarda_partida_auto(context);
		
		
	}
	
	/**
	 * Static so the background tasks can post the final news, always wrapped in runOnUiThread,
	 * since it sets a view and must run on the UI thread.
	 */
	public static void manda_mensajes(String txt)
	{
		mensajes.setText(txt);
	}
	
	/**
	 * Refreshes the transfer market of other clubs in three passes, each saved as one batch:
	 * roughly half of the players already listed are taken off, 4 to 25 new ones are listed, and 0
	 * to 3 youth players are listed.
	 */
	private void calcula_jugadores_en_venta()
	{
		int minimum;
		int max;
		int decide;
		
		List<Jugador> lista_jugadores_modificados = new ArrayList<Jugador>();
		
		//** Jugadores ya en venta que eliminar de la lista **//
		List<Jugador> jug_en_venta = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados_por_demarcacion_excepto_equipo(id_miequipo);
		
		
		Iterator<Jugador> iter = jug_en_venta.iterator();
		while (iter.hasNext()) {
			
			Jugador aux = iter.next();
			
			minimum = 0;
			// nextInt(2) yields 0 or 1, so each listed player has an even chance of being taken
			// off.
			decide = rn.nextInt((1 - minimum) + 1) + minimum;
			if (decide == 0 )
			{
				//se quita de la lista de jugadores en venta
				aux.en_venta = 0;
				lista_jugadores_modificados.add(aux);
			}
			
			
		}
		
		// The same list object is reused by the next pass; clearing it after each save keeps a
		// pass from saving the previous pass's players again.
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(lista_jugadores_modificados);
		
		if (lista_jugadores_modificados.size()>0) lista_jugadores_modificados.clear();
		
		
		//** Jugadores que añadir a la lista de jugadores en venta **//
		minimum = 4;
		// nextInt(22) gives 0 to 21, plus 4, so 4 to 25 players are requested; the lookup may
		// return fewer.
		int range = 21 + 1;
		max = rn.nextInt(range) + minimum; 
		List<Jugador> jug_no_en_venta = GlobalMethods.jugadorDB.jugadores_lista_no_en_venta_excepto_equipo(id_miequipo, max);
		
		
		Iterator<Jugador> iter2 = jug_no_en_venta.iterator();
		while (iter2.hasNext()) {
			
			Jugador aux = iter2.next();
			// The id check keeps my own players out of this pass even if the lookup returned one.
			if (aux != null && aux.id_equipo!=id_miequipo)
			{
				//ponemos jugador en venta
				aux.en_venta = 1;
				lista_jugadores_modificados.add(aux);
			}
		}
		
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(lista_jugadores_modificados);
		
		if (lista_jugadores_modificados.size()>0) lista_jugadores_modificados.clear();
		if (jug_no_en_venta.size()>0) jug_no_en_venta.clear();
		
		
		
		//** Jugadores juveniles que poner en venta **//
		minimum = 0;
		// nextInt(4) gives 0 to 3 youth players to put up for sale.
		range = 3 + 1;
		int num = rn.nextInt(range) + minimum;
		List<Jugador> lista_juveniles = GlobalMethods.jugadorDB.jugadores_juveniles(num);
		
		
		Iterator<Jugador> iter3 = lista_juveniles.iterator();
		while (iter3.hasNext()) {
			
			Jugador aux = iter3.next();
			if (aux != null)
			{
				//ponemos jugador en venta
				aux.en_venta = 1;
				lista_jugadores_modificados.add(aux);
			}
				
			
		}
		
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(lista_jugadores_modificados);
		
		
		
	}
	
	
	/**
	 * Loads the league fixtures of indice_jornada into calendario, finds my fixture to set casa,
	 * rival and mirival_idglobal, and shows both names and crests with the home side first. It
	 * takes a Context because it is static and still needs resources.
	 */
	public static void calcula_enfrentamientos(Context c)
	{
		
		calendario = GlobalMethods.calendarioDB.lista_enfrentamientos(indice_jornada);
		
		Equipo mieq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		// Calendar fixtures use id_equipo values, so my club's id_equipo is read from its record
		// before the lookup.
		Enfrentamiento enf = GlobalMethods.calendarioDB.enfrentamiento_equipo(mieq.id_equipo, indice_jornada);
		// If my club appears on neither side, casa and rival keep their previous values.
		if (enf.id_eq_casa == mieq.id_equipo)
		{
			casa = 1;
			rival = enf.id_eq_fuera;
		}
		else if (enf.id_eq_fuera == mieq.id_equipo)
		{
			casa = 0;
			rival = enf.id_eq_casa;
		}
	
		Equipo eq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		// The rival is resolved by id_equipo and its global id is stored for the rival screen and
		// the match tasks.
		Equipo eq_rival = GlobalMethods.equipoDB.datosEquipoIDequipo(rival);
		mirival_idglobal = eq_rival.id_eq_global;
		
		if (casa == 1)
		{
			partido_casa.setText(String.format("%s", eq.nombre));
			partido_fuera.setText(String.format("%s", eq_rival.nombre));
			
			int imageID = c.getResources().getIdentifier("drawable/escudo"+eq.escudo, "drawable", c.getPackageName()); 
			if (imageID!=0) escudo_casa.setImageDrawable(c.getResources().getDrawable(imageID));
			int imageID2 = c.getResources().getIdentifier("drawable/escudo"+eq_rival.escudo, "drawable", c.getPackageName()); 
			if (imageID2!=0) escudo_fuera.setImageDrawable(c.getResources().getDrawable(imageID2));
		}
		else
		{
			partido_casa.setText(String.format("%s", eq_rival.nombre));
			partido_fuera.setText(String.format("%s", eq.nombre));
			
			int imageID = c.getResources().getIdentifier("drawable/escudo"+eq_rival.escudo, "drawable", c.getPackageName()); 
			if (imageID!=0) escudo_casa.setImageDrawable(c.getResources().getDrawable(imageID));
			int imageID2 = c.getResources().getIdentifier("drawable/escudo"+eq.escudo, "drawable", c.getPackageName()); 
			if (imageID2!=0) escudo_fuera.setImageDrawable(c.getResources().getDrawable(imageID2));
		}
		
	}
	
	/**
	 * Writes the round state held in static fields into Manager row 1, then copies the live
	 * database file to a sibling with "_guardada" before ".db", so a file named partida.db is
	 * saved as partida_guardada.db. The old copy is deleted first. It stamps the save time on
	 * screen, warns once per process when less than 7 MB is free, and returns 0 on every path.
	 */
	public static int Guarda_partida_auto(Context c)
	{
		
		Manager manager = GlobalMethods.managerDB.datosManager(1);
		
		manager.id_equipo_global = id_miequipo;
		manager.jugando_copa = jugando_copa;
		manager.fase_copa = fase_copa;
		manager.indice_jornada = indice_jornada;
		manager.semanas_obras = semanas_obras;
		manager.grado_obra = grado_obra;
		manager.mi_gasto_obra = mi_gasto_obra;
		manager.coste_entrenamiento = coste_entrenamiento;
		manager.mensajes = msg;
		manager.indice_temporada = indice_temporada;
		manager.semanas_credito = semanas_credito;
		manager.coste_credito_semana = coste_credito_semana;

		// The Manager row is updated before the copy, so the copied file already holds this state.
		GlobalMethods.managerDB.actualizaManager(manager);


		int resultado = 0;

		String nombre_partida = DbHelperiClub.DB_NAME;

		// replace changes every ".db" in the name; deleteDatabase removes the previous save before
		// the new copy is written.
		c.deleteDatabase(nombre_partida.replace(".db", "_guardada.db"));

		String carpeta_destino=DbHelperiClub.DB_PATH;
        String carpeta_origen=DbHelperiClub.DB_PATH;
        String archivo_origen = nombre_partida;
        String archivo_destino = nombre_partida.replace(".db", "_guardada.db");


        // Source and target share DbHelperiClub.DB_PATH; only the file names differ.
        CopiaArchivo(carpeta_origen, carpeta_destino, archivo_origen, archivo_destino);

        Calendar ahora = Calendar.getInstance();

        // Only the time of day is shown, in 24-hour form such as 18:05:42.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = df.format(ahora.getTime());

        guardar_estado.setText(String.format("%s (%s)", c.getResources().getString(R.string.Guardado), formattedDate));

        // FreeMemory returns whole megabytes, so anything under 7 shows the toast, and
        // muestra_aviso keeps it to one showing.
        if (FreeMemory() < 7 && muestra_aviso == 0)
		{
			Toast.makeText(c, R.string.memoria_insuficiente, Toast.LENGTH_SHORT).show();

			muestra_aviso = 1;
		}
        
        return resultado;
        
	}
	
	/**
	 * Free space of the data partition in whole megabytes, rounded down.
	 */
	private static long FreeMemory() 
	{
	
	// Get the available free space in the data directory, in MB
		StatFs stat_fs = new StatFs(Environment.getDataDirectory().getAbsolutePath());

		// Both factors are widened to long before multiplying, so large partitions do not overflow
		// int. For example 3000 free blocks of 4096 bytes make 12288000 bytes, which divide by
		// 1048576 to 11.
		return (long)stat_fs.getAvailableBlocks()  *(long)stat_fs.getBlockSize()/(1024*1024);
	}
	
	/**
	 * Copies one file byte for byte. Paths are built by plain concatenation, so each folder must
	 * end with a separator. Any exception is logged under "error copia" and the copy stops there.
	 */
	public static void CopiaArchivo(String carpeta_origen, String carpeta_destino, String archivo_origen, String archivo_destino){
        try
        {
            //FLUJO DE DATOS DE LECTURA
            InputStream in = new FileInputStream(carpeta_origen + archivo_origen);
            
            //FLUJO DE DATOS DE ESCRITURA
            OutputStream out = new FileOutputStream(carpeta_destino + archivo_destino);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            
        }
        catch (Exception e)
        {
            Log.e("error copia",e.getMessage());
        }
      }
	
	/**
	 * Reads up to 1024 bytes at a time and writes exactly the number read, until read returns -1
	 * at the end of the stream.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
	    
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	
	
	/**
	 * Simulates one match and leaves the score in resul1 and resul2. A random base of 0 to 20,
	 * plus 1 for the home side, is shifted by a quarter of the gap in team averages and by
	 * randomised tactical edges, then mapped to goals.
	 */
	private void calcula_resultado(Equipo equipo1, Equipo equipo2)
	{
		
		
		int eq1_id_global = equipo1.id_eq_global;
		int eq2_id_global = equipo2.id_eq_global;
		
		
		int equipo_mejor = 1;
		// Positive when the home side has the higher average. equipo_mejor becomes 1 for home
		// better, 2 for away better and 0 for equal, and the difference is kept as an absolute
		// value.
		int diferencia_medias = GlobalMethods.jugadorDB.calcula_media_real(eq1_id_global) - GlobalMethods.jugadorDB.calcula_media_real(eq2_id_global);
		
		if (diferencia_medias < 0)
		{
			diferencia_medias = -diferencia_medias;
			equipo_mejor = 2;
		}
		else if (diferencia_medias == 0)
		{
			equipo_mejor = 0;
		}
		
		// Only a quarter of the gap counts: a gap of 10 gives 5 and then 2, and any gap under 4
		// gives 0, which sends the match to the even branch below.
		int mitad_diferencia_medias = diferencia_medias / 2;
		int cuarto_diferencia_medias = mitad_diferencia_medias / 2;
		
		String tactica = equipo1.tactica;
		// Tactics are strings such as "4-4-2", read as defenders, midfielders and forwards; each
		// part must be an integer or parseInt throws.
		String[] valores = tactica.split("-");
		int del_1 = Integer.parseInt(valores[2]);
		int med_1 = Integer.parseInt(valores[1]);
		int def_1 = Integer.parseInt(valores[0]);
		
		tactica = equipo2.tactica;
		valores = tactica.split("-");
		int del_2 = Integer.parseInt(valores[2]);
		int med_2 = Integer.parseInt(valores[1]);
		int def_2 = Integer.parseInt(valores[0]);
		
		// Each side's edge in a line is twice its extra players there, never negative: home 5-3-2
		// against away 4-4-2 gives home 2 in defence and away 2 in midfield.
		int dif_def1 = (def_1 - def_2)*2;
		int dif_med1 = (med_1 - med_2)*2;
		int dif_del1 = (del_1 - del_2)*2;
		
		int dif_def2 = (def_2 - def_1)*2;
		int dif_med2 = (med_2 - med_1)*2;
		int dif_del2 = (del_2 - del_1)*2;
		
		if (dif_def1 < 0) dif_def1=0;
		if (dif_med1 < 0) dif_med1=0;
		if (dif_del1 < 0) dif_del1=0;
		if (dif_def2 < 0) dif_def2=0;
		if (dif_med2 < 0) dif_med2=0;
		if (dif_del2 < 0) dif_del2=0;
		
		int aleat_del_1;
		int aleat_med_1;
		int aleat_def_1;
		int aleat_del_2;
		int aleat_med_2;
		int aleat_def_2;
		
		// Each edge becomes a random bonus from 0 to the edge; the +1 keeps the bound valid when
		// the edge is 0, since nextInt needs a positive bound.
		aleat_del_1 = rn.nextInt(dif_del1+1);
		aleat_med_1 = rn.nextInt(dif_med1+1);
		aleat_def_1 = rn.nextInt(dif_def1+1);
		
		aleat_del_2 = rn.nextInt(dif_del2+1);
		aleat_med_2 = rn.nextInt(dif_med2+1);
		aleat_def_2 = rn.nextInt(dif_def2+1);
		
		
		// The better side gains the quarter gap plus 0 to quarter-1 more, the other side loses the
		// same kind of amount; own forward and midfield bonuses add, the opponent's defence and
		// midfield bonuses subtract. Averages 80 and 70 give a quarter gap of 2, so home gets +2
		// or +3 and away -2 or -3.
		if (equipo_mejor == 1 && cuarto_diferencia_medias > 0)
		{
			resul1 = 0 + rn.nextInt((20-0)+1) + 1 + cuarto_diferencia_medias + rn.nextInt(cuarto_diferencia_medias) + aleat_del_1 - aleat_def_2 + aleat_med_1 - aleat_med_2;
			resul2 = 0 + rn.nextInt((20-0)+1) + 0 - cuarto_diferencia_medias - rn.nextInt(cuarto_diferencia_medias) + aleat_del_2 - aleat_def_1 + aleat_med_2 - aleat_med_1;
		}
		else if (equipo_mejor == 2 && cuarto_diferencia_medias > 0)
		{
			resul1 = 0 + rn.nextInt((20-0)+1) + 1 - cuarto_diferencia_medias - rn.nextInt(cuarto_diferencia_medias) + aleat_del_1 - aleat_def_2 + aleat_med_1 - aleat_med_2;
			resul2 = 0 + rn.nextInt((20-0)+1) + 0 + cuarto_diferencia_medias + rn.nextInt(cuarto_diferencia_medias) + aleat_del_2 - aleat_def_1 + aleat_med_2 - aleat_med_1;
		}
		else
		{
			resul1 = 0 + rn.nextInt((20-0)+1) + 1 + aleat_del_1 - aleat_def_2 + aleat_med_1 - aleat_med_2;
			resul2 = 0 + rn.nextInt((20-0)+1) + 0 + aleat_del_2 - aleat_def_1 + aleat_med_2 - aleat_med_1;
		}
		
		// Raw totals map to goals: up to 7 is 0, 8 to 13 is 1, 14 to 17 is 2, 18 to 19 is 3, 20 to
		// 22 is 4, 23 to 25 is 5 and above 25 is 6. A raw 15 becomes 2 goals, and negative totals
		// give 0.
		if (resul1 <= 7)
		{
			resul1 = 0;
		}
		else if (resul1 > 7 && resul1 <= 13)
		{
			resul1 = 1;
		}
		else if (resul1 > 13 && resul1 <= 17)
		{
			resul1 = 2;
		}
		else if (resul1 > 17 && resul1 <= 19)
		{
			resul1 = 3;
		}
		else if (resul1 > 19 && resul1 <= 22)
		{
			resul1 = 4;
		}
		else if (resul1 > 22 && resul1 <= 25)
		{
			resul1 = 5;
		}
		else if (resul1 > 25)
		{
			resul1 = 6;
		}
		// The away total goes through the same mapping.
		if (resul2 <= 7)
		{
			resul2 = 0;
		}
		else if (resul2 > 7 && resul2 <= 13)
		{
			resul2 = 1;
		}
		else if (resul2 > 13 && resul2 <= 17)
		{
			resul2 = 2;
		}
		else if (resul2 > 17 && resul2 <= 19)
		{
			resul2 = 3;
		}
		else if (resul2 > 19 && resul2 <= 22)
		{
			resul2 = 4;
		}
		else if (resul2 > 22 && resul2 <= 25)
		{
			resul2 = 5;
		}
		else if (resul2 > 25)
		{
			resul2 = 6;
		}
		
		
		
	}
	
	/**
	 * Picks a lineup slot for each goal scored by eq, with odds that depend on how many forwards
	 * the tactic fields. In league rounds each goal adds a stub to lista_goleadores_modificados;
	 * for my club, or for my rival when es_mi_rival is 1, the slot is turned into a named
	 * JugadorResultado.
	 */
	private void calcula_goleadores(Equipo eq, int goals, int es_mi_rival)
	{
		//GOLEADORES
		int val;
		
		String tactica = eq.tactica;
		String[] valores = tactica.split("-");
		int delanteros = Integer.parseInt(valores[2]);
		int medios = Integer.parseInt(valores[1]);
		int defensas = Integer.parseInt(valores[0]);
		
		int num_jug;
		for(int i=0; i < goals; i++)
		{
			// val is 0 to 9 and is split into forward, midfield and defence bands.
			val = rn.nextInt(10);
			num_jug = 0;
			// The forward share grows with the forwards fielded: 3, 4 or 5 values out of 10 for
			// one, two or more forwards; midfield takes the rest up to 8, and a 9 (one in ten)
			// goes to a defender. With 4-4-2 a forward goal lands on slot 9 or 10, a midfield goal
			// on 5 to 8 and a defender goal on 1 to 4.
			if (delanteros==1)
			{
				//calculo goleador
				if (val >= 0 && val <= 2)
				{
					num_jug = 0 + defensas + medios + 1 + rn.nextInt((10 - defensas - medios) - 0);
				}
				else if (val > 2 && val <= 8)
				{
					num_jug = 0 + defensas + 1 + rn.nextInt((10 - delanteros - medios) - 0);
				}
				else if (val > 8)
				{
					num_jug = 0 + rn.nextInt((10 - delanteros - medios) - 0) + 1;
				}
			}
			else if (delanteros==2)
			{
				//calculo goleador
				if (val >= 0 && val <= 3)
				{
					num_jug = 0 + defensas + medios + 1 + rn.nextInt((10 - defensas - medios) - 0);
				}
				else if (val > 3 && val <= 8)
				{
					num_jug = 0 + defensas + 1 + rn.nextInt((10 - delanteros - medios) - 0);
				}
				else if (val > 8)
				{
					num_jug = 0 + rn.nextInt((10 - delanteros - medios) - 0) + 1;
				}
			}
			else
			{
				//calculo goleador
				if (val >= 0 && val <= 4)
				{
					num_jug = 0 + defensas + medios + 1 + rn.nextInt((10 - defensas - medios) - 0);
				}
				else if (val > 4 && val <= 8)
				{
					num_jug = 0 + defensas + 1 + rn.nextInt((10 - delanteros - medios) - 0);
				}
				else if (val > 8)
				{
					num_jug = 0 + rn.nextInt((10 - delanteros - medios) - 0) + 1;
				}
			}
			
			// Only league goals get stubs, so cup goals never reach the stored scorer totals
			// through this list.
			if (jugando_copa==0)
			{
				Jugador jug = new Jugador();
				jug.id_alineacion = num_jug;
				jug.id_equipo = eq.id_eq_global;
				lista_goleadores_modificados.add(jug);
			}
			
			// Slots index the list from plantilla_ordenada, whose order follows the id_alineacion
			// values revisa_equipos assigns.
			if (eq.id_eq_global == id_miequipo)
			{
				//** ASIGNA goleador a mi equipo **//
				List<Jugador> plantilla_ordenada = GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
				Jugador jug = plantilla_ordenada.get(num_jug);
				if (jug != null)
				{
					// A scorer must be fit and free to play: no injury, no red, no double yellow
					// and fewer than 5 yellows.
					if (jug.lesion == 0 && jug.roja == 0 && jug.doble_amarilla==0 && jug.amarilla < 5)
					{
						JugadorResultado jug_res = new JugadorResultado(jug.nombre, 1, 0, 0, 0, 0);
						goleadores_miequipo.add(jug_res);
					}
					else
					{
						// An ineligible pick does not count: i steps back so the goal is drawn
						// again, and in league rounds its stub is removed so stored totals match.
						i--;
						if (jugando_copa==0) lista_goleadores_modificados.remove(lista_goleadores_modificados.size() - 1);
					}
				}
			}
			
			
			// Callers pass 1 when the opposing side is my club, so in this branch eq is my rival.
			if (es_mi_rival == 1)
			{
				//** ASIGNA goleador al rival de mi equipo **//
				List<Jugador> plantilla_ordenada = GlobalMethods.jugadorDB.plantilla_ordenada(eq.id_eq_global);
				Jugador	jug = plantilla_ordenada.get(num_jug);
				if (jug != null)
				{
					if (jug.lesion==0 && jug.roja==0 && jug.doble_amarilla==0 && jug.amarilla < 5)
					{
						JugadorResultado jug_res = new JugadorResultado(jug.nombre, 1, 0, 0, 0, 0);
						goleadores_rival.add(jug_res);
					}
					else
					{
						i--;
						if (jugando_copa==0) lista_goleadores_modificados.remove(lista_goleadores_modificados.size() - 1);
					}
				}
			}
			
		}
			
	}
	
	/**
	 * Income from one product of my shops for this round; num_prod picks the price (1 shirts, 2
	 * balls, 3 scarves, 4 flags). Units start from a table-position band, scale with capacity,
	 * lose a share that grows with price and division, multiply by 1000 and the number of shops,
	 * then yield income cut to 0.75 away from home.
	 */
	private VentasObjeto calcula_ventas_tiendas(Equipo equipo, int num_prod, int juega_casa)
	{
		float precio = 0;
		
		
		switch (num_prod) {
		case 1:
			precio = equipo.precio_camiseta;
			break;
			
		case 2:
			precio = equipo.precio_balon;
			break;
			
		case 3:
			precio = equipo.precio_bufanda;
			break;
			
		case 4:
			precio = equipo.precio_bandera;
			break;


		default:
			break;
		}
		
		int unidades_vendidas = 0;
		
		int posicion = equipo.posicion;

		// Position bands: top 5 sell 5 to 12, 6 to 10 sell 3 to 8, 11 to 15 sell 1 to 5, 16 to 20
		// sell 0 to 3; a position beyond 20 leaves 0.
		if (posicion <= 5)
		{
			unidades_vendidas = 0 + rn.nextInt((12-5)+1) + 5;
		}
		else if (posicion <= 10 && posicion > 5)
		{
			unidades_vendidas = 0 + rn.nextInt((8-3)+1) + 3;
		}
		else if (posicion <= 15 && posicion > 10)
		{
			unidades_vendidas = 0 + rn.nextInt((5-1)+1) + 1;
		}
		else if (posicion <= 20 && posicion > 15)
		{
			unidades_vendidas = 0 + rn.nextInt((3-0)+1) + 0;
		}

		// Scales by capacity in thousands, three quarters of it, over 12. Capacity 20000 with 12
		// units drawn gives 20 x 3/4 x 12 / 12 = 15.
		unidades_vendidas = (int)((equipo.aforo/1000)*3/4*unidades_vendidas/12);
		
		// Price penalty: with division 2, price 40 and the 15 units above, 8 x (40/4) x 15 x 1000
		// / 850 truncates to 1411.
		int reduccion = (int)((equipo.division*4)*(precio/(6-equipo.division))*unidades_vendidas*1000/((10.5-equipo.division)*100));
	
		
		// 15 units x 1000 x one shop is 15000, minus the 1411 penalty leaves 13589.
		unidades_vendidas = unidades_vendidas * 1000 * equipo.tiendas;
		unidades_vendidas = unidades_vendidas - reduccion;
		
		
		
		float ingreso;
		float indice = precio + equipo.division;
		float indice_juega_casa;
		
		// Away rounds earn three quarters of what the same sales earn at home.
		if (juega_casa==1) indice_juega_casa = 1; else indice_juega_casa = 0.75f;
		
		
		
		// Continuing at home: 0.6 x (4 x 13589 x 40 / (40 + 2)) is about 31060; the (6 - division)
		// factor makes a higher division number earn less. Negative income is clamped to 0.
		ingreso = (float)(0.6*((6 - equipo.division)*unidades_vendidas*precio*indice_juega_casa/indice));
		
		if (ingreso < 0) ingreso = 0;
		
		
		// Units reported are income over unit price, truncated: 31060 / 40 gives 776.
		int unidades_reales = (int)(ingreso/precio);
		
		
		VentasObjeto ventas = new VentasObjeto();
		ventas.ingresos = ingreso;
		ventas.unidades = unidades_reales;
		
		return ventas;
		
	}
	
	
	/**
	 * Spectators for a match at the stadium of id_eq_casa_global. Fill is counted in tenths: my
	 * club at home gets a range by table position, with round 1 treated as first place; other home
	 * clubs get 4 to 10. A gap in averages above 8 moves fill by one tenth, and a price penalty is
	 * then subtracted.
	 */
	private float calcula_asistencia(double aforo, float precio, int dif_medias, int division, int id_eq_casa_global)
	{
		
		
			int lleno = 0;
			int posicion;
			
			if (id_eq_casa_global == id_miequipo)
			{
				Equipo equipo = GlobalMethods.equipoDB.datosEquipo(id_eq_casa_global);
				posicion = equipo.posicion;
				
				if (indice_jornada == 1) posicion = 1;
				
				// Bands for my home games: positions 1 to 5 give 8 to 10 tenths, 6 to 10 give 7 to
				// 9, 11 to 15 give 4 to 7, 16 to 20 give 3 to 6; a position beyond 20 leaves 0,
				// raised to 1 by the clamp below.
				if (posicion <= 5)
				{
					lleno = 0 + rn.nextInt((10-8)+1) + 8;
				}
				else if (posicion <= 10 && posicion > 5)
				{
					lleno = 0 + rn.nextInt((9-7)+1) + 7;
				}
				else if (posicion <= 15 && posicion > 10)
				{
					lleno = 0 + rn.nextInt((7-4)+1) + 4;
				}
				else if (posicion <= 20 && posicion > 15)
				{
					lleno = 0 + rn.nextInt((6-3)+1) + 3;
				}
			}
			else
			{
				lleno = 0 + rn.nextInt((10-4)+1) + 4;
			}
			
			// dif_medias is home average minus away: above 8 it removes a tenth, below -8 it adds
			// one, and fill is then kept between 1 and 10.
			if (dif_medias > 8) lleno = lleno - 1;
			if (-dif_medias > 8) lleno = lleno + 1;
			
			if (lleno < 1) lleno = 1;
			if (lleno > 10) lleno = 10;
			
			// Capacity 20000 at 8 tenths gives 16000; division 2 and price 30 give a penalty of 10
			// x 7.5 x 16000 / 850, truncated to 1411, leaving 14589.
			int asistencia = (int)(lleno*aforo/10);
			int reduccion = (int)((division*5)*(precio/(6-division))*asistencia/((10.5-division)*100));
			
			asistencia = asistencia - reduccion;
			
			// A penalty that wipes out the crowd leaves a floor of 100 spectators.
			if (asistencia <= 0) asistencia = 100;
						
			
			return asistencia;
		
	
	}
	
	/**
	 * Lowers remaining injury weeks first, then injures random players: 5 to 25 draws from the
	 * candidate list, each player at most once, for 1 to 6 weeks, skipping clubs that already have
	 * 5 or more injured. My players get a news line, and all new injuries are saved in one batch
	 * at the end.
	 */
	private void calcula_jugadores_lesionados()
	{
		// ** Decrementamos semanas lesionados ** //
		GlobalMethods.jugadorDB.decrementa_semanas_lesionados();

		List<Jugador> lista_jugadores_lesionados = new ArrayList<Jugador>();
		List<Integer> lista_id_jugador_lesionados = new ArrayList<Integer>();
		
		//** jugadores que se van a lesionar **//
		int minimum = 1;
		int range = 4 + 1;
		int max = rn.nextInt(range) + minimum; 
		
		//** Jugador lesionado **//
		Jugador aux;
		List<Jugador> lista_jugadores = GlobalMethods.jugadorDB.carga_lista_todos_jugadores_para_lesion();
		int aleatorio;
		
		// Draws can repeat a player; the id list turns repeats into skips, so fewer than max*5
		// players may be hurt.
		for (int i=0; i < max*5; i++)
		{
			aleatorio = rn.nextInt(lista_jugadores.size());
			aux = lista_jugadores.get(aleatorio);
			
			if (aux != null && !lista_id_jugador_lesionados.contains(aux.id_jugador))
			{
				// The count is read from storage, and injuries chosen earlier in this loop are
				// saved only after it, so they are not part of this count.
				int jug_lesionados = GlobalMethods.jugadorDB.total_jugadores_lesionados_equipo(aux.id_equipo);
				if (jug_lesionados < 5)
				{
					// nextInt(6)+1 gives an injury of 1 to 6 weeks.
					aux.lesion = (0 + rn.nextInt((6-1)+1) + 1 );
					
					if (aux.id_equipo == id_miequipo)
					{
						String message = new String();
						
						if (Locale.getDefault().getLanguage().equals("es"))
						{
							// Messages are built in Spanish when the device language is "es" and
							// in English otherwise; the same rule holds for every message in this
							// file.
							message = String.format(" - %s se ha lesionado para %d semana/s", aux.nombre, aux.lesion);
						}
						else
						{
							message = String.format(" - %s has been injured for %d week/s", aux.nombre, aux.lesion);
						}
						
						msg = msg + message;
					}
					
					lista_jugadores_lesionados.add(aux);
				
					lista_id_jugador_lesionados.add(aux.id_jugador);
				}
			
				
			}
			
		}
		
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_lesionados(lista_jugadores_lesionados);
		
			
	}
	
	/**
	 * Clears earlier cards, then hands out red cards, double yellows and single yellows from
	 * freshly loaded candidate lists; the shared id list lets each player be sanctioned at most
	 * once per call. In cup rounds only players of clubs whose copa value is 1 qualify. Everything
	 * is saved in one batch at the end.
	 */
	private void calcula_jugadores_sancionados()
	{
		GlobalMethods.jugadorDB.limpia_tarjetas();
		
		List<Jugador> lista_jugadores_sancionados = new ArrayList<Jugador>();
		List<Integer> lista_id_jugador_sancionados = new ArrayList<Integer>();
		
		//** jugadores que serán expulsados **//
		int minimum = 0;
		int range = 6 + 1;
		// 0 to 6, times five draws, gives up to 30 red-card attempts.
		int max = rn.nextInt(range) + minimum; 
		
		//** Jugador sancionado **//
		Jugador aux;
		List<Jugador> lista_jugadores = GlobalMethods.jugadorDB.carga_lista_todos_jugadores_para_sancion();
		int aleatorio;
		
		//** tarjeta roja y lista de jugadores sancionados **//
		for (int i=0; i < max*5; i++)
		{
			
			aleatorio = rn.nextInt(lista_jugadores.size());
			aux = lista_jugadores.get(aleatorio);
			
			int copa = 1;
			// The cup task sets a losing club's copa to 0, so in cup rounds this check limits
			// cards to clubs still in the cup.
			if (jugando_copa == 1 && aux != null)
			{
				copa = GlobalMethods.equipoDB.copa_por_id_global(aux.id_equipo);
			}
			
			if (aux != null && copa == 1 && !lista_id_jugador_sancionados.contains(aux.id_jugador))
			{
				
				aux.roja = 1;
				
				// In round 38 a red card for my player adds neither a result line nor a
				// missed-match message.
				if (aux.id_equipo == id_miequipo && indice_jornada != 38) 
				{
					JugadorResultado jug_res = new JugadorResultado(aux.nombre, 0, 1, 0, 0, 0);
					goleadores_miequipo.add(jug_res);
					
					String message = new String();
					
					if (Locale.getDefault().getLanguage().equals("es"))
					{
						message = String.format(" - %s tiene tarjeta roja y no jugará el próximo partido", aux.nombre);
					}
					else
					{
						message = String.format(" - %s has red card and will not play the next match", aux.nombre);
					}
					
					msg = msg + message;
				}
					
				
				lista_jugadores_sancionados.add(aux);
				
				lista_id_jugador_sancionados.add(aux.id_jugador);
				
				
			}
			
		}
		
		
		lista_jugadores.clear();
		// nextInt(4) gives 0 to 3, times five draws for double yellows; candidates are reloaded
		// for this pass.
		max = rn.nextInt(4);
		
		
		lista_jugadores = GlobalMethods.jugadorDB.carga_lista_todos_jugadores_para_sancion();
		//** doble tarjetas y lista de jugadores sancionados **//
		for (int i=0; i < max*5; i++)
		{
			
			aleatorio = rn.nextInt(lista_jugadores.size());
			aux = lista_jugadores.get(aleatorio);
			
			int copa = 1;
			if (jugando_copa == 1 && aux != null)
			{
				copa = GlobalMethods.equipoDB.copa_por_id_global(aux.id_equipo);
			}
			
			if (aux != null && copa == 1 && !lista_id_jugador_sancionados.contains(aux.id_jugador))
			{
				
				aux.doble_amarilla = 1;
				// A double yellow also adds 2 to the player's running yellow count.
				aux.amarilla = aux.amarilla + 2;
					

				if (aux.id_equipo == id_miequipo && indice_jornada != 38) 
				{
					JugadorResultado jug_res = new JugadorResultado(aux.nombre, 0, 0, 1, 0, 0);
					goleadores_miequipo.add(jug_res);
					
					String message = new String();
					
					if (Locale.getDefault().getLanguage().equals("es"))
					{
						message = String.format(" - %s tiene doble tarjeta amarilla y no jugará el próximo partido", aux.nombre);
					}
					else
					{
						message = String.format(" - %s has double yellow card and will not play the next match", aux.nombre);
					}
					
					msg = msg + message;
				}
				
				lista_jugadores_sancionados.add(aux);
				
				lista_id_jugador_sancionados.add(aux.id_jugador);
				
				
			}
			
		}
		
		lista_jugadores.clear();
		//** jugadores que se van a ver con una tarjeta amarilla **//
		minimum = 5;
		range = 25 + 1;
		// 5 to 30, times five, gives 25 to 150 yellow-card draws.
		max = rn.nextInt(range) + minimum;
		
		
		lista_jugadores = GlobalMethods.jugadorDB.carga_lista_todos_jugadores_para_sancion();
		//** tarjeta amarilla y lista de jugadores sancionados **//
		for (int i=0; i < max*5; i++)
		{
			
			aleatorio = rn.nextInt(lista_jugadores.size());
			aux = lista_jugadores.get(aleatorio);
			
			int copa = 1;
			if (jugando_copa == 1 && aux != null)
			{
				copa = GlobalMethods.equipoDB.copa_por_id_global(aux.id_equipo);
			}
			
			
			if (aux != null && copa == 1 && !lista_id_jugador_sancionados.contains(aux.id_jugador))
			{
				
				aux.amarilla = aux.amarilla + 1;
					
				// Single yellows add result lines for my club and my rival in every round,
				// including 38.
				if (aux.id_equipo == id_miequipo)
				{
					JugadorResultado jug_res = new JugadorResultado(aux.nombre, 0, 0, 0, 1, 0);
					goleadores_miequipo.add(jug_res);
				}
				else if (aux.id_equipo == mirival_idglobal)
				{
					JugadorResultado jug_res = new JugadorResultado(aux.nombre, 0, 0, 0, 1, 0);
					goleadores_rival.add(jug_res);
				}
					
				
				// A count of 5 or more triggers the accumulation message, the same limit
				// calcula_goleadores uses to refuse a scorer.
				if (aux.amarilla > 4 && aux.id_equipo == id_miequipo && indice_jornada != 38)
				{
					String message = new String();

					if (Locale.getDefault().getLanguage().equals("es"))
					{
						message = String.format(" - %s tiene acumulación de tarjetas y no jugará el próximo partido", aux.nombre);
					}
					else
					{
						message = String.format(" - %s has accumulation of cards and will not play the next match", aux.nombre);
					}
					
					msg = msg + message;
				}
				
				lista_jugadores_sancionados.add(aux);
				
				lista_id_jugador_sancionados.add(aux.id_jugador);
				
				
			}
			
		}
		
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_sancionados(lista_jugadores_sancionados);
		
	}
	
	private void calcula_oferta_misjugadores()
	{
		DecimalFormat dec = new DecimalFormat("####.##");  
		
		List<Jugador> jugadores_en_venta = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados(id_miequipo);
		
		Equipo mieq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

		// The lowest division passed to the buyer search is my division minus one, but never below
		// 1.
		int division_min = mieq.division - 1;
		if (division_min < 1) division_min = 1;
		
		
		
		Iterator<Jugador> iter = jugadores_en_venta.iterator();
		while (iter.hasNext()) {
			
			Jugador aux = iter.next();
			
			int minimum = 0;
			int range = 10 + 1;
			int r;
			
			if (aux.oferta==0)
			{
				r = rn.nextInt(range) + minimum; 
		
				
				// r is 0 to 10, so 8, 9 and 10 produce a bid.
				if (r > 7)
				{
					float tanto_por_uno = 0;

					// Form plus morale sets the bid fraction: above 150 gives 0.6 to 1.0, 121 to
					// 150 gives 0.5 to 1.0, 101 to 120 gives 0.3 to 0.7, and 100 or less gives 0.0
					// to 0.5.
					if ((aux.estado_forma + aux.moral) > 150)
					{
						tanto_por_uno = 0 + rn.nextInt((10-6)+1) + 6;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((aux.estado_forma + aux.moral) <= 150 && (aux.estado_forma + aux.moral) > 120)
					{
						tanto_por_uno = 0 + rn.nextInt((10-5)+1) + 5;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((aux.estado_forma + aux.moral) <= 120 && (aux.estado_forma + aux.moral) > 100)
					{
						tanto_por_uno = 0 + rn.nextInt((7-3)+1) + 3;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((aux.estado_forma + aux.moral) <= 100)
					{
						tanto_por_uno = 0 + rn.nextInt((5-0)+1) + 0;
						tanto_por_uno = tanto_por_uno / 10;
					}
					
					// The bid is a quarter of the value plus the fraction of the other three
					// quarters: value 2.0 and fraction 0.6 give 0.5 + 1.5 x 0.6 = 1.4. A fraction
					// of exactly 1 sets the full value, which is what completes a sale outright.
					float variacion = (3*aux.precio/4)*tanto_por_uno;
					float cantidad = aux.precio/4 + variacion;
					
					if (tanto_por_uno == 1) cantidad = aux.precio;
					
					int media = aux.media;
					
					// The average passed to the buyer search is at least 40.
					if (aux.media < 40) media = 40;
					
					// Prices are kept in millions, so the search gets the bid in euros.
					Equipo comprador = GlobalMethods.equipoDB.busca_equipo_comprador(division_min, id_miequipo, cantidad*1000000, media);
					
					if (comprador != null)
					{
						if (cantidad >= aux.precio)
						{
							//** vendemos el jugador al equipo comprador **//
							//** oferta aceptada **//
							
							int num_jug = GlobalMethods.jugadorDB.consulta_num_jugadores(id_miequipo);
							
							// The sale goes through only while my squad has more than 14 players;
							// otherwise the news explains that it was dropped.
							if (num_jug > 14)
							{
							
								Equipo vend = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

								vend.dinero = vend.dinero+(cantidad*1000000);
								
								GlobalMethods.equipoDB.guardaDatosEquipo(vend);
								
							
								// Income entry in my ledger for the sale, in euros, for the
								// current round.
								Asiento asi = new Asiento(getResources().getString(R.string.Venta_jugador), cantidad*1000000, 1, 0, indice_jornada);
								GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
								
								
								comprador.dinero = comprador.dinero - cantidad*1000000;
								GlobalMethods.equipoDB.guardaDatosEquipo(comprador);
								
								// The buyer's squad is read before the move, so its size is the
								// next free lineup slot for the arriving player.
								List<Jugador> lista_jug = GlobalMethods.jugadorDB.plantilla_ordenada(comprador.id_eq_global);
								
								// Slots 0 to 10 are the starting eleven. A departing starter's
								// slot goes to a substitute: first one in the same position, then
								// any available substitute, then any substitute even if
								// sanctioned. descolocado is 0 when the replacement plays his own
								// position and 1 otherwise.
								if (aux.id_alineacion < 11)
								{
									Jugador sup = GlobalMethods.jugadorDB.busca_suplente_en_posicion(aux.id_equipo, aux.posicion);
									
									if (sup != null)
									{
										sup.descolocado = 0;
									}
									else
									{
										sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(aux.id_equipo);
										if (sup != null)
										{
											sup.descolocado = 1;
										}
										else
										{
											sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(aux.id_equipo);
											if (sup.posicion.equals(aux.posicion))
											{
												sup.descolocado = 0;
											}
											else
											{
												sup.descolocado = 1;
											}
										}
									}
									
									
									// The substitute takes the starter's slot, and his old slot is
									// passed to guardaDatos_tras_fichaje for the selling club.
									int id_al = sup.id_alineacion;
									
									sup.id_alineacion = aux.id_alineacion;
									GlobalMethods.jugadorDB.guardaDatosJugador(sup);
									
									
									GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vend.id_eq_global, id_al);
									
								}
								else
								{
									// A bench player leaves no starter's slot to fill, so his own
									// slot is the one passed on.
									GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vend.id_eq_global, aux.id_alineacion);
								}
				    			
				    			
								aux.id_equipo = comprador.id_eq_global;
								aux.id_alineacion = lista_jug.size();
				    			// Offer and listing fields are reset so the player carries no
				    			// stale offer into his new club.
				    			aux.oferta = 0;
				    			aux.oferta_cantidad = 0;
				    			aux.id_equipo_oferta = 0;
				    			aux.en_venta=0;

				    			GlobalMethods.jugadorDB.guardaDatosJugador(aux);
				    			
				    			
				    			String message = new String();
								
				    			// Amounts of a million or more print in millions, smaller ones in
				    			// thousands: 1.4 prints as "1.4m €" and 0.75 as "750k €".
				    			if (cantidad >= 1)
								{
									if (Locale.getDefault().getLanguage().equals("es"))
					    			{
					    				message = String.format(" - %s ha fichado a %s por %sm \u20AC", comprador.nombre, aux.nombre, dec.format(cantidad));
					    			}
					    			else
					    			{
					    				message = String.format(" - %s has signed %s by %sm \u20AC", comprador.nombre, aux.nombre, dec.format(cantidad));
					    			}
								}
								else
								{
									if (Locale.getDefault().getLanguage().equals("es"))
					    			{
					    				message = String.format(" - %s ha fichado a %s por %sk \u20AC", comprador.nombre, aux.nombre, dec.format(cantidad * 1000));
					    			}
					    			else
					    			{
					    				message = String.format(" - %s has signed %s by %sk \u20AC", comprador.nombre, aux.nombre, dec.format(cantidad * 1000));
					    			}
								}
				    			
				    			msg += message;
								
							}
							else
							{
								String message = new String();
								
								if (cantidad >= 1)
								{
									if (Locale.getDefault().getLanguage().equals("es"))
						    		{
										message = String.format(" -  La oferta por %s de %sm \u20AC del %s no se ha llevado a cabo porque no tienes suficientes jugadores en tu plantilla", aux.nombre, dec.format(cantidad), comprador.nombre);
						    		}
						    		else
						    		{
						    			message = String.format(" -  The offer for %s of %sm \u20AC from %s has not been carried out because you do not have enough players in your squad", aux.nombre, dec.format(cantidad), comprador.nombre);
						    		}
								}
								else
								{
									if (Locale.getDefault().getLanguage().equals("es"))
						    		{
										message = String.format(" -  La oferta por %s de %sk \u20AC del %s no se ha llevado a cabo porque no tienes suficientes jugadores en tu plantilla", aux.nombre, dec.format(cantidad*1000), comprador.nombre);
						    		}
						    		else
						    		{
						    			message = String.format(" -  The offer for %s of %sk \u20AC from %s has not been carried out because you do not have enough players in your squad", aux.nombre, dec.format(cantidad*1000), comprador.nombre);
						    		}
								}
								
								msg = msg + message;
							}
			    		}
						else
						{
			    			//** oferta **//
							
							aux.oferta = 1;
			    			// A pending offer stores the amount in millions and the bidder's
			    			// global id; the else branch below revisits it on later rounds.
			    			aux.oferta_cantidad = cantidad;
			    			aux.id_equipo_oferta = comprador.id_eq_global;
					
			    			String message = new String();
			    			if (aux.oferta_cantidad >= 1)
			    			{
				    			if (Locale.getDefault().getLanguage().equals("es"))
				    			{
				    				message = String.format(" - Tienes una oferta por %s de %sm \u20AC del %s", aux.nombre, dec.format(aux.oferta_cantidad), comprador.nombre);
				    			}
				    			else
				    			{
				    				message = String.format(" - You have an offer for %s of %sm \u20AC from %s", aux.nombre, dec.format(aux.oferta_cantidad), comprador.nombre);
				    			}
			    			}
			    			else
			    			{
			    				if (Locale.getDefault().getLanguage().equals("es"))
				    			{
				    				message = String.format(" - Tienes una oferta por %s de %sk \u20AC del %s", aux.nombre, dec.format(aux.oferta_cantidad * 1000), comprador.nombre);
				    			}
				    			else
				    			{
				    				message = String.format(" - You have an offer for %s of %sk \u20AC from %s", aux.nombre, dec.format(aux.oferta_cantidad * 1000), comprador.nombre);
				    			}
			    			}

			    			msg += message;
			    			
			    			GlobalMethods.jugadorDB.guardaDatosJugador(aux);
						}
					}
					
				}
			}
			else
			{

				//** oferta ya existente **//
				r = rn.nextInt(10); 
		
				// r is 0 to 9, so 6 to 9 withdraw the offer (4 in 10); otherwise the bidder is
				// read back and the offer is announced again.
				if (r > 5)
				{
					//** dejamos de ofrecerlo **//
					aux.oferta = 0;
	    			aux.oferta_cantidad = 0;
	    			aux.id_equipo_oferta = 0;
	    			GlobalMethods.jugadorDB.guardaDatosJugador(aux);
					
				}
				else
				{
					//** recuerda la oferta que hay sobre el jugador **//
					Equipo eq = GlobalMethods.equipoDB.datosEquipo(aux.id_equipo_oferta);
					
					String message = new String();
	    			if (aux.oferta_cantidad >= 1)
	    			{
		    			if (Locale.getDefault().getLanguage().equals("es"))
		    			{
		    				message = String.format(" - Tienes una oferta por %s de %sm \u20AC del %s", aux.nombre, dec.format(aux.oferta_cantidad), eq.nombre);
		    			}
		    			else
		    			{
		    				message = String.format(" - You have an offer for %s of %sm \u20AC from %s", aux.nombre, dec.format(aux.oferta_cantidad), eq.nombre);
		    			}
	    			}
	    			else
	    			{
	    				if (Locale.getDefault().getLanguage().equals("es"))
		    			{
		    				message = String.format(" - Tienes una oferta por %s de %sk \u20AC del %s", aux.nombre, dec.format(aux.oferta_cantidad * 1000), eq.nombre);
		    			}
		    			else
		    			{
		    				message = String.format(" - You have an offer for %s of %sk \u20AC from %s", aux.nombre, dec.format(aux.oferta_cantidad * 1000), eq.nombre);
		    			}
	    			}
					
	    			msg += message;
				}
			}
		}
		
		
	}
	
	/**
	 * Decides offers recorded on other clubs' players, charging my club when one is accepted. A
	 * bid at full value is accepted, one at or below a threshold drawn from form and morale is
	 * refused, and any bid between is accepted with a chance that rises as it nears the value. A
	 * sole goalkeeper is never sold and a seller with 14 or fewer players refuses; every decided
	 * offer is cleared and reported.
	 */
	private void procesa_mis_ofertas()
	{
		
		/** La IA se decide a aceptar los jugadores **/
		/** teniendo en cuenta la cifra de las ofertas recibidas sobre ellos **/
		float diferencia;
		boolean aceptada;
		int razon_rechazo;
		
		int num_jugadores;
		
		DecimalFormat dec = new DecimalFormat("####.##");  
		
		String message = new String();
		List<Jugador> lista_jugadores_con_oferta = GlobalMethods.jugadorDB.jugadores_con_oferta_excepto_equipo(id_miequipo);
		
		
		Iterator<Jugador> iter = lista_jugadores_con_oferta.iterator();
		while (iter.hasNext()) {
			
			// r is 0 to 8 and only 0 to 4 take the next player; a higher draw leaves the iterator
			// in place and draws again, so each player is still handled once.
			int r = rn.nextInt((8-0)+1);
			
			if (r >= 0 && r <= 4)
			{
			
				Jugador jug = iter.next();
			
				Equipo vendedor;
				
				// A seller id of 7000 marks a youth player: a new Equipo is built with the
				// Juveniles name and division 5, and the squad check is passed by setting the
				// count to 100.
				if (jug.id_equipo != 7000)
				{
					 vendedor = GlobalMethods.equipoDB.datosEquipo(jug.id_equipo);
				}
				else
				{
					 vendedor = new Equipo();
					 vendedor.nombre = getResources().getString(R.string.Juveniles);
					 vendedor.division = 5;
				}
				
				Equipo miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
				
				if (jug.id_equipo != 7000)
				{
					num_jugadores = GlobalMethods.jugadorDB.consulta_num_jugadores(jug.id_equipo);
				}
				else
				{
					num_jugadores = 100;
				}
				
			
				if (num_jugadores > 14)
				{
					aceptada = false;
					razon_rechazo = 0;
					float tanto_por_uno = 0;
				
					// The threshold fraction tops out at 0.9 here: above 150 gives 0.6 to 0.9, 121
					// to 150 gives 0.5 to 0.9, 101 to 120 gives 0.3 to 0.6, and 100 or less gives
					// 0.0 to 0.4.
					if ((jug.estado_forma + jug.moral) > 150)
					{
						tanto_por_uno = 0 + rn.nextInt((9-6)+1) + 6;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 150 && (jug.estado_forma + jug.moral) > 120)
					{
						tanto_por_uno = 0 + rn.nextInt((9-5)+1) + 5;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 120 && (jug.estado_forma + jug.moral) > 100)
					{
						tanto_por_uno = 0 + rn.nextInt((6-3)+1) + 3;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 100)
					{
						tanto_por_uno = 0 + rn.nextInt((4-0)+1) + 0;
						tanto_por_uno = tanto_por_uno / 10;
					}
					
					float variacion = (3*jug.precio/4)*tanto_por_uno;
					float cantidad = jug.precio/4 + variacion;
					
					// A bid at or above the value is accepted here, though the goalkeeper rule
					// below can still overturn it.
					if (jug.oferta_cantidad >= jug.precio)
					{
						aceptada = true;
					}
					else if (jug.oferta_cantidad > cantidad)
					{
						diferencia = jug.precio - jug.oferta_cantidad;
						int prob_aceptar;
						
						// When my division number exceeds the seller's by more than 1, the offer
						// is refused with reason 1.
						if ((miequipo.division - vendedor.division) > 1)
						{
							aceptada = false;
							razon_rechazo = 1;
						}
						else
						{
							// The gap between value and bid sets the odds, with prob_aceptar from
							// 1 to 9: a gap under a ninth of the value accepts on 2 or more (8 in
							// 9), then 7, 6 and 5 in 9 for gaps under an eighth, seventh and
							// sixth, and 4 in 9 beyond. Value 3.0 and bid 2.7 leave 0.3, under
							// 3.0/9, so 8 in 9.
							if (diferencia < jug.precio/9)
							{
								prob_aceptar = rn.nextInt(9) + 1;
								
								if (prob_aceptar >= 2)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/9 && diferencia < jug.precio/8)
							{
								prob_aceptar = rn.nextInt(9) + 1;
								
								if (prob_aceptar >= 3)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/8 && diferencia < jug.precio/7)
							{
								prob_aceptar = rn.nextInt(9) + 1;
								
								if (prob_aceptar >= 4)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/7 && diferencia < jug.precio/6)
							{
								prob_aceptar = rn.nextInt(9) + 1;
								
								if (prob_aceptar >= 5)
								{
									aceptada = true;
								}
							}
							else
							{
								prob_aceptar = rn.nextInt(9) + 1;
								
								if (prob_aceptar >= 6)
								{
									aceptada = true;
								}
							}
						}
						
						
					}
					else
					{
						aceptada = false;
					}
					
					// A goalkeeper whose club has at most one is never sold, whatever the bid;
					// youth players are exempt. Reason 2 selects its own message.
					if (jug.posicion.equals(getResources().getString(R.string.POR)) && GlobalMethods.jugadorDB.num_porteros_equipo(vendedor.id_eq_global)<=1 && jug.id_equipo != 7000)
					{
						aceptada = false;
						razon_rechazo = 2;
					}
					
					
					if (aceptada == true)
					{
						//** OFERTA ACEPTADA **//
						//** finalizamos tramitación de la oferta **//
						
						
						if (jug.oferta_cantidad >= 1)
						{
							if (Locale.getDefault().getLanguage().equals("es"))
							{
								message = String.format(" - %s ha aceptado tu oferta de %sm \u20AC por %s", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
							}
							else
							{
								message = String.format(" - %s has accepted your offer of %sm \u20AC for %s", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
							}
				    		
							msg += message;
						}
						else
						{
							if (Locale.getDefault().getLanguage().equals("es"))
							{
								message = String.format(" - %s ha aceptado tu oferta de %sk \u20AC por %s", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
							}
							else
							{
								message = String.format(" - %s has accepted your offer of %sk \u20AC for %s", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
							}
				    		
							msg += message;
						}
						
						// The amount moves from my club to the seller and my ledger records the
						// expense before either club is saved.
						miequipo.dinero = miequipo.dinero - jug.oferta_cantidad*1000000;

						Asiento asi = new Asiento(getResources().getString(R.string.Fichaje_jugador), jug.oferta_cantidad*1000000, 0, 1, indice_jornada);
						GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
						
						vendedor.dinero = vendedor.dinero + jug.oferta_cantidad*1000000;

						GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);

						GlobalMethods.equipoDB.guardaDatosEquipo(vendedor);

						// My squad is read before the move, so its size is the slot the new player
						// takes.
						List<Jugador> lista_jug_miequipo = GlobalMethods.jugadorDB.plantilla_ordenada(miequipo.id_eq_global);
						
						if (jug.id_alineacion < 11)
						{
							Jugador sup = GlobalMethods.jugadorDB.busca_suplente_en_posicion(jug.id_equipo, jug.posicion);
							
							if (sup != null)
							{
								sup.descolocado = 0;
							}
							else
							{
								sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(jug.id_equipo);
								if (sup != null)
								{
									sup.descolocado = 1;
								}
								else
								{
									sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(jug.id_equipo);
									if (sup.posicion.equals(jug.posicion))
									{
										sup.descolocado = 0;
									}
									else
									{
										sup.descolocado = 1;
									}
								}
							}
							
							
							
							int id_al = sup.id_alineacion;
							sup.id_alineacion = jug.id_alineacion;
							GlobalMethods.jugadorDB.guardaDatosJugador(sup);
							
							GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, id_al);
						}
						else
						{
							GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, jug.id_alineacion);
						}


						// The player moves to id_equipo_oferta, the bidder stored with the offer.
						jug.id_equipo = jug.id_equipo_oferta;
						jug.id_alineacion = lista_jug_miequipo.size();
						jug.oferta = 0;
						jug.oferta_cantidad = 0;
						jug.id_equipo_oferta = 0;
						jug.en_venta=0;

						GlobalMethods.jugadorDB.guardaDatosJugador(jug);

					}
					else
					{
						//** OFERTA RECHAZADA **//
						//** finalizamos tramitación de la oferta **//
						if (razon_rechazo == 1)
						{
							if (jug.oferta_cantidad >= 1)
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sm \u20AC por %s porque el jugador no está dispuesto a jugar en un equipo de esa categoría", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sm \u20AC for %s because the player is not willing to play for a team in that category", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
					    		
								msg += message;
							}
							else
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sk \u20AC por %s porque el jugador no está dispuesto a jugar en un equipo de esa categoría", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sk \u20AC for %s because the player is not willing to play for a team in that category", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
					    		
								msg += message;
							}
						}
						else if (razon_rechazo == 2)
						{
							if (jug.oferta_cantidad >= 1)
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sm \u20AC por %s porque es el único portero del que dispone", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sm \u20AC for %s because he is the only goalkeeper they have", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
					    		
								msg += message;
							}
							else
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sk \u20AC por %s porque es el único portero del que dispone", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sk \u20AC for %s because he is the only goalkeeper they have", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
					    		
								msg += message;
							}
						}
						else
						{
							
							if (jug.oferta_cantidad >= 1)
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sm \u20AC por %s", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sm \u20AC for %s", vendedor.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								
								
					    		
								msg += message;
							}
							else
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - %s ha rechazado tu oferta de %sk \u20AC por %s", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								else
								{
									message = String.format(" - %s has rejected your offer of %sk \u20AC for %s", vendedor.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								
					    		
								msg += message;
							}
							
							
						}
						
						// Refused offers are cleared so they are not decided again.
						jug.oferta = 0;
						jug.oferta_cantidad = 0;
						jug.id_equipo_oferta = 0;
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
						
					}
				}
				else
				{
					//no puede vender
					
					if (Locale.getDefault().getLanguage().equals("es"))
					{
						// A seller with 14 or fewer players refuses outright and the offer is
						// cleared.
						message = String.format(" - %s ha rechazado tu oferta por %s porque no tiene suficientes jugadores en su plantilla", vendedor.nombre, jug.nombre);
					}
					else
					{
						message = String.format(" - %s has rejected your offer for %s because they do not have enough players in their squad", vendedor.nombre, jug.nombre);
					}
					
		    		msg += message;
					
					
					jug.oferta = 0;
					jug.oferta_cantidad = 0;
					jug.id_equipo_oferta = 0;
					GlobalMethods.jugadorDB.guardaDatosJugador(jug);
				}
				
			}
		}
		
	}
	
	
	/**
	 * Decides pending offers between other clubs with the same threshold and odds as
	 * procesa_mis_ofertas, moving money and players on acceptance and posting news lines. The
	 * goalkeeper rule refuses without setting a reason, so that case uses the plain refusal text.
	 */
	private void procesa_ofertas_no_miequipo()
	{
		/** La IA se decide a aceptar los jugadores **/
		/** teniendo en cuenta la cifra de las ofertas recibidas sobre ellos **/
		float diferencia;
		boolean aceptada;
		int razon_rechazo;
		
		int num_jugadores;
			
		DecimalFormat dec = new DecimalFormat("####.##");  
		String message = new String();
		
		List<Jugador> lista_jugadores_con_oferta_no_miequipo = GlobalMethods.jugadorDB.lista_jugadores_con_oferta_no_miequipo(id_miequipo);
		
		Iterator<Jugador> iter = lista_jugadores_con_oferta_no_miequipo.iterator();
		while (iter.hasNext()) {
			
			
				Jugador jug = iter.next();
				
				Equipo vendedor = GlobalMethods.equipoDB.datosEquipo(jug.id_equipo);
				Equipo comprador = GlobalMethods.equipoDB.datosEquipo(jug.id_equipo_oferta);
			
				num_jugadores = GlobalMethods.jugadorDB.consulta_num_jugadores(jug.id_equipo);
			
				// With 14 or fewer players at the seller the offer is left as it is and comes up
				// again on a later call.
				if (num_jugadores > 14)
				{
					aceptada = false;
					razon_rechazo = 0;
					float tanto_por_uno = 0;
				
					if ((jug.estado_forma + jug.moral) > 150)
					{
						tanto_por_uno = 0 + rn.nextInt((9-6)+1) + 6;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 150 && (jug.estado_forma + jug.moral) > 120)
					{
						tanto_por_uno = 0 + rn.nextInt((9-5)+1) + 5;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 120 && (jug.estado_forma + jug.moral) > 100)
					{
						tanto_por_uno = 0 + rn.nextInt((6-3)+1) + 3;
						tanto_por_uno = tanto_por_uno / 10;
					}
					else if ((jug.estado_forma + jug.moral) <= 100)
					{
						tanto_por_uno = 0 + rn.nextInt((4-0)+1) + 0;
						tanto_por_uno = tanto_por_uno / 10;
					}
					
					float variacion = (3*jug.precio/4)*tanto_por_uno;
					float cantidad = jug.precio/4 + variacion;
					
					if (jug.oferta_cantidad >= jug.precio)
					{
						aceptada = true;
					}
					else if (jug.oferta_cantidad > cantidad)
					{
						diferencia = jug.precio - jug.oferta_cantidad;
						int prob_aceptar;
						
						// The division check compares the bidding club with the seller.
						if ((comprador.division - vendedor.division) > 1)
						{
							aceptada = false;
							razon_rechazo = 1;
						}
						else
						{

							if (diferencia < jug.precio/9)
							{
								prob_aceptar = rn.nextInt(9) + 1;
							
								if (prob_aceptar >= 2)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/9 && diferencia < jug.precio/8)
							{
								prob_aceptar = rn.nextInt(9) + 1;
							
								if (prob_aceptar >= 3)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/8 && diferencia < jug.precio/7)
							{
								prob_aceptar = rn.nextInt(9) + 1;
							
								if (prob_aceptar >= 4)
								{
									aceptada = true;
								}
							}
							else if (diferencia >= jug.precio/7 && diferencia < jug.precio/6)
							{
								prob_aceptar = rn.nextInt(9) + 1;
							
								if (prob_aceptar >= 5)
								{
									aceptada = true;
								}
							}
							else
							{
								prob_aceptar = rn.nextInt(9) + 1;
							
								if (prob_aceptar >= 6)
								{
									aceptada = true;
								}
							}
						}
					
					
					}
					else
					{
						aceptada = false;
					}
					
					if (jug.posicion.equals(getResources().getString(R.string.POR)) && GlobalMethods.jugadorDB.num_porteros_equipo(vendedor.id_eq_global)<=1 && jug.id_equipo != 7000)
					{
						aceptada = false;
					}
					
					
					if (aceptada == true)
					{
						//** OFERTA ACEPTADA **//
						//** finalizamos tramitación de la oferta **//
						
					
						if (jug.oferta_cantidad >= 1)
						{
							if (Locale.getDefault().getLanguage().equals("es"))
							{
								message = String.format(" - Noticias: %s ha aceptado la oferta del %s de %sm \u20AC por %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
							}
							else
							{
								message = String.format(" - News: %s has accepted the offer from %s of %sm \u20AC for %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
							}
				    		
							msg = msg + message;
						}
						else
						{
							if (Locale.getDefault().getLanguage().equals("es"))
							{
								message = String.format(" - Noticias: %s ha aceptado la oferta del %s de %sk \u20AC por %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
							}
							else
							{
								message = String.format(" - News: %s has accepted the offer from %s of %sk \u20AC for %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
							}
				    		
							msg = msg + message;
						}


						// No ledger entry is written for transfers between other clubs.
						vendedor.dinero = vendedor.dinero + jug.oferta_cantidad*1000000;
				
						comprador.dinero = comprador.dinero - jug.oferta_cantidad*1000000;
						

						GlobalMethods.equipoDB.guardaDatosEquipo(vendedor);
						GlobalMethods.equipoDB.guardaDatosEquipo(comprador);
						
						
						if (jug.id_alineacion < 11)
						{
							Jugador sup = GlobalMethods.jugadorDB.busca_suplente_en_posicion(jug.id_equipo, jug.posicion);
							
							if (sup != null)
							{
								sup.descolocado = 0;
							}
							else
							{
								sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(jug.id_equipo);
								if (sup != null)
								{
									sup.descolocado = 1;
								}
								else
								{
									sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(jug.id_equipo);
									if (sup.posicion.equals(jug.posicion))
									{
										sup.descolocado = 0;
									}
									else
									{
										sup.descolocado = 1;
									}
								}
							}
							
							int id_al = sup.id_alineacion;
							sup.id_alineacion = jug.id_alineacion;
							GlobalMethods.jugadorDB.guardaDatosJugador(sup);
							
							GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, id_al);

						}
						else
						{
							GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, jug.id_alineacion);
						}

						// The buyer's squad is read before the move to get the next free slot.
						List<Jugador> lista_jug = GlobalMethods.jugadorDB.plantilla_ordenada(comprador.id_eq_global);

						jug.id_equipo = jug.id_equipo_oferta;
						jug.id_alineacion = lista_jug.size();
						jug.oferta = 0;
						jug.oferta_cantidad = 0;
						jug.id_equipo_oferta = 0;
						jug.en_venta=0;
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
						
					}
					else
					{
						//** OFERTA RECHAZADA **//
						//** finalizamos tramitación de la oferta **//
						if (razon_rechazo == 1)
						{
							if (jug.oferta_cantidad >= 1)
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - Noticias: %s ha rechazado la oferta del %s de %sm \u20AC por %s porque el jugador no está dispuesto a jugar en un equipo de esa categoría", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								else
								{
									message = String.format(" - News: %s has rejected the offer from %s of %sm \u20AC for %s because the player is not willing to play for a team in that category", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								
								msg = msg + message;
							}
							else
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - Noticias: %s ha rechazado la oferta del %s de %sk \u20AC por %s porque el jugador no está dispuesto a jugar en un equipo de esa categoría", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								else
								{
									message = String.format(" - News: %s has rejected the offer from %s of %sk \u20AC for %s because the player is not willing to play for a team in that category", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								
					    		
								msg = msg + message;
							}
						}
						else
						{
							if (jug.oferta_cantidad >= 1)
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - Noticias: %s ha rechazado la oferta del %s de %sm \u20AC por %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								else
								{
									message = String.format(" - News: %s has rejected the offer from %s of %sm \u20AC for %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad), jug.nombre);
								}
								
								msg = msg + message;
							}
							else
							{
								if (Locale.getDefault().getLanguage().equals("es"))
								{
									message = String.format(" - Noticias: %s ha rechazado la oferta del %s de %sk \u20AC por %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
								else
								{
									message = String.format(" - News: %s has rejected the offer from %s of %sk \u20AC for %s", vendedor.nombre, comprador.nombre, dec.format(jug.oferta_cantidad*1000), jug.nombre);
								}
				    		
								msg = msg + message;
							}
							
							
							
						}
						
						jug.oferta = 0;
						jug.oferta_cantidad = 0;
						jug.id_equipo_oferta = 0;
						GlobalMethods.jugadorDB.guardaDatosJugador(jug);
						
					}
				}
		}
		
		
	}
	
	/**
	 * Creates new bids between clubs. With 0 it tries 1 to 7 random players, with 1 it tries 0 to
	 * 2 players from the good-player lookup. A bid at full value completes at once when the seller
	 * keeps more than 14 players; smaller bids become pending offers that
	 * procesa_ofertas_no_miequipo decides on a later call.
	 */
	private void calcula_oferta_no_miequipo(int busca_jugadores_buenos)
	{
		Equipo vendedor;
		Equipo comprador;
		
		int division_min;
		int max;
		int num_ofertas;
		Jugador aux;
		float tanto_por_uno;
		float variacion;
		float cantidad;
		int media;
		int num_jug;
		
		DecimalFormat dec = new DecimalFormat("########.##");  
		
		String message = new String();
		
		
					max = 7;
					
					if (busca_jugadores_buenos == 0)
					{
						num_ofertas = 0 + rn.nextInt((max-1)+1) + 1;
					}
					else
					{
						num_ofertas = 0 + rn.nextInt((2-0)+1) + 0;
					}
					
					for (int k=0;k<num_ofertas;k++)
					{
						
						
						if (busca_jugadores_buenos == 0)
						{
							aux = GlobalMethods.jugadorDB.carga_jugador_aleatorio_para_oferta();
						}
						else
						{
							aux = GlobalMethods.jugadorDB.carga_jugador_bueno_aleatorio_para_oferta();
						}
						
						
						// Players that already carry an offer are skipped, so a player never holds
						// two at once.
						if (aux != null && aux.oferta==0)
						{
							vendedor = GlobalMethods.equipoDB.datosEquipo(aux.id_equipo);

							// The lowest division passed to the buyer search is the seller's
							// division minus one, but never below 1.
							division_min = vendedor.division - 1;
							if (division_min < 1) division_min = 1;

							tanto_por_uno = 0;
						
							if ((aux.estado_forma + aux.moral) > 150)
							{
								tanto_por_uno = 0 + rn.nextInt((10-6)+1) + 6;
								tanto_por_uno = tanto_por_uno / 10;
							}
							else if ((aux.estado_forma + aux.moral) <= 150 && (aux.estado_forma + aux.moral) > 120)
							{
								tanto_por_uno = 0 + rn.nextInt((10-5)+1) + 5;
								tanto_por_uno = tanto_por_uno / 10;
							}
							else if ((aux.estado_forma + aux.moral) <= 120 && (aux.estado_forma + aux.moral) > 100)
							{
								tanto_por_uno = 0 + rn.nextInt((7-3)+1) + 3;
								tanto_por_uno = tanto_por_uno / 10;
							}
							else if ((aux.estado_forma + aux.moral) <= 100)
							{
								tanto_por_uno = 0 + rn.nextInt((5-0)+1) + 0;
								tanto_por_uno = tanto_por_uno / 10;
							}
						
							variacion = (3*aux.precio/4)*tanto_por_uno;
							cantidad = aux.precio/4 + variacion;
						
						
							if (tanto_por_uno == 1) cantidad = aux.precio;
						
						
							media = aux.media;
							if (aux.media < 40) media = 40;
							
							// The lookup receives my id and the seller's id along with the bid in
							// euros and an average of at least 40.
							comprador = GlobalMethods.equipoDB.busca_equipo_comprador_no_mio_ni_vendedor(division_min, id_miequipo, vendedor.id_eq_global, cantidad*1000000, media);
						
							if (comprador != null)
							{
								if (cantidad >= aux.precio)
								{
									//** vendemos el jugador al equipo comprador **//
									//** oferta aceptada **//
								
									num_jug = GlobalMethods.jugadorDB.consulta_num_jugadores(vendedor.id_eq_global);
								
									// The immediate sale needs the seller to keep more than 14
									// players; otherwise this player is left untouched.
									if (num_jug > 14)
									{
									
										// These offer fields are cleared again before the save, so
										// the stored player carries no offer.
										aux.id_equipo_oferta = comprador.id_eq_global;	
										aux.oferta = 1;
										aux.oferta_cantidad = cantidad;
					    			
					    			
										// A sale by my club is logged as income in my ledger.
										if (vendedor.id_eq_global == id_miequipo)
										{
											Asiento asi = new Asiento(getResources().getString(R.string.Venta_jugador), cantidad*1000000, 1, 0, indice_jornada);
											GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
										}
					    			
					    			
										vendedor.dinero = vendedor.dinero+(cantidad*1000000);
										GlobalMethods.equipoDB.guardaDatosEquipo(vendedor);
									
									
										comprador.dinero = comprador.dinero - cantidad*1000000;
										GlobalMethods.equipoDB.guardaDatosEquipo(comprador);
									
									
									
									
										if (aux.id_alineacion < 11)
										{
											Jugador sup = GlobalMethods.jugadorDB.busca_suplente_en_posicion(aux.id_equipo, aux.posicion);
										
											if (sup != null)
											{
												sup.descolocado = 0;
											}
											else
											{
												sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(aux.id_equipo);
												if (sup != null)
												{
													sup.descolocado = 1;
												}
												else
												{
													sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(aux.id_equipo);
													if (sup.posicion.equals(aux.posicion))
													{
														sup.descolocado = 0;
													}
													else
													{
														sup.descolocado = 1;
													}
												}
											}
											
											int id_al = sup.id_alineacion;
											sup.id_alineacion = aux.id_alineacion;
											GlobalMethods.jugadorDB.guardaDatosJugador(sup);
											
											GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, id_al);
										}
										else
										{
											GlobalMethods.jugadorDB.guardaDatos_tras_fichaje(vendedor.id_eq_global, aux.id_alineacion);
										}
										List<Jugador> lista_jug = GlobalMethods.jugadorDB.plantilla_ordenada(comprador.id_eq_global);
										
										aux.id_equipo = comprador.id_eq_global;
										aux.id_alineacion = lista_jug.size();
						    			aux.oferta = 0;
						    			aux.oferta_cantidad = 0;
						    			aux.id_equipo_oferta = 0;
						    			aux.en_venta=0;
						    			
						    			
										GlobalMethods.jugadorDB.guardaDatosJugador(aux);
						    			
		
										
										// Sales by my club get a plain news line; sales between
										// other clubs carry the News prefix.
										if (vendedor.id_eq_global != id_miequipo)
										{
											if (cantidad >= 1)
											{
												if (Locale.getDefault().getLanguage().equals("es"))
												{
													message = String.format(" - Noticias: %s ha fichado a %s por %sm \u20AC procedente del %s", comprador.nombre, aux.nombre, dec.format(cantidad), vendedor.nombre);
												}
												else
												{
													message = String.format(" - News: %s has signed %s by %sm \u20AC from %s", comprador.nombre, aux.nombre, dec.format(cantidad), vendedor.nombre);
												}
											}
											else
											{
												if (Locale.getDefault().getLanguage().equals("es"))
												{
													message = String.format(" - Noticias: %s ha fichado a %s por %sk \u20AC procedente del %s", comprador.nombre, aux.nombre, dec.format(cantidad * 1000), vendedor.nombre);
												}
												else
												{
													message = String.format(" - News: %s has signed %s by %sk \u20AC from %s", comprador.nombre, aux.nombre, dec.format(cantidad * 1000), vendedor.nombre);
												}
											}
										}
										else
										{
											if (cantidad >= 1)
											{
												if (Locale.getDefault().getLanguage().equals("es"))
												{
													message = String.format(" - %s ha fichado a %s por %sm \u20AC procedente del %s", comprador.nombre, aux.nombre, dec.format(cantidad), vendedor.nombre);
												}
												else
												{
													message = String.format(" - %s has signed %s by %sm \u20AC from %s", comprador.nombre, aux.nombre, dec.format(cantidad), vendedor.nombre);
												}
											}
											else
											{
												if (Locale.getDefault().getLanguage().equals("es"))
												{
													message = String.format(" - %s ha fichado a %s por %sk \u20AC procedente del %s", comprador.nombre, aux.nombre, dec.format(cantidad * 1000), vendedor.nombre);
												}
												else
												{
													message = String.format(" - %s has signed %s by %sk \u20AC from %s", comprador.nombre, aux.nombre, dec.format(cantidad * 1000), vendedor.nombre);
												}
											}
										}
						    			
						    			msg = msg + message;
									
									}
								
					    		
								}
								else
								{
									// Pending bids store the amount and the bidder; when the
									// seller is my club, calcula_oferta_misjugadores finds the
									// offer flag on later rounds.
									aux.oferta = 1;
					    			aux.oferta_cantidad = cantidad;
					    			aux.id_equipo_oferta = comprador.id_eq_global;
					    			
					    			message = new String();

									if (vendedor.id_eq_global != id_miequipo)
									{
										if (aux.oferta_cantidad >= 1)
										{
											if (Locale.getDefault().getLanguage().equals("es"))
											{
												message = String.format(" - Noticias: %s ha realizado una oferta al %s por %s de %sm \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad));
											}
											else
											{
												message = String.format(" - News: %s has made an offer to %s for %s of %sm \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad));
											}
										}
										else
										{
											if (Locale.getDefault().getLanguage().equals("es"))
											{
												message = String.format(" - Noticias: %s ha realizado una oferta al %s por %s de %sk \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad * 1000));
											}
											else
											{
												message = String.format(" - News: %s has made an offer to %s for %s of %sk \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad * 1000));
											}
										}
									}
					    			else
					    			{
					    				if (aux.oferta_cantidad >= 1)
					    				{
					    					if (Locale.getDefault().getLanguage().equals("es"))
					    					{
					    						message = String.format(" - %s ha realizado una oferta al %s por %s de %sm \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad));
					    					}
					    					else
					    					{
					    						message = String.format(" - %s has made an offer to %s for %s of %sm \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad));
					    					}
					    				}
				    					else
				    					{
				    						if (Locale.getDefault().getLanguage().equals("es"))
				    						{
				    							message = String.format(" - %s ha realizado una oferta al %s por %s de %sk \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad * 1000));
				    						}
				    						else
				    						{
				    							message = String.format(" - %s has made an offer to %s for %s of %sk \u20AC", comprador.nombre, vendedor.nombre, aux.nombre, dec.format(aux.oferta_cantidad * 1000));
				    						}
				    					}
									}
				    			
				    			msg = msg + message;
				    			
				    			GlobalMethods.jugadorDB.guardaDatosJugador(aux);
								
								}
							}
						}
					}
		
		
	}
	
	
	
	/**
	 * Rebuilds lineup order for every club. Other clubs get a goalkeeper in slot 0, then the
	 * defenders, midfielders and forwards their tactic asks for, with shortfalls covered by
	 * substitutes marked descolocado when out of position, then the rest of the squad, numbered
	 * from 0. My club is only renumbered in the order plantilla_ordenada returns.
	 */
	public static void revisa_equipos(Context c)
	{
		int faltan;
		Jugador sup;
		
		List<Jugador> lista_jugadores_global = new ArrayList<Jugador>();
		List<Equipo> lista_equipos_completa = GlobalMethods.equipoDB.lista_equipos_completa();
		int i;
		int contador_equipos = 0;
		
		Iterator<Equipo> iter = lista_equipos_completa.iterator();
		while (iter.hasNext()) {
		
			
				Equipo equipo = iter.next();
				Jugador aux;
				
				List<Jugador> lista_jugadores = new ArrayList<Jugador>();
				List<Integer> lista_id_jugadores = new ArrayList<Integer>();
		
				contador_equipos++;
				
				if (equipo.id_eq_global != id_miequipo)
				{
					
					String tactica = GlobalMethods.equipoDB.tactica_Equipo(equipo.id_eq_global);
					String[] valores = tactica.split("-");
					int delanteros = Integer.parseInt(valores[2]);
					int medios = Integer.parseInt(valores[1]);
					int defensas = Integer.parseInt(valores[0]);
	
					
					// Asks for one available goalkeeper; if none comes back, any substitute, or
					// failing that any substitute even if sanctioned, goes in goal.
					lista_jugadores.addAll(lista_jugadores.size(), GlobalMethods.jugadorDB.jugadores_en_posicion_no_sancionados_equipo(equipo.id_eq_global, c.getResources().getString(R.string.POR), 1));
					
					if (lista_jugadores.size()<1)
					{	
						sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera(equipo.id_eq_global);
						if (sup == null) sup = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
						lista_jugadores.add(sup);
					}
					
					// The first entry takes slot 0; descolocado is 1 when he is not a goalkeeper.
					Jugador por = lista_jugadores.get(0);
					
					if (!por.posicion.equals(c.getResources().getString(R.string.POR)))
					{
						por.descolocado = 1;
					}
					else
					{
						por.descolocado = 0;
					}
					
					lista_id_jugadores.add(por.id_jugador);
					
					List<Jugador> array_defensas = new ArrayList<Jugador>();
					array_defensas.addAll(array_defensas.size(), GlobalMethods.jugadorDB.jugadores_en_posicion_no_sancionados_equipo(equipo.id_eq_global, c.getResources().getString(R.string.DEF), defensas));
					
					
					faltan=0;
					Iterator<Jugador> iter2 = array_defensas.iterator();
					while (iter2.hasNext()) {
						aux = iter2.next();
						
						// A player already picked is not added twice and counts toward the
						// shortfall instead.
						if (!lista_id_jugadores.contains(aux.id_jugador))
						{
							aux.descolocado = 0;
							lista_jugadores.add(aux);
							lista_id_jugadores.add(aux.id_jugador);
						}
						else
						{
							faltan++;
						}
						
						
					}
					
					// Fewer players returned than the tactic asks for also adds to the shortfall.
					if (defensas-array_defensas.size() > 0) faltan = faltan + defensas-array_defensas.size();
					
					if (faltan>0)
					{
						
						for (int k = 0; k < faltan; k++) 
						{
							aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera(equipo.id_eq_global);
							if (aux==null) aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
							
							boolean repetido = true;
							// Up to 10 draws look for a substitute not picked yet; the loop ends
							// as soon as one is new or the lookup returns null.
							for (int espera = 0; espera < 10 && repetido; espera++) 
							{
								aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
								
								if (lista_id_jugadores.size()>0 && aux != null)
								{
									repetido = lista_id_jugadores.contains(aux.id_jugador);
								}
								else
								{
									repetido = false;
								}
							}
							
							if (aux!=null)
							{
								if (!aux.posicion.equals(c.getResources().getString(R.string.DEF)))
								{
									aux.descolocado = 1;
								}
								else
								{
									aux.descolocado = 0;
								}
								
								lista_jugadores.add(aux);
								lista_id_jugadores.add(aux.id_jugador);
							}
							
							
						}
						
					}
					
				    
					List<Jugador> array_medios = new ArrayList<Jugador>();
					array_medios.addAll(array_medios.size(), GlobalMethods.jugadorDB.jugadores_en_posicion_no_sancionados_equipo(equipo.id_eq_global, c.getResources().getString(R.string.MED), medios));
					
					
					
					faltan=0;
					Iterator<Jugador> iter3 = array_medios.iterator();
					while (iter3.hasNext()) {
						aux = iter3.next();
						if (!lista_id_jugadores.contains(aux.id_jugador))
						{
							aux.descolocado = 0;
							lista_jugadores.add(aux);
							lista_id_jugadores.add(aux.id_jugador);
						}
						else
						{
							faltan++;
						}
						
						
					}
					
					if (medios-array_medios.size() > 0) faltan = faltan + medios-array_medios.size();
					
					
					if (faltan>0)
					{
						
						for (int k = 0; k < faltan; k++) 
						{
							aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera(equipo.id_eq_global);
							if (aux==null) aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
							
							boolean repetido = true;
							for (int espera = 0; espera < 10 && repetido; espera++) 
							{
								aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
								
								if (lista_id_jugadores.size()>0 && aux != null)
								{
									repetido = lista_id_jugadores.contains(aux.id_jugador);
								}
								else
								{
									repetido = false;
								}
							}
							
							if (aux!=null)
							{
								if (!aux.posicion.equals(c.getResources().getString(R.string.MED)))
								{
									aux.descolocado = 1;
								}
								else
								{
									aux.descolocado = 0;
								}
								
								lista_jugadores.add(aux);
								lista_id_jugadores.add(aux.id_jugador);
							}
							
							
						}
						
					}
					
					List<Jugador> array_delanteros = new ArrayList<Jugador>();
					array_delanteros.addAll(array_delanteros.size(), GlobalMethods.jugadorDB.jugadores_en_posicion_no_sancionados_equipo(equipo.id_eq_global, c.getResources().getString(R.string.DEL), delanteros));
					
					
					faltan=0;
					Iterator<Jugador> iter4 = array_delanteros.iterator();
					while (iter4.hasNext()) {
						aux = iter4.next();
						if (!lista_id_jugadores.contains(aux.id_jugador))
						{
							aux.descolocado = 0;
							lista_jugadores.add(aux);
							lista_id_jugadores.add(aux.id_jugador);
						}
						else
						{
							faltan++;
						}
						
					}
					
					if (delanteros-array_delanteros.size() > 0) faltan = faltan + delanteros-array_delanteros.size();
					
					
					if (faltan>0)
					{
						
						for (int k = 0; k < faltan; k++) 
						{
							aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera(equipo.id_eq_global);
							if (aux==null) aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
							
							boolean repetido = true;
							for (int espera = 0; espera < 10 && repetido; espera++) 
							{
								aux = GlobalMethods.jugadorDB.busca_suplente_cualquiera_incluso_sancionado(equipo.id_eq_global);
								
								if (lista_id_jugadores.size()>0 && aux != null)
								{
									repetido = lista_id_jugadores.contains(aux.id_jugador);
								}
								else
								{
									repetido = false;
								}
							}
							
							if (aux!=null)
							{
								if (!aux.posicion.equals(c.getResources().getString(R.string.DEL)))
								{
									aux.descolocado = 1;
								}
								else
								{
									aux.descolocado = 0;
								}
								
								lista_jugadores.add(aux);
								lista_id_jugadores.add(aux.id_jugador);
							}
							
							
						}
						
					}
	
					
					
					
					// Everyone not already picked follows in the order plantilla returns.
					List<Jugador> plantilla = new ArrayList<Jugador>();
					plantilla.addAll(plantilla.size(), GlobalMethods.jugadorDB.plantilla(equipo.id_eq_global));
					
					Iterator<Jugador> iter5 = plantilla.iterator();
					while (iter5.hasNext()) {
						
						Jugador jug = iter5.next();
						if (!lista_id_jugadores.contains(jug.id_jugador)) lista_jugadores.add(jug);
					}

					
					//ASIGNA id_alineación
					
					Jugador jug;
					// Slots follow list order: goalkeeper 0, then defence, midfield and attack,
					// then the bench, which is the layout calcula_goleadores indexes into.
					Iterator<Jugador> iter6 = lista_jugadores.iterator();
					int i1 = 0;
					while (iter6.hasNext()) {
						
						jug = iter6.next();
						jug.id_alineacion = i1;
						i1++;
					}
					
					lista_jugadores_global.addAll(lista_jugadores_global.size(), lista_jugadores);
					
				}
				else
				{
					//ordena plantilla por demarcacion y posterior moral en caso de empate
					List<Jugador> plantilla = GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);
					List<Jugador> plantilla_modificada = new ArrayList<Jugador>();
					
					// My lineup is renumbered from 0 in the order returned and saved at once.
					for(i=0;i<plantilla.size();i++)
					{
						Jugador jug = plantilla.get(i);
						jug.id_alineacion = i;
						plantilla_modificada.add(jug);
					}
					
					GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_solo_id_alineacion(plantilla_modificada);
				}
				
				// Other clubs' players are written in batches each time the counter reaches ten
				// clubs, my club included in the count.
				if (contador_equipos==10)
				{
					contador_equipos=0;
					GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_solo_id_alineacion(lista_jugadores_global);
					lista_jugadores_global.clear();
				}
				
		}
		
		
	}
	
	
	
	/** Funciones para abrir otras Activitys **/
	
	private void carga_vista_jugar()
	{
		// Opens the result screen for the round just processed. It saves the round and news to the
		// Manager, passes teams, score, crests, attendance, capacity and gate money, and for
		// league rounds moves indice_jornada on and loads the next fixture.
		DecimalFormat dec = new DecimalFormat("############");  
		
		Intent intent = new Intent(this, ActivityJugar.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("indice_jor", indice_jornada);
		
		// Saved before the increment below, so the stored round is the one just played.
		GlobalMethods.managerDB.actualizaManager_jornada(indice_jornada, msg);
		
		intent.putExtra("casa", casa);
		
		// Home matches show my gate income, away ones the home club's, with no decimals.
		if (casa == 1) intent.putExtra("ingresos", String.format("%s \u20AC", dec.format(mis_ingresos)));
		else intent.putExtra("ingresos", String.format("%s \u20AC", dec.format(ingresos_rival)));
		
		if (jugando_copa == 1)
		{
			intent.putExtra("resultado_copa", 1);
			
			// Cup scores are read back from the stored tie, so a penalty winner shows with its 50
			// added.
			Copa enf = GlobalMethods.copaDB.enfrentamiento_copa_equipo_fase(id_miequipo, fase_copa);
			
			Equipo eq1 = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_casa);
			Equipo eq2 = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_fuera);
			intent.putExtra("eq1", eq1.nombre);
			intent.putExtra("eq2", eq2.nombre);
			intent.putExtra("r1", String.format("%d", enf.resul1));
			intent.putExtra("r2", String.format("%d", enf.resul2));
			
			intent.putExtra("asistencia", String.format("%s %s", dec.format(mi_asistencia), getResources().getString(R.string.personas)));
			intent.putExtra("aforo", String.format("%s", dec.format(eq1.aforo)));
			
			intent.putExtra("num_escudo_casa", eq1.escudo);
			intent.putExtra("num_escudo_fuera", eq2.escudo);
			
		}
		else
		{
			intent.putExtra("resultado_copa", 0);
			
			// Round 38 tells the result screen that the season ends.
			if (indice_jornada == 38) intent.putExtra("fin_temporada", 1);
			else intent.putExtra("fin_temporada", 0);
			
			Equipo mieq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
			
			Enfrentamiento enf = GlobalMethods.calendarioDB.enfrentamiento_equipo(mieq.id_equipo, indice_jornada);
			
			Equipo eq1 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_casa);
			Equipo eq2 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_fuera);
			intent.putExtra("eq1", eq1.nombre);
			intent.putExtra("eq2", eq2.nombre);
			intent.putExtra("r1", String.format("%d", enf.resul1));
			intent.putExtra("r2", String.format("%d", enf.resul2));
			
			intent.putExtra("asistencia", String.format("%s %s", dec.format(mi_asistencia), getResources().getString(R.string.personas)));
			// At home the capacity comes from the snapshot taken before finished works were
			// applied.
			if (casa == 1) intent.putExtra("aforo", String.format("%s", dec.format(equipo_antes_remodelacion.aforo)));
			else intent.putExtra("aforo", String.format("%s", dec.format(eq1.aforo)));
			
			intent.putExtra("num_escudo_casa", eq1.escudo);
			intent.putExtra("num_escudo_fuera", eq2.escudo);
			
			// After round 38 the index reaches 39 and the title and fixture are left unchanged.
			indice_jornada++;
			if (indice_jornada < 39)
			{
				mTitulo.setText(String.format("%s %d", getResources().getString(R.string.Jornada), indice_jornada));
				calcula_enfrentamientos(context);
			}
			
		}

		
		startActivity(intent);
	}
	
	private void clasificacion()
	{
		Equipo miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		
		Intent intent = new Intent(this, ActivityClasificacion.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("indice_jor", indice_jornada);
		intent.putExtra("temporada", indice_temporada);
		intent.putExtra("division", miequipo.division);
		// fin_temporada is passed as 0 here; only carga_vista_jugar passes 1, after round 38.
		intent.putExtra("fin_temporada", 0);
		
		startActivity(intent);
	}
	
	private void goleadores()
	{
		Equipo miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		
		Intent intent = new Intent(this, ActivityGoleadores.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("indice_jor", indice_jornada);
		intent.putExtra("nombre_miequipo", miequipo.nombre);
		intent.putExtra("division", miequipo.division);
		
		startActivity(intent);
	}
	
	private void calendario()
	{
		Equipo miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		
		Intent intent = new Intent(this, ActivityCalendario.class);
		intent.putExtra("id_miequipo", id_miequipo);
		// The current round is passed both as the round to show and as the current round.
		intent.putExtra("jornada", indice_jornada);
		intent.putExtra("jornada_actual", indice_jornada);
		intent.putExtra("jugando_copa", jugando_copa);
		intent.putExtra("division", miequipo.division);
		
		startActivity(intent);
	}
	
	private void alineacion()
	{
		Intent intent = new Intent(this, ActivityAlineacion.class);
		intent.putExtra("id_miequipo", id_miequipo);
		startActivity(intent);
	}
	
	private void entrenamiento()
	{
		Intent intent = new Intent(this, ActivityEntrenamiento.class);
		intent.putExtra("id_miequipo", id_miequipo);
		startActivity(intent);
	}
	
	private void verrival()
	{
		Intent intent = new Intent(this, ActivityVerRival.class);
		// The rival screen receives the global id set by calcula_enfrentamientos or inicio.
		intent.putExtra("id_rival", mirival_idglobal);
		startActivity(intent);
	}
	
	private void centro_mensajes()
	{
		Intent intent = new Intent(this, ActivityCentroMensajes.class);
		// The message centre receives the current news log text.
		intent.putExtra("msg", msg);
		startActivity(intent);
	}
	
	private void fichar()
	{
		Intent intent = new Intent(this, ActivityFichar.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("jornada", indice_jornada);
		startActivity(intent);
	}
	
	private void vender()
	{
		Intent intent = new Intent(this, ActivityVender.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("jornada", indice_jornada);
		startActivity(intent);
	}
	
	private void haceroferta()
	{
		Intent intent = new Intent(this, ActivityHacerOferta.class);
		intent.putExtra("id_miequipo", id_miequipo);
		startActivity(intent);
	}
	
	private void estadio()
	{
		Intent intent = new Intent(this, ActivityEstadio.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("semanas_obras", semanas_obras);
		intent.putExtra("grado_obra", grado_obra);
		startActivity(intent);
	}
	
	private void caja()
	{
		Intent intent = new Intent(this, ActivityCaja.class);
		
		// On round 1 the last-round wage and gate figures are reset to 0; neither is put in the
		// intent.
		if (indice_jornada == 1)
		{
			mi_gasto_fichas = 0;
			mis_ingresos = 0;
		} 
		
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("jornada", indice_jornada);
		intent.putExtra("coste_credito_semana", coste_credito_semana);
		intent.putExtra("semanas_credito", semanas_credito);
		
		
		
		startActivity(intent);
	}
	
	private void manager()
	{
		Intent intent = new Intent(this, ActivityManager.class);
		intent.putExtra("id_miequipo", id_miequipo);
		intent.putExtra("jornada", indice_jornada);
		intent.putExtra("indice_temporada", indice_temporada);
		startActivity(intent);
	}
	
	/**
	 * Paints the root layout with a radial gradient centred on the screen, with a radius of the
	 * screen height and mirrored beyond it.
	 */
	private void setGradient() {

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root);

		int h = ActivityiClubManager.altura_layout;
		int w = ActivityiClubManager.ancho_layout;

		ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
		mDrawable.getPaint().setShader(new RadialGradient(w/2, h/2, h, Color.parseColor("#2952A3"), Color.parseColor("#00264D"), Shader.TileMode.MIRROR));

		rootLayout.setBackgroundDrawable(mDrawable);

	}
	
	
	/** Procesado de los partidos de Liga **/
	
	private class procesa_datos_partidos extends AsyncTask <URL, Integer, Long>
	{

		
		/**
		 * Shows a full-screen progress dialog that cannot be cancelled; the task updates its
		 * status text, news text and progress image as it goes.
		 */
		@Override
		protected void onPreExecute() 
		{
		
			alert = new Dialog(context);
      	  	alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
      	  	alert.setContentView(R.layout.dialogo_procesa_partidos);
      	  	alert.setCancelable(false);
      	    
      	    TextView titulo = (TextView) alert.findViewById(R.id.estado);
			LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
			titulo.setText(getResources().getString(R.string.Cargando_datos));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso));
			
      	  	int height = ActivityiClubManager.altura_layout;
	       	int width = ActivityiClubManager.ancho_layout;
      	  
      	  	alert.getWindow().setLayout(width, height);
      	    alert.show(); 	   
      	    
			
		}
		
		/**
		 * Plays every league fixture in calendario, then runs the round's side effects in order:
		 * stats, form, injuries, cards, transfers, lineups, averages, shop sales, and the works
		 * and credit countdowns. Views are touched only through runOnUiThread.
		 */
		@Override
		protected Long doInBackground(URL... urls) {
			 
			long result = 0;
			
			List<Equipo> lista_equipos = new ArrayList<Equipo>();
			List<Equipo> lista_equipos_ganan = new ArrayList<Equipo>();
			List<Equipo> lista_equipos_pierden = new ArrayList<Equipo>();
			List<Enfrentamiento> lista_enfrentamientos = new ArrayList<Enfrentamiento>();
			
			List<Jugador> lista_porteros = new ArrayList<Jugador>();
			
			
			Iterator<Enfrentamiento> iter = calendario.iterator();
			while (iter.hasNext()) {
				
				Enfrentamiento enf = iter.next();
				
				final Equipo eq1 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_casa);
				final Equipo eq2 = GlobalMethods.equipoDB.datosEquipoIDequipo(enf.id_eq_fuera);
				
				// calcula_resultado leaves the score in resul1 and resul2, which are copied into
				// the fixture straight away.
				calcula_resultado(eq1, eq2);
				
				enf.resul1 = resul1;
				enf.resul2 = resul2;
				
				// Scorers are drawn for every match with goals; the flag is 1 when the other side
				// is my club, so named lines are built for my rival.
				if (resul1 > 0)
				{
					
					if (eq2.id_eq_global == id_miequipo)
					{
						calcula_goleadores(eq1, resul1, 1);
					}
					else
					{
						calcula_goleadores(eq1, resul1, 0);
					}
				}
	    			
				if (resul2 > 0)
				{
					
					if (eq1.id_eq_global == id_miequipo)
					{
						calcula_goleadores(eq2, resul2, 1);
					}
					else
					{
						calcula_goleadores(eq2, resul2, 0);
					}
				}
				
				
				// Only other clubs' results are flashed in the dialog, so my own score first
				// appears on the result screen.
				runOnUiThread(new Runnable() {
	                @Override
	                public void run() {

	                	if (eq1.id_eq_global != id_miequipo && eq2.id_eq_global != id_miequipo)
	                	{
	                		TextView titulo = (TextView) alert.findViewById(R.id.estado);
							titulo.setText(String.format("%s  %d - %d  %s", eq1.nombre, resul1, resul2, eq2.nombre));
	                	}
						
	                }
				});

								

				// Money is handled only for my match: attendance is computed at the home club's
				// stadium with its ticket price, using home minus away averages.
				if (eq1.id_eq_global == id_miequipo || eq2.id_eq_global == id_miequipo)
				{
					
					float asistencia = calcula_asistencia(eq1.aforo, eq1.precio_entrada, GlobalMethods.jugadorDB.calcula_media_real(eq1.id_eq_global) - GlobalMethods.jugadorDB.calcula_media_real(eq2.id_eq_global), eq1.division, eq1.id_eq_global);
					float ingresos = asistencia * eq1.precio_entrada;
					
					
					if (eq1.id_eq_global == id_miequipo)
					{
						//ingresos
						eq1.dinero = eq1.dinero+ingresos;

						// The ledger entry names the attendance, truncated to whole people.
						String concepto = String.format("%s: %d %s", getResources().getString(R.string.Asistencia_estadio), (int)asistencia, getResources().getString(R.string.personas));

						Asiento asi = new Asiento(concepto, ingresos, 1, 0, indice_jornada);
						GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);

						//mi nomina
						float gasto = GlobalMethods.jugadorDB.calcula_gasto_semanal_fichas(eq1.id_eq_global);
						// Wages are the weekly figure in millions times 1000000, over 38, times
						// 1.5: a figure of 3.8 gives 3.8 x 1000000 / 38 x 1.5 = 150000.
						gasto = (float) (1000000*gasto/38*1.5);
						eq1.dinero = eq1.dinero-gasto;

						Asiento asi2 = new Asiento(getResources().getString(R.string.Fichas_de_jugadores), gasto, 0, 1, indice_jornada);
						GlobalMethods.cajaDB.guardaAsiento_nuevo(asi2);

						mis_ingresos = ingresos;
						mi_asistencia = asistencia;
						mi_gasto_fichas = gasto;

						// Works and credit are charged only while their week counters are above 0;
						// the counters are lowered later in this method.
						if (semanas_obras > 0)
						{
							//coste obras
							eq1.dinero = eq1.dinero-mi_gasto_obra;

							Asiento asi3 = new Asiento(getResources().getString(R.string.Obras_remodelacion_estadio), mi_gasto_obra, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi3);
						}

						if (semanas_credito > 0)
						{
							//coste crédito
							eq1.dinero = eq1.dinero-coste_credito_semana;

							Asiento asi3b = new Asiento(getResources().getString(R.string.Devolucion_credito), coste_credito_semana, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi3b);
						}

						//coste entrenamiento
						eq1.dinero = eq1.dinero-coste_entrenamiento;
						// The stored training cost has already been charged; when above 0 it is
						// recomputed, e.g. 10 players training in division 2 give 10 x 500 x 2.5 x
						// 4 = 50000, and the ledger records the recomputed figure.
						if (coste_entrenamiento > 0)
						{
							int num_entrenando = GlobalMethods.jugadorDB.jugadores_entrenando_equipo(id_miequipo);
							float coste_base = 500;
							coste_entrenamiento = (float) (num_entrenando*coste_base*2.5*(6-eq1.division));

							Asiento asi4 = new Asiento(getResources().getString(R.string.Coste_entrenamiento), coste_entrenamiento, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi4);
						}


						// The overdraft warning is added only in home rounds, after all charges.
						if (eq1.dinero < 0)
						{
							msg += getResources().getString(R.string.Tu_equipo_esta_en_numeros_rojos);
						}

					}

					// Away, my club pays wages, works, credit and training but takes no gate
					// income; the home club's figure is kept in ingresos_rival for display.
					if (eq2.id_eq_global == id_miequipo)
					{
						//mi nomina
						float gasto = GlobalMethods.jugadorDB.calcula_gasto_semanal_fichas(eq2.id_eq_global);
						gasto = (float) (1000000*gasto/38*1.5);
						eq2.dinero = eq2.dinero-gasto;
						
						Asiento asi = new Asiento(getResources().getString(R.string.Fichas_de_jugadores), gasto, 0, 1, indice_jornada);
						GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
						
						ingresos_rival = ingresos;
						mi_asistencia = asistencia;
						mi_gasto_fichas = gasto;
						mis_ingresos = 0;

						if (semanas_obras > 0)
						{
							//coste obras
							eq2.dinero = eq2.dinero-mi_gasto_obra;
							Asiento asi3 = new Asiento(getResources().getString(R.string.Obras_remodelacion_estadio), mi_gasto_obra, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi3);
						}

						if (semanas_credito > 0)
						{
							//coste crédito
							eq2.dinero = eq2.dinero-coste_credito_semana;

							Asiento asi3b = new Asiento(getResources().getString(R.string.Devolucion_credito), coste_credito_semana, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi3b);
						}

						//coste entrenamiento
						eq2.dinero = eq2.dinero-coste_entrenamiento;
						if (coste_entrenamiento > 0)
						{
							int num_entrenando = GlobalMethods.jugadorDB.jugadores_entrenando_equipo(id_miequipo);
							float coste_base = 500;
							coste_entrenamiento = (float) (num_entrenando*coste_base*2.5*(6-eq2.division));

							Asiento asi4 = new Asiento(getResources().getString(R.string.Coste_entrenamiento), coste_entrenamiento, 0, 1, indice_jornada);
							GlobalMethods.cajaDB.guardaAsiento_nuevo(asi4);
						}
					}

				}
	    			
				
				// Three points for a win, one each for a draw; goals for and against are added to
				// both clubs.
				if (resul1 > resul2)
				{
					eq1.puntos = eq1.puntos + 3;
					eq1.partidos_ganados++;
					eq2.partidos_perdidos++;
				}
				else if (resul1 == resul2)
				{
					eq1.puntos++;
					eq2.puntos++;
					eq1.partidos_empatados++;
					eq2.partidos_empatados++;
				}
				else if (resul1 < resul2)
				{
					eq2.puntos = eq2.puntos + 3;
					eq2.partidos_ganados++;
					eq1.partidos_perdidos++;
				}
				
				eq1.goles_favor += resul1;
				eq1.goles_contra += resul2;
				eq2.goles_favor += resul2;
				eq2.goles_contra += resul1;
				
				
				// Each side that conceded is queued as a Jugador built from its global id and the
				// goals conceded, for the goalkeeper totals.
				if (resul2 > 0)
				{
					Jugador j = new Jugador(eq1.id_eq_global, resul2);
					lista_porteros.add(j);

				}
	    		
				if (resul1 > 0)
				{
					Jugador j = new Jugador(eq2.id_eq_global, resul1);
					lista_porteros.add(j);

				}
				
				// Both clubs and the fixture are collected here and saved in batches after the
				// loop.
				lista_equipos.add(eq1);
				lista_equipos.add(eq2);
				lista_enfrentamientos.add(enf);
				
				// Draws add to neither list, so morale changes only for clubs that won or lost.
				if (resul1 > resul2)
				{
					lista_equipos_ganan.add(eq1);
					lista_equipos_pierden.add(eq2);
					
				}
				else if (resul1 < resul2)
				{
					lista_equipos_ganan.add(eq2);
					lista_equipos_pierden.add(eq1);
				}
				
			}
			
			
			
			

			
			// Each stage redisplays the news with line breaks and advances the progress image,
			// from progreso_1 to progreso_6.
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	TextView titulo = (TextView) alert.findViewById(R.id.estado);
                	titulo.setText(getResources().getText(R.string.Recopilando_estadisticas) + "...");
                	
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
					
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_1));
					
                }
			});
			
			
			//** lista de jugadores con moral modificada **//
			
			if (lista_equipos_ganan.size() > 0)
			{
				// Each list is saved in one batch, and only when it is not empty.
				GlobalMethods.jugadorDB.guardaDatos_plantilla_moral_gana_lista(lista_equipos_ganan);
			}
			if (lista_equipos_pierden.size() > 0)
			{
				GlobalMethods.jugadorDB.guardaDatos_plantilla_moral_pierde_lista(lista_equipos_pierden);
			}

			
			//** lista de equipos modificados **//
			GlobalMethods.equipoDB.guardaDatos_listaEquipos(lista_equipos);
			
			
			//** lista de enfrentamientos modificados **//
			GlobalMethods.calendarioDB.guardaDatos_listaEnfrentamientos(lista_enfrentamientos);
			
			//lista jugadores porteros modificados
			GlobalMethods.jugadorDB.incrementa_gol_lista_porteros(lista_porteros);

			//lista de jugadores goleadores
			GlobalMethods.jugadorDB.incrementa_gol_lista_jugadores(lista_goleadores_modificados);
			// Stubs are cleared after the save so the next round starts empty.
			lista_goleadores_modificados.clear();

			
			
			//** estado de la forma en cada uno de los jugadores **//
			GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma();
			GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma_entrenando();
			//recorremos la lista de jugadores y a cada uno le sumamos + 1 a jugados
			GlobalMethods.jugadorDB.incrementa_partidos_jugados();
			GlobalMethods.jugadorDB.incrementa_partidos_jugados_porteros();
			
			

			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_2));
					
                }
			});
			

			// Injuries run after form and played counts and before cards; each step appends to
			// msg, which the dialog redisplays after it.
			calcula_jugadores_lesionados();
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                					
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_3));
					
                }
			});

			calcula_jugadores_sancionados();

			
			// Offers on my players come first, then the market refresh for other clubs, then the
			// offer steps below.
			calcula_oferta_misjugadores();
			
			//actualiza jugadores en venta
            calcula_jugadores_en_venta();
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_4));
					
                }
			});

			
			// My offers are decided, then other clubs' pending offers, then new random bids and
			// new bids for good players; bids created here are decided on a later round at the
			// earliest.
			procesa_mis_ofertas();
			procesa_ofertas_no_miequipo();
			calcula_oferta_no_miequipo(0);
			calcula_oferta_no_miequipo(1);
			
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_5));
					
				}
			});
			
		
			//COMPROBAR SI SE RETIRA ALGUNO A FINAL DE TEMPORADA
			if (indice_jornada == 30 || indice_jornada == 34 || indice_jornada == 37)
			{
				// Warnings about players who may retire appear only on rounds 30, 34 and 37.
				int num_retiros = GlobalMethods.jugadorDB.num_jugadores_en_edad_de_retirarse_equipo(id_miequipo);
	            
	            if (num_retiros > 0)
	            {
	            	String message = new String();
	            	
					
					if (Locale.getDefault().getLanguage().equals("es"))
					{
						message = String.format(" - Tienes %d jugador/es que podrían retirarse a final de temporada. Vigila el tamaño de tu plantilla, porque si te quedas con menos de 15 jugadores la directiva te cesará.", num_retiros);
					}
					else
					{
						message = String.format(" - You have %d player/s who could retire at the end of the season. Watch the size of your squad, because if you stay with less than 15 players the board will cease you.", num_retiros);
					}
					
					msg = msg + message;
	            }
			}
            

			// Lineups are rebuilt after all of the round's transfers, injuries and cards.
			revisa_equipos(context);
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
					TextView mensajes = (TextView) alert.findViewById(R.id.msg);
					mensajes.setText(msg.replace(" - ", "\n - "));
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_6));
					
				}
			});
			
            
            // Averages are recomputed after the lineups; the snapshot of my club that follows is
            // taken before the works countdown can raise its capacity.
            GlobalMethods.jugadorDB.guardaDatos_calcula_media_efectiva();
            
            
            //VENTAS EN LAS TIENDAS
        	//comprobar antes de actualizar el aforo del equipo si se ha ampliado
        	//en cuyo caso ingresa más dinero de manera proporcional
        	
        	equipo_antes_remodelacion = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
        	
        	
        	//calcula la posición de mi equipo en la clasificación
        	Equipo mieq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

			// My table position is refreshed first because calcula_ventas_tiendas uses it for the
			// units band.
			mieq.posicion = GlobalMethods.equipoDB.posicion_equipo_clasificacion(mieq.division, mieq.id_eq_global);
			
			if (mieq.tiendas > 0)
			{
				
				//ventas camisetas
				VentasObjeto ventas = calcula_ventas_tiendas(mieq, 1, casa);
	        	// One Asiento is refilled for each product with positive income and passed to
	        	// guardaAsiento_nuevo each time.
	        	Asiento asi = new Asiento();
	        	
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString(R.string.Venta_de_camisetas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas balones
	        	ventas = calcula_ventas_tiendas(mieq, 2, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString(R.string.Venta_de_balones), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas bufandas
	        	ventas = calcula_ventas_tiendas(mieq, 3, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos; 
					asi.concepto = String.format("%s: %d %s", getResources().getString(R.string.Venta_de_bufandas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas banderas
	        	ventas = calcula_ventas_tiendas(mieq, 4, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString(R.string.Venta_de_banderas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}  
	        	
				GlobalMethods.equipoDB.guardaDatosEquipo(mieq);

			}
        	

			// The works countdown drops by one per league round and is written to the Manager row
			// at once; when it reaches 0 the improvement in grado_obra is applied.
			if (semanas_obras > 0)
			{
				semanas_obras--;

				String message = new String();

				if (semanas_obras > 0)
				{

					if (Locale.getDefault().getLanguage().equals("es"))
					{
						message = String.format(" - Quedan %d semanas para finalizar las obras del estadio", semanas_obras);
					}
					else
					{
						message = String.format(" - %d weeks left to finish the work on the stadium", semanas_obras);
					}
				}
				else
				{
					message = getResources().getString( R.string.Las_obras_del_estadio_han_finalizado);
				}
				
				msg = msg + message;
				
				// ** ACTUALIZA CANTIDAD DE SEMANAS RESTANTES DE OBRAS EN MANAGER **?//
				Manager manager = GlobalMethods.managerDB.datosManager(1);
				manager.semanas_obras = semanas_obras;
				manager.grado_obra = grado_obra;
				GlobalMethods.managerDB.actualizaManager(manager);
				
				
				if (semanas_obras == 0)
				{
					Equipo eq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
					// When works end the chosen section grows and aforo is rebuilt as the sum of
					// all eight sections: stands of 8000, 4000, 8000 and 4000 with four 1000
					// corners make 28000, and a finished west stand lifts it to 36000.
					switch (grado_obra) {
					case MejoraGradaOeste:
						eq.grada_oeste = eq.grada_oeste + 8000;
						break;
						
					case MejoraGradaNorte:
						eq.grada_norte = eq.grada_norte + 4000;
						break;
						
					case MejoraGradaEste:
						eq.grada_este = eq.grada_este + 8000;
						break;
						
					case MejoraGradaSur:
						eq.grada_sur = eq.grada_sur + 4000;
						break;
						
					case MejoraEsquina1:
						eq.esquina_1 = eq.esquina_1 + 1000;
						break;
						
					case MejoraEsquina2:
						eq.esquina_2 = eq.esquina_2 + 1000;
						break;
						
					case MejoraEsquina3:
						eq.esquina_3 = eq.esquina_3 + 1000;
						break;
						
					case MejoraEsquina4:
						eq.esquina_4 = eq.esquina_4 + 1000;
						break;
						
					case MejoraTiendas:
						eq.tiendas = eq.tiendas + 1;
						break;

					default:
						break;
					}
					
					//calcula aforo total
					eq.aforo = eq.grada_oeste + eq.grada_norte + eq.grada_este + eq.grada_sur + eq.esquina_1 + eq.esquina_2 + eq.esquina_3 + eq.esquina_4;
					GlobalMethods.equipoDB.guardaDatosEquipo(eq);

				}
				
			}
			
			// The credit counter drops by one per league round and is written to the Manager row;
			// when it reaches 0 a line reports the credit fully repaid.
			if (semanas_credito > 0)
			{
				semanas_credito--;
				
				// ** ACTUALIZA CANTIDAD DE SEMANAS RESTANTES DE CREDITO EN MANAGER **?//
				Manager manager = GlobalMethods.managerDB.datosManager(1);
				manager.semanas_credito = semanas_credito;
				manager.coste_credito_semana = coste_credito_semana;
				GlobalMethods.managerDB.actualizaManager(manager);
				
				if (semanas_credito == 0)
				{
					msg = msg + getResources().getString(R.string.Se_ha_devuelto_integramente_el_credito_que_fue_solicitado);
				}
				
				
			}
            

			
			// The final news reaches the main view through manda_mensajes on the UI thread.
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	manda_mensajes(msg);
                	
				}
			});
			
			
			return result;
        }	
		
		protected void onProgressUpdate(Integer... progress) {
	     }

	     /**
	      * The result screen is opened before the dialog is cancelled.
	      */
	     protected void onPostExecute(Long result) {
	    	 carga_vista_jugar();
	    	 
	    	 alert.cancel();
	         
	     }
	}//Fin AsyncTask
	
	
	/** Procesado de los partidos de Copa **/
	
	private class procesa_datos_partidos_copa extends AsyncTask <URL, Integer, Long>
	{
		
		@Override
		protected void onPreExecute() 
		{
			
			// Same dialog setup as the league task.
			alert = new Dialog(context);
      	  	alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
      	  	alert.setContentView(R.layout.dialogo_procesa_partidos);
      	  	alert.setCancelable(false);
      	  
      	    TextView titulo = (TextView) alert.findViewById(R.id.estado);
			LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
			titulo.setText(getResources().getString(R.string.Cargando_datos));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso));
       	  
      	    int height = ActivityiClubManager.altura_layout;
	       	int width = ActivityiClubManager.ancho_layout;
      	  
      	  	alert.getWindow().setLayout(width, height);
      	    alert.show(); 	   
      	    
		}
		
		/**
		 * Plays every tie of fase_copa: draws go to a penalty draw, losers get copa 0, scorers are
		 * drawn only for my club and my rival, and my gate money is recorded. The side effects
		 * then follow as in the league task, without wages, works, credit, table points or the
		 * countdowns.
		 */
		@Override
		protected Long doInBackground(URL... urls) {
			 
			long result = 0;
			
			List<Equipo> lista_equipos = new ArrayList<Equipo>();
			List<Copa> lista_enf_modificados = new ArrayList<Copa>();
			List<Equipo> lista_equipos_ganan = new ArrayList<Equipo>();
			List<Equipo> lista_equipos_pierden = new ArrayList<Equipo>();
			
						
			List<Copa> lista_enfrentamientos = GlobalMethods.copaDB.lista_enfrentamientos(fase_copa);
			
			int penaltis;
			
			Iterator<Copa> iter = lista_enfrentamientos.iterator();
			while (iter.hasNext()) {
				
				Copa enf = iter.next();
				
				final Equipo eq1_copa = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_casa);
				final Equipo eq2_copa = GlobalMethods.equipoDB.datosEquipo(enf.id_eq_fuera);
				// Copa ties hold global ids, so both sides are read with datosEquipo.
				calcula_resultado(eq1_copa, eq2_copa);
				
				enf.resul1 = resul1;
				enf.resul2 = resul2;
				
				
				// The loser's copa drops to 0, which later keeps its players out of cup cards.
				if (resul1 > resul2)
				{
					eq2_copa.copa = 0;
				}
				else if (resul1 < resul2)
				{
					eq1_copa.copa = 0;
				}
				else if (resul1 == resul2)
				{
					// A draw is settled at random: 5 to 8 out of 0 to 8 (4 in 9) favour the home
					// side. The winner's stored score gets 50 added, so 1-1 won at home is stored
					// as 51-1, while resul1 and resul2 keep the real score.
					penaltis = rn.nextInt(9);
					
					if (penaltis > 4)
					{
						eq2_copa.copa = 0;
						enf.resul1 = enf.resul1 + 50;
					}
					else
					{
						eq1_copa.copa = 0;
						enf.resul2 = enf.resul2 + 50;
					}
				}
				
				
				// Scorers are drawn only for my club and my rival, and cup goals add no stubs to
				// the stored totals.
				if (resul1 > 0)
				{
					
					if (eq1_copa.id_eq_global == id_miequipo || eq1_copa.id_eq_global == mirival_idglobal)
					{
						if (eq2_copa.id_eq_global == id_miequipo)
						{
							calcula_goleadores(eq1_copa, resul1, 1);
						}
						else
						{
							calcula_goleadores(eq1_copa, resul1, 0);
						}
						
					}
				}
	    			
				if (resul2 > 0)
				{
					if (eq2_copa.id_eq_global == id_miequipo || eq2_copa.id_eq_global == mirival_idglobal)
					{
						if (eq1_copa.id_eq_global == id_miequipo)
						{
							calcula_goleadores(eq2_copa, resul2, 1);
						}
						else
						{
							calcula_goleadores(eq2_copa, resul2, 0);
						}
					}
				}
	    			
				// Attendance and income follow the league formula, but no wages or other costs are
				// charged in cup rounds.
				if (eq1_copa.id_eq_global == id_miequipo || eq2_copa.id_eq_global == id_miequipo)
				{
					float asistencia = calcula_asistencia(eq1_copa.aforo, eq1_copa.precio_entrada, GlobalMethods.jugadorDB.calcula_media_real(eq1_copa.id_eq_global) - GlobalMethods.jugadorDB.calcula_media_real(eq2_copa.id_eq_global), eq1_copa.division, eq1_copa.id_eq_global);
					float ingresos = asistencia * eq1_copa.precio_entrada;
					
					
					if (eq1_copa.id_eq_global == id_miequipo)
					{
						// casa is set here for the shop sales below and for the result screen.
						casa = 1;
						//ingresos
						eq1_copa.dinero = eq1_copa.dinero+ingresos;

						String concepto = String.format("%s: %d %s", getResources().getString( R.string.Asistencia_estadio_copa), (int)asistencia, getResources().getString(R.string.personas));

						Asiento asi = new Asiento(concepto, ingresos, 1, 0, indice_jornada);
						GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);

						mis_ingresos = ingresos;
						mi_asistencia = asistencia;

						if (eq1_copa.dinero < 0)
						{
							
							msg += getResources().getString( R.string.Tu_equipo_esta_en_numeros_rojos);
						}

						// These checks use the stored scores with any 50 added, so a penalty win
						// counts as a win and equal scores never reach them.
						if (enf.resul1 < enf.resul2 && fase_copa != 6)
						{
							msg += getResources().getString( R.string.Tu_equipo_ha_sido_eliminado_de_la_copa);
						}
						else if (enf.resul1 > enf.resul2 && fase_copa != 6)
						{
							msg += getResources().getString( R.string.Tu_equipo_se_ha_clasificado_para_la_siguiente_ronda_de_copa);
						}
						else if (enf.resul1 > enf.resul2 && fase_copa == 6)
						{
							msg += getResources().getString( R.string.Has_ganado_la_Copa);
						}
							

					}

					if (eq2_copa.id_eq_global == id_miequipo)
					{
						casa = 0;
						
						ingresos_rival = ingresos;
						mi_asistencia = asistencia;
						mis_ingresos = 0;

						if (enf.resul1 > enf.resul2 && fase_copa != 6)
						{
							msg += getResources().getString( R.string.Tu_equipo_ha_sido_eliminado_de_la_copa);
						}
						
						else if (enf.resul1 < enf.resul2 && fase_copa != 6)
						{
							msg += getResources().getString( R.string.Tu_equipo_se_ha_clasificado_para_la_siguiente_ronda_de_copa);
						}
						
						else if (enf.resul1 < enf.resul2 && fase_copa == 6)
						{
							msg += getResources().getString( R.string.Has_ganado_la_Copa);
						}
							
					}

				}
	    		

				// Form is updated per club for both sides of every tie.
				GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma_copa(eq1_copa.id_eq_global);
				GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma_entrenando_copa(eq1_copa.id_eq_global);

				GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma_copa(eq2_copa.id_eq_global);
				GlobalMethods.jugadorDB.guardaDatos_plantilla_estado_forma_entrenando_copa(eq2_copa.id_eq_global);
				
				
				
				if (resul1 > resul2)
				{
					lista_equipos_ganan.add(eq1_copa);
					lista_equipos_pierden.add(eq2_copa);
				}
				else if (resul1 < resul2)
				{
					lista_equipos_ganan.add(eq2_copa);
					lista_equipos_pierden.add(eq1_copa);
				}
				
				
				lista_equipos.add(eq1_copa);
				lista_equipos.add(eq2_copa);
				lista_enf_modificados.add(enf);

				// As in the league task, only other clubs' results are flashed in the dialog.
				runOnUiThread(new Runnable() {
	                @Override
	                public void run() {

	                	if (eq1_copa.id_eq_global != id_miequipo && eq2_copa.id_eq_global != id_miequipo)
	                	{
	                		TextView titulo = (TextView) alert.findViewById(R.id.estado);
							titulo.setText(String.format("%s  %d - %d  %s", eq1_copa.nombre, resul1, resul2, eq2_copa.nombre));
	                	}
	                }
				});

				
			}
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
					TextView titulo = (TextView) alert.findViewById(R.id.estado);
                	titulo.setText(getResources().getText( R.string.Recopilando_estadisticas) + "...");
                	
					LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_1));
					
                }
			});

			
			//** lista de jugadores con moral modificada **//
			if (lista_equipos_ganan.size() > 0)
			{
				GlobalMethods.jugadorDB.guardaDatos_plantilla_moral_gana_lista(lista_equipos_ganan);
			}
			if (lista_equipos_pierden.size() > 0)
			{
				GlobalMethods.jugadorDB.guardaDatos_plantilla_moral_pierde_lista(lista_equipos_pierden);
			}

			
			//** lista de equipos modificados **//
			GlobalMethods.equipoDB.guardaDatos_listaEquipos(lista_equipos);

			//** lista de enfrentamientos modificados **//
			GlobalMethods.copaDB.actualiza_listaEnfrentamientos_Copa(lista_enf_modificados);

			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_2));
					
                }
			});
		
			
			 //** jugadores que se van a lesionar **//
			calcula_jugadores_lesionados();

			//** jugadores sancionados **//
			calcula_jugadores_sancionados();
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
									
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_3));
					
                }
			});

			
			//** oferta recibore sobre mis jugadores **//
			calcula_oferta_misjugadores();
			
			//actualiza jugadores en venta
            calcula_jugadores_en_venta();
			
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_4));
					
                }
			});
		
			
			//** mis ofertas sobre jugadores de otros equipos **//
			procesa_mis_ofertas();
			
			//** ofertas entre otros equipos **//
			procesa_ofertas_no_miequipo();

			calcula_oferta_no_miequipo(0);
			calcula_oferta_no_miequipo(1);

			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_5));
					
                }
			});
			
			
			// procesa_mis_ofertas runs a second time here, after the new bids between other clubs,
			// deciding whatever offers its lookup still returns.
			procesa_mis_ofertas();

			
			revisa_equipos(context);
            
			GlobalMethods.jugadorDB.guardaDatos_calcula_media_efectiva();
			
			//VENTAS EN LAS TIENDAS
        	Equipo mieq = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

			// Shop sales use the stored table position, which this task does not refresh.
			if (mieq.tiendas > 0)
			{
				
				//ventas camisetas
				VentasObjeto ventas = calcula_ventas_tiendas(mieq, 1, casa);
	        	Asiento asi = new Asiento();
	        	
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString( R.string.Venta_de_camisetas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas balones
	        	ventas = calcula_ventas_tiendas(mieq, 2, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString( R.string.Venta_de_balones), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas bufandas
	        	ventas = calcula_ventas_tiendas(mieq, 3, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString( R.string.Venta_de_bufandas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}
	        	
	        	//ventas banderas
	        	ventas = calcula_ventas_tiendas(mieq, 4, casa);
	        	if (ventas.ingresos > 0)
	        	{
	        		mieq.dinero = mieq.dinero + ventas.ingresos;
					asi.concepto = String.format("%s: %d %s", getResources().getString( R.string.Venta_de_banderas), ventas.unidades, getResources().getString(R.string.unidades));
					asi.cantidad = ventas.ingresos;
					asi.ingreso = 1;
					asi.gasto = 0;
					asi.jornada = indice_jornada;
					GlobalMethods.cajaDB.guardaAsiento_nuevo(asi);
	        	}  
	        	
				GlobalMethods.equipoDB.guardaDatosEquipo(mieq);

			}
        	

			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	LinearLayout layout = (LinearLayout) alert.findViewById(R.id.layout_progreso);
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.progreso_6));
					
                }
			});

			
			
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	manda_mensajes(msg);
                	
				}
			});
			
			
			return result;
        }	
		
		protected void onProgressUpdate(Integer... progress) {
	     }

	     /**
	      * The result screen opens before the dialog is cancelled, as in the league task.
	      */
	     protected void onPostExecute(Long result) {
	    	 
	    	 carga_vista_jugar();
	    	 alert.cancel();
	         
	     }
	}//Fin AsyncTask
}
