package com.seltatra.iclubmanagerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Drives the game's own screens as a user would, for the tests. */
final class Juego {

    private Juego() {
    }

    static ActivityiClubManager menu() {
        return Robolectric.buildActivity(ActivityiClubManager.class).setup().get();
    }

    /** Runs the main looper until the condition holds, while background tasks work. */
    static void esperaHasta(BooleanSupplier condicion) {
        // Gives up after 60 seconds.
        long limite = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling runs work posted to the main thread, and the 5 ms sleep lets background
            // threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) return;
            if (System.currentTimeMillis() > limite) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the game starts and opens it. */
    static <T extends Activity> T siguiente(Class<T> pantalla) {
        // Peeks first, so waiting does not use up the intent. getNextStartedActivity then takes
        // it.
        esperaHasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails, naming the class, if the game opened a different screen.
        if (!intent.getComponent().getClassName().equals(pantalla.getName()))
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        // Built from the game's own intent, so its extras arrive.
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    /** Main menu -> new game (my name, game name, source row) -> first offered club -> hub. */
    static ActivityJornada nuevaPartida(ActivityiClubManager menu, String partida, int origen) {
        ActivityiClubManager.nuevapartida.performClick();
        ActivityCreaNuevaPartida crea = siguiente(ActivityCreaNuevaPartida.class);
        ((EditText) crea.findViewById(R.id.entrada_tu_nombre)).setText("Alex");
        ((EditText) crea.findViewById(R.id.entrada_nombre_partida)).setText(partida);
        pulsaFila(crea.getListView(), origen);
        crea.findViewById(R.id.boton_seguir1).performClick();

        ActivityNuevaPartida nueva = siguiente(ActivityNuevaPartida.class);
        esperaHasta(() -> nueva.getListAdapter() != null);
        // Row 0 is the first club offered.
        pulsaFila(nueva.getListView(), 0);
        nueva.findViewById(R.id.button_comenzar).performClick();
        return siguiente(ActivityJornada.class);
    }

    /** The hub's play button (confirming the warning on injured or suspended starters): the round's result screen. */
    static ActivityJugar juegaJornada() {
        // Reset so an earlier dialog is not taken for the warning.
        ShadowAlertDialog.reset();
        ActivityJornada.b_jugar.performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog means no injured or suspended starters.
        if (aviso != null) aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return siguiente(ActivityJugar.class);
    }

    /** Plays a round and presses the result screen's continue button (which may run the cup draw). */
    static ActivityJugar juegaYSigue() {
        ActivityJugar jugar = juegaJornada();
        jugar.findViewById(R.id.boton_seguir).performClick();
        esperaHasta(jugar::isFinishing);
        return jugar;
    }

    /** The row view of a list on screen (the list laid out tall enough to hold every row). */
    static View fila(ListView lista, int posicion) {
        // 20000 px tall, so every row is laid out as a child. The width is just a fixed size.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 20000);
        // Children are indexed from the first visible row.
        return lista.getChildAt(posicion - lista.getFirstVisiblePosition());
    }

    /** Presses the positive button of the dialog on screen. */
    static void acepta() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click handler may post work, and idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pulsaFila(ListView lista, int fila) {
        // Passes a freshly built row view, so the list does not need to be laid out.
        lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, fila);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
