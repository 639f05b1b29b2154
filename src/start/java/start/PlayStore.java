/*
 * Makes the test app's package manager hold the store package and its install referrer service,
 * and binds that service's intent to an in-process binder. The binder answers every request with
 * the given referrer and fixed timestamps. install must run before the app's referrer client
 * binds; each call registers the service again with a new binder.
 */
package start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's Play Store: its install referrer service, which the real install
 * referrer client binds to, answers the referrer recorded at install.
 */
final class PlayStore {

    private static final String PACKAGE = "com.android.vending";
    private static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    private PlayStore() {
    }

    static void install(Application app, String referrer) {
        // Taken once per install, so every request answers the same times: the click 60 s before
        // the install begin.
        long installSeconds = System.currentTimeMillis() / 1000;
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = PACKAGE;
        // The package, the service and an intent filter for the bind action are all registered so
        // that resolving the bind intent finds this service.
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(ACTION));

        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            // c is the interface's request method; the request bundle is ignored and the keys
            // below are the details the client reads.
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", installSeconds - 60);
                details.putLong("install_begin_timestamp_seconds", installSeconds);
                return details;
            }
        };
        // Registering the binder as its own local interface lets an in-process caller get this
        // object back from queryLocalInterface instead of going through a proxy.
        binder.attachInterface(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // A bindService with this intent and component connects to the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setComponent(service), service, binder);
    }
}
