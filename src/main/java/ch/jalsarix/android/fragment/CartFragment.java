/*
 * Shows the cart of the selected store and runs the campaign checks around it. Each resume fetches
 * the cart from the server and refreshes the local list (Margherita lines first, the rest by
 * name), the totals, the stored badge count and total price. For a non-empty cart it then asks for
 * a pizzapass campaign. If that is absent, already in the cart or declined, it asks for a
 * kebappass one, and it offers a campaign only when none of its products is in the cart. Removing
 * a line or clearing the cart goes through the server first. The continue button re-checks each
 * recorded campaign against the cart, writes the result onto the cart model and then opens the
 * order screen with that model.
 */
package ch.jalsarix.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CampaignProductListActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.adapter.recycler.CartRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.CampaignModel;
import ch.jalsarix.android.model.RemoveProductFromCartResponseModel;
import ch.jalsarix.android.model.cart.CartInfoModel;
import ch.jalsarix.android.model.cart.CartProductModel;
import ch.jalsarix.android.model.menu.MenuProductModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several callbacks cast BaseActivity.currentActivity to MainActivity, so that activity must be
 * current when a cart, clear or removal response arrives.
 */
public class CartFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "cartFragment";

    @BindView(R.id.cartFragmentMainLayout)
    RelativeLayout cartFragmentMainLayout;
    @BindView(R.id.clearCartButton)
    Button clearCartButton;
    @BindView(R.id.continueCartButton)
    Button continueCartButton;
    @BindView(R.id.cartInfoLayout)
    LinearLayout cartInfoLayout;
    @BindView(R.id.cartTotalLabelTextView)
    TextView cartTotalLabelTextView;
    @BindView(R.id.cartProductTotalTextView)
    TextView cartProductTotalTextView;

    @BindView(R.id.cartRecyclerView)
    RecyclerView cartRecyclerView;
    @BindView(R.id.noProductsOnCartTextView)
    TextView noProductsOnCartTextView;

    @BindString(R.string.something_went_wrong) String genericErrorText;
    @BindString(R.string.alert_clear_cart) String clearCartAlertText;
    @BindString(R.string.bottom_nav_menu_item_cart) String fragmentTitle;
    @BindString(R.string.alert_remove_prdocut_from_cart) String removeProdcutFromCartAlert;
    @BindString(R.string.product_removed_from_cart) String productRemovedFromCartText;
    @BindColor(R.color.actvity_default_background_color_1) int grayColor;
    @BindColor(R.color.white) int whiteColor;
    @BindString(R.string.minimum_order_price_alert_part_1) String minimumOrderPriceAlertPart1Text;
    @BindString(R.string.minimum_order_price_alert_part_2) String minimumOrderPriceAlertPart2Text;

    /**
     * Created once in initRecyclerView and kept for the life of the view.
     */
    private CartRecyclerAdapter cartRecyclerAdapter;

    /**
     * Request code passed to startActivityForResult by both campaign dialogs.
     */
    private int REQUEST_CODE_CAMPAIGN_PRODUCT_LIST = 7847;
    /**
     * Set only when checkPizzapassCampaign receives campaign data, and reset by no code here, so
     * it keeps its value for this fragment instance; onClick treats a non-empty value as a
     * campaign to check before opening the order screen.
     */
    private String pizzapassCampaignCategoryId = "";
    /**
     * Same as the pizzapass id, but set by checkKebappassCampaign.
     */
    private String kebappassCampaignCategoryId = "";

    /**
     * The list handed to the adapter; every change clears or edits this same object and then calls
     * notifyDataSetChanged, so it is never reassigned.
     */
    private ArrayList<CartProductModel> cartProductList =  new ArrayList<>();
    /**
     * Filled only by the continue-button check; getCartItemCount reuses it after a removal to
     * recompute whether the campaign is still used in the cart.
     */
    private ArrayList<MenuProductModel> pizzapassCampaignProductList =  new ArrayList<>();
    private ArrayList<MenuProductModel> kebappassCampaignProductList =  new ArrayList<>();

    /**
     * Last cart returned by the server, null until the first successful fetch; the campaign-used
     * flags are written onto it and it is the extra passed to CreateOrderActivity.
     */
    private CartInfoModel cartInfoModel;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding must run before initViews, which uses the bound RecyclerView and toolbar title.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list, totals and campaign checks rerun after returning from
        // CampaignProductListActivity or CreateOrderActivity.
        getCartProducts();
    }

    @OnClick({R.id.clearCartButton, R.id.continueCartButton})
    protected void onClick(View view) {
        switch (view.getId()) {

            case R.id.clearCartButton:
                // The cart is cleared only from the confirming callback; the other callback just
                // closes the dialog.
                DialogHelper.showTwoButtonsDialog(BaseActivity.currentActivity, clearCartAlertText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearCart();
                    }
                },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }
                );
                break;

            case R.id.continueCartButton:
                // Pizzapass is checked first, and its handler chains to the kebappass check when
                // that id is also set, so both flags are refreshed before ordering; with neither
                // id the order screen opens at once with the cart model as last loaded.
                if (!pizzapassCampaignCategoryId.isEmpty()) {
                    getCampaignProductsForPizzapassOnContinueButtonClicked();
                } else if (!kebappassCampaignCategoryId.isEmpty()){
                    getCampaignProductsForKebappassOnContinueButtonClicked();
                } else {
                    openCreateOrderActivity();
                }
                break;
        }
    }

    /* PRIVATE METHODS */

    private void initViews() {
        setPizzalinkToolbarFields(false, fragmentTitle);
        initRecyclerView();
    }

    private void getCartProducts() {
        // This loading dialog stays up through the campaign chain and is hidden only where the
        // chain stops: an empty cart, an error, a campaign dialog, or a campaign already found in
        // the cart.
        DialogHelper.showLoadingDialog();

        HashMap<String, Object> requestParams = new HashMap<>();
        // The coupon code is added only when SessionHelper decides so; otherwise the params stay
        // empty.
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(requestParams);

        // Relative path built from the store name, with route and customer token in the query,
        // e.g. store "zurich" and token "abc" give
        // "/zurich/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=abc".
        ApiService.apiInterface.getCartProducts(
                "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" +
                        SessionHelper.getCustomerToken().getToken(),
                requestParams
                )
                .enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                // Both a data object and the success flag are required; an HTTP success whose body
                // reports failure goes to the error branch.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    cartInfoModel = response.body().getData();
                    cartInfoModel.checkNull();
                    // The stored count is the number of cart lines in the response, used for the
                    // badge.
                    SharedPrefsHelper.setCartItemCount(cartInfoModel.getProducts().size());
                    // The total is stored with the currency stripped, so readers of the preference
                    // get a bare amount.
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(cartInfoModel.getCartTotalModel().getText()));
                    ((MainActivity) BaseActivity.currentActivity).updateBadge(); // for badge
                    ((MainActivity) BaseActivity.currentActivity).setCartTotalLayoutVisibility(false);
                    // Totals and list are refreshed before the campaign check so that
                    // isBasketContainsCampaignProduct compares against this response's products
                    // and not the previous ones.
                    setCartTotalFields();
                    fillAndNotifyAdapter();

                    // An empty cart ends the chain here, and no campaign is looked up.
                    if (cartInfoModel.getProducts().isEmpty()) {
                        DialogHelper.hideLoadingDialog();
                    } else {
                        checkPizzapassCampaign();
                    }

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

    private void clearCart() {
        DialogHelper.showLoadingDialog();
        // Unlike the cart fetch, store name and token go as separate arguments instead of a built
        // path.
        ApiService.apiInterface.clearCart(SessionHelper.getSelectedStore().getStoreName(), SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Local state is reset only after the server confirms; cartInfoModel still
                    // holds the old cart until the next fetch.
                    cartProductList.clear();
                    cartRecyclerAdapter.notifyDataSetChanged();
                    setCartLayoutsVisibility();

                    SharedPrefsHelper.setCartItemCount(0);
                    // The total is stored as the string "0", the same kind of bare amount
                    // getCartProducts stores.
                    SharedPrefsHelper.setCartTotalPrice("0");
                    ((MainActivity) BaseActivity.currentActivity).setCartItemCount(); // for badge

                } else {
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

    private void fillAndNotifyAdapter() {
        // Fills cartProductList in place (clear then addAll) and sorts before notifying, so the
        // adapter draws the final order in one pass.
        CartProductModel.checkNull(cartInfoModel.getProducts());
        cartProductList.clear();
        cartProductList.addAll(cartInfoModel.getProducts());
        sortCartProducts();
        cartRecyclerAdapter.notifyDataSetChanged();
        setCartLayoutsVisibility();
    }

    private void setCartTotalFields() {
        // Locale.GERMAN applies German upper-casing regardless of device locale, e.g. "Total"
        // becomes "TOTAL".
        cartTotalLabelTextView.setText(cartInfoModel.getCartTotalModel().getTitle().toUpperCase(Locale.GERMAN));
        cartProductTotalTextView.setText(PriceHelper.roundFractions(cartInfoModel.getCartTotalModel().getText()));
    }

    private void initRecyclerView() {
        cartRecyclerAdapter = new CartRecyclerAdapter(cartProductList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row asks for confirmation; the tapped position is kept and used as the
                // index into cartProductList once the user confirms.
                DialogHelper.showTwoButtonsDialog(
                        BaseActivity.currentActivity,
                        removeProdcutFromCartAlert,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                removeProductFromCart(position);
                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }
                );
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        cartRecyclerView.setLayoutManager(linearLayoutManager);
        cartRecyclerView.setAdapter(cartRecyclerAdapter);
    }

    private void setCartLayoutsVisibility() {
        // An empty list shows only the hint text; a non-empty one shows the list and the totals
        // block.
        if (cartProductList.size() > 0) {
            noProductsOnCartTextView.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            cartInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cartRecyclerView.setVisibility(View.GONE);
            cartInfoLayout.setVisibility(View.GONE);
            noProductsOnCartTextView.setVisibility(View.VISIBLE);
        }
    }

    private void removeProductFromCart(int position) {
        DialogHelper.showLoadingDialog();
        // Sends the row's cart id, not its product id, under the key "key"; the row is looked up
        // by position when the call is made.
        ApiService.apiInterface.removeProductFromCart("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/removeProductFromBasket&is_mobile=1&token=" +
                        SessionHelper.getCustomerToken().getToken(), getRemoveProductFromCartRequestParams(cartProductList.get(position).getCartId()))
                .enqueue(new Callback<ResponseObject<RemoveProductFromCartResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<RemoveProductFromCartResponseModel>> call, Response<ResponseObject<RemoveProductFromCartResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The row is dropped locally at the same position before refetching, so the
                    // campaign re-evaluation in getCartItemCount sees the cart without it.
                    cartProductList.remove(position);
                    // Refetches the cart for the new count and total; this runs without the
                    // loading dialog, which was just hidden.
                    getCartItemCount();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<RemoveProductFromCartResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getRemoveProductFromCartRequestParams(String productKey) {
        HashMap<String, Object> params =  new HashMap<>();
        params.put("key", productKey);
        return params;
    }

    private void getCartItemCount() {
        // Same request as getCartProducts, but its success path only updates stored count, total
        // and badge and then asks MainActivity to reopen the cart fragment, instead of refilling
        // the list here.
        HashMap<String, Object> requestParams = new HashMap<>();
        SessionHelper.addCouponCodeToRequestParamsIfNeeded(requestParams);
        ApiService.apiInterface.getCartProducts(
                "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/getBasketProducts&is_mobile=1&token=" +
                        SessionHelper.getCustomerToken().getToken(),
                requestParams)
                .enqueue(new Callback<ResponseObject<CartInfoModel>>() {
                    @Override
                    public void onResponse(Call<ResponseObject<CartInfoModel>> call, final Response<ResponseObject<CartInfoModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            // Stored values and badge change only when the user dismisses this
                            // confirmation, so they stay stale while it is open.
                            DialogHelper.showOneButtonDialogWithDismissListener(productRemovedFromCartText, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // new cart info models for badge count and cart total price
                                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                                    MainActivity mainActivity = (MainActivity) BaseActivity.currentActivity;
                                    mainActivity.setCartItemCount(); // for badge
                                    mainActivity.reopenCartFragment();
                                }
                            });

                            // re-evaluate campaign usage after the product was removed from the cart
                            if (!pizzapassCampaignProductList.isEmpty()) {
                                cartInfoModel.setPizzapassCampaignUsed(isBasketContainsCampaignProduct(pizzapassCampaignProductList));
                            }

                            if (!kebappassCampaignProductList.isEmpty()) {
                                cartInfoModel.setKebappassCampaignUsed(isBasketContainsCampaignProduct(kebappassCampaignProductList));
                            }
                        } else {
                            // The removed line also leaves the shown list.
                            cartRecyclerAdapter.notifyDataSetChanged();
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                        // The server removal already succeeded, so the list is redrawn without the
                        // row even though the refetch failed.
                        cartRecyclerAdapter.notifyDataSetChanged();
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    /**
     * Margherita ürünleri her zaman üstte olacak
     * Geri kalanı alfabetik sıra ile listede gösterilir
     */
    private void sortCartProducts() {

        // The result is assembled here and copied back into cartProductList so the adapter keeps
        // the same list object.
        ArrayList<CartProductModel> copycartProductList = new ArrayList<>();

        // Collections2.filter returns a live view over cartProductList; copying it into an
        // ArrayList keeps the matches after removeAll takes them out of the source, which would
        // otherwise empty the view. The whole lower-cased name must match, so "MARGHERITA" matches
        // but "Margherita Special" does not.
        ArrayList<CartProductModel> margharitaList = new ArrayList<>(Collections2.filter(cartProductList, new Predicate<CartProductModel>() {
            @Override
            public boolean apply(CartProductModel input) {
                return input.getName().toLowerCase().equals("margherita");
            }
        }));

        if (!margharitaList.isEmpty()) {
            cartProductList.removeAll(margharitaList);
        }

        // String.compareTo orders by character code, so case matters: "Zucchini" sorts before
        // "calzone". Example: Salami, Margherita, Calzone gives Margherita set aside, the rest
        // sorted to Calzone, Salami, and the result Margherita, Calzone, Salami. Margherita rows
        // keep their original relative order.
        Collections.sort(cartProductList, new Comparator<CartProductModel>() {
            @Override
            public int compare(CartProductModel item, CartProductModel t1) {
                return item.getName().compareTo(t1.getName());
            }
        });

        if (!margharitaList.isEmpty()) {
            copycartProductList.addAll(margharitaList);
        }

        copycartProductList.addAll(cartProductList);

        cartProductList.clear();
        cartProductList.addAll(copycartProductList);

    }

    // check pizzapass campaign fist than kebappass
    private void checkPizzapassCampaign() {
        // Reached from getCartProducts with the loading dialog still shown. Campaign data records
        // the category id and checks the cart against that category. A body with success false
        // counts as no pizzapass campaign and moves on to kebappass. An HTTP error or null body
        // stops the chain.
        ApiService.apiInterface.checkPizzapassCampaign(
                SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()
        ).enqueue(new Callback<ResponseObject<CampaignModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CampaignModel>> call, Response<ResponseObject<CampaignModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {

                        // Success without data ends the chain with the generic error text.
                        if (response.body().getData() == null) {
                            DialogHelper.hideLoadingDialog();
                            DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                        } else {
                            pizzapassCampaignCategoryId = response.body().getData().getCategoryId(); // for continueCartButton
                            getCampaignProducts(response.body().getData(), true);
                        }
                    } else {
                        // if there is no pizzapass campaign than check kebappass campaign
                        checkKebappassCampaign();
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CampaignModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Accepting opens CampaignProductListActivity with the campaign under "campaignModel";
     * declining shows the loading dialog again and moves on to the kebappass check.
     */
    private void showPizzapassCampaignDialog(final CampaignModel campaignModel) {
        DialogHelper.showTwoButtonsDialog(
                campaignModel.getName(),
                campaignModel.getDescription(),
                R.string.accept_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent =  new Intent(BaseActivity.currentActivity, CampaignProductListActivity.class);
                        intent.putExtra("campaignModel", campaignModel);
                        startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_LIST);
                    }
                },
                R.string.decline_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogHelper.showLoadingDialog();
                        checkKebappassCampaign();
                    }
                },
                false
        );
    }

    /**
     * Reached when pizzapass is absent, already in the cart or declined. Here a body with success
     * false ends the chain with no message, and the loading dialog is hidden as soon as any
     * response arrives, so the product lookup that follows runs without it.
     */
    private void checkKebappassCampaign() {
        ApiService.apiInterface.checkKebapPassCampaign(
                SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CampaignModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CampaignModel>> call, Response<ResponseObject<CampaignModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {

                        if (response.body().getData() == null) {
                            DialogHelper.hideLoadingDialog();
                            DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                        } else {
                            kebappassCampaignCategoryId = response.body().getData().getCategoryId(); // for continueCartButton
                            getCampaignProducts(response.body().getData(), false);
                        }
                    }
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CampaignModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Same as the pizzapass dialog, except that declining does nothing further and so ends the
     * campaign chain.
     */
    private void showKebappassCampaignDialog(final CampaignModel campaignModel) {
        DialogHelper.showTwoButtonsDialog(
                campaignModel.getName(),
                campaignModel.getDescription(),
                R.string.accept_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent =  new Intent(BaseActivity.currentActivity, CampaignProductListActivity.class);
                        intent.putExtra("campaignModel", campaignModel);
                        startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_LIST);
                    }
                },
                R.string.decline_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                },
                false
        );
    }

    /**
     * If any product of the campaign category is already in the cart, the campaign counts as used:
     * pizzapass moves on to kebappass and kebappass ends. Otherwise the matching campaign dialog
     * is offered. The fetched products are not stored; only the continue-button checks fill the
     * campaign lists.
     */
    private void getCampaignProducts(final CampaignModel campaignModel, final boolean isForPizzapass) {
        ApiService.apiInterface.getProductsByCategory(
                SessionHelper.getSelectedStore().getStoreName(),
                campaignModel.getCategoryId()
        ).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {

                    if (isBasketContainsCampaignProduct(response.body().getData())) {
                        if (isForPizzapass) {
                            checkKebappassCampaign();
                        } else {
                            DialogHelper.hideLoadingDialog();
                        }
                    } else {

                        DialogHelper.hideLoadingDialog();

                        if (isForPizzapass) {
                            showPizzapassCampaignDialog(campaignModel);
                        } else {
                            showKebappassCampaignDialog(campaignModel);
                        }
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Marks whether a pizzapass campaign product is in the cart before the order screen is opened.
     */
    private void getCampaignProductsForPizzapassOnContinueButtonClicked() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getProductsByCategory(
                SessionHelper.getSelectedStore().getStoreName(),
                pizzapassCampaignCategoryId
        ).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    pizzapassCampaignProductList.clear();
                    pizzapassCampaignProductList.addAll(response.body().getData());
                    // The products are kept so a later removal can recompute the flag; the flag
                    // goes onto cartInfoModel, which travels to CreateOrderActivity.
                    cartInfoModel.setPizzapassCampaignUsed(isBasketContainsCampaignProduct(response.body().getData()));
                    // Chains to the kebappass check when its id is set, with the loading dialog
                    // kept up; any error along the way stops the chain without opening the order
                    // screen.
                    if (!kebappassCampaignCategoryId.isEmpty()) {
                        getCampaignProductsForKebappassOnContinueButtonClicked();
                    } else {
                        DialogHelper.hideLoadingDialog();
                        openCreateOrderActivity();
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Last step of the continue chain; the order screen opens only on a successful response with
     * data.
     */
    private void getCampaignProductsForKebappassOnContinueButtonClicked() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getProductsByCategory(
                SessionHelper.getSelectedStore().getStoreName(),
                kebappassCampaignCategoryId
        ).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    kebappassCampaignProductList.clear();
                    kebappassCampaignProductList.addAll(response.body().getData());
                    cartInfoModel.setKebappassCampaignUsed(isBasketContainsCampaignProduct(response.body().getData()));
                    openCreateOrderActivity();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * True when any cart line's product id equals any campaign product's id; an empty cart or
     * empty campaign list gives false. The break leaves only the inner loop, so later cart lines
     * are still scanned, but the flag never goes back to false. Example: cart product ids 5 and 9,
     * campaign ids 9 gives true.
     */
    private boolean isBasketContainsCampaignProduct(ArrayList<MenuProductModel> campaignProductList) {
        boolean isBasketContainsCampaignProduct = false;
        for (CartProductModel cartProductModel : cartProductList) {
            for(MenuProductModel campaignProductModel : campaignProductList) {
                if (cartProductModel.getProductId().equals(campaignProductModel.getId())) {
                    isBasketContainsCampaignProduct = true;
                    break;
                }
            }
        }
        return isBasketContainsCampaignProduct;
    }

    private void openCreateOrderActivity() {
        Intent intent = new Intent(BaseActivity.currentActivity, CreateOrderActivity.class);
        // Passes the current cart model, including any campaign-used flags set by the continue
        // checks, under "cartInfoModel".
        intent.putExtra("cartInfoModel", cartInfoModel);
        startActivity(intent);
    }

}
