package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.helper.ViewHelper;
import ch.jalsarix.android.model.CustomerTokenModel;
import ch.jalsarix.android.model.UserModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.view.AppEditText;
import ch.jalsarix.android.view.AppToolbar;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen, opened by the splash screen for guests, after an expired session, and from the
 * need-to-login dialog (extra "showBackIcon"). It also leads to registration, to a new password
 * by e-mail, and on to the main screen without logging in.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.loginPizzalinkToolbar)
    AppToolbar loginPizzalinkToolbar;
    @BindView(R.id.emailPizzalinkEditText)
    AppEditText emailPizzalinkEditText;
    @BindView(R.id.passwordPizzalinkEditText)
    AppEditText passwordPizzalinkEditText;
    @BindView(R.id.loginButton)
    Button loginButton;

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Only the dialog opens this screen on top of another one, so only then is there a way back.
        if (getIntent().getBooleanExtra("showBackIcon", false)) {
            loginPizzalinkToolbar.setBackIconVisibility(true);
        }
    }

    @OnClick({ R.id.loginButton,
               R.id.forgotPasswordTextView,
               R.id.registerTextView,
               R.id.continueWithoutLoginTextView })
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                ViewHelper.hideKeyboard();
                if (checkEmail() && checkPassword()) {
                    login();
                }
                break;
            case R.id.forgotPasswordTextView:
                ViewHelper.hideKeyboard();
                if (checkEmail()) {
                    forgotPassword();
                }
                break;
            case R.id.registerTextView:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.continueWithoutLoginTextView:
                // The guest main screen replaces every screen of the task, as a login does.
                startActivity(new Intent(this, MainActivity.class));
                finishAffinity();
                break;
        }
    }

    private boolean checkEmail() {
        if (emailPizzalinkEditText.isEmpty()) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        }
        if (!emailPizzalinkEditText.isEmail()) {
            DialogHelper.showAlertDialog(this, validEmailText);
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        if (passwordPizzalinkEditText.isEmpty()) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        }
        return true;
    }

    /**
     * A rejected login shows the server's message. Error code 1 is not taken as an expired session
     * here, since there is no session yet.
     */
    private void login() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.login(SessionHelper.getSelectedStore().getStoreName(),
                emailPizzalinkEditText.getText(), passwordPizzalinkEditText.getText()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    UserModel user = response.body().getData();
                    user.checkNull();
                    // The user is saved before its token gets the store, as at registration.
                    SessionHelper.saveCustomer(user);
                    CustomerTokenModel token = user.getToken();
                    token.setStoreOfToken(SessionHelper.getSelectedStore());
                    SessionHelper.saveCustomerToken(token);
                    SessionHelper.setCustomerLoggedIn(true);
                    getCartItemCount();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseErrorWithoutAuthorizationErrorControl(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Loads the customer's basket for the count and total the main screen shows, as the splash
     * screen does for a saved login, then opens the main screen as the only screen of the task.
     */
    private void getCartItemCount() {
        HashMap<String, Object> requestParams = new HashMap<>();
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(requestParams);
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName()
                        + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(),
                requestParams).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finishAffinity();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The server sends a new password to the entered e-mail address; its message is shown.
     */
    private void forgotPassword() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.forgotPassword(SessionHelper.getSelectedStore().getStoreName(),
                emailPizzalinkEditText.getText()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getMessage());
                } else {
                    ApiErrorUtils.parseErrorWithoutAuthorizationErrorControl(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

}
