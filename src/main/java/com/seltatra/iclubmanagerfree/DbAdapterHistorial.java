/*
 * Reads and writes rows of the Historial table, mapping each row to a Historial built from seven
 * columns: ints for _id, temporada, posicion, objetivo_cumplido and division, and strings for
 * nombre_equipo and objetivo. open must be called before any query, because it assigns the helper
 * and database fields. Whole-table reads go through lista_historial_query and single-season reads
 * through historial_query. Inserts bind the two string values as SQL arguments, while the ints are
 * formatted into the query text.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DbAdapterHistorial {
	
	 private DbHelperiClub mDbHelper;
     private SQLiteDatabase mDb;	
     private Context mContext;
 	private String DB_NAME;

     
    public DbAdapterHistorial(Context context) {
    	mContext = context;

    }
    
 
    
    //Comienzo acceso a la base de datos
    public DbAdapterHistorial open() throws SQLException {
        mDbHelper = DbHelperiClub.getInstance(mContext);
        mDb = mDbHelper.getWritableDatabase();
       
        return this;
    }
    
        
    public void close() {
        mDbHelper.close();
    }
	
	
	
	
	public List<Historial> lista_historial_query(String query){
		  
		  List<Historial> listHistorial = null;
		  
		  Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
		  if(queryCursor != null)
		  {
			  // An empty result returns an empty list; null is returned only if rawQuery gives
			  // back no cursor.
			  listHistorial = new ArrayList<Historial>();
			
			   queryCursor.moveToFirst();
			   // Iterate through all the rows adding each one the this ArrayList
			   while (queryCursor.isAfterLast() == false)
			   {
				   // Column reads follow the constructor's types: nombre_equipo and objetivo use
				   // getString and the rest use getInt. A missing column throws
				   // IllegalArgumentException.
				   Historial historial_item = new Historial(queryCursor.getInt(queryCursor.getColumnIndexOrThrow("_id")),queryCursor.getInt(queryCursor.getColumnIndexOrThrow("temporada")), 
						   queryCursor.getString(queryCursor.getColumnIndexOrThrow("nombre_equipo")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("posicion")),
						   queryCursor.getString(queryCursor.getColumnIndexOrThrow("objetivo")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("objetivo_cumplido")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("division"))); 
				  
					listHistorial.add(historial_item);
		          queryCursor.moveToNext();
			   }
		  }
		  if(queryCursor != null && !queryCursor.isClosed())
		  {
			  queryCursor.close();
		  }
		  return listHistorial;
		}
	
	
	
	
public Historial historial_query(String query){
		  
		  Historial historial = null;
		  
		  Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
		  if(queryCursor != null)
		  {
			
			   queryCursor.moveToFirst();
			   // Iterate through all the rows, keeping the last one
			   while (queryCursor.isAfterLast() == false)
			   {
				   // Each row replaces the previous object, so when several rows share a temporada
				   // the last one read is returned, and null is returned when none match.
				   historial = new Historial(queryCursor.getInt(queryCursor.getColumnIndexOrThrow("_id")),queryCursor.getInt(queryCursor.getColumnIndexOrThrow("temporada")), 
						   queryCursor.getString(queryCursor.getColumnIndexOrThrow("nombre_equipo")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("posicion")),
						   queryCursor.getString(queryCursor.getColumnIndexOrThrow("objetivo")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("objetivo_cumplido")),
						   queryCursor.getInt(queryCursor.getColumnIndexOrThrow("division"))); 
				  
					
		          queryCursor.moveToNext();
			   }
		  }
		  if(queryCursor != null && !queryCursor.isClosed())
		  {
			  queryCursor.close();
		  }
		  return historial;
		}
	
	public List<Historial> datosHistorial(){
        String query = "SELECT * FROM Historial";
        return lista_historial_query(query);
}
	
	public Historial datosHistorial_temporada(int temp){
        String query = String.format(Locale.US,"SELECT * FROM Historial WHERE temporada=%d", temp);
         return historial_query(query);
        }
	
	
	public void guardaHistorial_nuevo(Historial historial)
	{
		// The ints are formatted into the text, while the two ? placeholders are left for execSQL
		// to bind, so quotes inside the strings need no escaping. The Object array order must
		// match the ? order: nombre_equipo, then objetivo.
		String query = String.format(Locale.US, "INSERT INTO Historial (_id, temporada, nombre_equipo, posicion, objetivo, objetivo_cumplido, division)" +
                        " VALUES (%d, %d, ?, %d, ?, %d, %d)",
                        historial.get_id_historial(), historial.get_temporada(), 
                        historial.get_posicion(), historial.get_objetivo_cumplido(), historial.get_division());
        // A constraint failure such as a duplicate _id is logged and the insert is skipped; other
        // SQL errors reach the caller.
        try{            
            mDb.execSQL(query, new Object[]{historial.get_nombre_equipo(), historial.get_objetivo()});
        }
        catch(SQLiteConstraintException e){
            Log.d("sqlite_db_historial", "Entrada duplicada");
        }
	}
	
	public void actualizaHistorial(Historial historial)
	{
		// Rows are matched by temporada, not by _id, so every row of that season gets the new
		// posicion and objetivo_cumplido, and all other columns are left untouched.
		String query = String.format(Locale.US, "UPDATE Historial SET posicion=%d, objetivo_cumplido=%d WHERE temporada=%d",
                historial.get_posicion(), historial.get_objetivo_cumplido(), historial.get_temporada());
        mDb.execSQL(query);
		
	}

}
