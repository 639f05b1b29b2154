/*
 * Shows one native ad as a fixed-height row. setDialog binds an AdItem whose style supplies the
 * SDK ad and its renderer, then updateLayout picks sizes and RTL-aware positions, fills the title,
 * description, call-to-action and icon from the renderer's assets, and registers the content area
 * for impressions and clicks. onLayout reruns updateLayout whenever the bounds change, and
 * onMeasure fixes the height. onDraw paints backgrounds, an icon, the call-to-action pill and the
 * divider from fields that updateLayout left behind, so those fields must be computed first;
 * nothing is drawn until a dialog ID is bound.
 */
package app.ads4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdAssets;
import com.smaato.sdk.nativead.NativeAdRenderer;

import ads.AdItem;
import ads.AdManager;

import widget.AdCardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.c81;
import org.telegram.tgnet.fc1;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.r_2;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k9;
import org.telegram.ui.Components.x8;
import org.telegram.ui.lf0;

public class NativeAdView2 extends FrameLayout {

  private TextView titleView;
  private TextView descriptionView;
  private TextView ctaView;
  private lf0 parentFragment;

  /**
   * Adds one pixel to the measured height and draws a bottom line inset on the start side by
   * leftBaseline.
   */
  public boolean showDivider;
  private long dialogId;
  /**
   * Top margin of the icon card: 11dp in the three-line layout, 9dp otherwise.
   */
  private int topPadding;

  private FrameLayout contentLayout;
  private k9 iconView;

  private int titleEndMargin;

  /**
   * Start margin of the title; in RTL it is pushed further by badgeWidth and the badge icon
   * allowance.
   */
  private int textStartX;
  private boolean isSponsored;

  private int imageMarginStart;
  /**
   * leftColumnX and rightColumnX are the description's margins on each side; their values swap
   * between LTR and RTL.
   */
  private int leftColumnX;
  private int rightColumnX;
  private int descY;
  private int textMarginEnd;
  /**
   * Space left for the title after margins and icon allowances, never below 12dp.
   */
  private int textWidth;
  /**
   * Width of the description column, first width minus 93 or 95dp, then reduced by the space the
   * call-to-action takes.
   */
  private int textAreaWidth;

  /**
   * Set true on every bound updateLayout; it makes onDraw paint Theme.u1 at iconX, iconY and takes
   * 4dp plus Theme.Z0's width off textWidth.
   */
  private boolean hasAdIcon;
  private int iconX;
  private int iconY;
  private int iconSize;

  private boolean hasSecondaryIcon;
  private int secondaryIconX;
  private int secondaryIconY;

  private boolean hasCta;
  private int ctaY;
  private int ctaX;
  private int ctaEndX;
  private int ctaWidth;
  /**
   * True once a call-to-action text is shown; onDraw then draws a rounded pill behind ctaView.
   */
  private boolean hasCtaBadge;
  private boolean hasBadge;
  private int badgeWidth;
  private int badgeX;
  /**
   * 1 for the three-line layout and 0 otherwise; it picks the slot read from the Theme paint
   * arrays.
   */
  private int paintIndex;


  private AdCardView cardView;
  private AdItem adItem;
  private NativeAd nativeAd;
  private ImageView infoButton;
  private ImageView adBadge;
  private NativeAdRenderer renderer;
  private boolean useAltIcon;
  private boolean highlighted;
  private boolean useAltColor;
  /**
   * Shown in iconView before any asset icon, and passed as the fallback while an icon loads from a
   * URI.
   */
  private x8 placeholder = new x8();

  /**
   * Reused by onDraw for each pill so drawing allocates no rectangle per frame.
   */
  private RectF badgeRect = new RectF();

  public NativeAdView2(lf0 fragment, Context context) {
    super(context);
    // FrameLayout skips onDraw unless this flag is cleared, and the backgrounds, icon, pill and
    // divider are all painted there.
    setWillNotDraw(false);

    Theme.T0(context);

    parentFragment = fragment;

contentLayout=new FrameLayout(context);

    // contentLayout holds every child and is the view later registered with the renderer, so
    // impressions and clicks are counted over the whole row.
    addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    cardView = new AdCardView(context);
    cardView.setCardElevation(0);
    contentLayout.addView(cardView);

    iconView = new k9(context);
    iconView.setId(R.id.nativeads_icon);

    // The icon fills the card, so the card's corner radius set in updateLayout clips it.
    cardView.addView(iconView, LayoutHelper.c(-1,-1));

    titleView = new TextView(context);
    titleView.setId(R.id.nativeads_title);
    if (!LocaleController.isRTL) {
      titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    } else {
      titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }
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

    infoButton = new ImageView(context);
    infoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    infoButton.setImageDrawable(Theme.t1);
    // Only shown when the ad info says the ad is hideable.
    infoButton.setOnClickListener(this::onInfoClick);
    int size = AndroidUtilities.dp(14);
    // 14dp square pinned to the top start corner with no margins.
    contentLayout.addView(infoButton, LayoutHelper.f(size, size, Gravity.TOP | (LocaleController.isRTL? Gravity.RIGHT : Gravity.LEFT), 0, 0, 0, 0));

    adBadge = new ImageView(context);
    adBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Stays hidden until updateLayout finds the parent fragment's condition met.
    adBadge.setVisibility(GONE);
    adBadge.setImageDrawable(Theme.v1);
    contentLayout.addView(adBadge);
  }

  /**
   * Reports the ad that setDialog bound to AdManager as no longer visible; does nothing before.
   */
  private void onInfoClick(View view) {
    if (adItem == null) {
      return;
    }
    AdManager.getInstance().onAdVisibilityChanged(adItem.getAdInfo(),false);
  }

  /**
   * Recomputes all geometry, then, if an ad is bound, fills the child views and sets their layout
   * params. Each call starts from fixed values, so the call-to-action offsets do not pile up over
   * repeated calls from onLayout. Any exception is sent to Crashlytics and the views are left as
   * far as they got.
   */
  public void updateLayout() {

    try {
      // The three-line layout uses 16dp title and 15dp description sizes; the two-line one uses 17
      // and 16.
      if (SharedConfig.useThreeLinesLayout) {
        Theme.C0[1].setTextSize(AndroidUtilities.dp(16));
        Theme.D0[1].setTextSize(AndroidUtilities.dp(16));
        Theme.G0[1].setTextSize(AndroidUtilities.dp(15));
        Theme.I0[1].setTextSize(AndroidUtilities.dp(15));
        // The description paint's colour and link colour are set to the same theme colour.
        Theme.G0[1].setColor(Theme.G0[1].linkColor = Theme.F1(Theme.V8));
        paintIndex=1;
      } else {
        Theme.C0[0].setTextSize(AndroidUtilities.dp(17));
        Theme.D0[0].setTextSize(AndroidUtilities.dp(17));
        Theme.G0[0].setTextSize(AndroidUtilities.dp(16));
        Theme.I0[0].setTextSize(AndroidUtilities.dp(16));
        Theme.G0[0].setColor(Theme.G0[0].linkColor = Theme.F1(Theme.T8));
        paintIndex=0;
      }
      // Falls back to this view's measured width while the shared width is still 0, which before
      // the first measure is also 0.
      int width= AndroidUtilities.dialogWith;
      if(width==0){
        width=getMeasuredWidth();
      }
      if (SharedConfig.useThreeLinesLayout) {
        topPadding = AndroidUtilities.dp(11);
        secondaryIconY = AndroidUtilities.dp(43);
        ctaY = AndroidUtilities.dp(45);
        if (LocaleController.isRTL) {
          leftColumnX = AndroidUtilities.dp(16);
          rightColumnX = AndroidUtilities.dp(78);
          // The image margin sits on the start side: 10dp in LTR, or width minus 66dp in RTL so
          // the icon lands near the right edge.
          imageMarginStart = width - AndroidUtilities.dp(66);
          textMarginEnd = AndroidUtilities.dp(10);
        } else {
          leftColumnX = AndroidUtilities.dp(78);
          rightColumnX = AndroidUtilities.dp(16);
          imageMarginStart = AndroidUtilities.dp(10);
          textMarginEnd = width - AndroidUtilities.dp(66);
        }
        if (!LocaleController.isRTL) {
          leftColumnX = AndroidUtilities.dp(78);
          imageMarginStart = AndroidUtilities.dp(10);
        } else {
          leftColumnX = AndroidUtilities.dp(16);
          imageMarginStart = width - AndroidUtilities.dp(66);
        }
        iconY = AndroidUtilities.dp(16.5f);
        if (LocaleController.isRTL) {
          // In RTL the icon is mirrored: it ends 78dp from the right edge, so its x subtracts its
          // own width.
          iconX = width - AndroidUtilities.dp(78) - Theme.u1.getIntrinsicWidth();
          textStartX = AndroidUtilities.dp(22);
          titleEndMargin = AndroidUtilities.dp(82) + Theme.u1.getIntrinsicWidth();

        } else {
          iconX = AndroidUtilities.dp(78);
          textStartX = AndroidUtilities.dp(82) + Theme.u1.getIntrinsicWidth();
          titleEndMargin = AndroidUtilities.dp(22);

        }
        descY = AndroidUtilities.dp(32);

        // For example, with width 360dp this gives 267dp before the call-to-action takes its
        // share.
        textAreaWidth = width - AndroidUtilities.dp(93);
        // The three-line icon is 56dp, the two-line one 54dp; the card's radius below is half of
        // it.
        iconSize = AndroidUtilities.dp(56);
      } else {
        topPadding = AndroidUtilities.dp(9);
        secondaryIconY = AndroidUtilities.dp(39);
        ctaY = AndroidUtilities.dp(41);
        if (LocaleController.isRTL) {
          leftColumnX = AndroidUtilities.dp(22);
          rightColumnX = AndroidUtilities.dp(76);
          imageMarginStart = width - AndroidUtilities.dp(64);
          textMarginEnd = AndroidUtilities.dp(10);
        } else {
          leftColumnX = AndroidUtilities.dp(76);
          rightColumnX = AndroidUtilities.dp(22);
          imageMarginStart = AndroidUtilities.dp(10);
          textMarginEnd = width - AndroidUtilities.dp(64);
        }
        iconY = AndroidUtilities.dp(17.5f);
        if (LocaleController.isRTL) {
          iconX = width - AndroidUtilities.dp(76) - Theme.u1.getIntrinsicWidth();
          textStartX = AndroidUtilities.dp(18);
          titleEndMargin = AndroidUtilities.dp(80) + Theme.u1.getIntrinsicWidth();
        } else {
          iconX = AndroidUtilities.dp(76);
          textStartX = AndroidUtilities.dp(80) + Theme.u1.getIntrinsicWidth();
          titleEndMargin = AndroidUtilities.dp(18);

        }
        descY= AndroidUtilities.dp(39);

        textAreaWidth = width - AndroidUtilities.dp(95);
        iconSize = AndroidUtilities.dp(54);
      }
      TextPaint titlePaint = Theme.C0[paintIndex];
      TextPaint descriptionPaint = Theme.G0[paintIndex];

      // Reset before the guard so an unbound row never paints the sponsored background.
      isSponsored = false;
      // Before setDialog binds an ad, only the paints and geometry fields are updated.
      if (adItem == null || contentLayout== null || nativeAd == null || renderer == null) {
        return;
      }
      // Registered on every bound pass, including each onLayout with changed bounds.
      renderer.registerForImpression(contentLayout);
      renderer.registerForClicks(contentLayout);
      NativeAdAssets assets=renderer.getAssets();

      String title = null;
      CharSequence description = null;
      String ctaText = null;
      hasAdIcon = true;
      // Three-line rows allow the description up to two lines; two-line rows force a single line.
      if (SharedConfig.useThreeLinesLayout) {
        descriptionView.setLines(1);
        descriptionView.setMaxLines(2);
      } else {
        descriptionView.setLines(1);
        descriptionView.setMaxLines(1);
        descriptionView.setSingleLine(true);
      }

      useAltIcon = false;
      useAltColor = adItem.getAdInfo().useAltColor();
      isSponsored = adItem.getAdInfo().isSponsored();


      title=assets.title();


      // Emoji in the description are replaced at 20dp using the description paint's font metrics.
      description= Emoji.replaceEmoji(assets.text(), Theme.G0[paintIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);
      ctaText=assets.cta();

      hasCta = false;

      textWidth = 0;
      if (!LocaleController.isRTL) {
        textWidth = width - textStartX - AndroidUtilities.dp(14) - badgeWidth;
      } else {
        // In RTL the end allowance is leftBaseline instead of 14dp, and textStartX moves by
        // badgeWidth so the title keeps clear of the badge.
        textWidth = width - textStartX - AndroidUtilities.dp(AndroidUtilities.leftBaseline) - badgeWidth;
        textStartX += badgeWidth;
      }
      // Reserves 4dp plus Theme.Z0's width for the ad icon drawn in onDraw.
      if (hasAdIcon) {
        textWidth -= AndroidUtilities.dp(4) + Theme.Z0.getIntrinsicWidth();
      }

      if (hasBadge && !useAltIcon) {
        int d = AndroidUtilities.dp(6) + Theme.Z0.getIntrinsicWidth();
        textWidth -= d;
        if (LocaleController.isRTL) {
          textStartX += d;
        }
      } else if (useAltIcon) {
        int d = AndroidUtilities.dp(6) + Theme.b1.getIntrinsicWidth();
        textWidth -= d;
        if (LocaleController.isRTL) {
          textStartX += d;
        }
      }
      // The clamp keeps the ellipsize width below, textWidth minus 12dp, from going negative: it
      // is 0 at the least.
      textWidth = Math.max(AndroidUtilities.dp(12), textWidth);
      // Newlines become spaces so the one-line title ellipsizes at the end instead of wrapping.
      CharSequence titleEllipsize = title != null ? TextUtils.ellipsize(title.replace('\n', ' '), titlePaint, textWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END) : null;
      if (titleEllipsize != null) {
        try {
          titleView.setTextColor(titlePaint.getColor());
          // The paint holds pixels, so dividing by density gives the dip size setTextSize expects.
          titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePaint.getTextSize() / AndroidUtilities.density);
          titleView.setTypeface(titlePaint.getTypeface());
          titleView.setText(titleEllipsize);
        }catch (Exception e){
          FileLog.e(e);
        }
      }
      // A radius of half the icon size makes the corners meet, so the icon is clipped round.
      cardView.setRadius(iconSize/2);


      hasCtaBadge = false;
      // Cleared first so a row bound to an ad without a call-to-action shows no leftover text.
      ctaView.setText(null);
      if (ctaText != null) {
        if (ctaText != null) {
          // The width comes from the measured text, never below 12dp, and also sets the pill's
          // width in onDraw.
          ctaWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.K0.measureText(ctaText)));
          ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.K0.getTextSize() / AndroidUtilities.density);
          ctaView.setTypeface(Theme.K0.getTypeface());
          ctaView.setTextColor(Theme.K0.getColor());
          ctaView.setText(ctaText);

          // Example at width 360dp in the two-line LTR layout: a 40dp label takes 58dp, so
          // textAreaWidth goes from 265 to 207dp, and ctaX is 360 minus 40 minus 20, or 300dp.
          int ctaSpace = ctaWidth + AndroidUtilities.dp(18);
          textAreaWidth -= ctaSpace;
          if (!LocaleController.isRTL) {
            // In LTR ctaView is right-aligned with an end margin of 20dp, so its left edge falls
            // at ctaX, where onDraw centres the pill.
            ctaX = width - ctaWidth - AndroidUtilities.dp(20);
            ctaEndX = AndroidUtilities.dp(20);
          } else {
            ctaX = AndroidUtilities.dp(20);
            ctaEndX = width - ctaWidth - AndroidUtilities.dp(20);
            leftColumnX += ctaSpace;
          }
          hasCtaBadge = true;
        } else {
          ctaWidth = 0;
        }
      }
      // Same 12dp floor as the title, so the ellipsize width below is never negative.
      textAreaWidth = Math.max(AndroidUtilities.dp(12), textAreaWidth);
      // Three-line rows pass the whole description and let maxLines of 2 cut it; two-line rows
      // ellipsize it to one line.
      CharSequence descriptionEllipsize = description != null ? (SharedConfig.useThreeLinesLayout ? description : TextUtils.ellipsize(description, descriptionPaint, textAreaWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END)) : null;
      if (descriptionEllipsize != null) {
        try {
          descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionPaint.getTextSize() / AndroidUtilities.density);
          descriptionView.setTypeface(descriptionPaint.getTypeface());
          descriptionView.setTextColor(descriptionPaint.getColor());

          descriptionView.setText(descriptionEllipsize);
        }catch (Exception e){
          FileLog.e(e);
        }
      }
      if(adItem.getAdInfo().isHideable()){
        infoButton.setVisibility(View.VISIBLE);
      }else {
        infoButton.setVisibility(View.GONE);
      }


      // The placeholder is built from the ad title before any icon is tried, so the row has an
      // image even when the asset has no icon.
      fc1 avatarInfo=new c81();
      avatarInfo.b=assets.title();
      avatarInfo.c="";
      avatarInfo.a=0;
      placeholder.D(avatarInfo);
      iconView.setImageDrawable(placeholder);
      // A drawable in the asset is used directly; otherwise the icon is loaded from its URI with
      // the placeholder as fallback. Any exception is dropped and the placeholder stays.
      try{
 if(assets.icon()!=null){
   if(assets.icon().drawable()!=null){
     iconView.setImageDrawable(assets.icon().drawable());
   }else {
     iconView.j(assets.icon().uri().toString(),"100_100",placeholder);
   }
 }

      }catch (Exception e){

      }
      // The badge shows only when the parent fragment and its E3 exist and k() returns true.
      if(parentFragment!=null&& parentFragment.E3!=null&& parentFragment.E3.k()){
        adBadge.setVisibility(VISIBLE);
      }else {
        adBadge.setVisibility(GONE);
      }

      // Margins go on the start side only: left margin in LTR, right margin in RTL.
      cardView.setLayoutParams(LayoutHelper.f(iconSize, iconSize, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 0 : imageMarginStart, topPadding, LocaleController.isRTL ? textMarginEnd : 0, 0));
      adBadge.setLayoutParams(LayoutHelper.f(AndroidUtilities.dp(14), -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT),
              LocaleController.isRTL ? 0 : leftColumnX - AndroidUtilities.dp(16),
              AndroidUtilities.dp(2),
              LocaleController.isRTL ? rightColumnX - AndroidUtilities.dp(16) : 0,  0));
      titleView.setLayoutParams(LayoutHelper.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT),
              LocaleController.isRTL ? AndroidUtilities.dp(14) : textStartX,
              AndroidUtilities.dp(10),
              LocaleController.isRTL ? titleEndMargin : AndroidUtilities.dp(14),
              0));
      // ctaView is aligned opposite the text: right in LTR with end margin ctaEndX, left in RTL
      // with margin ctaX.
      ctaView.setLayoutParams(LayoutHelper.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), LocaleController.isRTL ? ctaX : 0, ctaY, LocaleController.isRTL ? 0 : ctaEndX, 0));
      // The two side margins together leave exactly textAreaWidth for the description: in LTR
      // leftColumnX on the left and the rest of the width on the right.
      descriptionView.setLayoutParams(LayoutHelper.f(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT),
              LocaleController.isRTL ? width - textAreaWidth - rightColumnX : leftColumnX,
              descY,
              LocaleController.isRTL ? rightColumnX : width - textAreaWidth - leftColumnX,
              0));
    }
    catch (Exception e){
      // Layout errors are reported rather than thrown, so a bad asset cannot crash the list.
      FirebaseCrashlytics.getInstance().recordException(e);

    }

  }

  /**
   * Stays 0 until setDialog binds an ad, and onDraw draws nothing while it is 0.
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
    if (highlighted) {
      canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.u0);
    }
    // The second background is painted over the first, for sponsored ads or when hasSecondaryIcon
    // is set.
    if (hasSecondaryIcon || isSponsored) {
      canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.v0);
    }
    if (hasAdIcon) {
      r_2.t(Theme.u1, iconX, iconY);
      Theme.u1.draw(canvas);
    }
    if (hasCtaBadge || hasCta) {
      if (hasCtaBadge) {
        // The pill starts 5.5dp before ctaX and is 11dp wider than the text, leaving 5.5dp each
        // side; it runs from 2dp above ctaY to 23dp below, with 11.5dp corners.
        int x = ctaX - AndroidUtilities.dp(5.5f);
        badgeRect.set(x, ctaY - AndroidUtilities.dp(2), x + ctaWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
        // The ad info's useAltColor picks which of two theme paints fills the pill.
        canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, useAltColor ? Theme.y0 : Theme.w0);
      }
      if (hasCta) {
        int x = badgeX - AndroidUtilities.dp(5.5f);
        badgeRect.set(x, ctaY - AndroidUtilities.dp(1), x + badgeWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
        canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.w0);
        r_2.u(Theme.g1, badgeX - AndroidUtilities.dp(2), ctaY + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        Theme.g1.draw(canvas);
      }

    } else if (hasSecondaryIcon) {
      r_2.t(Theme.f1, secondaryIconX, secondaryIconY);
      Theme.f1.draw(canvas);
    }
    // The divider runs along the last pixel row, which onMeasure added when showDivider is set.
    if (showDivider) {
      if (LocaleController.isRTL) {
        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.k0);
      } else {
        canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.k0);
      }

    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Recomputes only when the bounds change, because the geometry depends on the row's width.
    if (changed) {
      updateLayout();
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is taken exactly and the height fixed: 78dp for three lines or 72dp otherwise,
    // plus 1 pixel for the divider, so 73 for a two-line row with a divider.
    super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
  }

  /**
   * Binds only when the ad's style has both a native ad and a renderer; otherwise the previous
   * binding and dialog ID stay as they were.
   */
  public void setDialog(AdItem adItem) {
    NativeAdPair style=adItem.getAdStyle();
    if(style!=null&&style.getNativeAd()!=null&&style.getRenderer()!=null) {
      this.dialogId = adItem.getAdInfo().getDialogId();
      this.adItem = adItem;
      this.nativeAd = style.getNativeAd();
      this.renderer=style.getRenderer();
      updateLayout();
    }
  }

}
