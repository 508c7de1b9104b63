/*
 * Starts a game through Juego, drives the stadium, accounts, profile and store screens, and checks
 * the results both on screen and in the game databases. BillingHelper's test purchases are static
 * state, so they are cleared after each test. The store test expects purchases to fail until a SKU
 * is marked as paid, and to change team money and manager level once it is.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltatra.iclubmanagerfree.helpers.inapp.BillingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The club screens opened from the hub: stadium, accounts and loans, manager profile and store. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /**
     * Runs after each test, so SKUs marked as paid do not carry over into the next one.
     */
    @After
    public void olvidaCompras() {
        BillingHelper.resetForTest();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stadiumSavesTheTicketPriceShowsStandCostsAndWorksNeedTheFullVersion() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_estadio.performClick();
        ActivityEstadio estadio = Juego.siguiente(ActivityEstadio.class);
        // The hub button is enabled again once the stadium screen is set up.
        assertTrue(ActivityJornada.b_estadio.isEnabled());
        // Each price spinner's shown value must fit on a single line.
        for (int precio : new int[] {R.id.boton_precio, R.id.boton_precio_camiseta, R.id.boton_precio_balon, R.id.boton_precio_bufanda, R.id.boton_precio_bandera})
            assertEquals("price shown on one line", 1, ((TextView) ((Spinner) estadio.findViewById(precio)).getSelectedView()).getLineCount());

        ((Spinner) estadio.findViewById(R.id.boton_precio)).setSelection(29);
        // The always-true condition runs the main looper once, so the spinner's selection is
        // handled before the database is read.
        Juego.esperaHasta(() -> true);
        // Position 29 of the ticket-price spinner is stored as a price of 30.
        assertEquals(30, GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).precio_entrada, 0);
        assertFalse("no shops yet", estadio.findViewById(R.id.boton_precio_camiseta).isEnabled());

        estadio.findViewById(R.id.boton_grada_oeste).performClick();
        String info = ((TextView) estadio.findViewById(R.id.info_remodelacion)).getText().toString();
        // Choosing the west stand fills the works panel with its length in weeks and its cost.
        assertTrue(info, info.contains("Weeks of work: 15") && info.contains("Cost:"));

        // In the free version, starting works shows the full-version dialog instead; accepting it
        // opens the store and sets no weeks of works.
        estadio.findViewById(R.id.boton_realizar).performClick();
        assertEquals(estadio.getString(R.string.free_version_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Juego.acepta();
        assertEquals(0, GlobalMethods.managerDB.datosManager(1).semanas_obras);
        ActivityVitaminas tienda = Juego.siguiente(ActivityVitaminas.class);
        // The store opened this way lists only the full-version SKU.
        assertEquals(1, tienda.getListAdapter().getCount());
        assertEquals(Constantes.SKU_VersionCompleta, tienda.getListAdapter().getItem(0));
    }

    @Test
    public void accountsShowTheRoundAndALoanIsGrantedChargedAndRepaid() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        Juego.juegaYSigue();
        ActivityJornada.b_caja.performClick();
        ActivityCaja caja = Juego.siguiente(ActivityCaja.class);
        float gastos = GlobalMethods.cajaDB.gastos_suma_caja_jornada(1);
        // The last row of the accounts list is the total of the round's expenses.
        Asiento total = (Asiento) caja.getListAdapter().getItem(caja.getListAdapter().getCount() - 1);
        assertEquals("TOTAL", total.concepto);
        assertEquals(gastos, total.cantidad, 0.01f);
        caja.findViewById(R.id.button_b_2).performClick();
        assertTrue(caja.getListAdapter().getCount() > 2);

        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        // Loan limit in thousands is 250 in division 5 and 500 elsewhere; asking 50 more is
        // refused and the money does not change.
        int tope = mio.division == 5 ? 250 : 500;
        pide(caja, tope + 50);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("The board does not allow"));
        assertEquals(mio.dinero, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero, 0.01f);

        // 200 thousand is granted: money rises by 200000, and it is paid back over 10 weeks at
        // 21000 a week, 210000 in all.
        pide(caja, 200);
        assertEquals(mio.dinero + 200000, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero, 0.01f);
        assertEquals(10, ActivityJornada.semanas_credito);
        assertEquals(21000, ActivityJornada.coste_credito_semana, 0.5f);
        assertEquals(caja.getString(R.string.Credito_concedido), GlobalMethods.cajaDB.ingresos_caja_jornada(2).get(0).concepto);
        caja.findViewById(R.id.boton_ok).performClick();

        Juego.juegaYSigue();
        // After one round 9 weeks remain, so the amount to repay is 9 × 21000 = 189000, shown as
        // 189 in thousands.
        assertEquals(9, ActivityJornada.semanas_credito);
        ActivityJornada.b_caja.performClick();
        caja = Juego.siguiente(ActivityCaja.class);
        assertEquals("189", ((EditText) caja.findViewById(R.id.credito_cantidad)).getText().toString());
        assertEquals("k €", ((Spinner) caja.findViewById(R.id.button_unidad)).getSelectedItem());
        float dinero = GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero;
        // Repaying takes those 189000 from the money, sets the weeks left to 0 and enables the
        // request button again.
        caja.findViewById(R.id.button_devolver).performClick();
        assertEquals(dinero - 189000, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero, 0.5f);
        assertEquals(0, ActivityJornada.semanas_credito);
        assertTrue(caja.findViewById(R.id.button_solicitar).isEnabled());
    }

    /**
     * Enters an amount and picks unit index 1, the thousands unit, before asking for the loan.
     */
    static void pide(ActivityCaja caja, int miles) {
        ((EditText) caja.findViewById(R.id.credito_cantidad)).setText(String.valueOf(miles));
        ((Spinner) caja.findViewById(R.id.button_unidad)).setSelection(1);
        Juego.esperaHasta(() -> true);
        caja.findViewById(R.id.button_solicitar).performClick();
    }

    @Test
    public void managerProfileShowsTheManagerHisHistoryAndOpensTheStore() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_manager.performClick();
        ActivityManager perfil = Juego.siguiente(ActivityManager.class);
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);

        assertEquals("Alex", ((TextView) perfil.findViewById(R.id.nombre_manager)).getText().toString());
        assertEquals(mio.objetivo + " (Div. " + mio.division + ")", ((TextView) perfil.findViewById(R.id.objetivo_dato)).getText().toString());
        // A new game has one history row, for the player's own club; button_b_2 empties the list.
        assertEquals(1, perfil.getListAdapter().getCount());
        assertEquals(mio.nombre, ((Historial) perfil.getListAdapter().getItem(0)).nombre_equipo);
        perfil.findViewById(R.id.button_b_2).performClick();
        assertEquals(0, perfil.getListAdapter().getCount());

        perfil.findViewById(R.id.boton_vitaminas).performClick();
        ActivityVitaminas tienda = Juego.siguiente(ActivityVitaminas.class);
        // Opened from the profile, the store lists all 12 products.
        assertEquals(12, tienda.getListAdapter().getCount());
    }

    @Test
    public void theStoreRefusesUnpaidPurchasesAndAppliesPaidOnes() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_manager.performClick();
        ActivityManager perfil = Juego.siguiente(ActivityManager.class);
        perfil.findViewById(R.id.boton_vitaminas).performClick();
        ActivityVitaminas tienda = Juego.siguiente(ActivityVitaminas.class);
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        Manager antes = GlobalMethods.managerDB.datosManager(1);

        // Nothing is marked as paid yet, so all three purchases fail, leaving the premium flag,
        // the money and the level unchanged.
        compra(tienda, Constantes.SKU_VersionCompleta);
        compra(tienda, Constantes.SKU_AumentarPresupuesto10m);
        compra(tienda, Constantes.SKU_AumentarNivelManager1);
        assertEquals(tienda.getString(R.string.Compra_no_realizada), ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityiClubManager.hasPremiumVersion);
        assertEquals(mio.dinero, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero, 0.01f);
        assertEquals(antes.nivel, GlobalMethods.managerDB.datosManager(1).nivel);

        // Once marked as paid, the same purchases add 10 × 1000000 to the money and 1 to the
        // manager's level.
        BillingHelper.markPaidForTest(Constantes.SKU_AumentarPresupuesto10m);
        BillingHelper.markPaidForTest(Constantes.SKU_AumentarNivelManager1);
        compra(tienda, Constantes.SKU_AumentarPresupuesto10m);
        compra(tienda, Constantes.SKU_AumentarNivelManager1);
        assertEquals(tienda.getString(R.string.Compra_realizada), ShadowToast.getTextOfLatestToast());
        assertEquals(mio.dinero + 10000000, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero, 1);
        assertEquals(antes.nivel + 1, GlobalMethods.managerDB.datosManager(1).nivel);
    }

    /**
     * Clicks the buy button of each row whose item equals the SKU; Juego.fila lays out the list so
     * that the row view exists.
     */
    private static void compra(ActivityVitaminas tienda, String sku) {
        ListView lista = tienda.getListView();
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (lista.getAdapter().getItem(i).equals(sku)) Juego.fila(lista, i).findViewById(R.id.buy_button).performClick();
    }
}
