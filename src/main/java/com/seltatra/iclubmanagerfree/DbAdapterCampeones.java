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

/**
 * Adapter over the Campeones table. open() must be called first, because mDb is only set there.
 */
public class DbAdapterCampeones {

	// Database fields (texto de la base de datos)
	private SQLiteDatabase mDb;  		 // handler de la base de datos
	private Context mContext; 			// contexto al que está asociada
	private DbHelperiClub mDbHelper; 	// creador de Base de Datos

	//  Constructor - récibe el contexto
	public DbAdapterCampeones(Context C) {
		this.mContext = C;
	}

	// Crea o abre según existexa o no la base de datos
	public DbAdapterCampeones open() throws SQLException {
		mDbHelper = DbHelperiClub.getInstance(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Cerrar
	public void close() {
		mDbHelper.close();
	}

	// Genera listado de CAMPEONES a partir de la consulta query
	public List<Campeones_temporada> lista_campeones_query(String query){
		Campeones_temporada info;
		List<Campeones_temporada> listCampeones = null;

		// Obtiene datos desde la DB
		Cursor c = mDb.rawQuery(query, null);
		if(c != null){
			listCampeones = new ArrayList<Campeones_temporada>();

			c.moveToFirst();
			while (!c.isAfterLast()) {
				// The query must return all nine Campeones columns read here, or
				// getColumnIndexOrThrow throws.
				info = new Campeones_temporada(c.getInt(c.getColumnIndexOrThrow("temporada")),
						c.getString(c.getColumnIndexOrThrow("campeon_liga")),
						c.getString(c.getColumnIndexOrThrow("campeon_copa")),
						c.getString(c.getColumnIndexOrThrow("max_goleador")),
						c.getString(c.getColumnIndexOrThrow("max_portero")),
						c.getString(c.getColumnIndexOrThrow("equipo_goleador")),
						c.getString(c.getColumnIndexOrThrow("equipo_portero")),
						c.getInt(c.getColumnIndexOrThrow("goles_goleador")),
						c.getFloat(c.getColumnIndexOrThrow("indice_portero"))
				);

				listCampeones.add(info);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}        

		return listCampeones;
	}

	// Genera listado de CAMPEONES
	public List<Campeones_temporada> datosCampeones(){
		String query = String.format(Locale.US,"SELECT * FROM Campeones");
		return lista_campeones_query(query);
	}

	// Devuelve MAXIMOS GOLEADORES
	public List<Campeones_temporada> max_goleadores() {
		// Se leen todas las columnas porque lista_campeones_query las necesita
		String query = String.format(Locale.US,"SELECT * FROM Campeones ORDER BY goles_goleador DESC");
		// Highest goles_goleador comes first. The order of ties is not fixed by the query.
		return lista_campeones_query(query);
	}

	// Devuelve MAXIMOS PORTEROS
	public List<Campeones_temporada> max_porteros() {
		// Se leen todas las columnas porque lista_campeones_query las necesita
		String query = String.format(Locale.US, "SELECT * FROM Campeones ORDER BY indice_portero ASC");
		// Lowest indice_portero comes first.
		return lista_campeones_query(query);
	}

	// Guarda los campeones de una temporada
	public void guardaCampeones_nuevo (Campeones_temporada info) {		
		// The three numbers are formatted into the SQL, with indice_portero written to six
		// decimals. The six text values are bound to the ? marks in the array's order, so
		// reordering either list stores names in the wrong columns.
		String query = String.format(Locale.US, "INSERT INTO Campeones (temporada, campeon_liga, campeon_copa, max_goleador, max_portero, equipo_goleador, equipo_portero, goles_goleador, indice_portero) VALUES (%d, ?, ?, ?, ?, ?, ?, %d, %f)", 
				info.temporada, info.goles_goleador, info.indice_portero);

		try {
			mDb.execSQL(query, new Object[] { String.valueOf(info.campeon_liga), String.valueOf(info.campeon_copa),
					String.valueOf(info.max_goleador), String.valueOf(info.max_portero),
					String.valueOf(info.equipo_goleador), String.valueOf(info.equipo_portero) });

		} catch (SQLiteConstraintException ex) {
			// A constraint violation is only logged. That season's row is not inserted and the
			// caller gets no exception.
			Log.d("sqlite_db_campeones", "Entrada duplicada");
		}	
	}
}
