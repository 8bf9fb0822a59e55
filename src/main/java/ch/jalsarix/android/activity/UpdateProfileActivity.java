/*
 * Lets the signed-in customer edit first name, last name, telephone and email. onCreate binds the
 * views, reads the UserModel passed in the intent and copies its values into the inputs. A click
 * on the update button validates the inputs and, only if they pass, posts them to the selected
 * store's server. A successful reply is saved as the session customer, and closing the
 * confirmation dialog ends the activity with RESULT_OK.
 */
package ch.jalsarix.android.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;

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
import ch.jalsarix.android.model.UserModel;
import ch.jalsarix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends BaseActivity {

    /**
     * Profile passed in by the caller. It is read once in onCreate and used only to pre-fill the
     * inputs.
     */
    private UserModel userModel;

    @BindView(R.id.firstnamePizzalinkEditText)
    AppEditText firstnameAppEditText;

    @BindView(R.id.lasstnamePizzalinkEditText)
    AppEditText lasstnameAppEditText;

    @BindView(R.id.telephonePizzalinkEditText)
    AppEditText telephoneAppEditText;

    @BindView(R.id.emailPizzalinkEditText)
    AppEditText emailAppEditText;

    @BindView(R.id.updateProfileButton)
    Button updateProfileButton;

    /**
     * Alert and confirmation texts, filled when ButterKnife.bind runs in onCreate.
     */
    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;
    @BindString(R.string.profile_updated)
    String profileUpdatedText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // setContentView must come first so the views exist. getDataFromIntent must also run
        // before setFields, because setFields reads userModel and writes into the bound inputs.
        ButterKnife.bind(this);
        getDataFromIntent();
        setFields();
    }


    @OnClick(R.id.updateProfileButton)
    public void onClick() {

        if (checkFields()) {
            updateProfile();
        }
    }



    private void getDataFromIntent() {

        // The caller must put a serializable UserModel under the key "userModel". Any other type
        // fails the cast.
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");
    }

    private void setFields() {

        firstnameAppEditText.setText(userModel.getFirstname());
        lasstnameAppEditText.setText(userModel.getLastname());
        telephoneAppEditText.setText(userModel.getTelephone());
        emailAppEditText.setText(userModel.getEmail());
    }

    private void updateProfile() {

        DialogHelper.showLoadingDialog();
        // The path embeds the selected store name and the customer token. For store "demo" and
        // token "t1" it starts "/demo/index.php" and ends "&is_mobile=1&token=t1".
        String url = "/" + SessionHelper.getSelectedStore().getStoreName()
                + "/index.php?route=mobile/service/updateCustomerInfo&is_mobile=1&token="
                + SessionHelper.getCustomerToken().getToken();
        ApiService.apiInterface.updateProfile(url, getUpdateProfileParams()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {

                // The loading dialog is closed before either outcome is shown.
                DialogHelper.hideLoadingDialog();

                // Only an HTTP success whose body reports success and carries data counts as an
                // update. Every other reply goes to parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {

                    SessionHelper.saveCustomer(response.body().getData());

                    DialogHelper.showOneButtonDialogWithCallback(profileUpdatedText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The result is set before finish so that the calling activity
                            // receives RESULT_OK when this one closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {

                // No response exists in this case, so a generic failed dialog is shown instead of
                // parsing an error.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Keys are the field names the server receives. Values are the texts taken from the four
     * inputs.
     */
    private HashMap<String, Object> getUpdateProfileParams() {

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("firstname", firstnameAppEditText.getText());
        parameters.put("lastname", lasstnameAppEditText.getText());
        parameters.put("email", emailAppEditText.getText());
        parameters.put("telephone", telephoneAppEditText.getText());

        return parameters;
    }

    /**
     * Checks run in order, so at most one alert appears. Any empty input gives the fill-all alert
     * even when the email is also malformed. The email format is tested only once all four inputs
     * are filled.
     */
    private boolean checkFields() {
        if (firstnameAppEditText.isEmpty() || lasstnameAppEditText.isEmpty() || telephoneAppEditText.isEmpty() || emailAppEditText.isEmpty()) {
            DialogHelper.showAlertDialog(currentActivity, fillAllFieldsText);
        } else {
            if (!emailAppEditText.isEmail()) {
                DialogHelper.showAlertDialog(currentActivity, validEmailText);
            } else {
                return true;
            }
        }
        return false;
    }
}
