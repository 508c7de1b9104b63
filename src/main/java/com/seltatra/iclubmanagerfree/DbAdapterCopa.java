/*
 * Reads and writes rows of the Copa table through a writable database taken from a shared helper,
 * turning each row into a Copa built from six int columns. open must run first, since it sets the
 * helper and database fields that every other method uses. Queries are built by formatting int
 * values into SQL with Locale.US. Reads go through two cursor walkers, one that collects all rows
 * and one that keeps only the last. Writes insert single rows, update results one at a time or
 * inside a transaction, or empty the whole table.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DbAdapterCopa {
	
	 private DbHelperiClub mDbHelper;
     private SQLiteDatabase mDb;	
     private Context mContext;
	
	
	//Creacion de objeto de la clase
    
    public DbAdapterCopa(Context context) {
    	mContext = context;

    }
    
 
    
    //Comienzo acceso a la base de datos
    public DbAdapterCopa open() throws SQLException {
        // The helper comes from DbHelperiClub.getInstance rather than being built here, and a
        // writable database is needed because this adapter also inserts, updates and deletes.
        mDbHelper = DbHelperiClub.getInstance(mContext);
        mDb = mDbHelper.getWritableDatabase();
       
        return this;
    }
    
        
    public void close() {
        // Calling close before open throws NullPointerException, because mDbHelper is assigned
        // only in open.
        mDbHelper.close();
    }
    
	
	
	
	public List<Copa> lista_enfrentamiento_copa_query(String query){
		  
		  List<Copa> listEnfrentamientos = null;
		  
		  Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
		  if(queryCursor != null)
		  {
			  // The list is created as soon as the cursor is non-null, so an empty result gives an
			  // empty list rather than null: on an empty cursor isAfterLast is true at once and
			  // the loop is skipped.
			  listEnfrentamientos = new ArrayList<Copa>();
			   queryCursor.moveToFirst();
			   // Iterate through all the rows adding each one the this ArrayList
			   while (queryCursor.isAfterLast() == false)
			   {
				  // getColumnIndexOrThrow throws IllegalArgumentException when a column was not
				  // selected, so any query passed in must return all six columns; they go to Copa
				  // in the order _id, id_fase, id_eq_casa, id_eq_fuera, resul1, resul2.
				  Copa copa_item = new Copa(queryCursor.getInt(queryCursor.getColumnIndexOrThrow("_id")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_fase")), 
						  queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_eq_casa")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_eq_fuera")),  
						  queryCursor.getInt(queryCursor.getColumnIndexOrThrow("resul1")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("resul2")));
				  listEnfrentamientos.add(copa_item);
		          queryCursor.moveToNext();
			   }
		  }
		  if(queryCursor != null && !queryCursor.isClosed())
		  {
			  queryCursor.close();
		  }
		  return listEnfrentamientos;
		}
	
	public List<Copa> lista_enfrentamientos(int id_fase){
		// For example, id_fase 3 gives SELECT * FROM Copa WHERE id_fase=3, and Locale.US keeps the
		// digits ASCII whatever the device locale.
		String query = String.format(Locale.US, "SELECT * FROM Copa WHERE id_fase=%d", id_fase);
		
		return lista_enfrentamiento_copa_query(query);
		
	}
	
	
	public void guardaDatosEnfrentamiento(Copa enfrentamiento)
	{
		String query = String.format(Locale.US, "INSERT INTO Copa (_id, id_fase, id_eq_casa, id_eq_fuera, resul1, resul2)" +
                        " VALUES (%d, %d, %d, %d, %d, %d)",
                        enfrentamiento.get_id_enfrentamiento(), enfrentamiento.get_id_fase(), enfrentamiento.get_id_eq_casa(), 
                        enfrentamiento.get_id_eq_fuera(), enfrentamiento.get_resul1(), enfrentamiento.get_resul2());
                        
        // A constraint failure, such as an _id already present, is logged and ignored, so the
        // stored row stays unchanged; other SQL errors still reach the caller.
        try{            
            mDb.execSQL(query);
        }
        catch(SQLiteConstraintException e){
            Log.d("sqlite_db_copa", "Entrada duplicada");
        }
	}
	
	public void actualizaEnfrentamientoCopa(Copa enf)
	{
		
		// Only the two results are written, so the phase and team ids of that row stay as they
		// are, and nothing changes if no row has that _id.
		String query = String.format(Locale.US, "UPDATE Copa SET resul1=%d, resul2=%d " +
                " WHERE _id=%d",
                enf.get_resul1(), enf.get_resul2(), enf.get_id_enfrentamiento());
mDb.execSQL(query);
		
	}
	
	
	public void actualiza_listaEnfrentamientos_Copa(List<Copa> lista_enfrentamientos)
	{
		
		 try{            
			 // All updates share one transaction. If an execSQL throws SQLException, the loop
			 // stops, setTransactionSuccessful is skipped and endTransaction rolls back every
			 // update made so far, and the caller gets no exception.
			 mDb.beginTransaction();
				Iterator<Copa> iter = lista_enfrentamientos.iterator();
				 
				 while(iter.hasNext()){
					Copa enf = iter.next();
					
					 String query = String.format(Locale.US, "UPDATE Copa SET resul1=%d, resul2=%d " +
	                                " WHERE _id=%d",
	                                enf.get_resul1(), enf.get_resul2(), enf.get_id_enfrentamiento());
					 mDb.execSQL(query); 
				    }
				  mDb.setTransactionSuccessful();  
			  }
			  catch(SQLException e)
			  {
				 
			  }
			  finally
			  {
				 // endTransaction sits in finally so the transaction is closed on both paths; it
				 // commits only when setTransactionSuccessful was reached.
				 mDb.endTransaction();
			  }
			 
	}

    public void elimina_enfrentamientos(){

        // With no WHERE clause this removes every row of Copa.
        String query = String.format(Locale.US,"DELETE FROM Copa");
        mDb.execSQL(query);
    }

    public Copa enfrentamiento_copa_query(String query){
  	  Copa copa = null;
    	  
    	  Cursor queryCursor = mDb.rawQuery(query, null /*WHERE ARGS*/ );
    	  if(queryCursor != null)
    	  {
    		   queryCursor.moveToFirst();
    		   // Iterate through all the rows, keeping the last one
    		   while (queryCursor.isAfterLast() == false)
    		   {
    			 // Each row overwrites copa, so with several matches the last row read is
    			 // returned, and with none the method returns null.
    			 copa = new Copa(queryCursor.getInt(queryCursor.getColumnIndexOrThrow("_id")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_fase")), 
    					  queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_eq_casa")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("id_eq_fuera")),  
    					  queryCursor.getInt(queryCursor.getColumnIndexOrThrow("resul1")), queryCursor.getInt(queryCursor.getColumnIndexOrThrow("resul2")));
    		          queryCursor.moveToNext();
    		   }
    	  }
    	  if(queryCursor != null && !queryCursor.isClosed())
    	  {
    		  queryCursor.close();
    	  }
    	  return copa;
    	}
	
public Copa enfrentamiento_copa_equipo_fase(int id_eq_global, int id_fase){
		
		
		
	// id_eq_global is substituted twice so a team matches whether home or away; team 7 in phase 2
	// gives (id_eq_casa=7 OR id_eq_fuera=7) AND id_fase=2.
	String query = String.format(Locale.US, "SELECT * FROM Copa WHERE (id_eq_casa=%d OR id_eq_fuera=%d) AND id_fase=%d", id_eq_global, id_eq_global, id_fase);
	
	return enfrentamiento_copa_query(query);
		
	
	}
	
	
}
