/*
 * Shows the outcome of a match that has just been played: the score with any penalty-shootout
 * marker, capacity, attendance, income, both crests, and a two-column table of goals and cards
 * with their minutes. The scorer lists are taken from ActivityJornada's static lists, which are
 * then emptied, and each entry gets a display minute before the table is built. The continue
 * button (seguir) decides what comes next: the standings screen at season end, a cup draw on fixed
 * matchdays, or an autosave and return. The draw runs in the procesa_sorteo_copa AsyncTask. It
 * pairs the cup teams at random and stores the ties, then either simulates the whole phase with
 * calcula_resultado or, when the user's team is drawn, loads that tie into ActivityJornada's
 * static header.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ActivityJugar extends Activity {

	private LayoutInflater inflater;
	private TableLayout tabla = null;
	private TextView porpenaltis1;
	private TextView porpenaltis2;
	private TextView resul1;
	private TextView resul2;
	private int id_miequipo;
	private int indice_jor;
	private int fin_temporada;
	private String eq1;
	private String eq2;
	private String ingresos;
	private TextView ingresos_label;
	/**
	 * Final scores as text; a value above 49 marks a penalty-shootout win and holds the goals plus
	 * 50, matching the +50 written by the cup draw.
	 */
	private String r1;
	private String r2;
	private String asistencia;
	private String aforo;
	/**
	 * When 1, the user's team fills the left (home) column of the event table, otherwise the right
	 * one.
	 */
	private int casa;
	private ImageView escudo_casa;
	private int num_escudo_casa;
	private ImageView escudo_fuera;
	private int num_escudo_fuera;
	public  Context context;
	/**
	 * Seeded from System.nanoTime(); it draws event minutes, cup pairings, simulated cup scores
	 * and shootout winners.
	 */
	public  Random rn = new Random( System.nanoTime() );
	
	private List<JugadorResultado> goleadores_eq1;
	private List<JugadorResultado> goleadores_eq2;
	
	/**
	 * When 1, the match just shown was a cup match, and seguir clears the cup state instead of
	 * starting a draw.
	 */
	private int resultado_copa;
	private TextView aforo_label;
	private TextView asistencia_label;
	/**
	 * Output fields of calcula_resultado, read by the draw task right after each call instead of
	 * being returned.
	 */
	private int resul_copa1;
	private int resul_copa2;
	private TextView equipo1;
	private TextView equipo2;
	private ProgressDialog mProgressDialog;
	
	private int num_del;
	private int num_med;
	private int num_def;

	private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate( Bundle icicle ) {
		// Every view reference is looked up before inicio() runs, because inicio writes into all
		// of them.
		super.onCreate( icicle );
        setContentView( R.layout.jugar_layout );
		context = this;
		inflater = getLayoutInflater();
		
		equipo1 = (TextView) this.findViewById( R.id.equipo_casa );
		equipo2 = (TextView) this.findViewById( R.id.equipo_fuera );
		porpenaltis1 = (TextView) this.findViewById( R.id.porpenalties_casa );
		porpenaltis2 = (TextView) this.findViewById( R.id.porpenalties_fuera );
		resul1 = (TextView) this.findViewById( R.id.r1 );
		resul2 = (TextView) this.findViewById( R.id.r2 );
		escudo_casa = (ImageView) this.findViewById( R.id.escudo_casa );
		escudo_fuera = (ImageView) this.findViewById( R.id.escudo_fuera );
		aforo_label = (TextView) this.findViewById( R.id.dato_aforo );
		asistencia_label = (TextView) this.findViewById( R.id.dato_asistencia );
		ingresos_label = (TextView) this.findViewById( R.id.dato_ingresos );
		tabla = (TableLayout) this.findViewById( R.id.tabla_goleadores );

		Bundle extras = getIntent().getExtras();  
		if ( extras != null ) {
			id_miequipo = extras.getInt("id_miequipo");
			indice_jor = extras.getInt("indice_jor");
			ingresos = extras.getString("ingresos");
			resultado_copa = extras.getInt("resultado_copa");
			eq1 = extras.getString("eq1");
			eq2 = extras.getString("eq2");
			r1 = extras.getString("r1");
			r2 = extras.getString("r2");
			asistencia = extras.getString("asistencia");
			aforo = extras.getString("aforo");
			num_escudo_casa = extras.getInt("num_escudo_casa");
			num_escudo_fuera = extras.getInt("num_escudo_fuera");
			casa = extras.getInt("casa");
			fin_temporada = extras.getInt("fin_temporada");
	        
	        // The event lists are created only when extras are present; inicio() adds to them, so
	        // the activity needs to be started with extras.
	        goleadores_eq1 =  new ArrayList<JugadorResultado>();
	        goleadores_eq2 =  new ArrayList<JugadorResultado>();
		}
		
		// Premium users get the ad container hidden; everyone else gets a banner added into that
		// same container and loaded.
		if ( ActivityiClubManager.hasPremiumVersion == true ) {
			RelativeLayout ad_container = (RelativeLayout) this.findViewById( R.id.ad_container );
			ad_container.setVisibility( View.GONE );
		} else {
			////////////////////////////////////////////////////////////////////
	      	// Creating an ad.
			this.adView = new AdView( this );
			adView.setAdUnitId( "YOUR_AD_UNIT_ID" );
			adView.setAdSize( AdSize.BANNER );

			// Add the AdView to the view hierarchy.
			RelativeLayout adLayout = (RelativeLayout) findViewById( R.id.ad_container );
			adLayout.addView( adView );

			// Initiate a generic request.
			AdRequest adRequest = new AdRequest.Builder()
										.build();

          	// Load the adView with the ad request.
			adView.loadAd( adRequest );
		}
        
        Button seguir = (Button) this.findViewById( R.id.boton_seguir );
        seguir.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {
            	ActivityJugar.this.seguir();
            }
        });
		
        // Fills every label and the event table once; nothing else refreshes them later.
        inicio();
		
		// Re-enables the play button on the matchday screen, which is held statically by
		// ActivityJornada.
		ActivityJornada.b_jugar.setEnabled( true );
	}
	
	public void onBackPressed() {
	    // The back button is ignored, so the only way out is the continue button, which runs the
	    // end-of-match flow in seguir.
	    return;  
	}
	
	/**
	 * Decodes the scores, fills the labels and crests, moves the events out of ActivityJornada,
	 * gives each event a minute, sorts both lists and builds one table row per index.
	 */
	public void inicio() {
		// Example: r1 "52" shows 2 and makes the "won on penalties" label visible; r1 "2" shows 2
		// and hides the label.
		if ( Integer.parseInt( r1 ) > 49 ) {
			resul1.setText( String.format("%d", Integer.parseInt( r1 ) - 50 ));
			porpenaltis1.setText( getResources().getString( R.string.Gano_por_penaltis ));
			porpenaltis1.setVisibility( View.VISIBLE );
		} else {
			resul1.setText( r1 );
			porpenaltis1.setVisibility( View.GONE );
		}
		if ( Integer.parseInt( r2 ) > 49 ) {
			resul2.setText( String.format( "%d", Integer.parseInt( r2 ) - 50 ));
			porpenaltis2.setText( getResources().getString( R.string.Gano_por_penaltis ));
			porpenaltis2.setVisibility( View.VISIBLE );
		} else {
			resul2.setText( r2 );
			porpenaltis2.setVisibility( View.GONE );
		}
		equipo1.setText( eq1 );
		equipo2.setText( eq2 );
		
		aforo_label.setText( aforo );
		asistencia_label.setText( asistencia );
		ingresos_label.setText( ingresos );
		
		// Crests are looked up by name as escudo plus the number from the extras; getIdentifier
		// returns 0 when no such drawable exists, and the image is then left as it is.
		int imageID = getResources().getIdentifier( "drawable/" + "escudo" + num_escudo_casa, "drawable", getPackageName() );
		if ( imageID != 0 ) {
			escudo_casa.setImageDrawable( getResources().getDrawable( imageID ));
		}
		int imageID2 = getResources().getIdentifier( "drawable/" + "escudo" + num_escudo_fuera, "drawable", getPackageName() );
		if ( imageID2 != 0 ) {
			escudo_fuera.setImageDrawable( getResources().getDrawable( imageID2 ));
		}
		
		// Copies the static lists into this activity's lists before they are cleared, so the table
		// keeps the events after ActivityJornada is emptied for the next match.
		if ( casa == 1 ) {
			goleadores_eq1.addAll( 0, ActivityJornada.goleadores_miequipo );
			goleadores_eq2.addAll( 0, ActivityJornada.goleadores_rival );	
		} else {
			goleadores_eq1.addAll( 0, ActivityJornada.goleadores_rival );
			goleadores_eq2.addAll( 0, ActivityJornada.goleadores_miequipo );
		}
		
		ActivityJornada.goleadores_miequipo.clear();
		ActivityJornada.goleadores_rival.clear();
		
		Iterator<JugadorResultado> iter = goleadores_eq1.iterator();
		while ( iter.hasNext() ) {
			JugadorResultado jug = iter.next();
			int encontrado = 0;
			// Draws a candidate minute from 1 to 91; nextInt(91) gives 0..90.
			int minute = rn.nextInt( 91 ) + 1;
			
			// Ponemos la tarjeta anteriormente obtenida
			if ( jug.roja == 1 ) {
				Iterator<JugadorResultado> iter2 = goleadores_eq1.iterator();
				while ( iter2.hasNext() ) {
					JugadorResultado aux = iter2.next();
					
					if ( aux.nombre.equals( jug.nombre ) ) {
						if ( aux.gol == 1 ) {
							if ( aux.minuto != 0 ) {
								encontrado = 1;
								if ( jug.minuto < aux.minuto ) {
									// Example: goal at 30 and card minute 12 gives 34; a card
									// already later than the goal keeps its minute, and in both
									// cases encontrado stops the random draw from overwriting it.
									jug.minuto = aux.minuto  + 4;
								}
							}
						}
					}
				}
			} else if ( jug.doble_amarilla == 1 ) {
				Iterator<JugadorResultado> iter2 = goleadores_eq1.iterator();
				while ( iter2.hasNext() ) {
					JugadorResultado aux = iter2.next();
					
					if ( aux.nombre.equals( jug.nombre ) ) {
						if ( aux.gol == 1 ) {
							if ( aux.minuto != 0 ) {
								encontrado = 1;
								if ( jug.minuto < aux.minuto ) {
									jug.minuto = aux.minuto  + 4;
								}
							}
						}
					}
				}
			}
			
			// Entries with no matching goal, which covers every goal and plain yellow card, take
			// the random minute and lose any minute they came in with.
			if ( encontrado == 0 ) {
				jug.minuto = minute;
			}
		}
		
		iter = goleadores_eq2.iterator();
		while ( iter.hasNext() ) {
			JugadorResultado jug = iter.next();
			int encontrado = 0;
			int minute = rn.nextInt( 91 ) + 1;
			
			// Ponemos la tarjeta anteriormente obtenida
			if ( jug.roja == 1 ) {
				Iterator<JugadorResultado> iter2 = goleadores_eq2.iterator();
				while ( iter2.hasNext() ) {
					JugadorResultado aux = iter2.next();
					
					if ( aux.nombre.equals( jug.nombre ) ) {
						if ( aux.gol == 1 ) {
							if ( aux.minuto != 0 ) {
								encontrado = 1;
								// In the away-list pass the card is always moved to goal minute
								// plus 4, with no check of which minute is earlier.
								jug.minuto = aux.minuto  + 4;
							}
						}
					}
				}
			} else if ( jug.doble_amarilla == 1 ) {
				Iterator<JugadorResultado> iter2 = goleadores_eq2.iterator();
				while ( iter2.hasNext() ) {
					JugadorResultado aux = iter2.next();
					
					if ( aux.nombre.equals( jug.nombre ) ) {
						if ( aux.gol == 1 ) {
							if ( aux.minuto != 0 ) {
								encontrado = 1;
								jug.minuto = aux.minuto  + 4;
							}
						}
					}
				}
			}
			
			if ( encontrado == 0 ) {
				jug.minuto = minute;
			}
		}
		
		// Ordering comes from JugadorResultado's own compareTo, applied after the minutes are set.
		Collections.sort( goleadores_eq1 );
		Collections.sort( goleadores_eq2 );
		
		int size1 = goleadores_eq1.size();
		int size2 = goleadores_eq2.size();
			
		int mayor;
		// The table needs as many rows as the longer list; on the shorter side the extra rows are
		// left blank because jug1 or jug2 stays null.
		if ( size1 >= size2 ) {
			mayor = size1;
		} else {
			mayor = size2;
		}
		
		for ( int i = 0 ; i < mayor ; i++ ) {
			JugadorResultado jug1 = null;
			JugadorResultado jug2 = null;

			if ( i < size1 ) {
				jug1 = goleadores_eq1.get( i );
			}
			if ( i < size2 ) {
				jug2 = goleadores_eq2.get( i );
			}
			// Rows are inflated with attachToRoot false and then added explicitly, so each row is
			// added to tabla only once.
			TableRow row = (TableRow) inflater.inflate( R.layout.jugar_goleadores_fila, tabla, false );
			TextView nombre = (TextView) row.findViewById( R.id.jugador );
			TextView minuto = (TextView) row.findViewById( R.id.minuto );
			ImageView icono1 = (ImageView) row.findViewById( R.id.icono );

			TextView nombre2 = (TextView) row.findViewById( R.id.jugador2 );
			TextView minuto2 = (TextView) row.findViewById( R.id.minuto2 );
			ImageView icono2 = (ImageView) row.findViewById( R.id.icono2 );

			tabla.addView( row );

			if ( jug1 != null ) {
				nombre.setText( jug1.nombre );
				minuto.setText( Integer.toString( jug1.minuto ) + "'" );
				// The icon checks run in order red, double yellow, yellow, goal, and each
				// overwrites the last, so with several flags set the later one is the icon shown.
				if ( jug1.roja == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "roja", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono1.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug1.doble_amarilla == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "doble_amarilla", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono1.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug1.amarilla == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "amarilla", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono1.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug1.gol == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "gol", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono1.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
			}
			
			if ( jug2 != null ) {
				nombre2.setText( jug2.nombre );
				minuto2.setText( Integer.toString( jug2.minuto ) + "'" );
				if ( jug2.roja == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "roja", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono2.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug2.doble_amarilla == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "doble_amarilla", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono2.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug2.amarilla == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "amarilla", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono2.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
				if ( jug2.gol == 1 ) {
					int imageID3 = getResources().getIdentifier( "drawable/" + "gol", "drawable", getPackageName() );
					if ( imageID3 != 0 ) {
						icono2.setImageDrawable( getResources().getDrawable( imageID3 ));
					}
				}
			}
		}
		tabla.invalidate();
	}
	
	/**
	 * Runs when continue is pressed; each branch ends by finishing this activity, either directly
	 * or from the draw task's onPostExecute.
	 */
	private void seguir() {
		if ( fin_temporada == 1 ) {
			// At season end the team is read again to pass its current division, together with the
			// matchday and season held by ActivityJornada, to the standings screen.
			Equipo miequipo = GlobalMethods.equipoDB.datosEquipo( id_miequipo );
			Intent i = new Intent( ActivityJugar.this, ActivityClasificacion.class );
			i.putExtra( "id_miequipo", id_miequipo );
			i.putExtra( "indice_jor", ActivityJornada.indice_jornada );
			i.putExtra( "temporada", ActivityJornada.indice_temporada );
			i.putExtra( "division", miequipo.division );
			i.putExtra( "fin_temporada", 1 );
			startActivity( i );
			finish();
		} else {
			// Cup rounds are drawn after matchdays 5, 9, 14, 21, 27 and 33, but only after a
			// league match (resultado_copa 0). After a cup match the else branch runs instead.
			if ( ( ( indice_jor == 5 ) 
				|| ( indice_jor == 9 ) 
				|| ( indice_jor == 14 ) 
				|| ( indice_jor == 21 ) 
				|| ( indice_jor == 27 ) 
				|| ( indice_jor == 33 ) )
				&& ( resultado_copa == 0 ) ) {
				new procesa_sorteo_copa().execute(new URL[] {});
			} else {
				if ( resultado_copa == 1 ) {
					// After a cup match the header goes back to the league matchday title, and the
					// cup flag is cleared both in memory and in manager row 1 so a reload sees the
					// same state.
					ActivityJornada.mTitulo.setText( String.format( "%s %d", getResources().getString( R.string.Jornada ), ActivityJornada.indice_jornada ));
					ActivityJornada.jugando_copa = 0;
					
					Manager manager = GlobalMethods.managerDB.datosManager( 1 );
					manager.jugando_copa = ActivityJornada.jugando_copa;
					GlobalMethods.managerDB.actualizaManager( manager );
					
					// The pairings are recomputed before the autosave so the save holds the next
					// league fixtures.
					ActivityJornada.calcula_enfrentamientos( context );
					// Guardamos auto
					ActivityJornada.Guarda_partida_auto( context );
					finish();
				} else {
					ActivityJornada.Guarda_partida_auto( context );
					finish();
				}
			}
		}
	}
	
	/**
	 * Simulates one cup tie from the two teams' calcula_media_real values and writes goals into
	 * resul_copa1 and resul_copa2. The better side gets a bonus and the other a penalty, each
	 * based on a quarter of the gap.
	 */
	private void calcula_resultado( int id_equipo1, int id_equipo2 ) {
		// Equipo con mejor media (0 si tienen la misma)
		int mejor;
		int diferencia_medias = GlobalMethods.jugadorDB.calcula_media_real( id_equipo1 ) - GlobalMethods.jugadorDB.calcula_media_real( id_equipo2 );
		
		if ( diferencia_medias < 0 ) {
			diferencia_medias = -diferencia_medias;
			mejor = 2; 
		} else {
			mejor = 1;
		}
		
		// mejor is 0 for equal averages, so neither side gets a bonus; for 0 the else branches
		// below also leave cuarto_diferencia_medias at 0.
		if ( diferencia_medias == 0 ) {
			mejor = 0;
		}
		
		int mitad_diferencia_medias = diferencia_medias / 2;
		// Example: gap 9 gives half 4 and quarter 2; gaps of 1 to 3 give quarter 0, so such teams
		// are simulated as equals.
		int cuarto_diferencia_medias = mitad_diferencia_medias / 2;

		if ( mejor == 1 ) {
			if ( cuarto_diferencia_medias > 0 ) {
				// With quarter 2 and team 1 better, the raw value is 1+2+(0..1)+(0..19), from 3 to
				// 23; the checks above keep nextInt from getting a zero bound.
				resul_copa1 = 1 + cuarto_diferencia_medias + rn.nextInt( cuarto_diferencia_medias ) + rn.nextInt( 20 );
			} else {
				resul_copa1 = 1 + rn.nextInt( 20 );
			}
		} else {
			if ( cuarto_diferencia_medias > 0 ) {
				// The weaker side's raw value can go negative, for example 1+0-2-1 = -2, and that
				// maps to 0 goals below.
				resul_copa1 = 1 + rn.nextInt( 20 ) - cuarto_diferencia_medias - rn.nextInt( cuarto_diferencia_medias );
			} else {
				resul_copa1 = 1 + rn.nextInt( 20 );
			}
		}
		
		if ( mejor == 2 ) {
			if ( cuarto_diferencia_medias > 0 ) {
				// Team 2's raw values have no +1 base, so for equal teams team 1 draws 1..20 and
				// team 2 draws 0..19.
				resul_copa2 = cuarto_diferencia_medias + rn.nextInt( cuarto_diferencia_medias ) + rn.nextInt( 20 );
			} else {
				resul_copa2 = rn.nextInt( 20 );
			}
		} else {
			if ( cuarto_diferencia_medias > 0 ) {
				resul_copa2 =  rn.nextInt( 20 ) - cuarto_diferencia_medias - rn.nextInt( cuarto_diferencia_medias );
			} else {
				resul_copa2 =  rn.nextInt( 20 );
			}
		}
		
		// Maps the raw value to goals: up to 7 gives 0, 8-13 gives 1, 14-17 gives 2, 18-19 gives
		// 3, 20-22 gives 4, 23-25 gives 5, above 25 gives 6. Example: raw 15 gives 2 goals.
		if ( resul_copa1 <= 7 ) {
			resul_copa1 = 0;
		} else if ( ( resul_copa1 > 7 ) && ( resul_copa1 <= 13 )) {
			resul_copa1 = 1;
		} else if ( ( resul_copa1 > 13 ) && ( resul_copa1 <= 17 )) {
			resul_copa1 = 2;
		} else if ( ( resul_copa1 > 17 ) && ( resul_copa1 <= 19 )) {
			resul_copa1 = 3;
		} else if ( ( resul_copa1 > 19 ) && ( resul_copa1 <= 22 )) {
			resul_copa1 = 4;
		} else if ( ( resul_copa1 > 22 ) && ( resul_copa1 <= 25 )) {
			resul_copa1 = 5;
		} else if ( resul_copa1 > 25 ) {
			resul_copa1 = 6;
		}
		
		if ( resul_copa2 <= 7 ) {
			resul_copa2 = 0;
		} else if ( ( resul_copa2 > 7 ) && ( resul_copa2 <= 13 )) {
			resul_copa2 = 1;
		} else if ( ( resul_copa2 > 13 ) && ( resul_copa2 <= 17 )) {
			resul_copa2 = 2;
		} else if ( ( resul_copa2 > 17 ) && ( resul_copa2 <= 19 )) {
			resul_copa2 = 3;
		} else if ( ( resul_copa2 > 19 ) && ( resul_copa2 <= 22 )) {
			resul_copa2 = 4;
		} else if ( ( resul_copa2 > 22 ) && ( resul_copa2 <= 25 )) {
			resul_copa2 = 5;
		} else if ( resul_copa2 > 25 ) {
			resul_copa2 = 6;
		}
	}
	
	@Override 
    protected void onDestroy() {
		super.onDestroy();
		// Tears down the view tree from the root layout so that drawables no longer hold
		// references to the views of this activity.
		unbindDrawables( findViewById( R.id.RootView ));
    }

    /**
     * Works depth-first: it clears each background's callback, then recurses into the children
     * before removing them. AdapterView is skipped because it throws when removeAllViews is called
     * on it.
     */
    private void unbindDrawables( View view ) {
		
        if ( view.getBackground() != null ) {
        	view.getBackground().setCallback( null );
        }
        if ( view instanceof ViewGroup && !( view instanceof AdapterView )) {
                for ( int i = 0 ; i < ((ViewGroup) view ).getChildCount() ; i++ ) {
                        unbindDrawables( ((ViewGroup) view ).getChildAt( i ));
                }
                ((ViewGroup) view ).removeAllViews();
        }
    } 
    
    
    /**
     * Runs one cup draw off the UI thread; every view change inside doInBackground is posted with
     * runOnUiThread, and onPostExecute closes the dialog and finishes the activity.
     */
    private class procesa_sorteo_copa extends AsyncTask< URL, Integer, Long > {
    	protected void onPreExecute() {
    		// The dialog is not cancelable, so the user cannot interrupt the draw while ties are
    		// being written.
    		mProgressDialog = ProgressDialog.show( ActivityJugar.this, "", getResources().getString(R.string.Sorteo_de_copa), true );
    		mProgressDialog.setCancelable( false );
    		mProgressDialog.show();
	    }

	    protected Long doInBackground( URL... urls ) {
	    	long result = 0;
	    	Equipo eq_copa1 = null;
			Equipo eq_copa2 = null;
			int id_enf = 1;
			int indice;
			int num_equipos;
			
			int fase = 0;
			String titulo_fase = new String();
	    	
	    	// Works on a copy, because pairing removes teams from the list as they are drawn.
	    	List<Equipo> lista_equipos_copa = GlobalMethods.equipoDB.lista_equipos_copa();
	    	List<Equipo> copia_lista_equipos = new ArrayList<Equipo>();
	    	
	    	// Both the odd-count check and the pairing loop expect two teams per tie.
	    	copia_lista_equipos.addAll( copia_lista_equipos.size(), lista_equipos_copa );
	    	
			if ( copia_lista_equipos.size() % 2 != 0 ) {
				Log.d("Sorteo copa", "Lista equipos impar" );
				Toast.makeText( getApplicationContext(), getResources().getString( R.string.error_copa ), Toast.LENGTH_LONG).show();
				Intent intent = new Intent( getApplicationContext(), ActivityiClubManager.class );
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
			    startActivity( intent );
			}
			
			// Segun la fase determinamos el id inicial del enfrentamiento
			switch ( indice_jor ) {
				case 5:
					fase = 1;
					id_enf = 1;
					titulo_fase = getResources().getString( R.string.Copa_1_Ronda );
					break;
				case 9:
					fase = 2;
					id_enf = 33;
					titulo_fase = getResources().getString( R.string.Copa_2_Ronda );
					break;
				case 14:
					fase = 3;
					id_enf = 49;
					titulo_fase = getResources().getString( R.string.Copa_Octavos );
					break;
				case 21:
					fase = 4;
					id_enf = 57;
					titulo_fase = getResources().getString( R.string.Copa_Cuartos );
					break;
				case 27:
					fase = 5;
					id_enf = 61;
					titulo_fase = getResources().getString( R.string.Copa_Semifinales );
					break;
				case 33:
					fase = 6;
					id_enf = 63;
					titulo_fase = getResources().getString( R.string.Copa_Final );
					break;
				default:
					break;
			}
			
	  		while ( copia_lista_equipos.size() > 0 ){
	  			num_equipos = copia_lista_equipos.size();
	    		// A non-zero draw k takes position k-1; a draw of 0 takes position 0. The chosen
	    		// team is removed so it cannot be drawn twice.
	    		indice = rn.nextInt( num_equipos );
	    		if ( indice != 0 ) {
	    			indice--;
	    		}
	  			if ( copia_lista_equipos.size() > 0 ) {
	  				eq_copa1 = copia_lista_equipos.get( indice );
	  				
	  				copia_lista_equipos.remove( indice );
	  			}
	  			
	  			num_equipos = copia_lista_equipos.size();
	    		indice = rn.nextInt( num_equipos );
	    		if ( indice != 0 ) {
	    			indice--;
	    		}
	  			if ( copia_lista_equipos.size() > 0 ) {
	  				eq_copa2 = copia_lista_equipos.get( indice );
	  				copia_lista_equipos.remove( indice );
	  			}
				
				// Each tie is stored with both scores at 0 and the next id in the phase's block;
				// id_enf goes up once per pair.
				Copa enf = new Copa( id_enf, fase, eq_copa1.id_eq_global, eq_copa2.id_eq_global, 0, 0 );
				
				id_enf++;
				
				// The names are copied into final locals so the posted message shows this pair
				// even after the loop variables move on.
				final String nombre1 = eq_copa1.nombre;
				final String nombre2 = eq_copa2.nombre;
				
				runOnUiThread(new Runnable() {
				  public void run() {
					  mProgressDialog.setMessage( String.format( "%s - %s", nombre1, nombre2 ));
				  }
				});
				
				GlobalMethods.copaDB.guardaDatosEnfrentamiento( enf );
	  		}
			
			// A null result means the user's team has no tie in this phase, so the whole phase is
			// simulated here and never played on screen.
			Copa aux = GlobalMethods.copaDB.enfrentamiento_copa_equipo_fase( id_miequipo, fase );
			if ( aux == null ) {
				// Mi equipo no juega esta fase: se simulan todos los enfrentamientos
				runOnUiThread(new Runnable() {
					  public void run() {
						  mProgressDialog.setMessage( getResources().getString( R.string.Procesando_resultados ));
					  }
					});
				
				List<Copa> lista_enfrentamientos = GlobalMethods.copaDB.lista_enfrentamientos( fase );
				Iterator<Copa> iter = lista_enfrentamientos.iterator();
				while ( iter.hasNext() ) {
					Copa enf = iter.next();
					Equipo eq1_copa = GlobalMethods.equipoDB.datosEquipo( enf.id_eq_casa );
					Equipo eq2_copa = GlobalMethods.equipoDB.datosEquipo( enf.id_eq_fuera );
					
					calcula_resultado( enf.id_eq_casa, enf.id_eq_fuera );
					
					enf.resul1 = resul_copa1;
						
					enf.resul2 = resul_copa2;
					
					// The loser gets copa 0 and is saved, which marks it as out of the cup for
					// later draws.
					if ( resul_copa1 > resul_copa2 ) {
						// Se marca el equipo2 como eliminado
						eq2_copa.copa = 0;							
						GlobalMethods.equipoDB.guardaDatosEquipo( eq2_copa );
					} else if ( resul_copa1 < resul_copa2 ) {
						// Se marca el equipo1 como eliminado
						eq1_copa.copa = 0;
						GlobalMethods.equipoDB.guardaDatosEquipo( eq1_copa );
					} else if ( resul_copa1 == resul_copa2 ) {
						// Empate: eliminatorias por penaltis
						int penaltis = rn.nextInt( 9 );
						if ( penaltis > 4 ) {
							// Se marca el equipo2 como eliminado
							eq2_copa.copa = 0;							
							GlobalMethods.equipoDB.guardaDatosEquipo( eq2_copa );
							enf.resul1 += 50;
						} else {
							// Se marca el equipo1 como eliminado
							eq1_copa.copa = 0;
							GlobalMethods.equipoDB.guardaDatosEquipo( eq1_copa );
							enf.resul2 += 50;
						}
					}
					
					GlobalMethods.copaDB.actualizaEnfrentamientoCopa( enf );
					
					runOnUiThread(new Runnable() {
					public void run() {
						// The message reads resul_copa1 and resul_copa2 when the runnable executes
						// on the UI thread, not when it is posted.
						mProgressDialog.setMessage( String.format( "%s  %d - %d  %s", eq1_copa.nombre, resul_copa1, resul_copa2, eq2_copa.nombre ));
					}
					});
				}
			} else {
				// The user's team is in this phase: the header, team names, crests and cup flags
				// of the matchday screen are set up so the next match played is this tie.
				final String titulo_temp = titulo_fase;
				final Equipo equip_1 = GlobalMethods.equipoDB.datosEquipo( aux.id_eq_casa );
				final Equipo equip_2 = GlobalMethods.equipoDB.datosEquipo( aux.id_eq_fuera );
				final int fase_temp = fase;
				runOnUiThread(new Runnable() {
				  public void run() {
					  ActivityJornada.mTitulo.setText( titulo_temp );
					  ActivityJornada.partido_casa.setText( String.format( "%s", equip_1.nombre ));
					  ActivityJornada.partido_fuera.setText( String.format( "%s", equip_2.nombre ));
					  ActivityJornada.jugando_copa = 1;
					  ActivityJornada.fase_copa = fase_temp;
				  }
				});
				
				int imageID = getResources().getIdentifier( "drawable/" + "escudo" + equip_1.escudo, "drawable", context.getPackageName() );
				if ( imageID != 0 ) {
					runOnUiThread(new Runnable() {
					  public void run() {
						  ActivityJornada.escudo_casa.setImageDrawable( getResources().getDrawable( imageID ));
					  }
					});
				}
				int imageID2 = getResources().getIdentifier( "drawable/" + "escudo" + equip_2.escudo, "drawable", context.getPackageName() );
				if ( imageID2 != 0 ) {
					runOnUiThread(new Runnable() {
					  public void run() {
						  ActivityJornada.escudo_fuera.setImageDrawable( getResources().getDrawable( imageID2 ));
					  }
					});
				}
				
				// The cup state is also written to manager row 1, so it survives a reload of the
				// saved game.
				Manager manager = GlobalMethods.managerDB.datosManager( 1 );
				manager.jugando_copa = 1;
				manager.fase_copa = fase_temp;
				GlobalMethods.managerDB.actualizaManager( manager );
				
				// The rival is whichever side of the tie is not the user's team, compared by
				// global team id.
				if ( equip_1.id_eq_global != id_miequipo ) {
					ActivityJornada.mirival_idglobal = equip_1.id_eq_global;
				}
				if ( equip_2.id_eq_global != id_miequipo ) {
					ActivityJornada.mirival_idglobal = equip_2.id_eq_global;
				}
			}
			
			// The autosave is posted to the UI thread after all ties and manager changes have been
			// written.
			runOnUiThread(new Runnable() {
				public void run() {
					// Guardamos auto
					ActivityJornada.Guarda_partida_auto( context );
				}
			});
			
			return result;
	    }

	    protected void onProgressUpdate( Integer... progress ) {
	    }

	    protected void onPostExecute( Long result ) {
	    	// Closes the dialog before finishing, and this finish is the only exit taken after a
	    	// cup draw.
	    	mProgressDialog.cancel();
	    	
	    	finish();
	    }
	}
}
