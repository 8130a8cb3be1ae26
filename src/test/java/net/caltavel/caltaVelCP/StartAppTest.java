/*
 * Starts the main Activity, checks that its title names the main page, and draws the window's
 * decor view into a bitmap saved as target/start.png. NATIVE graphics mode makes Robolectric draw
 * real pixels, so the file shows the rendered screen.
 */
package net.caltavel.caltaVelCP;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app: the main Activity opens the main page. Prints its title and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void mainActivityOpensTheMainPage() throws Exception {
        main m = Robolectric.buildActivity(main.class).setup().get();
        System.out.println("Page shown: " + m.getTitle());
        assertEquals("MainPage", m.getTitle().toString());
        View root = m.getWindow().getDecorView();
        // The bitmap takes the size the decor view got during setup's layout. A zero width or
        // height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
