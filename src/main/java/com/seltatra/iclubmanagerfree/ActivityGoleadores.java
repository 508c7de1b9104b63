/*
 * Lists either the top scorers or the goalkeepers of one division, with two radio groups to switch
 * division and list type. onCreate reads team, round and division from the intent, sets up ads and
 * the list view, and attaches one listener to both radio groups before checking the division
 * button. Every change in either group runs onCheckedChanged, which reloads the list from the
 * database for the current division and mode and installs a new adapter. modo and division are
 * static, so their values carry over to later launches of this screen.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ActivityGoleadores extends Activity implements RadioGroup.OnCheckedChangeListener{

	//modo de ordenacion:
	public static final int GOLEADORES=1;
	public static final int PORTEROS=2;
	/**
	 * Selects which query onCheckedChanged runs; inicio resets it to GOLEADORES on every start.
	 */
	public static int modo=GOLEADORES;

	public static int id_miequipo;
	public static int division;
	public static String nombre_miequipo;

	public Context context;

	private AdView adView;


	private TextView mTitle;
	private ListView mListGoleadores;
	private RadioGroup radioGroup, radioGroup_por_gol;

	private List<Goleador> lista_goleadores;

	private AdapterGoleadores goleadoresAdpater;
	private TextView titulo_celda_goles;

	private int jornada;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.goleadores_layout);

		context=this;


		// recojo datos:
		Bundle extras = getIntent().getExtras(); 
		if (extras !=null)
		{
			id_miequipo = extras.getInt("id_miequipo");
			// jornada is passed only to the goalkeeper query.
			jornada = extras.getInt("indice_jor");
			division = extras.getInt("division");
			nombre_miequipo = extras.getString("nombre_miequipo");
		}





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





		mListGoleadores = (ListView) findViewById(R.id.lista_goleadores);
		mListGoleadores.setBackgroundColor(Color.WHITE);
		mListGoleadores.setDividerHeight(0);
		mListGoleadores.setCacheColorHint(Color.TRANSPARENT);

		mTitle=(TextView)findViewById(R.id.titulo);
		titulo_celda_goles=(TextView)findViewById(R.id.goles);

		// anyadimos los listeners de los radio buttons:
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);

		radioGroup_por_gol=(RadioGroup)findViewById(R.id.radioGroup_por_gol);
		radioGroup_por_gol.setOnCheckedChangeListener(this);


		// Activaremos el radio button de la división:
		switch(division)
		{
		case 1:
			radioGroup.check(R.id.button_1); // primera división
			break;
		case 2:
			radioGroup.check(R.id.button_2); // 2ª division
			break;
		case 3:
			radioGroup.check(R.id.button_3); // 3ª division
			break;
		case 4:
			radioGroup.check(R.id.button_4); // 4ª division
			break;
		case 5:
			radioGroup.check(R.id.button_5); // 5ª division
			break;
		default:
			break;
		}

		Button boton_ok=(Button)findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrar();
			}
		});

		// inicio runs after that callback and forces scorer mode, so a PORTEROS value left in the
		// static modo does not carry into a new launch.
		inicio();


	}

	private void inicio()
	{
		modo=GOLEADORES;

		lista_goleadores = GlobalMethods.jugadorDB.goleadores(division);
		titulo_celda_goles.setText(getResources().getString(R.string.Goles));

		goleadoresAdpater = new AdapterGoleadores(this, lista_goleadores);
		mListGoleadores.setAdapter(goleadoresAdpater );

		ActivityJornada.b_goleadores.setEnabled(true);

	}

	private void cerrar()
	{
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The group that fired decides which field changes while the other keeps its last value,
		// so changing division keeps the current mode and vice versa.
		if (group==radioGroup)
		{
			if (checkedId == R.id.button_1)
			{

				division = 1; // primera división
			}
			else if (checkedId == R.id.button_2)
			{
				division = 2; // 2ª division
			}
			else if (checkedId == R.id.button_3)
			{
				division = 3; // 3ª division
			}

			else if (checkedId == R.id.button_4)
			{
				division = 4; // 4ª division
			}
			else if (checkedId == R.id.button_5)
			{
				division = 5; // 5ª division
			}
		}
		if (group==radioGroup_por_gol)
		{
			if (checkedId == R.id.button_b_1)
			{ //goleadores
				modo=GOLEADORES;
			}
			else if (checkedId == R.id.button_b_2)
			{ // porteros
				modo=PORTEROS;
			}
		}


		// The goalkeeper list also depends on the round. Its column header switches from the goals
		// string to a fixed coefficient label.
		switch (modo)
		{
		case GOLEADORES:
			lista_goleadores = GlobalMethods.jugadorDB.goleadores(division);
			titulo_celda_goles.setText(getResources().getString(R.string.Goles));
			break;
		case PORTEROS:
			lista_goleadores = GlobalMethods.jugadorDB.porteros(division,jornada);
			titulo_celda_goles.setText("Coef.");
			break;
		default:
			break;
		}


		// A fresh adapter is installed on each change rather than refilling the previous one.
		goleadoresAdpater = new AdapterGoleadores(this, lista_goleadores);
		mListGoleadores.setAdapter(goleadoresAdpater );
		goleadoresAdpater.notifyDataSetChanged();


	}



}
