/*
 * Shows the manager's pending messages as a list, with a banner ad unless the premium version is
 * active. The messages arrive as one string in the "msg" extra, joined by " - ". OK closes the
 * screen. On start it re-enables the message buttons on ActivityJornada.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCentroMensajes extends ListActivity {
		
	private List<String> lista_notificaciones;
	
	/**
	 * Raw joined string from the "msg" extra. It is split in inicio.
	 */
	private String notificaciones;

	private AdapterCentroMensajes centromensajesAdpater;
	
	public Context context;
	
	private AdView adView;
    

	@Override
    public void onCreate(Bundle icicle) {
	      super.onCreate(icicle);
          setContentView(R.layout.centro_mensajes_layout);
          context = this;
          
  	     Bundle extras = getIntent().getExtras(); //Usamos ahora el metodo getExtras envíado desde otro activity.
  	     if(extras !=null)
  	     {
  	    	notificaciones= extras.getString("msg"); //Recogemos el dato que nos han pasado en un String.
  	     }	
          
      	// On premium the ad container is hidden. Otherwise a banner AdView is created in code,
      	// placed in that container and loaded.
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
          
          
          lista_notificaciones=new ArrayList<String>();
          
          getListView().setBackgroundColor(Color.WHITE);
          getListView().setDividerHeight(0);
          getListView().setCacheColorHint(Color.TRANSPARENT);
          
          Button aceptar = (Button)findViewById(R.id.boton_ok);
  		  aceptar.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				cerrar();
  			}
  		  });
          		
          
          
        // Runs last because it uses lista_notificaciones, which is created above.
        inicio();
          
	}
	
	
	 
		private void inicio(){
				
				// Splitting on " - " and starting at index 1 skips the text before the first
				// separator. For example, "x - A - B" lists "A" and "B".
				String [] str = notificaciones.split(" - ");
				for(int i = 1; i < str.length; i++) {
	     		   lista_notificaciones.add(str[i]);	     	    
	     	   }

				centromensajesAdpater = new AdapterCentroMensajes(this, lista_notificaciones);
		     	
		     	setListAdapter(centromensajesAdpater);
		     	centromensajesAdpater.notifyDataSetChanged();
		     	
		     	
		     	// These static buttons on ActivityJornada are enabled again once the list is
		     	// shown.
		     	ActivityJornada.b_mensajes.setEnabled(true);
		     	ActivityJornada.b_abre_mensajes.setEnabled(true);
		     	
		}
		
		
		
		private void cerrar(){

			finish();
		}
	
		
		
		
		@Override
		protected void onDestroy(){
		    super.onDestroy();
		    
    		unbindDrawables(findViewById(R.id.RootView));
		 
		}
		 
		/**
		 * Same memory release as the other screens: drawable callbacks are cleared, and every
		 * container except AdapterView is emptied.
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
