/*
 * Holds the URL plus an optional width, height and fill colour for one SVG download; a null field
 * makes DownloadSVGImageTask keep the SVG's own size or colours.
 */
package br.com.belnovo.taxi.taximachine.taxista.tasks.DownloadImageTask;

public class DownloadSVGImageTaskParams {
    Integer color;
    Integer height;
    String url;
    Integer width;

    DownloadSVGImageTaskParams(String url) {
        this(url, null, null, null);
    }

    public DownloadSVGImageTaskParams(String url, Integer width, Integer height) {
        this(url, width, height, null);
    }

    /**
     * Note the argument order is width before height, while the fields are assigned height first.
     */
    public DownloadSVGImageTaskParams(String url, Integer width, Integer height, Integer fillColor) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.color = fillColor;
    }
}
