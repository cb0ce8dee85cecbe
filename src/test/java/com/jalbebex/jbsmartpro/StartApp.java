/*
 * Brings up the app's main screen under Robolectric with native drawing, reads it back as text and
 * draws it to an image. The order matters: bond must run before the activity is built, the main
 * looper is drained before anything is read, and the decor view is measured and laid out before it
 * is drawn. print walks the view tree once, and the same tree is then rendered into a bitmap.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): launches MainActivity with the stand-in
 * speaker bonded to an adapter that is on, prints the main screen's texts and writes its picture
 * to target/main-screen.png. Not a test: surefire's default run leaves it out by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs first so the activity is created against freshly reset speaker state and
        // MainActivity statics, and a bonded device on an enabled adapter.
        TestSpeaker.bond();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs what start-up posted to the main looper, so texts set by those callbacks exist
        // before printing.
        TestSpeaker.idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // EXACTLY specs force the decor view to 1080×1920 whatever the emulated display is; the
        // bitmap has the same size, so nothing is cropped or left blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if the target folder does not
        // exist, since nothing here creates it.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first, children in index order; an invisible or gone view is skipped together with its
     * whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons count too, being TextViews; NO_ID is excluded because getResourceEntryName
        // throws for an id with no resource entry.
        if (view instanceof TextView && view.getId() != View.NO_ID && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
