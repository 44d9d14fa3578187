/*
 * Asks a downloadable-fonts provider for the request's fonts and reduces the answer to the first
 * font's result code and URI; callback stays set until finish() clears it under lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

/** Fetches a font from a downloadable-fonts provider for its callback, once. */
public final class FontLoader {
    final Context context;
    final Object lock = new Object();
    LoaderCallback callback;
    private final FontRequest request;

    public FontLoader(Context context, FontRequest request, LoaderCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    FontQueryResult fetchFontInfo() throws PackageManager.NameNotFoundException {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
        int status = result.getStatusCode();
        // A non-OK status and an empty font list both throw, with the status in the message;
        // status 0 with no fonts gives "fetchFonts failed (0)".
        if (status != FontsContract.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
            throw new RuntimeException("fetchFonts failed (" + status + ")");
        }
        FontsContract.FontInfo font = result.getFonts()[0];
        return new FontQueryResult(font.getResultCode(), font.getUri());
    }

    void finish() {
        synchronized (lock) {
            callback = null;
        }
    }
}
