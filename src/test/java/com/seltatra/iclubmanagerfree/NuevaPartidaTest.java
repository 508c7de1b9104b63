/*
 * Robolectric tests of the main menu's game lifecycle: creating a game, refusing bad new-game
 * input, saving, loading, deleting and leaving the hub. The tests share two helpers. sale presses
 * the hub's exit, confirms, and checks that the menu buttons work again. rechaza fills the
 * new-game form and checks that it is refused with the expected toast. The database folder at
 * DbHelperiClub.DB_PATH is inspected directly, to prove that no file is created by refused input
 * and that a deleted save file is gone.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** New game, its checks, save, load, delete and exit. */
@RunWith(RobolectricTestRunner.class)
public class NuevaPartidaTest {

    @Test
    public void newGameReachesTheHubAtRoundOne() {
        ActivityJornada hub = Juego.nuevaPartida(Juego.menu(), "liga", 0);

        Equipo mio = GlobalMethods.equipoDB.datosEquipo(ActivityJornada.id_miequipo);
        // A fresh game opens on season 1, matchday 1, and one side of the first fixture is my
        // club.
        assertEquals("Season 1", ((TextView) hub.findViewById(R.id.temporada)).getText().toString());
        assertEquals("Matchday 1", ((TextView) hub.findViewById(R.id.titulo_jornada)).getText().toString());
        String partido = ActivityJornada.partido_casa.getText() + " " + ActivityJornada.partido_fuera.getText();
        assertTrue(partido, partido.contains(mio.nombre));
        // Manager row 1 holds the name that the new-game helper is expected to enter.
        assertEquals("Alex", GlobalMethods.managerDB.datosManager(1).nombre);
    }

    @Test
    public void newGameRefusesBadDetailsAndTakenNames() {
        ActivityiClubManager menu = Juego.menu();
        // Creating "liga" first and leaving makes that name taken, which the last refusal relies
        // on.
        sale(Juego.nuevaPartida(menu, "liga", 0), menu);

        ActivityiClubManager.nuevapartida.performClick();
        ActivityCreaNuevaPartida crea = Juego.siguiente(ActivityCreaNuevaPartida.class);
        // Folder listing taken before the attempts. The count must not grow, so no refused attempt
        // may create a database file.
        List<String> antes = Arrays.asList(new File(DbHelperiClub.DB_PATH).list());
        rechaza(crea, "", "copa", R.string.Debes_introducir_los_datos_para_continuar);
        rechaza(crea, "Alex", "", R.string.Debes_introducir_los_datos_para_continuar);
        rechaza(crea, "Alex", "co.pa", R.string.No_introduzcas_los_caracteres_nombre_partida);
        rechaza(crea, "Alex", "co_pa", R.string.No_introduzcas_los_caracteres_nombre_partida);
        rechaza(crea, "Alex", "co pa", R.string.Por_favor_no_introduzcas_espacios);
        rechaza(crea, "Al ex", "copa", R.string.Por_favor_no_introduzcas_espacios);
        // Duplicate game name: "liga" already exists from the game above.
        rechaza(crea, "Alex", "liga", R.string.Ya_existe_una_partida_con_ese_nombre);
        assertEquals(antes.size(), new File(DbHelperiClub.DB_PATH).list().length);
    }

    @Test
    public void savedGameLoadsAtItsRoundAndCanBeDeleted() {
        ActivityiClubManager menu = Juego.menu();
        ActivityJornada hub = Juego.nuevaPartida(menu, "liga", 0);
        ActivityJornada.b_jugar.performClick();
        // One round is played, so the saved game should reload at matchday 2.
        Juego.siguiente(ActivityJugar.class).findViewById(R.id.boton_seguir).performClick();
        hub.findViewById(R.id.button_guardar).performClick();
        // The save status text starts with "Saved (" and is followed by further detail.
        assertTrue(((TextView) hub.findViewById(R.id.guardar_estado)).getText().toString().startsWith("Saved ("));
        sale(hub, menu);

        ActivityiClubManager.cargarpartida.performClick();
        ActivityCargaPartida carga = Juego.siguiente(ActivityCargaPartida.class);
        // The only saved game is listed first under its name.
        assertEquals("liga", ((ItemCargaPartida) carga.getListAdapter().getItem(0)).getTitle());
        Juego.pulsaFila(carga.getListView(), 0);
        carga.findViewById(R.id.boton_cargar_partida_guardada).performClick();
        ActivityJornada cargada = Juego.siguiente(ActivityJornada.class);
        assertEquals("Matchday 2", ((TextView) cargada.findViewById(R.id.titulo_jornada)).getText().toString());
        sale(cargada, menu);

        ActivityiClubManager.cargarpartida.performClick();
        carga = Juego.siguiente(ActivityCargaPartida.class);
        Juego.pulsaFila(carga.getListView(), 0);
        // Deleting from the context menu empties the list and removes the file liga_guardada.db
        // from the database folder.
        shadowOf(carga).clickMenuItem(R.id.borrar_partida);
        assertEquals(0, carga.getListAdapter().getCount());
        assertFalse(new File(DbHelperiClub.DB_PATH + "liga_guardada.db").exists());
    }

    /** The hub's exit button, confirmed, goes back to the main menu with its buttons enabled. */
    static void sale(ActivityJornada hub, ActivityiClubManager menu) {
        ActivityJornada.b_salir.performClick();
        // The exit asks for confirmation. Its positive button is pressed.
        AlertDialog confirma = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so the call only waits before the finishing state is
        // checked.
        Juego.esperaHasta(() -> true);
        assertTrue(hub.isFinishing());
        assertTrue(ActivityiClubManager.nuevapartida.isEnabled() && ActivityiClubManager.cargarpartida.isEnabled()
                && ActivityiClubManager.editor.isEnabled() && ActivityiClubManager.instrucciones.isEnabled());
    }

    /**
     * Enters both names and presses continue. It then asserts the expected toast, that the button
     * is still enabled for another try, and that no activity was started.
     */
    private static void rechaza(ActivityCreaNuevaPartida crea, String nombre, String partida, int mensaje) {
        ((EditText) crea.findViewById(R.id.entrada_tu_nombre)).setText(nombre);
        ((EditText) crea.findViewById(R.id.entrada_nombre_partida)).setText(partida);
        crea.findViewById(R.id.boton_seguir1).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(mensaje), ShadowToast.getTextOfLatestToast());
        assertTrue(crea.findViewById(R.id.boton_seguir1).isEnabled());
        assertNull(shadowOf(crea).getNextStartedActivity());
    }
}
