/*
 * Turns a failed Retrofit response into a dialog on BaseActivity.currentActivity, so that field
 * must be set before either method runs. Both methods first read the decoded body as a
 * BaseResponse and show its message if it is non-empty. Otherwise they convert the raw error body
 * into an ApiError with the shared Retrofit converter and show that message, falling back to a
 * generic string on any exception. Only parseError also treats the authorization error code as a
 * lost session and sends the user to login.
 */
package ch.jalsarix.android.api;

import android.content.Intent;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.LoginActivity;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiErrorUtils {

    public static void parseError(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
        ApiError error = new ApiError();
        error.setStatusCode(response.code());
        // The cast runs outside the try, so a body that is not a BaseResponse throws
        // ClassCastException to the caller. For non-2xx responses Retrofit leaves body() null, so
        // those go straight to the error body branch.
        BaseResponse baseResponse = (BaseResponse) response.body();

        if (baseResponse != null) {
            if (baseResponse.getErrorCode() == ApiConstants.APP_ERROR_CODE_AUTHORIZATION) {
                // Customer info and token are cleared before LoginActivity starts, so the new
                // screen sees a logged-out state. finishAffinity then closes the current activity
                // and the ones below it in the task, so Back cannot return to them.
                SharedPrefsHelper.clearCustomerInfo();
                SharedPrefsHelper.clearCustomerToken();
                SharedPrefsHelper.setCustomerLoggedIn(false);

                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, LoginActivity.class));
                BaseActivity.currentActivity.finishAffinity();
                return;
            }

            // A null or empty message skips the alert and falls through to converting the error
            // body.
            if (baseResponse.getMessage() != null && !baseResponse.getMessage().isEmpty()) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, baseResponse.getMessage());
                return;
            }
        }

        try {
            error = converter.convert(response.errorBody());
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
        } catch (Exception e) {
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Same flow as parseError but without the authorization branch: an error code of 1 is shown
     * like any other message, and the stored session is kept.
     */
    public static void parseErrorWithoutAuthorizationErrorControl(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
        ApiError error = new ApiError();
        error.setStatusCode(response.code());
        BaseResponse baseResponse = (BaseResponse) response.body();

        if (baseResponse != null) {
            if (baseResponse.getMessage() != null && !baseResponse.getMessage().isEmpty()) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, baseResponse.getMessage());
                return;
            }
        }

        try {
            error = converter.convert(response.errorBody());
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
        } catch (Exception e) {
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
        }
    }
}
