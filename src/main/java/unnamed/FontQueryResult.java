/*
 * The first font of a provider answer: its FontsContract result code and the URI to open it from.
 */
package unnamed;

import android.net.Uri;

public final class FontQueryResult {
    final int resultCode;
    final Uri uri;

    public FontQueryResult(int resultCode, Uri uri) {
        this.resultCode = resultCode;
        this.uri = uri;
    }
}
