/*
 * Shows a read-only view of another team: its name, crest, average rating, a formation picture and
 * its players. onCreate takes the team id from the intent and calls inicio, which loads all of
 * this from the GlobalMethods databases. Tapping a row does nothing beyond the default handling,
 * and the OK button closes the screen.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ActivityVerRival extends ListActivity {
	
	private AdapterVerRival verRivalAdapter;
	

	private List<Jugador> jugadores_rival;
	public Context context;

	
	private Equipo eq_rival;
	/**
	 * Static, so it keeps the previous team id when the intent carries no extras.
	 */
	public static int id_rival;
	/**
	 * Player counts per line, parsed from the team's formation string in inicio.
	 */
	public static int num_del;
	public static int num_med;
	public static int num_def;
	public TextView dato_media;
	private ImageView tactica_image;
	private TextView titulo;
	private ImageView escudo;
	
	
	   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
    	
        super.onCreate(icicle);
        setContentView(R.layout.verrival_layout);
        
        context = this;
        
        Bundle extras = getIntent().getExtras(); 
        if(extras !=null)
        {
            id_rival = extras.getInt("id_rival");   
        }
        
        getListView().setBackgroundColor(Color.parseColor("#414141"));
        getListView().setCacheColorHint(Color.TRANSPARENT);
        dato_media=(TextView)findViewById(R.id.dato_media);
        tactica_image=(ImageView)findViewById(R.id.campo);
        titulo=(TextView)findViewById(R.id.titulo);
        escudo=(ImageView)findViewById(R.id.escudo);
        
        Button boton_ok=(Button) findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener() {
       	 public void onClick(View v) {
       cerrar();
        }}); 
      
        
        inicio();
        


    }
    
    
    private void inicio()
	{
		eq_rival=GlobalMethods.equipoDB.datosEquipo(id_rival);		
		titulo.setText(eq_rival.nombre);
		jugadores_rival=GlobalMethods.jugadorDB.plantilla_ordenada_rival(id_rival);
		// Formatted with %d, so calcula_media_real must return an integral value.
		dato_media.setText(String.format("%d",GlobalMethods.jugadorDB.calcula_media_real(id_rival)));  
		
		// valores[0] goes to num_def, [1] to num_med and [2] to num_del, so "4-3-3" gives 4, 3 and
		// 3 and the picture name tactica_4_3_3; fewer than three parts or a non-number throws.
		String []valores=eq_rival.tactica.split("-");
		num_del=Integer.parseInt(valores[2]);
		num_med=Integer.parseInt(valores[1]);
		num_def=Integer.parseInt(valores[0]);   
		
		String nombre_tactica=eq_rival.tactica.replaceAll("-", "_");
		// getIdentifier returns 0 when no drawable has that name, and the layout's image is then
		// left as it is.
		int imageID = getResources().getIdentifier("drawable/tactica_" + nombre_tactica, "drawable", getPackageName());
        if (imageID != 0) tactica_image.setImageDrawable(getResources().getDrawable(imageID));
        
        // The crest drawable is escudo followed by the team's escudo value, e.g. escudo7.
        int imageID2 = getResources().getIdentifier("drawable/escudo" + eq_rival.escudo, "drawable", getPackageName());
        if (imageID2 != 0) escudo.setImageDrawable(getResources().getDrawable(imageID2)  );
		
        verRivalAdapter = new AdapterVerRival(this, jugadores_rival);
		setListAdapter(verRivalAdapter);	
		verRivalAdapter.notifyDataSetChanged();
		// Re-enables ActivityJornada's b_verrival button.
		ActivityJornada.b_verrival.setEnabled(true);
			
	}
    
    
    private void cerrar() {
    	finish();	
		}	
    
    
    /**
     * Rows do nothing when tapped; the override only calls super.
     */
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);		
		
	
	}
	
   
    
    
};
