/*
 * Shows a native ad as a row in a chat list. The constructor builds the child views once.
 * setDialog pulls the handler and campaigns out of the ad item's bundle, records the dialog id and
 * calls updateLayout. updateLayout picks shared Theme paint sizes and margins for the two- or
 * three-line layout and the text direction, fills the title, description, call to action and icon
 * from the first campaign, positions the children and registers them with the handler for clicks.
 * onLayout reruns it when the bounds change, onMeasure fixes the row height, and onDraw paints the
 * label icon, the call-to-action badge and the divider from the values updateLayout stored.
 */
package app.ads2;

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
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import ads.AdItem;
import ads.AdManager;

import java.util.ArrayList;
import java.util.List;

import widget.AdCardView;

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
import org.telegram.ui.Components.AvatarPlaceholderDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.ChatActivity;

public class NativeAdView2 extends FrameLayout {


    private RoundedImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView callToActionView;
    private MBAdChoice adChoiceView;
    private ImageView adInfoButton;
    private FrameLayout container;
    private AdCardView cardView;
    private ImageView muteButton;
    /**
     * The margin and width fields below are written by updateLayout and read by the layout params
     * it builds and by onDraw. They are stale until updateLayout has run with a real width.
     */
    private int textLeftMargin;
    private int textRightMargin;
    private int textWidth;
    private int titleWidth;
    private int callToActionWidth;
    private int callToActionRight;
    private int callToActionLeft;
    private int containerLeftMargin;
    private int containerRightMargin;
    private int titleLeftMargin;
    private int titleRightMargin;


    private int iconLeftPos;
    private int iconTopPos;
    private int overlayLeft;
    private int badgeTop;
    private int badgeWidth;
    private int badgeX;
    /**
     * 0 for the two-line layout and 1 for the three-line layout. It indexes the Theme paint
     * arrays.
     */
    private int paintIndex;
    private int overlayTop;
    private int descriptionTopMargin;
    private int iconTopMargin;

    /**
     * Side of the square icon card: 54dp in the two-line layout, 56dp in the three-line layout.
     * Half of it becomes the card's corner radius.
     */
    private int iconSize;

    /**
     * Only creates and attaches the children. No ad content appears until setDialog supplies a
     * campaign.
     */
    public NativeAdView2(ChatActivity parent, Context context) {
        super(context);
        // FrameLayout skips onDraw by default. Without this line the label icon, badge and divider
        // drawn in onDraw would never appear.
        setWillNotDraw(false);
        Theme.initTheme(context);
        chatActivity=parent;
        container = new FrameLayout(context);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardView = new AdCardView(context);
        cardView.setCardElevation(0);
        container.addView(cardView);
        iconView = new RoundedImageView(context);
        iconView.setId(R.id.nativeads_icon);
        cardView.addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);

        if (!LocaleController.isRTL) titleView.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER_VERTICAL);
        else
            titleView.setGravity(Gravity.RIGHT | Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        container.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setId(R.id.nativeads_description);
        container.addView(descriptionView);

        callToActionView = new TextView(context);
        callToActionView.setId(R.id.nativeads_call_to_action);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        container.addView(callToActionView);


        adChoiceView = new MBAdChoice(context);
        // The initial 50-unit height is replaced in updateLayout by the ad-choice size the
        // campaign reports.
        FrameLayout.LayoutParams mbAdChoiceLayout = LayoutHelper.createFrame(
                -1, 50,
                (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP
        );
        container.addView(adChoiceView, mbAdChoiceLayout);

        adInfoButton = new ImageView(context);
        adInfoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adInfoButton.setImageDrawable(Theme.adInfoIcon);
        // A tap reports the current ad's info to AdManager with visibility false.
        adInfoButton.setOnClickListener(this::showAdInfo);

        int adSize =  AndroidUtilities.dp(14);
        container.addView(adInfoButton, LayoutHelper.createFrame(adSize, adSize, (LocaleController.isRTL ? (Gravity.RIGHT) : (Gravity.LEFT)) | Gravity.TOP, 0, 0, 0, 0));


        muteButton = new ImageView(context);
        muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden at first. updateLayout shows it only while the chat's info fragment is showing.
        muteButton.setVisibility(View.GONE);
        muteButton.setImageDrawable(Theme.muteIcon);
        container.addView(muteButton);

    }

    private void showAdInfo(View view) {
        AdManager.getInstance().onAdVisibilityChanged(adDialog.getAdInfo(),false);

    }

    public void updateLayout() {
        try {
            // These Theme paint arrays are shared static objects, so the sizes and colors set here
            // apply to every other user of index 0 or 1 as well.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.titlePaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.titleBoldPaints[1].setTextSize(AndroidUtilities.dp(16));
                Theme.descriptionPaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.captionPaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.descriptionPaints[1].setColor(Theme.descriptionPaints[1].linkColor = Theme.getThemeColor(Theme.threeLinesColorKey));
                paintIndex = 1;
            } else {
                Theme.titlePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.titleBoldPaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.descriptionPaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.captionPaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.descriptionPaints[0].setColor(Theme.descriptionPaints[0].linkColor = Theme.getThemeColor(Theme.defaultColorKey));
                paintIndex = 0;
            }

            int dialogWith = AndroidUtilities.dialogWith;
            // Uses the global dialog width when it is nonzero, otherwise this view's measured
            // width. That is 0 before the first measure, which is why onLayout calls this method
            // again when the bounds change.
            int width = dialogWith == 0 ? getMeasuredWidth() : dialogWith;

            if (SharedConfig.useThreeLinesLayout) {
                iconTopMargin = AndroidUtilities.dp(11);
                AndroidUtilities.dp(32);
                overlayTop = AndroidUtilities.dp(43);
                badgeTop = AndroidUtilities.dp(45);
                if (!LocaleController.isRTL) {
                    textLeftMargin = AndroidUtilities.dp(78);
                    textRightMargin = AndroidUtilities.dp(16);
                    containerLeftMargin = AndroidUtilities.dp(10);
                    // The card's far-side margin is measured from the right edge. For example, a
                    // width of 1080 px at density 3 gives 1080 - 198 = 882 px.
                    containerRightMargin = width - AndroidUtilities.dp(66);
                } else {
                    textLeftMargin = AndroidUtilities.dp(16);
                    textRightMargin = AndroidUtilities.dp(78);
                    containerLeftMargin = width - AndroidUtilities.dp(66);
                    containerRightMargin = AndroidUtilities.dp(10);
                }
                if (!LocaleController.isRTL) {
                    textLeftMargin = AndroidUtilities.dp(78);
                    containerLeftMargin = AndroidUtilities.dp(10);
                } else {
                    textLeftMargin = AndroidUtilities.dp(16);
                    containerLeftMargin = width - AndroidUtilities.dp(66);
                }
                iconTopPos = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    iconLeftPos = AndroidUtilities.dp(78);
                    // The title starts after the ad label icon, which onDraw paints at
                    // iconLeftPos. For example, at density 3 with a 30 px label icon the margin is
                    // 246 + 30 = 276 px.
                    titleLeftMargin = AndroidUtilities.dp(82) + Theme.adLabelIcon.getIntrinsicWidth();
                    titleRightMargin = AndroidUtilities.dp(22);
                } else {
                    // In RTL the label's left position is mirrored: width minus the 78dp offset
                    // minus the icon's own width.
                    iconLeftPos  = width - AndroidUtilities.dp(78) - Theme.adLabelIcon.getIntrinsicWidth();
                    titleLeftMargin = AndroidUtilities.dp(22);
                    titleRightMargin = AndroidUtilities.dp(82) + Theme.adLabelIcon.getIntrinsicWidth();
                }
                descriptionTopMargin = AndroidUtilities.dp(32);
                textWidth = width - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);
            } else {
                iconTopMargin = AndroidUtilities.dp(9);
                AndroidUtilities.dp(31);
                overlayTop = AndroidUtilities.dp(39);
                badgeTop = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    textLeftMargin = AndroidUtilities.dp(76);
                    textRightMargin = AndroidUtilities.dp(22);
                    containerLeftMargin = AndroidUtilities.dp(10);
                    containerRightMargin = width - AndroidUtilities.dp(64);
                } else {
                    textLeftMargin = AndroidUtilities.dp(22);
                    textRightMargin = AndroidUtilities.dp(76);
                    containerLeftMargin = width  - AndroidUtilities.dp(64);
                    containerRightMargin = AndroidUtilities.dp(10);
                }
                iconTopPos = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    iconLeftPos = AndroidUtilities.dp(76);
                    titleLeftMargin = AndroidUtilities.dp(80) + Theme.adLabelIcon.getIntrinsicWidth();
                    titleRightMargin = AndroidUtilities.dp(18);
                } else {
                    iconLeftPos  = width - AndroidUtilities.dp(76) - Theme.adLabelIcon.getIntrinsicWidth();
                    titleLeftMargin = AndroidUtilities.dp(18);
                    titleRightMargin = AndroidUtilities.dp(80) + Theme.adLabelIcon.getIntrinsicWidth();
                }
                descriptionTopMargin = AndroidUtilities.dp(39);
                textWidth = width - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
            }

            TextPaint titlePaint = Theme.titlePaints[paintIndex];
            TextPaint descriptionPaint = Theme.descriptionPaints[paintIndex];

            hasHighlight = false;
            // Returns after the metrics are set but before any content is filled when no ad has
            // been given yet.
            if (adDialog == null) {
                return;
            }
            if (container == null) {
                return;
            }
            // Only the first campaign is shown. setDialog refuses an empty campaign list, so the
            // list here has at least one entry.
            Campaign adItem = campaigns.get(0);
            if (adItem == null) return ;

            // Makes onDraw paint the ad label and takes room for it out of the title width below.
            hasIcon = true;


            String title = null;
            CharSequence description = null;
            String callToAction = null;


            // The three-line layout lets the description wrap to 2 lines. The two-line layout
            // forces a single line, and the text is ellipsized further down.
            if (SharedConfig.useThreeLinesLayout) {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }
            hasBadgeIcon = false;


            isActive = adDialog.getAdInfo().isActiveAd();
            hasHighlight = adDialog.getAdInfo().isHighlighted();


            title = adItem.getAppName();
            description = adItem.getAppDesc();
            // Emoji are drawn at 20dp using the font metrics of the current description paint.
            description = Emoji.replaceEmoji(description, Theme.descriptionPaints[paintIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);

            callToAction = adItem.getAdCall();

            highlighted = false;
            titleWidth = 0;

            if (!LocaleController.isRTL) {
                // The title width is the row width minus the start margin and a 14dp end gap. For
                // example, 1080 - 276 - 42 = 762 px at density 3 with a 30 px label icon, before
                // the verified-icon room is taken off below.
                titleWidth = width - titleLeftMargin - AndroidUtilities.dp(14 + (highlighted ? 0  : 0));
            } else {
                titleWidth  = width - titleLeftMargin - AndroidUtilities.dp(AndroidUtilities.leftBaseline + (highlighted ? 0 : 0));
                titleLeftMargin += (highlighted ? 0 : 0);
            }

            if (hasIcon) {
                titleWidth -= AndroidUtilities.dp(4) + Theme.verifiedIcon.getIntrinsicWidth();
            }
            if (hasLeadingIcon && !hasBadgeIcon) {
                int dWidth = AndroidUtilities.dp(6) + Theme.verifiedIcon.getIntrinsicWidth();
                titleWidth -= dWidth;
                if (LocaleController.isRTL) {
                    titleLeftMargin += dWidth;
                }
            } else if (hasBadgeIcon) {
                int dWidth = AndroidUtilities.dp(6) + Theme.sponsoredIcon.getIntrinsicWidth();
                titleWidth -= dWidth;
                if (LocaleController.isRTL) {
                    titleLeftMargin += dWidth;
                }
            }
            // The 12dp floor keeps the ellipsize width, titleWidth minus 12dp, from going below
            // zero.
            titleWidth = Math.max(AndroidUtilities.dp(12), titleWidth);
            CharSequence ellipsizedTitle;
            if (title != null) {
                // Newlines become spaces so the title stays on its single line.
                ellipsizedTitle = TextUtils.ellipsize(title.replace('\n', ' '), titlePaint, titleWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);


                try {
                    titleView.setTextColor(titlePaint.getColor());
                    // setTextSize with COMPLEX_UNIT_DIP expects dp, so the paint's pixel size is
                    // divided by density. For example, 51 px at density 3 gives 17.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePaint.getTextSize()/ AndroidUtilities.density);
                    titleView.setTypeface(titlePaint.getTypeface());
                    titleView.setText(ellipsizedTitle);
                } catch (Exception e) {
                    FileLog.e(e);
                }


            }


            cardView.setRadius(iconSize / 2);


            hasAdCall = false;
            callToActionView.setText(null);
            if (callToAction != null) {


                // The measured text width is rounded up and given a 12dp floor. onDraw uses the
                // same width to size the badge behind the text.
                callToActionWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.callToActionPaint.measureText(callToAction)));
                if (callToActionWidth != 0) {
                    callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.callToActionPaint.getTextSize()/ AndroidUtilities.density);
                    callToActionView.setTypeface(Theme.callToActionPaint.getTypeface());
                    callToActionView.setTextColor(Theme.callToActionPaint.getColor());
                    callToActionView.setText(callToAction);

                    // Room reserved for the badge is the text width plus 18dp, for example 150 +
                    // 54 = 204 px at density 3. It comes off the description width, and in RTL it
                    // also pushes the description start inward.
                    int w2 = callToActionWidth + AndroidUtilities.dp(18);

                    textWidth -= w2;

                    if (!LocaleController.isRTL) {
                        // In LTR callToActionRight is the x where the text begins. For example,
                        // 1080 - 150 - 60 = 870 px. The view is right-aligned with a 20dp end
                        // margin held in callToActionLeft.
                        callToActionRight = width - callToActionWidth - AndroidUtilities.dp(20);
                        callToActionLeft = AndroidUtilities.dp(20);
                    } else {
                        callToActionRight = AndroidUtilities.dp(20);
                        callToActionLeft = width - callToActionWidth - AndroidUtilities.dp(20);
                        textLeftMargin += w2;
                    }
                    hasAdCall = true;
                }
            }

            // textWidth is clamped to 12dp and copied, so the ellipsize width below cannot go
            // negative.
            int textMaxWidth = textWidth = Math.max(AndroidUtilities.dp(12), textWidth);
            CharSequence shownDescription;
            if (description != null) {
                if (SharedConfig.useThreeLinesLayout) {
                    // The full description is passed in the three-line layout so the TextView can
                    // wrap it across its 2 allowed lines.
                    shownDescription = description;
                } else {
                    shownDescription = TextUtils.ellipsize(description, descriptionPaint, textMaxWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            } else {
                shownDescription = null;
            }

            if (shownDescription != null) {
                try {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionPaint.getTextSize()/ AndroidUtilities.density);
                    descriptionView.setTypeface(descriptionPaint.getTypeface());
                    descriptionView.setTextColor(descriptionPaint.getColor());
                    descriptionView.setText(shownDescription);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }

            if (adDialog.getAdInfo().showsInfoButton()) {
                adInfoButton.setVisibility(View.VISIBLE);
            } else {
                adInfoButton.setVisibility(View.GONE);
            }

            // A placeholder avatar built from the app name is shown first. It stays if the
            // campaign supplies no image.
            TLAdObject adObject = new TLAdTitle();
            adObject.title=campaigns.get(0).getAppName();
            adObject.description="";
            adObject.id=0;
            avatarDrawable.setAdObject(adObject);
            iconView.setImageDrawable(avatarDrawable);


            try {
                // The icon source is chosen in order: icon URL, then icon drawable, then main
                // image URL. The container is registered only when one of them exists.
                if (!TextUtils.isEmpty(campaigns.get(0).getIconUrl())){
                    iconView.setImage(campaigns.get(0).getIconUrl(),"100_100",avatarDrawable);
                    nativeHandler.registerView(container,campaigns.get(0));
                }else if (campaigns.get(0).getIconDrawable()!=null){
                    iconView.setImageDrawable(campaigns.get(0).getIconDrawable());
                    nativeHandler.registerView(container,campaigns.get(0));
                }else if (!TextUtils.isEmpty(campaigns.get(0).getImageUrl())){
                    iconView.setImage(campaigns.get(0).getImageUrl(),"100_100",avatarDrawable);
                    nativeHandler.registerView(container,campaigns.get(0));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The mute button is visible only while the parent chat screen's info fragment is
            // showing.
            if (chatActivity!=null&&chatActivity.chatInfoFragment!=null&&chatActivity.chatInfoFragment.isInfoShowing()) muteButton.setVisibility(VISIBLE);
            else muteButton.setVisibility(GONE);

            try {
                FrameLayout.LayoutParams mbAdChoiceLayout = (FrameLayout.LayoutParams) adChoiceView.getLayoutParams();

                // Resizes the ad-choice view to the dimensions the campaign reports before the
                // campaign is attached to it.
                mbAdChoiceLayout.height = campaigns.get(0).getAdchoiceSizeHeight();
                mbAdChoiceLayout.width = campaigns.get(0).getAdchoiceSizeWidth();
                adChoiceView.setLayoutParams(mbAdChoiceLayout);
                adChoiceView.setCampaign(campaigns.get(0));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The card sits at the start edge, offset by containerLeftMargin in LTR and by
            // containerRightMargin in RTL, iconTopMargin down from the top.
            cardView.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : containerLeftMargin, iconTopMargin, LocaleController.isRTL ? containerRightMargin: 0, 0));
            muteButton.setLayoutParams(LayoutHelper.createFrame(AndroidUtilities.dp(14), -2f,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : (textLeftMargin - AndroidUtilities.dp(16)), AndroidUtilities.dp(2), LocaleController.isRTL ? (textRightMargin - AndroidUtilities.dp(16)) : 0, 0));
            titleView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : titleLeftMargin, AndroidUtilities.dp(10 + (hasHighlight ? 0 : 0)), LocaleController.isRTL ? titleRightMargin: AndroidUtilities.dp(14), 0));
            callToActionView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? callToActionRight : 0, badgeTop, LocaleController.isRTL ? 0 : callToActionLeft, 0));
            // The end margin is chosen so the description spans textWidth. For example, in LTR
            // with width 1080, a 228 px start margin and a 597 px textWidth, the end margin is
            // 1080 - 597 - 228 = 255 px.
            descriptionView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? width - textWidth - textRightMargin : textLeftMargin, descriptionTopMargin + (hasHighlight ? 0 : 0), LocaleController.isRTL ? textRightMargin: width - textWidth - textLeftMargin, 0));
            // Clicks on these views are reported to the native ad handler
            ArrayList<View>  list = new ArrayList<>();
            list.add(container);
            list.add(titleView);
            list.add(descriptionView);
            list.add(callToActionView);


            // This registration covers the text views as well as the container. It runs even when
            // the icon branch above has already registered the container alone.
            nativeHandler.registerView(container,list,campaigns.get(0));


        }catch (Exception e){
            // Any failure is recorded to Crashlytics and the remaining steps of the update are
            // skipped.
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    public long getDialogId() {
        return dialogId;
    }

    /**
     * A single placeholder is kept and re-pointed at each new ad by setAdObject.
     */
    private AvatarPlaceholderDrawable avatarDrawable = new AvatarPlaceholderDrawable();

    private ChatActivity chatActivity;
    private long dialogId;
    private AdItem adDialog;
    private MBNativeHandler nativeHandler;
    private List<Campaign> campaigns;
    private boolean hasHighlight;
    private boolean highlighted;
    private boolean showOverlay;
    private boolean hasIcon;
    private boolean hasAdCall;
    /**
     * When set, onMeasure adds 1 px to the height and onDraw draws a line along the bottom.
     */
    public boolean hasBottomDivider = false;
    private boolean drawBackground;
    private boolean hasBadgeIcon;
    private  boolean hasLeadingIcon;
    private boolean isActive;
    private RectF badgeRect = new RectF();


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
        // Nothing is painted until setDialog has stored a nonzero dialog id.
        if (dialogId == 0) return;
        if (drawBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.backgroundPaint);
        }
        // The highlight comes from the ad info's highlighted flag, read in updateLayout.
        if (showOverlay || hasHighlight) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.highlightPaint);
        }

        if (hasIcon) {
            // The label icon is drawn at the position updateLayout computed, in front of the
            // title.
            DrawUtils.placeDrawable(Theme.adLabelIcon, iconLeftPos, iconTopPos);
            Theme.adLabelIcon.draw(canvas);
        }
        if (hasAdCall || highlighted) {
            if (hasAdCall) {
                int l = callToActionRight -AndroidUtilities.dp(5.5f);
                // The badge reaches 5.5dp past each end of the call-to-action text and runs from
                // 2dp above badgeTop to 23dp below it. Its 11.5dp corner radius gives rounded ends
                // on a 25dp-tall shape. The fill color shows whether the ad is active.
                badgeRect.set(l, badgeTop - AndroidUtilities.dp(2), l + callToActionWidth + AndroidUtilities.dp(11), badgeTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(badgeRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, isActive ? Theme.activeBadgePaint : Theme.badgePaint);
            }
            if (highlighted) {
                int l = badgeX - AndroidUtilities.dp(5.5f);
                badgeRect.set(l, badgeTop - AndroidUtilities.dp(1), l + badgeWidth + AndroidUtilities.dp(11), badgeTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(badgeRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, Theme.badgePaint);
                DrawUtils.placeDrawableSized(Theme.badgeIcon, badgeX - AndroidUtilities.dp(2), badgeTop + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.badgeIcon.draw(canvas);
            }
        } else if (showOverlay) {
            DrawUtils.placeDrawable(Theme.overlayIcon, overlayLeft, overlayTop);
            Theme.overlayIcon.draw(canvas);
        }

        if (hasBottomDivider) {
            if (LocaleController.isRTL) {
                // The divider is inset by leftBaseline on the start side, which is the right end
                // in RTL.
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Rebuilding only on a bounds change limits the costly update to the times when the
        // measured width, which every margin depends on, may differ.
        if (changed) {
            updateLayout();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given and the height is fixed at 72dp, or 78dp in the three-line
        // layout, plus 1 px for the divider. At density 3 that is 216 or 234 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (hasBottomDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(AdItem ad) {
        NativeAdBundle cc=ad.getAdConfig();
        // An ad item with a missing or empty bundle, or with no handler, is ignored, and the view
        // keeps showing its previous ad.
        if (cc==null||cc.getCampaigns()==null||cc.getCampaigns().size()==0) return;
        if (cc.getHandler()==null) return;
        dialogId = ad.getAdInfo().getDialogId();

        this.adDialog = ad;

        nativeHandler=cc.getHandler();
        campaigns=cc.getCampaigns();

        // Fills the view right away using the current width. onLayout refreshes it again once the
        // bounds change.
        updateLayout();
    }


}
