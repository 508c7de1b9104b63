/*
 * Shows the fixture list either for the league, one round of one division at a time, or for the
 * cup, one phase at a time. onCreate copies the intent extras into static fields and wires the
 * buttons and both radio groups to this class. inicio then forces league mode and loads the list.
 * Each later change from a radio group or the previous and next buttons updates the static
 * division, modo, jornada or fase and rebuilds the adapter from GlobalMethods.calendarioDB or
 * GlobalMethods.copaDB. Being static, these values carry over into the next instance of this
 * screen until they are reset.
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

import java.util.List;

public class ActivityCalendario extends Activity implements RadioGroup.OnCheckedChangeListener {

	private ListView mListEnfrentamientos;
	
	/**
	 * Shown round, kept between 1 and 38 by the navigation buttons; jornada_actual is only used to
	 * decide how far cup browsing may go.
	 */
	public static int jornada;
	public static int jornada_actual;
	public static int id_miequipo;
	public static int division;
	public static int jugando_copa;
	public Context context;
	private List<Enfrentamiento> enfrentamientos;
	private List<Copa> enfrentamientos_copa;
	private AdapterCalendario calendarioAdpater;
	public static int nombre_miequipo;
	private RadioGroup radioGroup;
	private RadioGroup radioGroup_liga_copa;
	private Button jornada_button;
	public static int fase;
	public static int fase_max;
	public static int modo = ActivityCalendario.LIGA;
	public final static int LIGA = 1;
	public final static int COPA = 2;
	
	@Override
    public void onCreate(Bundle icicle) 
    { 
    	super.onCreate(icicle);
    	
    	setContentView(R.layout.calendario_layout);
    	context=this;
    	
    	
    	// Without extras the static fields keep whatever the previous instance left in them.
    	Bundle extras = getIntent().getExtras(); 
    	if(extras !=null)
    	{ 
    		id_miequipo = extras.getInt("id_miequipo");
    		jornada = extras.getInt("jornada");
    		jornada_actual = extras.getInt("jornada_actual");
    		division = extras.getInt("division");
    		jugando_copa = extras.getInt("jugando_copa");	
    	}
    	
		
    	Button anterior_button = (Button) findViewById(R.id.button_atras);
    	anterior_button.setOnClickListener(new View.OnClickListener()
		{
    		public void onClick(View view){
    			
    			jornada_anterior();
    		}
    	});
		
		//Boton siguiente
		Button siguiente_button = (Button) findViewById(R.id.button_adelante);
		siguiente_button.setOnClickListener(new View.OnClickListener()
		{
    		public void onClick(View view){
    			jornada_siguiente();
    		}
    	});
		
		mListEnfrentamientos = (ListView) findViewById(R.id.lista_enfrentamientos);
		mListEnfrentamientos.setBackgroundColor(Color.WHITE);
		mListEnfrentamientos.setDividerHeight(0);
		mListEnfrentamientos.setCacheColorHint(Color.TRANSPARENT);	
				
		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		radioGroup_liga_copa = (RadioGroup) this.findViewById(R.id.radioGroup_liga_copa);
		radioGroup_liga_copa.setOnCheckedChangeListener(this);
		
		jornada_button = (Button) findViewById(R.id.jornada_button);
		
    	// The listener is attached before this call. If checking the button changes the selection,
    	// onCheckedChanged runs and loads a list for the current modo, which may still be COPA
    	// from an earlier visit; inicio then reloads in league mode. Division values outside 1 to
    	// 5 check nothing.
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
    	
    	Button boton_ok = (Button) findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener()
        {
    		public void onClick(View view){
    			cerrar();	
    		}
    	});
        
        inicio();
    }
	
	private void inicio() 
	{
		modo = LIGA;
		radioGroup.setVisibility(View.VISIBLE);
		
		// The cup view always reopens at the first phase.
		fase = 1;
		
		// fase_max caps the cup phases that can be browsed and is derived from the current real
		// round. For example, jornada_actual 17 falls in 15 to 21, so fase_max is 3 and the next
		// button stops at the third phase.
		if (jornada_actual < 10)fase_max = 1;
		else if(jornada_actual >=10 && jornada_actual < 15)fase_max = 2;
		else if(jornada_actual >= 15 && jornada_actual < 22)fase_max = 3;
		else if(jornada_actual >= 22 && jornada_actual < 28)fase_max = 4;
		else if(jornada_actual >= 28 && jornada_actual < 34)fase_max = 5;
		else if(jornada_actual >= 34)fase_max = 6;
        
		jornada_button.setText(String.format("%s %d", (getResources().getString(R.string.Jornada)), jornada));
		
		carga_enfrentamientos();
		
		// Re-enables the static calendar button held by ActivityJornada once setup is done.
		ActivityJornada.b_calendario.setEnabled(true);
	}
	
	/**
	 * Builds a new adapter on every call. The adapter also receives the last loaded cup list,
	 * which stays null until a cup phase has been loaded.
	 */
	private void carga_enfrentamientos()
	{
		enfrentamientos = GlobalMethods.calendarioDB.lista_enfrentamientos_division(jornada, division);
		calendarioAdpater = new AdapterCalendario(ActivityCalendario.this, enfrentamientos, enfrentamientos_copa); 
		mListEnfrentamientos.setAdapter(calendarioAdpater);	        
		calendarioAdpater.notifyDataSetChanged();
	}
	
	/**
	 * The league list passed alongside is whichever was last loaded.
	 */
	private void carga_enfrentamientos_copa()
	{
		enfrentamientos_copa = GlobalMethods.copaDB.lista_enfrentamientos(fase);
		calendarioAdpater = new AdapterCalendario(ActivityCalendario.this, enfrentamientos, enfrentamientos_copa); 
		mListEnfrentamientos.setAdapter(calendarioAdpater);	        
		calendarioAdpater.notifyDataSetChanged();
	}
    
    private void cerrar() {
    	finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Both radio groups share this listener, so the group reference tells a division change
		// from a league or cup switch. In either case the list is reloaded below for the current
		// modo.
		if(group == radioGroup)
		{
			if (checkedId == R.id.button_1) {
				division = 1;
			} else if (checkedId == R.id.button_2) {
				division = 2;
			} else if (checkedId == R.id.button_3) {
				division = 3;
			} else if (checkedId == R.id.button_4) {
				division = 4;
			} else if (checkedId == R.id.button_5) {
				division = 5;
			}
		}
		
		if(group == radioGroup_liga_copa)
		{
			if(checkedId == R.id.button_b_1)modo = LIGA;
			else if (checkedId == R.id.button_b_2)modo = COPA;
		}
		
		switch(modo)
		{
		case LIGA:
			radioGroup.setVisibility(View.VISIBLE);
			carga_enfrentamientos();
			break;
		case COPA:
			// The division selector is hidden because cup ties are fetched by phase only.
			radioGroup.setVisibility(View.GONE);
			carga_enfrentamientos_copa();
			break;
		}
		
		switch(modo)
		{
		case LIGA: jornada_button.setText(String.format("%s %d", (getResources().getString(R.string.Jornada)), jornada)); break;
		case COPA: 
			// fase is not reset when switching to cup, so the label shows the phase last browsed.
			switch(fase)
			{
			case 1: jornada_button.setText((getResources().getString(R.string.Ronda_1))); break;
			case 2: jornada_button.setText((getResources().getString(R.string.Ronda_2))); break;
			case 3: jornada_button.setText((getResources().getString(R.string.Octavos))); break;
			case 4: jornada_button.setText((getResources().getString(R.string.Cuartos))); break;
			case 5: jornada_button.setText((getResources().getString(R.string.Semifinales))); break;
			case 6: jornada_button.setText((getResources().getString(R.string.Final))); break;
			}
			break;	
		}
	}
	
	private void jornada_siguiente() 
	{
		switch(modo)
		{
		case LIGA:
			// At round 38 a tap does nothing.
			if (jornada < 38) {
				jornada++;			
				jornada_button.setText(String.format("%s %d", (getResources().getString(R.string.Jornada)), jornada));
				carga_enfrentamientos();
			}
			break;
			
		case COPA:
			// Advances only while the next phase is within fase_max. With fase_max 3 and fase 3
			// the phase stays put and the list is simply reloaded.
			if (fase < 6 && (fase+1 <= fase_max)) {
				fase++;
				switch(fase)
				{
				case 1: jornada_button.setText((getResources().getString(R.string.Ronda_1))); break;
				case 2: jornada_button.setText((getResources().getString(R.string.Ronda_2))); break;
				case 3: jornada_button.setText((getResources().getString(R.string.Octavos))); break;
				case 4: jornada_button.setText((getResources().getString(R.string.Cuartos))); break;
				case 5: jornada_button.setText((getResources().getString(R.string.Semifinales))); break;
				case 6: jornada_button.setText((getResources().getString(R.string.Final))); break;
				}		
			}
			carga_enfrentamientos_copa();
			break;
		}
	}
	
	private void jornada_anterior() 
	{
		switch(modo)
		{
		case LIGA:
			if (jornada > 1) {
				jornada--;			
				jornada_button.setText(String.format("%s %d", (getResources().getString(R.string.Jornada)), jornada));
				carga_enfrentamientos();
			}
			break;
		case COPA:
			// Phases stop at 1, and the list is reloaded even when the phase did not change.
			if (fase > 1) {
				fase--;
				switch(fase)
				{
				case 1: jornada_button.setText((getResources().getString(R.string.Ronda_1))); break;
				case 2: jornada_button.setText((getResources().getString(R.string.Ronda_2))); break;
				case 3: jornada_button.setText((getResources().getString(R.string.Octavos))); break;
				case 4: jornada_button.setText((getResources().getString(R.string.Cuartos))); break;
				case 5: jornada_button.setText((getResources().getString(R.string.Semifinales))); break;
				case 6: jornada_button.setText((getResources().getString(R.string.Final))); break;
				}
			}
			carga_enfrentamientos_copa();
			break;
		}
	}
	
}//fin de la clase
