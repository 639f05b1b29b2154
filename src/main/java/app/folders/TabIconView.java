/*
 * Builds a 56 dp cell that centers a tab icon inside 8 dp padding and tints it with a theme color
 * through a multiply filter; the picker grid creates one of these per tab.
 */
package app.folders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TabIconView extends FrameLayout {

	private ImageView imageView;

	public TabIconView(Context context) {
		super(context);
		setWillNotDraw(false);

		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.A5), PorterDuff.Mode.MULTIPLY));
		imageView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
		addView(imageView, LayoutHelper.createFrame(56, 56, Gravity.CENTER));
	}

	public void setImageResource(int resId) {
		// A resource id of 0 is skipped, leaving any previous image in place.
		if (resId == 0) {
			return;
		}
		imageView.setImageResource(resId);
	}
}
