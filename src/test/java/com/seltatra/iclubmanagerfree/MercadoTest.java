/*
 * Robolectric tests of the transfer market, reached from the hub's static buttons. Each test
 * starts a new game named "liga" with Juego.nuevaPartida, then drives ActivityFichar,
 * ActivityVender, ActivityHacerOferta and ActivityOfertaJugador by clicks. The results are read
 * straight from the GlobalMethods database objects. The helpers list a cheap rival player for sale
 * (enVenta), find a player's row in an adapter (posicion), enter and send an offer (ofertaPor) and
 * read the text of the latest alert dialog (shadowMessage).
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The market opened from the hub: buy, my offers, sell, and an offer for any player. */
@RunWith(RobolectricTestRunner.class)
public class MercadoTest {

    @Test
    public void anOfferAtThePriceSignsAndALowerOneWaitsForTheRound() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        // Snapshot of my club taken before any purchase, so its money can be compared with the
        // value reloaded afterwards.
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        Jugador fichado = enVenta(mio);
        // The first call saved its player with en_venta = 1, so this second call skips him and
        // lists a different, next-cheapest player.
        Jugador ofertado = enVenta(mio);
        Equipo vendedor = GlobalMethods.equipoDB.datosEquipo(fichado.id_equipo);
        ActivityJornada.b_fichar.performClick();
        ActivityFichar fichar = Juego.siguiente(ActivityFichar.class);

        // Selecting the row fills the offer form, and the amount field apparently starts at the
        // asking price, because the offer is sent unchanged and the player signs.
        Juego.pulsaFila(fichar.getListView(), posicion(fichar.getListAdapter(), fichado.id_jugador));
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        Juego.acepta();

        assertEquals(mio.id_eq_global, GlobalMethods.jugadorDB.carga_jugador(fichado.id_jugador).id_equipo);
        float pagado = mio.dinero - GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).dinero;
        // Prices are kept in millions, so a precio of 0.5 should cost 500000, give or take 10000.
        assertEquals(fichado.precio * 1000000, pagado, 10000);
        assertEquals(vendedor.dinero + pagado, GlobalMethods.equipoDB.datosEquipo(vendedor.id_eq_global).dinero, 1);
        // The signing is expected to be the first expense booked for round 1.
        Asiento fichaje = GlobalMethods.cajaDB.gastos_caja_jornada(1).get(0);
        assertEquals(fichar.getString(R.string.Fichaje_jugador), fichaje.concepto);
        // Once a player has signed, the selection is cleared, so a second press only warns that no
        // player is selected.
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        assertEquals(fichar.getString(R.string.Aun_no_has_seleccionado_un_jugador), shadowMessage());

        Juego.pulsaFila(fichar.getListView(), posicion(fichar.getListAdapter(), ofertado.id_jugador));
        EditText cantidad = fichar.findViewById(R.id.cantidad);
        // Halves the pre-filled amount, so "2.0" becomes "1.0". This keeps the offer below the
        // price, and it is stored instead of signing.
        cantidad.setText(String.valueOf(Float.parseFloat(cantidad.getText().toString()) / 2));
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        Juego.acepta();
        // An oferta of 1 marks a pending offer, waiting for the round.
        assertEquals(1, GlobalMethods.jugadorDB.carga_jugador(ofertado.id_jugador).oferta);

        // button_b_2 switches the list to my pending offers, whose first row must be the player
        // just offered for.
        fichar.findViewById(R.id.button_b_2).performClick();
        assertEquals(ofertado.id_jugador, ((Jugador) fichar.getListAdapter().getItem(0)).id_jugador);
        // Going back to the buy list clears the selection, as the warning below confirms.
        fichar.findViewById(R.id.button_b_1).performClick();
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        assertEquals(fichar.getString(R.string.Aun_no_has_seleccionado_un_jugador), shadowMessage());
        fichar.findViewById(R.id.boton_ok).performClick();

        // Playing the round settles the pending offer. The flag returns to 0 and the round's
        // message names the player.
        Juego.juegaYSigue();
        assertEquals(0, GlobalMethods.jugadorDB.carga_jugador(ofertado.id_jugador).oferta);
        assertTrue(ActivityJornada.msg.contains(ofertado.nombre));
    }

    @Test
    public void myOfferIsWithdrawnAndOneAboveMyMoneyIsRefused() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        Jugador jugador = enVenta(GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo));
        Jugador juvenil = enVenta(GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo));
        // Team 7000 is not one of the listed clubs. The division filter below must still show this
        // player, so the row count stays the same.
        juvenil.id_equipo = 7000;
        GlobalMethods.jugadorDB.guardaDatosJugador(juvenil);
        ActivityJornada.b_fichar.performClick();
        ActivityFichar fichar = Juego.siguiente(ActivityFichar.class);
        int en_venta = fichar.getListAdapter().getCount();
        fichar.findViewById(R.id.division).performClick();
        assertEquals("a youth player stays listed by division", en_venta, fichar.getListAdapter().getCount());

        Juego.pulsaFila(fichar.getListView(), posicion(fichar.getListAdapter(), jugador.id_jugador));
        ((EditText) fichar.findViewById(R.id.cantidad)).setText("999");
        ((Spinner) fichar.findViewById(R.id.button_unidad)).setSelection(0);
        // The condition is already true, so this call is made only for its waiting. The spinner
        // selection is in place before the click.
        Juego.esperaHasta(() -> true);
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        Juego.acepta();
        assertEquals(fichar.getString(R.string.No_tienes_suficiente_dinero_para_realizar_la_oferta), shadowMessage());
        assertEquals(0, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).oferta);

        ((EditText) fichar.findViewById(R.id.cantidad)).setText("1");
        ((Spinner) fichar.findViewById(R.id.button_unidad)).setSelection(1);
        Juego.esperaHasta(() -> true);
        fichar.findViewById(R.id.button_hacer_oferta).performClick();
        Juego.acepta();
        assertEquals(1, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).oferta);

        fichar.findViewById(R.id.button_b_2).performClick();
        // In the my-offers list, tapping the only row and confirming withdraws the offer. The list
        // empties and the player's flag drops back to 0.
        Juego.pulsaFila(fichar.getListView(), 0);
        Juego.acepta();
        assertEquals(0, fichar.getListAdapter().getCount());
        assertEquals(0, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).oferta);
    }

    @Test
    public void aListedPlayerGetsAnOfferAndAcceptingSellsHim() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_vender.performClick();
        ActivityVender vender = Juego.siguiente(ActivityVender.class);
        // Ten players are put up for sale one at a time. Each pass skips the rows already listed
        // and toggles the first unlisted one.
        for (int k = 0; k < 10; k++) {
            int fila = 0;
            while (((Jugador) vender.getListAdapter().getItem(fila)).en_venta == 1) fila++;
            Jugador jugador = (Jugador) vender.getListAdapter().getItem(fila);
            Juego.fila(vender.getListView(), fila).findViewById(R.id.en_venta).performClick();
            assertEquals(1, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).en_venta);
        }
        vender.findViewById(R.id.boton_ok).performClick();

        List<Jugador> ofertas = null;
        // Plays up to eight rounds until at least one of my listed players has a nonzero oferta.
        // If none arrives, ofertas.get(0) below throws and the test fails.
        for (int ronda = 0; ronda < 8 && (ofertas == null || ofertas.isEmpty()); ronda++) {
            Juego.juegaYSigue();
            ofertas = GlobalMethods.jugadorDB.jugadores_en_venta_ordenados(ActivityJornada.id_miequipo);
            ofertas.removeIf(j -> j.oferta == 0);
        }
        Jugador vendido = ofertas.get(0);
        Equipo comprador = GlobalMethods.equipoDB.datosEquipo(vendido.id_equipo_oferta);
        // My balance and the buyer's row are read before the sale, so both money changes can be
        // checked.
        float dinero = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).dinero;

        ActivityJornada.b_vender.performClick();
        vender = Juego.siguiente(ActivityVender.class);
        // Tapping a player with an offer and confirming accepts it.
        Juego.pulsaFila(vender.getListView(), posicion(vender.getListAdapter(), vendido.id_jugador));
        Juego.acepta();

        assertEquals(comprador.id_eq_global, GlobalMethods.jugadorDB.carga_jugador(vendido.id_jugador).id_equipo);
        // The seller gains and the buyer loses oferta_cantidad millions. For example, an offer of
        // 0.3 moves 300000.
        assertEquals(dinero + vendido.oferta_cantidad * 1000000,
                GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).dinero, 1);
        assertEquals(comprador.dinero - vendido.oferta_cantidad * 1000000,
                GlobalMethods.equipoDB.datosEquipo(comprador.id_eq_global).dinero, 1);
    }

    @Test
    public void aSaleThatWouldLeaveFewerThanFourteenIsRefused() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        // One rule checked: a squad of 14 with an offer for one of them
        List<Jugador> plantilla = GlobalMethods.jugadorDB.plantilla_ordenada(ActivityJornada.id_miequipo);
        // Every player after the first 14 moves to the rival, which leaves my squad at exactly 14.
        for (Jugador j : plantilla.subList(14, plantilla.size())) {
            j.id_equipo = ActivityJornada.mirival_idglobal;
            GlobalMethods.jugadorDB.guardaDatosJugador(j);
        }
        // The 14th player gets a 0.1 offer from the rival. Selling him would leave 13, so the sale
        // is refused and he stays in my club.
        Jugador jugador = plantilla.get(13);
        jugador.oferta = 1;
        jugador.oferta_cantidad = 0.1f;
        jugador.id_equipo_oferta = ActivityJornada.mirival_idglobal;
        GlobalMethods.jugadorDB.guardaDatosJugador(jugador);

        ActivityJornada.b_vender.performClick();
        ActivityVender vender = Juego.siguiente(ActivityVender.class);
        Juego.pulsaFila(vender.getListView(), posicion(vender.getListAdapter(), jugador.id_jugador));
        Juego.acepta();

        assertEquals(vender.getString(R.string.No_tienes_suficientes_jugadores_en_plantilla_para_vender_al_jugador), shadowMessage());
        assertEquals(ActivityJornada.id_miequipo, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).id_equipo);
    }

    @Test
    public void anOfferForAnyPlayerIsStoredOrRefused() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        ActivityJornada.b_haceroferta.performClick();
        ActivityHacerOferta oferta = Juego.siguiente(ActivityHacerOferta.class);
        // The player list is filled after the screen opens, so the test waits for the adapter
        // before reading it.
        Juego.esperaHasta(() -> oferta.getListAdapter() != null);
        Equipo club = (Equipo) ((Spinner) oferta.findViewById(R.id.button_equipo)).getSelectedItem();
        assertEquals(mio.division, club.division);
        // The default club is in my own division, and its squad is listed with 25 players.
        assertEquals(25, oferta.getListAdapter().getCount());

        Jugador jugador = (Jugador) oferta.getListAdapter().getItem(0);
        // Row 0 with amount 1 and unit index 1 is accepted. The offer is recorded with my club as
        // the bidder.
        ActivityOfertaJugador pantalla = ofertaPor(oferta, 0, "1", 1);
        assertEquals(1, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).oferta);
        assertEquals(mio.id_eq_global, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).id_equipo_oferta);
        // Closes the offer screen so that the next row can open a new one.
        pantalla.findViewById(R.id.boton_ok).performClick();

        // Row 1 with 999 and unit index 0 is refused for lack of money.
        ofertaPor(oferta, 1, "999", 0);
        assertEquals(oferta.getString(R.string.No_tienes_suficiente_dinero_para_realizar_la_oferta), shadowMessage());

        ((Spinner) oferta.findViewById(R.id.button_division)).setSelection(0);
        // Division index 0 loads division 1 clubs asynchronously, so the test waits until the club
        // spinner shows one.
        Juego.esperaHasta(() -> ((Equipo) ((Spinner) oferta.findViewById(R.id.button_equipo)).getSelectedItem()).division == 1);
        Jugador lejano = (Jugador) oferta.getListAdapter().getItem(0);
        ofertaPor(oferta, 0, "1", 1);
        // The player refuses a club of my category, and no offer is stored.
        assertTrue(shadowMessage().contains("not willing to play for a team in your category"));
        assertEquals(0, GlobalMethods.jugadorDB.carga_jugador(lejano.id_jugador).oferta);
    }

    /**
     * Taps a row of the club's squad, fills amount and unit on the ActivityOfertaJugador that
     * opens, sends the offer and calls Juego.acepta. The screen is returned so that the caller can
     * close it or assert on it.
     */
    private static ActivityOfertaJugador ofertaPor(ActivityHacerOferta oferta, int fila, String cantidad, int unidad) {
        Juego.pulsaFila(oferta.getListView(), fila);
        ActivityOfertaJugador pantalla = Juego.siguiente(ActivityOfertaJugador.class);
        ((EditText) pantalla.findViewById(R.id.cantidad)).setText(cantidad);
        ((Spinner) pantalla.findViewById(R.id.button_unidad)).setSelection(unidad);
        Juego.esperaHasta(() -> true);
        pantalla.findViewById(R.id.button_hacer_oferta).performClick();
        Juego.acepta();
        return pantalla;
    }

    /** Lists the cheapest player of a rival club of my division (the listing is random; a listed one is needed). */
    private static Jugador enVenta(Equipo mio) {
        // Keeps the unlisted player with the lowest precio across all other clubs of my division.
        // If there is none, barato stays null and the next step throws.
        Jugador barato = null;
        for (Equipo club : GlobalMethods.equipoDB.lista_equipos_excepto(mio.division, mio.id_eq_global))
            for (Jugador j : GlobalMethods.jugadorDB.plantilla(club.id_eq_global))
                if (j.en_venta == 0 && (barato == null || j.precio < barato.precio)) barato = j;
        barato.en_venta = 1;
        GlobalMethods.jugadorDB.guardaDatosJugador(barato);
        return barato;
    }

    /**
     * Linear search for the row holding id_jugador. An AssertionError is thrown if the player is
     * not in the adapter.
     */
    private static int posicion(Adapter lista, int id_jugador) {
        for (int i = 0; i < lista.getCount(); i++)
            if (((Jugador) lista.getItem(i)).id_jugador == id_jugador) return i;
        throw new AssertionError("not listed");
    }

    /**
     * Text of the most recent AlertDialog, which is where the screens show refusals and warnings.
     */
    private static String shadowMessage() {
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
