/*
 * Stand-in for the messenger host's two-line settings row: a text and a detail under it.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextDetailSettingsCell extends LinearLayout {

    private final TextView textView;
    private final TextView valueTextView;

    public TextDetailSettingsCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.u6));
        addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setTextColor(Theme.getColor(Theme.n6));
        valueTextView.setSingleLine(true);
        addView(valueTextView);
    }

    public void setMultilineDetail(boolean multiline) {
        valueTextView.setSingleLine(!multiline);
    }

    /**
     * divider is ignored here, while the host's cell draws a line under the row when it is true.
     */
    public void setTextAndValue(CharSequence text, CharSequence value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }
}
