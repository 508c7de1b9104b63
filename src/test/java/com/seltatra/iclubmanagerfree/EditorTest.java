/*
 * Drives the database editor from the main menu. It creates a database, edits a club and a player,
 * and checks that a new game started from that database carries the edits. It then deletes the
 * database. A second test counts the instruction sections.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;

/** The database editor and the instructions, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void anEditedDatabaseStartsANewGameWithItsEditsAndCanBeDeleted() {
        ActivityiClubManager menu = Juego.menu();
        ActivityiClubManager.editor.performClick();
        ActivityCargaDbEditor carga = Juego.siguiente(ActivityCargaDbEditor.class);
        carga.findViewById(R.id.boton_crea_nueva).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.entrada_texto)).setText("mibase");
        Juego.acepta();
        ActivityEditor editor = Juego.siguiente(ActivityEditor.class);
        // The editor fills its player list in the background, and 25 rows means loading has
        // finished.
        Juego.esperaHasta(() -> editor.getListAdapter().getCount() == 25);

        editor.findViewById(R.id.button_editar_equipo).performClick();
        ActivityEditorEquipo club = Juego.siguiente(ActivityEditorEquipo.class);
        ((EditText) club.findViewById(R.id.dato_nombre_equipo)).setText("Nuevo");
        ((EditText) club.findViewById(R.id.dato_aforo)).setText("mil");
        // A capacity of "mil" is not a number, so saving shows the must-be-greater-than-zero
        // message and the screen stays open.
        club.findViewById(R.id.boton_ok).performClick();
        assertEquals(club.getString(R.string.El_aforo_del_estadio_y_el_presupuesto_deben_ser_mayores_que_cero),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(club.isFinishing());
        ((EditText) club.findViewById(R.id.dato_aforo)).setText("30000");
        ((EditText) club.findViewById(R.id.dato_presupuesto)).setText("750");
        ((Spinner) club.findViewById(R.id.button_unidad)).setSelection(1);
        Juego.esperaHasta(() -> true);
        // With 30000 seats and a budget of 750 in the thousands unit, the club saves and the
        // screen closes.
        club.findViewById(R.id.boton_ok).performClick();
        assertTrue(club.isFinishing());

        ((Spinner) editor.findViewById(R.id.button_division)).setSelection(4);
        // The wait ends when the reloaded list's first player costs less than 1.
        Juego.esperaHasta(() -> ((Jugador) editor.getListAdapter().getItem(0)).precio < 1);
        Spinner equipos = editor.findViewById(R.id.button_equipo);
        equipos.setSelection(3);
        // The team at spinner index 3; the next wait ends once the list shows that team's players.
        int elegido = ((Equipo) equipos.getItemAtPosition(3)).id_eq_global;
        Juego.esperaHasta(() -> ((Jugador) editor.getListAdapter().getItem(0)).id_equipo == elegido);
        Jugador barato = (Jugador) editor.getListAdapter().getItem(0);
        float precio = barato.precio;
        Juego.pulsaFila(editor.getListView(), 0);
        ActivityEditorJugador jugador = Juego.siguiente(ActivityEditorJugador.class);
        ((EditText) jugador.findViewById(R.id.dato_nombre)).setText("Pepe");
        jugador.findViewById(R.id.boton_ok).performClick();
        assertTrue(jugador.isFinishing());
        // Pausing and resuming the editor must keep both the chosen team and its players on
        // screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(editor);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(editor);
        Juego.esperaHasta(() -> true);
        assertEquals(3, equipos.getSelectedItemPosition());
        assertEquals(elegido, ((Jugador) editor.getListAdapter().getItem(0)).id_equipo);
        editor.onBackPressed();

        // Source row 1 is the edited database, so the game shows the renamed club, 750 × 1000 =
        // 750000 in money, and the renamed player at an unchanged price.
        ActivityJornada hub = Juego.nuevaPartida(menu, "liga", 1);
        Equipo editado = GlobalMethods.equipoDB.datosEquipoIDequipo(1);
        assertEquals("Nuevo", editado.nombre);
        assertEquals(750000, editado.dinero, 1);
        Jugador pepe = GlobalMethods.jugadorDB.carga_jugador(barato.id_jugador);
        assertEquals("Pepe", pepe.nombre);
        assertEquals(precio, pepe.precio, 0.0001f);
        NuevaPartidaTest.sale(hub, menu);

        ActivityiClubManager.editor.performClick();
        carga = Juego.siguiente(ActivityCargaDbEditor.class);
        // Deleting the database from its context menu empties the list and removes
        // mibase_editor.db from the database folder.
        assertEquals("mibase", ((ItemCargaPartida) carga.getListAdapter().getItem(0)).getTitle());
        Juego.pulsaFila(carga.getListView(), 0);
        shadowOf(carga).clickMenuItem(R.id.borrar_partida);
        assertEquals(0, carga.getListAdapter().getCount());
        assertFalse(new File(DbHelperiClub.DB_PATH + "mibase_editor.db").exists());
    }

    @Test
    public void instructionsListTheirFifteenSections() {
        Juego.menu();
        ActivityiClubManager.instrucciones.performClick();
        ActivityInstrucciones instrucciones = Juego.siguiente(ActivityInstrucciones.class);
        // One row for each of the 15 sections.
        assertEquals(15, instrucciones.getListAdapter().getCount());
    }
}
