/*
 * Downloads an SVG from a URL on a background thread, then on the UI thread optionally resizes and
 * recolours it and shows it in the ImageView given to the constructor. doInBackground stores the
 * params array so onPostExecute can read the first entry's width, height and colour. Only
 * params[0] is ever read. If the download or parsing throws, the exception is logged and null is
 * returned, so onPostExecute leaves the ImageView unchanged.
 */
package br.com.belnovo.taxi.taximachine.taxista.tasks.DownloadImageTask;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.net.URL;

public class DownloadSVGImageTask extends AsyncTask<DownloadSVGImageTaskParams, Void, SVG> {
    ImageView bmImage;
    Context ctx;
    DownloadSVGImageTaskParams[] params;

    public DownloadSVGImageTask(Context context, ImageView imageView) {
        this.ctx = context;
        this.bmImage = imageView;
    }

    @Override
    protected SVG doInBackground(DownloadSVGImageTaskParams... params) {
        // Kept because onPostExecute only receives the SVG and still needs the sizing and colour
        // options.
        this.params = params;
        String url = params[0].url;
        SVG svg = null;
        try {
            // Any exception from URL parsing, network access or SVG parsing lands in the catch
            // below, leaving svg null.
            svg = SVG.getFromInputStream(new URL(url).openStream());
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return svg;
    }

    @Override
    protected void onPostExecute(SVG svg) {
        if (svg != null) {
            // The document size is overridden only when both width and height are given; with
            // either missing the SVG keeps its own size.
            if (this.params[0].width != null && this.params[0].height != null) {
                svg.setDocumentWidth(this.params[0].width.intValue());
                svg.setDocumentHeight(this.params[0].height.intValue());
            }
            RenderOptions renderOptions = RenderOptions.create();
            // For example, opaque red 0xFFFF0000 masked to 0xFF0000 gives the rule svg { fill:
            // #FF0000; }.
            if (this.params[0].color != null) {
                // Only the RGB part of the colour is used for the fill
                renderOptions = renderOptions.css(String.format("svg { fill: #%06X; }", this.params[0].color & 0xffffff));
            }
            // Renders at the document size, which is the requested width and height whenever both
            // were set above.
            Picture picture = svg.renderToPicture((int) svg.getDocumentWidth(), (int) svg.getDocumentHeight(), renderOptions);
            this.bmImage.setImageDrawable(new PictureDrawable(picture));
        }
    }
}
