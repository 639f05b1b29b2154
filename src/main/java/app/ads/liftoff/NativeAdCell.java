/*
 * Shows one native ad as a row styled like a chat-list entry, with a round media card, a one-line
 * title, a body and a call-to-action bubble. setNativeAd stores the ad item and the SDK ad object
 * it carries. bindAd runs from onLayout whenever the bounds change. It sizes the shared Theme
 * dialog paints, works out pixel positions for the two-line or three-line style and for RTL,
 * registers the views with the SDK, fills the texts and sets each child's layout params. onDraw
 * then paints the background, highlight, icon, bubble and divider from the fields bindAd filled,
 * and onMeasure fixes the row height.
 */
package app.ads.liftoff;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.leftBaseline;
import static org.telegram.messenger.LocaleController.isRTL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ui.view.MediaView;

import ads.AdItem;

import java.util.ArrayList;
import java.util.List;

import widgets.AdCardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DrawUtils;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Children hold the ad's texts and media, while the decorations are drawn straight onto this
 * view's canvas from geometry fields kept between bindAd and onDraw.
 */
public class NativeAdCell extends FrameLayout {

    private FrameLayout container;
    private AdCardView mediaCard;
    private ImageView iconView;
    private MediaView mediaView;
    private TextView titleView;
    private TextView ctaView;
    private TextView bodyView;
    /**
     * When true, onMeasure adds one pixel to the height and onDraw draws a divider line in that
     * bottom pixel.
     */
    public boolean showsDivider;

    /**
     * Set together with ad by setNativeAd; bindAd reads the content type, video and highlight
     * flags from this wrapper.
     */
    private AdItem nativeAd;
    /**
     * The SDK ad taken from the item's tracker; it supplies the title, body and call-to-action
     * text and takes the view registration.
     */
    private NativeAd ad;

    /**
     * Reused for every rounded bubble drawn in onDraw, so drawing allocates no rectangle per
     * frame.
     */
    private RectF bubbleRect;
    private boolean hasBackground;
    /**
     * 1 for the three-line layout and 0 otherwise; indexes the Theme dialog paint arrays that
     * bindAd resizes.
     */
    private int paintIndex;
    /**
     * Every int position below is in pixels, already passed through dp; bindAd writes them and
     * onDraw or the layout params read them.
     */
    private int titleX;
    private int titleMarginEnd;
    private int ctaY;
    private int badgeY;
    private int topMargin;
    private int iconY;
    private int iconX;
    private int bodyStartMargin;
    private int bodyEndMargin;
    private int mediaMarginStart;
    private int mediaMarginEnd;
    private int ctaX;
    private int ctaEndX;
    private int bodyTopMargin;
    /**
     * Width left for the body once the start column and any call-to-action bubble are taken out;
     * floored at dp(12).
     */
    private int textAvailableWidth;
    private int ctaWidth;
    private int secondaryBadgeWidth;
    private int mediaSize;
    private int badgeX;
    private int secondaryBadgeX;
    private int titleMaxWidth;

    private boolean hasIcon;
    private boolean hasVideo;
    private boolean hasCallToActionBubble;
    private boolean isHighlighted;
    private boolean hasSmallBadge;
    private boolean hasSecondaryBadge;
    /**
     * When true, onDraw paints the highlight over the whole row and, if no bubble is shown, the
     * badge drawable at badgeX, badgeY.
     */
    private boolean showsBadge;
    private boolean showsAdChoices;

    /**
     * Builds the fixed view tree: container holds mediaCard, title, body and call-to-action;
     * mediaCard stacks the icon and media views full size, and bindAd later shows only one of
     * them.
     */
    public NativeAdCell(Context context) {
        super(context);
        showsDivider = false;
        bubbleRect = new RectF();

        // A FrameLayout skips onDraw by default, and the bubble, icon and divider are painted
        // there.
        setWillNotDraw(false);
        // Makes sure the Theme dialog paints and drawables that bindAd and onDraw read exist
        // before first use.
        Theme.createDialogsResources(context);

        container = new FrameLayout(context);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mediaCard = new AdCardView(context);
        mediaCard.setCardElevation(0);
        container.addView(mediaCard);

        iconView = new ImageView(context);
        iconView.setId(R.id.nativeads_icon);
        iconView.setVisibility(GONE);
        mediaCard.addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        mediaView = new MediaView(context);
        mediaCard.addView(mediaView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        if (!isRTL) {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        container.addView(titleView);

        bodyView = new TextView(context);
        bodyView.setId(R.id.nativeads_description);
        container.addView(bodyView);

        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        container.addView(ctaView);
    }

    /**
     * Recomputes all geometry, then binds the ad's content; any exception is caught at the end, so
     * a failure leaves the row partly bound and does not crash.
     */
    public void bindAd() {
        try {
            // These paints are static and shared through Theme, so resizing them here also changes
            // them for any other code drawing with them.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogsNamePaints[1].setTextSize(dp(16));
                Theme.dialogsNameSecondaryPaints[1].setTextSize(dp(16));
                Theme.dialogsMessagePaints[1].setTextSize(dp(15));
                Theme.dialogsMessageSecondaryPaints[1].setTextSize(dp(15));
                Theme.dialogsMessagePaints[1].setColor(Theme.dialogsMessagePaints[1].linkColor = Theme.getColor(Theme.keyMessageThreeLines));
                paintIndex = 1;
            } else {
                Theme.dialogsNamePaints[0].setTextSize(dp(17));
                Theme.dialogsNameSecondaryPaints[0].setTextSize(dp(17));
                Theme.dialogsMessagePaints[0].setTextSize(dp(16));
                Theme.dialogsMessageSecondaryPaints[0].setTextSize(dp(16));
                Theme.dialogsMessagePaints[0].setColor(Theme.dialogsMessagePaints[0].linkColor = Theme.getColor(Theme.keyMessage));
                paintIndex = 0;
            }

            // A nonzero AndroidUtilities.dialogWith takes priority; otherwise the measured width
            // is used, which is set because onLayout calls this after measuring.
            final int width = AndroidUtilities.dialogWith != 0 ? AndroidUtilities.dialogWith : getMeasuredWidth();
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = dp(11f);
                dp(32f);
                iconY = dp(16.5f);
                badgeY = dp(11f + 32f);
                ctaY = dp(11f + 32f + 2f);
            } else {
                topMargin = dp(9f);
                dp(31f);
                iconY = dp(17.5f);
                badgeY = dp(9f + 30f);
                ctaY = dp(9f + 30f + 2f);
            }
            if (!isRTL) {
                if (SharedConfig.useThreeLinesLayout) {
                    bodyStartMargin = dp(72f + 6f);
                    bodyEndMargin = dp(16f);
                } else {
                    bodyStartMargin = dp(70f + 6f);
                    bodyEndMargin = dp(22f);
                }

                if (SharedConfig.useThreeLinesLayout) {
                    mediaMarginStart = dp(10f);
                    mediaMarginEnd = width - dp(66f);
                } else {
                    mediaMarginStart = dp(10f);
                    mediaMarginEnd = width - dp(64f);
                }
            } else {
                if (SharedConfig.useThreeLinesLayout) {
                    bodyStartMargin = dp(16f);
                    bodyEndMargin = dp(72f + 6f);
                } else {
                    bodyStartMargin = dp(22f);
                    bodyEndMargin = dp(70f + 6f);
                }

                if (SharedConfig.useThreeLinesLayout) {
                    mediaMarginStart = width - dp(66f);
                    mediaMarginEnd = dp(10f);
                } else {
                    mediaMarginStart = width - dp(64f);
                    mediaMarginEnd = dp(10f);
                }
            }

            if (!isRTL) {
                if (SharedConfig.useThreeLinesLayout) {
                    bodyStartMargin = dp(78f);
                    mediaMarginStart = dp(10f);
                }
            } else {
                if (SharedConfig.useThreeLinesLayout) {
                    bodyStartMargin = dp(16f);
                    mediaMarginStart = width - dp(66f);
                }
            }
            // The title starts after the dialogs icon drawn at iconX. In LTR three-line, the icon
            // begins at dp(78) and the title at dp(82) plus the icon width, leaving a 4dp gap; RTL
            // mirrors this through titleMarginEnd.
            if (!isRTL) {
                if (SharedConfig.useThreeLinesLayout) {
                    iconX = dp(72f + 6f);
                    titleX = dp(78 + 4) + Theme.dialogsIconDrawable.getIntrinsicWidth();
                    titleMarginEnd = dp(22f);
                } else {
                    iconX = dp(70f + 6f);
                    titleX = dp(74 + 6) + Theme.dialogsIconDrawable.getIntrinsicWidth();
                    titleMarginEnd = dp(18f);
                }
            } else {
                if (SharedConfig.useThreeLinesLayout) {
                    iconX = width - dp(72f + 6f) - Theme.dialogsIconDrawable.getIntrinsicWidth();
                    titleX = dp(22f);
                    titleMarginEnd = dp(78 + 4) + Theme.dialogsIconDrawable.getIntrinsicWidth();
                } else {
                    iconX = width - dp(70f + 6f) - Theme.dialogsIconDrawable.getIntrinsicWidth();
                    titleX = dp(18f);
                    titleMarginEnd = dp(74 + 6) + Theme.dialogsIconDrawable.getIntrinsicWidth();
                }
            }
            bodyTopMargin = dp(SharedConfig.useThreeLinesLayout ? 32f : 39f);
            if (SharedConfig.useThreeLinesLayout) {
                // Example at width 1080 and density 3: three-line gives 1080 - 279 = 801 px before
                // any call-to-action space is removed.
                textAvailableWidth = width - dp(72 + 21);
                mediaSize = dp(56f);
            } else {
                textAvailableWidth = width - dp(70 + 25);
                mediaSize = dp(54f);
            }

            TextPaint titlePaint = Theme.dialogsNamePaints[paintIndex];
            TextPaint bodyPaint = Theme.dialogsMessagePaints[paintIndex];
            isHighlighted = false;

            // The geometry fields above are updated even when no ad is bound; only the content
            // binding is skipped.
            if (nativeAd == null || container == null || ad == null) {
                return;
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(container);
            clickableViews.add(mediaView);
            clickableViews.add(iconView);

            // Gives the SDK the container as the ad's root view, the media and icon views it
            // fills, and the list of views that take clicks.
            ad.registerViewForInteraction(container, mediaView, iconView, clickableViews);
            // Makes onDraw draw the dialogs icon and makes the title give up room for the mark
            // drawable below.
            hasIcon = true;
            if (SharedConfig.useThreeLinesLayout) {
                bodyView.setLines(1);
                bodyView.setMaxLines(2);
            } else {
                bodyView.setLines(1);
                bodyView.setMaxLines(1);
                bodyView.setSingleLine(true);
            }
            hasSmallBadge = false;
            hasVideo = nativeAd.getAdInfo().hasVideo();
            isHighlighted = nativeAd.getAdInfo().isHighlighted();
            CharSequence user_name = ad.getAdTitle();
            // Emoji are sized from the body paint's font metrics so they line up with the body
            // text.
            CharSequence body = Emoji.replaceEmoji(ad.getAdBodyText(), Theme.dialogsMessagePaints[paintIndex].getFontMetricsInt(), dp(20), false);
            String cta = ad.getAdCallToActionText();
            hasSecondaryBadge = false;
            titleMaxWidth = 0;
            if (!isRTL) {
                // The LTR value leaves dp(14) at the end, matching the title's end margin in its
                // layout params. Example: width 1080, density 3 and a 45 px icon give titleX 291
                // and 1080 - 291 - 42 = 747.
                titleMaxWidth = width - titleX - dp(14);
            } else {
                titleMaxWidth = width - titleX - dp(leftBaseline);
            }
            if (hasIcon) {
                int diff = Theme.dialogsMarkDrawable.getIntrinsicWidth() + dp(4);
                titleMaxWidth -= diff;
            }
            if (showsAdChoices && !hasSmallBadge) {
                int diff = Theme.dialogsMarkDrawable.getIntrinsicWidth() + dp(6);
                titleMaxWidth -= diff;
                // In RTL the title sits at the end side, so the reserved room moves its start to
                // keep it clear of the drawable.
                if (isRTL) {
                    titleX += diff;
                }
            } else if (hasSmallBadge) {
                int diff = Theme.dialogsSmallBadgeDrawable.getIntrinsicWidth() + dp(6);
                titleMaxWidth -= diff;
                if (isRTL) {
                    titleX += diff;
                }
            }
            // The floor keeps titleMaxWidth - dp(12), the ellipsize width below, from going
            // negative.
            titleMaxWidth = Math.max(dp(12), titleMaxWidth);

            /* Set title */
            if (user_name != null) {
                String originalTitle = user_name.toString();
                // The title view is single-line, so newlines become spaces before ellipsizing.
                final String cleanedTitle = originalTitle.replace('\n', ' ');
                user_name = TextUtils.ellipsize(cleanedTitle, titlePaint, titleMaxWidth - dp(12), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(titlePaint.getColor());
                    // The paint size is in pixels, so dividing by density and passing DIP gives
                    // the view the same size as the paint.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(titlePaint.getTypeface());
                    titleView.setText(user_name);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            // Half the side as the corner radius makes the square card round, like a chat avatar.
            mediaCard.setRadius(mediaSize / 2);

            /* Set call to action */
            hasCallToActionBubble = false;
            if (cta != null) {
                if (cta != null) {
                    // The width is measured with the button paint and rounded up, with dp(12) as
                    // the minimum. The body then gives up that width plus dp(18): a 150 px label
                    // at density 3 takes 801 to 597 and sets ctaX to 1080 - 150 - 60 = 870.
                    ctaWidth = (int) Math.ceil(Theme.dialogsButtonTextPaint.measureText(cta));
                    ctaWidth = Math.max(dp(12), ctaWidth);
                    textAvailableWidth -= ctaWidth + dp(18);
                    if (!isRTL) {
                        ctaX = width - ctaWidth - dp(20);
                        ctaEndX = dp(20);
                    } else {
                        // In RTL the bubble sits at the start, so the body's start margin moves
                        // past it.
                        bodyStartMargin += ctaWidth + dp(18);
                        ctaX = dp(20);
                        ctaEndX = width - ctaWidth - dp(20);
                    }
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogsButtonTextPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.dialogsButtonTextPaint.getTypeface());
                    ctaView.setTextColor(Theme.dialogsButtonTextPaint.getColor());
                    ctaView.setText(cta);
                    hasCallToActionBubble = true;
                } else {
                    ctaWidth = 0;
                }
            }
            int maxWidth = textAvailableWidth = Math.max(dp(12), textAvailableWidth);
            /* Set body */
            if (body != null) {
                // The two-line layout shows one body line, so the text is cut to width here; the
                // three-line layout relies on the view's two-line maximum.
                if (!SharedConfig.useThreeLinesLayout) {
                    body = TextUtils.ellipsize(body, bodyPaint, maxWidth - dp(12), TextUtils.TruncateAt.END);
                }
            } else {
                body = null;
            }
            if (body != null) {
                try {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bodyPaint.getTextSize() / AndroidUtilities.density);
                    bodyView.setTypeface(bodyPaint.getTypeface());
                    bodyView.setTextColor(bodyPaint.getColor());
                    bodyView.setText(body);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }

            // Content type 0 shows the media view and 1 the icon view; any other value leaves both
            // visibilities as they were.
            if (nativeAd.getAdInfo().getContentType() == 0) {
                iconView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
            } else if (nativeAd.getAdInfo().getContentType() == 1) {
                iconView.setVisibility(VISIBLE);
                mediaView.setVisibility(GONE);
            }
            // The text view's visibility follows the SDK's hasCallToAction, while the bubble in
            // onDraw follows whether the call-to-action text was non-null.
            ctaView.setVisibility(ad.hasCallToAction() ? VISIBLE : GONE);

            // All values are pixels, hence createFrameInPixels. Gravity flips with RTL so the
            // start margin is always the one applied.
            mediaCard.setLayoutParams(createFrameInPixels(mediaSize, mediaSize, (isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, !isRTL ? mediaMarginStart : 0, topMargin, isRTL ? mediaMarginEnd : 0, 0));
            titleView.setLayoutParams(createFrameInPixels(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, isRTL ? dp(14) : titleX, dp(10), LocaleController.isRTL ? titleMarginEnd : dp(14), 0));
            ctaView.setLayoutParams(createFrameInPixels(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, isRTL ? ctaX : 0, ctaY, isRTL ? 0 : ctaEndX, 0));
            // The body's far margin is width - textAvailableWidth - start margin, which makes its
            // box exactly textAvailableWidth wide. Example: 1080 - 597 - 234 = 249, so the body
            // spans 234 to 831 px.
            bodyView.setLayoutParams(createFrameInPixels(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, isRTL ? width - textAvailableWidth - bodyEndMargin : bodyStartMargin, bodyTopMargin, isRTL ? bodyEndMargin : width - textAvailableWidth - bodyStartMargin, 0));

        } catch (Exception e) {
            // The error is reported to Crashlytics and swallowed, so later drawing uses whatever
            // state was set before the failure.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** LayoutHelper.createFrame takes dp; the sizes and margins that bindAd computes are pixels already. */
    private static FrameLayout.LayoutParams createFrameInPixels(int width, int height, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(left, top, right, bottom);
        return params;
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
        // Drawing goes background, highlight, icon, bubbles, divider. The children are drawn after
        // onDraw, so the call-to-action text lands on top of its bubble.
        if (hasBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsBackgroundPaint);
        }
        if (showsBadge || isHighlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsHighlightPaint);
        }
        if (hasIcon) {
            DrawUtils.setDrawableBounds(Theme.dialogsIconDrawable, iconX, iconY);
            Theme.dialogsIconDrawable.draw(canvas);
        }
        if (hasCallToActionBubble || hasSecondaryBadge) {
            if (hasCallToActionBubble) {
                // The bubble pads the label by 5.5dp on each side (ctaWidth + 11dp in total),
                // spans from 2dp above ctaY to 23dp below, and has 11.5dp corners. Video ads use
                // their own paint.
                int x = ctaX - dp(5.5f);
                bubbleRect.set(x, ctaY - dp(2f), x + ctaWidth + dp(11f), ctaY + dp(23));
                canvas.drawRoundRect(bubbleRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, hasVideo ? Theme.dialogsVideoButtonPaint : Theme.dialogsButtonPaint);
            }
            if (hasSecondaryBadge) {
                int x = secondaryBadgeX - dp(5.5f);
                bubbleRect.set(x, ctaY - dp(1), x + secondaryBadgeWidth + dp(11f), ctaY + dp(23));
                canvas.drawRoundRect(bubbleRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.dialogsButtonPaint);
                // The badge drawable is forced to 16dp square, starting 2dp before
                // secondaryBadgeX.
                DrawUtils.setDrawableBounds(Theme.dialogsSecondaryBadgeDrawable, secondaryBadgeX - dp(2), ctaY + dp(3.2f), dp(16), dp(16));
                Theme.dialogsSecondaryBadgeDrawable.draw(canvas);
            }
        } else if (showsBadge) {
            DrawUtils.setDrawableBounds(Theme.dialogsBadgeDrawable, badgeX, badgeY);
            Theme.dialogsBadgeDrawable.draw(canvas);
        }
        // The line sits in the pixel row onMeasure reserves and is inset by leftBaseline on the
        // start side, leaving the media column undivided.
        if (showsDivider) {
            if (isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - dp(leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(dp(leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rebinding only when bounds change avoids redoing measurement and SDK registration on
        // every layout pass. It runs before super.onLayout, which reads the children's layout
        // params.
        if (changed) {
            bindAd();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // The height ignores the parent's spec: 78dp for three lines, 72dp otherwise, plus one
        // pixel when the divider shows. The width keeps the parent's size, made exact.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showsDivider ? 1 : 0), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNativeAd(AdItem newNativeAd) {
        // A null item, tracker or SDK ad is ignored, keeping any previous ad. Nothing is rebound
        // here; the views change at the next bindAd call, which onLayout makes only when bounds
        // change.
        if (newNativeAd == null || newNativeAd.getAdTracker() == null || newNativeAd.getAdTracker().getNativeAd() == null) {
            return;
        }
        nativeAd = newNativeAd;
        ad = newNativeAd.getAdTracker().getNativeAd();
    }
}
