/*
 * Pairs a loaded emoji typeface with its metadata bytes; EmojiTracker.onLoaded stores one as the
 * shared result.
 */
package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    final Typeface typeface;
    final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
