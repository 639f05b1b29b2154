/*
 * Builds a full-screen player for one native ad on a black background, as a NativeAdView stacking
 * several layers: a media area, left and right tap strips, a header, a bottom info card and a
 * close button. setAdMobItem stores an AdItem and calls bindAd. bindAd takes the item's first
 * NativeAd and passes it to the media, header and card views, and each of them registers its
 * widgets as asset views before the ad is attached. Strip taps and video play or pause changes go
 * to the AdActionListener, while the close button reports the ad as hidden to AdManager. bindMedia
 * also sets adDuration, the display time in milliseconds that callers read.
 */
package ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLAdObject;
import org.telegram.tgnet.TLAdTitle;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.Components.AvatarPlaceholderDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.CubicBezierInterpolator;

public class NativeAdContainer2 extends FrameLayout {

    private AdMediaView mediaHolder;
    private NativeAdView adView;
    /**
     * These strips cover the full height except a 45 dp band at the top and an 88 dp band at the
     * bottom, which keeps them off the header and the info card. onMeasure sets their width.
     */
    private FrameLayout leftTapArea, rightTapArea;
    /**
     * May be null; every use below checks it first.
     */
    private AdActionListener listener;
    private ImageView closeButton;
    /**
     * Set only through setAdMobItem. bindAd, onCloseClick and AdMediaView.bindMedia all read it,
     * and bindMedia dereferences it for video ads.
     */
    private AdItem adItem;
    /**
     * Returns the drawable's own bitmap, uncopied, when it is a BitmapDrawable that has one.
     * Otherwise it renders the drawable into a new ARGB_8888 bitmap at its intrinsic size. A
     * drawable with no positive intrinsic width or height is drawn into a single pixel. The
     * drawable must not be null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // For drawables without an intrinsic size, create 1x1 bitmap
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // A drawable paints inside its bounds, so the bounds are stretched to the whole bitmap
        // before drawing. This leaves the drawable's bounds changed after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    private AdInfoCard infoCard;
    private AdHeaderView titleView;
    /**
     * Milliseconds, written only by bindMedia. It is 10,000 unless the media holds video.
     */
    private long adDuration;

    /**
     * onNavigate gets true from the right strip and false from the left. onPlayStateChanged gets
     * true when video pauses and false when it plays.
     */
    public interface AdActionListener {
        void onNavigate(boolean forward);
        void onPlayStateChanged(boolean isPaused);
    }

    public NativeAdContainer2(Context context, AdActionListener listener) {
        super(context);
        setWillNotDraw(false);
        // Theme resources are created before any Theme color or drawable is read below, including
        // the ad badge in AdInfoCard.
        Theme.createResources(context);
        this.listener = listener;
        setBackgroundColor(Color.BLACK);

        adView = new NativeAdView(context);
        // The NativeAdView fills the container. Every ad widget is its descendant so it can be
        // registered as an asset view.
        addView(adView, LayoutHelper.createFrame(-1, -1));

        mediaHolder = new AdMediaView(context);
        // The media is added first so the strips, header, card and buttons added later draw above
        // it.
        adView.addView(mediaHolder, LayoutHelper.createFrame(-1, -1));

        leftTapArea = new FrameLayout(context);
        // Width starts at 0 and is set in onMeasure before each measure pass.
        adView.addView(leftTapArea, LayoutHelper.createFrame(0, -1, Gravity.TOP | Gravity.LEFT, 0, 45,0,88));
        leftTapArea.setOnClickListener((view) -> onLeftTap(listener,view));

        rightTapArea = new FrameLayout(context);
        adView.addView(rightTapArea, LayoutHelper.createFrame(0, -1, Gravity.TOP | Gravity.RIGHT, 0, 45,0,88));
        rightTapArea.setOnClickListener((view) -> onRightTap(listener,view));

        titleView = new AdHeaderView(context);
        // The 110 dp right margin keeps the header clear of the close, mute and pause buttons. The
        // farthest of these, pause, ends 100 dp from the right edge.
        adView.addView(titleView, LayoutHelper.createFrame(-1,-2, Gravity.TOP | Gravity.LEFT, 0, 7,110,4));
        infoCard = new AdInfoCard(context);
        adView.addView(infoCard, LayoutHelper.createFrame(-1, -2, Gravity.BOTTOM, 8, 4,8,14));
        closeButton = new ImageView(context);
        closeButton.setImageResource(org.telegram.messenger.R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.createCircleDrawable(AndroidUtilities.dp(12), Color.GRAY));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this::onCloseClick);
        // The close button spans 8 to 32 dp from the right edge. Mute and pause in AdMediaView
        // start at 44 and 76 dp in the same frame, because mediaHolder fills adView.
        adView.addView(closeButton, LayoutHelper.createFrame(24, 24, Gravity.RIGHT | Gravity.TOP, 8, 11, 8, 0));

    }

    private static void onRightTap(AdActionListener listener, View o) {
        if(listener != null){
            listener.onNavigate(true);
        }
    }

    private static void onLeftTap(AdActionListener listener, View view) {
        if(listener != null){
            listener.onNavigate(false);
        }
    }


    /**
     * Only reports the item's ad config to AdManager with visibility false; the view does not hide
     * itself. With no item bound, a tap does nothing.
     */
    private void onCloseClick(View view) {
        if (adItem != null) {
            AdManager.getInstance().onAdVisibilityChanged(adItem.getAdInfo(), false);
        }
    }

    /**
     * 0 until bindMedia first runs. If a later bindAd returns early, this keeps the previous ad's
     * value.
     */
    public long getAdDuration() {
        return adDuration;
    }
    /**
     * Shows either the ad's MediaView or, for ads with no media content, a plain ImageView. The
     * mute and play/pause buttons it draws become visible only when a video starts with custom
     * controls enabled.
     */
    public class AdMediaView extends FrameLayout{
        private MediaView mediaView;
        private ImageView imageView;
        private ImageView pauseButton, muteButton;
        /**
         * Set from the video lifecycle callbacks so the play/pause button knows which way to
         * toggle.
         */
        private boolean videoPlaying;

        public AdMediaView(Context context) {
            super(context);

            mediaView = new MediaView(context);
            addView(mediaView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

            // mute button
            muteButton = new ImageView(context);
            muteButton.setImageResource(R.drawable.ic_mute);
            muteButton.setVisibility(GONE);
            muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            muteButton.setBackground(Theme.createCircleDrawable(AndroidUtilities.dp(12), Color.GRAY));
            muteButton.setScaleType(ImageView.ScaleType.CENTER);

            addView(muteButton, LayoutHelper.createFrame(24, 24, Gravity.RIGHT | Gravity.TOP, 8, 11, 44, 0));

            // play/pause button
            pauseButton = new ImageView(context);
            pauseButton.setImageResource(R.drawable.ic_pause_ad);
            pauseButton.setVisibility(GONE);
            pauseButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            pauseButton.setBackground(Theme.createCircleDrawable(AndroidUtilities.dp(12), Color.GRAY));
            pauseButton.setScaleType(ImageView.ScaleType.CENTER);

            addView(pauseButton, LayoutHelper.createFrame(24, 24, Gravity.RIGHT | Gravity.TOP, 8, 11, 76, 0));

        }

        /**
         * Toggles from the flag instead of asking the controller. The flag and the icon change
         * later, in onVideoPlay or onVideoPause.
         */
        private void onPlayPauseClick(VideoController videoController, View view) {
            if(videoPlaying)
                videoController.pause();
            else videoController.play();
        }

        private static void onMuteClick(VideoController videoController, View view) {
            // The new mute state reaches the icon through the onVideoMute callback.
            videoController.mute(!videoController.isMuted());
        }

        /**
         * Registers mediaView or imageView as the ad's media asset on adView and shows only the
         * one it chose. Both checks return early on null, leaving adDuration untouched.
         */
        public void bindMedia(NativeAd nativeAd, NativeAdView adView) {
            if (nativeAd == null || adView == null) {
                return;
            }
            // This default holds for images and for media without video. For video it becomes
            // (long)(duration + 2) * 1000, which truncates after adding: a 15.6 s clip gives
            // (long)17.6 = 17, so 17,000 ms.
            adDuration = 10_000;
            if (nativeAd.getMediaContent() != null) {
                adView.setMediaView(mediaView);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);

                // Video handling
                if (nativeAd.getMediaContent().hasVideoContent()) {
                    final VideoController videoController = nativeAd.getMediaContent().getVideoController();



                    // These callbacks keep the buttons, videoPlaying and the listener in step with
                    // what the controller reports.
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            videoPlaying = true;
                            // Without custom controls the left strip is hidden, so backward
                            // navigation is off until onVideoEnd shows it again.
                            if (videoController.isCustomControlsEnabled()) {
                                pauseButton.setVisibility(VISIBLE);
                                muteButton.setVisibility(VISIBLE);
                            } else leftTapArea.setVisibility(GONE);
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                            videoPlaying = true;
                            // While playing, the button shows the pause icon. onVideoPause swaps
                            // in the play icon.
                            pauseButton.setImageResource(R.drawable.ic_pause_ad);
                            if(listener != null){
                                listener.onPlayStateChanged(false);
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            super.onVideoPause();
                            videoPlaying = false;
                            pauseButton.setImageResource(R.drawable.ic_play_ad);
                            if(listener != null){
                                listener.onPlayStateChanged(true);
                            }
                        }

                        @Override
                        public void onVideoMute(boolean isMuted) {
                            super.onVideoMute(isMuted);
                            muteButton.setImageResource(isMuted ? R.drawable.ic_mute : R.drawable.ic_unmute);
                        }

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                            videoPlaying = false;
                            pauseButton.setVisibility(GONE);
                            muteButton.setVisibility(GONE);
                            // When the video ends the buttons are hidden and the left strip comes
                            // back, whichever way onVideoStart left it.
                            leftTapArea.setVisibility(VISIBLE);
                        }
                    });
                    // Video duration in whole seconds plus two, in milliseconds
                    adDuration = (long) (nativeAd.getMediaContent().getDuration() + 2) * 1000L;

                    // Set up play/pause button click listener
                    pauseButton.setOnClickListener((view) -> onPlayPauseClick(videoController,view));
                    muteButton.setOnClickListener((view) -> onMuteClick(videoController,view));
                    // With no close button shown, mute moves to 12 dp and pause to 44 dp from the
                    // right, one slot over into the gap.
                    if (!adItem.getAdInfo().isClosable()) {
                        FrameLayout.LayoutParams muteLP = (LayoutParams) muteButton.getLayoutParams();
                        muteLP.rightMargin = AndroidUtilities.dp(12);
                        muteButton.setLayoutParams(muteLP);
                        FrameLayout.LayoutParams pauseLP = (LayoutParams) pauseButton.getLayoutParams();
                        pauseLP.rightMargin = AndroidUtilities.dp(44);
                        pauseButton.setLayoutParams(pauseLP);
                    }

                }


            } else {
                // For ads without media content, the ImageView is registered instead. Only the
                // first image is shown, and its drawable is preferred over its URI.
                adView.setImageView(imageView);
                mediaView.setVisibility(GONE);

                // If the first image has neither a drawable nor a URI, the image view's visibility
                // is left as it was.
                if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
                    adView.getImageView().setVisibility(GONE);
                } else if (nativeAd.getImages().get(0).getDrawable() != null) {
                    ((ImageView) adView.getImageView()).setImageBitmap(
                            toBitmap(nativeAd.getImages().get(0).getDrawable()));
                    adView.getImageView().setVisibility(VISIBLE);
                } else if (nativeAd.getImages().get(0).getUri() != null) {
                    ((ImageView) adView.getImageView()).setImageURI(
                            nativeAd.getImages().get(0).getUri());
                    adView.getImageView().setVisibility(VISIBLE);
                }
            }
        }


    }
    /**
     * Binds the first NativeAd of the current item. It returns without changes when there is no
     * item, no ad list, or a null first entry. Any exception, including an index error from an
     * empty list, goes to Crashlytics instead of propagating.
     */
    public void bindAd(){
        try {
            if(adItem == null || adView == null || adItem.getNativeAds() == null || adItem.getNativeAds().get(0) == null){
                return;
            }
            NativeAd nativeAd = adItem.getNativeAds().get(0);
            // Shows the close button only for closable ads. bindMedia checks the same flag to
            // shift the video buttons.
            if(adItem.getAdInfo().isClosable()){
                closeButton.setVisibility(VISIBLE);
            }else {
                closeButton.setVisibility(GONE);
            }

            // Each sub-bind registers its asset views on adView before the setNativeAd call below.
            mediaHolder.bindMedia(nativeAd, adView);
            titleView.bindNativeAd(nativeAd);
            infoCard.bindNativeAd(nativeAd, adView);
            // NativeAdView connects the ad to the asset views registered at this point. AdInfoCard
            // already called setNativeAd once, and this call repeats it after all three binds.
            adView.setNativeAd(nativeAd);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }



    /**
     * The bottom card shows an icon, headline, body and call-to-action button, plus an ad badge in
     * the top right corner. Each text view is hidden when the ad's matching field is empty.
     */
    public class AdInfoCard extends CardView {
        private ImageView iconView;
        private RoundedImageView iconPlaceholder;
        private TextView headlineView, bodyView, ctaView;
        private ImageView adLabel;
        private AvatarPlaceholderDrawable placeholderDrawable = new AvatarPlaceholderDrawable();
        /**
         * Stacks the placeholder and the real icon; bindNativeAd shows one and hides the other.
         */
        private CardView iconCard;

        public AdInfoCard(Context context) {
            super(context);
            setRadius(AndroidUtilities.dp(8));
            setCardBackgroundColor(Theme.getColor(Theme.key_cardBackground));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(layout, LayoutHelper.createFrame(-1, -2));


            iconCard = new CardView(context);
            iconCard.setCardElevation(0);
            iconCard.setRadius(AndroidUtilities.dp(8));
            layout.addView(iconCard, LayoutHelper.createLinear(54, 54, 0, Gravity.CENTER, 8, 8, 8, 8));
            iconPlaceholder = new RoundedImageView(context);
            iconCard.addView(iconPlaceholder, LayoutHelper.createFrame(-1,-1));
            iconView = new ImageView(context);
            iconCard.addView(iconView, LayoutHelper.createFrame(-1,-1));


            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 gives the text column all the room left between the icon
            // and the call-to-action button.
            layout.addView(textLayout, LayoutHelper.createLinear(0, -1,1));


            headlineView = new TextView(context);
            headlineView.setGravity(Gravity.LEFT|Gravity.CENTER);
            headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            headlineView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            headlineView.setTextColor(Theme.getColor(Theme.key_headlineText));
            headlineView.setEllipsize(TextUtils.TruncateAt.END);
            headlineView.setLines(1);
            headlineView.setMaxLines(1);
            headlineView.setSingleLine(true);
            // Zero height with weight 1 on both headline and body splits the column height equally
            // between them.
            textLayout.addView(headlineView, LayoutHelper.createLinear(-2, 0,1, Gravity.LEFT, 0, 8, 0, 0));

            // Body
            bodyView = new TextView(context);
            bodyView.setGravity(Gravity.LEFT|Gravity.CENTER);
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            bodyView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            bodyView.setTextColor(Theme.getColor(Theme.key_bodyText));
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setLines(1);
            bodyView.setMaxLines(1);
            bodyView.setSingleLine(true);
            textLayout.addView(bodyView, LayoutHelper.createLinear(-2, 0, 1,Gravity.LEFT, 0, 0, 0, 8));

            // CTA Button
            ctaView = new TextView(context);
            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ctaView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            ctaView.setTextColor(Theme.getColor(Theme.key_buttonText));
            ctaView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
            ctaView.setLines(1);
            ctaView.setMaxLines(1);
            ctaView.setSingleLine(true);
            ctaView.setBackground(Theme.createSelectorRoundRectDrawable(AndroidUtilities.dp(6), Theme.getColor(Theme.key_buttonBackground), Theme.getColor(Theme.key_buttonPressed)));

            layout.addView(ctaView, LayoutHelper.createLinear(-2, -2, 0, Gravity.CENTER, 8, 8, 8, 8));

            // Ad Label
            adLabel = new ImageView(context);
            adLabel.setScaleType(ImageView.ScaleType.FIT_CENTER);
            adLabel.setImageDrawable(Theme.adBadgeDrawable);
            // A pixel-based frame, so the 14 dp width and 2 dp margins are converted here before
            // the call.
            addView(adLabel, LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2, Gravity.TOP | Gravity.RIGHT, 0, AndroidUtilities.dp(2), AndroidUtilities.dp(2), 0));
        }

        /**
         * A field is registered as an asset only when it is non-empty, so an empty headline, body
         * or call-to-action is neither shown nor registered. Any exception outside the icon step
         * goes to Crashlytics.
         */
        public void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
            if (nativeAd == null || adView == null) {
                return;
            }
            try {

                // Headline
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    adView.setHeadlineView(headlineView);
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    headlineView.setVisibility(VISIBLE);
                } else {
                    headlineView.setVisibility(GONE);
                }

                // Body
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    adView.setBodyView(bodyView);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    bodyView.setVisibility(VISIBLE);
                } else {
                    bodyView.setVisibility(GONE);
                }

                // CTA
                if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                    adView.setCallToActionView(ctaView);
                    ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    ctaView.setVisibility(VISIBLE);
                } else {
                    ctaView.setVisibility(GONE);
                }

                // Icon
                TLAdObject adTitle = new TLAdTitle();
                // The placeholder drawable takes its info from a TL object that carries the
                // headline as first name, an empty last name and id 0.
                adTitle.firstName = nativeAd.getHeadline();
                adTitle.lastName = "";
                adTitle.id = 0L;
                placeholderDrawable.setInfo(adTitle);
                iconPlaceholder.setImageDrawable(placeholderDrawable);
                // The icon view is registered even when it ends up hidden behind the placeholder.
                adView.setIconView(iconView);

                try {
                    // Prefers the icon drawable, then its URI. With neither, or on any exception
                    // while loading, the placeholder is shown instead.
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(GONE);
                        iconPlaceholder.setVisibility(VISIBLE);
                    } else if (nativeAd.getIcon().getDrawable() != null) {
                        ((ImageView) adView.getIconView()).setImageBitmap(NativeAdContainer2.toBitmap(nativeAd.getIcon().getDrawable()));
                        adView.getIconView().setVisibility(VISIBLE);
                        iconPlaceholder.setVisibility(GONE);
                    } else if (nativeAd.getIcon().getUri() != null) {
                        ((ImageView) adView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
                        adView.getIconView().setVisibility(VISIBLE);
                        iconPlaceholder.setVisibility(GONE);
                    } else {
                        adView.getIconView().setVisibility(GONE);
                        iconPlaceholder.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    adView.getIconView().setVisibility(GONE);
                    iconPlaceholder.setVisibility(VISIBLE);
                }
                // Attaches the ad after this card's assets are registered; bindAd calls
                // setNativeAd again later.
                adView.setNativeAd(nativeAd);
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }



        }


    }

    /**
     * The top row holds a round icon, a single-line title, and a subtitle that can cross-fade
     * between two stacked TextViews.
     */
    public class AdHeaderView extends FrameLayout {
        public SimpleTextView titleText;
        public RoundedImageView iconImage;
        private AvatarPlaceholderDrawable placeholderDrawable = new AvatarPlaceholderDrawable();
        /**
         * Index 0 holds the current subtitle. Index 1 holds the outgoing text during a cross-fade.
         */
        private TextView[] subtitleViews = new TextView[2];
        private ValueAnimator fadeAnimator;

        public AdHeaderView(Context context) {
            super(context);

            iconImage = new RoundedImageView(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // AdVisibility only decides whether the shared rectTmp is set to this view's
                    // size; the icon is drawn either way.
                    if (AdVisibility.getVisible()) {
                        AndroidUtilities.rectTmp.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    }
                    super.onDraw(canvas);
                }
            };
            iconImage.setRoundRadius(AndroidUtilities.dp(16));
            addView(iconImage, LayoutHelper.createFrame(32, 32, 0, 12, 2, 0, 0));

            // Lets children moved by translation, such as the fading subtitles, draw past this
            // view's edges without clipping.
            setClipChildren(false);

            titleText = new SimpleTextView(context);
            titleText.setTextSize(14);
            titleText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            titleText.setMaxLines(1);
            titleText.setEllipsizeByGradient(AndroidUtilities.dp(4));

            NotificationCenter.listenEmojiLoading(titleText);
            addView(titleText, LayoutHelper.createFrame(-2, -2, 0, 54, 0, 0, 0));

            for (int a = 0; a < 2; a++) {
                subtitleViews[a] = new TextView(context);
                subtitleViews[a].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                subtitleViews[a].setTypeface(AndroidUtilities.getTypeface());
                subtitleViews[a].setMaxLines(1);
                subtitleViews[a].setSingleLine(true);
                subtitleViews[a].setEllipsize(TextUtils.TruncateAt.END);
                subtitleViews[a].setTextColor(Color.WHITE);

                // Subtitles sit 18 dp below the title's top. Both start 54 dp from the left, clear
                // of the 32 dp icon that ends at 44 dp.
                addView(subtitleViews[a], LayoutHelper.createFrame(-2, -2, 0, 54, 18, 0, 0));
            }

            titleText.setTextColor(Color.WHITE);
        }

        /**
         * The factor runs from 0 to 1. View 0 fades in while sliding from -4 dp to 0, and view 1
         * fades out while sliding from 0 to +4 dp. At 0.5 both have alpha 0.5, offset by -2 dp and
         * +2 dp.
         */
        private void updateFade(ValueAnimator animator) {
            float factor = (float) animator.getAnimatedValue();
            subtitleViews[0].setAlpha(factor);
            subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4) * (1f - factor));
            subtitleViews[1].setAlpha(1f - factor);
            subtitleViews[1].setTranslationY(AndroidUtilities.dp(4) * factor);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // While the header is disabled, touches are not passed to its children.
            if (!isEnabled()) return false;
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Sets the headline as title and the localized Advertise string as subtitle, without
         * animation. The icon is the ad's icon drawable. An icon with only a URI, or no icon at
         * all, gets the headline-based placeholder.
         */
        public void bindNativeAd(NativeAd nativeAd){
            if(nativeAd == null){return;}
            // Title
            if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                titleText.setText(nativeAd.getHeadline());
                titleText.setVisibility(VISIBLE);
            } else {
                titleText.setVisibility(GONE);
            }
            setSubtitle(LocaleController.getString("Advertise", org.telegram.messenger.R.string.Advertise));
            TLAdObject adTitle = new TLAdTitle();
            adTitle.firstName = nativeAd.getHeadline();
            adTitle.lastName = "";
            adTitle.id = 0L;
            placeholderDrawable.setInfo(adTitle);
            if(nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null){
                iconImage.setImageBitmap(NativeAdContainer2.toBitmap(nativeAd.getIcon().getDrawable()));
            } else iconImage.setImageDrawable(placeholderDrawable);

        }


        /**
         * Any running fade is cancelled first. Cancelling also fires onAnimationEnd, which snaps
         * that fade to its final state before the new one is set up.
         */
        public void animateSubtitle(CharSequence subtitle, boolean animated) {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            if (animated) {
                // The old text moves to view 1 at full alpha. The new text goes into view 0,
                // invisible and 4 dp up, which matches updateFade at factor 0.
                subtitleViews[1].setText(subtitleViews[0].getText());
                subtitleViews[1].setVisibility(VISIBLE);
                subtitleViews[1].setAlpha(1f);
                subtitleViews[1].setTranslationY(0);

                subtitleViews[0].setText(subtitle);
                subtitleViews[0].setVisibility(VISIBLE);
                subtitleViews[0].setAlpha(0f);
                subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4));

                fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                fadeAnimator.addUpdateListener(this::updateFade);
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        subtitleViews[1].setVisibility(GONE);
                        subtitleViews[0].setAlpha(1f);
                        subtitleViews[0].setTranslationY(0);
                    }
                });
                fadeAnimator.setInterpolator(CubicBezierInterpolator.DEFAULT);
                fadeAnimator.setDuration(340);
                fadeAnimator.start();
            } else {
                // Without animation, view 0 shows the new text right away and view 1 is hidden.
                subtitleViews[0].setVisibility(VISIBLE);
                subtitleViews[0].setAlpha(1f);
                subtitleViews[0].setText(subtitle);
                subtitleViews[1].setVisibility(GONE);
                subtitleViews[1].setAlpha(0f);
            }
        }

        public void setSubtitle(CharSequence subtitle) {
            animateSubtitle(subtitle, false);
        }
    }

    /**
     * Replaces the item and rebinds at once. bindAd changes views, so this must run on the UI
     * thread.
     */
    public void setAdMobItem(AdItem adMobItem){
        this.adItem = adMobItem;
        bindAd();
    }

    /**
     * Sets both tap strips to 15% of the offered width before the children are measured. For
     * example, 1080 px gives (int)162.0 = 162 px per strip, leaving the middle 70% outside either
     * strip.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ((LayoutParams)leftTapArea.getLayoutParams()).width = ((LayoutParams)rightTapArea.getLayoutParams()).width  = (int)(width*0.15);
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
