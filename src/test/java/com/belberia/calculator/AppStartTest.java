/*
 * Starts the app the way the launcher would, on a fixed 360 by 640 dp screen at extra-high
 * density. It checks that the calculator display shows 0 and saves a PNG of the whole window.
 */
package com.belberia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: the provider as at process start, then the launcher's screen, and a
 * picture of it in target/app-start.png. Run alone by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsWithTheCalculatorShowing() throws Exception {
        // The content provider is created first, as the system does before any activity of the
        // process.
        Robolectric.buildContentProvider(AppContentProvider.class).create();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        TextView display = activity.findViewById(R.id.lblDisplay);
        assertTrue(display.isShown());
        assertEquals("0", display.getText().toString());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup() produced; a zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what lets this draw real pixels into the bitmap.
        root.draw(new Canvas(picture));
        // The target directory must already exist, since FileOutputStream does not create it; the
        // quality of 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(new File("target", "app-start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
