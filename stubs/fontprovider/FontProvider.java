// Stand-in for the provider app that serves downloadable fonts (none can be had here): it serves
// the files in files/fonts by the query's name.
package fontprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FontProvider extends ContentProvider {
    private final List<String> names = new ArrayList<>();

    private File file(String name) {
        return new File(new File(getContext().getFilesDir(), "fonts"), name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[] {Columns._ID, Columns.RESULT_CODE});
        // FontsContract sends the font query as the only selection argument; projection, selection
        // and sort are ignored, and the row id is this name's index in names, which openFile
        // parses back.
        int code = file(args[0]).exists() ? 0 : Columns.RESULT_CODE_FONT_NOT_FOUND;
        cursor.addRow(new Object[] {names.size(), code});
        names.add(args[0]);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File font = file(names.get((int) ContentUris.parseId(uri)));
        return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
