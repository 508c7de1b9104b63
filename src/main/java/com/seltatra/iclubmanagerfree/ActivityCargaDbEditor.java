/*
 * Lists the editor databases, which are files ending in _editor.db in DbHelperiClub.DB_PATH,
 * except the two base names. The user can open one, delete one from the menu, or create a new one
 * by copying the database file named by the iClubManagerdb string resource. Opening and creating
 * both set the static DbHelperiClub.DB_NAME, call GlobalMethods.redefine_base_datos and then start
 * ActivityEditor. The selected row is tracked by the adapter rather than the ListView, and every
 * adapter built here is given lista_partidas.
 */
package com.seltatra.iclubmanagerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class ActivityCargaDbEditor extends ListActivity
{
	/**
	 * Holds one item per game name, with the _editor.db suffix already stripped.
	 */
	ArrayList<ItemCargaPartida> lista_partidas=new ArrayList<ItemCargaPartida>();
	private AdapterCargaDbEditor cargaDbEditorAdapter;
	private EditText entrada;
	private Context ctx;
	/**
	 * Static so the click handler can reach it. It is disabled before a database is opened, which
	 * blocks repeated taps, and re-enabled in this screen only when nothing was selected.
	 */
	public static Button editar;
	
	@Override
    public void onCreate(Bundle icicle) 
    { 
    	super.onCreate(icicle);
    	
    	setContentView(R.layout.carga_db_editor_layout);

		ctx = this;
		
		getListView().setBackgroundColor(Color.parseColor("#ffffff"));
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		
		List <String> partidas = GetListaPartidas();
		
		// Sorting is case-insensitive and runs on the full file names before the suffix is
		// removed, so b_editor.db and A_editor.db appear as A then b.
		Collections.sort(partidas, String.CASE_INSENSITIVE_ORDER);
		
		Iterator<String> iter=partidas.iterator();
    	while (iter.hasNext()) 
        {
    		// split leaves the game name as the first element, so MiLiga_editor.db gives MiLiga.
    		// The two base database names are skipped and never appear as games.
    		String [] temp = iter.next().split("_editor.db");
    		if(temp[0].equals("iClubManager")|| temp[0].equals("iClubManager_en"))continue; 
        	lista_partidas.add(new ItemCargaPartida(temp[0]));
        }
        
        cargaDbEditorAdapter = new AdapterCargaDbEditor(ActivityCargaDbEditor.this, R.layout.celda_carga_db_editor, lista_partidas);
        setListAdapter(cargaDbEditorAdapter);
        
        //Boton OK
        Button boton_ok = (Button) findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener()
        {
    		public void onClick(View view){
    			cerrar();			
    		}
    	});
        
      //Boton Nueva
        Button boton_crea_nueva = (Button) findViewById(R.id.boton_crea_nueva);
        boton_crea_nueva.setOnClickListener(new View.OnClickListener()
        {
    		public void onClick(View view){
    			crea_nueva_partida();			
    		}
    	});
        
      //Boton Editar
        editar = (Button) findViewById(R.id.boton_editar);
        editar.setOnClickListener(new View.OnClickListener()
        {
    		public void onClick(View view){
    			editar.setEnabled(false);
    			// -1 from the adapter means no row has been tapped.
    			if(cargaDbEditorAdapter.getSelectedPosition() != -1)cargar_base_datos();
    			else
    			{
    				AlertDialog alertDialog = new AlertDialog.Builder(ActivityCargaDbEditor.this).create();
    				alertDialog.setTitle(getResources().getString(R.string.Aviso));
    				alertDialog.setMessage(getResources().getString(R.string.Debes_seleccionar_una_base_de_datos));
    				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {  
    					} });
    					alertDialog.show();
    					editar.setEnabled(true);
    				}
    			}
    	});
        
        // Re-enables the static editor button held by ActivityiClubManager once this screen is set
        // up.
        ActivityiClubManager.editor.setEnabled(true);
    }
	private void cerrar() 
	{
		finish();
	}

	/**
	 * listFiles returns null when the path is not a readable directory, and the list is then
	 * empty. Only names ending in _editor.db are kept, still with their suffix.
	 */
	private List<String> GetListaPartidas() 
	{
		List<String> resultList = new ArrayList<String>();
	    File dir = new File(DbHelperiClub.DB_PATH);
	    File[] fileList = dir.listFiles();
	    
	    if(fileList != null)
	    {
	        for(int i = 0 ; i < fileList.length ; i++)
	        {	
	        	
	            if(fileList[i].getName().endsWith("_editor.db"))resultList.add(fileList[i].getName());
	            
	        }	    	
	    }
	    
	    return resultList;  
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
		super.onListItemClick(l, v, position, id);
		// Only records the position; opening waits for the Edit button.
		cargaDbEditorAdapter.setSelectedPosition(position);
    } 
	
	//MENU
    public boolean onCreateOptionsMenu(Menu menu) 
    {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.cargar_dbeditor_menu, menu);
      return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) 
    {
      switch (item.getItemId()) {
      case R.id.borrar_partida: borra_partida_seleccionada(); return true;       
      default: return super.onOptionsItemSelected(item);
      }
    }
    
    public void borra_partida_seleccionada()
    {
    	// With no row selected, only a warning dialog is shown.
    	int pos = cargaDbEditorAdapter.getSelectedPosition();
    	
    	if(cargaDbEditorAdapter.getSelectedPosition() != -1)
    	{
    		ItemCargaPartida content = (ItemCargaPartida) getListView().getItemAtPosition(pos);
    		
    		String nombre_partida =  content.getTitle();
    		
    		// The row leaves the adapter before the files are deleted. A new adapter over
    		// lista_partidas is then set to redraw the list.
    		cargaDbEditorAdapter.remove(content);
    		
    		// deleteDatabase resolves names in the application's database directory and returns
    		// false instead of failing when the file is absent.
    		deleteDatabase(nombre_partida + ".db-journal");
    		deleteDatabase(nombre_partida + "_editor.db");
    	
    		cargaDbEditorAdapter =new AdapterCargaDbEditor(ActivityCargaDbEditor.this, R.layout.celda_carga_db_editor, lista_partidas);
            setListAdapter(cargaDbEditorAdapter);	
    	}
    	else
    	{
    		AlertDialog alertDialog = new AlertDialog.Builder(ActivityCargaDbEditor.this).create();
    		alertDialog.setTitle(getResources().getString(R.string.Aviso));
    		alertDialog.setMessage(getResources().getString(R.string.Debes_seleccionar_una_base_de_datos));
    		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
      		public void onClick(DialogInterface dialog, int which) {  
              } });
      			alertDialog.show();
  		}
    }
    
    private void cargar_base_datos() 
    {
    	int pos = cargaDbEditorAdapter.getSelectedPosition();
		ItemCargaPartida content = (ItemCargaPartida) getListView().getItemAtPosition(pos);
		// The title is the bare game name, so the suffix is added back to form the file name.
		String nombre_partida =  content.getTitle();
		
		
		// DB_NAME is a static field shared with other code; it is set before redefine_base_datos
		// runs and before ActivityEditor starts.
		DbHelperiClub.DB_NAME = nombre_partida + "_editor.db";
		
		GlobalMethods.redefine_base_datos(ctx);
		carga_vista_editor();
	}
    
    private void crea_nueva_partida() 
	{
	    
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialogo_crea_nueva_db, (ViewGroup) findViewById(R.id.dialogo_tweet_root));	
		
		alert.setView(layout);
		alert.setTitle(getResources().getString(R.string.Escriba_el_nombre));
		
		// Kept in a field so the positive button handler can read the typed text when it is
		// pressed.
		entrada = (EditText) layout.findViewById(R.id.entrada_texto);
		
        alert.setPositiveButton(getResources().getString(R.string.Aceptar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	crea_copia_db(entrada.getText().toString());
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              // Canceled.
            }
        });

        alert.show();
	}
    
    private void crea_copia_db(String nombre) 
    {
    	// An empty name is ignored without any message.
    	if(nombre.length() == 0)return;
    	
    	// Names containing a dot or an underscore are refused here, and names with spaces below.
    	// MiLiga passes and becomes MiLiga_editor.db, while Mi_Liga and Mi Liga are refused with a
    	// toast.
    	if (nombre.indexOf(".") != -1 || nombre.toString().indexOf("_") != -1 )
    	{
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_introduzcas_los_caracteres_nombre_partida), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	if(nombre.indexOf(" ") != -1)
    	{
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.Por_favor_no_introduzcas_espacios), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	// On 0 the list is rebuilt from disk, without the sorting done in onCreate, and the new
    	// database is opened straight away.
    	if(CopiaBaseDatos(nombre) == 0)
		{
			lista_partidas.clear();
			
			List <String> partidas = GetListaPartidas();
	    	Iterator<String> iter=partidas.iterator();
	    	while (iter.hasNext()) 
	        {
	    		String [] temp = iter.next().split("_editor.db");
	    		if(temp[0].equals("iClubManager") || temp[0].equals("iClubManager_en"))continue; 
	        	lista_partidas.add(new ItemCargaPartida(temp[0]));
	        }
	    	
	    	cargaDbEditorAdapter = new AdapterCargaDbEditor(ActivityCargaDbEditor.this, R.layout.celda_carga_db_editor, lista_partidas);
	        setListAdapter(cargaDbEditorAdapter);
	    	cargaDbEditorAdapter.notifyDataSetChanged();
	    	
	    	DbHelperiClub.DB_NAME = nombre + "_editor.db";
	    	
	    	GlobalMethods.redefine_base_datos(ctx);
	    	carga_vista_editor();
		}
    }
    
    private void carga_vista_editor() 
    {
    	Intent intent = new Intent(this, ActivityEditor.class);
    	startActivity(intent);
	}
    
    /**
     * Source and destination paths are plain string concatenations, so each folder must end with a
     * path separator. Any exception is only logged, so callers cannot tell whether the copy
     * worked.
     */
    public static void CopiaArchivo(String carpeta_origen, String carpeta_destino, String archivo_origen, String archivo_destino)
    {
    	
          
        try
        {
         InputStream in = new FileInputStream(carpeta_origen + archivo_origen);
         OutputStream out = new FileOutputStream(carpeta_destino + archivo_destino);      
                     
         copyFile(in, out);
         
         in.close();
         out.flush();
         out.close();
        }
        catch(Exception e)
        {

        	Log.e("error copia", e.getMessage());    
        }
         
    } 
    
    private static void copyFile(InputStream in, OutputStream out) throws IOException 
    {
         // Copies in 1024-byte chunks and writes only as many bytes as each read returned. A
         // 2500-byte file goes as 1024, 1024 and 452, and read then returns -1.
         byte[] buffer = new byte[1024];
         int read;
         
         while((read = in.read(buffer)) != -1)
         {
           out.write(buffer, 0, read);
         }
    }
    
    /**
     * Returns 0 once the copy has been attempted. Returns 1 after showing a toast when a game of
     * that name already exists.
     */
    private int CopiaBaseDatos(String nombre) 
    {
    	int resultado = 0;
    	
    	String BaseDatos_origen = getResources().getString(R.string.iClubManagerdb);				
		String DB_PATH;
		String DB_NAME;
		Boolean checkDB = false;

		 String carpeta_origen;
		 String carpeta_destino;
		 String archivo_origen;
		 String archivo_destino;
		 
		 DB_PATH = DbHelperiClub.DB_PATH;
		 DB_NAME = nombre + "_editor.db";
         SQLiteDatabase checkDB2 = null;

         // Existence is tested by opening the target read-only. If that throws SQLiteException,
         // checkDB2 stays null and the file is treated as absent.
         try
         {
        	 checkDB2 = SQLiteDatabase.openDatabase(DB_PATH +  DB_NAME, null,SQLiteDatabase.OPEN_READONLY);
        	 checkDB2.close();
         }
         catch(SQLiteException e)
         {
              //Nada
         }
        
         if(checkDB2 != null){checkDB = true;}
         
         if(checkDB == false)
         {
             // Source and destination share one folder; only the file names differ.
             carpeta_destino = DbHelperiClub.DB_PATH;
             carpeta_origen = DbHelperiClub.DB_PATH;
             archivo_origen = BaseDatos_origen;
             archivo_destino = nombre + "_editor.db";
            
             CopiaArchivo(carpeta_origen, carpeta_destino, archivo_origen, archivo_destino);
              
             ListaArchivos(carpeta_destino);
              
             // crea_copia_db sets the same value again after this returns.
             DbHelperiClub.DB_NAME = archivo_destino ;
         }
         else
         {
        	 Toast.makeText(getApplicationContext(), getResources().getString(R.string.Ya_existe_una_partida_con_ese_nombre), Toast.LENGTH_SHORT).show();
        	 
        	 resultado = 1;
         }
         return resultado;
    }
    
    private void ListaArchivos(String DirPath) 
    {
    	  File dir = new File(DirPath);

    	  //lista el directorio que apunta dir
    	  File[] fileList = dir.listFiles();

    	  if(fileList != null)
    	  {
    		  //se recorre el array de archivos sin hacer nada con ellos
    		  for(int i = 0 ;  i < fileList.length ; i++){}
    	  }
	}
}//FIN DE LA CLASE
