// Stand-in for the B4X library class B4XImageView (XUI Views), written for this project from its
// callers: an ImageView showing a bitmap under a resize mode.
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class b4ximageview extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public ImageView imageView;
    private Bitmap bitmap;
    private String mode = "FIT";

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4ximageview");
        return "";
    }

    /**
     * Here the designer properties in props are ignored, so the resize mode stays FIT until
     * _setresizemode is called, unlike the library's B4XImageView, which takes its ResizeMode and
     * other settings from the designer.
     */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b);
        imageView = new ImageView(b.getContext());
        imageView.addOnLayoutChangeListener((v, l, t, r, bo, ol, ot, or, ob) -> applyMode());
        ((ViewGroup) b).addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    /** FIT, FILL, FILL_NO_DISTORTIONS, FILL_WIDTH, FILL_HEIGHT or NONE. */
    public String _setresizemode(String resizeMode) {
        mode = resizeMode;
        applyMode();
        return "";
    }

    /** Loads the picture of the file fileName in the folder dir. */
    public void load(String dir, String fileName) throws IOException {
        try (InputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) throw new IOException("Not a picture: " + fileName);
            setBitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), b));
        }
    }

    public B4XViewWrapper.B4XBitmapWrapper getBitmap() {
        return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bitmap);
    }

    public void setBitmap(B4XViewWrapper.B4XBitmapWrapper b) {
        bitmap = b.getObject();
        imageView.setImageBitmap(bitmap);
        applyMode();
    }

    public void clear() {
        bitmap = null;
        imageView.setImageBitmap(null);
    }

    private void applyMode() {
        switch (mode) {
            case "FILL": imageView.setScaleType(ImageView.ScaleType.FIT_XY); return;
            case "FILL_NO_DISTORTIONS": imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); return;
            case "NONE": imageView.setScaleType(ImageView.ScaleType.CENTER); return;
            case "FILL_WIDTH": case "FILL_HEIGHT":
                if (bitmap == null || imageView.getWidth() == 0) return;
                float scale = mode.equals("FILL_WIDTH") ? imageView.getWidth() / (float) bitmap.getWidth()
                        : imageView.getHeight() / (float) bitmap.getHeight();
                Matrix m = new Matrix();
                m.setScale(scale, scale);
                m.postTranslate((imageView.getWidth() - bitmap.getWidth() * scale) / 2,
                        (imageView.getHeight() - bitmap.getHeight() * scale) / 2);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(m);
                return;
            default: imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
