/*
 * Runs the app's start-up sequence. With a network, it sends a one-time notification tag, then
 * chains Retrofit calls for a session id, the store list and the campaign banners, each started
 * from the previous call's success callback. The user picks a store by post code from a dialog.
 * The choose button then starts a second chain (version check, welcome message, categories, pizza
 * category ids, ignored category ids) that saves its results through SessionHelper and
 * SharedPrefsHelper. That chain ends by opening LoginActivity, or MainActivity after a cart fetch
 * when a customer is logged in. A loading dialog covers each chain and is hidden at its end or at
 * a failure, which ApiErrorUtils or a failure dialog reports.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.pager.CampaignBannerPagerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.NetworkHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.AppVersionModel;
import ch.jalsarix.android.model.CampaignBannerModel;
import ch.jalsarix.android.model.CategoryModel;
import ch.jalsarix.android.model.StoreModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.model.cart.WelcomeMessageModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.postCodeTextView)
    TextView postCodeTextView;
    @BindString(R.string.alert_invalid_post_code)
    String choosePostCodeAlert;
    @BindView(R.id.campaignsViewPager)
    ViewPager campaignsViewPager;
    @BindView(R.id.viewPagerIndicator)
    CircleIndicator viewPagerIndicator;

    /**
     * Filled from the store list response. showStoreListDialog sorts it in place, so the index
     * picked in the dialog maps straight back to a position in this list.
     */
    private ArrayList<StoreModel> storeList = new ArrayList<>();
    /**
     * Holds only active banners in display order once sortCampaignBannerList has run;
     * initCampaignViewPager hands this same list to the pager adapter.
     */
    private ArrayList<CampaignBannerModel> campaignBannerList = new ArrayList<>();
    private CampaignBannerPagerAdapter campaignBannerPagerAdapter;

    /**
     * Null until the user picks a store, and the choose button refuses to go on while it is null.
     */
    private StoreModel selectedStoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Without a network the start-up chain never begins, so no stores load and only the
        // no-network dialog is shown.
        if (NetworkHelper.isNetworkAvailable()) {
            registerNotificationTag();
            getSessionId();
        } else {
            DialogHelper.showNoNetworkDialog();
        }
    }

    /**
     * Builds a new adapter over campaignBannerList on each call, so the list must already be
     * filtered and sorted. The indicator is attached after the adapter is set and is made visible
     * only here, once banner data has arrived.
     */
    private void initCampaignViewPager() {
        campaignBannerPagerAdapter = new CampaignBannerPagerAdapter(getSupportFragmentManager(), campaignBannerList);
        campaignsViewPager.setAdapter(campaignBannerPagerAdapter);
        viewPagerIndicator.setViewPager(campaignsViewPager);
        viewPagerIndicator.setVisibility(View.VISIBLE);
    }

    private void refreshCustomerToken() {
    }

    /**
     * Both bound views arrive here and are told apart by id. The layout opens the store picker.
     * The button starts the version check only after a store has been picked; otherwise it shows
     * the invalid post code alert.
     */
    @OnClick({R.id.choosePostCodeLayout, R.id.choosePostCodeButton})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosePostCodeButton:
                if (selectedStoreModel == null) {
                    DialogHelper.showAlertDialog(currentActivity, choosePostCodeAlert);
                } else {
                    checkVersion();
                }
                break;
            case R.id.choosePostCodeLayout:
                showStoreListDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the OneSignal tag only while SessionHelper reports a first launch, then clears that
     * flag so later launches skip it.
     */
    private void registerNotificationTag() {
        if (SessionHelper.isFirstTime()) {
            OneSignal.sendTag(ApiConstants.ONESIGNAL_NOTIFICATION_TAG_KEY, ApiConstants.ONESIGNAL_NOTIFICATION_TAG_VALUE);
            SessionHelper.setIsFirstTime(false);
        }
    }

    /**
     * First step of the start-up chain. Only a successful response whose success flag is set and
     * whose session id string is non-null and non-empty saves the id and moves on to getStoreList.
     * Any other response hides the loading dialog and passes the response to ApiErrorUtils, so the
     * chain stops there.
     */
    private void getSessionId() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getSessionId().enqueue(new Callback<ResponseObject<String>>() {
            @Override
            public void onResponse(Call<ResponseObject<String>> call, Response<ResponseObject<String>> response) {
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess() &&
                        !response.body().getData().isEmpty()) {
                    SessionHelper.saveSessionId(response.body().getData());
                    getStoreList();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<String>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Adds the received stores to storeList and continues to the banners. An empty store list is
     * handled like an error and stops the chain, because there would be nothing to pick.
     */
    private void getStoreList() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getStoreList().enqueue(new Callback<ResponseArray<StoreModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<StoreModel>> call, Response<ResponseArray<StoreModel>> response) {
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess() &&
                        !response.body().getData().isEmpty()) {
                    storeList.addAll(response.body().getData());
                    getCampaignBanners();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<StoreModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Last call of the start-up chain, so it hides the loading dialog first on a response,
     * whatever the outcome. Unlike the store list, an empty banner list is accepted. The list is
     * replaced, filtered and sorted before the pager is built from it.
     */
    private void getCampaignBanners() {
        ApiService.apiInterface.getCampaignBanners().enqueue(new Callback<ResponseArray<CampaignBannerModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CampaignBannerModel>> call, Response<ResponseArray<CampaignBannerModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {
                    campaignBannerList.clear();
                    campaignBannerList.addAll(response.body().getData());
                    sortCampaignBannerList();
                    initCampaignViewPager();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CampaignBannerModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Labels each store as post code, a hyphen, then city; for example, a store with post code
     * 8001 in Bern appears as "8001-Bern". The labels are built from storeList after it is sorted,
     * so the dialog's position matches the store's position in the list.
     */
    private void showStoreListDialog() {
        // Defaults are filled before sorting, so a store without a post code sorts as "".
        for (StoreModel store : storeList) {
            store.checkNull();
        }
        Collections.sort(storeList, new Comparator<StoreModel>() {
            public int compare(StoreModel o1, StoreModel o2) {
                // Plain String comparison, so post codes order by characters, not by number:
                // "10000" sorts before "9000" because '1' comes before '9'.
                return o1.getPostCode().compareTo(o2.getPostCode());
            }
        });
        ArrayList<String> storeAddressList = new ArrayList<>();
        for (StoreModel store : storeList) {
            storeAddressList.add(store.getPostCode() + "-" + store.getCity());
        }
        DialogHelper.showStoreListDialog(storeAddressList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // which is the position in the sorted storeList, matching the order of the labels
                // built above.
                selectedStoreModel = storeList.get(which);
                postCodeTextView.setText(selectedStoreModel.getPostCode() + "-" + selectedStoreModel.getCity());
                // Saved in the session because every later request reads the store name from
                // SessionHelper, not from this field.
                SessionHelper.setSelectedStore(selectedStoreModel);
                ApiService.getInstance().reset();
            }
        });
    }

    /**
     * Starts the second chain by sending the app type and version code to the selected store. A
     * successful HTTP response whose body reports failure is taken as an outdated app: the update
     * dialog is shown and the chain goes no further.
     */
    private void checkVersion() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.checkUpdate(SessionHelper.getSelectedStore().getStoreName(), getCheckUpdateParams()).enqueue(new Callback<ResponseObject<AppVersionModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AppVersionModel>> call, Response<ResponseObject<AppVersionModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        getWelcomeMessage();
                    } else {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showUpdateAppDialog(SplashActivity.this);
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AppVersionModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * When no dialog is needed, the call goes straight to getCategoryList and the loading dialog
     * stays up. Before the welcome dialog is shown, the loading dialog is hidden;
     * showWelcomeDialog reopens it if the user may continue. A body that reports failure also
     * leads to the update dialog.
     */
    private void getWelcomeMessage() {
        ApiService.apiInterface.getWelcomeMessage(SessionHelper.getSelectedStore().getStoreName())
                .enqueue(new Callback<ResponseObject<WelcomeMessageModel>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<WelcomeMessageModel>> call, Response<ResponseObject<WelcomeMessageModel>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                if (response.body().getData().isShowDialog()) {
                                    DialogHelper.hideLoadingDialog();
                                    showWelcomeDialog(response.body().getData());
                                } else {
                                    getCategoryList();
                                }
                            } else {
                                DialogHelper.hideLoadingDialog();
                                DialogHelper.showUpdateAppDialog(SplashActivity.this);
                            }
                        } else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<WelcomeMessageModel>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Pressing the dialog's single button continues to getCategoryList only if the message is
     * closable. Otherwise finishAffinity finishes this activity and those below it in the task
     * that share its affinity, so the user cannot get past this screen.
     */
    private void showWelcomeDialog(WelcomeMessageModel welcomeMessageModel) {
        DialogHelper.showOneButtonDialogWithCallback(welcomeMessageModel.getMessage(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (welcomeMessageModel.isClosable()) {
                    DialogHelper.showLoadingDialog();
                    getCategoryList();
                } else {
                    finishAffinity();
                }
            }
        }, false);
    }

    /**
     * Request body for checkVersion: the Android app type id under "application" and the version
     * code from getAppVersionCode under "version".
     */
    private HashMap<String, Object> getCheckUpdateParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("application", ApiConstants.APP_TYPE_ID_ANDROID);
        params.put("version", getAppVersionCode());
        return params;
    }

    /**
     * An empty category list is accepted. On success the list is saved with an extra version
     * entry, and then the pizza category ids are fetched.
     */
    private void getCategoryList() {
        ApiService.apiInterface.getAllCategories(SessionHelper.getSelectedStore().getStoreName())
                .enqueue(new Callback<ResponseArray<CategoryModel>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<CategoryModel>> call, Response<ResponseArray<CategoryModel>> response) {
                        if (response.isSuccessful() &&
                                response.body().getData() != null &&
                                response.body().isSuccess()) {
                            saveCategoryList(response.body().getData());
                            getPizzaCategoryIds();
                        } else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<CategoryModel>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Adds one extra category to the given list. Its id is PRODUCT_ID_VERSION_MENU and its name is
     * "v" followed by the version name, e.g. "v1.2.3" for version name 1.2.3.
     * CategoryModel.checkNull is then applied to the whole list before it is saved to shared
     * preferences.
     */
    private void saveCategoryList(ArrayList<CategoryModel> categoryList) {
        CategoryModel appVersionModel = new CategoryModel();
        appVersionModel.setId(ApiConstants.PRODUCT_ID_VERSION_MENU);
        appVersionModel.setName("v" + getAppVersionName());
        categoryList.add(appVersionModel);
        CategoryModel.checkNull(categoryList);
        SharedPrefsHelper.saveCategoryList(categoryList);
    }

    /**
     * Saves the pizza category ids for the selected store, then fetches the ignored ids. Each
     * lookup starts only after the previous save, so all of these preferences are stored by the
     * time checkCustomerToken decides the next screen.
     */
    private void getPizzaCategoryIds() {
        ApiService.apiInterface.getPizzaCategoryIds(SessionHelper.getSelectedStore().getStoreName())
                .enqueue(new Callback<ResponseArray<Integer>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                        if (response.isSuccessful() &&
                                response.body().getData() != null &&
                                response.body().isSuccess()) {
                            SharedPrefsHelper.savePizzaCategoryIdList(response.body().getData());
                            getIgnoredCategoryIds();
                        } else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Final lookup of the second chain; after the ignored ids are saved, checkCustomerToken picks
     * the next screen.
     */
    private void getIgnoredCategoryIds() {
        ApiService.apiInterface.getIgnoredCategoryIds(SessionHelper.getSelectedStore().getStoreName())
                .enqueue(new Callback<ResponseArray<Integer>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                        if (response.isSuccessful() &&
                                response.body().getData() != null &&
                                response.body().isSuccess()) {
                            SharedPrefsHelper.saveIgnoredCategoryIdList(response.body().getData());
                            checkCustomerToken();
                        } else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * A logged-in customer needs the cart count and total first, then goes on to MainActivity;
     * otherwise LoginActivity opens directly.
     */
    private void checkCustomerToken() {
        if (SessionHelper.isCustomerLoggedIn()) {
            getCartItemCount();
        } else {
            openActivity(LoginActivity.class);
        }
    }

    /**
     * Waits 1000 ms on a Handler tied to the calling thread's looper. It then starts the target,
     * hides the loading dialog, which stayed up through the delay, and finishes this activity so
     * going back does not return to the splash screen.
     */
    private void openActivity(final Class<?> activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, activity));
                DialogHelper.hideLoadingDialog();
                finish();
            }
        }, 1000);
    }

    /**
     * Fetches the basket through a path built from the selected store name and the customer token.
     * SessionHelper adds a coupon code to the params when one applies.
     */
    private void getCartItemCount() {
        HashMap<String, Object> requestParams = new HashMap<>();
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(requestParams);
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName()
                        + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(),
                requestParams).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {
                    // The cart count is the size of the returned product list, and the total is
                    // the total text with the currency removed by PriceHelper. Both are saved
                    // before MainActivity opens.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                    openActivity(MainActivity.class);
                } else {
                    DialogHelper.hideLoadingDialog();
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
     * Keeps only active banners by copying them to a temporary list and back into
     * campaignBannerList, so the same list object is reused, then sorts them.
     */
    private void sortCampaignBannerList() {
        ArrayList<CampaignBannerModel> activeCampaignBannerList = new ArrayList<>();
        for (CampaignBannerModel banner : campaignBannerList) {
            if (banner.isActive()) {
                activeCampaignBannerList.add(banner);
            }
        }
        campaignBannerList.clear();
        campaignBannerList.addAll(activeCampaignBannerList);
        activeCampaignBannerList.clear();
        Collections.sort(campaignBannerList, new Comparator<CampaignBannerModel>() {
            public int compare(CampaignBannerModel o1, CampaignBannerModel o2) {
                // Ascending by getOrder, so banners with order 3, 1, 2 show as 1, 2, 3. Banners
                // with equal order keep the order they arrived in, because Collections.sort is
                // stable.
                return o1.getOrder().compareTo(o2.getOrder());
            }
        });
    }

}
