/*
 * Shows a team's squad so the user can mark which players train, and keeps the training cost in
 * step with those marks. onCreate reads the team id, sets up the table headers and the ad banner,
 * then inicio loads the squad and computes the first cost from the database count. Each row toggle
 * in boton_pulsado flips one player's flag, re-sorts the list and recomputes the cost from the
 * in-memory list. It pushes that cost to ActivityJornada's static field and to manager record 1.
 * Header buttons choose the sort column through ordena_lista, and cerrar writes every player back
 * before closing.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityEntrenamiento extends ListActivity {

	/**
	 * When true, ordena_lista reverses the list after sorting, so rows show the comparator's order
	 * inverted. Tapping the header of the column already in use flips it.
	 */
	private boolean sentido_orden=true;
	/**
	 * Holds one of the Constantes.ORD_ codes. ordena_lista switches on it, and each header handler
	 * compares against it to decide whether to flip the direction.
	 */
	int ordenados_por;

	public Context context;
	private AdView adView;

	public TextView dato_coste;

	public List<Jugador> misjugadores;

	private AdapterEntrenamiento entrenamientoAdpater;
	private Button boton_nombre, boton_demarcacion,
	boton_estado_forma, boton_moral, boton_media_efectiva, 
	boton_entrenando;

	public static int id_miequipo;
	private Equipo miequipo;
	/**
	 * Static, so it outlives this activity instance; inicio and every training toggle rewrite it.
	 */
	public static float coste;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.entrenamiento_layout);

		context=this;

		// recojo datos:
		Bundle extras = getIntent().getExtras(); 
		// Without extras, id_miequipo keeps whatever value the static field held from an earlier
		// launch.
		if (extras !=null)
		{
			id_miequipo = extras.getInt("id_miequipo");
		}

		getListView().setBackgroundColor(Color.parseColor("#414141"));
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setDivider(null);

		dato_coste=(TextView)findViewById(R.id.dato_coste);

		// Botones cabecera de tabla:
		boton_nombre=(Button)findViewById(R.id.jugador);
		boton_demarcacion=(Button)findViewById(R.id.demarcacion);
		boton_estado_forma=(Button)findViewById(R.id.estado_forma);
		boton_moral=(Button)findViewById(R.id.moral);
		boton_media_efectiva=(Button)findViewById(R.id.media_efectiva);
		boton_entrenando=(Button)findViewById(R.id.entrenamiento);

		// Premium users get the ad container hidden; otherwise a banner is created and added to
		// it.
		if (ActivityiClubManager.hasPremiumVersion) {
			RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_container);
			adLayout.setVisibility(View.GONE);
		}
		else
		{
			// Create an ad.
			adView = new AdView(context);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adView.setAdSize(AdSize.BANNER);
			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.ad_container);
			adLayout.addView(adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
			.build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}

		Button boton_ok=(Button)findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrar();
			}
		});

		// inicio needs dato_coste and the header buttons, so it runs only after the findViewById
		// calls above.
		inicio();


	}

	private void inicio()
	{
		GlobalMethods.jugadorDB.guardaDatos_calcula_media_efectiva_equipo(id_miequipo);
		// The squad arrives already ordered from the database, which is why ordenados_por is set
		// to the line-up code without calling ordena_lista here.
		misjugadores = GlobalMethods.jugadorDB.plantilla_ordenada(id_miequipo);

		// Se colorea el encabezado con el color de la opción de ordenación: 
		boton_nombre.setBackgroundResource(R.color.black);

		// No header uses this code, so the first header tap sets its own column without flipping
		// sentido_orden.
		ordenados_por=Constantes.ORD_id_alineacion;


		int num_entrenando = GlobalMethods.jugadorDB.jugadores_entrenando_equipo(id_miequipo);

		// Averiguo la división para ver el coste de entrenamiento:

		miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);

		// el coste crece cuanto mayor es la categoría:
		float coste_base = 500;
		// Cost is 1250 per training player times (6 - division), so lower division numbers cost
		// more. For example, 4 players in division 2 give 4 × 500 × 2.5 × 4 = 20000, and the same
		// 4 in division 5 give 5000.
		coste=(float) (num_entrenando*coste_base*2.5*(6-miequipo.division));

		// The pattern prints no grouping separators and at most two decimals, dropping trailing
		// zeros, so 20000 shows as "20000 €".
		DecimalFormat dec = new DecimalFormat("########.##");
		dato_coste.setText(String.format("%s €", dec.format(coste)));

		ActivityJornada.coste_entrenamiento=coste;

		// The manager is always read and saved with id 1. The cost is stored there as well as in
		// ActivityJornada, so both hold the latest value.
		Manager manager = GlobalMethods.managerDB.datosManager(1);
		manager.coste_entrenamiento=coste;
		GlobalMethods.managerDB.actualizaManager(manager);

		entrenamientoAdpater = new AdapterEntrenamiento(this, misjugadores);

		setListAdapter(entrenamientoAdpater );
		entrenamientoAdpater.notifyDataSetChanged();

		ActivityJornada.b_entrenamiento.setEnabled(true);
	}

	@Override
	public void  onBackPressed() {

		cerrar();


	}

	private void cerrar()
	{
		// Both the OK button and the back key come here, so training flags toggled in memory are
		// saved before the activity ends.
		GlobalMethods.jugadorDB.guardaDatos_lista_jugadores_todos_datos(misjugadores);

		finish();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Only the adapter's selected row changes; the list order and player data stay as they
		// are.
		entrenamientoAdpater.setSelectedPosition(position);

	}

	/**
	 * Click handler for a row's training toggle. v is a view inside a list row, and
	 * getPositionForView maps it back to that row's index before any re-sort.
	 */
	public void boton_pulsado(View v)
	{

		int position = getListView().getPositionForView(v);
		Jugador aux = misjugadores.get(position);
		int num_entrenando;

		if(aux!=null)
		{

			// Any value other than 0 counts as training and is reset to 0, so the flag stays
			// within 0 and 1.
			if(aux.entrenando==0)
			{
				aux.entrenando=1;
			}
			else
			{
				aux.entrenando=0;
			}

			// Re-sorting after the flag change means that, when ordered by the training column,
			// the player moves to the right group at once.
			ordena_lista();


			num_entrenando = 0;
			// The sum of the flags equals the number of training players because each flag is 0 or
			// 1.
			for (Jugador jug : misjugadores) num_entrenando += jug.entrenando;

			// el coste crece cuanto mayor es la categoría:
			float coste_base = 500;
			coste=(float) (num_entrenando*coste_base*2.5*(6-miequipo.division));

			DecimalFormat dec = new DecimalFormat("########.##");
			dato_coste.setText(String.format("%s €", dec.format(coste)));

			ActivityJornada.coste_entrenamiento=coste;

			Manager manager = GlobalMethods.managerDB.datosManager(1);
			manager.coste_entrenamiento=coste;
			GlobalMethods.managerDB.actualizaManager(manager);

		}

	} 

	public void ordena_nombre(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_nombre)
		{
			sentido_orden=!(sentido_orden);
		}
		ordenados_por=Constantes.ORD_nombre;

		boton_nombre.setBackgroundResource(R.color.black);

		boton_demarcacion.setBackgroundResource(R.color.table_headers);
		boton_estado_forma.setBackgroundResource(R.color.table_headers);
		boton_moral.setBackgroundResource(R.color.table_headers);
		boton_media_efectiva.setBackgroundResource(R.color.table_headers);
		boton_entrenando.setBackgroundResource(R.color.table_headers);

		ordena_lista();
	}

	public void ordena_demarcacion(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_posicion)
		{
			sentido_orden=!(sentido_orden);
		}

		ordenados_por=Constantes.ORD_posicion;


		boton_nombre.setBackgroundResource(R.color.table_headers);
		boton_demarcacion.setBackgroundResource(R.color.black);
		boton_estado_forma.setBackgroundResource(R.color.table_headers);
		boton_moral.setBackgroundResource(R.color.table_headers);
		boton_media_efectiva.setBackgroundResource(R.color.table_headers);
		boton_entrenando.setBackgroundResource(R.color.table_headers);

		ordena_lista();

	}

	public void ordena_estado_forma(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_estado_forma)
		{
			sentido_orden=!(sentido_orden);
		}

		ordenados_por=Constantes.ORD_estado_forma;

		boton_nombre.setBackgroundResource(R.color.table_headers);
		boton_demarcacion.setBackgroundResource(R.color.table_headers);
		boton_estado_forma.setBackgroundResource(R.color.black);
		boton_moral.setBackgroundResource(R.color.table_headers);
		boton_media_efectiva.setBackgroundResource(R.color.table_headers);
		boton_entrenando.setBackgroundResource(R.color.table_headers); 

		ordena_lista();
	}

	public void ordena_moral(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_moral)
		{
			sentido_orden=!(sentido_orden);
		}

		ordenados_por=Constantes.ORD_moral;

		boton_nombre.setBackgroundResource(R.color.table_headers);
		boton_demarcacion.setBackgroundResource(R.color.table_headers);
		boton_estado_forma.setBackgroundResource(R.color.table_headers);
		boton_moral.setBackgroundResource(R.color.black);
		boton_media_efectiva.setBackgroundResource(R.color.table_headers);
		boton_entrenando.setBackgroundResource(R.color.table_headers); 

		ordena_lista();
	}

	public void ordena_media_efectiva(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_media_efectiva)
		{
			sentido_orden=!(sentido_orden);
		}

		ordenados_por=Constantes.ORD_media_efectiva;

		boton_nombre.setBackgroundResource(R.color.table_headers);
		boton_demarcacion.setBackgroundResource(R.color.table_headers);
		boton_estado_forma.setBackgroundResource(R.color.table_headers);
		boton_moral.setBackgroundResource(R.color.table_headers);
		boton_media_efectiva.setBackgroundResource(R.color.black);
		boton_entrenando.setBackgroundResource(R.color.table_headers); 

		ordena_lista();
	}


	public void ordena_entrenando(View v)
	{
		// si están ordenados con el boton activo:
		if (ordenados_por==Constantes.ORD_entrenando)
		{
			sentido_orden=!(sentido_orden);
		}

		ordenados_por=Constantes.ORD_entrenando;

		boton_nombre.setBackgroundResource(R.color.table_headers);
		boton_demarcacion.setBackgroundResource(R.color.table_headers);
		boton_estado_forma.setBackgroundResource(R.color.table_headers);
		boton_moral.setBackgroundResource(R.color.table_headers);
		boton_media_efectiva.setBackgroundResource(R.color.table_headers);
		boton_entrenando.setBackgroundResource(R.color.black); 

		ordena_lista();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Breaking drawable callbacks and removing child views lets the destroyed view tree be
		// released.
		unbindDrawables(findViewById(R.id.RootView));

	}

	private void unbindDrawables(View view) 
	{
		if (view.getBackground() != null) 
		{
			view.getBackground().setCallback(null);
		}
		// AdapterView subclasses such as ListView throw on removeAllViews, so they are neither
		// emptied nor descended into.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) 
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	private void ordena_lista() {

		// Every column except name uses name as a tie-breaker, so players with equal values still
		// appear in alphabetical order.
		switch (ordenados_por)
		{
		case Constantes.ORD_id_alineacion:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.ID_ALINEACION, Jugador.SortParameter.NOMBRE)  );

			break;
		case Constantes.ORD_posicion:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.POSICION, Jugador.SortParameter.NOMBRE)  );

			break;
		case Constantes.ORD_nombre:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.NOMBRE)  );

			break;
		case Constantes.ORD_estado_forma:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.ESTADO_FORMA, Jugador.SortParameter.NOMBRE)   );

			break;
		case Constantes.ORD_moral:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.MORAL, Jugador.SortParameter.NOMBRE)  );

			break;
		case Constantes.ORD_media_efectiva:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.MEDIA_EFECTIVA, Jugador.SortParameter.NOMBRE)   );

			break;
		case Constantes.ORD_entrenando:
			Collections.sort(misjugadores, Jugador.getComparator(Jugador.SortParameter.ENTRENANDO, Jugador.SortParameter.NOMBRE)   );

			break;
		// An unknown code leaves the order unchanged, though the reversal below still applies.
		default:
			break;

		}

		if (sentido_orden)
		{
			Collections.reverse(misjugadores);
		}

		// Buscar si ya está creado el adapter...
		if (getListView().getAdapter()==null)
		{
			// no existe, hay que crearlo:
			entrenamientoAdpater = new AdapterEntrenamiento(context, misjugadores);
			setListAdapter(entrenamientoAdpater);
		}
		else
		{
			// ya existe, solo habría que sustituir su contenido:

			@SuppressWarnings("unchecked")
			List <Jugador> tempList = new ArrayList<Jugador>(misjugadores);
			// The sorted players were copied into a new list. The old list object is emptied and
			// the field then points at the copy, which is what the adapter receives.
			misjugadores.clear();
			misjugadores = tempList;

			((AdapterEntrenamiento)getListView().getAdapter()).rellena(misjugadores); //cambio el array en el adapter y le hago el notifyDataSetChanged() dentro

		}


	}



}
