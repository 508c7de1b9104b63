package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.seltatra.iclubmanagerfree.helpers.inapp.BillingHelper;
import com.seltatra.iclubmanagerfree.helpers.inapp.Inventory;

import java.util.Arrays;

// Menú principal del juego
public class ActivityiClubManager extends Activity {

	/**
	 * These are static so the screen each button opens can enable it again.
	 */
	public static Button nuevapartida;
	public static Button cargarpartida;
	public static Button editor;
	public static Button instrucciones;

	// Tamaño de la pantalla en px: celdas, diálogos y fondo de la jornada se dimensionan con él
	public static int altura_layout;
	public static int ancho_layout;

	/**
	 * Read from the store inventory on every menu start. Buying the full version sets it true.
	 */
	public static boolean hasPremiumVersion = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.iclubmanager_layout);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		altura_layout = metrics.heightPixels;
		ancho_layout = metrics.widthPixels;

		// La base de datos original se crea la primera vez que arranca el juego
		DbHelperiClub.DB_NAME = getResources().getString(R.string.iClubManagerdb);
		// Needs DB_NAME set first. The trailing "/" lets a file name be appended directly.
		DbHelperiClub.DB_PATH = getDatabasePath(DbHelperiClub.DB_NAME).getParent() + "/";
		// Opening writable runs onCreate when the file does not exist yet. The helper is closed
		// straight away so a game can open its own database.
		DbHelperiClub.getInstance(this).getWritableDatabase();
		DbHelperiClub.getInstance(this).close();

		// Queries only the full-version SKU.
		Inventory inventario = new BillingHelper(this).queryInventory(Arrays.asList(Constantes.SKU_VersionCompleta));
		hasPremiumVersion = inventario.hasPurchase(Constantes.SKU_VersionCompleta);

		nuevapartida = boton_pantalla(R.id.boton_nueva_partida, ActivityCreaNuevaPartida.class);
		cargarpartida = boton_pantalla(R.id.boton_cargar_partida, ActivityCargaPartida.class);
		editor = boton_pantalla(R.id.boton_editor, ActivityCargaDbEditor.class);
		instrucciones = boton_pantalla(R.id.boton_instrucciones, ActivityInstrucciones.class);
	}

	// Botón del menú: se desactiva al pulsarlo y abre su pantalla (que lo vuelve a activar)
	private Button boton_pantalla(int id, final Class<?> pantalla) {
		final Button boton = (Button) findViewById(id);
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled at once, so a second tap before the screen opens starts nothing.
				boton.setEnabled(false);
				startActivity(new Intent(ActivityiClubManager.this, pantalla));
			}
		});
		return boton;
	}
}
