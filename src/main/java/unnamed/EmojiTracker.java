/*
 * Shares one font load across the process through static fields: each constructor replaces the
 * loader with one reporting to the new tracker, whose callbacks fill metadata or error.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;

/** The process's emoji state: the loaded metadata, or the error that ended the load. */
public final class EmojiTracker extends LoaderCallback {
    static FontLoader loader;
    static EmojiMetadata metadata;
    static Throwable error;

    public EmojiTracker(Context context, FontRequest request) {
        loader = new FontLoader(context, request, this);
    }

    @Override
    public void onLoaded(EmojiMetadata metadata) {
        EmojiTracker.metadata = metadata;
    }

    @Override
    public void onFailed(Throwable throwable) {
        error = throwable;
    }

    static void refresh() {
        // Once metadata is set this does nothing, so tests reset it to null before loading again.
        if (metadata == null) {
            new TaskRunnable(3, loader).run();
        }
    }
}
