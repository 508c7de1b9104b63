/*
 * Robolectric tests of playing a season from the hub: a single round, the table, fixtures, scorers
 * and messages, warnings before a match, scorer credit, the penalty marker, the cup draw, and the
 * season rollover and club change. Most tests start a new game "liga" and advance with
 * Juego.juegaYSigue. Players and clubs are changed directly in the database beforehand, to force
 * the case under test. Results are read back from the GlobalMethods database objects and from
 * static fields of ActivityJornada.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Playing the season from the hub: rounds, table, fixtures, scorers, messages, cup and season end. */
@RunWith(RobolectricTestRunner.class)
public class TemporadaTest {

    @Test
    public void aRoundChangesTheTableTheFixturesAndMyMoney() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        float dinero = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).dinero;

        Juego.juegaYSigue();

        // After one round the hub stands at matchday 2.
        assertEquals(2, ActivityJornada.indice_jornada);
        int goles = 0;
        for (Enfrentamiento e : GlobalMethods.calendarioDB.lista_enfrentamientos(1)) goles += e.resul1 + e.resul2;
        assertTrue(goles > 0);
        int puntos = 0;
        for (Equipo e : GlobalMethods.equipoDB.lista_equipos_completa()) puntos += e.puntos;
        // Fifty matches each give 2 points for a draw or 3 for a win, so the league-wide total
        // lies between 50 × 2 = 100 and 50 × 3 = 150.
        assertTrue("50 matches give 100 to 150 points", puntos >= 100 && puntos <= 150);
        assertNotEquals(dinero, GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).dinero, 0.01f);
    }

    @Test
    public void tableFixturesScorersAndMessagesShowTheRoundPlayed() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        Juego.juegaYSigue();

        ActivityJornada.b_clasificacion.performClick();
        ActivityClasificacion tabla = Juego.siguiente(ActivityClasificacion.class);
        // button_1 shows division 1: all 20 rows are division 1 clubs, sorted by points from high
        // to low.
        tabla.findViewById(R.id.button_1).performClick();
        Adapter filas = ((ListView) tabla.findViewById(R.id.lista_clasificacion)).getAdapter();
        assertEquals(20, filas.getCount());
        for (int i = 0; i < 20; i++) {
            assertEquals(1, ((Equipo) filas.getItem(i)).division);
            if (i > 0) assertTrue(((Equipo) filas.getItem(i - 1)).puntos >= ((Equipo) filas.getItem(i)).puntos);
        }

        ActivityJornada.b_calendario.performClick();
        ActivityCalendario calendario = Juego.siguiente(ActivityCalendario.class);
        // Steps back from the current matchday to matchday 1, the round just played, which lists
        // 10 matches.
        calendario.findViewById(R.id.button_atras).performClick();
        assertEquals("Matchday 1", ((TextView) calendario.findViewById(R.id.jornada_button)).getText().toString());
        Adapter partidos = ((ListView) calendario.findViewById(R.id.lista_enfrentamientos)).getAdapter();
        assertEquals(10, partidos.getCount());
        int division = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo).division;
        // The first match shown is the first one stored for my division in round 1.
        assertEquals(GlobalMethods.calendarioDB.lista_enfrentamientos_division(1, division).get(0).resul1,
                ((Enfrentamiento) partidos.getItem(0)).resul1);

        ActivityJornada.b_goleadores.performClick();
        ActivityGoleadores goleadores = Juego.siguiente(ActivityGoleadores.class);
        Adapter lista = ((ListView) goleadores.findViewById(R.id.lista_goleadores)).getAdapter();
        for (int i = 0; i < lista.getCount(); i++) assertTrue(((Goleador) lista.getItem(i)).goles > 0);
        // button_b_2 switches to the goalkeepers list, which is not empty after a round.
        goleadores.findViewById(R.id.button_b_2).performClick();
        lista = ((ListView) goleadores.findViewById(R.id.lista_goleadores)).getAdapter();
        assertTrue("goalkeepers who played", lista.getCount() > 0);
        goleadores.findViewById(R.id.boton_ok).performClick();
        // Reopening the screen resets the header to the goals view.
        ActivityJornada.b_goleadores.performClick();
        goleadores = Juego.siguiente(ActivityGoleadores.class);
        assertEquals(goleadores.getString(R.string.Goles), ((TextView) goleadores.findViewById(R.id.goles)).getText().toString());

        ActivityJornada.b_mensajes.performClick();
        ActivityCentroMensajes mensajes = Juego.siguiente(ActivityCentroMensajes.class);
        // Messages are separated by " - ", and there is one row for each separator. For example, a
        // msg with three separators splits into four parts and must list three rows.
        assertEquals(ActivityJornada.msg.split(" - ").length - 1, mensajes.getListAdapter().getCount());
        assertTrue(mensajes.getListAdapter().getCount() > 0);
    }

    @Test
    public void anInjuredStarterIsWarnedAndTheRoundKeepsOnlyItsOwnMessages() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        String bienvenida = ActivityJornada.msg;
        Jugador titular = GlobalMethods.jugadorDB.plantilla_ordenada(ActivityJornada.id_miequipo).get(1);
        // An injured starter makes the play button show a warning first. The round only goes ahead
        // after Juego.acepta.
        titular.lesion = 2;
        GlobalMethods.jugadorDB.guardaDatosJugador(titular);

        ShadowAlertDialog.reset();
        ActivityJornada.b_jugar.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Tienes_jugadores_titulares_lesionados_o_sancionados_que_no_jugaran_el_partido),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Juego.acepta();
        Juego.siguiente(ActivityJugar.class).findViewById(R.id.boton_seguir).performClick();

        assertEquals(2, ActivityJornada.indice_jornada);
        // The round's messages replace the welcome text instead of adding to it.
        assertFalse(ActivityJornada.msg.contains(bienvenida));
    }

    @Test
    public void myPlayersAreCreditedExactlyTheGoalsMyClubScoredWhenUnfitStartersAreDrawn() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        int id = ActivityJornada.id_miequipo;
        // Fixtures refer to clubs by this slot id, and datosEquipoIDequipo maps a slot back to the
        // club.
        int ranura = GlobalMethods.equipoDB.datosEquipo(id).id_equipo;
        // Rounds are played until my club has scored at least twice. The loop has no cap on the
        // number of rounds.
        while (GlobalMethods.equipoDB.datosEquipo(id).goles_favor < 2) {
            Enfrentamiento partido = GlobalMethods.calendarioDB.enfrentamiento_equipo(ranura, ActivityJornada.indice_jornada);
            // only starters 1-3 fit in my club and in my rival: most scorers drawn are unfit and drawn again
            for (int slot : new int[] {partido.id_eq_casa, partido.id_eq_fuera})
                for (Jugador j : GlobalMethods.jugadorDB.plantilla_ordenada(GlobalMethods.equipoDB.datosEquipoIDequipo(slot).id_eq_global))
                    if (j.id_alineacion >= 4 && j.id_alineacion <= 10) {
                        j.lesion = 2;
                        GlobalMethods.jugadorDB.guardaDatosJugador(j);
                    }
            Juego.juegaYSigue();
        }

        int acreditados = 0;
        // Goalkeepers are left out, and the goals of the other players must add up to my club's
        // goals for.
        for (Jugador j : GlobalMethods.jugadorDB.plantilla_ordenada(id)) if (!j.posicion.equals("GK")) acreditados += j.goles;
        assertEquals(GlobalMethods.equipoDB.datosEquipo(id).goles_favor, acreditados);
    }

    @Test
    public void theAwayClubsPenaltyWinStandsUnderTheAwayClub() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        // The extras r1 "1" and r2 "51" are used here as the home and away values for a match won
        // by the away club on penalties. The penalty marker must be visible and not to the left of
        // the away club's name.
        ActivityJugar jugar = Robolectric.buildActivity(ActivityJugar.class, new Intent().putExtra("r1", "1").putExtra("r2", "51")).setup().get();
        View penaltis = jugar.findViewById(R.id.porpenalties_fuera);
        assertEquals(View.VISIBLE, penaltis.getVisibility());
        assertTrue(penaltis.getLeft() >= jugar.findViewById(R.id.equipo_fuera).getLeft());
    }

    @Test
    public void cupDrawAfterRoundFivePairsTheSixtyFourCupClubsAndPlaysMyTie() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        // One rule checked: my club takes the place of a division 4 cup club
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        // Cup slot 61 is replaced, or slot 62 if my club itself is 61, so the cup still holds 64
        // clubs with mine among them.
        Equipo sustituido = GlobalMethods.equipoDB.datosEquipoIDequipo(61 == mio.id_equipo ? 62 : 61);
        mio.copa = 1;
        sustituido.copa = 0;
        GlobalMethods.equipoDB.guardaDatosEquipo(mio);
        GlobalMethods.equipoDB.guardaDatosEquipo(sustituido);

        for (int jornada = 1; jornada <= 5; jornada++) Juego.juegaYSigue();

        List<Copa> cruces = GlobalMethods.copaDB.lista_enfrentamientos(1);
        // After round 5 the cup draw holds 32 ties between 64 distinct clubs, and the hub title
        // becomes the cup round.
        assertEquals(32, cruces.size());
        Set<Integer> equipos = new HashSet<Integer>();
        for (Copa c : cruces) {
            equipos.add(c.id_eq_casa);
            equipos.add(c.id_eq_fuera);
        }
        assertEquals(64, equipos.size());
        assertTrue(equipos.contains(mio.id_eq_global));
        assertEquals("Cup: Round 1", ActivityJornada.mTitulo.getText().toString());

        Juego.juegaYSigue();
        Copa mi_cruce = GlobalMethods.copaDB.enfrentamiento_copa_equipo_fase(mio.id_eq_global, 1);
        boolean gano = (mi_cruce.id_eq_casa == mio.id_eq_global) == (mi_cruce.resul1 > mi_cruce.resul2);
        // The cup flag stays 1 only for a winner. The hub then leaves cup mode and returns to
        // matchday 6.
        assertEquals(gano ? 1 : 0, GlobalMethods.equipoDB.datosEquipo(mio.id_eq_global).copa);
        assertEquals(0, ActivityJornada.jugando_copa);
        assertEquals("Matchday 6", ActivityJornada.mTitulo.getText().toString());
    }

    @Test
    public void theRolloverEndsTrainingAndARetirementThatLeavesMyClubWithoutPlayersFailsTheObjective() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        ActivityJornada.b_entrenamiento.performClick();
        ActivityEntrenamiento entrenamiento = Juego.siguiente(ActivityEntrenamiento.class);
        Juego.fila(entrenamiento.getListView(), 0).findViewById(R.id.button_on_off).performClick();
        assertTrue(ActivityJornada.coste_entrenamiento > 0);
        // One rule checked: my club first in the table, with 14 players, one of them 37
        int id = ActivityJornada.id_miequipo;
        Equipo mio = GlobalMethods.equipoDB.datosEquipo(id);
        // With 90 points my club finishes first, as the history check expects.
        mio.puntos = 90;
        GlobalMethods.equipoDB.guardaDatosEquipo(mio);
        List<Jugador> plantilla = GlobalMethods.jugadorDB.plantilla_ordenada(id);
        // Players after the first 14 are deleted, so my squad is exactly 14 and includes the
        // 37-year-old.
        for (Jugador j : plantilla.subList(14, plantilla.size())) GlobalMethods.jugadorDB.elimina_jugador(j.id_jugador);
        Jugador veterano = plantilla.get(13);
        veterano.edad = 37;
        GlobalMethods.jugadorDB.guardaDatosJugador(veterano);
        int nivel = GlobalMethods.managerDB.datosManager(1).nivel;

        // The champion screen is built straight away with the extras for season 1 ending, without
        // playing the rounds.
        ActivityPantallaCampeon campeon = Robolectric.buildActivity(ActivityPantallaCampeon.class, new Intent()
                .putExtra("id_miequipo", id).putExtra("temporada", 1).putExtra("indice_temporada_acabada", 1)
                .putExtra("id_eq_temporada_anterior", id)).setup().get();
        Juego.esperaHasta(() -> true);
        campeon.findViewById(R.id.boton_ok).performClick();
        Juego.esperaHasta(campeon::isFinishing);

        assertEquals(1, GlobalMethods.historialDB.datosHistorial_temporada(1).posicion);
        // First place, but the objective is recorded as failed, the manager's level drops by one,
        // and the training cost is reset to 0.
        assertEquals(0, GlobalMethods.historialDB.datosHistorial_temporada(1).objetivo_cumplido);
        assertEquals(nivel - 1, GlobalMethods.managerDB.datosManager(1).nivel);
        assertEquals(0, ActivityJornada.coste_entrenamiento, 0);
    }

    @Test
    public void aWholeSeasonEndsInPromotionsRelegationsAndMyNewClub() {
        Juego.nuevaPartida(Juego.menu(), "liga", 0);
        for (int jornada = 1; jornada <= 35; jornada++) Juego.juegaYSigue();
        ActivityJornada.b_caja.performClick();
        ActivityCaja caja = Juego.siguiente(ActivityCaja.class);
        // A loan of 100 is requested after round 35, so 7 weeks are left on it after round 38.
        ClubTest.pide(caja, 100);
        caja.findViewById(R.id.boton_ok).performClick();
        for (int jornada = 36; jornada <= 38; jornada++) Juego.juegaYSigue();
        assertEquals(7, ActivityJornada.semanas_credito);

        ActivityClasificacion tabla = Juego.siguiente(ActivityClasificacion.class);
        List<List<Integer>> finales = new ArrayList<List<Integer>>();
        // The final order by points of every division is stored before the rollover changes
        // divisions.
        for (int d = 1; d <= 5; d++) {
            List<Integer> orden = new ArrayList<Integer>();
            for (Equipo e : GlobalMethods.equipoDB.lista_equipos_por_puntos(d)) orden.add(e.id_eq_global);
            finales.add(orden);
        }
        tabla.findViewById(R.id.boton_ok).performClick();
        ActivityPantallaCampeon campeon = Juego.siguiente(ActivityPantallaCampeon.class);
        Juego.esperaHasta(() -> true);
        campeon.findViewById(R.id.boton_ok).performClick();
        ActivityOfertasEquipo ofertas = Juego.siguiente(ActivityOfertasEquipo.class);
        Juego.esperaHasta(() -> ofertas.getListAdapter() != null);
        // The first offer is skipped if it is my current club, so that the chosen club is a new
        // one.
        int fila = ((Equipo) ofertas.getListAdapter().getItem(0)).id_eq_global == ActivityJornada.id_miequipo ? 1 : 0;
        int elegido = ((Equipo) ofertas.getListAdapter().getItem(fila)).id_eq_global;
        Juego.pulsaFila(ofertas.getListView(), fila);
        ofertas.findViewById(R.id.button_comenzar).performClick();
        Juego.esperaHasta(ofertas::isFinishing);

        assertEquals("Season 2", ActivityJornada.mTemporada.getText().toString());
        assertEquals("Matchday 1", ActivityJornada.mTitulo.getText().toString());
        assertEquals(elegido, ActivityJornada.id_miequipo);
        assertEquals(elegido, GlobalMethods.managerDB.datosManager(1).id_equipo_global);
        // Manager row 1 shows no loan weeks after moving to the new club.
        assertEquals("the old club's loan stays with it", 0, GlobalMethods.managerDB.datosManager(1).semanas_credito);
        for (int d = 1; d <= 5; d++) {
            List<Integer> orden = finales.get(d - 1);
            // In each division, the top three move up one division (except in division 1) and the
            // bottom three, indices 19 to 17, move down one (except in division 5).
            for (int i = 0; i < 3; i++) {
                if (d > 1) assertEquals(d - 1, GlobalMethods.equipoDB.datosEquipo(orden.get(i)).division);
                if (d < 5) assertEquals(d + 1, GlobalMethods.equipoDB.datosEquipo(orden.get(19 - i)).division);
            }
        }
    }
}
