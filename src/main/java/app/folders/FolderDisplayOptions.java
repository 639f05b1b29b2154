/*
 * Shows two side-by-side preview cards, each with a radio button, for choosing how chat folders
 * are displayed. With folderSection true the pair is icon versus name; otherwise it is tabs on top
 * versus tabs at the bottom. Each card draws a miniature chat list with a tab strip and a caption,
 * and its initial checked state comes from AppSettings. A click checks the tapped card, unchecks
 * the other, and passes true to onSelectionChanged when the first card was tapped. The outer
 * selectedOffset field is shared by both cards and is rewritten at the start of each draw.
 */
package app.folders;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;

import app.core.AppSettings;

public class FolderDisplayOptions extends LinearLayout {

	/**
	 * Holds exactly two cards, and onOptionClicked hardcodes the count 2 to match.
	 */
	private OptionView[] options = new OptionView[2];
	/**
	 * Height of the tab strip in dp; it also sets the view height and shifts the radio button and
	 * the caption.
	 */
	private float itemSize = 22;
	private float selectedOffset;

	public FolderDisplayOptions(Context context, boolean folderSection) {
		super(context);
		setOrientation(HORIZONTAL);
		setPadding(dp(21), dp(10), dp(21), 0);

		// Card 0 is the icon or top choice and card 1 is the name or bottom choice; only card 1
		// gets a 10 dp left margin, which forms the gap between the two half-width cards.
		for (int a = 0; a < options.length; a++) {
			boolean showIcon = a == 0;
			options[a] = new OptionView(context, folderSection, showIcon);
			addView(options[a], LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, 0.5f, a == 1 ? 10 : 0, 0, 0, 0));

			options[a].setOnClickListener(view -> {
				// Passes showIcon, so subclasses receive true for card 0 and false for card 1,
				// whichever section this is.
				onOptionClicked(showIcon, view);
			});
		}
	}

	private void onOptionClicked(boolean folderSection, View view) {
		for (int a = 0; a < 2; a++) {
			// Animates the check on the tapped card and unchecks the other, matching by reference.
			options[a].radioButton.setChecked(options[a] == view, true);
		}

		onSelectionChanged(folderSection);
	}

	protected void onSelectionChanged(boolean isShowFolderIcon) {

	}

	/**
	 * Forwards invalidation to both cards so a theme change also redraws their custom drawing.
	 */
	@Override
	public void invalidate() {
		super.invalidate();

		for (int a = 0; a < options.length; a++) {
			options[a].invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is fixed: with itemSize 22 it is dp(145), which is enough for the 96 dp card
		// plus the caption whose baseline sits at dp(118).
		super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(123 + itemSize), MeasureSpec.EXACTLY));
	}

	private class OptionView extends FrameLayout {

		private RadioButton radioButton;
		private RectF rect = new RectF();
		private TextPaint textPaint;
		private boolean showTop;
		private boolean showIcon;
		private boolean folderSection;

		public OptionView(Context context, boolean folderSection, boolean icon) {
			super(context);

			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

			setWillNotDraw(false);
			// In the folder section the strip is always on top and only card 0 shows icons; in the
			// other section icons are always shown and only card 0 puts the strip on top.
			showIcon = !folderSection || icon;
			showTop = folderSection || icon;
			this.folderSection = folderSection;

			textPaint.setTextSize(dp(13));
			textPaint.setTypeface(AndroidUtilities.getTypeface());

			radioButton = new RadioButton(context) {
				@Override
				public void invalidate() {
					super.invalidate();
					// Redraws the card on each radio animation frame so the fill and border alphas
					// follow the check progress.
					OptionView.this.invalidate();
				}
			};
			radioButton.setSize(dp(20));
			// The top margin works out to 26 + 22 / 2 = 37 dp, which lines the button up with the
			// strip when the strip is on top.
			addView(radioButton, LayoutHelper.createFrame(22, 22, Gravity.TOP | Gravity.RIGHT, 0, 26 + itemSize / 2, 10, 0));

			if (folderSection) {
				// Card 0 starts checked when the stored flag is true and card 1 when it is false,
				// so exactly one card is checked.
				radioButton.setChecked(icon == AppSettings.getInstance().isShowFolderIcon(), false);
			}
			else {
				radioButton.setChecked(icon == AppSettings.getInstance().isFolderOnTop(), false);
			}

		}

		@Override
		protected void onDraw(Canvas canvas) {
			int color = Theme.getColor(Theme.A6);
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);

			// Strip y in dp: 1 for top, or 73 for bottom, which puts it just above the card's
			// bottom edge at itemSize + 73 = 95.
			selectedOffset = showTop ? 1 : 73;

			radioButton.setColors(Theme.getColor(Theme.U6), Theme.getColor(Theme.V6));
			rect.set(dp(1), dp(1), getMeasuredWidth() - dp(1), dp(itemSize + 73));
			// The selected fill's alpha rises from 0 to 43 with check progress, while the borders
			// below fade from 31 to 0.
			Theme.U1.setColor(Color.argb((int) (43 * radioButton.getProgress()), red, green, blue));
			canvas.drawRoundRect(rect, dp(6), dp(6), Theme.U1);

			rect.set(0, 0, getMeasuredWidth(), dp(itemSize + 74));
			Theme.t0.setColor(Color.argb((int) (31 * (1.0f - radioButton.getProgress())), red, green, blue));
			canvas.drawRoundRect(rect, dp(6), dp(6), Theme.t0);

			// Border around the strip, extending 1 dp past it at the top and at the bottom.
			rect.set(0, dp(selectedOffset - 1), getMeasuredWidth(), dp(selectedOffset + itemSize + 1));
			Theme.t0.setColor(Color.argb((int) (31 * (1.0f - radioButton.getProgress())), red, green, blue));
			canvas.drawRoundRect(rect, dp(6), dp(6), Theme.t0);

			rect.set(dp(1), dp(selectedOffset), getMeasuredWidth() - dp(1), dp(selectedOffset + itemSize));

			Theme.A1.setColor(Theme.getColor(Theme.f8));
			canvas.drawRoundRect(rect, dp(6), dp(6), Theme.A1);

			String text;
			if (folderSection) {
				text = showIcon ? LocaleController.getString("DisplayFolderIcon", R.string.DisplayFolderIcon) : LocaleController.getString("DisplayFolderName", R.string.DisplayFolderName);
			}
			else {
				text  = showTop ? LocaleController.getString("DisplayFolderInTop", R.string.DisplayFolderInTop) : LocaleController.getString("DisplayFolderInBottom", R.string.DisplayFolderInBottom);
			}
			int textWidth = (int) Math.ceil(textPaint.measureText(text));
			textPaint.setColor(Theme.getColor(Theme.u6));
			canvas.drawText(text, (getMeasuredWidth() - textWidth) / 2, dp(96 + itemSize), textPaint);

			// Draws five dots at width*(1+2a)/10 when icons are shown, for example 20, 60, 100,
			// 140 and 180 px on a 200 px card. Otherwise it draws four 4 dp tall bars centered at
			// width*(1+2a)/8, each width/6 wide. The first item uses the active-tab color.
			for (int a = 0, N = showIcon ? 5 : 4; a < N; a++) {
				int offset = dp(selectedOffset + itemSize / 2);

				Theme.t0.setColor(Theme.getColor(a == 0 ? Theme.v8 : Theme.w8));

				if (showIcon) {
					canvas.drawCircle(getMeasuredWidth() * (1 + a * 2) / 10,  offset, dp(itemSize / 4), Theme.t0);
				}
				else {
					int cx = getMeasuredWidth() * (1 + a * 2) / 8;
					rect.set(cx - getMeasuredWidth() / 12, offset - dp(2), cx + getMeasuredWidth() / 12, offset + dp(2));
					canvas.drawRoundRect(rect, dp(2), dp(2), Theme.t0);
				}
			}


			for (int b = 0; b < 2; b++) {
				// Places two placeholder chat rows at 21 and 53 dp, pushed down by the strip
				// height when the strip is on top so they don't overlap it.
				int top = dp(b == 0 ? 21 : 53) + (showTop ? dp(itemSize) : 0);

				Theme.t0.setColor(Color.argb(b == 0 ? 204 : 90, red, green, blue));
				canvas.drawCircle(dp(22), top, dp(11), Theme.t0);
				for (int a = 0; a < 2; a++) {
					Theme.t0.setColor(Color.argb(a == 0 ? 204 : 90, red, green, blue));
					// For a = 0 this draws a title line from top-7 to top-3 dp that ends 72 dp
					// from the right; for a = 1 it draws a line from top+3 to top+7 that ends 48
					// dp from the right.
					rect.set(dp(41), top - dp(7 - 10 * a), getMeasuredWidth() - dp(a == 0 ? 72 : 48), top - dp(3 - 10 * a));
					canvas.drawRoundRect(rect, dp(2), dp(2), Theme.t0);
				}
			}

		}
	}
}
