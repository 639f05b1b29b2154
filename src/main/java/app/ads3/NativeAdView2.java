/*
 * Renders one native ad as a row shaped like a chat-list cell, with a round icon, a title, a
 * description, a call-to-action pill, and optional info and action icons. setDialog takes an
 * AdItem whose bundle holds both a native ad and its promo banner, keeps them, and calls
 * updateContent. onLayout calls updateContent again whenever the bounds change, since most
 * positions derive from the row width. updateContent writes sizes and colours into the shared
 * static Theme dialog paints, computes left-to-right or right-to-left offsets into fields, fills
 * and places the child views, and registers the content with the native ad. onDraw then paints the
 * backgrounds, ad mark, CTA pill and divider from those same fields, and onMeasure fixes the row
 * height.
 */
package app.ads3;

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
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.NativeAdContainer;

import ads.AdItem;
import ads.AdManager;

import cardview.AdCardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.TLAdObject;
import org.telegram.tgnet.TLAdTitle;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DrawUtils;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatInfoFragment;
import org.telegram.ui.Components.AvatarPlaceholderDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;

public class NativeAdView2 extends FrameLayout  {
    /**
     * 0 or 1, picking the two-line or the three-line entry of the Theme dialog paint arrays.
     */
    private int themeIndex;
    private ImageView actionIcon;
    private AdCardView card;
    private ImageView adChoicesView;
    private ChatActivity parentFragment;
    private AdItem dialogItem;
    private long dialogId;
    private RoundedImageView iconView;
    private ImageView coverView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private FrameLayout contentLayout;
    private boolean isHighlighted;
    /**
     * Adds one pixel to the measured height and draws a bottom divider.
     */
    public boolean hasDivider = false;
    private boolean isPinned;
    private boolean hasHover;
    private boolean hasBadge;
    private boolean hasBadgeIcon;
    private int badgeX;
    private int badgeY;
    private boolean hasAltBadge;

    private int topMargin;
    private int contentStartX;
    private int contentEndX;
    private int iconMarginLeft;
    private int iconMarginRight;
    private int iconY;
    private int titleStart;
    private int titleEndMargin;
    private int descTop;
    private int maxTextWidth;
    private int textWidth;
    private int iconX;
    private int iconSize;
    private int ctaTop;
    private int ctaWidth;
    private int ctaX;
    private int ctaEndX;
    private int rightIconWidth;
    private int rightIconX;
    private boolean hasRightIcon;
    private boolean hasCta;
    /**
     * Reused for the pill shapes on each onDraw call instead of being allocated per draw.
     */
    private RectF rect = new RectF();
    private boolean hasAdMark;
    /**
     * Shown in the icon slot, built from the banner title, until a banner icon bitmap replaces it.
     */
    private AvatarPlaceholderDrawable placeholderDrawable = new AvatarPlaceholderDrawable();
    private NativeAd nativeAd;
    private NativePromoBanner promoBanner;

    public NativeAdView2(ChatActivity fragment,Context context) {
        super(context);
        // FrameLayout skips onDraw unless this is cleared, and the row's backgrounds, ad mark and
        // pill are all painted there.
        setWillNotDraw(false);
        // Called before updateContent or onDraw reads any Theme dialog paint or drawable.
        Theme.createDialogsResources(context);
        parentFragment=fragment;
        // Everything the ad shows lives under this container's contentLayout, which updateContent
        // later registers with the native ad.
        NativeAdContainer container = new NativeAdContainer(context);
        addView(container, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        contentLayout = new FrameLayout(context);
        container.addView(contentLayout);

        card = new AdCardView(context);
        card.setCardElevation(0);
        contentLayout.addView(card);

        // Icon and cover both fill the card, with the cover added later so it stacks on top;
        // updateContent sets the card radius to half the icon size.
        iconView = new RoundedImageView(context);
        iconView.setId(R.id.nativeads_icon);
        card.addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        coverView = new ImageView(context);
        card.addView(coverView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // The title is kept to one line; updateContent also ellipsizes the text itself to fit
        // maxTextWidth.
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        contentLayout.addView(titleView);
        descriptionView = new TextView(context);
        descriptionView.setId(R.id.nativeads_description);
        contentLayout.addView(descriptionView);
        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        contentLayout.addView(ctaView);



        adChoicesView = new ImageView(context);
        adChoicesView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adChoicesView.setImageDrawable(Theme.adInfoDrawable);
        adChoicesView.setOnClickListener(this::onInfoClick);
        int sizeAdChoices = AndroidUtilities.dp(14);
        // A 14dp square pinned to the top-right of the content; updateContent shows it only when
        // the ad info asks for the info button.
        contentLayout.addView(adChoicesView, LayoutHelper.createFrame(sizeAdChoices, sizeAdChoices, Gravity.TOP | Gravity.RIGHT, 0, 0, 0, 0));

        actionIcon = new ImageView(context);
        actionIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until updateContent finds an active chat info fragment on the parent.
        actionIcon.setVisibility(GONE);
        actionIcon.setImageDrawable(Theme.adActionDrawable);
        contentLayout.addView(actionIcon);

    }
    /**
     * Ignored before setDialog; afterwards it reports the ad's info to AdManager with visibility
     * false.
     */
    private void onInfoClick(View view) {
        if (dialogItem == null) {
            return;
        }
        AdManager.getInstance().onAdVisibilityChanged(dialogItem.getAdInfo(), false);
    }
    public void updateContent() {
        try {
            // These writes change the static Theme paints themselves, so other views drawing with
            // the same index see the new sizes and colours too.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogsNamePaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogsSecondaryNamePaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogsMessagePaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogsSecondaryMessagePaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogsMessagePaints[1].setColor(Theme.dialogsMessagePaints[1].linkColor = Theme.getColor(Theme.keyMessageThreeLines));
                themeIndex = 1;
            } else {
                Theme.dialogsNamePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogsSecondaryNamePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogsMessagePaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogsSecondaryMessagePaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogsMessagePaints[0].setColor(Theme.dialogsMessagePaints[0].linkColor = Theme.getColor(Theme.keyMessage));
                themeIndex = 0;
            }
            // Falls back to the measured width, which is 0 until the view is first measured;
            // onLayout reruns this method once real bounds arrive.
            int dialogsWidth = AndroidUtilities.dialogWith;
            if (dialogsWidth == 0) {
                dialogsWidth = getMeasuredWidth();
            }
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);
                AndroidUtilities.dp(32);
                iconY = AndroidUtilities.dp(16 + 0.5f);
                badgeY = AndroidUtilities.dp(11 + 32);
                ctaTop = AndroidUtilities.dp(45);

            } else {
                topMargin = AndroidUtilities.dp(9);
                AndroidUtilities.dp(31);
                iconY = AndroidUtilities.dp(17 + 0.5f);
                badgeY = AndroidUtilities.dp(11 + 28);
                ctaTop = AndroidUtilities.dp(41);

            }
            // All offsets are in pixels. For example, at density 3 with a 1080px row in the
            // three-line LTR case, textWidth = 1080 - 279 = 801, iconMarginLeft = 30 and
            // iconMarginRight = 1080 - 198 = 882.
            if (SharedConfig.useThreeLinesLayout) {
                descTop = AndroidUtilities.dp(32);
                textWidth = dialogsWidth - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);
                if (LocaleController.isRTL) {
                    contentStartX = AndroidUtilities.dp(16);
                    contentEndX = AndroidUtilities.dp(78);
                    iconMarginLeft = dialogsWidth - AndroidUtilities.dp(66);
                    iconMarginRight = AndroidUtilities.dp(10);
                } else {
                    contentStartX = AndroidUtilities.dp(78);
                    contentEndX = AndroidUtilities.dp(16);
                    iconMarginLeft = AndroidUtilities.dp(10);
                    iconMarginRight = dialogsWidth - AndroidUtilities.dp(66);
                }
                if (LocaleController.isRTL) {
                    contentStartX = AndroidUtilities.dp(16);
                    iconMarginLeft = dialogsWidth - AndroidUtilities.dp(66);
                } else {
                    contentStartX = AndroidUtilities.dp(78);
                    iconMarginLeft = AndroidUtilities.dp(10);
                }
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(78);
                    // The ad mark is drawn at iconX, 78dp from the left, so the title starts 4dp
                    // past the mark's right edge.
                    titleStart = AndroidUtilities.dp(82 + 0) + Theme.adMarkDrawable.getIntrinsicWidth();
                    titleEndMargin = AndroidUtilities.dp(22 + 0);
                } else {
                    // Mirrored: the mark's right edge sits 78dp from the right, and the title ends
                    // 4dp before it.
                    iconX = dialogsWidth - AndroidUtilities.dp(78) - Theme.adMarkDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(22 + 0);
                    titleEndMargin = AndroidUtilities.dp(82 + 0) + Theme.adMarkDrawable.getIntrinsicWidth();
                }
            } else {
                descTop = AndroidUtilities.dp(39);
                textWidth = dialogsWidth - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
                if (LocaleController.isRTL) {
                    contentStartX = AndroidUtilities.dp(22);
                    contentEndX = AndroidUtilities.dp(76);
                    iconMarginLeft = dialogsWidth - AndroidUtilities.dp(64);
                    iconMarginRight = AndroidUtilities.dp(10);
                } else {
                    contentStartX = AndroidUtilities.dp(76);
                    contentEndX = AndroidUtilities.dp(22);
                    iconMarginLeft = AndroidUtilities.dp(10);
                    iconMarginRight = dialogsWidth - AndroidUtilities.dp(64);
                }
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(76);
                    titleStart = AndroidUtilities.dp(80 + 0) + Theme.adMarkDrawable.getIntrinsicWidth();
                    titleEndMargin = AndroidUtilities.dp(18 + 0);
                } else {
                    iconX = dialogsWidth - AndroidUtilities.dp(76) - Theme.adMarkDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(18 + 0);
                    titleEndMargin = AndroidUtilities.dp(80 + 0) + Theme.adMarkDrawable.getIntrinsicWidth();
                }
            }
            TextPaint namePaint = Theme.dialogsNamePaints[themeIndex];
            TextPaint messagePaint = Theme.dialogsMessagePaints[themeIndex];
            // Cleared before the guard so a row without an item draws no hover; the offsets above
            // are still kept for onDraw.
            hasHover = false;
            // updateContent can run from onLayout before setDialog has supplied an item; in that
            // case only the offsets are refreshed.
            if (dialogItem == null || contentLayout == null) {
                return;
            }
            // Every populated row carries the ad mark, and room for it is subtracted from the
            // title width below.
            hasAdMark=true;
            if (SharedConfig.useThreeLinesLayout) {
                // The three-line layout lets the description wrap to two lines, so it is not
                // ellipsized further down; the two-line layout forces a single line.
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }
            hasBadgeIcon =false;
            isHighlighted = dialogItem.getAdInfo().isHighlighted();
            hasHover = dialogItem.getAdInfo().isHovered();
            String nullTitle = promoBanner.getTitle();
            CharSequence nullMsg = promoBanner.getDescription();
            // Emoji are swapped in at 20dp, measured against the current message paint.
            nullMsg = Emoji.replaceEmoji(nullMsg, Theme.dialogsMessagePaints[themeIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);

            String nullBadge = promoBanner.getCtaText();
            hasRightIcon = false;
            maxTextWidth = 0;
            // Width left for the title after its start offset and a trailing gap, which is 14dp in
            // LTR and the left baseline in RTL.
            if (!LocaleController.isRTL) {
                maxTextWidth = dialogsWidth - titleStart - AndroidUtilities.dp(14) - 0;
            } else {
                maxTextWidth = dialogsWidth - titleStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline) - 0;
                titleStart += 0;
            }
            if (hasAdMark) {
                maxTextWidth -= AndroidUtilities.dp(4) + Theme.dialogsMarkDrawable.getIntrinsicWidth();
            }
            // In RTL the badge comes before the title, so titleStart also moves right by the badge
            // width.
            if (hasBadge && !hasBadgeIcon) {
                int width = AndroidUtilities.dp(6) + Theme.dialogsMarkDrawable.getIntrinsicWidth();
                maxTextWidth -= width;
                if (LocaleController.isRTL) {
                    titleStart += width;
                }
            } else if (hasBadgeIcon) {
                int width = AndroidUtilities.dp(6) + Theme.dialogsBadgeIconDrawable.getIntrinsicWidth();
                maxTextWidth -= width;
                if (LocaleController.isRTL) {
                    titleStart += width;
                }
            }
            // Floored at 12dp so the ellipsize width below, which is 12dp less, is never negative;
            // at density 3 a computed -50 becomes 36, giving 0.
            maxTextWidth = Math.max(AndroidUtilities.dp(12), maxTextWidth);
            if (nullTitle != null) {
                // Newlines become spaces so the single-line title holds the whole banner title,
                // ellipsized 12dp short of maxTextWidth.
                nullTitle = nullTitle.replace('\n', ' ');
                CharSequence currentName = TextUtils.ellipsize(nullTitle, namePaint, maxTextWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(namePaint.getColor());
                    // setTextSize in DP units expects dp, so the paint's pixel size is divided by
                    // density; a 48px paint at density 3 gives 16dp.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DP, namePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(namePaint.getTypeface());
                    titleView.setText(currentName);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            card.setRadius(iconSize / 2);
            String currentUsername = null;
            hasCta = false;
            // Reset first so a banner without CTA text shows no stale label and onDraw paints no
            // pill.
            ctaView.setText(null);
            if (nullBadge != null) {
                currentUsername = nullBadge;
                if (currentUsername != null) {
                    // The pill width is the text width under the CTA paint, at least 12dp; the
                    // description loses that width plus 18dp so it stays clear of the pill.
                    ctaWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogsCtaPaint.measureText(currentUsername)));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DP, Theme.dialogsCtaPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.dialogsCtaPaint.getTypeface());
                    ctaView.setTextColor(Theme.dialogsCtaPaint.getColor());
                    ctaView.setText(currentUsername);
                    int width = ctaWidth + AndroidUtilities.dp(18);
                    textWidth -= width;
                    if (!LocaleController.isRTL) {
                        // In LTR the pill text starts 20dp plus its own width from the right edge,
                        // e.g. 1080 - 150 - 60 = 870 for 150px of text at density 3; ctaEndX is
                        // the view's right margin.
                        ctaX = dialogsWidth - ctaWidth - AndroidUtilities.dp(20);
                        ctaEndX = AndroidUtilities.dp(20);
                    } else {
                        ctaX = AndroidUtilities.dp(20);
                        ctaEndX = dialogsWidth - ctaWidth - AndroidUtilities.dp(20);
                        // In RTL the pill sits at the left, so the description start moves past
                        // it.
                        contentStartX += width;
                    }

                    hasCta = true;
                } else {
                    currentUsername = null;
                    ctaWidth = 0;
                }
            }

            textWidth = Math.max(AndroidUtilities.dp(12), textWidth);
            if (nullMsg != null) {
                // Only the two-line layout ellipsizes here; in the three-line layout the text is
                // left to the TextView's two-line limit.
                if (!SharedConfig.useThreeLinesLayout) {
                    nullMsg = TextUtils.ellipsize(nullMsg, messagePaint, textWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            }
            if (nullMsg != null) {
                try {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DP, messagePaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(messagePaint.getTypeface());
                    descriptionView.setTextColor(messagePaint.getColor());
                    descriptionView.setText(nullMsg);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            if(dialogItem.getAdInfo().isInfoButtonVisible()){
                adChoicesView.setVisibility(View.VISIBLE);
            } else {
                adChoicesView.setVisibility(View.GONE);
            }
            // A placeholder avatar from the banner title with id 0 is set first, so the slot is
            // filled even when the icon is missing or fails.
            TLAdObject  adChat=new TLAdTitle();
            adChat.firstName=promoBanner.getTitle();
            adChat.lastName="";
            adChat.id=0;
            placeholderDrawable.setInfo(adChat);
            iconView.setImageDrawable(placeholderDrawable);
            // A banner icon replaces the placeholder; an error while reading it leaves the
            // placeholder showing.
            try{
                ImageData icon=promoBanner.getIcon();
                if(icon!=null) {
                    iconView.setImageBitmap(icon.getBitmap());
                }
            }catch (Exception ex){
                ex.printStackTrace();

            }
            ChatInfoFragment infoFragment;
            // The action icon shows only while the parent fragment's chat info fragment exists and
            // reports itself active.
            if(parentFragment!=null&&(infoFragment=parentFragment.chatInfoFragment)!=null&&infoFragment.isActive()){
               actionIcon.setVisibility(View.VISIBLE);
            } else {
                actionIcon.setVisibility(View.GONE);
            }

            // The card sits topMargin down at the icon margin on the leading side, using the right
            // margin instead of the left in RTL.
            card.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : iconMarginLeft, topMargin,
                    LocaleController.isRTL ? iconMarginRight : 0, 0));

            // The action icon sits 16dp before the content start and 2dp from the top.
            actionIcon.setLayoutParams(LayoutHelper.createFrame(AndroidUtilities.dp(14), LayoutParams.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : contentStartX - AndroidUtilities.dp(16), AndroidUtilities.dp(2),
                    LocaleController.isRTL ? contentEndX - AndroidUtilities.dp(16) : 0, 0));

            titleView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? AndroidUtilities.dp(14) : titleStart, AndroidUtilities.dp(10),
                    LocaleController.isRTL ? titleEndMargin : AndroidUtilities.dp(14), 0));

            // CTA gravity is on the side opposite the text, so its margin comes from ctaX in RTL
            // and from ctaEndX in LTR.
            ctaView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP,
                    LocaleController.isRTL ? ctaX : 0, ctaTop,
                    LocaleController.isRTL ? 0 : ctaEndX, 0));

            // The margins make the description box exactly textWidth wide. For three-line LTR at
            // 1080px and density 3 with no CTA, that gives left 234 and right 1080 - 801 - 234 =
            // 45; a 150px CTA shrinks textWidth to 597 and the right margin to 249.
            descriptionView.setLayoutParams(LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? dialogsWidth - textWidth - contentEndX : contentStartX, descTop,
                    LocaleController.isRTL ? contentEndX : dialogsWidth - textWidth - contentStartX, 0));
            // Registered last, after every child has its text, image and layout params.
            nativeAd.registerView(contentLayout);
        } catch (Exception e) {
            // Any failure is reported, and the row keeps whatever was set before it.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * 0 until setDialog accepts an item; onDraw paints nothing while it is 0.
     */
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
        if (dialogId == 0) {
            return;
        }
        // Row backgrounds span the full measured size, and the hover tint goes over the pinned
        // one.
        if (isPinned) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsPinnedPaint);
        }
        if (hasAltBadge || hasHover) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogsHoverPaint);
        }
        if (hasAdMark) {
            DrawUtils.setDrawableBounds(Theme.adMarkDrawable, iconX, iconY);
            Theme.adMarkDrawable.draw(canvas);
        }
        if (hasCta || hasRightIcon) {
            if (hasCta) {
                // The pill extends 5.5dp past the text on each side and runs from 2dp above ctaTop
                // to 23dp below it; an 11.5dp corner radius on that 25dp height rounds the ends.
                // Highlighted ads use the highlight paint.
                int x = ctaX - AndroidUtilities.dp(5.5f);
                rect.set(x, ctaTop - AndroidUtilities.dp(2), x + ctaWidth + AndroidUtilities.dp(5.5f * 2), ctaTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(rect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, isHighlighted ? Theme.dialogsCtaHighlightPaint : Theme.dialogsCtaBackgroundPaint);
            }
            if (hasRightIcon) {
                int x = rightIconX - AndroidUtilities.dp(5.5f);
                rect.set(x, ctaTop - AndroidUtilities.dp(1), x + rightIconWidth + AndroidUtilities.dp(5.5f * 2), ctaTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(rect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.dialogsCtaBackgroundPaint);
                DrawUtils.setDrawableBounds(Theme.dialogsRightIconDrawable, rightIconX - AndroidUtilities.dp(2), ctaTop + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.dialogsRightIconDrawable.draw(canvas);
            }
        } else if (hasAltBadge) {
            DrawUtils.setDrawableBounds(Theme.dialogsBadgeDrawable, badgeX, badgeY);
            Theme.dialogsBadgeDrawable.draw(canvas);
        }
        // The divider runs along the last pixel row, inset by the left baseline on the leading
        // side.
        if (hasDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content is recomputed only when the bounds change, and it runs before super.onLayout so
        // the children are placed with the layout params just set.
        if (changed) {
            updateContent();
        }
        super.onLayout(changed, l, t, r, b);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken as given. Height is fixed at 78dp for three lines or 72dp otherwise, plus
        // one pixel for a divider: 234 or 216px at density 3.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (hasDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(AdItem adItem) {
        // A bundle missing its native ad or banner is ignored, leaving the previous ad, id and
        // content in place.
        NativeAdBundle adBundle = adItem.getContentSource();
        if(adBundle.getNativeAd()==null||adBundle.getPromoBanner()==null){
            return;
        }
        // These fields are filled before updateContent, which reads dialogItem, promoBanner and
        // nativeAd.
        dialogId = adItem.getAdInfo().getDialogId();
        this.dialogItem = adItem;
        nativeAd=adBundle.getNativeAd();
        promoBanner=adBundle.getPromoBanner();
        updateContent();

    }

}
