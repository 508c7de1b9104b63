/*
 * Lists the saved games found on disk and loads or deletes the one the user picks. Saved games are
 * files ending in "_guardada.db" in DbHelperiClub.DB_PATH. The adapter's selected position marks
 * the pick, with -1 meaning none. Loading runs in an AsyncTask. It copies the saved file over the
 * working "<name>.db", points DbHelperiClub.DB_NAME at it and re-opens the global database
 * helpers. Then it migrates older stadium data, refunds unfinished works and opens ActivityJornada
 * with the manager's state as extras.
 */
package com.seltatra.iclubmanagerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ActivityCargaPartida extends ListActivity {
	
	private AdapterCargaPartida cargaPartidasAdapter;
	ArrayList<ItemCargaPartida> lista_partidas = new ArrayList<ItemCargaPartida>();
	private ProgressDialog mProgressDialog;
	private Manager manager;
	private Context context;
	
	
	private final int Remodela4000 = 1;
    private final int Remodela8000 = 2;
    private final int Remodela12000 = 3;
	
	
	@Override
    public void onCreate(Bundle icicle) {
	      super.onCreate(icicle);
          setContentView(R.layout.cargar_partida_layout);
          context = this;
          
          getListView().setBackgroundColor(Color.parseColor("#ffffff"));
          getListView().setDividerHeight(0);
          getListView().setCacheColorHint(Color.TRANSPARENT);
          	
          	// Each file name is cut at its "_guardada.db" suffix, so "Liga_guardada.db" is shown
          	// as "Liga". The names "iClubManager" and "iClubManager_en" are left out of the list.
          	// split takes a regular expression, so the dot also matches any character.
          	List<String> partidas = GetListaPartidas();
          	Collections.sort(partidas, String.CASE_INSENSITIVE_ORDER);
          	Iterator<String> iter = partidas.iterator();
          	while(iter.hasNext()){
          		String[] temp = iter.next().split("_guardada.db");
          		if(temp[0].equals("iClubManager")==false && temp[0].equals("iClubManager_en")==false){
          			lista_partidas.add(new ItemCargaPartida(temp[0]));
          		}
          	}
          	
          	// Rows come from lista_partidas, and the adapter also keeps the selected row that both
          	// buttons and the delete menu read.
          	cargaPartidasAdapter = new AdapterCargaPartida(this, R.layout.celda_carga_partida, lista_partidas);
          	setListAdapter(cargaPartidasAdapter);
          	
          	Button cancelar = (Button) findViewById(R.id.boton_cancelar_carga_partida);
          	cancelar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
          	
          	
          	final Button cargar = (Button) findViewById(R.id.boton_cargar_partida_guardada);
          	cargar.setOnClickListener(new View.OnClickListener() {
				
 				@Override
 				public void onClick(View v) {
 					// The button is disabled at once so a second tap cannot start another load
 					// while the task runs. It is enabled again only when nothing is selected.
 					cargar.setEnabled(false);

 					
 					if(cargaPartidasAdapter.getSelectedPosition()!= -1){
 	 	              	
 	 	              	new carga_partida().execute();
 	              	
 					}else{
 						AlertDialog alertDialog = new AlertDialog.Builder(ActivityCargaPartida.this).create();
			  			  alertDialog.setTitle(ActivityCargaPartida.this.getResources().getString(R.string.Aviso));
			  			  alertDialog.setMessage(ActivityCargaPartida.this.getResources().getString(R.string.Debes_seleccionar_una_partida));
			  			  alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			  			    public void onClick(DialogInterface dialog, int which) {
			  			  return;
			  			   } });
			  			alertDialog.show();
			  			cargar.setEnabled(true);
 					}
 				}
        	});
          	
          	// Re-enables the load button of the launching screen, which is reached through a
          	// static field on ActivityiClubManager.
          	ActivityiClubManager.cargarpartida.setEnabled(true);
	}
	
	
	
	/**
	 * Returns bare file names, not paths, in whatever order listFiles gives. listFiles returns
	 * null when the folder is missing or unreadable, and then the list is empty.
	 */
	private List<String> GetListaPartidas() {
		List<String> resultList = new ArrayList<String>();
		File dir = new File(DbHelperiClub.DB_PATH);
		File[] fileList = dir.listFiles();
		if(fileList != null) {
			for(int i = 0; i < fileList.length; i++) {
				if(fileList[i].getName().endsWith("_guardada.db"))
					resultList.add(fileList[i].getName());
			}
		}
		return resultList;
	}
	
	
	
	@Override
	protected void onListItemClick ( ListView l, View v, int position, long id ){
	    super.onListItemClick(l, v, position, id);
	    
	    // Selection is only recorded here. Loading waits for the load button.
	    cargaPartidasAdapter.setSelectedPosition(position);
 	    
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.cargar_partida_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.borrar_partida:
	        borra_partida_seleccionada();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	
	/**
	 * Removes the selected game from the list and deletes its working database, its journal and
	 * its saved copy. Afterwards a fresh adapter is built on lista_partidas, which also resets the
	 * selection. With nothing selected, the user only gets a warning dialog.
	 */
	public void borra_partida_seleccionada(){
		
		int pos = cargaPartidasAdapter.getSelectedPosition();
		

		if(cargaPartidasAdapter.getSelectedPosition()!= -1){
			ItemCargaPartida content = (ItemCargaPartida) getListView().getItemAtPosition(pos);
			String nombre_partida = content.getTitle();
			cargaPartidasAdapter.remove(content);
			this.deleteDatabase(nombre_partida+".db");
			this.deleteDatabase(nombre_partida+".db-journal");
			this.deleteDatabase(nombre_partida+"_guardada.db"); 
			cargaPartidasAdapter = new AdapterCargaPartida(this, R.layout.celda_carga_partida, lista_partidas);
          	setListAdapter(cargaPartidasAdapter);
		}else{
			AlertDialog alertDialog = new AlertDialog.Builder(ActivityCargaPartida.this).create();
			  alertDialog.setTitle(this.getResources().getString(R.string.Aviso));
			  alertDialog.setMessage(this.getResources().getString(R.string.Debes_seleccionar_una_partida));
			  alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			  return;
			   } });
				alertDialog.show();
		}
		
	}

		
	
	
	/**
	 * The folder and file strings are joined with nothing between them, so each folder must end
	 * with a path separator. Any failure is only logged and not passed on, so a load still goes
	 * ahead after a failed copy.
	 */
	public void CopiaArchivo (String carpeta_origen, String carpeta_destino, String archivo_origen, String archivo_destino) {

		InputStream in;
		OutputStream out;
		
		try 	
		{
			in = new FileInputStream(carpeta_origen + archivo_origen);  
			out = new FileOutputStream(carpeta_destino + archivo_destino); 

			//copy the file content in bytes
			copyFile(in, out);
			
			in.close();	
			out.flush();
			out.close();

		}
		catch (Exception e)
		{
			Log.e("error copia", e.getMessage());
		}
	}		

	
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// read returns the number of bytes actually filled, at most 1024, and only that many are
		// written. -1 marks the end of the stream.
		while((read = in.read(buffer)) != -1){
		  out.write(buffer, 0, read);
		}
	}
	
	
	
	/**
	 * Migrates an older save to the split stadium model. crea_nuevas_columnas_estadio returning 0
	 * triggers the migration. Each team's single capacity is then shared out among four stands and
	 * four corners. The confidence column is created in every case.
	 */
	private void crea_nuevos_campos_estadio() {
		
		int existe = GlobalMethods.equipoDB.crea_nuevas_columnas_estadio();

		if (existe == 0) {
			List<Equipo> lista_equipos = GlobalMethods.equipoDB.lista_equipos_completa();
			List<Equipo> equipos_modificados = new ArrayList<Equipo>();
			
			for (int i = 0; i < lista_equipos.size(); i++) {
				Equipo equipo = lista_equipos.get(i);
				equipo.grada_oeste = 0;
				equipo.grada_norte = 0;
				equipo.grada_este = 0;
				equipo.grada_sur = 0;
				equipo.esquina_1 = 0;
				equipo.esquina_2 = 0;
				equipo.esquina_3 = 0;
				equipo.esquina_4 = 0;
				equipo.tiendas = 0;
				
				double aforo = equipo.aforo;
				int nivel = 1;
				
				// Each pass gives 8000 to the west and east stands, 4000 to the north and south
				// stands and 1000 to each corner, as long as enough capacity remains. Example:
				// 30000 gives 8000+8000+4000+4000+4×1000 on the first pass, leaving 2000. That
				// 2000 goes to corners 1 and 4 on the second pass. A leftover below 1000 is
				// dropped, and so is anything above the four-pass maximum of 112000.
				while (aforo >= 1000 &&  nivel <= 4) { // Reparte el aforo antigüo entre gradas y esquinas, como mucho en 4 niveles
					if (aforo >= 8000) { equipo.grada_oeste += 8000; aforo -= 8000;	}
					if (aforo >= 8000) { equipo.grada_este += 8000; aforo -= 8000; }	
					if (aforo >= 4000) { equipo.grada_norte += 4000; aforo -= 4000; }
					if (aforo >= 4000) { equipo.grada_sur += 4000; aforo -= 4000; }
					
					if (aforo >= 1000) { equipo.esquina_1 += 1000; aforo -= 1000; }
					if (aforo >= 1000) { equipo.esquina_4 += 1000; aforo -= 1000; }
					if (aforo >= 1000) { equipo.esquina_2 += 1000; aforo -= 1000; }
					if (aforo >= 1000) { equipo.esquina_3 += 1000; aforo -= 1000; }
					
					nivel++;
				}
				
				// Capacity is rebuilt from the parts, so the dropped remainder is lost. For
				// example, 2500 becomes 2000.
				equipo.aforo = equipo.grada_oeste + equipo.grada_norte + equipo.grada_este + equipo.grada_sur + equipo.esquina_1 + equipo.esquina_2 + equipo.esquina_3 + equipo.esquina_4;
				
				
				
				equipos_modificados.add(equipo);
			}
			
			GlobalMethods.equipoDB.guardaDatos_listaEquipos(equipos_modificados);
		}
		
		GlobalMethods.managerDB.crea_columna_confianza();
	}
	
	
	
	
	
	/**
	 * Refunds unfinished stadium works from the old save. The refund is (length − semanas_obras) ×
	 * mi_gasto_obra, with length 15, 24 or 32 for grado_obra 1, 2 or 3. For example, grado 1 with
	 * 5 weeks and a cost of 1000 refunds 10000. Weeks are then reset to 0. Any other grade leaves
	 * the data unchanged.
	 */
	private void comprueba_obras_antiguas() {
		Manager manager = GlobalMethods.managerDB.datosManager(1);
		
		if(manager.semanas_obras > 0){
			if (manager.grado_obra == 1) { // Cambio de tipo de obras
				float dinero_devolver = (15 - manager.semanas_obras) * manager.mi_gasto_obra;
				Equipo equipo = GlobalMethods.equipoDB.datosEquipo(manager.id_equipo_global);
				equipo.dinero += dinero_devolver;
				
				GlobalMethods.equipoDB.guardaDatosEquipo(equipo);
				manager.semanas_obras = 0;
				GlobalMethods.managerDB.actualizaManager(manager);
				
			}else if (manager.grado_obra == 2){ // Cambio de tipo de obras
				float dinero_devolver = (24 - manager.semanas_obras) * manager.mi_gasto_obra;
				Equipo equipo = GlobalMethods.equipoDB.datosEquipo(manager.id_equipo_global);
				equipo.dinero += dinero_devolver;			
				
				GlobalMethods.equipoDB.guardaDatosEquipo(equipo);
				manager.semanas_obras = 0;
				GlobalMethods.managerDB.actualizaManager(manager);
				
			}else if (manager.grado_obra == 3){ // Cambio de tipo de obras
				float dinero_devolver = (32 - manager.semanas_obras) * manager.mi_gasto_obra;
				Equipo equipo = GlobalMethods.equipoDB.datosEquipo(manager.id_equipo_global);
				equipo.dinero += dinero_devolver;			
				
				GlobalMethods.equipoDB.guardaDatosEquipo(equipo);
				manager.semanas_obras = 0;
				GlobalMethods.managerDB.actualizaManager(manager);
				
			}
		}
	}
	
	

	
	
	private class carga_partida extends AsyncTask<URL, Integer, Long> {
	     @Override
	     protected void onPreExecute() {
	         mProgressDialog = ProgressDialog.show(ActivityCargaPartida.this, "", getResources().getString(R.string.Cargando_datos), true);
	         mProgressDialog.setCancelable(false);
	     	 mProgressDialog.show();
	     	 

	     }

	     
	     @Override
	     protected Long doInBackground(URL... urls) {
	    	 
	    	
	    	long result = 0;
	        
	    	// Reads the selection from the adapter and the list view to find the chosen game's
	    	// title.
	    	int pos = cargaPartidasAdapter.getSelectedPosition();
			ItemCargaPartida content = (ItemCargaPartida) getListView().getItemAtPosition(pos);
			String nombre_partida = content.getTitle();
			
			// The old working database is deleted before the copy, so the copy writes a new
			// "<name>.db" from the saved file.
			ActivityCargaPartida.this.getApplicationContext().deleteDatabase(nombre_partida+".db");
		
			String carpeta_destino = DbHelperiClub.DB_PATH;
	    	String carpeta_origen = DbHelperiClub.DB_PATH;
	        String archivo_origen = nombre_partida+"_guardada.db";
	        String archivo_destino = nombre_partida+".db";
			
			CopiaArchivo(carpeta_origen, carpeta_destino, archivo_origen, archivo_destino);
			
			
			// DB_NAME must be set before redefine_base_datos so that the helpers open the copied
			// file. Both migrations depend on those helpers.
			DbHelperiClub.DB_NAME = nombre_partida + ".db";
			GlobalMethods.redefine_base_datos(context);

			crea_nuevos_campos_estadio();
			comprueba_obras_antiguas();
			GlobalMethods.managerDB.open();
			// Stored in the activity field because onPostExecute reads it to fill the intent
			// extras.
			manager = GlobalMethods.managerDB.datosManager(1);

	         return result;
	     }

	     @Override
	     protected void onProgressUpdate(Integer... progress) {
	     }

	     @Override
	     protected void onPostExecute(Long result) {
	    	 Intent intent = new Intent(ActivityCargaPartida.this, ActivityJornada.class);
       		 intent.putExtra("id_miequipo", manager.id_equipo_global );
       		 intent.putExtra("indice_jornada", manager.indice_jornada );
       		 intent.putExtra("indice_temporada", manager.indice_temporada );
       		 intent.putExtra("semanas_obras", manager.semanas_obras );
       	     intent.putExtra("mi_gasto_obra", manager.mi_gasto_obra);
       	     intent.putExtra("grado_obra", manager.grado_obra);  
       	     intent.putExtra("coste_entrenamiento", manager.coste_entrenamiento);
       	     intent.putExtra("msg", manager.mensajes);
       	     intent.putExtra("jugando_copa", manager.jugando_copa);
       	     intent.putExtra("fase_copa", manager.fase_copa);
       	     intent.putExtra("semanas_credito", manager.semanas_credito);
       	     intent.putExtra("coste_credito_semana", manager.coste_credito_semana);
			 startActivity(intent);
			 finish();

			 // The progress dialog is closed last, after the next screen has been started and this
			 // activity finished.
			 mProgressDialog.cancel();
	     }
	}

	
	
	
	
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    
    	// RootView is expected to exist in this layout, because unbindDrawables reads from the
    	// view it is given without a null check.
    	unbindDrawables(findViewById(R.id.RootView));
	 
	}
	 
	/**
	 * Detaches background drawables from views and empties every container to free memory.
	 * AdapterView is skipped because removeAllViews is not supported on it.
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
