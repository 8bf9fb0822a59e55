/*
 * Runs a checkout as six steps, numbered 0 to 5, which show one fragment at a time in the same
 * container: shipping method, shipping address, payment method, order note, summary and result.
 * Each fragment calls onNextClicked or onPreviousClicked with its own tag, and the activity maps
 * that tag to a step number and opens the neighbouring step. The activity also holds the choices
 * made across the steps, such as shipping, address, payment, note, slicing, discount and coupon,
 * through its getters and setters, starting from the cart info passed in the intent. Going next
 * from the result step opens MainActivity on the order history, resets the stored cart count and
 * price, and closes the checkout.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.fragment.createOrder.CreateOrderNoteFragment;
import ch.jalsarix.android.fragment.createOrder.CreateOrderResultFragment;
import ch.jalsarix.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.jalsarix.android.fragment.createOrder.PaymentMethodFragment;
import ch.jalsarix.android.fragment.createOrder.ShippingAddressFragment;
import ch.jalsarix.android.fragment.createOrder.ShippingMethodFragment;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.AddressModel;
import ch.jalsarix.android.model.PaymentMethodModel;
import ch.jalsarix.android.model.ShippingMethodModel;
import ch.jalsarix.android.model.cart.CartInfoModel;

import com.badoualy.stepperindicator.StepperIndicator;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;

import java.util.ArrayList;

public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.stepperIndicator)
    StepperIndicator stepperIndicator;

    @BindView(R.id.paymentWebView)
    WebView paymentWebView;

    @BindView(R.id.createOrderCardView)
    CardView createOrderCardView;

    private CartInfoModel cartInfoModel;
    private ShippingMethodModel selectedShippingMethod;
    private AddressModel selectedShippingAddress;
    private PaymentMethodModel selectedPaymentMethod;
    /**
     * Starts empty and is replaced by setPaymentMethodList. setSelectedPaymentMethodForBraintree
     * searches it, so it finds nothing until the list has been set.
     */
    private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
    private String orderNote;
    /**
     * Boxed, so it stays null until a step sets it.
     */
    private Boolean slicePizza;
    private String discountAmount;
    private String couponCode;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        getDataFromIntent();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDataFromIntent() {
        // A missing extra leaves this null, and then setCartInfoSafeForCampaigns throws.
        cartInfoModel = (CartInfoModel) getIntent().getSerializableExtra("cartInfoModel");
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();

        initStepIndicator();

        // The flow always starts at the shipping method step.
        openFragment(0);
    }

    private void initStepIndicator() {
        stepperIndicator.setStepCount(5);
    }

    private void openFragment(int fragmentIndex) {
        switch (fragmentIndex) {
            case 0:
                // These transactions are not added to the back stack, so moving back between steps
                // happens only through onPreviousClicked.
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, ShippingMethodFragment.newInstance()).commit();
                break;
            case 1:
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, ShippingAddressFragment.newInstance()).commit();
                break;
            case 2:
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, PaymentMethodFragment.newInstance()).commit();
                break;
            case 3:
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, CreateOrderNoteFragment.newInstance()).commit();
                break;
            case 4:
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, CreateOrderSummaryFragment.newInstance()).commit();
                break;
            case 5:
                fragmentManager.beginTransaction().replace(R.id.orderFragmentsContainer, CreateOrderResultFragment.newInstance()).commit();
                break;
        }
        // Runs for every index, including one that matches no case above and so opens no fragment.
        stepperIndicator.setCurrentStep(fragmentIndex);
    }

    public void onNextClicked(String currentStepFragmentTag) {
        // An unknown tag leaves -1, which matches no case below, so nothing happens.
        int currentStep = -1;
        switch (currentStepFragmentTag) {
            case ShippingMethodFragment.FRAGMENT_NAME:
                currentStep = 0;
                break;
            case ShippingAddressFragment.FRAGMENT_NAME:
                currentStep = 1;
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                currentStep = 2;
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                currentStep = 3;
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                currentStep = 4;
                break;
            case CreateOrderResultFragment.FRAGMENT_NAME:
                currentStep = 5;
                break;
        }

        // Each step opens the next index. For example, the payment method tag maps to 2 and opens
        // 3, the note step.
        switch (currentStep) {
            case 0:
                openFragment(1);
                break;
            case 1:
                openFragment(2);
                break;
            case 2:
                openFragment(3);
                break;
            case 3:
                openFragment(4);
                break;
            case 4:
                openFragment(5);
                break;
            case 5:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isStartWithOrderHistory", true);
                startActivity(intent);

                SharedPrefsHelper.setCartItemCount(0);
                SharedPrefsHelper.setCartTotalPrice("0");

                // Closes this activity and the ones below it in the task, so going back from the
                // newly started MainActivity does not return to checkout.
                finishAffinity();
                break;
        }
    }

    public void onPreviousClicked(String currentStepFragmentTag) {
        // There is no case for the first or the last step's tag, so previous does nothing there.
        // For example, the payment method tag maps to 1 and reopens the address step.
        int currentStep = -1;
        switch (currentStepFragmentTag) {
            case ShippingAddressFragment.FRAGMENT_NAME:
                currentStep = 0;
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                currentStep = 1;
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                currentStep = 2;
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                currentStep = 3;
                break;
        }

        switch (currentStep) {
            case 0:
                openFragment(0);
                break;
            case 1:
                openFragment(1);
                break;
            case 2:
                openFragment(2);
                break;
            case 3:
                openFragment(3);
                break;
        }
    }

    public CartInfoModel getCartInfo() {
        return cartInfoModel;
    }

    /**
     * Takes the new cart but carries over the two campaign-used flags from the current one, so a
     * refreshed cart cannot clear them. cartInfoModel must already be set.
     */
    public void setCartInfoSafeForCampaigns(CartInfoModel newCartInfo) {
        newCartInfo.setPizzapassCampaignUsed(cartInfoModel.isPizzapassCampaignUsed());
        newCartInfo.setKebappassCampaignUsed(cartInfoModel.isKebappassCampaignUsed());
        this.cartInfoModel = newCartInfo;
    }

    public ShippingMethodModel getSelectedShippingMethod() {
        return selectedShippingMethod;
    }

    public void setSelectedShippingMethod(ShippingMethodModel selectedShippingMethod) {
        this.selectedShippingMethod = selectedShippingMethod;
    }

    public AddressModel getSelectedShippingAddress() {
        return selectedShippingAddress;
    }

    public void setSelectedShippingAddress(AddressModel selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }

    public PaymentMethodModel getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setSelectedPaymentMethod(PaymentMethodModel selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    /**
     * PAYPAL and ANDROID_PAY map to their own codes, and every other type maps to the card code.
     * The first list entry whose code matches, ignoring case, becomes the selection. If none
     * matches, the previous selection is kept. An entry with a null code throws.
     */
    public void setSelectedPaymentMethodForBraintree(PaymentMethodType braintreePaymentMethodType) {
        String braintreeCodeForCustomPMModel;
        switch (braintreePaymentMethodType) {
            case PAYPAL:
                braintreeCodeForCustomPMModel = ApiConstants.PAYMENT_METHOD_CODE_PAYPAL;
                break;
            case ANDROID_PAY:
                braintreeCodeForCustomPMModel = ApiConstants.PAYMENT_METHOD_CODE_ANDROID_PAY;
                break;
            default:
                braintreeCodeForCustomPMModel = ApiConstants.PAYMENT_METHOD_CODE_CREDIT_DEBIT_CARD;
                break;

        }
        for (PaymentMethodModel eachPaymentMethodModel : paymentMethodList) {
            if (eachPaymentMethodModel.getCode().equalsIgnoreCase(braintreeCodeForCustomPMModel)) {
                selectedPaymentMethod = eachPaymentMethodModel;
                break;
            }
        }
    }

    public String getOrderNote() {
        // Replaces null with an empty string, so callers never get null, even after
        // setOrderNote(null).
        if (orderNote == null) {
            orderNote = "";
        }
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public Boolean getSlicePizza() {
        return slicePizza;
    }

    public void setSlicePizza(Boolean slicePizza) {
        this.slicePizza = slicePizza;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPaymentMethodList(ArrayList<PaymentMethodModel> paymentMethodList) {
        // Stores the list reference it is given, so later changes by the caller show up here.
        this.paymentMethodList = paymentMethodList;
    }

    public WebView getPaymentWebView() {
        return paymentWebView;
    }

    public void setPaymentWebViewVisibility(boolean visible) {
        // The card and the web view always have opposite visibility, so exactly one of them is
        // shown.
        if (visible) {
            createOrderCardView.setVisibility(View.GONE);
            paymentWebView.setVisibility(View.VISIBLE);
        } else {
            createOrderCardView.setVisibility(View.VISIBLE);
            paymentWebView.setVisibility(View.GONE);
        }
    }
}
