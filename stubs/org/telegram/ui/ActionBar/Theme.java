/*
 * Stand-in for the messenger host's Theme: the colour keys the app layer reads (short names as the
 * code calls them) with one light theme's colours, the shared paints, the folder tab icons and
 * the dialog list's paints and drawables.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.SparseIntArray;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

import java.util.ArrayList;

public class Theme {

    /** windowBackgroundWhite */
    public static final int S5 = 1;
    /** windowBackgroundGray */
    public static final int O6 = 2;
    /** actionBarDefault */
    public static final int f8 = 3;
    /** actionBarDefaultIcon */
    public static final int i8 = 4;
    /** actionBarDefaultTitle */
    public static final int n8 = 5;
    /** actionBarDefaultSelector */
    public static final int g8 = 6;
    /** listSelector */
    public static final int X5 = 7;
    /** divider */
    public static final int R6 = 8;
    /** windowBackgroundWhiteBlueHeader */
    public static final int z6 = 9;
    /** windowBackgroundWhiteBlackText */
    public static final int u6 = 10;
    /** windowBackgroundWhiteGrayText2 */
    public static final int n6 = 11;
    /** switchTrack */
    public static final int A6 = 12;
    /** switchTrackChecked */
    public static final int B6 = 13;
    /** windowBackgroundWhiteValueText */
    public static final int w6 = 14;
    /** windowBackgroundGrayShadow */
    public static final int P6 = 15;
    /** chats_menuItemIcon */
    public static final int A5 = 16;
    /** radioBackground */
    public static final int U6 = 17;
    /** radioBackgroundChecked */
    public static final int V6 = 18;
    /** actionBarTabActiveText */
    public static final int v8 = 19;
    /** actionBarTabUnactiveText */
    public static final int w8 = 20;
    public static final int keyMessage = 21;
    public static final int keyMessageThreeLines = 22;

    private static final SparseIntArray colors = new SparseIntArray();

    static {
        colors.put(S5, 0xffffffff);
        colors.put(O6, 0xfff0f0f0);
        colors.put(f8, 0xff527da3);
        colors.put(i8, 0xffffffff);
        colors.put(n8, 0xffffffff);
        colors.put(g8, 0xff406d94);
        colors.put(X5, 0x0f000000);
        colors.put(R6, 0xffd9d9d9);
        colors.put(z6, 0xff3e88c2);
        colors.put(u6, 0xff222222);
        colors.put(n6, 0xff8a8a8a);
        colors.put(A6, 0xffb0b5ba);
        colors.put(B6, 0xff52ade9);
        colors.put(w6, 0xff2f8cc9);
        colors.put(P6, 0xffe0e0e0);
        colors.put(A5, 0xff737373);
        colors.put(U6, 0xffb3b3b3);
        colors.put(V6, 0xff37a9f0);
        colors.put(v8, 0xffffffff);
        colors.put(w8, 0xffd5e8f7);
        colors.put(keyMessage, 0xff8b8d8f);
        colors.put(keyMessageThreeLines, 0xff8b8d8f);
    }

    public static final Paint dividerPaint = new Paint();
    public static final Paint U1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint t0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint A1 = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The folder tab icons, by tab id. */
    public static final ArrayList<Drawable> z1 = new ArrayList<>();

    static {
        dividerPaint.setColor(colors.get(R6));
        int[] tabs = {R.drawable.ic_tab_all, R.drawable.ic_tab_unread, R.drawable.ic_tab_favorites, R.drawable.ic_tab_users,
                R.drawable.ic_tab_groups, R.drawable.ic_tab_supergroups, R.drawable.ic_tab_channels, R.drawable.ic_tab_bots,
                R.drawable.ic_tab_folders};
        for (int tab : tabs) {
            z1.add(ApplicationLoader.applicationContext.getResources().getDrawable(tab, null));
        }
    }

    // the dialog list's resources, made by createDialogsResources
    public static final TextPaint[] dialogsNamePaints = new TextPaint[2];
    public static final TextPaint[] dialogsNameSecondaryPaints = new TextPaint[2];
    public static final TextPaint[] dialogsMessagePaints = new TextPaint[2];
    public static final TextPaint[] dialogsMessageSecondaryPaints = new TextPaint[2];
    public static TextPaint dialogsButtonTextPaint;
    public static Paint dialogsBackgroundPaint;
    public static Paint dialogsHighlightPaint;
    public static Paint dialogsButtonPaint;
    public static Paint dialogsVideoButtonPaint;
    public static Drawable dialogsIconDrawable;
    public static Drawable dialogsMarkDrawable;
    public static Drawable dialogsSmallBadgeDrawable;
    public static Drawable dialogsBadgeDrawable;
    public static Drawable dialogsSecondaryBadgeDrawable;

    public static void createDialogsResources(Context context) {
        if (dialogsButtonTextPaint != null) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            dialogsNamePaints[i] = textPaint(0xff222222, 17, true);
            dialogsNameSecondaryPaints[i] = textPaint(0xff8a8a8a, 17, false);
            dialogsMessagePaints[i] = textPaint(colors.get(keyMessage), 16, false);
            dialogsMessageSecondaryPaints[i] = textPaint(colors.get(keyMessage), 16, false);
        }
        dialogsButtonTextPaint = textPaint(0xffffffff, 14, true);
        dialogsBackgroundPaint = paint(0xffffffff);
        dialogsHighlightPaint = paint(0x0f000000);
        dialogsButtonPaint = paint(0xff4fae4e);
        dialogsVideoButtonPaint = paint(0xffe57c17);
        // plain placeholders: one solid shape each
        dialogsIconDrawable = shape(GradientDrawable.RECTANGLE, 0xff8a8a8a, 14, 14);
        dialogsMarkDrawable = shape(GradientDrawable.OVAL, 0xff52ade9, 12, 12);
        dialogsSmallBadgeDrawable = shape(GradientDrawable.OVAL, 0xffe53935, 10, 10);
        dialogsBadgeDrawable = shape(GradientDrawable.RECTANGLE, 0xff4fae4e, 22, 14);
        dialogsSecondaryBadgeDrawable = shape(GradientDrawable.RECTANGLE, 0xffffc107, 16, 16);
    }

    private static TextPaint textPaint(int color, int sizeDp, boolean bold) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(AndroidUtilities.dp(sizeDp));
        paint.setFakeBoldText(bold);
        return paint;
    }

    private static Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }

    private static Drawable shape(int shape, int color, int widthDp, int heightDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setSize(AndroidUtilities.dp(widthDp), AndroidUtilities.dp(heightDp));
        return drawable;
    }

    public static int getColor(int key) {
        // In this stub, a key with no entry gives 0, a fully transparent colour, where the host
        // falls back to that key's default colour.
        return colors.get(key);
    }

    /** Reloads the theme after a font or theme change; this one theme has nothing to reload. */
    public static void r3() {
    }
}
