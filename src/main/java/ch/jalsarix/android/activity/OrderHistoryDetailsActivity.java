/*
 * Shows the details of a past order passed in the Intent, fills the info views from that model,
 * loads the order's products from the API and shows them as HTML text. onCreate reads the extra,
 * starts the product request and then fills the views, and the product text arrives later through
 * fillAndNotifyProductList. Repeating an order chains two calls: clearCart, then repeatOrder only
 * if the cart was cleared. The loading dialog stays open across both calls and is hidden by
 * whichever step ends the chain. On success it opens MainActivity with the cart flag and finishes
 * the activities below it.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.TextHelper;
import ch.jalsarix.android.model.history.OrderHistoryModel;
import ch.jalsarix.android.model.history.OrderHistoryProductModel;
import ch.jalsarix.android.model.history.OrderHistoryProductOptionModel;
import ch.jalsarix.android.view.AppInfoView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryDetailsActivity extends BaseActivity {

    @BindView(R.id.orderDatePizzalinkInfoLayout)
    AppInfoView orderDatePizzalinkInfoLayout;

    @BindView(R.id.orderShippingTimePizzalinkInfoLayout)
    AppInfoView orderShippingTimePizzalinkInfoLayout;

    @BindView(R.id.orderTotalPizzalinkInfoLayout)
    AppInfoView orderTotalPizzalinkInfoLayout;

    @BindView(R.id.orderPaymentMethodPizzalinkInfoLayout)
    AppInfoView orderPaymentMethodPizzalinkInfoLayout;

    @BindView(R.id.orderProductsTextView)
    TextView orderProductsTextView;

    @BindView(R.id.orderFullnamePizzalinkInfoLayout)
    AppInfoView orderFullnamePizzalinkInfoLayout;

    @BindView(R.id.orderShippingMethodPizzalinkInfoLayout)
    AppInfoView orderShippingMethodPizzalinkInfoLayout;

    @BindView(R.id.orderShippingAddressPizzalinkInfoLayout)
    AppInfoView orderShippingAddressPizzalinkInfoLayout;

    @BindView(R.id.orderNotePizzalinkInfoLayout)
    AppInfoView orderNotePizzalinkInfoLayout;

    /**
     * Set once from the Intent in getDataFromIntent. Every later method reads it.
     */
    private OrderHistoryModel orderHistoryModel;

    /**
     * Holds the products from the last successful fetch, which getProductListInfoText renders.
     */
    private ArrayList<OrderHistoryProductModel> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_history_details);

        ButterKnife.bind(this);

        // Must run first, because both getOrderProductList and initViews read orderHistoryModel.
        getDataFromIntent();

        getOrderProductList();

        initViews();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.repeatOrderButton)
    public void onClick() {
        clearCart();
    }

    private void getDataFromIntent() {
        // The caller must put a Serializable OrderHistoryModel under the key "orderHistoryModel".
        orderHistoryModel = (OrderHistoryModel) getIntent().getSerializableExtra("orderHistoryModel");
    }

    private void initViews() {
        orderDatePizzalinkInfoLayout.setText(orderHistoryModel.getFormattedCreateDate());

        // An empty shipping time hides the row instead of showing a blank value. The note row
        // below follows the same rule.
        if (orderHistoryModel.getShippingTime().isEmpty())
            orderShippingTimePizzalinkInfoLayout.setVisibility(View.GONE);
        else
            orderShippingTimePizzalinkInfoLayout.setText(orderHistoryModel.getShippingTime());

        // The total string is passed through PriceHelper.roundFractions before display.
        orderTotalPizzalinkInfoLayout.setText(PriceHelper.roundFractions(orderHistoryModel.getTotalString()));

        orderPaymentMethodPizzalinkInfoLayout.setText(orderHistoryModel.getPaymentMethod());

        orderFullnamePizzalinkInfoLayout.setText(orderHistoryModel.getFirstname() + " " + orderHistoryModel.getLastname());

        orderShippingMethodPizzalinkInfoLayout.setText(orderHistoryModel.getShippingMethod());

        orderShippingAddressPizzalinkInfoLayout.setText(createAddress());

        if (orderHistoryModel.getComment().isEmpty())
            orderNotePizzalinkInfoLayout.setVisibility(View.GONE);
        else
            orderNotePizzalinkInfoLayout.setText(orderHistoryModel.getComment());
    }

    /**
     * Builds a multi-line address: the name, each non-empty address line, then "postcode city" and
     * the country with no trailing newline. For example: "First Last\nStreet 1\n1000
     * City\nCountry".
     */
    private String createAddress() {
        StringBuilder addressStringBuilder = new StringBuilder();
        addressStringBuilder.append(orderHistoryModel.getFirstname()).append(" ").append(orderHistoryModel.getLastname()).append("\n");

        if (!orderHistoryModel.getShippingAddress1().isEmpty())
            addressStringBuilder.append(orderHistoryModel.getShippingAddress1()).append("\n");

        if (!orderHistoryModel.getShippingAddress2().isEmpty())
            addressStringBuilder.append(orderHistoryModel.getShippingAddress2()).append("\n");

        addressStringBuilder.append(orderHistoryModel.getShippingPostcode()).append(" ").append(orderHistoryModel.getShippingCity()).append("\n");

        addressStringBuilder.append(orderHistoryModel.getShippingCountry());

        return addressStringBuilder.toString();
    }

    private void getOrderProductList() {

        DialogHelper.showLoadingDialog();

        // Uses the same hand-built path form as the other store calls and sends the order's id.
        ApiService.apiInterface.getOrderProductList("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getOrderProducts&is_mobile=1"
                + "&token=" + SessionHelper.getCustomerToken().getToken(), orderHistoryModel.getId()).enqueue(new Callback<ResponseArray<OrderHistoryProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<OrderHistoryProductModel>> call, Response<ResponseArray<OrderHistoryProductModel>> response) {

                DialogHelper.hideLoadingDialog();

                // Only a successful body with non-null data fills the product text. Otherwise the
                // text view keeps its layout content.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess())
                    fillAndNotifyProductList(response.body().getData());
                else
                    ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseArray<OrderHistoryProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();

                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyProductList(ArrayList<OrderHistoryProductModel> productList) {
        OrderHistoryProductModel.checkNull(productList);

        this.productList.clear();
        this.productList.addAll(productList);

        // The built string contains b, i, u and br tags, so it is set as HTML rather than plain
        // text.
        TextHelper.setTextFromHTML(orderProductsTextView, getProductListInfoText());
    }

    /**
     * For each product it appends a bold "quantity x name = price" line, a break, the option block
     * and another break. The loop returns an empty string when there are no products.
     */
    private String getProductListInfoText() {
        StringBuilder infoStringBuilder = new StringBuilder();

        for (OrderHistoryProductModel product : productList) {
            infoStringBuilder.append("<b>");
            // product quantity, name and total price
            infoStringBuilder.append(product.getQuantity()).append(" x ").append(product.getName()).append(" = ").append(PriceHelper.getPriceWithCurreny(product.getTotal()));
            infoStringBuilder.append("</b>");

            infoStringBuilder.append("<br/>");

            // product options
            infoStringBuilder.append(getProductInfo(product));
            infoStringBuilder.append("<br/>");
        }

        // remove trailing <br/><br/> if exists
        if (infoStringBuilder.toString().trim().endsWith("<br/><br/>")) {
            // Each product ends with two breaks. For example, "<b>1 x A = 5</b><br/><br/>" is cut
            // to "<b>1 x A = 5</b>" so the text does not end with blank lines.
            int index = infoStringBuilder.toString().lastIndexOf("<br/><br/>");
            return infoStringBuilder.toString().trim().substring(0, index);
        }

        return infoStringBuilder.toString().trim();
    }

    /**
     * Each new option heading is preceded by a break, which separates the options from the bold
     * product line. A product with no options gives an empty string.
     */
    private String getProductInfo(OrderHistoryProductModel product) {
        StringBuilder infoStringBuilder = new StringBuilder();

        for (OrderHistoryProductOptionModel option : product.getOptionList()) {
            // The heading is written only when the option's underlined name is not yet in the text, so
            // several values of the same option sit under one underlined name. For example,
            // Extra=Cheese and Extra=Ham give "<br/><u>Extra</u><br/><i>Cheese</i><br/><i>Ham</i><br/>".
            if (!infoStringBuilder.toString().contains("<u>" + option.getName() + "</u>")) {

                infoStringBuilder.append("<br/>");

                infoStringBuilder.append("<u>").append(option.getName()).append("</u>");

                infoStringBuilder.append("<br/>");
            }

            infoStringBuilder.append("<i>").append(option.getValue()).append("</i>").append("<br/>");

        }
        return infoStringBuilder.toString().trim();
    }

    /**
     * On success the loading dialog is left open, because repeatOrder hides it when the chain
     * ends.
     */
    private void clearCart() {

        DialogHelper.showLoadingDialog();

        ApiService.apiInterface.clearCart(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                // Only a cleared cart continues to repeatOrder. Otherwise the chain stops here, so
                // the dialog is hidden here.
                if (response.isSuccessful() && response.body().isSuccess())
                    repeatOrder();
                else {
                    DialogHelper.hideLoadingDialog();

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

    private void repeatOrder() {
        // The body carries the single key "order_id" with this order's id.
        HashMap body = new HashMap<>();
        body.put("order_id", orderHistoryModel.getId());

        ApiService.apiInterface.repeatOrder("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/reOrder&is_mobile=1"
                + "&token=" + SessionHelper.getCustomerToken().getToken(), body).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    Intent intent = new Intent(OrderHistoryDetailsActivity.this, MainActivity.class);
                    // Tells MainActivity, through the "isStartWithCart" extra, that it is being
                    // started after a reorder.
                    intent.putExtra("isStartWithCart", true);
                    startActivity(intent);
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // does not return to the order history.
                    finishAffinity();
                } else
                    ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();

                DialogHelper.showFailedDialog();
            }
        });
    }
}
