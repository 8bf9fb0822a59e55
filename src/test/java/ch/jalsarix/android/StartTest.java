/*
 * Robolectric tests of how the app starts: each opens the splash screen, or logs in and then opens
 * a later screen with startAt, through helpers inherited from AppTest. Each then drives taps and
 * dialogs and checks the screen, view or dialog that follows. The five tests cover choosing a
 * store, an existing login, a store with an empty menu and continuing without a store choice. The
 * last test points api.path at a port where nothing answers.
 */
package ch.jalsarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.api.ApiService;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

public class StartTest extends AppTest {

    @Test
    public void choosingAStoreAndContinuingOpensTheLoginScreen() {
        SplashActivity splash = startApp();
        click(splash.findViewById(R.id.choosePostCodeLayout));
        pickFromList("5430-Wettingen");
        assertEquals("5430-Wettingen", ((TextView) splash.findViewById(R.id.postCodeTextView)).getText().toString());
        click(splash.findViewById(R.id.choosePostCodeButton));
        // This store greets with a closable welcome message; its button goes on with the chain.
        press(waitForDialog("Willkommen"), DialogAction.POSITIVE);
        next(splash, LoginActivity.class);
    }

    @Test
    public void aCustomerLoggedInToTheStoreGoesStraightToTheMainScreen() {
        logIn("5400", "test@example.com", "secret");
        MainActivity main = startAt("5400", MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cartTotalRelativeLayout).getVisibility());
    }

    @Test
    public void aStoreWithoutPostCodeOrDefaultCategoryOpensAnEmptyMenu() {
        SplashActivity splash = startApp();
        chooseStore(splash, "-Zürich");
        LoginActivity login = next(splash, LoginActivity.class);
        click(login.findViewById(R.id.continueWithoutLoginTextView));
        MainActivity main = next(login, MainActivity.class);
        click(main.findViewById(R.id.action_menu));
        assertNull(shown(main));
    }

    @Test
    public void continuingWithoutAStoreAsksForAPostCode() {
        SplashActivity splash = startApp();
        click(splash.findViewById(R.id.choosePostCodeButton));
        waitForDialog(splash.getString(R.string.alert_invalid_post_code));
    }

    @Test
    public void withNothingAnsweringTheStartShowsTheFailedDialog() throws Exception {
        // Port 0 makes the system pick a free port. The socket is closed when this block ends,
        // before the splash screen is built, so nothing is listening on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.path", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        ApiService.getInstance().reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForDialog("Connection failed");
    }
}
