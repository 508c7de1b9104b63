/*
 * Builds the store from a list of SKUs and applies whatever is bought. onCreate asks BillingHelper
 * for the inventory of those SKUs and gives both lists to AdapterVitaminas. Each row's buy button
 * calls comprar, which maps the row back to its SKU and asks billing.purchase; only on success
 * does it call aplica_compra. The full version only sets the static premium flag, while every
 * other product loads the manager named by id_manager and writes back the changed manager or team
 * through GlobalMethods' database helpers.
 */
package com.seltatra.iclubmanagerfree;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.seltatra.iclubmanagerfree.helpers.inapp.BillingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Tienda de la aplicación: versión completa y "vitaminas" (presupuesto, nivel y confianza del manager)
public class ActivityVitaminas extends ListActivity {

	private BillingHelper billing;
	private List<String> productos = new ArrayList<String>();
	/**
	 * Manager whose level, confidence and team budget purchases change; it stays 1 when no extras
	 * or no id_manager key are passed.
	 */
	private int id_manager = 1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.vitaminas_layout);

		boolean solo_premium = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id_manager = extras.getInt("id_manager", 1);
			// With showOnlyPremium set, the list holds only the full-version SKU, so one row
			// instead of twelve.
			solo_premium = extras.getBoolean("showOnlyPremium");
		}

		productos.add(Constantes.SKU_VersionCompleta);
		if (!solo_premium) {
			productos.addAll(Arrays.asList(Constantes.SKU_AumentarPresupuesto10m, Constantes.SKU_AumentarPresupuesto50m,
					Constantes.SKU_AumentarPresupuesto100m, Constantes.SKU_AumentarPresupuesto1000m,
					Constantes.SKU_AumentarNivelManager1, Constantes.SKU_AumentarNivelManager2,
					Constantes.SKU_AumentarNivelManager3, Constantes.SKU_AumentarNivelManagerMaximo,
					Constantes.SKU_AumentarConfianza1, Constantes.SKU_AumentarConfianza2, Constantes.SKU_AumentarConfianza3));
		}

		billing = new BillingHelper(this);
		// The adapter gets this same productos list, so a row position is also an index into
		// productos, which comprar relies on.
		setListAdapter(new AdapterVitaminas(this, billing.queryInventory(productos), productos));

		Button boton_ok = (Button) findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Botón comprar de cada celda
	public void comprar(View v) {
		// getPositionForView finds the row that holds the pressed button, and that row index picks
		// the SKU.
		String sku = productos.get(getListView().getPositionForView(v));
		if (billing.purchase(sku)) {
			aplica_compra(sku);
			Toast.makeText(this, R.string.Compra_realizada, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.Compra_no_realizada, Toast.LENGTH_SHORT).show();
		}
	}

	private void aplica_compra(String sku) {
		// The full version touches no database and never loads the manager.
		if (sku.equals(Constantes.SKU_VersionCompleta)) {
			ActivityiClubManager.hasPremiumVersion = true;
			return;
		}

		Manager manager = GlobalMethods.managerDB.datosManager(id_manager);
		if (sku.startsWith("aumentar_presupuesto_")) {
			// aumentar_presupuesto_<N>m: N millones más para el equipo del manager
			String millones = sku.substring("aumentar_presupuesto_".length(), sku.length() - 1);
			Equipo equipo = GlobalMethods.equipoDB.datosEquipo(manager.id_equipo_global);
			// For a SKU ending in 50m the text left is 50, which adds 50 × 1000000 = 50000000 to
			// the team's money.
			equipo.dinero += Float.parseFloat(millones) * 1000000;
			GlobalMethods.equipoDB.guardaDatosEquipo(equipo);
		} else if (sku.startsWith("aumentar_nivel_manager_")) {
			// The maximum product sets level 20 directly; the others add the number after the
			// prefix, capped at 20, so level 19 plus 2 gives min(20, 21) = 20.
			if (sku.equals(Constantes.SKU_AumentarNivelManagerMaximo))
				manager.nivel = 20;
			else
				manager.nivel = Math.min(20, manager.nivel + Integer.parseInt(sku.substring("aumentar_nivel_manager_".length())));
			GlobalMethods.managerDB.actualizaManager(manager);
		} else if (sku.startsWith("aumentar_confianza_")) {
			// Confidence is capped at 3: from 2, adding 2 gives min(3, 4) = 3.
			manager.confianza = Math.min(3, manager.confianza + Integer.parseInt(sku.substring("aumentar_confianza_".length())));
			GlobalMethods.managerDB.actualizaManager(manager);
		}
	}
}
