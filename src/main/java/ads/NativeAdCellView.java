/*
 * Shows one native ad as a rounded card: a header with an icon or placeholder avatar, headline, ad
 * badge and body, an optional media area, a call-to-action button and a close button. setAdMobItem
 * stores an AdItem and calls bindNativeAd. bindNativeAd fills each asset view from the item's
 * first NativeAd and registers it with the wrapping NativeAdView. It hands media to
 * AdMediaContainer when the constructor created one, then attaches the ad with setNativeAd last.
 * dispatchDraw paints a shared CallBackground behind every child, placed by this cell's and its
 * parent's coordinates.
 */
package ads;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.getTypeface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import widget.AdCardView;

import org.telegram.messenger.R;
import org.telegram.tgnet.TLAdTitle;
import org.telegram.tgnet.TLAdObject;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.voip.CallBackground;
import org.telegram.ui.Components.AvatarPlaceholderDrawable;

public class NativeAdCellView extends FrameLayout {
    /**
     * Shared background whose paint is repositioned on every draw, so its gradient lines up with
     * where this cell sits on screen.
     */
    private final CallBackground background;


    private NativeAdView nativeAdView;
    private FrameLayout headerLayout;
    private LinearLayout contentLayout;
    private AdMediaContainer mediaContainer;

    private TextView headlineView;
    private TextView bodyView;
    private RoundedImageView iconAvatar;
    private TextView callToActionView;
    private ImageView iconView;
    private ImageView closeView;
    private ImageView adBadgeView;
    private AdCardView iconCard;
    /**
     * Reused across binds; each bindNativeAd call refills it through setInfo rather than creating
     * a new drawable.
     */
    private AvatarPlaceholderDrawable avatarDrawable = new AvatarPlaceholderDrawable();

    /**
     * Currently bound item; while it is null, bindNativeAd returns at once and the close button
     * does nothing.
     */
    private AdItem adItem;

    /**
     * Reused by dispatchDraw on every frame instead of allocating a rectangle per draw.
     */
    private final RectF cornerRect = new RectF();

    public NativeAdCellView(Context context, CallBackground background, int mediaHeight) {
        super(context);
        this.background = background;
        // The cell paints its own rounded background, so the will-not-draw flag that ViewGroups
        // set by default is cleared.
        setWillNotDraw(false);

        nativeAdView = new NativeAdView(context);

        // The 8dp margins on each side leave a strip of the rounded background visible around the
        // ad content.
        addView(nativeAdView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER, 8, 8, 8, 8));
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Children are stacked in the order they are added: header, then the optional media area,
        // then the call-to-action button.
        nativeAdView.addView(contentLayout, LayoutHelper.createFrame(-1, -2));

        headerLayout = new FrameLayout(context);
        contentLayout.addView(headerLayout, LayoutHelper.createLinear(-1, -2));

        iconCard = new AdCardView(context);
        iconCard.setCardElevation(0);
        iconCard.setRadius(dp(8));
        // The card takes 8 + 50 + 8 = 66dp of width and height, which sets the header's height and
        // the left offsets of the texts beside it.
        headerLayout.addView(iconCard, LayoutHelper.createFrame(50, 50f, Gravity.LEFT, 8, 8, 8, 8));

        iconAvatar = new RoundedImageView(context);
        iconCard.addView(iconAvatar, LayoutHelper.createFrame(-1, -1));

        iconView = new ImageView(context);
        iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1));

        headlineView = new TextView(context);
        headlineView.setTextColor(0xffffffff);
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        headlineView.setTypeface(getTypeface("fonts/rmedium.ttf"));
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setLines(1);
        headlineView.setMaxLines(1);
        headlineView.setSingleLine(true);

        // Left offset 88 clears the badge, which starts at 70 and is 14 wide (ending at 84), so
        // the badge sits just before the headline on the top line.
        headerLayout.addView(headlineView, LayoutHelper.createFrame(-2, -2f, Gravity.TOP | Gravity.LEFT, 88, 12, 8, 0));


        adBadgeView = new ImageView(context);
        adBadgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adBadgeView.setImageDrawable(Theme.adBadgeDrawable);
        // SRC_IN keeps the badge's shape and replaces its colour with white, matching the white
        // texts.
        adBadgeView.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
        headerLayout.addView(adBadgeView, LayoutHelper.createFrame(14, -2f, Gravity.TOP | Gravity.LEFT, 70, 17, 0, 0));

        bodyView = new TextView(context);
        bodyView.setTextColor(0xffffffff);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bodyView.setTypeface(getTypeface());
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        bodyView.setLines(1);
        bodyView.setMaxLines(1);
        bodyView.setSingleLine(true);

        // Anchored to the header's bottom at left offset 70, so it sits under the badge and
        // headline within the 66dp header.
        headerLayout.addView(bodyView, LayoutHelper.createFrame(-2, -2f, Gravity.BOTTOM | Gravity.LEFT, 70, 0, 8, 12));

        // The media area exists only for heights of 100 or more; with 80, for example,
        // mediaContainer stays null and bindNativeAd skips media entirely.
        if (mediaHeight >= 100) {
            mediaContainer = new AdMediaContainer(getContext());
            contentLayout.addView(mediaContainer, LayoutHelper.createLinear(-2, mediaHeight, Gravity.CENTER, 8, 8, 8, 8));
        }

        callToActionView = new TextView(context);
        callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        callToActionView.setTypeface(getTypeface(), Typeface.BOLD);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setTextColor(Theme.getColor(Theme.key_buttonText));
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        // Rounded 6dp selector that switches to the pressed colour while the button is touched.
        callToActionView.setBackground(Theme.createRoundRectSelectorDrawable(dp(6), Theme.getColor(Theme.key_buttonBackground), Theme.getColor(Theme.key_buttonPressed)));

        contentLayout.addView(callToActionView, LayoutHelper.createLinear(-1, 36, Gravity.CENTER, 8, 8, 8, 8));

        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.miniplayer_close);
        closeView.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
        closeView.setBackground(Theme.createRoundRectDrawable(dp(12), Color.GRAY));
        closeView.setScaleType(ImageView.ScaleType.CENTER);

        // A click only reports the ad as not visible through AdManager; this method itself changes
        // no view.
        closeView.setOnClickListener(this::onCloseClick);

        // Added to the outer cell after nativeAdView, so it draws on top at the top-left corner,
        // outside the 8dp content margin.
        addView(closeView, LayoutHelper.createFrame(20, 20, Gravity.TOP | Gravity.LEFT));
    }

    private void onCloseClick(View view) {
        if (adItem != null) {
            AdManager.getInstance().onAdVisibilityChanged(adItem.getAdInfo(), false);
        }
    }

    /**
     * Safe to call again on the same views: each text asset is either refilled and shown or
     * hidden, and the icon and media are reselected, so a previous ad's content does not stay
     * visible.
     */
    public void bindNativeAd() {

        try {


            // Fail fast if the ad or view contains no content
            if (adItem == null
                    || nativeAdView == null
                    || adItem.getNativeAds() == null
                    || adItem.getNativeAds().get(0) == null) {
                return;
            }

            NativeAd nativeAd = adItem.getNativeAds().get(0);

            // Visibility follows the ad info's closeable flag on every bind, so a reused cell does
            // not keep the previous ad's setting.
            if (adItem.getAdInfo().isCloseable()) {
                closeView.setVisibility(VISIBLE);
            } else {
                closeView.setVisibility(GONE);
            }


            // Each text asset is registered with the NativeAdView only when the ad supplies
            // non-empty text; otherwise its view is hidden so it takes no space.
            if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                nativeAdView.setHeadlineView(headlineView);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                headlineView.setVisibility(VISIBLE);
            } else {
                headlineView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getBody())) {
                nativeAdView.setBodyView(bodyView);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                bodyView.setVisibility(VISIBLE);
            } else {
                bodyView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                nativeAdView.setCallToActionView(callToActionView);
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                callToActionView.setVisibility(VISIBLE);
            } else {
                callToActionView.setVisibility(GONE);
            }

            // ICON
            TLAdObject tlAd = new TLAdTitle();
            // The placeholder avatar is built from the headline alone, with an empty last name and
            // id 0, so it is prepared even when a real icon will be shown.
            tlAd.firstName = nativeAd.getHeadline();
            tlAd.lastName = "";
            tlAd.id = 0;
            avatarDrawable.setInfo(tlAd);
            iconAvatar.setImageDrawable(avatarDrawable);
            // The icon view is registered before its content is known; the branches below decide
            // whether it or the placeholder is shown.
            nativeAdView.setIconView(iconView);
            try {
                // Order of preference: no icon shows the placeholder, then a ready drawable
                // converted to a bitmap, then a URI, and otherwise the placeholder. Exactly one of
                // iconView and iconAvatar ends up visible in each branch.
                if (nativeAd.getIcon() == null) {
                    ((View)(nativeAdView.getIconView())).setVisibility(View.GONE);
                    iconAvatar.setVisibility(VISIBLE);
                } else if (nativeAd.getIcon().getDrawable() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageBitmap(BitmapUtils.toBitmap(nativeAd.getIcon().getDrawable()));
                    ((View)(nativeAdView.getIconView())).setVisibility(View.VISIBLE);
                    iconAvatar.setVisibility(GONE);
                } else if (nativeAd.getIcon().getUri() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
                    ((View)(nativeAdView.getIconView())).setVisibility(View.VISIBLE);
                    iconAvatar.setVisibility(GONE);
                } else {
                    ((View)(nativeAdView.getIconView())).setVisibility(View.GONE);
                    iconAvatar.setVisibility(VISIBLE);
                }
            } catch (Exception ex) {

                ((View) nativeAdView.getIconView()).setVisibility(View.GONE);
                // Any failure while loading the icon falls back to the placeholder, so the header
                // never shows an empty icon slot.
                iconAvatar.setVisibility(VISIBLE);
            }

            // Null when the constructor got a media height below 100.
            if (mediaContainer != null)
                mediaContainer.bindAd(nativeAd, nativeAdView);

            // Called only after every asset view above is registered and filled, so those
            // registrations are in place when the ad is attached.
            nativeAdView.setNativeAd(nativeAd);

        } catch (Exception ex) {
            // Any other failure is reported to Crashlytics and leaves the cell bound only up to
            // the failing step.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Covers the whole cell, margins included, and is drawn with 28dp corner radii.
        cornerRect.set(0, 0, getWidth(), getHeight());
        // The offset adds the parent's position to the cell's own; a cell at x 10 in a parent at x
        // 100 gives 110, so the background is sampled where the cell actually appears.
        background.setPosition(getX() + ((View)getParent()).getX(), getY() + ((View)getParent()).getY());
        canvas.drawRoundRect(cornerRect, dp(28), dp(28), background.getPaint());
        // Runs after the background so that every child draws over it.
        super.dispatchDraw(canvas);
    }

    /**
     * Hosts either the SDK media view or a fallback still image, plus custom play/pause and mute
     * buttons that appear only for video with custom controls enabled.
     */
    public class AdMediaContainer extends ConstraintLayout {
        private MediaView mediaView;
        private ImageView muteView;
        private ImageView pauseView;
        private ImageView imageView;


        /**
         * Mirrors the video state reported by the lifecycle callbacks; onPlayPauseClick reads it
         * to choose between pause and play.
         */
        private boolean playing;

        public AdMediaContainer(Context context) {
            super(context);
            FrameLayout frameLayout = new FrameLayout(context);
            addView(frameLayout, LayoutHelper.createConstraint(0, -1));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (frameLayout.getLayoutParams());
            // Width 0 lets the ratio decide it: "2" means width is twice the height, so a 200dp
            // tall area gets a 400dp wide frame.
            layoutParams.dimensionRatio = String.valueOf(2);
            frameLayout.setLayoutParams(layoutParams);

            mediaView = new MediaView(context);
            frameLayout.addView(mediaView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));


            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frameLayout.addView(imageView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

            muteView = new ImageView(context);
            muteView.setImageResource(R.drawable.ic_mute);
            muteView.setVisibility(GONE);
            muteView.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
            muteView.setBackground(Theme.createRoundRectDrawable(dp(12), Color.GRAY));
            muteView.setScaleType(ImageView.ScaleType.CENTER);
            // The 16dp left margin here and the 16dp right margin on pauseView push the two
            // buttons apart on either side of the bottom centre.
            frameLayout.addView(muteView, LayoutHelper.createFrame(24, 24, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 16, 0, 0, 8));

            pauseView = new ImageView(context);
            pauseView.setImageResource(R.drawable.ic_pause_ad);
            pauseView.setVisibility(GONE);
            pauseView.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
            pauseView.setBackground(Theme.createRoundRectDrawable(dp(12), Color.GRAY));
            pauseView.setScaleType(ImageView.ScaleType.CENTER);
            frameLayout.addView(pauseView, LayoutHelper.createFrame(24, 24, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 16, 8));




        }

        /**
         * Decides from the cached playing flag instead of querying the controller; the button icon
         * changes only when onVideoPlay or onVideoPause fires.
         */
        private void onPlayPauseClick(VideoController videoController, View view) {
            if (playing)
                videoController.pause();
            else
                videoController.play();
        }

        /**
         * Only flips the mute state; the icon is updated by the onVideoMute callback, not here.
         */
        private static void onMuteClick(VideoController videoController, View view) {
            videoController.mute(!videoController.isMuted());
        }

        /**
         * Returns without changes if either argument is null; otherwise shows media content when
         * present and falls back to the first listed image.
         */
        public void bindAd(NativeAd nativeAd, NativeAdView nativeAdView) {

            if (nativeAd == null || nativeAdView == null)
                return;

            // Controls of a video shown before in this cell go until this ad's video starts.
            playing = false;
            pauseView.setVisibility(GONE);
            muteView.setVisibility(GONE);

            if (nativeAd.getMediaContent() != null) {
                // Registers and fills the media view, then hides the still image so only one of
                // the two is visible.
                nativeAdView.setMediaView(mediaView);
                nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(View.VISIBLE);

                imageView.setVisibility(View.GONE);


                if (nativeAd.getMediaContent().hasVideoContent()) {
                    VideoController videoController = nativeAd.getMediaContent().getVideoController();

                    // One callback object per bind keeps playing and the button icons in step with
                    // the controller's events for this ad.
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                            playing = false;
                            pauseView.setVisibility(GONE);
                            muteView.setVisibility(GONE);
                        }

                        @Override
                        public void onVideoMute(boolean isMuted) {
                            super.onVideoMute(isMuted);
                            muteView.setImageResource(isMuted ? R.drawable.ic_mute : R.drawable.ic_unmute);
                        }

                        @Override
                        public void onVideoPause() {
                            super.onVideoPause();
                            playing = false;
                            pauseView.setImageResource(R.drawable.ic_play_ad);
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                            playing = true;
                            pauseView.setImageResource(R.drawable.ic_pause_ad);
                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            playing = true;
                            // With custom controls disabled the buttons stay hidden, and playback
                            // is left to the media view itself.
                            if (videoController.isCustomControlsEnabled()) {
                                pauseView.setVisibility(VISIBLE);
                                muteView.setVisibility(VISIBLE);
                            }
                        }
                    });

                    // Both listeners capture this ad's controller, so binding another video ad
                    // replaces them with listeners for the new one.
                    pauseView.setOnClickListener(view -> onPlayPauseClick(videoController, view));
                    muteView.setOnClickListener(view -> onMuteClick(videoController, view));
                }
            } else {//no media
                // A drawable is preferred over a URI; if the first image has neither, its
                // visibility is left as it was.
                nativeAdView.setImageView(imageView);
                mediaView.setVisibility(View.GONE);
                if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
                    nativeAdView.getImageView().setVisibility(View.GONE);
                } else {
                    if (nativeAd.getImages().get(0).getDrawable() != null) {
                        ((ImageView) nativeAdView.getImageView()).setImageBitmap(BitmapUtils.toBitmap(nativeAd.getImages().get(0).getDrawable()));
                        nativeAdView.getImageView().setVisibility(View.VISIBLE);
                    } else if (nativeAd.getImages().get(0).getUri() != null) {
                        ((ImageView) nativeAdView.getImageView()).setImageURI(nativeAd.getImages().get(0).getUri());
                        nativeAdView.getImageView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public AdItem getAdMobItem() {
        return adItem;
    }

    /**
     * Binds immediately, so the views reflect the new item as soon as it is set.
     */
    public void setAdMobItem(AdItem adItem) {
        this.adItem = adItem;
        bindNativeAd();
    }
}
