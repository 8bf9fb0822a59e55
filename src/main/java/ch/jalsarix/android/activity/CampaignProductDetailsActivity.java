/*
 * Shows one product passed in the intent and lets the customer choose its option values, then adds
 * it to the basket. The option lists are sorted by order, and the first two are shown in two
 * recycler views. Choices are stored as selected flags on the shared option value objects, and
 * each change reprices the product from all selected values. When every radio or select list has a
 * choice and the customer is logged in, the selection is posted as a form. A second request then
 * refreshes the cached basket count and total. After the success dialog is confirmed, the screen
 * finishes with RESULT_OK.
 */
package ch.jalsarix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.ProductCheckboxOptionsRecyclerAdapter;
import ch.jalsarix.android.adapter.recycler.ProductRadioOptionsRecyclerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.ImageLoadHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.helper.TextHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.AddProductToBasketResponseModel;
import ch.jalsarix.android.model.CampaignModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.model.menu.MenuProductModel;
import ch.jalsarix.android.model.menu.MenuProductOptionModel;
import ch.jalsarix.android.model.menu.MenuProductOptionValueModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignProductDetailsActivity extends BaseActivity {

    /**
     * Sent as "quantity" and passed to every price recalculation; it starts at 1.
     */
    private int productCount = 1;

    //fields
    @BindView(R.id.productImageView)
    ImageView productImageView;
    @BindView(R.id.productNameTextView)
    TextView productNameTextView;
    @BindView(R.id.productPriceTextView)
    TextView productPriceTextView;
    @BindView(R.id.productDescriptionTextView)
    TextView productDescriptionTextView;

    /**
     * These two header and list pairs show the option lists at index 0 and 1 after sorting.
     */
    @BindView(R.id.recycler1HeaderTextView)
    TextView recycler1HeaderTextView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler2HeaderTextView)
    TextView recycler2HeaderTextView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.increaseProductCountImageView)
    ImageView increaseProductCountImageView;
    @BindView(R.id.productCountTextView)
    TextView productCountTextView;
    @BindView(R.id.deccreaseProductCountImageView)
    ImageView deccreaseProductCountImageView;

    @BindView(R.id.addToCartButton)
    Button addToCartButton;

    @BindView(R.id.backIcon)
    ImageView backIcon;
    @BindView(R.id.closeImageView)
    ImageView closeImageView;

    /**
     * Shown only when the product id matches the wunschpizza constant (see setFields).
     */
    @BindView(R.id.wunschpizzaAlertTextView)
    TextView wunschpizzaAlertTextView;

    //strings
    @BindString(R.string.no_options_selected_part)
    String noOptionsSelectedText;
    @BindString(R.string.cannot_use_campaign)
    String cannotUseCampaignText;

    //model
    private MenuProductModel menuProductModel;
    private CampaignModel campaignModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_product_details);
        // Binding must come first because initViews writes into the bound views, and
        // getDataFromIntent must come before initViews because initViews reads menuProductModel.
        ButterKnife.bind(this);
        getDataFromIntent();
        initViews();
    }

    /**
     * Add-to-cart first runs checkFields, then the login check. Back and close both just finish
     * without setting a result.
     */
    @OnClick({R.id.addToCartButton, R.id.backIcon, R.id.closeImageView})
    public void onCLick(View v){
        switch (v.getId()){
            case R.id.addToCartButton:
                if (checkFields()) {
                    if (SessionHelper.isCustomerLoggedIn()) {
                        addProductToCart();
                    }else {
                        // When logged out, no request is sent; only the login prompt is shown.
                        DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_shopping);
                    }
                }
                break;
            case R.id.backIcon:
            case R.id.closeImageView:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*
        * uncheck all selected options
        * */
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                menuProductOptionValueModel.setSelected(false);
            }
        }
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                if (!menuProductOptionValueModel.getPrice().equals("0")) {
                    menuProductOptionValueModel.getPrice().equals("0.00");
                }
            }
        }
    }

    private void getDataFromIntent() {
        // Both extras are cast directly. menuProductModel must be present, because initViews and
        // onDestroy dereference it.
        menuProductModel = (MenuProductModel) getIntent().getSerializableExtra("menuProductModel");
        campaignModel = (CampaignModel) getIntent().getSerializableExtra("campaignModel");
    }

    private void initViews() {
        setFields();
        initRecyclerViews();
    }

    /**
     * Replaces the model that pricing, validation and the request body all read.
     */
    public void setMenuProductModel(MenuProductModel menuProductModel) {
        this.menuProductModel = menuProductModel;
    }

    private void initRecyclerViews() {
        // fixRadioAndCheckbox runs first so that option types and order are final before any list
        // is bound. Only indices 0 and 1 get a view, so with three option lists the third has no
        // list on screen.
        fixRadioAndCheckbox();
        for (int i = 0; i < menuProductModel.getProductOptionList().size(); i++) {
            MenuProductOptionModel menuProductOptionModel = menuProductModel.getProductOptionList().get(i);
            setSelectedPriceShowingOptions(menuProductOptionModel);
            switch (i){
                case 0:
                    initRecyclerView(recycler1HeaderTextView, recyclerView1, menuProductOptionModel);
                    break;
                case 1:
                    initRecyclerView(recycler2HeaderTextView, recyclerView2, menuProductOptionModel);
                    break;
            }
        }
    }

    private void setSelectedPriceShowingOptions(MenuProductOptionModel menuProductOptionModel) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
            if (!menuProductOptionValueModel.getPrice().equals("0")) {
                menuProductOptionValueModel.getPrice().equals("0.00");
            }
        }
    }

    /**
     * The type is compared case-insensitively: "radio" or "select" gives a single-choice list, and
     * any other type gives a multi-choice checkbox list. Nested scrolling is turned off so the
     * list scrolls with its parent, and the one-column grid lays items out as a plain vertical
     * list.
     */
    private void initRecyclerView(TextView recyclerHeader, RecyclerView recyclerView, MenuProductOptionModel menuProductOptionModel) {
        recyclerHeader.setText(menuProductOptionModel.getName());

        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(currentActivity, 1);
        recyclerView.setLayoutManager(mLayoutManager);

        if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select")) {
            ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(menuProductOptionModel.getOptionValueModelList());
            productRadioOptionsRecyclerAdapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<MenuProductOptionValueModel> menuProductOptionValueModelList = menuProductOptionModel.getOptionValueModelList();
                    // Tapping the value that is already selected does nothing, so a radio choice
                    // cannot be cleared. Example: values A and B with A selected; tapping B clears
                    // both flags, sets B, and redraws the whole list.
                    if (!menuProductOptionValueModelList.get(position).isSelected()) {
                        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModelList) {
                            menuProductOptionValueModel.setSelected(false);
                        }
                        menuProductOptionValueModelList.get(position).setSelected(true);
                        productRadioOptionsRecyclerAdapter.notifyDataSetChanged();
                        // The displayed price is rebuilt from all option lists, not just this one.
                        String priceStringAfterRadioOptionValueChanged = PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, PriceHelper.getAllOptionValues(menuProductModel));
                        productPriceTextView.setText(priceStringAfterRadioOptionValueChanged);
                    }
                }
            });

            recyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
            recyclerHeader.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            //default checkbox
            ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(menuProductOptionModel.getOptionValueModelList());
            productCheckboxOptionsRecyclerAdapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<MenuProductOptionValueModel> menuProductOptionValueModelList = menuProductOptionModel.getOptionValueModelList();
                    // Toggles only the tapped value and redraws only its row; the other values in
                    // the list keep their state.
                    menuProductOptionValueModelList.get(position).setSelected(!menuProductOptionValueModelList.get(position).isSelected());
                    productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);
                    // The price is computed from every selected value of all the product's option
                    // lists together with productCount.
                    String priceStringAfterRadioOptionValueChanged = PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, PriceHelper.getAllOptionValues(menuProductModel));
                    productPriceTextView.setText(priceStringAfterRadioOptionValueChanged);
                }
            });
            recyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
            recyclerHeader.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setFields() {
        // The description is rendered as HTML, not plain text.
        TextHelper.setTextFromHTML(productDescriptionTextView, menuProductModel.getDescription());
        ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
        productNameTextView.setText(menuProductModel.getName());
        // The first price shown is the base price with currency; it includes no option surcharge
        // until a value is tapped.
        productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductModel.getPrice()));
        // The product id is a string, so the numeric constant is converted before the comparison.
        if (menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_WUNSCHPIZZA))) {
            wunschpizzaAlertTextView.setVisibility(View.VISIBLE);
        } else {
            wunschpizzaAlertTextView.setVisibility(View.GONE);
        }
    }

    private void fixRadioAndCheckbox() {
        // For the evening and midday menu products, an option list is forced to "radio" when its
        // option id and product option id match these constants. That makes it single-choice in
        // the UI and required in checkFields.
        if (menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_ABEND_MENU)) || menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_MITTAGS_MENU))) {
            for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
                boolean desiredRadioFound1 = menuProductOptionModel.getOptionId().equals(ApiConstants.OPTION_ID_ABEND_AND_MITTAGS_MENU_PIZZA_SELECTION) && menuProductOptionModel.getProductOptionId().equals(ApiConstants.PRODUCT_OPTION_ID_ABEND_MENU_PIZZA_SELECTION);
                boolean desiredRadioFound2 = menuProductOptionModel.getOptionId().equals(ApiConstants.OPTION_ID_ABEND_AND_MITTAGS_MENU_PIZZA_SELECTION) && menuProductOptionModel.getProductOptionId().equals(ApiConstants.PRODUCT_OPTION_ID_MITTAGS_MENU_OPTIONS);
                if (desiredRadioFound1 || desiredRadioFound2) {
                    menuProductOptionModel.setType("radio");
                }
            }
        }
        ArrayList<MenuProductOptionModel> menuProductOptionModelList = menuProductModel.getProductOptionList();
        // Sorts ascending by order. Example: orders 3, 1, 2 become 1, 2, 3. The sort is stable, so
        // lists with equal order keep their relative positions.
        Collections.sort(menuProductOptionModelList, new Comparator<MenuProductOptionModel>() {
            @Override
            public int compare(MenuProductOptionModel o1, MenuProductOptionModel o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        // The list was sorted in place; the setter stores the same list back on the model.
        menuProductModel.setProductOptionList(menuProductOptionModelList);
    }

    private void addProductToCart() {
        // The loading dialog stays up until a callback hides it; on success it is hidden again in
        // getCartItemCount.
        DialogHelper.showLoadingDialog();
        // The request path is built from the selected store's name, with the customer token as a
        // query parameter.
        String addToCartW = "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/addProductsToBasket&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken();
        ApiService.apiInterface.addProductsToBasket(addToCartW, getAddToCartRequestParams()).enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Only a successful HTTP response with data continues. If isSuccess is false, the
                // server's error message is shown in a dialog.
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        // The success message is held back until the basket has been refetched, so
                        // the cached count and total are updated before the customer sees the
                        // message.
                        getCartItemCount(response.body().getData().getSuccessMessage());
                    } else {
                        DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getErrorMessage());
                    }
                } else ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseObject<AddProductToBasketResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Sends product_id and quantity, plus one entry per selected value. Example: a radio list with
     * product option id 7 and value 30 gives option[7]=30. A checkbox list with id 12 and values
     * 40 and 41 gives option[12][0]=40 and option[12][1]=41.
     */
    private RequestBody getAddToCartRequestParams() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("product_id", menuProductModel.getId());
        builder.add("quantity", String.valueOf(productCount));
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            ArrayList<String> checkboxProductOptionValueIdList = new ArrayList<>();
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                if (menuProductOptionValueModel.isSelected()) {
                    // Only the exact type "checkbox" takes the indexed form. Any other type uses
                    // the unindexed key, once per selected value.
                    if (menuProductOptionModel.getType().toLowerCase().equals("checkbox")) {
                        checkboxProductOptionValueIdList.add(menuProductOptionValueModel.getProductOptionValueId());
                    } else {
                        //radio or select
                        builder.add("option[" + menuProductOptionModel.getProductOptionId() + "]", menuProductOptionValueModel.getProductOptionValueId());
                    }
                }
            }
            if (menuProductOptionModel.getType().toLowerCase().equals("checkbox")) {
                for (int i = 0; i < checkboxProductOptionValueIdList.size(); i++) {
                    builder.add("option[" + menuProductOptionModel.getProductOptionId() + "][" + String.valueOf(i) + "]", checkboxProductOptionValueIdList.get(i));
                }
            }
        }
        return builder.build();
    }

    private void getCartItemCount(String successMessage) {
        HashMap<String, Object> parameters = new HashMap<>();
        // A coupon code is added to the parameters only when SessionHelper decides it is needed.
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(parameters);
        String cartItemCountW = "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken();
        ApiService.apiInterface.getCartProducts(cartItemCountW, parameters).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        // The cached count is the number of product entries in the basket, not the
                        // sum of their quantities. The total is stored with its currency removed.
                        SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                        SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                        // Uses the success message from the add-to-basket response. The result and
                        // finish happen only when the dialog button is pressed.
                        DialogHelper.showOneButtonDialogWithCallback(successMessage, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, false);
                    } else {
                        ApiErrorUtils.parseError(response);
                    }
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
     * Only radio and select lists are required; checkbox lists may stay empty. The check stops at
     * the first list with no choice and shows its name followed by noOptionsSelectedText.
     */
    private boolean checkFields() {
        //check required fields
        for (int i = 0; i < menuProductModel.getProductOptionList().size(); i++) {
            boolean isRadio = menuProductModel.getProductOptionList().get(i).getType().toLowerCase().equals("radio");
            boolean isSelect = menuProductModel.getProductOptionList().get(i).getType().toLowerCase().equals("select");
            if (isRadio || isSelect) {
                if (!isSelectedAtLeastOne(menuProductModel.getProductOptionList().get(i).getOptionValueModelList())) {
                    DialogHelper.showAlertDialog(currentActivity, menuProductModel.getProductOptionList().get(i).getName() + " " + noOptionsSelectedText);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true on the first selected value. An empty list returns false, so a radio list with
     * no values always blocks adding to the cart.
     */
    private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> optionValueModelList) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : optionValueModelList) {
            if (menuProductOptionValueModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> optionValueModelList) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : optionValueModelList) {
            if (menuProductOptionValueModel.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
