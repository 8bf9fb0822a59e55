/*
 * Builds and shows MaterialDialog popups that share one look: a red title, black content, and the
 * Quicksand medium and regular typefaces. Most methods use BaseActivity.currentActivity as the
 * context, so they need that activity to be set and able to show windows. The methods that take a
 * Context use the caller's instead. The simpler variants delegate to fuller overloads with default
 * titles, button texts or cancelable flags. The loading dialog is the only shared state:
 * showLoadingDialog and hideLoadingDialog pair around a wait and keep at most one such dialog
 * visible.
 */
package ch.jalsarix.android.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.activity.RegisterActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class DialogHelper {
    /**
     * Holds the loading dialog currently tracked. It is set by showLoadingDialog and cleared only
     * by hideLoadingDialog after it dismisses a showing dialog.
     */
    private static MaterialDialog loadingDialog;

    /**
     * Passes an empty title, which the three-argument overload replaces with the app name.
     */
    public static void showDialogWithPositiveButton(Context context, String message) {
        showDialogWithPositiveButton("", context, message);
    }

    /**
     * The title must not be null, since isEmpty is called on it. An empty title falls back to the
     * app name resource.
     */
    public static void showDialogWithPositiveButton(String title, Context context, String message) {
        if (title.isEmpty()) {
            title = context.getString(R.string.app_name);
        }

        // The context supplies both the builder and the primary colour for the OK button, so it
        // must be non-null here.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Closes the dialog on OK; no other action is attached.
                        dialog.dismiss();

                    }
                })
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }

    public static void showAlertDialog(Context context, String message) {
        // A null context makes the call a silent no-op instead of a failure in the builder or
        // ContextCompat.
        if (context == null ) {
            return;
        }
        new MaterialDialog.Builder(context)
                .title(R.string.alert)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    /**
     * Shows the generic failure text with only an OK button and no callback.
     */
    public static void showFailedDialog() {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.alert)
                .content(BaseActivity.currentActivity.getString(R.string.failed))
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(BaseActivity.currentActivity, R.color.colorPrimary))
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    public static void showNoNetworkDialog() {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.alert)
                .content(BaseActivity.currentActivity.getString(R.string.no_network_message))
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .positiveColor(ContextCompat.getColor(BaseActivity.currentActivity, R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // finishAffinity finishes the current activity and every activity below it
                        // in the task with the same affinity. Acknowledging the no-network message
                        // therefore leaves the app's screens, not just the dialog.
                        BaseActivity.currentActivity.finishAffinity();

                    }
                })
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    /**
     * Creates at most one visible loading dialog. The guard returns early while the tracked one is
     * showing, so repeated calls do not stack spinners.
     */
    public static void showLoadingDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        // cancelable(false) blocks back presses and outside taps, so hideLoadingDialog is the way
        // shown here to close it. progress(true, 0) gives an indeterminate spinner with no
        // maximum.
        loadingDialog = new MaterialDialog.Builder(BaseActivity.currentActivity)
                .content(BaseActivity.currentActivity.getString(R.string.loading))
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    public static void hideLoadingDialog() {
        // Does nothing if no loading dialog is showing. The field is reset only after a dismiss,
        // so a dialog closed some other way stays referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Defaults the buttons to OK and Cancel and uses the caller's context.
     */
    public static void showTwoButtonsDialog(Context context, String message, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        showTwoButtonsDialog(context, message, R.string.ok, positiveCallback, R.string.cancel, negativeCallback);

    }
    /**
     * Uses the given context and the alert title. No positiveColor is set, so the buttons keep the
     * library's colours.
     */
    public static void showTwoButtonsDialog(Context context, String message, int positiveButtonTextId, MaterialDialog.SingleButtonCallback positiveCallback, int negativeButtonTextId, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog.Builder(context)
                .title(R.string.alert)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(positiveButtonTextId)
                .onPositive(positiveCallback)
                .negativeText(negativeButtonTextId)
                .onNegative(negativeCallback)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    public static void showTwoButtonsDialog(String title, String message, int positiveButtonTextId, MaterialDialog.SingleButtonCallback positiveCallback, int negativeButtonTextId, MaterialDialog.SingleButtonCallback negativeCallback) {
        // Defaults cancelable to true and shows on the current activity.
        showTwoButtonsDialog(title, message, positiveButtonTextId, positiveCallback, negativeButtonTextId, negativeCallback, true);

    }

    /**
     * Works like the Context overload, but takes a caller-supplied title and cancelable flag and
     * shows on the current activity.
     */
    public static void showTwoButtonsDialog(String title, String message, int positiveButtonTextId, MaterialDialog.SingleButtonCallback positiveCallback, int negativeButtonTextId, MaterialDialog.SingleButtonCallback negativeCallback, boolean cancelable) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(title)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(positiveButtonTextId)
                .onPositive(positiveCallback)
                .negativeText(negativeButtonTextId)
                .onNegative(negativeCallback)
                .cancelable(cancelable)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }

    public static void showTwoButtonsDialog(String title, String message, int positiveButtonTextId, MaterialDialog.SingleButtonCallback positiveCallback, int negativeButtonTextId, MaterialDialog.SingleButtonCallback negativeCallback, boolean cancelable, boolean isAllCaps) {
       // build() is used instead of show() so the action buttons exist and can be changed before
       // the dialog appears.
       MaterialDialog dialog = new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(title)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(positiveButtonTextId)
                .onPositive(positiveCallback)
                .negativeText(negativeButtonTextId)
                .onNegative(negativeCallback)
                .cancelable(cancelable)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .build();

        // The flag is applied to all three action buttons, including the neutral one, which has no
        // text in this dialog.
        dialog.getActionButton(DialogAction.POSITIVE).setAllCaps(isAllCaps);
        dialog.getActionButton(DialogAction.NEGATIVE).setAllCaps(isAllCaps);
        dialog.getActionButton(DialogAction.NEUTRAL).setAllCaps(isAllCaps);
        dialog.show();
    }

    /**
     * message is a string resource id. The dialog has three actions: login, register, and a
     * neutral cancel with no callback attached.
     */
    public static void showNeedToLoginDialog(int message) {
        MaterialDialog dialog = new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.alert)
                .content(BaseActivity.currentActivity.getString(message))
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.button_login)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the login screen with the boolean extra showBackIcon set to true.
                        Intent i = new Intent(BaseActivity.currentActivity, LoginActivity.class);
                        i.putExtra("showBackIcon", true);

                        BaseActivity.currentActivity.startActivity(i);
                    }
                })
                .negativeText(R.string.register_text)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Starts the registration screen with no extras.
                        BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, RegisterActivity.class));
                    }
                })
                .neutralText(R.string.cancel_all_caps)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .build();

        // Sizes are set after build and before show, in scaled pixels, as
        // TextView.setTextSize(float) takes them.
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(12);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(12);
        dialog.getActionButton(DialogAction.NEUTRAL).setTextSize(12);

        dialog.show();

    }

    /**
     * The dialog is not cancelable and has only one button, so it can be left only through the
     * update action.
     */
    public static void showUpdateAppDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.alert)
                .content(R.string.alert_update_app)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.update_app)
                .positiveColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the app's store listing through the market URI scheme, then
                        // finishes the task's activities so the app's screens are closed behind
                        // the store.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=ch.jalsarix.android"));
                        BaseActivity.currentActivity.startActivity(intent);

                        BaseActivity.currentActivity.finishAffinity();
                    }
                })
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    /**
     * Defaults cancelable to true.
     */
    public static void showOneButtonDialogWithCallback(String message, MaterialDialog.SingleButtonCallback callback) {
        showOneButtonDialogWithCallback(message, callback, true);

    }
    /**
     * Titled with the app name, with a single OK button that runs the callback.
     */
    public static void showOneButtonDialogWithCallback(String message, MaterialDialog.SingleButtonCallback callback, boolean cancelable) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.app_name)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .cancelable(cancelable)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
    /**
     * build() runs first so the caps setting can be applied before showing. The same flag also
     * goes to the negative and neutral buttons, which this dialog never labels.
     */
    public static void showOneButtonDialogWithCallback(String title, String message, String positiveButtonText, MaterialDialog.SingleButtonCallback callback, boolean cancelable, boolean isPositiveButtonAllCaps) {
        MaterialDialog dialog = new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(title)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(positiveButtonText)
                .onPositive(callback)
                .cancelable(cancelable)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .build();
        dialog.getActionButton(DialogAction.POSITIVE).setAllCaps(isPositiveButtonAllCaps);
        dialog.getActionButton(DialogAction.NEGATIVE).setAllCaps(isPositiveButtonAllCaps);
        dialog.getActionButton(DialogAction.NEUTRAL).setAllCaps(isPositiveButtonAllCaps);
        dialog.show();
    }

    /**
     * The listener fires whenever the dialog is dismissed, not only through OK.
     */
    public static void showOneButtonDialogWithDismissListener(String message, DialogInterface.OnDismissListener listener) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.app_name)
                .content(message)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .positiveText(R.string.ok)
                .dismissListener(listener)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }

    /**
     * Shows data as a selectable list under the choose title. The callback receives the chosen
     * position and text.
     */
    public static void showListDialog(ArrayList<String> data, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.choose)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .items(data)
                .itemsCallback(callback)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }

    /**
     * The same list dialog as showListDialog, but titled with the choose_store resource.
     */
    public static void showStoreListDialog(ArrayList<String> data, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.choose_store)
                .titleColorRes(R.color.red)
                .contentColorRes(R.color.black)
                .items(data)
                .itemsCallback(callback)
                .typeface("Quicksand-Medium.ttf", "Quicksand-Regular.ttf")
                .show();
    }
}
