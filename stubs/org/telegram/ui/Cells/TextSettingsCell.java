/*
 * Stand-in for the messenger host's settings row: a text and, at the right, its value.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextSettingsCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;

    public TextSettingsCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.u6));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(50), Gravity.LEFT));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor(Theme.w6));
        valueTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(valueTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(50), Gravity.RIGHT));
        setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
    }

    public void setText(CharSequence text, boolean divider) {
        textView.setText(text);
        valueTextView.setText(null);
    }

    /**
     * divider is ignored here, while the host's cell draws a line under the row when it is true.
     */
    public void setTextAndValue(CharSequence text, CharSequence value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }
}
