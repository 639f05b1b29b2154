/*
 * Holds one ad view in a full-width frame attached to a chat screen. setDialog first sizes the
 * frame from the state of that screen's info fragment. It then moves the item's ad view into this
 * frame, taking it out of any frame that held it before.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.ui.ChatActivity;

public class AdDialogView extends FrameLayout {
    private ChatActivity hostScreen;

    /**
     * hostScreen may be null; setDialog then always uses WRAP_CONTENT height.
     */
    public AdDialogView(ChatActivity hostScreen,Context context) {
        super(context);
        this.hostScreen = hostScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Set Data for the Dialog
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(AdItem adItem) {
        // Full width; height is 0 while the info fragment is open, else WRAP_CONTENT
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // The layout params are read and changed in place, so setDialog must run after this view
        // has been added to a parent.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(hostScreen != null && hostScreen.infoFragment != null) {
            if(hostScreen.infoFragment.isOpen()){
                lp.height = 0;
            } else lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(lp);

        // Ad Layout
        this.removeAllViews();
        // Android gives a view at most one parent, so the ad view is cleared out of whichever
        // frame held it before. The cast assumes that parent is a FrameLayout.
        if(adItem.getAdView().getParent() != null){
            ((FrameLayout) adItem.getAdView().getParent()).removeAllViews();
        }
        this.addView(adItem.getAdView());

    }
}
