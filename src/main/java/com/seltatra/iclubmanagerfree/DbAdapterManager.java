/*
 * Reads and writes rows of the Manager table, mapping a row to a Manager built from sixteen
 * columns of ints, floats and strings. open must run before any other method, since it assigns the
 * helper and database fields. Reads fetch one row by _id, and writes either insert a full row or
 * update the row whose _id is 1. crea_columna_confianza adds the confianza column when a query on
 * it fails. It has to run before any read or write of confianza on a table that lacks it, because
 * manager_query looks that column up with getColumnIndexOrThrow.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Locale;

public class DbAdapterManager {
	
	 private DbHelperiClub mDbHelper;
     private SQLiteDatabase mDb;	
     private Context mContext;
	
     
    public DbAdapterManager(Context context) {
    	mContext = context;

    }
    
 
    
    //Comienzo acceso a la base de datos
    public DbAdapterManager open() throws SQLException {
        mDbHelper = DbHelperiClub.getInstance(mContext);
        mDb = mDbHelper.getWritableDatabase();
       
        return this;
    }
    
        
    public void close() {
        mDbHelper.close();
    }
	
	
	
	
	public Manager manager_query(String query){
		  
		  Manager manager = null;
		  
		  Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
		  if(queryCursor != null)
		  {
			
			   queryCursor.moveToFirst();
			   // Iterate through all the rows, keeping the last one
			   while (queryCursor.isAfterLast() == false)
			   {
				   // mi_gasto_obra, coste_entrenamiento and coste_credito_semana are read with
				   // getFloat, and nombre and mensajes with getString. The last row read wins, and
				   // null is returned when no row matches.
				   manager = new Manager(queryCursor.getInt(queryCursor.getColumnIndexOrThrow("_id")),queryCursor.getString(queryCursor.getColumnIndexOrThrow("nombre")), 
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("nivel")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_equipo_global")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("indice_jornada")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("indice_temporada")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("semanas_obras")), queryCursor.getFloat(queryCursor.getColumnIndexOrThrow("mi_gasto_obra")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("grado_obra")), queryCursor.getFloat(queryCursor.getColumnIndexOrThrow("coste_entrenamiento")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("jugando_copa")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("fase_copa")), 
						   queryCursor.getString(queryCursor.getColumnIndexOrThrow("mensajes")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("semanas_credito")),
						   queryCursor.getFloat(queryCursor.getColumnIndexOrThrow("coste_credito_semana")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("confianza")));
					

		          queryCursor.moveToNext();
			   }
		  }
		  if(queryCursor != null && !queryCursor.isClosed())
		  {
			  queryCursor.close();
		  }
		  return manager;
		}
	
	public Manager datosManager(int id_manager){
	       String query = String.format(Locale.US,"SELECT * FROM Manager WHERE _id=%d", id_manager);
	        return manager_query(query);
	}
	
	public void guardaManager(Manager manager){
		
		// Under Locale.US each %f prints six decimals with a dot separator, so 12.5 becomes
		// 12.500000 whatever the device locale. nombre and mensajes go through ? binding, in that
		// order.
		String query = String.format(Locale.US, "INSERT INTO Manager (_id, nombre, nivel, id_equipo_global, indice_jornada, indice_temporada, semanas_obras," +
				" mi_gasto_obra, grado_obra, coste_entrenamiento, jugando_copa, fase_copa, mensajes, semanas_credito, coste_credito_semana, confianza)" +
                        " VALUES (%d, ?, %d, %d, %d, %d, %d, %f, %d, %f, %d, %d, ?, %d, %f, %d)",
                        manager.id_manager, manager.nivel, manager.id_equipo_global, manager.indice_jornada, manager.indice_temporada,
                        manager.semanas_obras, manager.mi_gasto_obra, manager.grado_obra, manager.coste_entrenamiento, manager.jugando_copa, manager.fase_copa,
                        manager.semanas_credito, manager.coste_credito_semana, manager.confianza);
                        
        // A duplicate _id or any other constraint violation is only logged, so the stored row
        // stays as it was.
        try{            
            mDb.execSQL(query, new Object[]{manager.nombre, manager.mensajes});
        }
        catch(SQLiteConstraintException e){
            Log.d("sqlite_db_manager", "Entrada duplicada");
        }
	}
	
	public void actualizaManager(Manager manager)
	{
		// The WHERE clause is fixed to _id=1, so only that row changes and the id held by the
		// passed Manager is not used. nombre is not written.
		String query = String.format(Locale.US, "UPDATE Manager SET nivel=%d, id_equipo_global=%d, indice_jornada=%d, indice_temporada=%d, semanas_obras=%d, mi_gasto_obra=%f," +
                " grado_obra=%d, coste_entrenamiento=%f, jugando_copa=%d, fase_copa=%d, mensajes=?, semanas_credito=%d, coste_credito_semana=%f, confianza=%d WHERE _id=1",
                manager.get_nivel(), manager.get_id_equipo_global(), manager.get_indice_jornada(), manager.get_indice_temporada(),
                manager.get_semanas_obras(), manager.get_mi_gasto_obra(), manager.get_grado_obra(), manager.get_coste_entrenamiento(), manager.get_jugando_copa(), 
                manager.get_fase_copa(), manager.get_semanas_credito(), manager.get_coste_credito_semana(), manager.confianza);
 
// The single ? placeholder, for mensajes, is filled from this array.
mDb.execSQL(query, new Object[]{manager.get_mensajes()});
	}
	
	
	public void actualizaManager_jornada(int jornada, String mens)
	{
		 // Only the jornada index and the message text of row 1 change; for example, jornada 5
		 // sets indice_jornada=5 and binds mens to the placeholder.
		 String query = String.format(Locale.US,"UPDATE Manager SET indice_jornada=%d, mensajes=? WHERE _id=1",
                 jornada);

 mDb.execSQL(query, new Object[]{mens});
		
	}
	
	public int crea_columna_confianza(){
		int existe = 0;
		String query = "SELECT confianza from Manager";
		try{
			// If confianza does not exist, rawQuery throws and the empty catch leaves existe at 0;
			// getting a cursor back means the column is already there.
			Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
			  if(queryCursor != null)
			  {
				  existe = 1;
			  }
		}
		catch(Exception e) // En caso de un error de mal escritura de columna o no existe la columna se ejecuta
		{
		}
		
		if(existe == 0){
			// DEFAULT 0 gives every existing row a confianza of 0. The method returns 1 when the
			// column was found and 0 when it was just added.
			query = "ALTER TABLE Manager ADD confianza INTEGER DEFAULT 0";
			 mDb.execSQL(query);
		}
		return existe;
	}
	
	
	

}
