/*
 * Lays a view out at screen size, draws it onto a white bitmap and writes it as a PNG under
 * target/screens. Layout runs twice over a tree whose views were all marked for layout first. The
 * bitmap takes the view's measured size, so with fill unset a small view gives a small image.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves what a view shows as a PNG (Robolectric's native graphics draw it). */
public final class Screens {

    private Screens() {
    }

    /**
     * Marks the whole tree so that measure and layout run again for every view instead of reusing
     * an earlier result.
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static File save(View view, String name) throws IOException {
        return save(view, name, false);
    }

    /** With fill, the view takes the whole screen, as a full-screen activity does. */
    public static File save(View view, String name, boolean fill) throws IOException {
        // EXACTLY makes the view exactly the screen's size; AT_MOST lets it stay smaller, so the
        // image is only as large as the content.
        int mode = fill ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // twice: a view that sets its children's layout while laid out needs a second pass
        for (int pass = 0; pass < 2; pass++) {
            forceLayout(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A view measured to 0 would make createBitmap throw, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this, the parts the view does not paint would stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The path is relative to the working directory; a file of the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
