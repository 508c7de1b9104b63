package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over the Calendario table. open() must run before any other method, since mDb is only
 * set there.
 */
public class DbAdapterCalendario {

	// Database fields (texto de la base de datos)
	private SQLiteDatabase mDb;  		 // handler de la base de datos
	private Context mContext; 			// contexto al que está asociada
	private DbHelperiClub mDbHelper; 	// creador de Base de Datos

	//  Constructor - récibe el contexto
	public DbAdapterCalendario(Context C) {
		this.mContext = C;
	}

	// Crea o abre según existexa o no la base de datos
	public DbAdapterCalendario open() throws SQLException {
		mDbHelper = DbHelperiClub.getInstance(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Cerrar
	public void close() {
		mDbHelper.close();
	}

	// Genera listado de ENFRENTAMIENTOS a partir de la consulta query
	public List<Enfrentamiento> lista_enfrentamiento_query(String query){
		Enfrentamiento info;
		List<Enfrentamiento> listEnfrentamientos = null;

		// Obtiene datos desde la DB
		Cursor c = mDb.rawQuery(query, null);
		if(c != null){
			listEnfrentamientos = new ArrayList<Enfrentamiento>();

			c.moveToFirst();
			while (!c.isAfterLast()) {
				// The query must return _id, id_eq_casa, id_eq_fuera, resul1, resul2, id_jornada
				// and division, or getColumnIndexOrThrow throws.
				info = new Enfrentamiento(c.getInt(c.getColumnIndexOrThrow("_id")),
						c.getInt(c.getColumnIndexOrThrow("id_eq_casa")),
						c.getInt(c.getColumnIndexOrThrow("id_eq_fuera")),
						c.getInt(c.getColumnIndexOrThrow("resul1")),
						c.getInt(c.getColumnIndexOrThrow("resul2")),
                        c.getInt(c.getColumnIndexOrThrow("id_jornada")),
						c.getInt(c.getColumnIndexOrThrow("division"))
				);

				listEnfrentamientos.add(info);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}        

		return listEnfrentamientos;
	}

	// Genera listado de ENFRENTAMIENTOS correspondientes a la jornada 
	public List<Enfrentamiento> lista_enfrentamientos(int jornada){
		String query = String.format(Locale.US,"SELECT * FROM Calendario WHERE id_jornada=%d", jornada);
		return lista_enfrentamiento_query(query);
	}

	// Genera listado de ENFRENTAMIENTOS correspondientes a la jornada y la división
	public List<Enfrentamiento> lista_enfrentamientos_division(int jornada, int div){
		String query = String.format(Locale.US, "SELECT * FROM Calendario WHERE id_jornada=%d AND division=%d", jornada, div);
		return lista_enfrentamiento_query(query);
	}

	public void guardaDatosEnfrentamiento(Enfrentamiento enfrentamiento){
		// Overwrites every column of the row with this _id. If no row has that _id, nothing
		// changes and no error is raised.
		String query = String.format(Locale.US,"UPDATE Calendario SET id_eq_casa=%d, id_eq_fuera=%d, resul1=%d, resul2=%d, id_jornada=%d, division=%d WHERE _id=%d", enfrentamiento.get_id_eq_casa(), enfrentamiento.get_id_eq_fuera(), enfrentamiento.get_resul1(), enfrentamiento.get_resul2(), enfrentamiento.get_id_jornada(), enfrentamiento.get_division(), enfrentamiento.get_id_enfrentamiento());
		mDb.execSQL(query);	
	}

	// Guarda todos los enfrentamientos de la lista en una única transacción
	public void guardaDatos_listaEnfrentamientos(List<Enfrentamiento> lista_enfrentamientos){		
		String query;
		try {
			// All updates commit together or none do. If an exception leaves the loop,
			// setTransactionSuccessful is skipped and endTransaction in finally rolls back. An
			// empty list commits an empty transaction.
			mDb.beginTransaction();

			Iterator<Enfrentamiento> iter = lista_enfrentamientos.iterator();
			while (iter.hasNext()) {
				Enfrentamiento enfrentamiento = iter.next();
				query = String.format(Locale.US,"UPDATE Calendario SET id_eq_casa=%d, id_eq_fuera=%d, resul1=%d, resul2=%d, id_jornada=%d, division=%d WHERE _id=%d", enfrentamiento.get_id_eq_casa(), enfrentamiento.get_id_eq_fuera(), enfrentamiento.get_resul1(), enfrentamiento.get_resul2(), enfrentamiento.get_id_jornada(), enfrentamiento.get_division(), enfrentamiento.get_id_enfrentamiento());
				mDb.execSQL(query);			
			}

			// Must stay the last step inside try, after every update has run.
			mDb.setTransactionSuccessful();

		} catch (SQLException e) {
			// Rethrown unchanged, so the caller still sees the failure after the rollback.
			throw e;
		} finally {
			mDb.endTransaction();
		}		
	}

	// Genera ENFRENTAMIENTO a partir de la consulta query
	public Enfrentamiento enfrentamiento_query(String query){		
		// Returns null when no row matches. If several rows match, the loop keeps the last one
		// read.
		Enfrentamiento info = null;

		// Obtiene datos desde la DB
		Cursor c = mDb.rawQuery(query, null);
		if(c != null){
			c.moveToFirst();
			while (!c.isAfterLast()) {
				info = new Enfrentamiento(c.getInt(c.getColumnIndexOrThrow("_id")),
						c.getInt(c.getColumnIndexOrThrow("id_eq_casa")),
						c.getInt(c.getColumnIndexOrThrow("id_eq_fuera")),
						c.getInt(c.getColumnIndexOrThrow("resul1")),
						c.getInt(c.getColumnIndexOrThrow("resul2")),
                        c.getInt(c.getColumnIndexOrThrow("id_jornada")),
						c.getInt(c.getColumnIndexOrThrow("division"))
				);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}        

		return info;
	}

	// Devuelve el ENFRENTAMIENTO del equipo en la jornada
	public Enfrentamiento enfrentamiento_equipo(int id_eq, int jor) {
		// id_eq is passed twice because each %d takes the next argument in turn. The team is
		// matched whether it plays at home or away.
		String query = String.format(Locale.US, "SELECT * FROM Calendario WHERE (id_eq_casa=%d OR id_eq_fuera=%d) AND id_jornada=%d", id_eq, id_eq, jor);
		return enfrentamiento_query(query);
	}
}
