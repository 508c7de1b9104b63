/*
 * Shows league standings for one of five divisions, selected with a radio group, and a banner ad
 * unless premium. Before the first matchday, teams are ordered by position, and after it by
 * points. At season end (fin_temporada 1) the title changes, Back is ignored, and OK goes on to
 * ActivityPantallaCampeon. The team id and division are public static fields, so they keep their
 * last values between visits.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ActivityClasificacion extends Activity implements
RadioGroup.OnCheckedChangeListener{
		
	public static int id_miequipo;
	
	private TextView mTitle;
	private ListView mListClasificacion;
	private RadioGroup radioGroup;
	
	private AdapterClasificacion clasificacionAdpater;
	/**
	 * Static, so when no extras arrive it keeps the division shown last. Values outside 1–5 check
	 * no radio button.
	 */
	public static int division;
	private int jornada;
	private int temporada;
	Equipo miequipo=null;
	
	private List<Equipo> equipos;
	
	private int fin_temporada;

	public Context context;
	
	private AdView adView;
    

	@Override
    public void onCreate(Bundle icicle) {
	      super.onCreate(icicle);
          setContentView(R.layout.clasificacion_layout);
          context = this;
          
  	     Bundle extras = getIntent().getExtras(); //Usamos ahora el metodo getExtras envíado desde otro activity.
  	     if(extras !=null)
  	     {
  	    	id_miequipo= extras.getInt("id_miequipo"); 
  	    	jornada= extras.getInt("indice_jor"); 
  	    	temporada=extras.getInt("temporada");
  	    	// 1 marks the end of the season, and any other value is a normal visit.
  	    	fin_temporada=extras.getInt("fin_temporada");
  	    	division= extras.getInt("division");
  	     }	
          
      	if(ActivityiClubManager.hasPremiumVersion){
  			RelativeLayout rl = (RelativeLayout) findViewById(R.id.ad_container);
  			rl.setVisibility(View.GONE);
  		}else{
  	        // Create the adView.
  	        adView = new AdView(context);
  	        adView.setAdUnitId("YOUR_AD_UNIT_ID");
  	        adView.setAdSize(AdSize.BANNER);
  	 
  	        // Lookup the ad container
  	        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_container);
  	        // Add the adView to it
  	        adLayout.addView(adView);
  	        // Initiate a generic request to load it with an ad
  	    	AdRequest adRequest = new AdRequest.Builder().build();
  	        adView.loadAd(adRequest);
  		}
      	
          
	
		mListClasificacion = (ListView) findViewById(R.id.lista_clasificacion);
        mListClasificacion.setBackgroundColor(Color.WHITE);
        mListClasificacion.setDividerHeight(0);
        mListClasificacion.setCacheColorHint(Color.TRANSPARENT);

		mTitle = (TextView) findViewById(R.id.titulo);
		
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		// The listener is registered before the switch below. A check that changes the selection
		// therefore already reloads the list through onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);
		 
		switch (division) {
         case 1:
        	 radioGroup.check(R.id.button_1);
             break;
         case 2:
        	 radioGroup.check(R.id.button_2);
             break;
         case 3:
        	 radioGroup.check(R.id.button_3);
             break;
         case 4:
        	 radioGroup.check(R.id.button_4);
             break;
         case 5:
        	 radioGroup.check(R.id.button_5);
             break;
		}
		 
        Button aceptar = (Button)findViewById(R.id.boton_ok);
		  aceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cerrar();
			}
		  });
        inicio();
        
	}
	
	
	@Override
	public void onBackPressed() {
		// At season end Back does nothing, so the user must press OK and go to the champion
		// screen.
		if(fin_temporada== 0)finish();
	}
	
	 
		private void inicio(){

				miequipo=GlobalMethods.equipoDB.datosEquipo(id_miequipo);
				
				if(fin_temporada==1){
					mTitle.setText(this.getResources().getString(R.string.Clasificacion_final));
				}else{
					mTitle.setText(this.getResources().getString(R.string.Clasificacion));
				}
				
				
				// Matchday 1 has no points yet, so stored positions are used in their place.
				if(jornada == 1){
					//Carga lista con equipos ordenados por posicion en caso de que sea la 1 jornada de la temporada
					equipos = GlobalMethods.equipoDB.lista_equipos_por_posicion(division);
				}else{
					//Carga lista con equipos ordenados por puntos
					equipos = GlobalMethods.equipoDB.lista_equipos_por_puntos(division);
				}
				clasificacionAdpater = new AdapterClasificacion(this, equipos);				
				mListClasificacion.setAdapter(clasificacionAdpater);
				

				ActivityJornada.b_clasificacion.setEnabled(true);
		     	
		}
		
		
		
		private void cerrar(){

			
			if(fin_temporada==1){
				Intent intent = new Intent(this, ActivityPantallaCampeon.class);
				intent.putExtra("id_miequipo", id_miequipo);
				intent.putExtra("indice_jor", ActivityJornada.indice_jornada);
				intent.putExtra("temporada", temporada);
				// Passes the just-finished season as the current season index minus one. The team
				// id is sent under two keys.
				intent.putExtra("indice_temporada_acabada", ActivityJornada.indice_temporada-1);
				intent.putExtra("id_eq_temporada_anterior", id_miequipo);	//Pasamos el id de mi equipo
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			
		}
		
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			   // Check which radio button was clicked
		    if (group == radioGroup) {


		        if (checkedId == R.id.button_1) {
		        	division = 1;
		        }else if(checkedId == R.id.button_2){
		        	division = 2;
		        }else if(checkedId == R.id.button_3){
		        	division = 3;
		        }else if(checkedId == R.id.button_4){
		        	division = 4;
		        }else if(checkedId == R.id.button_5){
		        	division = 5;
		        }
		    }
		    
		    // Reloads with the same position-or-points rule as inicio, for the newly chosen
		    // division.
		    if(jornada == 1){
      			equipos = GlobalMethods.equipoDB.lista_equipos_por_posicion(division);
      		}else{
      			equipos = GlobalMethods.equipoDB.lista_equipos_por_puntos(division);
      		}
			clasificacionAdpater = new AdapterClasificacion(this, equipos);				
			mListClasificacion.setAdapter(clasificacionAdpater);
			clasificacionAdpater.notifyDataSetChanged();

		}
		
		
		
		@Override
		protected void onDestroy(){
		    super.onDestroy();
		    
    		unbindDrawables(findViewById(R.id.RootView));
		 
		}
		 
		/**
		 * Frees memory as in the other screens. AdapterView is skipped because removeAllViews is
		 * not supported on it.
		 */
		private void unbindDrawables(View view)//Liberamos memoria
		{
			  if (view.getBackground() != null)
		      {
				  view.getBackground().setCallback(null);
		      }
			  if (view instanceof ViewGroup && !(view instanceof AdapterView)) //Excluimos AdapterView
		      {
				  for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
		          {
					  unbindDrawables(((ViewGroup) view).getChildAt(i));
		          }
				  ((ViewGroup) view).removeAllViews();
		      }
		}
}
