/*
 * Reads and writes rows of the Equipos table in an SQLite database and turns them into Equipo
 * objects and back. Callers must call open() first, which fetches the DbHelperiClub instance and a
 * writable database into mDb; every other method then uses mDb. Queries are SQL strings built with
 * Locale.US formatting. Most reads go through lista_equipos_query or equipo_query, which read each
 * column by name into the Equipo constructor in a fixed order. Text values in updates go through
 * bound ? arguments. The editor methods skip the thirteen columns from grada_oeste to
 * precio_bandera, which crea_nuevas_columnas_estadio adds to tables that lack them.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One adapter holds one database handle from open() until close(); its methods never reopen it
 * themselves.
 */
public class DbAdapterEquipo {
	
	/**
	 * Set in open() from DbHelperiClub.getInstance; it stays null until then, so close() before
	 * open() throws NullPointerException.
	 */
	private DbHelperiClub mDbHelper;
    /**
     * Writable handle used by every query and update; it is null until open() runs, so any earlier
     * call throws NullPointerException.
     */
    private SQLiteDatabase mDb;
    /**
     * Kept only to pass to DbHelperiClub.getInstance in open().
     */
    private Context mContext;

    public DbAdapterEquipo(Context c) {
        this.mContext = c;
    }

    /**
     * Must run before any other method. Returns this so a caller can write new
     * DbAdapterEquipo(c).open(); an SQLException raised while getting the database reaches the
     * caller.
     */
    public DbAdapterEquipo open() throws SQLException {
        mDbHelper = DbHelperiClub.getInstance(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper obtained in open(); throws NullPointerException if open() was never
     * called.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Runs any SELECT that returns every Equipos column and builds one Equipo per row, in cursor
     * order. Returns an empty list for no rows and null only if the cursor itself is null. Each
     * column is looked up with getColumnIndexOrThrow, so a result missing any of the thirty-three
     * columns, such as a table without grada_oeste, throws IllegalArgumentException.
     */
    public List<Equipo> lista_equipos_query(String query) {
	    Cursor mCursor = mDb.rawQuery(query,null);
	    
	    List<Equipo> listEquipos = null;

		if (mCursor == null) {
			listEquipos = null;
			
		} else {
			listEquipos = new ArrayList<>();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// does not run and the empty list is returned.
			mCursor.moveToFirst();
			
            while (mCursor.isAfterLast() == false) {
            	
	            // Arguments are positional and must follow the Equipo constructor's parameter
	            // order; aforo and the grada and esquina columns are read as double, dinero and
	            // the price columns as float.
	            Equipo equipo = new Equipo (
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("_id")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo")),
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("posicion")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("puntos")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_ganados")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_empatados")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_perdidos")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_favor")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_contra")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre_estadio")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("aforo")),
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("dinero")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("division")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_entrada")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("media_estatica")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("tactica")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("objetivo")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("copa")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("escudo")),
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_oeste")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_norte")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_este")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_sur")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_1")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_2")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_3")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_4")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("tiendas")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_camiseta")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_balon")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_bufanda")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_bandera")));  
	
	            listEquipos.add(equipo);
				mCursor.moveToNext();
            }
			// The cursor is closed once all rows have been copied into Equipo objects, so the
			// returned list does not depend on it.
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }
        return listEquipos;
	}
    
    /**
     * Every team in the table, in whatever order SQLite returns them.
     */
    public List<Equipo> lista_equipos_completa() {
	    String query = "SELECT * FROM Equipos";
	    return lista_equipos_query(query);
    }
    
    /**
     * Teams of one division in no set order; Locale.US keeps the formatted digits in plain ASCII.
     */
    public List<Equipo> lista_equipos(int division) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE division=%d", division);
    	return lista_equipos_query(query);
    }
    
    /**
     * Teams of the division except the one whose _id equals the id_equipo parameter; the parameter
     * is compared with _id, not with the id_equipo column.
     */
    public List<Equipo> lista_equipos_excepto(int division, int id_equipo) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE division=%d AND _id!=%d", division, id_equipo);
    	return lista_equipos_query(query);
    }

    /**
     * Up to ten random teams whose media_estatica lies in the inclusive range: for 60 and 70,
     * teams at exactly 60 or 70 qualify. If media_inferior is greater than media_superior, BETWEEN
     * matches nothing and the list is empty.
     */
    public List<Equipo> lista_equipos_por_medias(int media_inferior, int media_superior) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE media_estatica BETWEEN %d AND %d ORDER BY Random() LIMIT 10", media_inferior, media_superior);
    	return lista_equipos_query(query);
    }
    
    /**
     * Same as lista_equipos_por_medias, across all divisions, except that the row whose _id equals
     * id_equipo is never picked.
     */
    public List<Equipo> lista_equipos_por_medias_excepto(int media_inferior, int media_superior, int id_equipo) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE _id!=%d AND media_estatica BETWEEN %d AND %d ORDER BY Random() LIMIT 10",
    			id_equipo, media_inferior, media_superior);
    	return lista_equipos_query(query);
    }
    
    /**
     * League-table order: most puntos first, ties broken by goles_favor minus goles_contra. For
     * two teams on 30 points with +5 and +2, the +5 team comes first. Teams equal on both come
     * back in an order SQLite does not fix.
     */
    public List<Equipo> lista_equipos_por_puntos(int division) {
    	String query = String.format(Locale.US, "SELECT * FROM Equipos WHERE division=%d ORDER BY puntos DESC, goles_favor-goles_contra DESC", division);
    	return lista_equipos_query(query);
    }
    
    /**
     * Orders by the stored posicion column, so it shows positions as last written by
     * guardaPosicionEquipo or a full save, not the current points.
     */
    public List<Equipo> lista_equipos_por_posicion(int division) {
    	String query = String.format(Locale.US, "SELECT * FROM Equipos WHERE division=%d ORDER BY posicion ASC", division);
    	return lista_equipos_query(query);
    }
    
    /**
     * Teams marked copa=1, shuffled again on every call.
     */
    public List<Equipo> lista_equipos_copa() {
	    String query = "SELECT * FROM Equipos WHERE copa=1 ORDER BY Random()";
	    
	    return lista_equipos_query(query);
    }
    
    /**
     * One random team with copa=0, or null when every team has copa=1.
     */
    public Equipo busca_equipo_aleatorio_para_copa() {
	    String query = "SELECT * FROM Equipos WHERE copa=0 ORDER BY Random() LIMIT 1";
	    return equipo_query(query);
    }
    
    /**
     * Runs a SELECT returning all Equipos columns and keeps only the last row read, because each
     * pass of the do-while replaces equipo; callers use it for queries that should match one row.
     * Returns null for no rows or a null cursor, and throws IllegalArgumentException if a column
     * is missing.
     */
    public Equipo equipo_query(String query) {
    	Cursor mCursor = mDb.rawQuery(query,null);
    	
	    Equipo equipo = null;
	    
		if (mCursor == null) {
			equipo = null;
			
		} else if (mCursor.moveToFirst()) {
            do {
            	equipo = new Equipo (
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("_id")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo")),
                		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("posicion")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("puntos")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_ganados")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_empatados")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_perdidos")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_favor")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_contra")),
                		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre_estadio")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("aforo")),
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("dinero")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("division")), 
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_entrada")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("media_estatica")), 
                		mCursor.getString(mCursor.getColumnIndexOrThrow("tactica")), 
                		mCursor.getString(mCursor.getColumnIndexOrThrow("objetivo")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("copa")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("escudo")),
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_oeste")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_norte")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_este")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("grada_sur")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_1")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_2")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_3")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("esquina_4")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("tiendas")),
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_camiseta")), 
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_balon")), 
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_bufanda")), 
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_bandera")));  
	         
            } while (mCursor.moveToNext());
		}
		// Closed whether or not a row was read.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}

		return equipo;
	}
    
    /**
     * Looks up by _id, the row key that the rest of this class calls id_eq_global.
     */
    public Equipo datosEquipo(int id_eq_global) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE _id=%d", id_eq_global);
	    return equipo_query(query);    
    }
    
    /**
     * Looks up by the id_equipo column instead; if several rows share that value, the last one
     * read is returned.
     */
    public Equipo datosEquipoIDequipo(int id_equipo) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE id_equipo=%d", id_equipo);
    	return equipo_query(query);
    }

    /**
     * Picks one random team in division division_min or a lower number, other than _id id_eq, with
     * at least dinero money and media_estatica strictly within 18 of media. For media 70 that
     * allows 53 to 87, and dinero 1500000 becomes dinero>=1500000.000000 in the SQL. Returns null
     * when nothing matches.
     */
    public Equipo busca_equipo_comprador(int division_min, int id_eq, float dinero, int media) {
	    String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE division<=%d AND " +
	    		"_id!=%d AND dinero>=%f AND media_estatica>%d AND media_estatica<%d ORDER BY Random() LIMIT 1",
	    		division_min, id_eq, dinero, (media-18), (media+18));	    
	    
	    return equipo_query(query);
    }
    
    /**
     * Same search as busca_equipo_comprador, but it excludes two _id values and narrows the window
     * to strictly within 10: for media 70, 61 to 79.
     */
    public Equipo busca_equipo_comprador_no_mio_ni_vendedor(int division_min, int id_eq, int id_eq2, float dinero,
    		int media) {
	    String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE division<=%d AND " +
	    		"_id!=%d AND _id!=%d AND dinero>=%f AND media_estatica>%d AND media_estatica<%d ORDER BY Random() LIMIT 1",
	    		division_min, id_eq, id_eq2, dinero, (media-10), (media+10));	    
	    
	    return equipo_query(query);
    }
    
    /**
     * The team at posicion 1 in division 1, taken from the stored posicion rather than points;
     * null if no row has both.
     */
    public Equipo datosEquipo_campeon() {
	    String query = "SELECT * FROM Equipos WHERE posicion=1 AND division=1";
	    return equipo_query(query);	
    }
    
    /**
     * Matches every row with copa=1. After pone_Copa_1 many rows qualify, and equipo_query then
     * returns the last one read, so the result is a single clear team only when one row alone
     * keeps copa=1.
     */
    public Equipo datosEquipo_campeon_copa() {
	    String query = "SELECT * FROM Equipos WHERE copa=1";
	    return equipo_query(query);	    
    }
    
    /**
     * Finds _id by exact name through a bound argument, so quotes in the name need no escaping.
     * String.valueOf turns a null name into the text null. Returns -1 when no team has the name.
     */
    public int id_equipo_por_nombre(String equipo) {
	    String query = "SELECT _id FROM Equipos WHERE nombre=?";
	    Cursor mCursor = mDb.rawQuery(query, new String[] { String.valueOf(equipo) });
	    
	    int _id = -1;
	    

		if (mCursor == null) {
			_id = -1;
			
		} else {
			
			mCursor.moveToFirst();
            while (mCursor.isAfterLast() == false) {     	
	             // Each row overwrites _id, so when names repeat the last row read wins.
	             _id = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
	        
	            mCursor.moveToNext();
            }
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }
	    
	    return _id;
    }
    
    /**
     * Overwrites every column of the row whose _id is get_id_eq_global(); if that _id does not
     * exist, no row changes. Numbers go into the SQL through String.format and the four text
     * columns through bound ? arguments. The format arguments must match the placeholders in order
     * and type: a %d given a float throws IllegalFormatConversionException, and a missing argument
     * throws MissingFormatArgumentException. %f writes six decimals, so 2.5 becomes 2.500000.
     */
    public void guardaDatosEquipo(Equipo equipo) { 
	    String query = String.format(Locale.US,
	    		"UPDATE Equipos SET id_equipo=%d, nombre=?, posicion=%d, puntos=%d, partidos_ganados=%d, partidos_empatados=%d,"
	    		+ " partidos_perdidos=%d, goles_favor=%d, goles_contra=%d, nombre_estadio=?, aforo=%f, dinero=%f, division=%d,"
	    		+ " precio_entrada=%f, media_estatica=%d, tactica=?, objetivo=?, copa=%d, escudo=%d, grada_oeste=%f, grada_norte=%f,"
	    		+ " grada_este=%f, grada_sur=%f, esquina_1=%f, esquina_2=%f, esquina_3=%f, esquina_4=%f, tiendas=%d, precio_camiseta=%f,"
	    		+ " precio_balon=%f, precio_bufanda=%f, precio_bandera=%f WHERE _id=%d",
	    		equipo.get_id_equipo(), equipo.get_posicion(), equipo.get_puntos(), 
	    		equipo.get_partidos_ganados(), equipo.get_partidos_empatados(), equipo.get_partidos_perdidos(), 
	    		equipo.get_goles_favor(), equipo.get_goles_contra(), equipo.get_aforo(), 
	    		equipo.get_dinero(), equipo.get_division(), equipo.get_precio_entrada(), equipo.get_media_estatica(), 
	    		equipo.get_copa(), equipo.get_escudo(), 
	    		equipo.grada_oeste, equipo.grada_norte, equipo.grada_este, equipo.grada_sur, 
	    		equipo.esquina_1, equipo.esquina_2, equipo.esquina_3, equipo.esquina_4, equipo.tiendas,
	    		equipo.precio_camiseta, equipo.precio_balon, equipo.precio_bufanda, equipo.precio_bandera, 
	    		equipo.get_id_eq_global());
	    
	    // Bind values fill the ? marks left to right: nombre, nombre_estadio, tactica, objetivo.
	    // String.valueOf stores a null field as the text null.
	    mDb.execSQL(query, new Object[] { String.valueOf(equipo.get_nombre()), String.valueOf(equipo.get_nombre_estadio()),
	    		String.valueOf(equipo.get_tactica()), String.valueOf(equipo.get_objetivo()) });

    }

    /**
     * Writes only the six match-result columns, leaving money, position and stadium data as they
     * are.
     */
    public void guarda_estadisticas_equipo(Equipo equipo) {
		String query = String.format(Locale.US,
				"UPDATE Equipos SET puntos=%d, partidos_ganados=%d, partidos_empatados=%d, partidos_perdidos=%d, goles_favor=%d, goles_contra=%d WHERE _id=%d",
				equipo.get_puntos(), equipo.get_partidos_ganados(), equipo.get_partidos_empatados(),
				equipo.get_partidos_perdidos(), equipo.get_goles_favor(), equipo.get_goles_contra(),
				equipo.get_id_eq_global());

		mDb.execSQL(query);
    }

    /**
     * Sets posicion directly; nothing here keeps positions unique within a division.
     */
    public void guardaPosicionEquipo(int posicion, int id_global) {
	    String query = String.format(Locale.US,"UPDATE Equipos SET posicion=%d WHERE _id=%d",posicion, id_global);   
	    mDb.execSQL(query);
    }
    
    /**
     * Subtracts gasto from the stored dinero inside SQL, so it acts on the current database value,
     * not on one held in an Equipo. For dinero 1000 and gasto 250 the row ends at 750; a negative
     * gasto adds money.
     */
    public void guardaDineroEquipo(float gasto, int id_global) {
    	String query = String.format(Locale.US,"UPDATE Equipos SET dinero= dinero - %f WHERE _id=%d",gasto, id_global);    
	    mDb.execSQL(query);
    }
    
    /**
     * Updates media_estatica and objetivo together; objetivo is bound as text and media_estatica
     * is formatted into the SQL.
     */
    public void guardaMedia_EstaticaEquipo(int media_estatica, int id_global, String objetivo) {
	    String query = String.format(Locale.US,"UPDATE Equipos SET media_estatica=%d, objetivo=? WHERE _id=%d",
	    		media_estatica, id_global);   
	    mDb.execSQL(query, new Object[] { String.valueOf(objetivo) });
    }
    
    /**
     * Clears copa on every row of the table.
     */
    public void pone_Copa_0() {
	    String query = "UPDATE Equipos SET copa=0";
	    mDb.execSQL(query);
    }
    
    /**
     * Sets copa on every row in one statement. All divisions below 4 get 1, division 4 gets 1 only
     * for posicion 1 to 4, and every other row gets 0. A division 4 team at posicion 5 gets 0, as
     * does any team in division 5 or higher.
     */
    public void pone_Copa_1() {
	    String query = "UPDATE Equipos SET copa= CASE "
	    		+ "WHEN division<4 THEN 1 "
	    		+ "WHEN division=4 AND posicion < 5 THEN 1 "
	    		+ "ELSE 0 "
	    		+ "END";
	    mDb.execSQL(query);
    }
    
    /**
     * Returns 0 when no row has that _id, the same value as a team whose copa is 0.
     */
    public int copa_por_id_global(int id_eq_global) {
    	String query = String.format(Locale.US,"SELECT copa FROM Equipos WHERE _id=%d", id_eq_global);
	    int copa = 0;
	    
	    Cursor mCursor = mDb.rawQuery(query,null);
	    

		if (mCursor != null) {
			mCursor.moveToFirst();
            while (mCursor.isAfterLast() == false) {
	             copa = mCursor.getInt(mCursor.getColumnIndexOrThrow("copa"));
	         
	            mCursor.moveToNext();
            }
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }
	    
	    return copa;
    }

    /**
     * Returns the team's tactica text, or null when no row has that _id or the column is NULL.
     */
    public String tactica_Equipo(int id_eq_global) {
	    String tactica = null;
	    String query = String.format(Locale.US, "SELECT tactica FROM Equipos WHERE _id=%d", id_eq_global);	    
	    Cursor mCursor = mDb.rawQuery(query,null);
	    

		if (mCursor != null) {
			mCursor.moveToFirst();
			
            while (mCursor.isAfterLast() == false) {
            	tactica = mCursor.getString(mCursor.getColumnIndexOrThrow("tactica"));             
	            mCursor.moveToNext();
            }
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }
	    
	    return tactica;
    }
    
    /**
     * Saves each Equipo with the same full UPDATE as guardaDatosEquipo, all in one transaction, so
     * either every row is written or none is.
     */
    public void guardaDatos_listaEquipos(List<Equipo> lista_equipos) {
    	try {
    		// Started before the loop; the finally block ends it and commits only if
    		// setTransactionSuccessful was reached.
    		mDb.beginTransaction();
		    for (Equipo equipo : lista_equipos) {
			    String query = String.format(Locale.US,
			    		"UPDATE Equipos SET id_equipo=%d, nombre=?, posicion=%d, puntos=%d, partidos_ganados=%d, partidos_empatados=%d,"
			    		+ " partidos_perdidos=%d, goles_favor=%d, goles_contra=%d, nombre_estadio=?, aforo=%f, dinero=%f, division=%d,"
			    		+ " precio_entrada=%f, media_estatica=%d, tactica=?, objetivo=?, copa=%d, escudo=%d, grada_oeste=%f, grada_norte=%f,"
			    		+ " grada_este=%f, grada_sur=%f, esquina_1=%f, esquina_2=%f, esquina_3=%f, esquina_4=%f, tiendas=%d, precio_camiseta=%f,"
			    		+ " precio_balon=%f, precio_bufanda=%f, precio_bandera=%f WHERE _id=%d",
			    		equipo.get_id_equipo(), equipo.get_posicion(), equipo.get_puntos(), 
			    		equipo.get_partidos_ganados(), equipo.get_partidos_empatados(), equipo.get_partidos_perdidos(), 
			    		equipo.get_goles_favor(), equipo.get_goles_contra(), equipo.get_aforo(), 
			    		equipo.get_dinero(), equipo.get_division(), equipo.get_precio_entrada(), equipo.get_media_estatica(), 
			    		equipo.get_copa(), equipo.get_escudo(), 
			    		equipo.grada_oeste, equipo.grada_norte, equipo.grada_este, equipo.grada_sur, 
			    		equipo.esquina_1, equipo.esquina_2, equipo.esquina_3, equipo.esquina_4, equipo.tiendas,
			    		equipo.precio_camiseta, equipo.precio_balon, equipo.precio_bufanda, equipo.precio_bandera, 
			    		equipo.get_id_eq_global());
			    
			    mDb.execSQL(query, new Object[] { String.valueOf(equipo.get_nombre()), String.valueOf(equipo.get_nombre_estadio()),
			    		String.valueOf(equipo.get_tactica()), String.valueOf(equipo.get_objetivo()) });
		    }
		    
		    // Reached only when every UPDATE has run; any exception skips it, and endTransaction
		    // then rolls back all rows.
		    mDb.setTransactionSuccessful();
    	} catch (SQLException e) {
    		// Transaction is rolled back in finally; the caller is told
    		throw e;
    	} finally {
    		mDb.endTransaction();
    	}

    }

    /**
     * Updates only nombre, aforo, dinero, tactica and escudo for each team, in one transaction,
     * leaving standings and stadium columns as they are.
     */
    public void guarda_listaEquipos_tras_importacion(List<Equipo> lista_equipos) {
    	try {
    		mDb.beginTransaction();
		    for (Equipo equipo : lista_equipos) {
			    String query = String.format(Locale.US,
			    		"UPDATE Equipos SET nombre=?, aforo=%f, dinero=%f, tactica=?, escudo=%d WHERE _id=%d",
			    		equipo.get_aforo(), equipo.get_dinero(),
			    		equipo.get_escudo(), equipo.get_id_eq_global());			    
			    mDb.execSQL(query, new Object[] { String.valueOf(equipo.get_nombre()), String.valueOf(equipo.get_tactica()) });
		    }
		    
		    mDb.setTransactionSuccessful();
    	} catch (SQLException e) {
    		// Transaction is rolled back in finally; the caller is told
    		throw e;
    	} finally {
    		mDb.endTransaction();
    	}
    }

    // Returns 1 if the stadium columns already existed, 0 if they have just been added
    public int crea_nuevas_columnas_estadio() {
	    // Probes grada_oeste alone, so the thirteen columns below count as all present or all
	    // absent.
	    String query = "SELECT grada_oeste from Equipos LIMIT 1";
	    
	    boolean existe = false;
	    try {
		    // rawQuery throws when the column is missing, which leaves existe false.
		    Cursor mCursor = mDb.rawQuery(query,null);

		    if (mCursor != null) {
		    	existe = true;
		    	mCursor.close();
		    }
	    } catch(Exception e) {
	    	// Column missing: it is added below
	    }
	    
	    // Existing rows get NULL in the new DOUBLE and INTEGER columns and 3 in the four price
	    // columns through DEFAULT 3. Each ALTER runs on its own, so if one fails the columns added
	    // before it remain.
	    if (!existe) {	    	
	    	query = "ALTER TABLE Equipos ADD grada_oeste DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD grada_norte DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD grada_este DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD grada_sur DOUBLE";
	    	mDb.execSQL(query);
	    	
	    	query = "ALTER TABLE Equipos ADD esquina_1 DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD esquina_2 DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD esquina_3 DOUBLE";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD esquina_4 DOUBLE";
	    	mDb.execSQL(query);

	    	query = "ALTER TABLE Equipos ADD tiendas INTEGER";
	    	mDb.execSQL(query);
	    	
	    	query = "ALTER TABLE Equipos ADD precio_camiseta FLOAT DEFAULT 3";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD precio_balon FLOAT DEFAULT 3";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD precio_bufanda FLOAT DEFAULT 3";
	    	mDb.execSQL(query);
	    	query = "ALTER TABLE Equipos ADD precio_bandera FLOAT DEFAULT 3";
	    	mDb.execSQL(query);
	    }
	    
	    if (existe) return 1;
	    else return 0;
    }

    /**
     * Works out the 1-based rank from points and goal difference, in the same order as
     * lista_equipos_por_puntos, instead of reading posicion. If the team sorts third in its
     * division the result is 3; if it is not in that division the result is 0.
     */
    public int posicion_equipo_clasificacion(int division, int id_eq_global) {    
	    String query = String.format(Locale.US, "SELECT * FROM Equipos WHERE division=%d ORDER BY puntos DESC, goles_favor-goles_contra DESC", division);

	    List<Equipo> clasificacion = lista_equipos_query(query);
	    int posicion = 0;
	    
	    for (int i = 0; i < clasificacion.size(); i++) {
	    	Equipo eq = clasificacion.get(i);
	    	if (eq.id_eq_global == id_eq_global) {
	    		posicion = i+1;
	    		break;
	    	}
	    }    
	    
	    return posicion;
    }
    
    /**
     * Like lista_equipos(division) but reads only the first twenty columns, so it works before
     * crea_nuevas_columnas_estadio has added the other thirteen; their constructor arguments are
     * filled with zeros.
     */
    public List<Equipo> lista_equipos_para_editor(int division) {
    	String query = String.format(Locale.US,"SELECT * FROM Equipos WHERE division=%d", division);
	    Cursor mCursor = mDb.rawQuery(query,null);

	    List<Equipo> listEquipos = null;

		if (mCursor == null) {
			listEquipos = null;
			
		} else {
			listEquipos = new ArrayList<>();
			mCursor.moveToFirst();
			
            while (mCursor.isAfterLast() == false) {
            	
	            Equipo equipo = new Equipo (
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("_id")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo")),
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("posicion")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("puntos")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_ganados")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_empatados")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_perdidos")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_favor")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_contra")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre_estadio")), 
	            		mCursor.getDouble(mCursor.getColumnIndexOrThrow("aforo")),
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("dinero")),
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("division")), 
	            		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_entrada")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("media_estatica")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("tactica")), 
	            		mCursor.getString(mCursor.getColumnIndexOrThrow("objetivo")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("copa")), 
	            		mCursor.getInt(mCursor.getColumnIndexOrThrow("escudo")),
	            		0,0,0,0,0,0,0,0,0,0,0,0,0);
	             
	            listEquipos.add(equipo);
				mCursor.moveToNext();
            }
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }

        return listEquipos;
    }
    
    /**
     * Single-team form of lista_equipos_para_editor: looks up by _id, reads the first twenty
     * columns and sets the thirteen later ones to zero; null when no row matches.
     */
    public Equipo datosEquipo_en_editor(int id_eq_global) {
    	String query = String.format(Locale.US, "SELECT * FROM Equipos WHERE _id=%d", id_eq_global);
	    
	    Cursor mCursor = mDb.rawQuery(query,null);

	    Equipo equipo = null;
	    
		if (mCursor == null) {
			equipo = null;
			
		} else if (mCursor.moveToFirst()) {
            do {
            	equipo = new Equipo (
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("_id")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("id_equipo")),
                		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("posicion")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("puntos")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_ganados")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_empatados")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("partidos_perdidos")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_favor")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("goles_contra")),
                		mCursor.getString(mCursor.getColumnIndexOrThrow("nombre_estadio")), 
                		mCursor.getDouble(mCursor.getColumnIndexOrThrow("aforo")),
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("dinero")),
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("division")), 
                		mCursor.getFloat(mCursor.getColumnIndexOrThrow("precio_entrada")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("media_estatica")), 
                		mCursor.getString(mCursor.getColumnIndexOrThrow("tactica")), 
                		mCursor.getString(mCursor.getColumnIndexOrThrow("objetivo")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("copa")), 
                		mCursor.getInt(mCursor.getColumnIndexOrThrow("escudo")),
                		0,0,0,0,0,0,0,0,0,0,0,0,0); 
	         
            } while (mCursor.moveToNext());
		}
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}

		return equipo;
    }
    
    /**
     * Writes only the twenty columns the editor reads, so the zeros that the editor loaders put in
     * the stadium fields never reach the database.
     */
    public void guardaDatosEquipo_en_editor(Equipo equipo) { 
	    String query = String.format(Locale.US,
	    		"UPDATE Equipos SET id_equipo=%d, nombre=?, posicion=%d, puntos=%d, partidos_ganados=%d, partidos_empatados=%d,"
	    		+ " partidos_perdidos=%d, goles_favor=%d, goles_contra=%d, nombre_estadio=?, aforo=%f, dinero=%f, division=%d,"
	    		+ " precio_entrada=%f, media_estatica=%d, tactica=?, objetivo=?, copa=%d, escudo=%d WHERE _id=%d",
	    		equipo.get_id_equipo(), equipo.get_posicion(), equipo.get_puntos(), 
	    		equipo.get_partidos_ganados(), equipo.get_partidos_empatados(), equipo.get_partidos_perdidos(), 
	    		equipo.get_goles_favor(), equipo.get_goles_contra(), equipo.get_aforo(), 
	    		equipo.get_dinero(), equipo.get_division(), equipo.get_precio_entrada(), equipo.get_media_estatica(), 
	    		equipo.get_copa(), equipo.get_escudo(), 
	    		equipo.get_id_eq_global());
	    
	    mDb.execSQL(query, new Object[] { String.valueOf(equipo.get_nombre()), String.valueOf(equipo.get_nombre_estadio()),
	    		String.valueOf(equipo.get_tactica()), String.valueOf(equipo.get_objetivo()) });

    }
    
    /**
     * Total number of rows in Equipos. count(*) always yields one row, so -1 comes back only when
     * the cursor is null.
     */
    public int numero_equipos_juego() {
	    String query = String.format(Locale.US, "SELECT count(*) AS count FROM Equipos");
	    Cursor mCursor = mDb.rawQuery(query,null);

	    int count=-1;
	    
		if (mCursor == null) {
			count = -1;
			
		} else {			
			mCursor.moveToFirst();			
            while (mCursor.isAfterLast() == false) {
            	count = mCursor.getInt(mCursor.getColumnIndexOrThrow("count"));	     
				mCursor.moveToNext();
            }
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
        }

        return count;
    }
}
