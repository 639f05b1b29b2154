/*
 * Builds its whole layout in code: a black frame holding a centred vertical column with the first
 * native ad's headline and body, plus a close button pinned top right. The view never removes
 * itself. A click on the button only calls the delegate, so the hosting screen decides how to
 * close.
 */
package org.telegram.aka.Ad.FullScreenAd;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.Components.LayoutHelper;

import ads.AdItem;

/** A full-screen native ad: its headline and text, and a close button. */
public class FullScreenAdView extends FrameLayout {

    public interface Delegate {
        void onClose();
    }

    private Delegate delegate;
    private final TextView closeView;

    public FullScreenAdView(Context context, AdItem ad) {
        super(context);
        setBackgroundColor(Color.BLACK);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Only the first native ad of the item is shown. A null or empty list leaves both texts
        // empty instead of failing.
        NativeAd nativeAd = ad.getNativeAds() == null || ad.getNativeAds().isEmpty() ? null : ad.getNativeAds().get(0);
        TextView headline = new TextView(context);
        headline.setTextColor(Color.WHITE);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        headline.setGravity(Gravity.CENTER);
        headline.setText(nativeAd == null ? "" : nativeAd.getHeadline());
        content.addView(headline);
        TextView body = new TextView(context);
        body.setTextColor(0xffcccccc);
        body.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        body.setGravity(Gravity.CENTER);
        body.setText(nativeAd == null ? "" : nativeAd.getBody());
        content.addView(body);
        // The column fills the frame. The close button is added after it, so it draws on top.
        addView(content, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        closeView = new TextView(context);
        closeView.setText(LocaleController.getString("Close", R.string.Close));
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0xff444444);
        closeView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        closeView.setOnClickListener(v -> {
            // A click before setDelegate is called does nothing.
            if (delegate != null) {
                delegate.onClose();
            }
        });
        // Pinned by gravity to the top-right corner and inset from the top and right edges.
        addView(closeView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT, 0, 16, 16, 0));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the same TextView whose click goes to the delegate.
     */
    public TextView getCloseButton() {
        return closeView;
    }
}
