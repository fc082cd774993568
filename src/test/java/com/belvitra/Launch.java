/*
 * Opens the sign-in screen with native graphics, prints every text in its view tree (an input's
 * hint instead of its text), and saves a PNG of the whole window to target/start.png.
 */
package com.belvitra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (README): the launcher activity, its texts printed and its screen drawn to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        // The decor view holds the whole window, so the print and the image cover the toolbar and
        // the layout alike.
        View root = login().getWindow().getDecorView();
        print(root);
        // The bitmap takes the size of the laid-out decor view, so the drawing matches the screen
        // as laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    /**
     * Walks the tree depth first in child order. EditText is tested before TextView because it is
     * a subclass; otherwise an input would print its typed text instead of its hint.
     */
    static void print(View v) {
        if (v instanceof EditText) System.out.println("[" + ((EditText) v).getHint() + "]");
        else if (v instanceof TextView) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
