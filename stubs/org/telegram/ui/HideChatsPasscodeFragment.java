/*
 * Stand-in for the messenger host's hide-chats passcode screen: mode 0 sets a new passcode, mode 2
 * asks for the stored one. Entering the passcode is the host's work; this screen shows its title.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class HideChatsPasscodeFragment extends BaseFragment {

    public final int mode;

    public HideChatsPasscodeFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
