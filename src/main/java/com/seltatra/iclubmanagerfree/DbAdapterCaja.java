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
 * Adapter over the Caja table. open() must be called before any query, because mDb is only set
 * there. close() closes the helper returned by getInstance.
 */
public class DbAdapterCaja {

	// Database fields (texto de la base de datos)
	private SQLiteDatabase mDb;  		 // handler de la base de datos
	private Context mContext; 			// contexto al que está asociada
	private DbHelperiClub mDbHelper; 	// creador de Base de Datos

	//  Constructor - récibe el contexto
	public DbAdapterCaja(Context C) {
		this.mContext = C;
	}

	// Crea o abre según existexa o no la base de datos
	public DbAdapterCaja open() throws SQLException {
		mDbHelper = DbHelperiClub.getInstance(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Cerrar
	public void close() {
		mDbHelper.close();
	}

	// Genera listado de Asientos a partir de la consulta query
	public List<Asiento> lista_asientos_query(String query){
		Asiento info;
		List<Asiento> listAsientos = null;

		// Obtiene datos desde la DB
		Cursor c = mDb.rawQuery(query, null);
		// With no cursor the method returns null. An empty result returns an empty list.
		if(c != null){
			listAsientos = new ArrayList<Asiento>();

			// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
			// runs.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// The query must select concepto, cantidad, ingreso, gasto and jornada, or
				// getColumnIndexOrThrow throws.
				info = new Asiento(c.getString(c.getColumnIndexOrThrow("concepto")),
						c.getFloat(c.getColumnIndexOrThrow("cantidad")),
						c.getInt(c.getColumnIndexOrThrow("ingreso")),
						c.getInt(c.getColumnIndexOrThrow("gasto")),
						c.getInt(c.getColumnIndexOrThrow("jornada"))
				);

				listAsientos.add(info);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}

		return listAsientos;
	}

	// Devuelve todos los movimientos de caja
	public List<Asiento> datosCaja(){
		String query = String.format(Locale.US,"SELECT * FROM Caja");
		return lista_asientos_query(query);
	}

	// Ingresos jornada
	public List<Asiento> ingresos_caja_jornada(int jor){
		// Locale.US keeps the formatted number in ASCII digits whatever the device locale, so the
		// SQL stays valid.
		String query = String.format(Locale.US,"SELECT * FROM Caja WHERE jornada=%d AND ingreso=1", jor);
		return lista_asientos_query(query);
	}

	// Gastos jornada
	public List<Asiento> gastos_caja_jornada(int jor){
		String query = String.format(Locale.US,"SELECT * FROM Caja WHERE jornada=%d AND gasto=1", jor);
		return lista_asientos_query(query);
	}

	// Suma dinero de los ingresos de la jornada
	public float ingresos_suma_caja_jornada(int jor){
		int registro;
		float suma = (float)0.0;

		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada=%d AND ingreso=1", jor);
		Cursor c = mDb.rawQuery(query, null);
		// -1 means no cursor was obtained. No matching rows gives 0.
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;		
	}

	// Suma dinero de los ingresos ACUMULADOS hasta la jornada
	public float ingresos_suma_caja_hasta_jornada(int jor){
		int registro;
		float suma = (float)0.0;

		// "<=" makes the sum cumulative, e.g. jor 3 adds the rows of jornada 3 and of every lower
		// jornada.
		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada<=%d AND ingreso=1", jor);
		Cursor c = mDb.rawQuery(query, null);
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;
	}

	// Suma dinero de los gastos de la jornada
	public float gastos_suma_caja_jornada(int jor){
		int registro;
		float suma = (float)0.0;

		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada=%d AND gasto=1", jor);
		Cursor c = mDb.rawQuery(query, null);
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;
	}

	// Suma dinero de los gastos ACUMULADOS hasta la jornada
	public float gastos_suma_caja_hasta_jornada(int jor){
		int registro;
		float suma = (float)0.0;

		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada<=%d AND gasto=1", jor);
		Cursor c = mDb.rawQuery(query, null);
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;
	}

	// Suma los ingresos ACUMULADOS hasta la jornada cuyo concepto contiene concep
	public float ingresos_caja_hasta_jornada(int jor, String concep){
		int registro;
		float suma = (float)0.0;

		// Wrapping concep in % makes LIKE a substring match. Any % or _ inside concep also acts as
		// a wildcard. SQLite LIKE ignores ASCII case by default.
		String temp = "%" + concep + "%";
		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada<=%d AND ingreso=1 AND concepto LIKE ?", jor);
		Cursor c = mDb.rawQuery(query, new String[] { temp });
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;
	}

	// Suma los gastos ACUMULADOS hasta la jornada cuyo concepto contiene concep
	public float gastos_hasta_caja_jornada(int jor, String concep){
		int registro;
		float suma = (float)0.0;

		String temp = "%" + concep + "%";
		String query = String.format(Locale.US,"SELECT cantidad FROM Caja WHERE jornada<=%d AND gasto=1 AND concepto LIKE ?", jor);
		Cursor c = mDb.rawQuery(query, new String[] { temp });
		if(c == null) {
			suma = -1;
		}
		else {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				registro = c.getColumnIndexOrThrow("cantidad");
				suma += c.getFloat(registro);
				c.moveToNext();
			}

			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}		

		return suma;
	}

	// Guarda datos asociados con un nuevo asiento
	public void guardaAsiento_nuevo (Asiento asiento) {		
		// Only concepto is bound as an argument; the numbers are formatted into the SQL. %f writes
		// six decimals with a dot, e.g. 1500.5 becomes 1500.500000.
		String query = String.format(Locale.US,"INSERT INTO Caja (concepto, cantidad, ingreso, gasto, jornada) VALUES (?, %f, %d, %d, %d)", asiento.cantidad, asiento.ingreso, asiento.gasto, asiento.jornada);

		try {
			mDb.execSQL(query, new Object[] { String.valueOf(asiento.concepto) });

		} catch (SQLiteConstraintException ex) {
			Log.d("sqlite_db_caja", "Entrada duplicada");
		}	
	}

	// Elimina los datos de la tabla CAJA
	public void elimina_datos_caja() {
		// Removes every row in Caja, with no filter.
		String query = String.format(Locale.US,"DELETE FROM Caja");
		mDb.execSQL(query);
	}
}
