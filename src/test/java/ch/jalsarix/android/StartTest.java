package ch.jalsarix.android;

import static ch.jalsarix.android.AppTest.waitForDialog;

import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNothingAnsweringTheStartShowsTheFailedDialog() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.path", "http://127.0.0.1:" + closedPort + "/");
        ApiService.getInstance().reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForDialog("Connection failed");
    }
}
