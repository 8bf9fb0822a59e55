package ch.jalsarix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: Retrofit answers on the main looper, so a test idles it until the state
 * it waits for appears.
 */
public class AppTest {

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The content of the latest dialog that is showing, waiting for one whose text holds the given part. */
    public static MaterialDialog waitForDialog(String part) {
        waitUntil("a dialog with \"" + part + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && ((MaterialDialog) dialog).getContentView() != null
                    && ((MaterialDialog) dialog).getContentView().getText().toString().contains(part);
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
