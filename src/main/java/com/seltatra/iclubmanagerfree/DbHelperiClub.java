package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Single SQLite helper for whichever game database DB_NAME names.
 */
public class DbHelperiClub extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	// Carpeta de las bases de datos de la aplicación (acabada en "/") y base de datos en uso
	public static String DB_PATH;
	public static String DB_NAME;

	private static DbHelperiClub instancia;
	private Context mContext;

	private DbHelperiClub(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
		// Las partidas se guardan, cargan y copian como archivos completos: sin write-ahead logging
		setWriteAheadLoggingEnabled(false);
	}

	// Devuelve el helper de la base de datos actual (uno nuevo si DB_NAME o la aplicación han cambiado)
	public static synchronized DbHelperiClub getInstance(Context context) {
		// Compared with the application context, because that is the one the helper stores.
		if (instancia == null || !instancia.getDatabaseName().equals(DB_NAME) || instancia.mContext != context.getApplicationContext()) {
			instancia = new DbHelperiClub(context.getApplicationContext());
		}
		return instancia;
	}

	// Crea la base de datos original desde su script SQL (una sentencia por línea)
	@Override
	public void onCreate(SQLiteDatabase db) {
		String original = mContext.getResources().getString(R.string.iClubManagerdb);
		// Only the original database is built from the script. Any other name is created with no
		// tables here.
		if (!getDatabaseName().equals(original)) return;
		// For example, a name "x.db" reads the asset "x.sql".
		String script = original.replace(".db", ".sql");
		try {
			BufferedReader bufRead = new BufferedReader(new InputStreamReader(mContext.getAssets().open(script), "UTF-8"));
			String linea;
			while ((linea = bufRead.readLine()) != null) {
				// Blank lines are skipped. Every other line must be one complete SQL statement.
				if (linea.trim().length() > 0)
					db.execSQL(linea);
			}
			bufRead.close();
		} catch (IOException e) {
			// Throwing aborts creation. execSQL errors propagate the same way.
			throw new RuntimeException("No se puede leer " + script, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
