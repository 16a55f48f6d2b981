/*
 * Checks that the SVG download task renders a served image into the ImageView at the requested 48
 * by 48 size, and that it leaves the view without a drawable when the path is missing. Each call
 * starts a local HTTP server on a free port, runs the task and waits for it, stops the server,
 * then drains the main looper so any result posted there reaches the view.
 */
package br.com.belnovo.taxi.taximachine.taxista.tasks.DownloadImageTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadSVGImageTaskTest {
    // Serves a square SVG at /icone.svg and downloads the path
    private static Drawable baixar(String caminho) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /icone.svg is registered, so any other path gets the server's 404.
        servidor.createContext("/icone.svg", troca -> {
            byte[] svg = "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 9 9'><rect width='9' height='9'/></svg>".getBytes();
            troca.sendResponseHeaders(200, svg.length);
            troca.getResponseBody().write(svg);
            troca.close();
        });
        servidor.start();
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        DownloadSVGImageTask task = new DownloadSVGImageTask(imageView.getContext(), imageView);
        task.execute(new DownloadSVGImageTaskParams("http://127.0.0.1:" + servidor.getAddress().getPort() + caminho, 48, 48, 0x80336699));
        // Blocks for up to ten seconds on the background work; a timeout throws and fails the
        // test.
        task.get(10, TimeUnit.SECONDS);
        servidor.stop(0);
        // Runs the main-thread work the task queued, so its result is on the ImageView before the
        // drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        return imageView.getDrawable();
    }

    @Test
    public void baixaERenderiza() throws Exception {
        Drawable picture = baixar("/icone.svg");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // A drawable draws nothing until its bounds are set; 48 matches the size asked of the
        // task.
        picture.setBounds(0, 0, 48, 48);
        picture.draw(new Canvas(bitmap));
        assertEquals("48x48", picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
        // The centre pixel (24, 24) lies inside the 9 by 9 rect scaled to fill the bitmap, so it
        // must hold the drawn colour at full alpha.
        assertEquals(0xFF336699, bitmap.getPixel(24, 24));
    }

    @Test
    public void falhaNaoMostraNada() throws Exception {
        // A 404 must leave the ImageView with no drawable at all.
        assertNull(baixar("/nada.svg"));
    }
}
