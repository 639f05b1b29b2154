/*
 * Rounds its corners through the view outline rather than by drawing, so clipping and the
 * elevation shadow follow the same rounded rectangle.
 */
package widgets;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A card that clips its content to rounded corners: the frame of an ad's media. */
public class AdCardView extends FrameLayout {

    private float radius;

    public AdCardView(Context context) {
        super(context);
        // Recomputed from the current size and radius whenever the system asks. The radius starts
        // at 0, which gives square corners.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Makes the outline be read again with the new radius.
        invalidateOutline();
    }
}
