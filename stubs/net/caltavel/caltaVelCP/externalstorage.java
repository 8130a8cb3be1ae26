// Stand-in for the B4X library class ExternalStorage (not the library's code): only the members
// the app calls. The user picks a folder through ACTION_OPEN_DOCUMENT_TREE; the chosen tree (or a
// file:// folder) is mapped to a real folder of the device's storage, which is then listed, read
// and written with java.io.
package net.caltavel.caltaVelCP;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class externalstorage extends B4AClass.ImplB4AClass {
    /** A file or folder of the picked tree. */
    public static class _externalfile {
        public String Name = "";
        public boolean IsFolder;
        public java.io.File Native;
    }

    /** The folder the user picked, set before ExternalFolderAvailable is raised. */
    public _externalfile _selectedfolder = null;
    private Object callback;
    private String eventName;

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        ba = new BA(_ba, this, null, "net.caltavel.caltaVelCP.externalstorage");
        callback = _callback;
        eventName = _eventname;
        return "";
    }

    /** Asks the user for a folder; its result raises ExternalFolderAvailable (nothing on cancel). */
    public String _selectdir(boolean _usepreviouslyselectedifavailable) {
        if (_usepreviouslyselectedifavailable && _selectedfolder != null) {
            new Handler(Looper.getMainLooper()).post(this::raiseFolderAvailable);
            return "";
        }
        ResultFragment fragment = new ResultFragment();
        fragment.storage = this;
        BA.activity.getFragmentManager().beginTransaction().add(fragment, "externalstorage").commitNow();
        fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
        return "";
    }

    /** Receives the picker's answer for the Activity. */
    public static class ResultFragment extends android.app.Fragment {
        externalstorage storage;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
            storage._selectedfolder = toExternalFile(folderOf(data.getData()));
            storage.raiseFolderAvailable();
        }
    }

    private void raiseFolderAvailable() {
        try {
            Common.CallSubNew(ba, callback, eventName + "_ExternalFolderAvailable");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // A file:// URI names its folder; a tree URI "primary:Some/Dir" lies on the primary storage,
    // any other volume under /storage/<volume>.
    static java.io.File folderOf(Uri uri) {
        if ("file".equals(uri.getScheme())) return new java.io.File(uri.getPath());
        String id = DocumentsContract.getTreeDocumentId(uri);
        int colon = id.indexOf(':');
        String volume = id.substring(0, colon);
        java.io.File root = volume.equals("primary") ? Environment.getExternalStorageDirectory()
                : new java.io.File("/storage", volume);
        return new java.io.File(root, id.substring(colon + 1));
    }

    static _externalfile toExternalFile(java.io.File f) {
        _externalfile ef = new _externalfile();
        ef.Name = f.getName();
        ef.IsFolder = f.isDirectory();
        ef.Native = f;
        return ef;
    }

    public List listFiles(_externalfile _folder) {
        List files = new List();
        files.Initialize();
        java.io.File[] children = _folder.Native.listFiles();
        if (children != null) {
            for (java.io.File f : children) files.Add(toExternalFile(f));
        }
        return files;
    }

    /** The sub folder of that name, made if it isn't there yet. */
    public _externalfile findOrCreateFolder(_externalfile _parent, String _name) {
        java.io.File f = new java.io.File(_parent.Native, _name);
        f.mkdirs();
        return toExternalFile(f);
    }

    public _externalfile createNewFile(_externalfile _folder, String _name) throws java.io.IOException {
        java.io.File f = new java.io.File(_folder.Native, _name);
        f.delete();
        f.createNewFile();
        return toExternalFile(f);
    }

    public File.OutputStreamWrapper openOutputStream(_externalfile _file) throws java.io.IOException {
        return (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                new java.io.FileOutputStream(_file.Native));
    }

    public File.InputStreamWrapper openInputStream(_externalfile _file) throws java.io.IOException {
        return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(),
                new java.io.FileInputStream(_file.Native));
    }
}
