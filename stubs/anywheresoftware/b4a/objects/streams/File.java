// Stand-in for the B4A runtime: files in the app's real folders, assets through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String ASSETS = "AssetsDir", CONTENT = "ContentDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }

    public static String getDirAssets() { return ASSETS; }

    public static String getDirDefaultExternal() { return BA.applicationContext.getExternalFilesDir(null).getPath(); }

    @SuppressWarnings("deprecation")
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().getPath(); }

    public static String Combine(String dir, String name) { return new java.io.File(dir, name).getPath(); }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(name)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) { return new java.io.File(dir, name).isDirectory(); }

    public static boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }

    public static void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }

    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        if (names == null) throw new IOException("Not a folder: " + dir);
        List l = new List();
        l.Initialize();
        for (String n : names) l.Add(n);
        return l;
    }

    /** "ContentDir" names a content Uri (as a ContentChooser returns it). */
    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStream in = ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name)
                : CONTENT.equals(dir) ? BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name))
                : new FileInputStream(new java.io.File(dir, name));
        return (InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in);
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        return (OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(),
                new FileOutputStream(new java.io.File(dir, name), append));
    }

    /** Copies everything from in to out and closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in; OutputStream o = out) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) o.write(buf, 0, n);
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        Copy2(OpenInput(dirSource, fileSource).getObject(), OpenOutput(dirTarget, fileTarget, false).getObject());
    }

    /** Copies, then raises "complete" (success) on ba's target from the returned sender, on the main Looper. */
    public static Object Copy2Async(BA ba, InputStream in, OutputStream out) {
        Object sender = new Object();
        boolean success;
        try {
            // The copy runs on the calling thread and ends before this method returns; only the
            // complete event is posted, whereas B4A's Copy2Async does the copying in the
            // background.
            Copy2(in, out);
            success = true;
        } catch (IOException e) {
            ba.setLastException(e);
            success = false;
        }
        Object[] result = {success};
        BA.post(() -> {
            try {
                BA.raise(ba.eventsTarget, sender, "complete", result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 0);
        return sender;
    }

    public static String ReadString(String dir, String name) throws IOException {
        try (InputStream in = OpenInput(dir, name).getObject()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
