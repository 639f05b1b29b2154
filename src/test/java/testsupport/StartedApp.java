/*
 * Shared base that fixes the runner, the application class and the TLS mode for all app tests.
 */
package testsupport;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import start.HostApp;
import start.NewProcess;

/**
 * Base of the tests that run in the started app: Robolectric starts the app as the host does
 * (HostApp, then AkaApplication.onCreate) for each test. The app's singletons live for the
 * process; Robolectric keeps one class loader for many tests, so they are dropped after each test,
 * as a new process would. The JDK's TLS serves the stand-in server, so Conscrypt stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class StartedApp {

    @After
    public void dropSingletons() throws Exception {
        NewProcess.reset();
    }
}
