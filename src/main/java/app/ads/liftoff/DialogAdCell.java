/*
 * A dialog-list row that holds a native ad view and a small close icon. setDialog takes an AdItem
 * whose tracker holds a loaded NativeAd, reuses the tracker's NativeAdCell or creates one, moves
 * that cell into this row and binds it. updateVisibility rebinds the cell and shows the icon only
 * for closable ads, and it runs again whenever layout changes the bounds. onMeasure fixes the row
 * height and onDraw adds an optional divider. Tapping the icon tells NativeAdManager the ad is no
 * longer visible.
 */
package app.ads.liftoff;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.NativeAd;

import ads.AdItem;
import ads.NativeAdManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ChatActivity;

public class DialogAdCell extends FrameLayout {

    private AdItem dialogAd;
    private long dialogId;
    public boolean showDivider;
    /**
     * Row height in dp; onMeasure uses 78 instead when the three-line layout is on.
     */
    private final int height = 72;
    private final int currentAccount = UserConfig.selectedAccount;

    private ImageView iconView;
    private NativeAdCell adView;

    private NativeAd nativeAd;


    public DialogAdCell(ChatActivity parentFragment, Context context) {
        super(context);
        // ViewGroups skip onDraw by default, and the divider is drawn there.
        setWillNotDraw(false);

        // Called before Theme.closeDrawable is read below.
        Theme.createDialogsResources(context);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageDrawable(Theme.closeDrawable);
        iconView.setOnClickListener(this::onIconClicked);
        // A 14dp square pinned to the top corner on the start side, left in LTR and right in RTL.
        int size = AndroidUtilities.dp(14);
        addView(iconView, LayoutHelper.createFrame(size, size, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
    }

    private void onIconClicked(View v) {
        // Taps before any setDialog do nothing.
        if (dialogAd == null) {
            return;
        }
        NativeAdManager.getInstance().onAdVisibilityChanged(dialogAd.getAdInfo(), false);
    }

    public void updateVisibility() {
        try {
            // All three are set only by a setDialog call that found a native ad, so before that
            // this does nothing.
            if (dialogAd != null && adView != null && nativeAd != null) {
                adView.bindAd();

                if (dialogAd.getAdInfo().isClosable()) {
                    iconView.setVisibility(VISIBLE);
                } else {
                    iconView.setVisibility(GONE);
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A dialogId of 0 means no ad has been set, so nothing is drawn, not even the divider.
        if (dialogId == 0) {
            return;
        }
        if (showDivider) {
            if (LocaleController.isRTL) {
                // The divider leaves leftBaseline dp empty on the start side, which in RTL is the
                // right end of the line.
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rebinds only when the bounds changed, not on every layout pass.
        if (changed) {
            updateVisibility();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Width is forced to exactly the given size; height is, for example, dp(72) plus 1px when
        // the divider shows, which leaves room for the line at getMeasuredHeight() - 1.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : height) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));

    }

    public void setDialog(AdItem ad) {
        NativeAdHolder holder = ad.getAdTracker();
        // With no native ad, the row keeps whatever ad it showed before.
        if (holder == null || holder.getNativeAd() == null) {
            return;
        }

        this.dialogId = ad.getAdInfo().getId();
        dialogAd = ad;
        nativeAd = holder.getNativeAd();

        // No cell yet for this holder: the row's current view is detached from its parent and a
        // new cell is created and added.
        if (holder.getAdCell() == null) {
            if (adView != null && adView.getParent() != null) {
                ((FrameLayout) adView.getParent()).removeView(adView);
            }

            adView = new NativeAdCell(ApplicationLoader.applicationContext);
            addView(adView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        } else {
            // A holder's existing view is moved here unless this cell shows it already; the view
            // this cell showed before is taken out.
            boolean notify = adView != holder.getAdCell();
            if (notify && adView != null) {
                removeView(adView);
            }
            adView = holder.getAdCell();
            if (notify) {
                if (adView.getParent() != null) {
                    ((FrameLayout) adView.getParent()).removeView(adView);
                }
                addView(adView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
        }

        // Binding and storing the cell in the holder let the next setDialog with the same holder
        // reuse this view instead of building one.
        adView.setNativeAd(ad);
        holder.setAdCell(adView);

        updateVisibility();
        // Marked rendered only after the bind and visibility update have run.
        holder.setRendered(true);
    }
}
