/*
 * Shows one menu product passed in the launching intent, lets the user choose a quantity and
 * option values, keeps the displayed price in step with those choices, and posts the selection to
 * the store's basket service. onCreate binds the views and reads the model. setFields then fills
 * the static texts, and initRecyclerViews fixes option types, sorts the options, preselects
 * defaults and builds up to two option lists. The option value models are the shared state:
 * adapters render their selected flags, click listeners flip them, checkFields validates them and
 * getAddToCartRequestParams serializes them. After a successful add, a second request refreshes
 * the stored cart count and total, and the screen finishes with RESULT_OK.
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

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailsActivity extends BaseActivity {

    @BindView(R.id.closeImageView)
    ImageView closeImageView;
    @BindView(R.id.backIcon)
    ImageView backIcon;
    @BindView(R.id.productImageView)
    ImageView productImageView;
    @BindView(R.id.productNameTextView)
    TextView productNameTextView;
    @BindView(R.id.productPriceTextView)
    TextView productPriceTextView;
    @BindView(R.id.productDescriptionTextView)
    TextView productDescriptionTextView;
    @BindView(R.id.wunschpizzaAlertTextView)
    TextView wunschpizzaAlertTextView;
    @BindView(R.id.addToCartButton)
    Button addToCartButton;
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
    @BindView(R.id.deccreaseProductCountImageView)
    ImageView deccreaseProductCountImageView;
    @BindView(R.id.productCountTextView)
    TextView productCountTextView;
    /**
     * Appended after an option's name in the alert checkFields shows when a radio or select option
     * has no value chosen.
     */
    @BindString(R.string.no_options_selected_part)
    String noOptionsSelectedText;
    /**
     * Set from the intent in getDataFromIntent; the other methods read its option lists and change
     * their selected flags and types in place.
     */
    private MenuProductModel menuProductModel;
    /**
     * Quantity sent to the basket and used in every price recalculation; the decrease button keeps
     * it at 1 or more.
     */
    private int productCount = 1;
    private CampaignModel campaignModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // Binding must come before setFields and the recycler setup, which write into the bound
        // views.
        ButterKnife.bind(this);
        // Must run before initViews, which dereferences the model without a null check, so the
        // intent needs a serialized MenuProductModel under the key menuProductModel.
        getDataFromIntent();
        initViews();

    }

    /**
     * Single handler for the five clickable views; ButterKnife routes each click here and the view
     * id picks the action.
     */
    @OnClick({R.id.addToCartButton, R.id.backIcon, R.id.increaseProductCountImageView, R.id.deccreaseProductCountImageView, R.id.closeImageView})
    public void onCLick(View view) {
        switch (view.getId()) {
            // Back and close both just finish the screen; selections made so far are reset in
            // onDestroy.
            case R.id.backIcon:
            case R.id.closeImageView:
                finish();
                break;
            case R.id.increaseProductCountImageView:
                productCount += 1;
                productCountTextView.setText(String.valueOf(productCount));
                // The new price is derived from the text currently shown plus the old and new
                // counts; going from 2 to 3 passes (shown text, 2, 3).
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount - 1, productCount));
                break;
            case R.id.deccreaseProductCountImageView:
                // The quantity never drops below 1; a tap at 1 returns without touching either
                // text.
                if (productCount == 1)
                    return;
                productCount -= 1;
                productCountTextView.setText(String.valueOf(productCount));
                // Same recalculation in the other direction; going from 3 to 2 passes (shown text,
                // 3, 2).
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount + 1, productCount));
                break;
            case R.id.addToCartButton:
                // Validation runs before the login check, so a missing radio choice is reported
                // even to a customer who is not logged in.
                if (!checkFields())
                    break;
                if (!SessionHelper.isCustomerLoggedIn()) {
                    DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_shopping);
                    break;
                }
                // Only reached when every radio and select option has a value and a customer is
                // logged in, whose token the request URL needs.
                addProductToCart();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every selection, then reapplies the zero-price defaults of
        // setSelectedPriceShowingOptions, leaving the option models as a fresh screen would start
        // them.
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList())
                menuProductOptionValueModel.setSelected(false);
        }
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                // Only values priced exactly "0" or "0.00" can be preselected; any other price
                // string is skipped.
                if (!menuProductOptionValueModel.getPrice().equals("0") && !menuProductOptionValueModel.getPrice().equals("0.00"))
                    continue;
                boolean isRadio = menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select");
                boolean isSelectedAnyPriceShowingOption = isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList());
                // Once the first candidate is selected the option already counts as selected, so
                // at most one value per radio or select option is preselected here.
                if (isRadio && !isSelectedAnyPriceShowingOption)
                    menuProductOptionValueModel.setSelected(true);
            }
        }
    }

    private void getDataFromIntent() {
        menuProductModel = (MenuProductModel) getIntent().getSerializableExtra("menuProductModel");
    }

    private void initViews() {
        setFields();
        initRecyclerViews();

    }

    /**
     * Replaces the model every method reads; views already filled by initViews are not refreshed
     * by this call.
     */
    public void setMenuProductModel(MenuProductModel menuProductModel) {
        this.menuProductModel = menuProductModel;
    }

    private void initRecyclerViews() {
        // Type fixes and sorting run first, so the list order and widget type below reflect them.
        fixRadioAndCheckbox();
        // Only the first two options in sorted order get a list on screen; later ones still
        // receive default selections and are sent with the basket request if selected.
        for (int i = 0; i < menuProductModel.getProductOptionList().size(); i++) {
            MenuProductOptionModel menuProductOptionModel = menuProductModel.getProductOptionList().get(i);
            setSelectedPriceShowingOptions(menuProductOptionModel);
            switch (i) {
                case 0:
                    initRecyclerView(recycler1HeaderTextView, recyclerView1, menuProductOptionModel);
                    break;
                case 1:
                    initRecyclerView(recycler2HeaderTextView, recyclerView2, menuProductOptionModel);
                    break;

            }
        }
    }

    /**
     * for radio and select options without any selected value, preselect the first value priced 0
     */
    private void setSelectedPriceShowingOptions(final MenuProductOptionModel menuProductOptionModel) {
        // Example: a radio option with nothing selected and values priced "1.50", "0", "0.00" ends
        // with only the "0" value selected, because the third value already sees a selection.
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
            if (!menuProductOptionValueModel.getPrice().equals("0") && !menuProductOptionValueModel.getPrice().equals("0.00"))
                continue;
            boolean isRadio = menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select");
            boolean isSelectedAnyPriceShowingOption = isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList());
            if (isRadio && !isSelectedAnyPriceShowingOption)
                menuProductOptionValueModel.setSelected(true);
        }
    }

    private void initRecyclerView(TextView recyclerHeaderTextView, RecyclerView recyclerView, final MenuProductOptionModel menuProductOptionModel) {
        recyclerHeaderTextView.setText(menuProductOptionModel.getName());
        recyclerView.setNestedScrollingEnabled(false);
        // A one-column grid acts as a vertical list; nested scrolling is turned off, leaving
        // scroll handling to the parent.
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 1));
        // The type is compared case-insensitively; "radio" and "select" both get single-choice
        // behaviour and every other type goes to the checkbox adapter.
        if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select")) {
            // The adapter works on the option's own value list, so changing selected flags and
            // notifying the adapter is enough to redraw.
            final ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(menuProductOptionModel.getOptionValueModelList());
            productRadioOptionsRecyclerAdapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<MenuProductOptionValueModel> optionValueModels = menuProductOptionModel.getOptionValueModelList();
                    // Tapping the already selected value does nothing, so a chosen radio value
                    // can't be cleared; otherwise every value is cleared before the tapped one is
                    // set.
                    if (!optionValueModels.get(position).isSelected()) {
                        for (MenuProductOptionValueModel menuProductOptionValueModel : optionValueModels)
                            menuProductOptionValueModel.setSelected(false);
                        optionValueModels.get(position).setSelected(true);
                        // The whole list is redrawn because the previously selected row changed as
                        // well.
                        productRadioOptionsRecyclerAdapter.notifyDataSetChanged();
                        // The price is recomputed from the count, the model and every option value
                        // of the product, not only this option's values.
                        productPriceTextView.setText(PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, PriceHelper.getAllOptionValues(menuProductModel)));
                    }
                }
            });
            recyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
            recyclerHeaderTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            final ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(menuProductOptionModel.getOptionValueModelList());
            RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<MenuProductOptionValueModel> optionValueModels = menuProductOptionModel.getOptionValueModelList();
                    // Toggles the tapped value; only that row needs redrawing because checkbox
                    // values don't change each other.
                    optionValueModels.get(position).setSelected(!optionValueModels.get(position).isSelected());
                    productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);
                    // The price is rebuilt from every selected value of all the product's option lists.
                    productPriceTextView.setText(PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, PriceHelper.getAllOptionValues(menuProductModel)));

                }
            };
            productCheckboxOptionsRecyclerAdapter.setRecyclerItemClickListener(recyclerItemClickListener);
            recyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
            recyclerHeaderTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setFields() {
        // The description is rendered as HTML.
        TextHelper.setTextFromHTML(productDescriptionTextView, menuProductModel.getDescription());
        ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
        productNameTextView.setText(menuProductModel.getName());
        // Shows the model's base price with currency; later changes come from PriceHelper using
        // the selections and the count.
        productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductModel.getPrice()));

        // The product id is a string, so the constant is converted before the comparison; the
        // alert is visible only for that product.
        if (menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_WUNSCHPIZZA)))
            wunschpizzaAlertTextView.setVisibility(View.VISIBLE);
        else
            wunschpizzaAlertTextView.setVisibility(View.GONE);
    }

    /**
     * For products 732 and 733, the product options 869 and 872 of option 73 are shown as radio groups.
     * Afterwards the options are sorted by their order.
     */
    private void fixRadioAndCheckbox() {
        if (menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_ABEND_MENU)) || menuProductModel.getId().equals(String.valueOf(ApiConstants.PRODUCT_ID_MITTAGS_MENU))) {
            for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {

                // A match needs the option id together with one of the two product-option ids; the
                // type is overwritten in the model itself, so checkFields and
                // getAddToCartRequestParams also treat it as radio.
                boolean desiredRadioFound1 = menuProductOptionModel.getOptionId().equals(ApiConstants.OPTION_ID_ABEND_AND_MITTAGS_MENU_PIZZA_SELECTION) && menuProductOptionModel.getProductOptionId().equals(ApiConstants.PRODUCT_OPTION_ID_ABEND_MENU_PIZZA_SELECTION);
                boolean desiredRadioFound2 = menuProductOptionModel.getOptionId().equals(ApiConstants.OPTION_ID_ABEND_AND_MITTAGS_MENU_PIZZA_SELECTION) && menuProductOptionModel.getProductOptionId().equals(ApiConstants.PRODUCT_OPTION_ID_MITTAGS_MENU_OPTIONS);

                if (desiredRadioFound1 || desiredRadioFound2) {
                    menuProductOptionModel.setType("radio");
                }
            }
        }
        ArrayList<MenuProductOptionModel> menuProductOptionModels = menuProductModel.getProductOptionList();
        // Sorts in place by ascending order value, e.g. orders 3, 1, 2 become 1, 2, 3; this
        // decides which options land in recyclerView1 and recyclerView2.
        Collections.sort(menuProductOptionModels, new Comparator<MenuProductOptionModel>() {
            @Override
            public int compare(MenuProductOptionModel o1, MenuProductOptionModel o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        menuProductModel.setProductOptionList(menuProductOptionModels);
    }

    private void addProductToCart() {
        // Hidden again in both callbacks of this request.
        DialogHelper.showLoadingDialog();
        // The store name and customer token are built into the path and query, so both must be
        // set; Retrofit delivers these callbacks on the main thread on Android.
        ApiService.apiInterface.addProductsToBasket("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/addProductsToBasket&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), getAddToCartRequestParams()).enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Both branches need a body with data; the success flag inside it then picks the
                // cart refresh or the server's error message.
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess())
                        getCartItemCount(response.body().getData().getSuccessMessage());
                    else
                        DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getErrorMessage());

                } else {
                    // HTTP errors and bodies without data are handed to ApiErrorUtils.
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddProductToBasketResponseModel>> call, Throwable t) {
                // A network failure closes the loading dialog and shows a generic failure dialog;
                // the screen stays open.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /*
    Checkbox options are sent as option[productOptionId][index]=productOptionValueId,
    all other types as option[productOptionId]=productOptionValueId
     */
    private RequestBody getAddToCartRequestParams() {
        FormBody.Builder builder = new FormBody.Builder();
        // product_id and quantity come first, followed by entries for each selected option value.
        builder.add("product_id", menuProductModel.getId());
        builder.add("quantity", String.valueOf(productCount));

        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            // Checkbox values are collected first so each one can get its own zero-based index.
            ArrayList<String> checkboxKeys = new ArrayList<>();
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                if (!menuProductOptionValueModel.isSelected())
                    continue;
                if (menuProductOptionModel.getType().toLowerCase().equals("checkbox"))
                    checkboxKeys.add(menuProductOptionValueModel.getProductOptionValueId());
                else
                    builder.add("option" + "[" + menuProductOptionModel.getProductOptionId() + "]", menuProductOptionValueModel.getProductOptionValueId());
            }
            if (menuProductOptionModel.getType().toLowerCase().equals("checkbox")) {
                for (int i = 0; i < checkboxKeys.size(); i++) {
                    // Example: a checkbox option with productOptionId 12 and selected values 40
                    // and 41 gives option[12][0]=40 and option[12][1]=41; unselected values take
                    // no index.
                    builder.add("option" + "[" + menuProductOptionModel.getProductOptionId() + "]" + "[" + String.valueOf(i) + "]", checkboxKeys.get(i));
                }
            }
        }

        return builder.build();
    }

    /**
     * We call getCartProducts API in order to store the cart item count and total price from server
     */
    private void getCartItemCount(final String dialogMessage) {
        // Starts empty and gains a coupon entry only when SessionHelper decides one is needed.
        HashMap<String, Object> requestParams = new HashMap<>();
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(requestParams);
        // Same store and token path as the add request, pointing at the basket-products route.
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), requestParams).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                // Local state changes only when the response succeeds. On any failure the screen
                // stays open and shows the error.
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        // The stored count is the number of product entries in the response.
                        SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                        // The total is stored as the cart total text with its currency removed.
                        SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                        // Finishing waits for the user to confirm the success message; RESULT_OK
                        // is set for the launching activity before the screen closes.
                        DialogHelper.showOneButtonDialogWithCallback(dialogMessage, new MaterialDialog.SingleButtonCallback() {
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
                // A network failure closes the loading dialog and shows a generic failure dialog
                // without finishing.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * every radio or select option must have at least one selected option value
     */
    private boolean checkFields() {

        // Stops at the first radio or select option with no value selected and names it in the
        // alert; checkbox options may stay empty.
        for (int i = 0; i < menuProductModel.getProductOptionList().size(); i++) {
            boolean isRadio = menuProductModel.getProductOptionList().get(i).getType().toLowerCase().equals("radio") || menuProductModel.getProductOptionList().get(i).getType().toLowerCase().equals("select");
            boolean hasRadioSelectedOption = isSelectedAtLeastOne(menuProductModel.getProductOptionList().get(i).getOptionValueModelList());
            if (isRadio && !hasRadioSelectedOption) {
                DialogHelper.showAlertDialog(currentActivity, menuProductModel.getProductOptionList().get(i).getName() + " " + noOptionsSelectedText);
                return false;
            }


        }
        return true;
    }

    /**
     * Returns true at the first selected value; an empty list gives false, so an empty radio
     * option fails checkFields.
     */
    private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> menuProductOptionValueModels) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModels) {
            if (menuProductOptionValueModel.isSelected())
                return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any value is selected; the preselection loops call it after each
     * candidate, so only the first candidate is selected.
     */
    private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> menuProductOptionValueModels) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModels) {
            if (menuProductOptionValueModel.isSelected())
                return true;
        }
        return false;
    }

}
