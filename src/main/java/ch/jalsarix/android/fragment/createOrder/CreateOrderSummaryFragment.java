/*
 * Runs the summary step of the order wizard. It shows the customer, shipping, payment, note,
 * products and price totals held by CreateOrderActivity, then places the order through a chain of
 * Retrofit callbacks, each starting the next. The chain checks the price, then whether the store
 * is open now, then takes either an as-soon-as-possible delivery or a date and time picked against
 * the store's shifts, and ends in redirectToPayment. Cash, transfer, POST_FINANCE_CARD and TWINT
 * orders are created directly, the last two then paying in the activity's web view; any other type
 * first passes the Braintree drop-in and a server nonce check. storeShiftModel must be loaded
 * before any picker or working-hours text, and the picked date and time sit in fields that later
 * request params read.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.adapter.recycler.OrderPriceRecyclerAdapter;
import ch.jalsarix.android.adapter.recycler.ProductOnOrderSummaryRecyclerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.PaymentMethodModel;
import ch.jalsarix.android.model.PaymentTokenModel;
import ch.jalsarix.android.model.StoreShiftModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.model.cart.CartProductModel;
import ch.jalsarix.android.model.cart.CartTotalModel;
import ch.jalsarix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PayPalRequest;
import com.google.android.gms.wallet.Cart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The nextTextView used in initViews is not declared here, so it comes from
 * CreateOrderBaseFragment; both navigation buttons of the layout are wired through the onClick
 * method below.
 */
public class CreateOrderSummaryFragment extends CreateOrderBaseFragment {

    /**
     * Passed to the activity's onNextClicked and onPreviousClicked so it can tell which wizard
     * step is moving on or back.
     */
    public static final String FRAGMENT_NAME = "orderSummaryFragment";

    @BindString(R.string.andorid_pay_not_found) String androidPayNotFoundText;
    @BindString(R.string.something_went_wrong) String genericErrorText;
    @BindString(R.string.restaurant_out_of_order) String restaurantOutOfOrderText;
    @BindString(R.string.choose_pick_up_date_time) String choosePickUpDateTimeText;
    @BindString(R.string.choose) String choosetext;
    @BindString(R.string.delivery_date) String deliveryDateText;
    @BindString(R.string.delivery_time) String deliveryTimeText;
    @BindString(R.string.alert) String alertText;
    @BindString(R.string.confirm_order) String confirmOrderText;
    @BindString(R.string.unknown_payment_method) String unknownPaymentMethodText;
    @BindString(R.string.payment_canceled) String paymentCanceledText;

    /**
     * The two answers appended to the order note after slicePizzaForStoreText, chosen by the
     * activity's slice flag in addSlicePizzaChoice.
     */
    @BindString(R.string.slice_pizza) String yesText;
    @BindString(R.string.do_not_slice_pizza) String noText;
    @BindString(R.string.slice_pizza_for_store) String slicePizzaForStoreText;


    @BindView(R.id.orderPersonFullnamePizzalinkInfoLayout) AppInfoView orderPersonFullnamePizzalinkInfoLayout;
    @BindView(R.id.orderShippingMethodPizzalinkInfoLayout) AppInfoView orderShippingMethodPizzalinkInfoLayout;
    @BindView(R.id.orderShippingAddressPizzalinkInfoLayout) AppInfoView orderShippingAddressPizzalinkInfoLayout;
    @BindView(R.id.orderPaymentMethodPizzalinkInfoLayout) AppInfoView orderPaymentMethodPizzalinkInfoLayout;
    @BindView(R.id.orderNotePizzalinkInfoLayout) AppInfoView orderNotePizzalinkInfoLayout;

    @BindView(R.id.orderPriceRecyclerView) RecyclerView orderPriceRecyclerView;

    @BindView(R.id.orderProductsRecyclerView) RecyclerView orderProductsRecyclerView;

    private OrderPriceRecyclerAdapter orderPriceRecyclerAdapter;

    private ProductOnOrderSummaryRecyclerAdapter productOnOrderSummaryRecyclerAdapter;

    /**
     * This same list instance is handed to OrderPriceRecyclerAdapter, so it is always refilled in
     * place with clear and addAll and then followed by notifyDataSetChanged; assigning a new list
     * would leave the adapter showing the old one.
     */
    private ArrayList<CartTotalModel> cartTotalList = new ArrayList<>();

    /**
     * Set in initViews from BaseActivity.currentActivity and read by almost every method below, so
     * initViews has to run before any of them.
     */
    private CreateOrderActivity createOrderActivity;

    /**
     * Filled by the picker listeners as "dd-MM-yyyy" and "HH:mm"; checkOrderPrice and
     * getCreateOrderParams send them joined by a space as delivery_date, and only when both are
     * non-empty.
     */
    private String timeOfOrder, dateOfOrderString;
    /**
     * The picked day, carrying the time of day at which it was picked; showTimePickerDialog
     * compares only its year, month and day with today and reads its weekday.
     */
    private Calendar dateOfOrder;

    /**
     * Counts calls to getCartProductsWithCommission on this fragment instance; the count is sent
     * as try_count when the order is created.
     */
    private int getBasketProductsTryCount = 0;
    private String wrongBasketInfoModelString = "";

    /**
     * Per-weekday shift lists loaded by getDeliveryTimeOfStore. showDatePickerDialog,
     * showTimePickerDialog, generateEnabledDays and getWorkingHoursString read it without a null
     * check, so they run only from that call's success path.
     */
    private StoreShiftModel storeShiftModel;

    /**
     * Client token loaded by createBraintreePaymentToken on every resume; startBraintreePayment
     * will not open the drop-in unless it is present and non-empty.
     */
    private PaymentTokenModel braintreePaymentTokenModel;
    /**
     * Ties the drop-in result delivered to onActivityResult back to the request started in
     * startBraintreePayment.
     */
    private final int REQUEST_CODE_BRAINTREE_PAYMENT = 3784;

    public static CreateOrderSummaryFragment newInstance() {
        return new CreateOrderSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_summary, container, false);
        // Fills the @BindString and @BindView fields; this has to happen before initViews touches
        // any view or text.
        ButterKnife.bind(this, view);
        initViews();
        // The loading dialog opened here is closed by getCartProductsWithCommission's callback on
        // success, on an error response and on failure alike.
        DialogHelper.showLoadingDialog();
        // Called after initViews so that createOrderActivity and orderPriceRecyclerAdapter exist
        // by the time the response arrives.
        getCartProductsWithCommission();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the token is fetched on each resume, it is also refreshed when the drop-in
        // activity closes and this fragment resumes.
        createBraintreePaymentToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BRAINTREE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The drop-in puts its result parcelable under this extra key. Its payment method
                // type is recorded on the activity before the server checks the nonce and the
                // order is created.
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                createOrderActivity.setSelectedPaymentMethodForBraintree(result.getPaymentMethodType());
                createBraintreePayment(result);
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("fjehfhreuf","vjfjvjfv");
                // A canceled drop-in only shows a message; the order is not placed, and the user
                // can confirm again.
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, paymentCanceledText);
            }
            else {
                // For any result code other than OK or canceled, the drop-in carries an Exception
                // under this extra, and its message is shown as is.
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, error.getMessage());
            }
        }
    }

    @OnClick({R.id.nextTextView,R.id.previousTextView})
    protected void onClick(View view) {
        // Next starts the confirmation chain at checkOrderPrice; Previous hands control back to
        // the activity, naming this step.
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        switch (view.getId()) {
            case R.id.nextTextView:
                checkOrderPrice();
                break;
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        nextTextView.setText(confirmOrderText);
        // Must stay ahead of the lines below, which read the selections made on earlier wizard
        // steps; the cast relies on the host activity being a CreateOrderActivity.
        createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        orderPersonFullnamePizzalinkInfoLayout.setText(SessionHelper.getUser().getFullname());
        orderShippingMethodPizzalinkInfoLayout.setText(createOrderActivity.getSelectedShippingMethod().getTitle());
        orderShippingAddressPizzalinkInfoLayout.setText(createOrderActivity.getSelectedShippingAddress().getAddress());
        orderPaymentMethodPizzalinkInfoLayout.setText(createOrderActivity.getSelectedPaymentMethod().getTitle());

        // A note made only of whitespace hides the note row; any other note is shown untrimmed.
        if (createOrderActivity.getOrderNote().trim().isEmpty()) {
            orderNotePizzalinkInfoLayout.setVisibility(View.GONE);
        }
        else {
            orderNotePizzalinkInfoLayout.setVisibility(View.VISIBLE);
            orderNotePizzalinkInfoLayout.setText(createOrderActivity.getOrderNote());
        }
        initOrderPriceRecyclerView();
        initOrderProductsRecyclerView();
    }

    private void initOrderPriceRecyclerView() {
        // The adapter is bound to cartTotalList, which is still empty here and gets filled once
        // getCartProductsWithCommission returns.
        orderPriceRecyclerAdapter = new OrderPriceRecyclerAdapter(cartTotalList);
        orderPriceRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.currentActivity));
        orderPriceRecyclerView.setNestedScrollingEnabled(false);
        orderPriceRecyclerView.setAdapter(orderPriceRecyclerAdapter);
    }

    private void initOrderProductsRecyclerView() {
        // The product rows come from the activity's cart info as it stands when the view is
        // created.
        productOnOrderSummaryRecyclerAdapter = new ProductOnOrderSummaryRecyclerAdapter(createOrderActivity.getCartInfo().getProducts());
        orderProductsRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.currentActivity));
        orderProductsRecyclerView.setNestedScrollingEnabled(false);
        orderProductsRecyclerView.setAdapter(productOnOrderSummaryRecyclerAdapter);
    }

    private void checkOrderPrice() {
        // The loading dialog stays open on success and is closed by
        // checkDeliveryTimeForPreferenceDialog; on an error or failure it is closed here.
        DialogHelper.showLoadingDialog();

        // Carries the same fields as getCreateOrderParams except the nonce, try_count and
        // wrong_basket_info_model, so the server validates the order exactly as it will later be
        // created.
        HashMap<String, Object> params = new HashMap<>();
        params.put("customer_id", SessionHelper.getUser().getId());
        params.put("shipping_method_title", createOrderActivity.getSelectedShippingMethod().getTitle());
        params.put("shipping_method_code", createOrderActivity.getSelectedShippingMethod().getCode());
        params.put("address_id", createOrderActivity.getSelectedShippingAddress().getId());

        params.put("payment_method_title", createOrderActivity.getSelectedPaymentMethod().getTitle());
        params.put("payment_method_code", createOrderActivity.getSelectedPaymentMethod().getCode());

        // The note sent is the cleaned note from createOrderNote, with the slice choice appended,
        // not the raw text shown in the note row.
        params.put("comment", createOrderNote());
        params.put("is_pizza_pass_campaign", createOrderActivity.getCartInfo().isPizzapassCampaignUsed());
        params.put("is_kebap_pass_campaign", createOrderActivity.getCartInfo().isKebappassCampaignUsed());
        params.put("application_id", ApiConstants.APP_TYPE_ID_ANDROID);


        SessionHelper.addCouponCodeToRequestParamsIfNeeded(params);

        if (dateOfOrderString != null && !dateOfOrderString.isEmpty() && timeOfOrder != null && !timeOfOrder.isEmpty()) {
            params.put("delivery_date", dateOfOrderString + " " + timeOfOrder);
        }

        // The selected store's name forms the path prefix and the customer token travels in the
        // query string; the other store calls in this class build their paths the same way.
        ApiService.apiInterface.checkOrderPrice("/" + SessionHelper.getSelectedStore().getStoreName() +
                        "/index.php?route=mobile/service/checkOrderPrice&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), params)
                .enqueue(new Callback<ResponseObject>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject> call, @NonNull Response<ResponseObject> response) {
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            // A valid price moves the chain on to the open-now check, which
                            // decides which delivery time options the user is offered.
                            checkDeliveryTimeForPreferenceDialog();
                        }
                        else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject> call, @NonNull Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Handles the as-soon-as-possible choice. If the store is open the order goes straight to
     * payment with the loading dialog still showing; if not, the shifts are loaded and the
     * out-of-order message is shown with the working hours.
     */
    private void checkDeliveryTime() {
        ApiService.apiInterface.checkDeliveryTime(
                SessionHelper.getSelectedStore().getStoreName(),
                createOrderActivity.getSelectedShippingMethod().getCode())
                .enqueue(new Callback<ResponseObject<Boolean>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<Boolean>> call, Response<ResponseObject<Boolean>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                redirectToPayment();
                            }
                            else {
                                // The loading dialog stays up until getDeliveryTimeOfStore's
                                // callback closes it.
                                getDeliveryTimeOfStore(restaurantOutOfOrderText);
                            }
                        }
                        else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<Boolean>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Makes the same open-now request as checkDeliveryTime, but its answer only chooses which
     * preference dialog to offer: both options when open, only the date and time choice when
     * closed.
     */
    private void checkDeliveryTimeForPreferenceDialog() {
        ApiService.apiInterface.checkDeliveryTime(
                SessionHelper.getSelectedStore().getStoreName(),
                createOrderActivity.getSelectedShippingMethod().getCode())
                .enqueue(new Callback<ResponseObject<Boolean>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<Boolean>> call, Response<ResponseObject<Boolean>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                showDeliveryTimePreferenceDialogWithTwoButtons();
                            }
                            else {
                                showDeliveryTimePreferenceDialogWithOneButton();
                            }
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<Boolean>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * The first button runs the open-now check again at click time, since the store may have
     * closed while the dialog was showing; the second loads the shifts with no message, so the
     * date picker opens directly.
     */
    private void showDeliveryTimePreferenceDialogWithTwoButtons() {
        DialogHelper.showTwoButtonsDialog(
                getString(R.string.info),
                getString(R.string.delivery_time_preference_message),
                R.string.delivery_time_preference_as_soon_as_possible,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogHelper.showLoadingDialog();
                        checkDeliveryTime();
                    }
                },
                R.string.delivery_time_preference_choose_delivery_time,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogHelper.showLoadingDialog();
                        getDeliveryTimeOfStore(null);
                    }
                },
                false, true);
    }

    /**
     * Offered when the store is closed now: the only way forward is to load the shifts and pick a
     * delivery date and time.
     */
    private void showDeliveryTimePreferenceDialogWithOneButton() {
        DialogHelper.showOneButtonDialogWithCallback(
                getString(R.string.info),
                getString(R.string.delivery_time_preference_message),
                getString(R.string.delivery_time_preference_choose_delivery_time),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogHelper.showLoadingDialog();
                        getDeliveryTimeOfStore(null);
                    }
                },
                false,
                true
        );
    }

    /**
     * dialogMessage decides what follows a successful load: null or empty opens the date picker,
     * while any other text shows the out-of-order dialog with the working hours appended, and that
     * dialog's OK button also leads to the date picker.
     */
    private void getDeliveryTimeOfStore(String dialogMessage) {
        ApiService.apiInterface.getDeliveryTimeOfStore(
                SessionHelper.getSelectedStore().getStoreName(),
                createOrderActivity.getSelectedShippingMethod().getCode())
                .enqueue(new Callback<ResponseObject<StoreShiftModel>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<StoreShiftModel>> call, Response<ResponseObject<StoreShiftModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                // Stored before branching because both the working-hours text and
                                // the pickers read it.
                                storeShiftModel = response.body().getData();
                                if (dialogMessage != null && !dialogMessage.isEmpty()) {
                                    showRestaurantOutOfOrderDialog(dialogMessage + getWorkingHoursString());
                                }
                                else {
                                    showDatePickerDialog();
                                }
                            }
                            else {
                                // A response marked unsuccessful shows the generic error, and the
                                // order flow stops here.
                                DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                            }
                        }
                        else  {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<StoreShiftModel>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Sends the picked moment as "dd-MM-yyyy HH:mm", the same string later sent as delivery_date.
     * A time the store accepts goes to payment; a refused one shows the out-of-order dialog, whose
     * OK reopens the date picker.
     */
    private void checkDeliveryTimeWithDateAndTime() {
        DialogHelper.showLoadingDialog();
        String inputDateString = dateOfOrderString + " " + timeOfOrder;
        ApiService.apiInterface.checkDeliveryTimeWithDateAndTime(SessionHelper.getSelectedStore().getStoreName(), inputDateString, createOrderActivity.getSelectedShippingMethod().getCode())
                .enqueue(new Callback<ResponseObject<Boolean>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<Boolean>> call, Response<ResponseObject<Boolean>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                // go payment screen
                                redirectToPayment();
                            }
                            else {
                                showRestaurantOutOfOrderDialog(restaurantOutOfOrderText + getWorkingHoursString());
                            }
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<Boolean>> call, Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * OK starts picking a new date and time; cancel only closes the dialog and leaves the order
     * unplaced.
     */
    private void showRestaurantOutOfOrderDialog(String dialogMessage) {
        DialogHelper.showTwoButtonsDialog(alertText,
                dialogMessage,
                R.string.ok,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showDatePickerDialog();
                    }
                },
                R.string.cancel_all_caps,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showDatePickerDialog() {
        // The picker opens on today's date; which days can be picked comes from
        // generateEnabledDays and the earliest one from minDateCalendar.
        Calendar tempCalendar = Calendar.getInstance();
        int selectedYear = tempCalendar.get(Calendar.YEAR);
        int selectedMonth = tempCalendar.get(Calendar.MONTH);
        int day = tempCalendar.get(Calendar.DAY_OF_MONTH);

        // after 23:00 ordering starts on the next day
        Calendar minDateCalendar = tempCalendar;
        if (tempCalendar.get(Calendar.HOUR_OF_DAY) == 23) {
            // At 23:30, for example, the minimum date becomes tomorrow, so today cannot be picked
            // even when generateEnabledDays includes it.
            minDateCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        String yearStr = String.valueOf(year);
                        // monthOfYear is zero-based as in Calendar, so 1 is added. Month 2 and day
                        // 5 give "05-03-" followed by the four-digit year.
                        String monthStr = String.valueOf(monthOfYear + 1);
                        String dayStr = String.valueOf(dayOfMonth);

                        if (monthStr.length() == 1) monthStr = "0" + monthStr;
                        if (dayStr.length() == 1) dayStr = "0" + dayStr;

                        dateOfOrder = Calendar.getInstance();
                        // Calendar.set with three arguments changes only year, month and day, so
                        // dateOfOrder keeps the current time of day.
                        dateOfOrder.set(year, monthOfYear, dayOfMonth);

                        dateOfOrderString = dayStr + "-" + monthStr + "-" + yearStr;

                        // The time picker reads dateOfOrder and storeShiftModel, both set by this
                        // point.
                        showTimePickerDialog();
                    }
                },
                selectedYear, selectedMonth, day
        );
        datePickerDialog.setSelectableDays(generateEnabledDays());
        datePickerDialog.vibrate(false);
        datePickerDialog.setMinDate(minDateCalendar);
        datePickerDialog.show(BaseActivity.currentActivity.getFragmentManager(), choosetext);
    }

    private void showTimePickerDialog() {
        Calendar todayCal = Calendar.getInstance();
        // Only the calendar date is compared, so a picked day of today counts as today whatever
        // its time of day.
        boolean orderDateIsEqualToday = dateOfOrder.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && dateOfOrder.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && dateOfOrder.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH);
        // for today, the earliest time leaves room for preparation depending on the shipping method
        if (orderDateIsEqualToday && createOrderActivity.getSelectedShippingMethod().getCode().toLowerCase().equals(ApiConstants.SHIPPING_METHOD_CODE_FREE_SHIPPING)) {
            // At 18:50 with free shipping the earliest time becomes 19:55; with pick-up from the
            // store it would be 19:15, and with any other method 19:00.
            todayCal.add(Calendar.MINUTE, 65);
        }
        else if (orderDateIsEqualToday && createOrderActivity.getSelectedShippingMethod().getCode().toLowerCase().equals(ApiConstants.SHIPPING_METHOD_CODE_PICK_UP_FROM_STORE)) {
            todayCal.add(Calendar.MINUTE, 25);
        }
        else if (orderDateIsEqualToday) {
            todayCal.add(Calendar.MINUTE, 10);
        }

        int year = dateOfOrder.get(Calendar.YEAR);
        int month = dateOfOrder.get(Calendar.MONTH);
        int day = dateOfOrder.get(Calendar.DAY_OF_MONTH);

        int realYear = todayCal.get(Calendar.YEAR);
        int realMonth = todayCal.get(Calendar.MONTH);
        int realDay = todayCal.get(Calendar.DAY_OF_MONTH);

        int hour = todayCal.get(Calendar.HOUR_OF_DAY);
        int minute = todayCal.get(Calendar.MINUTE);
        int second = todayCal.get(Calendar.SECOND);


        // The picked day's weekday selects the shift list, which is used only for the dialog
        // title.
        int dayOfWeek = dateOfOrder.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> dayShifts = new ArrayList<>();
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayShifts = storeShiftModel.getSundayShift();
                break;
            case Calendar.MONDAY:
                dayShifts = storeShiftModel.getMondayShift();
                break;
            case Calendar.TUESDAY:
                dayShifts = storeShiftModel.getTuesdayShift();
                break;
            case Calendar.WEDNESDAY:
                dayShifts = storeShiftModel.getWednesdayShift();
                break;
            case Calendar.THURSDAY:
                dayShifts = storeShiftModel.getThursdayShift();
                break;
            case Calendar.FRIDAY:
                dayShifts = storeShiftModel.getFridayShift();
                break;
            case Calendar.SATURDAY:
                dayShifts = storeShiftModel.getSaturdayShift();
                break;
        }

        // The picker opens at the computed earliest hour and minute, in 24-hour mode.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        String hour = String.valueOf(hourOfDay);
                        String minute1 = String.valueOf(minute);

                        if (hour.length() == 1) hour = "0" + hour;
                        if (minute1.length() == 1) minute1 = "0" + minute1;

                        // hourOfDay 9 and minute 5 give "09:05"; the date and time are then sent
                        // to the server for checking.
                        timeOfOrder = hour + ":" + minute1;
                        checkDeliveryTimeWithDateAndTime();
                    }
                },
                hour,
                minute,
                true
        );

        // Shifts "11:00-14:00" and "17:00-22:00" give the label followed by "11:00-14:00,
        // 17:00-22:00", since the substring drops the trailing comma and space.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.delivery_times_of_restaurant) + " ");
        for (String dayShift : dayShifts) {
            stringBuilder.append(dayShift + ", ");
        }
        String title = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 2);

        timePickerDialog.vibrate(false);
        timePickerDialog.setTitle(title);
        if (orderDateIsEqualToday) {
            // Only today gets a lower bound, the computed earliest time; any time can be picked on
            // other days.
            timePickerDialog.setMinTime(hour, minute, second);
        }
        timePickerDialog.show(BaseActivity.currentActivity.getFragmentManager(), choosetext);
    }

    /**
     * Reached with the loading dialog still open. The cases that call createOrder keep it open,
     * because createOrder opens and later closes its own; the UNKNOWN and Braintree branches close
     * it first.
     */
    private void redirectToPayment() {
        switch (createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType()) {
            case UNKNOWN:
                DialogHelper.hideLoadingDialog();
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, unknownPaymentMethodText);
                break;
            case CASH:
                // Cash, transfer, POST_FINANCE_CARD and TWINT create the order without a nonce;
                // the last two pay afterwards in the web view.
                createOrder(getCreateOrderParams(null));
                break;
            case TRANSFER:
                createOrder(getCreateOrderParams(null));
                break;
            case POST_FINANCE_CARD:
                createOrder(getCreateOrderParams(null));
                break;
            case TWINT:
                createOrder(getCreateOrderParams(null));
                break;
            default:
                DialogHelper.hideLoadingDialog();
                // Every type not listed above goes through the Braintree drop-in, and the order is
                // created only after onActivityResult and the server's nonce check.
                startBraintreePayment();
                break;
        }
    }

    /**
     * Its success data is the order id as an Integer. POST_FINANCE_CARD and TWINT orders then open
     * the payment web view with that id; all other types move straight to the next wizard step.
     */
    private void createOrder(HashMap<String, Object> params) {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.createOrder("/" + SessionHelper.getSelectedStore().getStoreName() +
                        "/index.php?route=mobile/service/addOrder&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), params)
                .enqueue(new Callback<ResponseObject<Integer>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject<Integer>> call, @NonNull Response<ResponseObject<Integer>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            if (createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.POST_FINANCE_CARD
                                    || createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.TWINT) {

                                showPaymentWebView(response.body().getData());
                            }
                            else {
                                createOrderActivity.onNextClicked(FRAGMENT_NAME);
                            }
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject<Integer>> call, @NonNull Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * paymentMethodNonce is null for direct payment types and is the drop-in nonce for Braintree;
     * it is sent only when non-null.
     */
    private HashMap<String, Object> getCreateOrderParams(String paymentMethodNonce) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customer_id", SessionHelper.getUser().getId());
        params.put("shipping_method_title", createOrderActivity.getSelectedShippingMethod().getTitle());
        params.put("shipping_method_code", createOrderActivity.getSelectedShippingMethod().getCode());
        params.put("address_id", createOrderActivity.getSelectedShippingAddress().getId());

        params.put("payment_method_title", createOrderActivity.getSelectedPaymentMethod().getTitle());
        params.put("payment_method_code", createOrderActivity.getSelectedPaymentMethod().getCode());

        params.put("comment", createOrderNote());
        params.put("is_pizza_pass_campaign", createOrderActivity.getCartInfo().isPizzapassCampaignUsed());
        params.put("is_kebap_pass_campaign", createOrderActivity.getCartInfo().isKebappassCampaignUsed());
        params.put("application_id", ApiConstants.APP_TYPE_ID_ANDROID);
        if (paymentMethodNonce != null) {
            params.put("payment_method_nonce", paymentMethodNonce);
        }

        SessionHelper.addCouponCodeToRequestParamsIfNeeded(params);

        if (dateOfOrderString != null && !dateOfOrderString.isEmpty() && timeOfOrder != null && !timeOfOrder.isEmpty()) {
            params.put("delivery_date", dateOfOrderString + " " + timeOfOrder);
        }

        // Both retry fields are sent with every order: the number of basket loads made so far and
        // the string held in wrongBasketInfoModelString.
        params.put("try_count", getBasketProductsTryCount);
        params.put("wrong_basket_info_model", wrongBasketInfoModelString);

        return params;
    }

    /**
     * Notes made only of a line break, "<br/>" or both are sent as empty. When a note starts with
     * a line break, String.replace removes every line break in it, not just the first:
     * "\nRing\ntwice" becomes "Ringtwice". The slice choice, if made, follows on a line of its own.
     */
    private String createOrderNote() {
        // Reads the note from BaseActivity.currentActivity, cast again, rather than from the
        // createOrderActivity field.
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        StringBuilder orderNoteStringBuilder = new StringBuilder();
        orderNoteStringBuilder.append(createOrderActivity.getOrderNote());

        if (orderNoteStringBuilder.toString().equals("\n") || orderNoteStringBuilder.toString().equals("\n<br/>") || orderNoteStringBuilder.toString().equals("<br/>")) {
            return addSlicePizzaChoice("");
        }
        else {
            String orderNote = orderNoteStringBuilder.toString();
            if (orderNote.startsWith("\n")) {
                orderNote = orderNote.replace("\n", "");
            }
            return addSlicePizzaChoice(orderNote);
        }
    }

    /**
     * A null slice flag means no choice was made and leaves the note untouched. For "Ring twice"
     * with the flag true, the result is "Ring twice", a line break, then slicePizzaForStoreText,
     * ": " and yesText; an empty note gets no leading line break.
     */
    private String addSlicePizzaChoice(String orderNote) {
        Boolean slicePizza = createOrderActivity.getSlicePizza();
        if (slicePizza == null) {
            return orderNote;
        }
        return (orderNote.isEmpty() ? "" : orderNote + "\n") + slicePizzaForStoreText + ": " + (slicePizza ? yesText : noText);
    }

    /**
     * True as soon as a product's id, or any of its category ids, is in the stored pizza category
     * id list. The list is read from shared preferences again for every check, and ids that are
     * not numeric make Integer.valueOf throw NumberFormatException.
     */
    private boolean isCartContainsAnyPizza() {
        for (CartProductModel cartProductModel : createOrderActivity.getCartInfo().getProducts()) {
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProductModel.getProductId()))) {
                return true;
            }
            for (String category : cartProductModel.getCategoryList()) {
                if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(category))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the basket without payment or shipping codes and only updates the activity's cart
     * info; unlike getCartProductsWithCommission, it does not touch cartTotalList.
     */
    private void getCartProducts() {
        DialogHelper.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(params);
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() +
                        "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), params)
                .enqueue(new Callback<ResponseObject<CartInfoModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Response<ResponseObject<CartInfoModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            CartInfoModel cartInfoModel = response.body().getData();
                            cartInfoModel.checkNull();

                            createOrderActivity.setCartInfoSafeForCampaigns(response.body().getData());
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    private void getCartProductsWithCommission() {
        // Incremented before the request, so try_count counts attempts, failed ones included.
        getBasketProductsTryCount++;
        HashMap<String, Object> params = new HashMap<>();
        // Both codes are sent under two keys each, so the basket is priced for the payment and
        // shipping method chosen earlier, commission included.
        params.put("payment_method", createOrderActivity.getSelectedPaymentMethod().getCode());
        params.put("payment_method_code", createOrderActivity.getSelectedPaymentMethod().getCode());
        params.put("shipping_method", createOrderActivity.getSelectedShippingMethod().getCode());
        params.put("shipping_method_code", createOrderActivity.getSelectedShippingMethod().getCode());
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(params);
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() +
                        "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), params)
                .enqueue(new Callback<ResponseObject<CartInfoModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Response<ResponseObject<CartInfoModel>> response) {
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            CartInfoModel cartInfoModel = response.body().getData();
                            // checkNull runs on the model before anything reads its totals or
                            // passes it to the activity.
                            cartInfoModel.checkNull();

                            PriceHelper.removeCurrencyFromPrice(cartInfoModel.getCartTotalModel().getText());
                            DialogHelper.hideLoadingDialog();
                            createOrderActivity.setCartInfoSafeForCampaigns(cartInfoModel);
                            // The totals are replaced in place and filtered before the adapter is
                            // told, so the price list never shows the unfiltered entries.
                            cartTotalList.clear();
                            cartTotalList.addAll(cartInfoModel.getTotalsList());
                            fixCartTotalList();
                            orderPriceRecyclerAdapter.notifyDataSetChanged();
                        }
                        else {
                            DialogHelper.hideLoadingDialog();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * A failure shows the failed dialog without closing the loading dialog, since this call never
     * opens one.
     */
    private void createBraintreePaymentToken() {
        ApiService.apiInterface.createBraintreePaymentToken("/" + SessionHelper.getSelectedStore().getStoreName() +
                        "/index.php?route=mobile/service/createPaymentToken&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken())
                .enqueue(new Callback<ResponseObject<PaymentTokenModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject<PaymentTokenModel>> call, @NonNull Response<ResponseObject<PaymentTokenModel>> response) {
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            braintreePaymentTokenModel = response.body().getData();
                            Log.i("fuhrfuhruhfr","fhurhfurfhurfh");
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject<PaymentTokenModel>> call, @NonNull Throwable t) {
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    private void startBraintreePayment() {
        // Without a loaded token, only the generic error is shown; the next resume fetches a new
        // token.
        if (braintreePaymentTokenModel != null && !braintreePaymentTokenModel.getToken().isEmpty()) {
            // The drop-in amount is the cart total text with its currency removed, the same value
            // sent as amount in getBraintreePaymentParams.
            final String orderPrice = PriceHelper.removeCurrencyFromPrice(createOrderActivity.getCartInfo().getCartTotalModel().getText());
            PayPalRequest request = new PayPalRequest(orderPrice).currencyCode("CHF");
            // Requests 3-D Secure verification and hides the Android Pay and Venmo options; the
            // result comes back to onActivityResult under REQUEST_CODE_BRAINTREE_PAYMENT.
            startActivityForResult(new DropInRequest()
                    .clientToken(braintreePaymentTokenModel.getToken())
                    .requestThreeDSecureVerification(true)
                    .amount(orderPrice)
                    .disableAndroidPay()
                    .disableVenmo()
                    .getIntent(BaseActivity.currentActivity), REQUEST_CODE_BRAINTREE_PAYMENT);
        }
        else {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, getString(R.string.something_went_wrong));
        }
    }

    /**
     * The server checks the nonce first; only if it accepts does the order get created, with that
     * same nonce in its params.
     */
    private void createBraintreePayment(DropInResult dropInResult) {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.createBraintreePayment("/" + SessionHelper.getSelectedStore().getStoreName() +
                "/index.php?route=mobile/service/checkBrainTreePayment&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), getBraintreePaymentParams(dropInResult))
                .enqueue(new Callback<ResponseObject>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseObject> call, @NonNull Response<ResponseObject> response) {
                        DialogHelper.hideLoadingDialog();
                        // The success path also needs non-null data in the body, not just the
                        // success flag.
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            createOrder(getCreateOrderParams(dropInResult.getPaymentMethodNonce().getNonce()));
                        }
                        else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseObject> call, @NonNull Throwable t) {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * The second amount is read from the last entry of cartTotalList, after filtering, so the list
     * must not be empty; an empty list makes get throw IndexOutOfBoundsException.
     */
    private HashMap<String, Object> getBraintreePaymentParams(DropInResult dropInResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payment_method_nonce", dropInResult.getPaymentMethodNonce().getNonce());
        params.put("amount", PriceHelper.removeCurrencyFromPrice(createOrderActivity.getCartInfo().getCartTotalModel().getText()));
        params.put("amount_used_on_braintree_payment_request", PriceHelper.removeCurrencyFromPrice(cartTotalList.get(cartTotalList.size() - 1).getText()));
        return params;
    }

    /**
     * Builds a wallet Cart in Swiss francs whose total price is the cart total text with its
     * currency removed.
     */
    private Cart getAndroidPayCart() {
        Cart cart = Cart.newBuilder()
                .setCurrencyCode("CHF")
                .setTotalPrice(PriceHelper.removeCurrencyFromPrice(createOrderActivity.getCartInfo().getCartTotalModel().getText()))
                .build();
        return cart;
    }

    /**
     * Day i is today plus i days, for i from 1 to 7, so the seven days after today are considered;
     * today comes after them. The weekday formula keeps Calendar's 1 to 7 range: on a Friday (6),
     * i = 3 gives (5 + 3) % 7 + 1 = 2, which is Monday.
     */
    private Calendar[] generateEnabledDays() {
        ArrayList<Calendar> calendars = new ArrayList<>();
        // enable each of the next days on which the store has shifts
        for (int i = 1; i < 8; i++) {
            Calendar calendar1 = Calendar.getInstance();
            // The Javadoc's example traced: (6 - 1 + 3) % 7 + 1 = 2.
            int dayOfWeek = (calendar1.get(Calendar.DAY_OF_WEEK) - 1 + i) % 7 + 1;

            ArrayList<String> dayShifts = new ArrayList<>();
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    dayShifts = storeShiftModel.getSundayShift();
                    break;
                case Calendar.MONDAY:
                    dayShifts = storeShiftModel.getMondayShift();
                    break;
                case Calendar.TUESDAY:
                    dayShifts = storeShiftModel.getTuesdayShift();
                    break;
                case Calendar.WEDNESDAY:
                    dayShifts = storeShiftModel.getWednesdayShift();
                    break;
                case Calendar.THURSDAY:
                    dayShifts = storeShiftModel.getThursdayShift();
                    break;
                case Calendar.FRIDAY:
                    dayShifts = storeShiftModel.getFridayShift();
                    break;
                case Calendar.SATURDAY:
                    dayShifts = storeShiftModel.getSaturdayShift();
                    break;
            }
            if (!dayShifts.isEmpty()) {
                // The day is added only after its weekday is known, so each added Calendar is
                // today plus i days at the current time of day.
                calendar1.add(Calendar.DAY_OF_YEAR, i);
                calendars.add(calendar1);
            }
        }
        // today is added only if one of its shifts is still ahead
        Calendar calendar1 = Calendar.getInstance();
        int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> dayShifts = new ArrayList<>();
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayShifts = storeShiftModel.getSundayShift();
                break;
            case Calendar.MONDAY:
                dayShifts = storeShiftModel.getMondayShift();
                break;
            case Calendar.TUESDAY:
                dayShifts = storeShiftModel.getTuesdayShift();
                break;
            case Calendar.WEDNESDAY:
                dayShifts = storeShiftModel.getWednesdayShift();
                break;
            case Calendar.THURSDAY:
                dayShifts = storeShiftModel.getThursdayShift();
                break;
            case Calendar.FRIDAY:
                dayShifts = storeShiftModel.getFridayShift();
                break;
            case Calendar.SATURDAY:
                dayShifts = storeShiftModel.getSaturdayShift();
                break;
        }
        // Unlike the coming days, today needs a shift still ahead of now, which isDayAvailable
        // tests against the clock.
        if (isDayAvailable(dayShifts)) {
            calendars.add(Calendar.getInstance());
        }

        Calendar[] calendarArray = new Calendar[calendars.size()];
        return calendars.toArray(calendarArray);
    }

    /**
     * Each shift string must look like "HH:mm-HH:mm" once spaces are removed; hours and minutes
     * are read by fixed positions. "11:30-11:32" yields 11:30, 11:31 and 11:32, and the loop stops
     * when the minute passes 32.
     */
    private Timepoint[] generateEnabledTimePoints(ArrayList<String> dayShifts) {
        ArrayList<Timepoint> timepoints = new ArrayList<>();
        try {
            for (int i = 0; i < dayShifts.size(); i++) {
                String dayShift = dayShifts.get(i).replace(" ", "");
                String[] shiftTimes = dayShift.split("-");
                String startTime = shiftTimes[0];
                String endTime = shiftTimes[1];

                int startHour = Integer.valueOf(startTime.substring(0, 2));
                int startMinute = Integer.valueOf(startTime.substring(3, 5));
                int endHour = Integer.valueOf(endTime.substring(0, 2));
                int endMinute = Integer.valueOf(endTime.substring(3, 5));

                // one time point per minute of the shift
                while (startHour <= endHour) {
                    Timepoint timepoint = new Timepoint(startHour, startMinute);
                    timepoints.add(timepoint);
                    startMinute += 1;
                    // Rolls the minute over into the next hour, so "10:00-11:00" yields every
                    // minute from 10:00 through 11:00.
                    if (startMinute == 60) {
                        startHour += 1;
                        startMinute = 0;
                    }
                    if (startHour == endHour && startMinute > endMinute) break;
                }
            }
        }
        catch (Exception e) {
            // A malformed shift ends parsing, and the points gathered from the earlier shifts are
            // returned.
            Timepoint[] timepointsArray = new Timepoint[timepoints.size()];
            return timepoints.toArray(timepointsArray);
        }

        Timepoint[] timepointsArray = new Timepoint[timepoints.size()];
        return timepoints.toArray(timepointsArray);
    }

    /**
     * A day is available while one of its shifts lies ahead; a day without shifts never is.
     */
    private boolean isDayAvailable(ArrayList<String> dayShifts) {
        // An empty list and a list whose shifts have all started both give false; one shift still
        // ahead of now gives true.
        if (dayShifts.size() >= 1) {
            for (String s : dayShifts) {
                if (isPartAvailable(s)) {
                    return true;
                }
            }
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * Sets both ends of the shift on today's date and requires each to be later than now. At
     * 14:00, "17:00-22:00" is available, while "11:00-14:30" is not, because it has already
     * started. A string that does not split into two "HH:mm" parts returns false.
     */
    private boolean isPartAvailable(String part) {
        try {
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String nowString = simpleDateFormat.format(now);

            String[] timeStringArray = part.replace(" ", "").split("-");
            String startTimeString = timeStringArray[0];
            String endTimeString = timeStringArray[1];

            int startHour = Integer.valueOf(startTimeString.substring(0, 2));
            int startMinute = Integer.valueOf(startTimeString.substring(3, 5));
            int endHour = Integer.valueOf(endTimeString.substring(0, 2));
            int endMinute = Integer.valueOf(endTimeString.substring(3, 5));

            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, startHour);
            calendar1.set(Calendar.MINUTE, startMinute);
            calendar1.set(Calendar.SECOND, 0);
            Date startTime = calendar1.getTime();

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, endHour);
            calendar2.set(Calendar.MINUTE, endMinute);
            calendar2.set(Calendar.SECOND, 0);
            Date endTime = calendar2.getTime();

            // Both ends must lie after the current moment, so a shift already under way counts as
            // past.
            return startTime.after(now) && endTime.after(now);
        } catch (Exception e) {
            return false;
        }
    }

    // drops zero-valued totals but always keeps the grand total
    private void fixCartTotalList() {
        ArrayList<CartTotalModel> tempCartTotalList = new ArrayList<>();
        for (CartTotalModel cartTotalModel : cartTotalList) {
            // Only exact matches of the six zero forms are dropped: "-0.00" goes, "12.50" stays,
            // and "0.000" would stay.
            String text = PriceHelper.removeCurrencyFromPrice(cartTotalModel.getText());
            boolean notZero = !text.equals("0")
                    && !text.equals("0.0")
                    && !text.equals("0.00")
                    && !text.equals("-0")
                    && !text.equals("-0.0")
                    && !text.equals("-0.00");
            // The grand total is recognised by its code, compared case-insensitively, and is kept
            // even when it is zero.
            boolean isTotal = cartTotalModel.getCode().toLowerCase().equals(ApiConstants.CART_TOTAL);
            if (notZero || isTotal) {
                tempCartTotalList.add(cartTotalModel);
            }
        }
        cartTotalList.clear();
        cartTotalList.addAll(tempCartTotalList);
        tempCartTotalList.clear();
    }

    private void showPaymentWebView(int orderId) {
        // The web view belongs to the activity, so this fragment shows it and hides it again when
        // the payment ends.
        createOrderActivity.setPaymentWebViewVisibility(true);
        WebView webView = createOrderActivity.getPaymentWebView();
        // Loading a blank page and clearing the history first keeps an earlier payment page from
        // showing or being reached with back navigation.
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The success check comes first, so an address equal to the shop root counts as
                // success. This overload returns false in every branch, so the web view still
                // loads the address after the step has been handled.
                if (request.getUrl().toString().contains(ApiConstants.PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_SUCCESS) || (request.getUrl().toString().equals("http://www.orderhost.example/") || request.getUrl().toString().equals("https://www.orderhost.example/"))) {
                    createOrderActivity.setPaymentWebViewVisibility(false);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                    return false;
                }
                else if (request.getUrl().toString().contains(ApiConstants.PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_FAIL) || (request.getUrl().toString().contains("http://www.orderhost.example/") || request.getUrl().toString().contains("https://www.orderhost.example/"))){
                    createOrderActivity.setPaymentWebViewVisibility(false);
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, getString(R.string.error_message));
                    return false;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This string overload stops the load by returning true once an address has been
                // handled as success or failure, and lets every other address load.
                if (url.contains(ApiConstants.PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_SUCCESS) || (url.equals("http://www.orderhost.example/") || url.equals("https://www.orderhost.example/"))) {
                    createOrderActivity.setPaymentWebViewVisibility(false);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                    return true;
                }
                else if (url.contains(ApiConstants.PAYMENT_WEBVIEW_REDIRECT_URL_POSTFINANCE_TWINT_FAIL) || (url.contains("http://www.orderhost.example/") || url.contains("https://www.orderhost.example/"))){
                    createOrderActivity.setPaymentWebViewVisibility(false);
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, getString(R.string.error_message));
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Every reported resource error shows the error dialog, but the web view is not
                // hidden here.
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, getString(R.string.error_message));
            }
        });
        // The order id from createOrder is passed in the query string to the server's payment
        // page.
        webView.loadUrl("https://orderhost.example/shop/index.php?route=mobile/service/postFinancePayment&order_id=" + orderId);
    }

    /**
     * Moves "HH:mm" back by 15 minutes: "10:30" becomes "10:15", "10:05" borrows an hour and
     * becomes "09:50", and "00:10" wraps to "23:55". Input that is not numeric or has no colon is
     * returned unchanged after the stack trace is printed.
     */
    private String fixEndTime(String time) {
        try {
            String[] timeArray = time.split(":");
            int hour = Integer.parseInt(timeArray[0]);
            int minute = Integer.parseInt(timeArray[1]);

            // moves the time 15 minutes earlier, wrapping past midnight
            if (minute < 15) {
                minute += 60;
                if (hour == 0) hour += 24;
                hour -= 1;
            }
            minute = minute - 15;

            String hourStr = String.valueOf(hour);
            String minuteStr = String.valueOf(minute);

            if (hourStr.length() == 1) hourStr = "0" + hourStr;
            if (minuteStr.length() == 1) minuteStr = "0" + minuteStr;

            return hourStr + ":" + minuteStr;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * Days with identical shift lists share one line. The text starts with a line break, and each
     * line reads "keys: shifts"; Mo and Di both open "11:00-14:00", for example, give "Mo,Di:
     * 11:00-14:00". HashMap key order is unspecified, so the lines need not follow the weekdays.
     */
    private String getWorkingHoursString() {
        HashMap<String, ArrayList<String>> workingHoursHashMap = new HashMap<>();
        concatTheSameWorkingDays(workingHoursHashMap, "Mo", storeShiftModel.getMondayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "Di", storeShiftModel.getTuesdayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "Mi", storeShiftModel.getWednesdayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "Do", storeShiftModel.getThursdayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "Fr", storeShiftModel.getFridayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "Sa", storeShiftModel.getSaturdayShift());
        concatTheSameWorkingDays(workingHoursHashMap, "So", storeShiftModel.getSundayShift());

        StringBuilder workingHoursStringBuilder = new StringBuilder();
        workingHoursStringBuilder.append("\n");
        for (String workingDays : workingHoursHashMap.keySet()) {
            ArrayList<String> workingDay = workingHoursHashMap.get(workingDays);
            // Guards against a null list; the lists stored by concatTheSameWorkingDays are never
            // empty.
            if (workingDay == null) workingDay = new ArrayList<>();
            StringBuilder dayWorkingHoursBuilder = new StringBuilder();
            for (String day : workingDay) {
                dayWorkingHoursBuilder.append(day + ", ");
            }
            String dayWorkingHours = dayWorkingHoursBuilder.toString();
            // Trims the trailing ", " after the last shift; an empty builder has no such separator
            // and stays empty.
            int lastIndexOfSpaceDash = dayWorkingHours.lastIndexOf(", ");
            if (lastIndexOfSpaceDash != -1) {
                dayWorkingHours = dayWorkingHours.substring(0, lastIndexOfSpaceDash);
            }
            workingHoursStringBuilder.append(workingDays + ": " + dayWorkingHours + "\n");
        }

        return workingHoursStringBuilder.toString();
    }

    // days with identical shifts share one entry whose key lists all of them
    private void concatTheSameWorkingDays(HashMap<String, ArrayList<String>> workingHoursHashMap, String dayKey, ArrayList<String> dayValue) {
        // A day with no shifts gets no line at all.
        if (dayValue.isEmpty()) {
            return;
        }
        // containsValue relies on ArrayList.equals, so only lists with the same shifts in the same
        // order are merged; the entry is then re-keyed, for example "Mo" becomes "Mo,Di".
        if (workingHoursHashMap.containsValue(dayValue)) {
            String key = getKeyOfAValueOnMap(workingHoursHashMap, dayValue);
            String newKey = key + "," + dayKey;
            workingHoursHashMap.remove(key);
            workingHoursHashMap.put(newKey, dayValue);
        }
        else {
            workingHoursHashMap.put(dayKey, dayValue);
        }
    }

    /**
     * Returns the key of the first entry whose value equals value, or null when none does; value
     * must be non-null because equals is called on it.
     */
    private <K, V> K getKeyOfAValueOnMap(Map<K, V> hashMap, V value) {
        for (Map.Entry<K, V> entry : hashMap.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

}
