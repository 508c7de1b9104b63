/*
 * Shows the instructions as a list of sections. The text comes from a Spanish or English asset,
 * picked by the default locale, and is read whole. It is then split into sections on "//", and
 * each section goes to AdapterInstrucciones.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class ActivityInstrucciones extends ListActivity{
	private AdapterInstrucciones instruccionesAdpater;
	private String[] lista_texto_secciones;
	public Context context;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.instrucciones_layout);
		context=this;
		getListView().setBackgroundColor(Color.parseColor("#ffffff"));
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setDivider(null);
		
Button boton_ok = (Button) findViewById(R.id.boton_ok);  
boton_ok.setOnClickListener(new View.OnClickListener() {  
public void onClick(View v) {  	
	cerrar();  
 }  
});  
	
		// An IOException from opening the asset ends up here and is only printed, so no adapter
		// gets set.
		try {
			inicio();
		} catch (IOException e) {
			e.printStackTrace();
		}
}

private void inicio() throws IOException
{
	String texto_completo = new String();
	// Any language other than Spanish gets the English text.
	if (Locale.getDefault().getLanguage().equals("es")){
		InputStream is = context.getAssets().open("text_instrucciones_es.txt");
		InputStreamReader in=new InputStreamReader(is);
		BufferedReader bufRead=new BufferedReader(in);
		String st="";
    	
	    	// st starts as "" only so the loop runs at least once; the loop ends when readLine
	    	// returns null at the end of the file.
	    	try {while ((st==null) == false){
					st=bufRead.readLine();
						// Each line is prefixed with "\n", so the whole text begins with a
						// newline.
						if (st!=null)
							texto_completo=texto_completo +"\n"+ st;
				}				
	        in.close();
	    	} catch (IOException e) {
				}
	}
		else{
			InputStream is = context.getAssets().open("text_instrucciones_en.txt");
			InputStreamReader in=new InputStreamReader(is);
			BufferedReader bufRead=new BufferedReader(in);
			String st="";
	    	
		    	try {while ((st==null) == false){
						st=bufRead.readLine();
							if (st!=null)
								texto_completo=texto_completo +"\n"+ st;
					}				
		        in.close();
		    	} catch (IOException e) {
					}
    	
	}
 // Example: the lines "A", "//" and "B" build "\nA\n//\nB", which splits into "\nA\n" and "\nB".
 lista_texto_secciones=texto_completo.split("//");
 
	instruccionesAdpater = new AdapterInstrucciones(this, lista_texto_secciones);
	this.setListAdapter(instruccionesAdpater);
	instruccionesAdpater.notifyDataSetChanged();
	
	// Re-enables the instructions button that ActivityiClubManager holds statically.
	ActivityiClubManager.instrucciones.setEnabled(true);
}

private void cerrar()
{
	finish();
}

}
