/*
 * Receives the outcome of a font load, through onLoaded or onFailed, and carries static helpers
 * for tracing and for mapping a provider's file into memory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Trace;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class LoaderCallback {
    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable throwable);

    static void beginTraceSection(String name) {
        Trace.beginSection(name);
    }

    /** Maps the file read-only, or returns null where it can't be opened. */
    static MappedByteBuffer openFile(Context context, Uri uri) {
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            // The mapping stays valid after the try block closes the channel and descriptor; a
            // FileNotFoundException, being an IOException, also gives null.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
