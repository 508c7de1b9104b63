/*
 * Robolectric tests of the squad screens opened from the hub: line-up and tactic, training, and
 * the next rival. A new game "liga" is started for each test. Screens are driven by clicks, and
 * their effects are checked on the players, clubs and cash book in the GlobalMethods database
 * objects. The training test also plays a round, to see the cost charged in the books.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The squad screens opened from the hub: line-up and tactic, training, next rival. */
@RunWith(RobolectricTestRunner.class)
public class PlantillaTest {

    @Test
    public void lineUpSwapsTwoPlayersAndSavesTheTactic() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_alineacion.performClick();
        ActivityAlineacion alineacion = Juego.siguiente(ActivityAlineacion.class);
        // The hub's line-up button stays enabled while the screen is open.
        assertTrue(ActivityJornada.b_alineacion.isEnabled());
        Jugador titular = (Jugador) alineacion.getListAdapter().getItem(0);
        Jugador suplente = (Jugador) alineacion.getListAdapter().getItem(12);

        // Tapping row 0 and then row 12 swaps the two players. The starter takes slot 12 and the
        // substitute takes slot 0.
        Juego.pulsaFila(alineacion.getListView(), 0);
        Juego.pulsaFila(alineacion.getListView(), 12);
        assertEquals(12, GlobalMethods.jugadorDB.carga_jugador(titular.id_jugador).id_alineacion);
        assertEquals(0, GlobalMethods.jugadorDB.carga_jugador(suplente.id_jugador).id_alineacion);

        String tactica = GlobalMethods.equipoDB.tactica_Equipo(ActivityJornada.id_miequipo);
        // Picks a spinner index that always changes the tactic. Index 0 means "4-3-3" and index 5
        // means "3-5-2", so a club on 3-5-2 moves to 4-3-3 and any other moves to 3-5-2.
        int nueva = tactica.equals("3-5-2") ? 0 : 5;
        ((Spinner) alineacion.findViewById(R.id.button_tactica)).setSelection(nueva);
        Juego.esperaHasta(() -> true);
        assertEquals(nueva == 0 ? "4-3-3" : "3-5-2", GlobalMethods.equipoDB.tactica_Equipo(ActivityJornada.id_miequipo));

        // button_b_2 changes the status column header to the PJ string.
        alineacion.findViewById(R.id.button_b_2).performClick();
        assertEquals(alineacion.getString(R.string.PJ), ((TextView) alineacion.findViewById(R.id.estado_forma)).getText().toString());
    }

    @Test
    public void trainingCostFollowsTheSwitchesAndIsChargedByTheRound() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_entrenamiento.performClick();
        ActivityEntrenamiento entrenamiento = Juego.siguiente(ActivityEntrenamiento.class);
        ListView lista = entrenamiento.getListView();
        Jugador jugador = (Jugador) lista.getAdapter().getItem(0);
        // Turns training on for the first player in the list.
        Juego.fila(lista, 0).findViewById(R.id.button_on_off).performClick();

        int division = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).division;
        // Cost rule: 500 × 2.5 × (6 − division). A division 3 club pays 500 × 2.5 × 3 = 3750,
        // shown as "3750 €".
        float coste = 500 * 2.5f * (6 - division);
        assertEquals((int) coste + " €", ((TextView) entrenamiento.findViewById(R.id.dato_coste)).getText().toString());
        // The same cost is held in the hub's static field and in manager row 1.
        assertEquals(coste, ActivityJornada.coste_entrenamiento, 0.01f);
        assertEquals(coste, GlobalMethods.managerDB.datosManager(1).coste_entrenamiento, 0.01f);

        entrenamiento.findViewById(R.id.boton_ok).performClick();
        assertEquals(1, GlobalMethods.jugadorDB.carga_jugador(jugador.id_jugador).entrenando);

        // After the round, one expense of round 1 must carry the training concept and exactly that
        // cost.
        Juego.juegaYSigue();
        boolean cobrado = false;
        for (Asiento a : GlobalMethods.cajaDB.gastos_caja_jornada(1))
            cobrado |= a.concepto.equals(entrenamiento.getString(R.string.Coste_entrenamiento)) && a.cantidad == coste;
        assertTrue(cobrado);
    }

    @Test
    public void theInjurySanctionAndTrainingDrawQueriesRunOnTheGameDatabase() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        Jugador titular = GlobalMethods.jugadorDB.plantilla_ordenada(ActivityJornada.id_miequipo).get(1);
        // Both lookups return the same player as a plain load of him.
        assertEquals(titular.nombre, GlobalMethods.jugadorDB.carga_jugador_para_lesion(titular.id_jugador).nombre);
        assertEquals(titular.nombre, GlobalMethods.jugadorDB.carga_jugador_para_sancion(titular.id_jugador).nombre);

        // Total number of players training in every club before the random draw.
        int entrenando = 0;
        for (Equipo club : GlobalMethods.equipoDB.lista_equipos_completa())
            entrenando += GlobalMethods.jugadorDB.jugadores_entrenando_equipo(club.id_eq_global);
        // The draw for my club's id raises the league-wide total but puts none of my players in
        // training.
        GlobalMethods.jugadorDB.pone_entrenando_aleatorio(ActivityJornada.id_miequipo);
        int ahora = 0;
        for (Equipo club : GlobalMethods.equipoDB.lista_equipos_completa())
            ahora += GlobalMethods.jugadorDB.jugadores_entrenando_equipo(club.id_eq_global);
        assertTrue(ahora > entrenando);
        assertEquals(0, GlobalMethods.jugadorDB.jugadores_entrenando_equipo(ActivityJornada.id_miequipo));
    }

    @Test
    public void nextRivalShowsTheOpponentAndItsStartingEleven() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_verrival.performClick();
        ActivityVerRival rival = Juego.siguiente(ActivityVerRival.class);

        Equipo equipo = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.mirival_idglobal);
        String partido = ActivityJornada.partido_casa.getText() + " " + ActivityJornada.partido_fuera.getText();
        assertTrue(partido.contains(equipo.nombre));
        assertEquals(equipo.nombre, ((TextView) rival.findViewById(R.id.titulo)).getText().toString());
        // The average is shown as String.valueOf of calcula_media_real for the rival.
        assertEquals(String.valueOf(GlobalMethods.jugadorDB.calcula_media_real(equipo.id_eq_global)),
                ((TextView) rival.findViewById(R.id.dato_media)).getText().toString());
        List<Jugador> once = GlobalMethods.jugadorDB.plantilla_ordenada_rival(equipo.id_eq_global);
        // Eleven rows are listed, the first matching the first player of plantilla_ordenada_rival.
        assertEquals(11, rival.getListAdapter().getCount());
        assertEquals(once.get(0).nombre, ((Jugador) rival.getListAdapter().getItem(0)).nombre);
    }
}
