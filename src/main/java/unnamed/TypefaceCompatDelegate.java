/*
 * Turns provider fonts into usable data: createFromFontInfo copies the first font into a temporary
 * cache file to build a Typeface, and readMetadata walks an OpenType table directory to slice one
 * data map out of the 'meta' table.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class TypefaceCompatDelegate {
    /** The first font in the given style, or null where it can't be built. */
    Typeface createFromFontInfo(Context context, FontQueryResult[] fonts, int style) {
        File file = null;
        try {
            file = File.createTempFile("font", null, context.getCacheDir());
            // An empty array fails here with an index exception, which the RuntimeException branch
            // turns into null.
            try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return Typeface.create(Typeface.createFromFile(file), style);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (file != null) {
                // Deletes the copy on both the success and the failure paths.
                file.delete();
            }
        }
    }

    /** The 'Emji' entry of the font's 'meta' table. */
    static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        // duplicate leaves the caller's position and limit untouched; OpenType numbers are
        // big-endian.
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // numTables is an unsigned 16-bit count at offset 4; each table record after the 12-byte
        // header is 16 bytes: tag, checksum, offset, length.
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == 0x6D657461) {
                int meta = buffer.getInt(record + 8);
                // The meta header holds the map count at offset 12 and 12-byte maps from offset
                // 16, each giving tag, offset from the meta start, and length; offsets outside the
                // buffer throw IndexOutOfBoundsException.
                int maps = buffer.getInt(meta + 12);
                for (int j = 0; j < maps; j++) {
                    int map = meta + 16 + 12 * j;
                    if (buffer.getInt(map) == 0x456D6A69) {
                        // Example: meta at 28 and a map with offset 28 and length 3 give position
                        // 56, limit 59, a 3-byte slice.
                        buffer.position(meta + buffer.getInt(map + 4));
                        buffer.limit(buffer.position() + buffer.getInt(map + 8));
                        return buffer.slice();
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
