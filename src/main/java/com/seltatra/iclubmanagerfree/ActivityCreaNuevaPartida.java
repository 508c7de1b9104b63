/*
 * Lets the player start a new game from either the original database or a database saved by the
 * editor. The list shows the original plus each "_editor.db" file found in DbHelperiClub.DB_PATH.
 * "seguir" validates the two typed names, copies the chosen database to "<game name>.db" in that
 * folder and checks that the copy holds 100 teams. On success DbHelperiClub.DB_NAME points at the
 * copy and GlobalMethods reopens its adapters on it. Player ages, youth players and stadium
 * columns are then prepared, and ActivityNuevaPartida starts with the player's name. A list click
 * only records an index, which CopiaBaseDatos later maps back to a source file.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ActivityCreaNuevaPartida extends ListActivity {

	private Button seguir;
	private AdapterCreaNuevaPartida creaNuevaPartidaAdapter;
	/**
	 * -1000 means nothing has been picked; CopiaBaseDatos then uses the original database, the
	 * same as picking row 0.
	 */
	private int indice_partida_elegida = -1000;
	private String BaseDatos_origen;
	private EditText tu_nombre;
	private EditText nombre_partida;
	private List<String> lista_dbs;
	private Context context;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.crea_nueva_partida_layout);
		
		context = this; 
		
		//Inicialización de elementos
		Button cancelar = (Button) findViewById(R.id.boton_cancelar1);
		cancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
        getListView().setCacheColorHint(Color.TRANSPARENT);
        
		seguir = (Button) findViewById(R.id.boton_seguir1);
		seguir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each failing branch re-enables the button; success leaves it disabled because
				// the activity finishes.
				seguir.setEnabled(false);
				//Comprobaciones y validación de datos
				tu_nombre = (EditText) findViewById(R.id.entrada_tu_nombre);
				nombre_partida = (EditText) findViewById(R.id.entrada_nombre_partida);
				//Comprobamos que se hayan introducido los datos
				if((tu_nombre.getText().length()==0) || (nombre_partida.getText().length()==0)){
					seguir.setEnabled(true);
					Toast.makeText( getApplicationContext(), getResources().getString(R.string.Debes_introducir_los_datos_para_continuar), Toast.LENGTH_SHORT).show();
				}
				//Comprobamos que no haya puntos ni guiones bajos en el nombre de partida
				else if(nombre_partida.getText().toString().indexOf(".") != -1 || nombre_partida.getText().toString().indexOf("_") != -1){
					seguir.setEnabled(true);
					Toast.makeText( getApplicationContext(), getResources().getString(R.string.No_introduzcas_los_caracteres_nombre_partida), Toast.LENGTH_SHORT).show();
				}
				//Comprobamos que no haya espacios en blanco.
				else if(nombre_partida.getText().toString().indexOf(" ") != -1 || tu_nombre.getText().toString().indexOf(" ") != -1){
					seguir.setEnabled(true);
					Toast.makeText( getApplicationContext(), getResources().getString(R.string.Por_favor_no_introduzcas_espacios), Toast.LENGTH_SHORT).show();
				}
				else{
					// CopiaBaseDatos returns 0 only when the copy was made and holds 100 teams;
					// when it returns 1 it has already shown its own message and re-enabled the
					// button.
					int error = CopiaBaseDatos();
					if(error == 0){
						procesa_datos_partida();	
					}
					
				}
			}		
		});
		
		// Row 0 is the localized "original" label, followed by the names from
		// carga_lista_bases_datos.
		List<String> temp = new ArrayList<String>();
		temp.add(getResources().getString(R.string.Original_del_juego));
		temp.addAll(temp.size(), carga_lista_bases_datos());
		
		List<String> bases_datos = new ArrayList<String>();
		Collections.sort(bases_datos, String.CASE_INSENSITIVE_ORDER);
		Iterator<String> iter = temp.iterator();
		while (iter.hasNext()) {
			// String.split takes a regex, so the dot matches any character. For "liga_editor.db"
			// arr_temp[0] is "liga", while a name without the suffix comes back whole.
			String[] arr_temp = iter.next().split("_editor.db");
			// Entries equal to "iClubManager.db" or "iClubManager_en.db" are dropped, so list
			// positions index this filtered list, which is lista_dbs.
			if (arr_temp[0].equals("iClubManager.db")==false && arr_temp[0].equals("iClubManager_en.db")==false) {
				bases_datos.add(arr_temp[0]);
			}
		}

        lista_dbs = bases_datos;
        creaNuevaPartidaAdapter = new AdapterCreaNuevaPartida(this, R.layout.celda_crea_nueva_partida, lista_dbs);
        setListAdapter(creaNuevaPartidaAdapter);
        ActivityiClubManager.nuevapartida.setEnabled(true);
        
        // FreeMemory gives whole MiB; below 7 only a warning is shown and creation is not blocked.
        if(FreeMemory()<7){
		      Toast.makeText(context, R.string.memoria_insuficiente, Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Available blocks times block size, cast to long before multiplying so the product cannot
	 * overflow int, then integer-divided by 1048576. Example: 2000 blocks of 4096 bytes is
	 * 8,192,000 bytes, giving 7.
	 */
	private static long FreeMemory() { 
	    StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath()); 
	    return stat.getAvailableBlocks() * (long) stat.getBlockSize() / 1048576;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    // Keeps the row for CopiaBaseDatos and tells the adapter so it can highlight it.
	    this.indice_partida_elegida = position;
		creaNuevaPartidaAdapter.setSelectedPosition(position);
	}
	
	/**
	 * Folder and file names are concatenated directly, so each folder must end with a separator.
	 * Any exception is only logged, so a failed copy shows up later only through checks such as
	 * the team count.
	 */
	public void CopiaArchivo(String carpeta_origen, String carpeta_destino, String archivo_origen, String archivo_destino)
	{
		try{
			OutputStream out = null;
			InputStream in = null;
 
			//Creamos los flujos
			in = new FileInputStream(carpeta_origen + archivo_origen);
			out = new FileOutputStream(carpeta_destino + archivo_destino);
 
			//Copiamos el archivo usando el método copyFile
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		}catch (Exception e) {
			Log.e("error copia", e.getMessage());
		}
	}
	
	/**
	 * Copies in 1 KiB chunks until read returns -1; closing both streams is left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
	}
	
    /**
     * Returns 1 after a toast when "<game name>.db" already exists or the copy does not hold 100
     * teams, otherwise 0. DbHelperiClub.DB_NAME is set to the new file name whenever a copy is
     * attempted.
     */
    private int CopiaBaseDatos(){
    	int resultado = 0;
   	
		String nombre_sin_extension;
		if(this.indice_partida_elegida == -1000){
			// No se ha elegido ninguna partida. Se elige la primera por defecto
			BaseDatos_origen = getResources().getString(R.string.iClubManagerdb);
		}
		else{
			//Se ha elegido partida: se asigna el nombre de base de datos a la variable BaseDatos_origen
			if(this.indice_partida_elegida == 0){
				//Se ha elegido la base de datos original
				BaseDatos_origen = getResources().getString(R.string.iClubManagerdb);
			}
			else{
				//Se ha elegido una base de datos del editor
				nombre_sin_extension = lista_dbs.get(this.indice_partida_elegida);
				// Editor rows are listed without the suffix, so it is added back here: "liga"
				// becomes "liga_editor.db".
				BaseDatos_origen =String.format("%s_editor.db", nombre_sin_extension);
			}
				
		}
		//Copia la base de datos
		Boolean extarchivo = false;
		
    	String DB_PATH = DbHelperiClub.DB_PATH;
    	String DB_NAME = nombre_partida.getText() + ".db";
 
    	SQLiteDatabase checkDB = null;
 
    	try{
    		String myPath = DB_PATH + DB_NAME;
    		// Opening read-only is the existence test: a missing file makes openDatabase throw,
    		// which leaves checkDB null.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    		checkDB.close();
    		 
    	}catch(SQLiteException e){
    		 
    		//database doesn't exist yet.
    		 
    	}
 
    	if(checkDB != null){
    	 
    		 	
    		extarchivo = true;  	
    	}
    	if (!extarchivo) {
    		String carpeta_destino = DbHelperiClub.DB_PATH;
        	String carpeta_origen = DbHelperiClub.DB_PATH;
        	String archivo_origen = BaseDatos_origen;
        	String archivo_destino = nombre_partida.getText().toString() + ".db";
        	
        	CopiaArchivo(carpeta_origen, carpeta_destino, archivo_origen, archivo_destino);

    		//Reasigna el nombre de la base de datos a la copia de trabajo
    		DbHelperiClub.DB_NAME = archivo_destino;
        	
        	//Ahora comprobamos que la base de datos contiene los datos necesarios
        	//Comprobamos que la base de datos tiene los 100 equipos del juego
    		DbAdapterEquipo equipoDB = new DbAdapterEquipo(this);
    		// DB_NAME has just been pointed at the copy, so this adapter opens the new file, not
    		// the source.
    		equipoDB.open();
    		int numero_equipos = equipoDB.numero_equipos_juego();
    		
    		// Any count other than 100 deletes the copy through deleteDatabase and reports
    		// failure.
    		if(numero_equipos != 100){
    			Log.d("CreaNuevaPartida","num equipos: "+ numero_equipos+". No se crea la partida");
    	    	deleteDatabase(archivo_destino);
    			seguir.setEnabled(true);
        		Toast.makeText( getApplicationContext(), getResources().getString(R.string.no_se_ha_podido_crear_la_partida), Toast.LENGTH_SHORT).show();
    			resultado = 1;
    		}
    		equipoDB.close();
        }
    	else {
    		seguir.setEnabled(true);
    		Toast.makeText( getApplicationContext(),  getResources().getString(R.string.Ya_existe_una_partida_con_ese_nombre), Toast.LENGTH_SHORT).show();
    		resultado = 1;
        }
    	return resultado;
    }
	
    /**
     * Logs the name and absolute path of each file in dirPath.
     */
    private void ListaArchivos(String dirPath)
    {
        File dir = new File(dirPath);
        File[] fileList = dir.listFiles();

        if(fileList != null) {
            for(int i= 0; i < fileList.length; i++){
            	Log.d("archivo:", fileList[i].getName());
            	Log.d("path:", fileList[i].getAbsolutePath());
            }
        } 	
    }
		
	/**
	 * Returns the iClubManagerdb resource name first, then each file in DB_PATH ending in
	 * "_editor.db". When listFiles returns null, only the first entry is returned.
	 */
	private List<String> carga_lista_bases_datos(){
		List<String> lista = new ArrayList<String>();
		
		lista.add(getResources().getString(R.string.iClubManagerdb));

		// Inicio búsqueda
		
        String dirPath = DbHelperiClub.DB_PATH;
        File dir = new File(dirPath);
        File[] fileList = dir.listFiles();

        if(fileList != null) {
            for(int i= 0; i < fileList.length; i++){
            	String filename = fileList[i].getName();
            	if(filename.endsWith("_editor.db")) lista.add(filename);
            }
        }

		
		return lista;
	}
	
	/**
	 * GlobalMethods is redefined on the new database before its jugadorDB and equipoDB adapters
	 * are used. The next activity starts only after these steps, and finish removes this screen
	 * from the back stack.
	 */
	private void procesa_datos_partida(){
		
		//Se redefine la base de datos para el resto de actividades
		GlobalMethods.redefine_base_datos(context);
				
		//Cambia el campo edad en la base de datos de jugadores
		GlobalMethods.jugadorDB.rellena_campo_edad_Database();
		//Se crean los juveniles
		GlobalMethods.jugadorDB.crea_juveniles(context);

		//Crear los nuevos campos de las gradas del estadio (solo una vez)
		crea_nuevos_campos_estadio();
		
		final Intent intent = new Intent(this, ActivityNuevaPartida.class);
    	String nombre = tu_nombre.getText().toString();
    	intent.putExtra("tu_nombre", nombre);
    	startActivity(intent);
    	finish();
	}
	
	private void crea_nuevos_campos_estadio(){

		// Only a return of 0 runs the transfer of each team's aforo into the stand columns;
		// crea_columna_confianza runs either way.
		int existe = GlobalMethods.equipoDB.crea_nuevas_columnas_estadio();
		
		if(existe == 0){
			
			//Ahora hay que transferir los datos de los estadios existentes a las nuevas columnas
			
			//Se coge la lista de todos los equipos
			List<Equipo> lista_equipos = GlobalMethods.equipoDB.lista_equipos_completa();
			List<Equipo> equipos_modificados = new ArrayList<Equipo>();
			
			for(int i=0; i<lista_equipos.size();i++){
				Equipo equipo = lista_equipos.get(i);

				//Ajustes iniciales
				equipo.grada_oeste = 0;
				equipo.grada_norte = 0;
				equipo.grada_este = 0;
				equipo.grada_sur = 0;
				equipo.esquina_1 = 0;
				equipo.esquina_2 = 0;
				equipo.esquina_3 = 0;
				equipo.esquina_4 = 0;
				equipo.tiendas = 0;

				//Estimación por aforo
				double aforo = equipo.aforo;
				int nivel = 1;
				// Up to four rounds run while at least 1000 seats remain. Each round adds west
				// 8000, east 8000, north 4000 and south 4000, then corners 1, 4, 2 and 3 at 1000
				// each, every part only if enough capacity is left. Example: aforo 25500 gives
				// 8000+8000+4000+4000 plus corner 1 at 1000, leaving 500, so the loop stops. Any
				// remainder under 1000 and anything above 112000 are dropped.
				while(aforo>=1000 && nivel<=4){
					if(aforo >= 8000){
						equipo.grada_oeste += 8000;
						aforo-= 8000;
					}
					if(aforo >= 8000){
						equipo.grada_este += 8000;
						aforo-= 8000;
					}
					if(aforo >= 4000){
						equipo.grada_norte += 4000;
						aforo-= 4000;
					}
					if(aforo >= 4000){
						equipo.grada_sur += 4000;
						aforo-= 4000;
					}
					if(aforo >= 1000){
						equipo.esquina_1 += 1000;
						aforo-= 1000;
					}
					if(aforo >= 1000){
						equipo.esquina_4 += 1000;
						aforo-= 1000;
					}
					if(aforo >= 1000){
						equipo.esquina_2 += 1000;
						aforo-= 1000;
					}
					if(aforo >= 1000){
						equipo.esquina_3 += 1000;
						aforo-= 1000;
					}
					nivel++;
				}
				// aforo becomes the sum of the parts, 25000 in the example above, so it matches
				// the stand columns.
				equipo.aforo = equipo.grada_oeste + equipo.grada_norte + equipo.grada_este + equipo.grada_sur + equipo.esquina_1 + equipo.esquina_2 + equipo.esquina_3 + equipo.esquina_4; 
				equipos_modificados.add(equipo);
			}
			
			//Guardar los datos de equipos en la base de datos
			GlobalMethods.equipoDB.guardaDatos_listaEquipos(equipos_modificados);
		
		}
		//Crea la nueva columna de confianza
		GlobalMethods.managerDB.crea_columna_confianza();
	}
	protected void onDestroy(){
		super.onDestroy();
		unbindDrawables(findViewById(R.id.RootView));
	}
	
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
	    if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView<?>)) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}	
}
