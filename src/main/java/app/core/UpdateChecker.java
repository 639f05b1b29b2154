/*
 * Singleton that decides from AppSettings values whether to ask the user to update, and shows a
 * dialog whose buttons open the update link. check must be called with an Activity, because it
 * replaces the stored context used by the dialog, link launching and version lookup. For forced
 * updates that context is also cast to Activity and finished. A forced update wins over an
 * optional one, and optional prompts are limited by a stored show time.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import res.R;

public class UpdateChecker {
    private static volatile UpdateChecker instance = null;
    /**
     * Starts as the application object; each call to check overwrites it with the caller's
     * context.
     */
    private Context context = AkaApplication.getApplicationLoader();

    private UpdateChecker() {
    }

    /**
     * Double-checked locking on the volatile field, so at most one instance is created.
     */
    public static UpdateChecker getInstance() {
        UpdateChecker localInstance = instance;
        if (localInstance == null) {
            synchronized (UpdateChecker.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UpdateChecker();
                }
            }
        }
        return localInstance;
    }

    private void showDialog(final String updateUrl, final String updatePackageName, final boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(R.string.UpdateAppAlertDialogTitleTxt)
                .setMessage(R.string.UpdateAppAlertDialogMessageTxt)
                .setPositiveButton(R.string.UpdateAppMessageButtonTxt, (dialog, which) -> onUpdateClicked(updateUrl, updatePackageName, forceUpdate, dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> onCancelClicked(forceUpdate, dialog, which));
        Dialog alertDialog = builder.create();
        // A forced dialog cannot be dismissed by back or an outside tap, and either button
        // finishes the activity.
        if (forceUpdate) {
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
    }

    /**
     * Opens the link first; in forced mode the activity is then finished, so the user cannot stay
     * in the outdated app.
     */
    private void onUpdateClicked(String updateUrl, String updatePackageName, boolean forceUpdate, DialogInterface dialog, int which) {
        openLink(updateUrl, updatePackageName);
        if (forceUpdate) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    private void onCancelClicked(boolean forceUpdate, DialogInterface dialog, int which) {
        if (forceUpdate) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * With no package name this is a plain view intent. Otherwise buildIntent pins the intent to
     * that package's activity when one handling the URL is installed.
     */
    private void openLink(String updateUrl, String updatePackageName) {
        Intent intent;

        if (TextUtils.isEmpty(updatePackageName)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = buildIntent(updatePackageName, updateUrl);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        context.startActivity(intent);
    }

    public void check(Context context) {
        try {
            this.context = context;

            // A Long, unboxed in the comparison below; a null value throws there, the catch
            // swallows it, and no dialog appears.
            Long forceUpdateVersionCode = AppSettings.getInstance().getForceUpdateVersionCode();
            int appVersionCode = getVersionCode();
            String updateUrl = AppSettings.getInstance().getUpdateUrl();
            String updatePackageName = AppSettings.getInstance().getUpdatePackageName();

            // Example: installed version 40 and forced version 45 with forcing enabled gives the
            // forced dialog every time, whatever the show time.
            if (AppSettings.getInstance().isForceUpdateEnable() && forceUpdateVersionCode > appVersionCode) {
                showDialog(updateUrl, updatePackageName, true);
            } else if (AppSettings.getInstance().isUpdateEnable() && System.currentTimeMillis() > AppSettings.getInstance().getShowTime() + (1000 * 60 * 60 * 6)) {
                // optional update prompt, shown at most once every six hours
                if (AppSettings.getInstance().getUpdateVersionCode() > appVersionCode) {
                    // The time is recorded only when the dialog is shown, so a check that finds no
                    // newer version does not restart the six-hour window of 21,600,000 ms.
                    AppSettings.getInstance().setShowTime(System.currentTimeMillis());
                    showDialog(updateUrl, updatePackageName, false);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Resolves the activities that can view the URL and picks the first whose package equals
     * packageName. It makes that activity the explicit target and adds the NEW_TASK,
     * RESET_TASK_IF_NEEDED and CLEAR_TOP flags. If nothing matches, or the lookup throws, the
     * plain implicit view intent is returned.
     */
    public Intent buildIntent(String packageName, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (TextUtils.isEmpty(packageName)) {
            return intent;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo resInfo : list) {
                if (!resInfo.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    continue;
                }
                ComponentName component = new ComponentName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                break;
            }
        } catch (Exception e) {
        }
        return intent;
    }

    /**
     * Returns 0 when the package is not found, so any positive configured version then counts as
     * newer.
     */
    public int getVersionCode() {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

    }

}
