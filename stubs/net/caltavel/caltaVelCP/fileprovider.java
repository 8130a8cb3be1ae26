// Stand-in for the B4X library class FileProvider (not the library's code): only the members the
// app calls. Files written to the shared folder (under the app's files) are offered to other apps
// as content:// URIs, served by the small ContentProvider below (declared in AndroidManifest.xml).
package net.caltavel.caltaVelCP;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fileprovider extends B4AClass.ImplB4AClass {
    static final String AUTHORITY = "net.caltavel.caltaVelCP.provider";
    static final String SHARED = "shared";
    public String _sharedfolder = "";

    public String _initialize(BA _ba) {
        ba = new BA(_ba, this, null, "net.caltavel.caltaVelCP.fileprovider");
        java.io.File folder = new java.io.File(BA.applicationContext.getFilesDir(), SHARED);
        folder.mkdirs();
        _sharedfolder = folder.getPath();
        return "";
    }

    /** The content URI of a file of the shared folder, given by its name or its full path. */
    public Object _getfileuri(String _filename) {
        String name = _filename.startsWith(_sharedfolder + "/") ? _filename.substring(_sharedfolder.length() + 1) : _filename;
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(SHARED).appendEncodedPath(name).build();
    }

    /** Serves the files of the shared folder, for reading or (camera output) writing. */
    public static class Provider extends ContentProvider {
        private java.io.File fileOf(Uri uri) {
            java.io.File shared = new java.io.File(getContext().getFilesDir(), SHARED);
            java.io.File f = new java.io.File(getContext().getFilesDir(), uri.getPath());
            if (!f.getAbsolutePath().startsWith(shared.getAbsolutePath() + "/")) throw new SecurityException(uri.toString());
            return f;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return type == null ? "application/octet-stream" : type;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            java.io.File f = fileOf(uri);
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {f.getName(), f.length()});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
