/*
 * Lets a logged-in customer change their password. The button hides the keyboard and checks that
 * all three fields are filled and that the new password matches its confirmation. It then posts
 * the old, new and confirmation values to an endpoint for the selected store. Validation errors
 * and the result appear through DialogHelper, and the loading dialog covers only the request.
 */
package ch.jalsarix.android.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.ViewHelper;
import ch.jalsarix.android.view.AppEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.oldPasswordPizzalinkEditText)
    AppEditText oldPasswordAppEditText;
    @BindView(R.id.newPasswordPizzalinkEditText)
    AppEditText newPasswordAppEditText;
    @BindView(R.id.confirmNewPasswordPizzalinkEditText)
    AppEditText confirmNewPasswordAppEditText;
    @BindView(R.id.updatePasswordButton)
    Button updatePasswordButton;

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_passwords_not_matched)
    String passwordsNotMatchedText;
    @BindString(R.string.password_updated)
    String passwordUpdatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.updatePasswordButton)
    protected void onClick() {
        ViewHelper.hideKeyboard();
        if (checkFields()) {
            updatePassword();
        }
    }

    /**
     * Returns false after showing the alert for the first rule that fails, so only one message
     * appears at a time. The empty check runs first, so a blank field is reported as missing,
     * never as a mismatch.
     */
    private boolean checkFields() {
        if (oldPasswordAppEditText.isEmpty() || newPasswordAppEditText.isEmpty() || confirmNewPasswordAppEditText.isEmpty()) {
            DialogHelper.showAlertDialog(currentActivity, fillAllFieldsText);
            return false;
        }
        if (!newPasswordAppEditText.getText().equals(confirmNewPasswordAppEditText.getText())) {
            DialogHelper.showAlertDialog(currentActivity, passwordsNotMatchedText);
            return false;
        }
        return true;
    }

    /**
     * The request path carries the selected store name and the customer token, so SessionHelper
     * must hold both before this runs. Success needs a non-null data field in the body as well as
     * the success flag. The activity stays open after the confirmation dialog.
     */
    private void updatePassword() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.updatePassword(
                "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/passwordUpdate&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(),
                getUpdatePasswordRequestParams()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(currentActivity, passwordUpdatedText);
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The new password is sent twice, under "password" and "confirm", alongside "oldPassword",
     * exactly as typed in the three fields.
     */
    private HashMap<String, Object> getUpdatePasswordRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPasswordAppEditText.getText());
        params.put("password", newPasswordAppEditText.getText());
        params.put("confirm", confirmNewPasswordAppEditText.getText());
        return params;
    }
    
}
