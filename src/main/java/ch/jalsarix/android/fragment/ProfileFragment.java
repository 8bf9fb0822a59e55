/*
 * Shows the signed-in customer's profile: pass counts, name, email and phone, up to ten personal
 * coupon codes, and a push-notification switch. onCreateView binds views and registers the switch
 * listener. It then requests the profile; only on success does it request the coupons, and one
 * loading dialog covers both calls. It also reads the device's notification tags, and the switch
 * shows whether the notification tag is present. Row taps open other screens, and logout asks for
 * confirmation, then logs out on the server and then clears the local session before restarting at
 * SplashActivity.
 */
package ch.jalsarix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.MyAddressesActivity;
import ch.jalsarix.android.activity.SplashActivity;
import ch.jalsarix.android.activity.UpdatePasswordActivity;
import ch.jalsarix.android.activity.UpdateProfileActivity;
import ch.jalsarix.android.adapter.recycler.PersonalCouponCodesRecyclerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.NetworkHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.PersonalCouponModel;
import ch.jalsarix.android.model.UserModel;
import ch.jalsarix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "profileFragment";

    /**
     * fragmentTitle fills the toolbar, logoutAlertText is the logout confirmation prompt, and
     * genericErrorText is shown when a notification tag cannot be sent or deleted.
     */
    @BindString(R.string.bottom_nav_menu_item_profile)
    String fragmentTitle;

    @BindString(R.string.alert_logout)
    String logoutAlertText;

    @BindString(R.string.something_went_wrong)
    String genericErrorText;

    /**
     * These six info rows are filled from userModel both by setFields and by onActivityResult.
     */
    @BindView(R.id.pizzapassCountPizzalinkInfoLayout)
    AppInfoView pizzapassCountPizzalinkInfoLayout;

    @BindView(R.id.kebappassCountPizzalinkInfoLayout)
    AppInfoView kebappassCountPizzalinkInfoLayout;

    @BindView(R.id.firstnamePizzalinkInfoLayout)
    AppInfoView firstnamePizzalinkInfoLayout;

    @BindView(R.id.lastnamePizzalinkInfoLayout)
    AppInfoView lastnamePizzalinkInfoLayout;

    @BindView(R.id.emailPizzalinkInfoLayout)
    AppInfoView emailPizzalinkInfoLayout;

    @BindView(R.id.phonePizzalinkInfoLayout)
    AppInfoView phonePizzalinkInfoLayout;

    /**
     * The listener is attached in initViews, before getNotificationStatus sets the switch. So if
     * the fetched tags change the switch's state, setNotificationStatus runs for that change too.
     */
    @BindView(R.id.enableNotificationsSwitch)
    SwitchCompat enableNotificationsSwitch;

    @BindView(R.id.personalCouponCodesTextView)
    TextView personalCouponCodesTextView;

    @BindView(R.id.personalCouponCodesRecyclerView)
    RecyclerView personalCouponCodesRecyclerView;

    private PersonalCouponCodesRecyclerAdapter personalCouponCodesRecyclerAdapter;
    /**
     * Request code for UpdateProfileActivity, checked in onActivityResult before the rows are
     * reloaded.
     */
    private int REQUEST_CODE_UPDATE_PROFILE = 2563;
    /**
     * Stays null until the profile request succeeds or an update result arrives; it is the value
     * passed to UpdateProfileActivity.
     */
    private UserModel userModel;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, v);
        initViews();
        // Starts the profile-then-coupons chain, which owns the loading dialog until the second
        // call ends or one of them fails.
        getCustomerProfile();
        getNotificationStatus();
        return v;
    }

    @OnClick({R.id.changePostCodeLayout, R.id.myAddressesLayout, R.id.updateProfileLayout,
            R.id.updatePasswordLayout, R.id.logoutLayout})
    public void onClick(View v) {
        // Dispatches on which of the five bound rows was tapped.
        switch (v.getId()) {
            case R.id.changePostCodeLayout:
                // Changing the post code goes back to SplashActivity. finishAffinity then closes
                // this activity and the ones below it in the task with the same affinity, so Back
                // cannot return here.
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity,
                        SplashActivity.class));
                BaseActivity.currentActivity.finishAffinity();
                break;
            case R.id.updateProfileLayout:
                Intent intent = new Intent(BaseActivity.currentActivity, UpdateProfileActivity.class);
                intent.putExtra("userModel", userModel);
                // Started for a result so that onActivityResult can refresh the rows once the
                // profile is saved.
                startActivityForResult(intent, REQUEST_CODE_UPDATE_PROFILE);
                break;
            case R.id.myAddressesLayout:
                startActivity(new Intent(BaseActivity.currentActivity, MyAddressesActivity.class));
                break;
            case R.id.updatePasswordLayout:
                startActivity(new Intent(BaseActivity.currentActivity, UpdatePasswordActivity.class));
                break;
            case R.id.logoutLayout:
                // The first callback confirms and starts the server logout; the second only
                // dismisses the dialog, leaving the session untouched.
                DialogHelper.showTwoButtonsDialog(BaseActivity.currentActivity, logoutAlertText,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                logOutOnWeb();
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }
                );
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE_PROFILE && resultCode == Activity.RESULT_OK) {
            // The updated user is read back from SessionHelper, not from the result Intent's data.
            userModel = SessionHelper.getUser();
            pizzapassCountPizzalinkInfoLayout.setText(userModel.getPizzapassCount());
            kebappassCountPizzalinkInfoLayout.setText(userModel.getKebappassCount());
            firstnamePizzalinkInfoLayout.setText(userModel.getFirstname());
            lastnamePizzalinkInfoLayout.setText(userModel.getLastname());
            emailPizzalinkInfoLayout.setText(userModel.getEmail());
            phonePizzalinkInfoLayout.setText(userModel.getTelephone());
        }
    }

    private void initViews() {
        setPizzalinkToolbarFields(false, fragmentTitle);

        // Every change of checked state, whether by the user or by code, pushes the new state to
        // OneSignal.
        enableNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationStatus();
            }
        });
    }

    private void getNotificationStatus() {
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(final JSONObject tags) {
                // The switch is set on the UI thread, since views may only be changed there.
                BaseActivity.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If "notificationAllowed" tag exists the current value is "true", so the
                        // enableNotificationsSwitch needs to be set to "true".
                        if (tags != null && !tags.toString().isEmpty() &&
                                tags.toString().contains(ApiConstants.ONESIGNAL_NOTIFICATION_TAG_KEY))
                            enableNotificationsSwitch.setChecked(true);
                        else
                            enableNotificationsSwitch.setChecked(false);
                    }
                });
            }
        });
    }

    /**
     * Sets the notification status ("notificationAllowed" tag) on OneSignal service.
     */
    private void setNotificationStatus() {
        // With no network, only a dialog is shown and no tag is sent or deleted; the switch keeps
        // the state the user just gave it.
        if (!NetworkHelper.isNetworkAvailable()) {

            DialogHelper.showNoNetworkDialog();
            return;
        }

        // Each tag callback below hides this dialog, on both success and failure.
        DialogHelper.showLoadingDialog();
        if (enableNotificationsSwitch.isChecked()) {
            JSONObject sendTags = new JSONObject();
            try {
                // The key's presence is what getNotificationStatus treats as "enabled".
                sendTags.put(ApiConstants.ONESIGNAL_NOTIFICATION_TAG_KEY, ApiConstants.ONESIGNAL_NOTIFICATION_TAG_VALUE);
                OneSignal.sendTags(sendTags, new OneSignal.ChangeTagsUpdateHandler() {
                    @Override
                    public void onSuccess(JSONObject tags) {
                        DialogHelper.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(OneSignal.SendTagsError error) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
            }
        } else {
            // Turning notifications off deletes the key rather than storing a false value, so
            // absence of the key means "disabled".
            OneSignal.deleteTag(ApiConstants.ONESIGNAL_NOTIFICATION_TAG_KEY, new OneSignal.ChangeTagsUpdateHandler() {
                @Override
                public void onSuccess(JSONObject tags) {
                    DialogHelper.hideLoadingDialog();
                }

                @Override
                public void onFailure(OneSignal.SendTagsError error) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                }
            });
        }
    }

    /**
     * On success the loading dialog stays open and getPersonalCouponCodeList hides it. On an API
     * error or a transport failure it is hidden here.
     */
    private void getCustomerProfile() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getCustomerProfile(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(
                new Callback<ResponseObject<UserModel>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                        // The rows are filled and the coupons requested only for an HTTP success
                        // with non-null data and a true success flag.
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            setFields(response.body().getData());
                            getPersonalCouponCodeList();
                        } else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                }
        );
    }

    /**
     * Runs only after a successful profile load, as the second half of the chain, and hides the
     * dialog that getCustomerProfile opened.
     */
    private void getPersonalCouponCodeList() {
        ApiService.apiInterface.getPersonalCouponList(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(
                new Callback<ResponseArray<PersonalCouponModel>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<PersonalCouponModel>> call, Response<ResponseArray<PersonalCouponModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            // A successful response goes to the list setup, which also handles an
                            // empty coupon list.
                            initPersonalCouponCodesRecyclerView(response.body().getData());
                        } else
                            ApiErrorUtils.parseError(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<PersonalCouponModel>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                }
        );
    }

    private void setFields(UserModel userModel) {
        // The user model is passed through MenuProductModel's sibling helper, checkNull, before it
        // is stored in userModel and in the session and shown in the rows.
        userModel.checkNull();
        this.userModel = userModel;
        SessionHelper.saveCustomer(this.userModel);

        pizzapassCountPizzalinkInfoLayout.setText(this.userModel.getPizzapassCount());
        kebappassCountPizzalinkInfoLayout.setText(this.userModel.getKebappassCount());
        firstnamePizzalinkInfoLayout.setText(this.userModel.getFirstname());
        lastnamePizzalinkInfoLayout.setText(this.userModel.getLastname());
        emailPizzalinkInfoLayout.setText(this.userModel.getEmail());
        phonePizzalinkInfoLayout.setText(this.userModel.getTelephone());
    }

    private void initPersonalCouponCodesRecyclerView(ArrayList<PersonalCouponModel> personalCouponList) {

        // With no coupons, the heading and the list are both hidden rather than showing an empty
        // section.
        if (personalCouponList == null || personalCouponList.isEmpty()) {
            personalCouponCodesTextView.setVisibility(View.GONE);
            personalCouponCodesRecyclerView.setVisibility(View.GONE);
        } else {

            // Only the first ten coupons are kept, in order: 14 coupons give 10, and 3 give all 3.
            // The check happens before each add, so the eleventh is never added.
            ArrayList<PersonalCouponModel> limitedPersonalCouponList = new ArrayList<>();
            for (PersonalCouponModel personalCouponModel : personalCouponList) {
                if (limitedPersonalCouponList.size() == 10)
                    break;
                limitedPersonalCouponList.add(personalCouponModel);
            }

            personalCouponCodesTextView.setVisibility(View.VISIBLE);
            personalCouponCodesRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter is built each time the profile loads, holding only the limited copy.
            personalCouponCodesRecyclerAdapter =
                    new PersonalCouponCodesRecyclerAdapter(BaseActivity.currentActivity, limitedPersonalCouponList);
            personalCouponCodesRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.currentActivity));
            // The list takes no part in nested scrolling.
            personalCouponCodesRecyclerView.setNestedScrollingEnabled(false);
            personalCouponCodesRecyclerView.setAdapter(personalCouponCodesRecyclerAdapter);
        }
    }

    private void logOutOnWeb() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.logout(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                // Only a server-confirmed logout clears the local session; any other result leaves
                // the customer signed in and reports the error.
                if (response.isSuccessful() && response.body().isSuccess())
                    logoutLocally();
                else
                    ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void logoutLocally() {
        // Customer info, token, logged-in flag and selected store are all cleared, and the API
        // service is reset, before SplashActivity is launched. finishAffinity then closes this
        // activity and the ones below it in the task with the same affinity.
        SharedPrefsHelper.clearCustomerInfo();
        SharedPrefsHelper.clearCustomerToken();
        SharedPrefsHelper.setCustomerLoggedIn(false);
        SharedPrefsHelper.clearSelectedStore();
        ApiService.getInstance().reset();
        BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, SplashActivity.class));
        BaseActivity.currentActivity.finishAffinity();
    }
}
