/*
 * Opens the main menu, checks that the screen size was stored, and presses each of the four menu
 * buttons in turn. Each button must be disabled as soon as it is pressed. The next intent must
 * name that button's screen, and the button must be enabled again once that screen is set up.
 */
package com.seltatra.iclubmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        ActivityiClubManager menu = Robolectric.buildActivity(ActivityiClubManager.class).setup().get();
        // The menu's onCreate stores the screen size, which other screens use for sizing.
        assertTrue(ActivityiClubManager.altura_layout > 0 && ActivityiClubManager.ancho_layout > 0);

        opens(menu, ActivityiClubManager.nuevapartida, ActivityCreaNuevaPartida.class);
        opens(menu, ActivityiClubManager.cargarpartida, ActivityCargaPartida.class);
        opens(menu, ActivityiClubManager.editor, ActivityCargaDbEditor.class);
        opens(menu, ActivityiClubManager.instrucciones, ActivityInstrucciones.class);
    }

    private static void opens(Activity menu, Button button, Class<? extends Activity> screen) {
        assertTrue(button.performClick());
        assertFalse("pressed, it waits for its screen", button.isEnabled());
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Setting up the opened screen is what enables the button again, so it must come before
        // the last check.
        Robolectric.buildActivity(screen, next).setup();
        assertTrue("the screen enables its menu button again", button.isEnabled());
    }
}
