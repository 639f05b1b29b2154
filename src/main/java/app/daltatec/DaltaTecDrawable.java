/*
 * Draws a 24dp bubble icon from a shared SVG template and fills it with a vertical two-color
 * gradient taken from a fixed six-color palette. The constructor picks the palette entry closest
 * to a given color through selectClosestColor. nextColor then steps through the palette and
 * animates the gradient and the two solid paints from the old pair to the new one over 200 ms.
 * draw rescales the gradient to the current bounds on every frame, and each invalidation is passed
 * on to the views registered with addView so they redraw while the animation runs.
 */
package app.daltatec;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.SvgHelper;
import org.telegram.ui.ActionBar.e4_2;

public class DaltaTecDrawable extends Drawable {

    /**
     * Palette as plain RGB with no alpha byte; colorIndex is an index into this array, and the
     * values also serve as the keys of colorPairs.
     */
    public static final int[] bubbleColors = {
            0x6FB9F0,//blue
            0xFFD67E,//yellow
            0xCB86DB,//violet
            0x8EEE98,//green
            0xFF93B2,//pink
            0xFB6F5F //red
    };

    // gradient colors (bottom, top) for each bubble color
    final static SparseArray<int[]> colorPairs = new SparseArray<>();
    static {
        // Every palette entry needs a pair here, because nextColor and selectClosestColor use the
        // looked-up array directly, and a missing key would give null there; the pairs are opaque
        // ARGB, unlike their keys.
        colorPairs.put(bubbleColors[0], new int[]{0xFF015EC1, 0xFF4BB7FF});
        colorPairs.put(bubbleColors[1], new int[]{0xFFEA5800, 0xFFFFDB5C});
        colorPairs.put(bubbleColors[2], new int[]{0xFFA438BB, 0xFFE57AFF});
        colorPairs.put(bubbleColors[3], new int[]{0xFF11B411, 0xFF97E334});
        colorPairs.put(bubbleColors[4], new int[]{0xFFE4215A, 0xFFFF7999});
        colorPairs.put(bubbleColors[5], new int[]{0xFFC61505, 0xFFFF714C});
    }

    /**
     * Views invalidated together with this drawable; entries are only ever added.
     */
    ArrayList<View> views = new ArrayList<>();
    /**
     * Loaded on the first construction and shared by all instances; each instance draws its own
     * clone.
     */
    private static SvgHelper.SvgDrawable templateDrawable;
    SvgHelper.SvgDrawable svgDrawable;
    private final Paint fillPaint;
    private final Paint strokePaint;
    LinearGradient gradient;
    /**
     * Current bottom/top gradient colors, possibly lightened; nextColor keeps the old value so it
     * can animate from it.
     */
    private int[] currentPair;
    /**
     * Reused by draw and by every new gradient, so a freshly built shader picks up the vertical
     * scale last set for the bounds.
     */
    Matrix gradientMatrix = new Matrix();

    public DaltaTecDrawable(int initialColor) {
        if (templateDrawable == null) {
            templateDrawable = SvgHelper.getDrawable(R.raw.topic_bubble, Color.WHITE);
        }

        svgDrawable = templateDrawable.clone();
        svgDrawable.copyCommandFromPosition(0);
        // Paint index 0 gets the gradient (set in selectClosestColor), index 1 the fill and index
        // 2 the 1dp stroke.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(AndroidUtilities.dp(1));
        strokePaint.setStyle(Paint.Style.STROKE);
        svgDrawable.setPaint(fillPaint, 1);
        svgDrawable.setPaint(strokePaint, 2);
        selectClosestColor(initialColor);
    }

    public void addView(View view) {
        views.add(view);
    }

    /**
     * Runs on each animator frame with value going from 0 to 1. The gradient ends, the fill (top
     * color lightened 10% toward white) and the stroke (bottom color darkened 10% toward black)
     * are all blended between previousPair and currentPair. A new shader and Paint are built each
     * frame and set at index 0.
     */
    private void animateGradient(int[] previousPair, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradient = new LinearGradient(0, 100, 0, 0, new int[]{ColorUtils.blendARGB(previousPair[0], currentPair[0], value), ColorUtils.blendARGB(previousPair[1], currentPair[1], value)}, null, Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(gradientMatrix);
        p.setShader(gradient);
        svgDrawable.setPaint(p, 0);

        fillPaint.setColor(ColorUtils.blendARGB(ColorUtils.blendARGB(previousPair[1], currentPair[1], value), Color.WHITE, 0.1f));
        strokePaint.setColor(ColorUtils.blendARGB(ColorUtils.blendARGB(previousPair[0], currentPair[0], value), Color.BLACK, 0.1f));

        invalidateSelf();
    }

    int colorIndex;
    int currentColor = -1;
    /**
     * Advances the palette index with wraparound (index 5 goes back to 0), swaps in the new pair
     * and starts a 200 ms animation from the pair held before the swap; returns the new palette
     * RGB value.
     */
    public int nextColor() {
        colorIndex++;
        if (colorIndex > bubbleColors.length - 1) {
            colorIndex = 0;
        }
        int[] previousPair = currentPair;
        currentColor = bubbleColors[colorIndex];
        currentPair = colorPairs.get(bubbleColors[colorIndex]);
        // When e4_2.J2() is true, both ends are blended 20% toward white, the same change
        // selectClosestColor makes.
        if (e4_2.J2()) {
            currentPair = new int[]{
                    ColorUtils.blendARGB(currentPair[0], Color.WHITE, 0.2f),
                    ColorUtils.blendARGB(currentPair[1], Color.WHITE, 0.2f)
            };
        }
        invalidateSelf();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // previousPair was captured before currentPair was replaced, so every frame blends from
        // the old colors to the new ones.
        valueAnimator.addUpdateListener(valueAnimator1 -> animateGradient(previousPair, valueAnimator1));
        valueAnimator.setDuration(200);
        valueAnimator.start();
        return bubbleColors[colorIndex];
    }

    /**
     * Sum of the absolute per-channel differences, ignoring alpha; for example, 0x6FB9F0 against
     * 0xFFD67E gives 144 + 29 + 114 = 287.
     */
    public int colorDistance(int c1, int c2) {
        return Math.abs(Color.red(c1) - Color.red(c2)) + Math.abs(Color.green(c1) - Color.green(c2)) + Math.abs(Color.blue(c1) - Color.blue(c2));
    }

    public void selectClosestColor(int selectedColor) {
        if (currentColor == selectedColor && currentColor == -1) {
            return;
        }
        currentColor = selectedColor;
        int distance = colorDistance(bubbleColors[0], selectedColor);
        colorIndex = 0;
        // Linear scan with strict less-than, so on a tie the lower index wins; an exact match
        // scores 0.
        for (int i = 0; i < bubbleColors.length; i++) {
            int newDistance = colorDistance(bubbleColors[i], selectedColor);
            if (newDistance < distance) {
                distance = newDistance;
                colorIndex = i;
            }
        }

        int[] currentPair = colorPairs.get(bubbleColors[colorIndex]);
        if (e4_2.J2()) {
            currentPair = new int[]{
                    ColorUtils.blendARGB(currentPair[0], Color.WHITE, 0.2f),
                    ColorUtils.blendARGB(currentPair[1], Color.WHITE, 0.2f)
            };
        }
        this.currentPair = currentPair;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs from y=100 (bottom color) to y=0 (top color); draw scales this 0..100
        // span to the height of the bounds.
        gradient = new LinearGradient(0, 100, 0, 0, currentPair, null, Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(gradientMatrix);
        p.setShader(gradient);
        svgDrawable.setPaint(p, 0);

        // Applies the same 10% lightening and darkening that animateGradient reaches at value 1,
        // but with no animation.
        fillPaint.setColor(ColorUtils.blendARGB(currentPair[1], Color.WHITE, 0.1f));
        strokePaint.setColor(ColorUtils.blendARGB(currentPair[0], Color.BLACK, 0.1f));
    }

    @Override
    public void draw(Canvas canvas) {
        gradientMatrix.reset();
        // Maps the 100-unit gradient span onto the bounds height; for example, bounds 48px tall
        // give a scale of 0.48, so the gradient covers 0..48.
        gradientMatrix.setScale(1, getBounds().height() / 100f);
        gradient.setLocalMatrix(gradientMatrix);
        svgDrawable.setBounds(getBounds());
        svgDrawable.draw(canvas);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }


    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).invalidate();
        }
    }
}
