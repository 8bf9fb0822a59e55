/*
 * Lets the user pick a payment method and optionally redeem a coupon, as one step of the order
 * flow run by CreateOrderActivity. On view creation it binds views, restores any coupon code the
 * activity already holds, and fetches the store's payment methods, which are filtered, sorted and
 * preselected before display. Pressing next moves on directly when no coupon is typed. Otherwise
 * it starts a chain of asynchronous calls: a personal voucher check, then a general coupon check
 * if that gives no active coupon, then a cart reload with the accepted code. Only a successful
 * cart reload advances the flow. selectedPaymentMethod and couponModel are shared between the
 * click handler and these callbacks.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.adapter.recycler.PaymentMethodsRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.CouponModel;
import ch.jalsarix.android.model.CouponType;
import ch.jalsarix.android.model.GeneralCouponModel;
import ch.jalsarix.android.model.PaymentMethodModel;
import ch.jalsarix.android.model.PaymentMethodsResponseModel;
import ch.jalsarix.android.model.PersonalCouponModel;
import ch.jalsarix.android.model.cart.CartInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMethodFragment extends CreateOrderBaseFragment {

    /**
     * Passed to the activity's previous and next handlers so it knows which step is reporting.
     */
    public static final String FRAGMENT_NAME = "paymentMethodFragment";

    @BindView(R.id.paymentMethodsRecyclerView)
    RecyclerView paymentMethodsRecyclerView;

    @BindView(R.id.couponCodeEditText)
    EditText couponCodeEditText;

    @BindString(R.string.app_name)
    String appName;

    @BindString(R.string.alert_choose_payment_method)
    String choosePaymentMethodText;

    @BindString(R.string.coupon_is_not_active)
    String couponIsNotActiveText;

    @BindString(R.string.coupon_used_dialog_title)
    String couponUsedDialogTitle;

    @BindString(R.string.coupon_used_dialog_message)
    String couponUsedDialogMessage;

    private PaymentMethodsRecyclerAdapter paymentMethodsRecyclerAdapter;
    /**
     * The same list instance goes to the adapter and to the activity, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
    /**
     * Null until the list loads or the user taps an item. The next button refuses to proceed while
     * it is null.
     */
    private PaymentMethodModel selectedPaymentMethod;
    /**
     * Written by whichever coupon check accepts the code, and read by getCartProducts to pick the
     * request key.
     */
    private CouponModel couponModel;

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method, container, false);

        ButterKnife.bind(this, view);
        initViews();
        // The request starts on every view creation, so returning to this step reloads the list.
        getPaymentMethods();

        return view;
    }

    @OnClick({R.id.previousTextView, R.id.nextTextView})
    protected void onClick(View view) {
        // Requires the current activity to be a CreateOrderActivity; any other activity makes this
        // cast throw.
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        switch (view.getId()) {
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
            case R.id.nextTextView:
                if (selectedPaymentMethod == null) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, choosePaymentMethodText);
                } else if (!couponCodeEditText.getText().toString().isEmpty()) {
                    createOrderActivity.setCouponCode(couponCodeEditText.getText().toString());
                    checkPersonalCoupon();
                } else {
                    // An empty field drops any coupon saved earlier, so a code the user erased
                    // does not carry into the order.
                    SessionHelper.clearSelectedCoupon();
                    createOrderActivity.setSelectedPaymentMethod(selectedPaymentMethod);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                }
                break;
        }
    }

    private void initViews() {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        // Restores a code entered on an earlier visit to this step.
        if (createOrderActivity.getCouponCode() != null) {
            couponCodeEditText.setText(createOrderActivity.getCouponCode());
        }

        initRecyclerView();
    }

    private void getPaymentMethods() {
        DialogHelper.showLoadingDialog();
        String storeName = SessionHelper.getSelectedStore().getStoreName();
        ApiService.apiInterface.getPaymentMethods(storeName, SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<PaymentMethodsResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<PaymentMethodsResponseModel>> call, Response<ResponseObject<PaymentMethodsResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Only a successful HTTP response whose envelope reports success and carries data
                // reaches the adapter. Everything else goes to the shared error parser.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData().getPaymentMethodsList());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<PaymentMethodsResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyAdapter(ArrayList<PaymentMethodModel> responseList) {
        PaymentMethodModel.checkNull(responseList);
        // Each of the three loops removes only the first item of its type. The break right after
        // remove stops the enhanced for loop before it can throw ConcurrentModificationException
        // on its next step. A second item of the same type stays, so [X, TWINT, TWINT] ends as [X,
        // TWINT].
        for (PaymentMethodModel responseItem : responseList) {
            if (responseItem.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.APPLE_PAY) {
                responseList.remove(responseItem);
                break;
            }
        }
        for (PaymentMethodModel responseItem : responseList) {
            if (responseItem.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.ANDROID_PAY) {
                responseList.remove(responseItem);
                break;
            }
        }
        for (PaymentMethodModel responseItem : responseList) {
            if (responseItem.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.TWINT) {
                responseList.remove(responseItem);
                break;
            }
        }
        // Sorting happens before selection, so "first item" below means first in sorted order.
        PaymentMethodModel.sort(responseList);


        paymentMethodList.clear();
        paymentMethodList.addAll(responseList);
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        // Example with sorted list [A, B, C]: if the activity held B, B is marked; if it held
        // nothing, A is marked; if it held D, no item is marked and selectedPaymentMethod keeps
        // its earlier value, which is null on a fresh fragment. An empty list selects nothing.
        if (paymentMethodList.size() != 0) {
            if (createOrderActivity.getSelectedPaymentMethod() != null) {
                for (PaymentMethodModel responseItem : responseList) {
                    if (responseItem.getCode().equals(createOrderActivity.getSelectedPaymentMethod().getCode())) {
                        responseItem.setSelected(true);
                        selectedPaymentMethod = responseItem;
                        break;
                    }
                }
            } else {
                paymentMethodList.get(0).setSelected(true);
                selectedPaymentMethod = paymentMethodList.get(0);
            }
        }
        // The activity receives the list even when it is empty.
        createOrderActivity.setPaymentMethodList(paymentMethodList);
        paymentMethodsRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        paymentMethodsRecyclerAdapter = new PaymentMethodsRecyclerAdapter(paymentMethodList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag first keeps exactly one item marked. position indexes
                // paymentMethodList, which is also the adapter's data.
                for (PaymentMethodModel paymentMethodItem : paymentMethodList) {
                    paymentMethodItem.setSelected(false);
                }
                paymentMethodList.get(position).setSelected(true);
                selectedPaymentMethod = paymentMethodList.get(position);
                paymentMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        paymentMethodsRecyclerView.setLayoutManager(linearLayoutManager);
        paymentMethodsRecyclerView.setAdapter(paymentMethodsRecyclerAdapter);
    }

    private void checkPersonalCoupon() {
        // The code is sent with a path built from the selected store name and the customer token.
        // Every failure, including a network error, falls through to the general coupon check
        // instead of showing an error.
        Call<ResponseObject<PersonalCouponModel>> call = ApiService.apiInterface.checkPersonalCoupon("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/checkVoucher&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), couponCodeEditText.getText().toString());
        call.enqueue(new Callback<ResponseObject<PersonalCouponModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<PersonalCouponModel>> call, Response<ResponseObject<PersonalCouponModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getData() != null && response.body().isSuccess()) {
                        couponModel = response.body().getData();
                        couponModel.setStoreName(SessionHelper.getSelectedStore().getStoreName());
                        // An inactive personal voucher is not reported; the same code is retried
                        // as a general coupon.
                        if (!couponModel.isActive()) {
                            checkGeneralCoupon();
                        } else {
                            // The coupon is saved before the cart reload, and the reload's success
                            // is what advances the step.
                            SessionHelper.saveSelectedCoupon(couponModel);
                            DialogHelper.showDialogWithPositiveButton(couponUsedDialogTitle, BaseActivity.currentActivity, couponUsedDialogMessage);
                            getCartProducts();
                        }
                    } else {
                        checkGeneralCoupon();
                    }
                } else {
                    checkGeneralCoupon();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<PersonalCouponModel>> call, Throwable t) {
                checkGeneralCoupon();
            }
        });
    }

    private void checkGeneralCoupon() {
        // On the success path this loading dialog stays up through getCartProducts, whose callback
        // hides it.
        DialogHelper.showLoadingDialog();
        Call<ResponseObject<GeneralCouponModel>> call = ApiService.apiInterface.checkGeneralCoupon("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/checkCoupon&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), couponCodeEditText.getText().toString());
        call.enqueue(new Callback<ResponseObject<GeneralCouponModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<GeneralCouponModel>> call, Response<ResponseObject<GeneralCouponModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    couponModel = response.body().getData();
                    couponModel.setStoreName(SessionHelper.getSelectedStore().getStoreName());
                    if (couponModel instanceof GeneralCouponModel) {
                        ((GeneralCouponModel) couponModel).getName();
                    }
                    // Only at this stage is an inactive code reported to the user. The step does
                    // not advance, and the typed code stays in the field.
                    if (!couponModel.isActive()) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showAlertDialog(BaseActivity.currentActivity, couponIsNotActiveText);
                    } else {
                        SessionHelper.saveSelectedCoupon(couponModel);
                        DialogHelper.showDialogWithPositiveButton(couponUsedDialogTitle, BaseActivity.currentActivity, couponUsedDialogMessage);
                        getCartProducts();
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<GeneralCouponModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getCartProducts() {
        // get cart products and make sure of that given coupon is correct
        HashMap<String, Object> hashMap = new HashMap<>();
        // The key tells the server how to apply the code: "voucher" for a personal coupon,
        // "coupon" for a general one. With no coupon, or another type, the map is sent empty.
        if (couponModel != null) {
            if (couponModel.getCouponType() == CouponType.PERSONAL) {
                hashMap.put("voucher", couponModel.getCode());
            } else if (couponModel.getCouponType() == CouponType.GENERAL) {
                hashMap.put("coupon", couponModel.getCode());
            }
        }

        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), hashMap).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
                    CartInfoModel cartInfoModel = response.body().getData();
                    // The cart and the payment method are handed to the activity only after the
                    // cart request accepts the coupon. A rejected request therefore never advances
                    // the flow.
                    cartInfoModel.checkNull();
                    createOrderActivity.setCartInfoSafeForCampaigns(cartInfoModel);
                    createOrderActivity.setSelectedPaymentMethod(selectedPaymentMethod);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                } else {
                    // On error the step stays where it is, and the coupon already saved in the
                    // session is kept.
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
}
