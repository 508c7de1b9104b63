/*
 * Drives a stadium management screen. It loads the user's team record by the id passed in the
 * intent, draws the stadium as stacked images whose level depends on each part's capacity, and
 * offers five price spinners and nine upgrade buttons. Each spinner change writes the new price
 * straight back through GlobalMethods.equipoDB. Picking an upgrade button only records the choice
 * in grada_marcada and previews its cost and duration. The remodel button (premium only) confirms
 * the choice, stores the works code, weekly cost and weeks in ActivityJornada's static fields and
 * in manager row 1, then locks every upgrade button; when the intent reports weeks of works left,
 * the screen opens already locked.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Works state lives in two places: the intent extras, read once in onCreate for the week count,
 * and ActivityJornada's static fields, which inicio_remodelacion writes and from which the screen
 * reads the works code and weekly cost.
 */
public class ActivityEstadio extends Activity{
	
    /**
     * Set to this activity in onCreate and used as the Context for the views and dialogs built
     * later inside listeners.
     */
    public Context context;
    /**
     * Stack of full-size ImageViews: each stadium part, each shop and the works overlay is added
     * as a new child, and children added later are drawn over earlier ones.
     */
    private FrameLayout layout_estadio;
	/**
	 * aforo shows the team's capacity; texto_remodelacion shows either the preview of the selected
	 * upgrade or the works-in-progress status.
	 */
	private TextView aforo, texto_remodelacion;
	/**
	 * Ticket price spinner plus four merchandise price spinners, each paired with one options
	 * array and one price field of miequipo.
	 */
	private Spinner boton_precio, boton_precio_camiseta, boton_precio_balon, boton_precio_bufanda, boton_precio_bandera;
	/**
	 * Nine part buttons that select an upgrade, plus remodelar, which confirms it.
	 */
	private Button remodelar, grada_oeste, grada_norte, grada_este, grada_sur, esquina1, esquina2, esquina3, esquina4, tiendas;
	/**
	 * grada_marcada holds the selected upgrade as one of the codes 1 to 9 below, or 0 for none;
	 * semanas_obras comes from the intent and is overwritten when a remodel is confirmed, while
	 * the works highlight reads ActivityJornada.grado_obra rather than this grado_obra field.
	 */
	private int id_miequipo, semanas_obras, grado_obra, grada_marcada, boton_precio_tienda_pulsado;
	/**
	 * Team record loaded in inicio; the price listeners mutate it and save the whole record on
	 * every change.
	 */
	private Equipo miequipo;
	/**
	 * Spinner labels built in inicio, one per whole euro from 1 upward, so a label's index plus
	 * one is its price.
	 */
	private String[] opciones;
	private String[] opciones_camisetas;
	private String[] opciones_balones;
	private String[] opciones_bufandas;
	private String[] opciones_banderas;
    /**
     * Zoomed stadium dialog, held in a field so its OK listener can cancel it.
     */
    private Dialog alert;
    
    private final int Remodela4000 = 1;
    private final int Remodela8000 = 2;
    private final int Remodela12000 = 3;
    /**
     * Works codes stored in ActivityJornada.grado_obra and in the manager record;
     * pone_botones_en_obras maps them back to the button to highlight.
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
     * Selection codes for grada_marcada; 0 means nothing is selected, which inicio_remodelacion
     * answers with a warning instead of starting works.
     */
    private final int GradaOeste = 1;
    private final int GradaNorte = 2;
    private final int GradaEste = 3;
    private final int GradaSur = 4;
    private final int Esquina1 = 5;
    private final int Esquina2 = 6;
    private final int Esquina3 = 7;
    private final int Esquina4 = 8;
    private final int Tiendas = 9;
	
	/**
	 * Reads the extras, binds views, registers every listener and only then calls inicio, which
	 * loads the team and labels the listeners read. Without extras the team id and works counters
	 * stay 0.
	 */
	public void onCreate(Bundle icicle){
		  super.onCreate(icicle);
		  
		  setContentView(R.layout.estadio_layout);
		  context = this;
		  
		  // The extras carry the team id, the weeks of works left and the works grade.
		  Bundle extras = getIntent().getExtras();
		  if(extras != null){
			  id_miequipo = extras.getInt("id_miequipo");
			  semanas_obras = extras.getInt("semanas_obras");
			  grado_obra = extras.getInt("grado_obra");
		  }
		  
		  aforo = (TextView) findViewById(R.id.dato_aforo);
		  remodelar = (Button) findViewById(R.id.boton_realizar);
		  grada_oeste = (Button) findViewById(R.id.boton_grada_oeste);
		  grada_norte = (Button) findViewById(R.id.boton_grada_norte);
		  grada_este = (Button) findViewById(R.id.boton_grada_este);
		  grada_sur = (Button) findViewById(R.id.boton_grada_sur);
		  esquina1 = (Button) findViewById(R.id.boton_esquina_1);
		  esquina2 = (Button) findViewById(R.id.boton_esquina_2);
		  esquina3 = (Button) findViewById(R.id.boton_esquina_3);
		  esquina4 = (Button) findViewById(R.id.boton_esquina_4);
		  tiendas = (Button) findViewById(R.id.boton_tiendas);
		  texto_remodelacion = (TextView) findViewById(R.id.info_remodelacion);
		  
		  boton_precio_camiseta = (Spinner) findViewById(R.id.boton_precio_camiseta);
		  boton_precio_balon = (Spinner) findViewById(R.id.boton_precio_balon);
		  boton_precio_bufanda = (Spinner) findViewById(R.id.boton_precio_bufanda);
		  boton_precio_bandera = (Spinner) findViewById(R.id.boton_precio_bandera);

		  layout_estadio = (FrameLayout) findViewById(R.id.layout_estadio);
		  
		  boton_precio = (Spinner) findViewById(R.id.boton_precio);
		  // Each price listener takes the label at the chosen position, e.g. "7 € ", splits it on
		  // spaces and parses the first token, giving 7.0, then saves the team. The labels and
		  // miequipo are only assigned in inicio, after this registration, so selections are
		  // expected only once inicio has set the adapters.
		  boton_precio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
				  boton_precio.setSelection(position);
				  // The label's leading number is the price; the euro sign and trailing space are
				  // dropped by taking token 0.
				  String precio_txt = opciones[position];
				  String[] temp = precio_txt.split(" ");
				  precio_txt = temp[0];
				  miequipo.precio_entrada = Float.valueOf(precio_txt);
				  GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			  }
			  @Override
			  public void onNothingSelected(AdapterView<?> parent){
			  }
		  });
		  
		  // Same parse-and-save pattern as the ticket price, for the shirt price and its 40
		  // labels.
		  boton_precio_camiseta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
				  boton_precio_camiseta.setSelection(position);
				  String precio_txt = opciones_camisetas[position];
				  String[] temp = precio_txt.split(" ");
				  precio_txt = temp[0];
				  miequipo.precio_camiseta = Float.valueOf(precio_txt);
				  GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			  }
			  @Override
			  public void onNothingSelected(AdapterView<?> parent){
			  }
		  });
		  
		  // Same pattern for the ball price, 25 labels.
		  boton_precio_balon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
				  boton_precio_balon.setSelection(position);
				  String precio_txt = opciones_balones[position];
				  String[] temp = precio_txt.split(" ");
				  precio_txt = temp[0];
				  miequipo.precio_balon = Float.valueOf(precio_txt);
				  GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			  }
			  @Override
			  public void onNothingSelected(AdapterView<?> parent){
			  }
		  });
		  
		  // Same pattern for the scarf price, 15 labels.
		  boton_precio_bufanda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
				  boton_precio_bufanda.setSelection(position);
				  String precio_txt = opciones_bufandas[position];
				  String[] temp = precio_txt.split(" ");
				  precio_txt = temp[0];
				  miequipo.precio_bufanda = Float.valueOf(precio_txt);
				  GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			  }
			  @Override
			  public void onNothingSelected(AdapterView<?> parent){
			  }
		  });
		  
		  // Same pattern for the flag price, 20 labels.
		  boton_precio_bandera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
				  boton_precio_bandera.setSelection(position);
				  String precio_txt = opciones_banderas[position];
				  String[] temp = precio_txt.split(" ");
				  precio_txt = temp[0];
				  miequipo.precio_bandera = Float.valueOf(precio_txt);
				  GlobalMethods.equipoDB.guardaDatosEquipo(miequipo);
			  }
			  @Override
			  public void onNothingSelected(AdapterView<?> parent){
			  }
		  });
		  
		  // Starting works requires ActivityiClubManager.hasPremiumVersion; otherwise only the
		  // purchase prompt is shown and nothing changes.
		  remodelar.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  if (ActivityiClubManager.hasPremiumVersion) {
					  inicio_remodelacion();
				  } else {
					  showFreeAlertDialog();
				  }
			  }
		  });
		  
		  // The nine part buttons only select and preview an upgrade; nothing is stored until the
		  // remodel is confirmed.
		  grada_oeste.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_grada_oeste_pulsado();
			  }
		  });
		  
		  grada_este.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_grada_este_pulsado();
			  }
		  });
		  
		  grada_norte.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_grada_norte_pulsado();
			  }
		  });
		  
		  grada_sur.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_grada_sur_pulsado();
			  }
		  });
		  
		  esquina1.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_esquina1_pulsado();
			  }
		  });
		  
		  esquina2.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_esquina2_pulsado();
			  }
		  });
		  
		  esquina3.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_esquina3_pulsado();
			  }
		  });
		  
		  esquina4.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_esquina4_pulsado();
			  }
		  });
		  
		  tiendas.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  boton_tiendas_pulsado();
			  }
		  });
		  
		  // OK simply finishes the activity; prices have already been saved by the spinner
		  // listeners.
		  Button boton_ok = (Button) findViewById(R.id.boton_ok);
		  boton_ok.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  cerrar();
			  }
		  });
		  
		  inicio();
	}

	
	/**
	 * Loads the team, builds the spinner labels and adapters, applies the maximum-level and works
	 * locks, and draws the stadium. The order matters: pone_botones_max runs before the works
	 * check, so a part at its maximum stays disabled either way, and carga_imagen_estadio runs
	 * before the works overlay is added, so the overlay sits on top.
	 */
	private void inicio(){
		miequipo = GlobalMethods.equipoDB.datosEquipo(id_miequipo);
		
		// Label ranges: ticket 1–60, shirt 1–40, ball 1–25, scarf 1–15 and flag 1–20 euros; the
		// trailing space is what the listeners split on.
		opciones = new String[60];
        for(int i = 0; i < 60; i++){
            opciones[i] = String.format("%d € ",(i+1));
        }
        
        opciones_camisetas = new String[40];
        for(int i = 0; i < 40; i++){
            opciones_camisetas[i] = String.format("%d € ",(i+1));
        }
        
        opciones_balones = new String[25];
        for(int i = 0; i < 25; i++){
            opciones_balones[i] = String.format("%d € ",(i+1));
        }
        
        opciones_bufandas = new String[15];
        for(int i = 0; i < 15; i++){
            opciones_bufandas[i] = String.format("%d € ",(i+1));
        }
        
        opciones_banderas = new String[20];
        for(int i = 0; i < 20; i++){
            opciones_banderas[i] = String.format("%d € ",(i+1));
        }
		
		// At most two decimals, with no grouping and no trailing zeros, using the default locale's
		// separator: 12.5 prints as 12.5 and 12.0 prints as 12.
		DecimalFormat dec = new DecimalFormat("#########.##");
		aforo.setText(String.format("%s",dec.format(miequipo.aforo)));
		
    	// Each spinner gets its own adapter class and cell layout, while all five share the
    	// selector_simple drop-down layout.
    	AdapterSpinner_unidades adapter= new AdapterSpinner_unidades(ActivityEstadio.this, R.layout.celda_spinner_unidades, opciones);
		adapter.setDropDownViewResource(R.layout.selector_simple);
		boton_precio.setAdapter(adapter);
		// The stored price maps back to an index by subtracting one and truncating, so 7.0 selects
		// index 6, the label "7 € ". This expects a stored price between 1 and the label count.
		boton_precio.setSelection((int) (miequipo.precio_entrada-1));
		
		AdapterSpinner_precio_camisetas adapter2= new AdapterSpinner_precio_camisetas(ActivityEstadio.this, R.layout.spinner_tienda, opciones_camisetas);
		adapter2.setDropDownViewResource(R.layout.selector_simple);
		boton_precio_camiseta.setAdapter(adapter2);
		boton_precio_camiseta.setSelection((int) (miequipo.precio_camiseta-1));
		
		AdapterSpinner_precio_balones adapter3= new AdapterSpinner_precio_balones(ActivityEstadio.this, R.layout.spinner_tienda, opciones_balones);
		adapter3.setDropDownViewResource(R.layout.selector_simple);
		boton_precio_balon.setAdapter(adapter3);
		boton_precio_balon.setSelection((int) (miequipo.precio_balon-1));
		
		AdapterSpinner_precio_bufandas adapter4= new AdapterSpinner_precio_bufandas(ActivityEstadio.this, R.layout.spinner_tienda, opciones_bufandas);
		adapter4.setDropDownViewResource(R.layout.selector_simple);
		boton_precio_bufanda.setAdapter(adapter4);
		boton_precio_bufanda.setSelection((int) (miequipo.precio_bufanda-1));
		
		AdapterSpinner_precio_banderas adapter5= new AdapterSpinner_precio_banderas(ActivityEstadio.this, R.layout.spinner_tienda, opciones_banderas);
		adapter5.setDropDownViewResource(R.layout.selector_simple);
		boton_precio_bandera.setAdapter(adapter5);
		boton_precio_bandera.setSelection((int) (miequipo.precio_bandera-1));
		
		pone_botones_max();
		
		carga_imagen_estadio();
		
		// During works the text shows the weeks left and the remaining debt, which is the weekly
		// cost times the weeks left, in millions: 800000 × 15 / 1000000 gives 12m €. Remodel is
		// disabled and the works overlay is drawn over the stadium.
		if(semanas_obras > 0){
			// Only a Spanish default locale gets the Spanish text; every other language gets
			// English.
			if(Locale.getDefault().getLanguage().equals("es")){
				texto_remodelacion.setText(String.format("EN OBRAS.\nFaltan %d semana/s.\nDeuda: %sm €",semanas_obras,dec.format(((ActivityJornada.mi_gasto_obra*semanas_obras)/(float)1000000))));
			}else{
				texto_remodelacion.setText(String.format("IN WORKS.\n%d week/s left.\nDebt: %sm €",semanas_obras,dec.format(((ActivityJornada.mi_gasto_obra*semanas_obras)/(float)1000000))));
			}
			remodelar.setEnabled(false);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// getIdentifier returns 0 when no drawable has that name, so a missing image is simply
			// not drawn.
			int imageID = getResources().getIdentifier("drawable/estadio_obras", "drawable", getPackageName());
			if (imageID != 0) {
				ImageView image = new ImageView(context);
				image.setImageDrawable(getResources().getDrawable(imageID));
				image.setLayoutParams(params);
				layout_estadio.addView(image);
			}
			
			// Highlights the part under works and disables all nine part buttons.
			pone_botones_en_obras();
			
		}else{
			remodelar.setEnabled(true);
		}

		// Each run of inicio starts with no part selected.
		grada_marcada = 0;
		
		// With no shops built, the four merchandise price spinners are disabled.
		if(miequipo.tiendas == 0){
			boton_precio_camiseta.setEnabled(false);
			boton_precio_balon.setEnabled(false);
			boton_precio_bufanda.setEnabled(false);
			boton_precio_bandera.setEnabled(false);
		}
		
		// Re-enables the b_estadio button that ActivityJornada holds statically.
		ActivityJornada.b_estadio.setEnabled(true);
	}
	
	private void cerrar() {
		finish();
	}
	

	/**
	 * Rebuilds the stadium from layers: each built part adds one image whose level is its capacity
	 * divided by that part's step, truncated, and parts at 0 add nothing. The add order sets the
	 * stacking: corner 1, west, north, corner 2, east, corner 4, south, corner 3, then shops from
	 * the highest number down to 1. It also wires the zoom button, which repeats the same layering
	 * in a dialog.
	 */
	private void carga_imagen_estadio(){
		
			// One FILL_PARENT params object is shared by every layer, so each image covers the
			// whole frame.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			String name;
			int imageID, nivel;
			
			if(miequipo.esquina_1 > 0){
				// Corners step by 1000 seats: 3000 gives level 3, and the maximum 4000 gives level
				// 4.
				nivel = (int) (miequipo.esquina_1/1000);
				name = String.format("drawable/estadio_esquina_1_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.grada_oeste > 0){
				// West and east stands step by 8000: 16000 gives level 2, 12000 truncates to level
				// 1, and the maximum 32000 gives level 4.
				nivel = (int) (miequipo.grada_oeste/8000);
				name = String.format("drawable/estadio_grada_oeste_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.grada_norte > 0){
				// North and south stands step by 4000: 8000 gives level 2, and the maximum 16000
				// gives level 4.
				nivel = (int) (miequipo.grada_norte/4000);
				name = String.format("drawable/estadio_grada_norte_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.esquina_2 > 0){
				nivel = (int) (miequipo.esquina_2/1000);
				name = String.format("drawable/estadio_esquina_2_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.grada_este > 0){
				nivel = (int) (miequipo.grada_este/8000);
				name = String.format("drawable/estadio_grada_este_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}

			if(miequipo.esquina_4 > 0){
				nivel = (int) (miequipo.esquina_4/1000);
				name = String.format("drawable/estadio_esquina_4_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.grada_sur > 0){
				nivel = (int) (miequipo.grada_sur/4000);
				name = String.format("drawable/estadio_grada_sur_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.esquina_3 > 0){
				nivel = (int) (miequipo.esquina_3/1000);
				name = String.format("drawable/estadio_esquina_3_nivel_%d",nivel);
				imageID = getResources().getIdentifier(name, "drawable", getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
			}
			
			if(miequipo.tiendas > 0){
				// One image per shop built: tiendas 3 adds estadio_tienda_3, then 2, then 1, so
				// shop 1 ends up topmost.
				for(int i=miequipo.tiendas;i>0;i--){
					name = String.format("drawable/estadio_tienda_%d",i);
					imageID = getResources().getIdentifier(name, "drawable", getPackageName());
					if (imageID != 0) {
						ImageView image = new ImageView(context);
						image.setImageDrawable(getResources().getDrawable(imageID));
						image.setLayoutParams(params);
						layout_estadio.addView(image);
					}
				}
			}
			
			
			// The zoom listener is attached here, so it exists only after carga_imagen_estadio has
			// run.
			Button aumentar = (Button) findViewById(R.id.boton_aumento);
			aumentar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new dialog is built on every click, and the stadium layers are rebuilt
					// into it from miequipo's current values.
					alert = new Dialog(context);
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.setContentView(R.layout.dialogo_estadio_aumentado);
					
				    // The frame comes from the dialog's own layout, while the root below is looked
				    // up in the activity's layout to size the dialog.
				    FrameLayout layout = (FrameLayout) alert.findViewById(R.id.layout_estadio);
					
				    LinearLayout layout_root_estadio = (LinearLayout) findViewById(R.id.root);
					// The size is read at click time, after the screen has been laid out, so the
					// dialog matches the activity's root size.
					int height = layout_root_estadio.getHeight();
					int width = layout_root_estadio.getWidth();
			
					alert.getWindow().setLayout(width, height);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				
					String name;
					int imageID, nivel;

					if(miequipo.esquina_1 > 0){
						nivel = (int) (miequipo.esquina_1/1000);
						name = String.format("drawable/estadio_esquina_1_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.grada_oeste > 0){
						nivel = (int) (miequipo.grada_oeste/8000);
						name = String.format("drawable/estadio_grada_oeste_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.grada_norte > 0){
						nivel = (int) (miequipo.grada_norte/4000);
						name = String.format("drawable/estadio_grada_norte_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.esquina_2 > 0){
						nivel = (int) (miequipo.esquina_2/1000);
						name = String.format("drawable/estadio_esquina_2_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.grada_este > 0){
						nivel = (int) (miequipo.grada_este/8000);
						name = String.format("drawable/estadio_grada_este_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}

					if(miequipo.esquina_4 > 0){
						nivel = (int) (miequipo.esquina_4/1000);
						name = String.format("drawable/estadio_esquina_4_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.grada_sur > 0){
						nivel = (int) (miequipo.grada_sur/4000);
						name = String.format("drawable/estadio_grada_sur_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					if(miequipo.esquina_3 > 0){
						nivel = (int) (miequipo.esquina_3/1000);
						name = String.format("drawable/estadio_esquina_3_nivel_%d",nivel);
						imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (imageID != 0) {
			    			ImageView image = new ImageView(context);
			    			image.setImageDrawable(getResources().getDrawable(imageID));
			    			image.setLayoutParams(params);
			    			layout.addView(image);
						}
					}
					
					// Same descending shop loop as the main view, so the stacking matches.
					if(miequipo.tiendas > 0){
						for(int i=miequipo.tiendas;i>0;i--){
							name = String.format("drawable/estadio_tienda_%d",i);
							imageID = getResources().getIdentifier(name, "drawable", context.getPackageName());
							if (imageID != 0) {
								ImageView image = new ImageView(context);
								image.setImageDrawable(getResources().getDrawable(imageID));
								image.setLayoutParams(params);
								layout.addView(image);
							}
						}
					}
		
				    // The dialog's own OK cancels only the dialog and leaves the activity open.
				    Button okButton = (Button) alert.findViewById(R.id.boton_ok);
				    okButton.setOnClickListener(new View.OnClickListener() {
				        @Override
						public void onClick(View v) {

				            alert.cancel();
				        }
				    });
					
					alert.show();
				}
			});
		
	}

	
	/**
	 * Asks for confirmation of the selected upgrade and then records it. Cost and weeks match the
	 * preview: west or east 1.5 × aforo × 400 over 15 weeks, north or south aforo × 400 over 11,
	 * each corner two thirds of aforo × 400 over 7, and shops (6 − division) × 100000 × (tiendas +
	 * 1) over 10. With nothing selected it only shows a warning.
	 */
	private void inicio_remodelacion(){
		if(grada_marcada != 0){
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.Iniciar_remodelacion));
			alertDialog.setMessage(getResources().getString(R.string.Estas_seguro));
			alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){

				float coste = 0;
				switch(grada_marcada){
				// Each case sets the shared works code, the total cost and the duration; the code
				// is written to ActivityJornada directly, before the manager record is updated.
				case GradaOeste: ActivityJornada.grado_obra = MejoraGradaOeste;
					coste = (3*(float)(miequipo.aforo*400)/2);
					semanas_obras = 15;
					break;
				case GradaNorte: ActivityJornada.grado_obra = MejoraGradaNorte;
					coste = (float)(miequipo.aforo*400);
					semanas_obras = 11;
					break;
				case GradaEste: ActivityJornada.grado_obra = MejoraGradaEste;
					coste = (3*(float)(miequipo.aforo*400)/2);
					semanas_obras = 15;
					break;
				case GradaSur: ActivityJornada.grado_obra = MejoraGradaSur;
					coste = (float)(miequipo.aforo*400);
					semanas_obras = 11;
					break;
				case Esquina1: ActivityJornada.grado_obra = MejoraEsquina1;
					coste = (2*(float)(miequipo.aforo*400)/3);
					semanas_obras = 7;
					break;
				case Esquina2: ActivityJornada.grado_obra = MejoraEsquina2;
					coste = (2*(float)(miequipo.aforo*400)/3);
					semanas_obras = 7;
					break;
				case Esquina3: ActivityJornada.grado_obra = MejoraEsquina3;
					coste = (2*(float)(miequipo.aforo*400)/3);
					semanas_obras = 7;
					break;
				case Esquina4: ActivityJornada.grado_obra = MejoraEsquina4;
					coste = (2*(float)(miequipo.aforo*400)/3);
					semanas_obras = 7;
					break;
				// The shop cost depends on the division and on how many shops already exist, not
				// on capacity.
				case Tiendas:
					ActivityJornada.grado_obra = MejoraTiendas;
					coste = ((6-miequipo.division)*100000)*(miequipo.tiendas + 1);
					semanas_obras = 10;
					break;
		    	}
				// Stored as cost per week: 12000000 over 15 weeks gives 800000. Every reachable
				// case sets a nonzero week count, because grada_marcada is checked to be non-zero
				// and is only ever assigned codes 1 to 9.
				ActivityJornada.mi_gasto_obra = (coste/semanas_obras);
				ActivityJornada.semanas_obras = semanas_obras;
				
				DecimalFormat dec = new DecimalFormat("#########.##");
				if(Locale.getDefault().getLanguage().equals("es")){
					texto_remodelacion.setText(String.format("EN OBRAS.\nFaltan %d semana/s.\nDeuda: %sm €",semanas_obras,dec.format(((ActivityJornada.mi_gasto_obra*semanas_obras)/(float)1000000))));
				}else{
					texto_remodelacion.setText(String.format("IN WORKS.\n%d week/s left.\nDebt: %sm €",semanas_obras,dec.format(((ActivityJornada.mi_gasto_obra*semanas_obras)/(float)1000000))));
				}

				// The same works state is also written to manager row 1 through managerDB: weeks,
				// weekly cost and works code.
				Manager manager = GlobalMethods.managerDB.datosManager(1);
				manager.semanas_obras = semanas_obras;
				manager.mi_gasto_obra = (coste/semanas_obras);
				manager.grado_obra = ActivityJornada.grado_obra;
				GlobalMethods.managerDB.actualizaManager(manager);
				
				// Locks all nine buttons with the new part highlighted, disables remodel and adds
				// the works overlay on top, matching what inicio shows when the screen opens
				// during works.
				pone_botones_en_obras();
				remodelar.setEnabled(false);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				int imageID = getResources().getIdentifier("drawable/estadio_obras", "drawable", context.getPackageName());
				if (imageID != 0) {
	    			ImageView image = new ImageView(context);
	    			image.setImageDrawable(getResources().getDrawable(imageID));
	    			image.setLayoutParams(params);
	    			layout_estadio.addView(image);
				}
				
			}});					
			// No closes the dialog without changing anything.
			alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
			}});						
			alertDialog.show();
		}else{
			// Shown when no part has been picked yet; its single button only closes it.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.Aviso));
			alertDialog.setMessage(getResources().getString(R.string.Debes_elegir_una_grada));
			alertDialog.setButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
			}});						
			alertDialog.show();
		}
	}

	
	/**
	 * Selects the west stand and previews it: it resets the other buttons, highlights this one and
	 * shows a cost of 1.5 × aforo × 400 over 15 weeks. For aforo 20000 the cost is 12000000, shown
	 * as 12m € and 800k € per week, because dividing by 15000 gives thousands per week over 15
	 * weeks.
	 */
	private void boton_grada_oeste_pulsado(){
		
		pone_botones_normal();
		grada_oeste.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_oeste_pulsado));
		grada_marcada = GradaOeste;
		
		float coste = (3*(float)(miequipo.aforo*400)/2);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		// The text has three lines: the capacity gain, the weeks of works, and the cost in
		// millions followed by the weekly cost in thousands.
		texto_remodelacion.setText(String.format("%s.\n%s 15.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_8_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)15000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Same preview for the north stand at aforo × 400 over 11 weeks; aforo 20000 gives 8m € and
	 * 8000000 / 11000 ≈ 727.27k € per week.
	 */
	private void boton_grada_norte_pulsado(){
		
		pone_botones_normal();
		grada_norte.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_norte_pulsado));
		grada_marcada = GradaNorte;
		
		float coste = (float)(miequipo.aforo*400);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 11.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_4_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)11000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * East stand preview, with the same cost and 15 weeks as the west stand.
	 */
	private void boton_grada_este_pulsado(){
		
		pone_botones_normal();
		grada_este.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_este_pulsado));
		grada_marcada = GradaEste;
		
		float coste = (3*(float)(miequipo.aforo*400)/2);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 15.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_8_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)15000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * South stand preview, with the same cost and 11 weeks as the north stand.
	 */
	private void boton_grada_sur_pulsado(){
		
		pone_botones_normal();
		grada_sur.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_sur_pulsado));
		grada_marcada = GradaSur;
		
		float coste = (float)(miequipo.aforo*400);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 11.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_4_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)11000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Corner 1 preview: two thirds of aforo × 400 over 7 weeks; aforo 20000 gives 5333333.33,
	 * shown as 5.33m € and 761.9k € per week.
	 */
	private void boton_esquina1_pulsado(){
		
		pone_botones_normal();
		esquina1.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_1_pulsado));
		grada_marcada = Esquina1;
		
		float coste = (2*(float)(miequipo.aforo*400)/3);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 7.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_1_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)7000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Corner 2 preview, with the same cost and weeks as corner 1.
	 */
	private void boton_esquina2_pulsado(){
		
		pone_botones_normal();
		esquina2.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_2_pulsado));
		grada_marcada = Esquina2;
		
		float coste = (2*(float)(miequipo.aforo*400)/3);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 7.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_1_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)7000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Corner 3 preview, with the same cost and weeks as corner 1.
	 */
	private void boton_esquina3_pulsado() {
		
		pone_botones_normal();
		esquina3.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_3_pulsado));
		grada_marcada = Esquina3;
		
		float coste = (2*(float)(miequipo.aforo*400)/3);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 7.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_1_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)7000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Corner 4 preview, with the same cost and weeks as corner 1.
	 */
	private void boton_esquina4_pulsado(){
		
		pone_botones_normal();
		esquina4.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_4_pulsado));
		grada_marcada = Esquina4;
		
		float coste = (2*(float)(miequipo.aforo*400)/3);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 7.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Aumenta_1_000),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)7000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Shop preview: (6 − division) × 100000 × (tiendas + 1) over 10 weeks, so the price grows with
	 * each shop owned. Division 2 with 1 shop gives 4 × 100000 × 2 = 800000, shown as 0.8m € and
	 * 80k € per week.
	 */
	private void boton_tiendas_pulsado() {
		
		pone_botones_normal();
		tiendas.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_tiendas_pulsado));
		grada_marcada = Tiendas;
		
		float coste = ((6-miequipo.division)*100000)*(miequipo.tiendas + 1);
		
		DecimalFormat dec = new DecimalFormat("#########.##");
		texto_remodelacion.setText(String.format("%s.\n%s 10.\n%s %sm €.  %sk €/%s.",getResources().getString(R.string.Construye_tiendas_tiendas_del_club),getResources().getString(R.string.Semanas_en_obras_),getResources().getString(R.string.Coste_),dec.format(coste/(float)1000000),dec.format(coste/(float)10000),getResources().getString(R.string.semana)));
	}

	
	/**
	 * Clears the previous highlight: enabled buttons get their normal drawable back, while
	 * disabled ones keep their max or works drawable.
	 */
	private void pone_botones_normal(){
		if(grada_oeste.isEnabled()){grada_oeste.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_oeste));}
		if(grada_norte.isEnabled()){grada_norte.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_norte));}
		if(grada_este.isEnabled()){grada_este.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_este));}
		if(grada_sur.isEnabled()){grada_sur.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_sur));}
		
		if(esquina1.isEnabled()){esquina1.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_1));}
		if(esquina2.isEnabled()){esquina2.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_2));}
		if(esquina3.isEnabled()){esquina3.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_3));}
		if(esquina4.isEnabled()){esquina4.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_4));}
		
		if(tiendas.isEnabled()){tiendas.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_tiendas));}
		
		// Every button's current background, enabled or not, is then set to full opacity, 255.
		grada_oeste.getBackground().setAlpha(255);
		grada_norte.getBackground().setAlpha(255);
		grada_este.getBackground().setAlpha(255);
		grada_sur.getBackground().setAlpha(255);
		esquina1.getBackground().setAlpha(255);
		esquina2.getBackground().setAlpha(255);
		esquina3.getBackground().setAlpha(255);
		esquina4.getBackground().setAlpha(255);
		tiendas.getBackground().setAlpha(255);
	}

	/**
	 * Disables and dims each part already at its maximum, using alpha 100 of 255: 32000 for west
	 * and east, 16000 for north and south, 4000 per corner and 5 shops. These are exact equality
	 * checks.
	 */
	private void pone_botones_max(){
		
		if(miequipo.grada_oeste == 32000){
			grada_oeste.setEnabled(false);
			grada_oeste.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_oeste_max));
			grada_oeste.getBackground().setAlpha(100);
		}
		if(miequipo.grada_norte == 16000){
			grada_norte.setEnabled(false);
			grada_norte.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_norte_max));
			grada_norte.getBackground().setAlpha(100);
		}
		if(miequipo.grada_este == 32000){
			grada_este.setEnabled(false);
			grada_este.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_este_max));
			grada_este.getBackground().setAlpha(100);
		}
		if(miequipo.grada_sur == 16000){
			grada_sur.setEnabled(false);
			grada_sur.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_sur_max));
			grada_sur.getBackground().setAlpha(100);
		}
		
		if(miequipo.esquina_1 == 4000){
			esquina1.setEnabled(false);
			esquina1.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_1_max));
			esquina1.getBackground().setAlpha(100);
		}
		if(miequipo.esquina_2 == 4000){
			esquina2.setEnabled(false);
			esquina2.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_2_max));
			esquina2.getBackground().setAlpha(100);
		}
		if(miequipo.esquina_3 == 4000){
			esquina3.setEnabled(false);
			esquina3.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_3_max));
			esquina3.getBackground().setAlpha(100);
		}
		if(miequipo.esquina_4 == 4000){
			esquina4.setEnabled(false);
			esquina4.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_4_max));
			esquina4.getBackground().setAlpha(100);
		}
		
		if(miequipo.tiendas == 5){
			tiendas.setEnabled(false);
			tiendas.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_tiendas_max));
			tiendas.getBackground().setAlpha(100);
		}
	
	}

	
	/**
	 * Highlights the button whose works code is in ActivityJornada.grado_obra (10 to 18; any other
	 * value highlights none), then disables and dims all nine buttons so no second upgrade can be
	 * selected while works last.
	 */
	private void pone_botones_en_obras(){
		
		switch(ActivityJornada.grado_obra){
			case MejoraGradaOeste: grada_oeste.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_oeste_enobras));
				break;
			case MejoraGradaNorte: grada_norte.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_norte_enobras));
				break;
			case MejoraGradaEste: grada_este.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_este_enobras));
				break;
			case MejoraGradaSur: grada_sur.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_grada_sur_enobras));
				break;
			case MejoraEsquina1: esquina1.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_1_enobras));
				break;
			case MejoraEsquina2: esquina2.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_2_enobras));
				break;
			case MejoraEsquina3: esquina3.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_3_enobras));
				break;
			case MejoraEsquina4: esquina4.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_esquina_4_enobras));
				break;
			case MejoraTiendas: tiendas.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_tiendas_enobras));
				break;
			}
		
		// Disabling all nine buttons also keeps pone_botones_normal from restoring their normal
		// drawables.
		grada_oeste.setEnabled(false);
		grada_norte.setEnabled(false);
		grada_este.setEnabled(false);
		grada_sur.setEnabled(false);
		esquina1.setEnabled(false);
		esquina2.setEnabled(false);
		esquina3.setEnabled(false);
		esquina4.setEnabled(false);
		tiendas.setEnabled(false);
		
		grada_oeste.getBackground().setAlpha(100);
			grada_norte.getBackground().setAlpha(100);
			grada_este.getBackground().setAlpha(100);
			grada_sur.getBackground().setAlpha(100);
			esquina1.getBackground().setAlpha(100);
			esquina2.getBackground().setAlpha(100);
			esquina3.getBackground().setAlpha(100);
			esquina4.getBackground().setAlpha(100);
			tiendas.getBackground().setAlpha(100);
	}
	
	/**
	 * Non-cancellable prompt for free users: the buy button opens ActivityVitaminas with
	 * showOnlyPremium set to true, and Continuar just closes the prompt.
	 */
	private void showFreeAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.free_version_dialog_title)
                .setMessage(R.string.free_version_dialog_body)
                .setCancelable(false)
                .setPositiveButton(R.string.buy_full_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, ActivityVitaminas.class);
                        intent.putExtra("showOnlyPremium", true);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.Continuar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing here
                    }
                })
                .create();
        alertDialog.show();
    }
}
