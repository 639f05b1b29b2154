/*
 * Stand-in for the messenger host's RadioButton: a drawn circle, filled in the checked colour as
 * its progress goes from 0 (unchecked) to 1 (checked).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RadioButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int color;
    private int checkedColor;
    private boolean checked;
    private float progress;

    public RadioButton(Context context) {
        super(context);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setColors(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
    }

    /**
     * animated is ignored, so progress jumps straight to 0 or 1, while the host's button animates
     * it.
     */
    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        progress = checked ? 1f : 0f;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = size / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        paint.setColor(checked ? checkedColor : color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - radius / 5, paint);
        if (progress > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (radius / 2) * progress, paint);
        }
    }
}
