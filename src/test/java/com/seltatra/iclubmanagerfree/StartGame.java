/*
 * Starts the app's launcher activity under Robolectric in the way a device launcher would, by
 * resolving the MAIN/LAUNCHER intent for this package. It then prints the text of every button on
 * screen, draws the whole window into a bitmap and writes it to target/main_menu.png. NATIVE
 * graphics mode is used so that drawing produces real pixels.
 */
package com.seltatra.iclubmanagerfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** Starts the game as the launcher does (README: start command), prints the main menu and saves its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity that answers the launcher intent is taken. If the package declares
        // none, get(0) throws.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(main, launcher).setup().get();

        View root = menu.getWindow().getDecorView();
        printButtons(root);
        // The bitmap is sized to the decor view as laid out by setup().
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The stream is closed by try-with-resources. The target folder must already exist for the
        // file to open.
        try (OutputStream out = new FileOutputStream("target/main_menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/main_menu.png");
    }

    /**
     * Depth-first walk of the view tree, printing each Button's text in brackets. Children of a
     * Button are not visited.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
