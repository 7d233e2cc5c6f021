/*
 * Launches MainActivity against the stub servers, waits for the home headline, draws the whole
 * window at 1080 by 1920 into a PNG at target/start.png, and prints the screen, its first
 * fragment, the headline and the file path.
 */
package com.obberex.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (not part of the test suite): brings up the server stand-ins, launches the
 * launcher with a stored sign-in, saves target/start.png and says what opened.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = start(MainActivity.class);
        TextView headline = activity.findViewById(R.id.top_weather);
        await("the home headline", () -> headline.getText().length() > 0);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at the bitmap's exact size makes the drawing fill the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target when it doesn't exist yet, so the file can be written.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first fragment in the manager is reported as the tab.
        System.out.println("Opened " + activity.getClass().getSimpleName() + " on the tab "
                + activity.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName()
                + ", headline: " + headline.getText() + "; screenshot: " + png.getAbsolutePath());
    }
}
