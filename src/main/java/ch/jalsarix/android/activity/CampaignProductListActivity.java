/*
 * Shows the products of one campaign's category in a two-column grid, loaded from the API for the
 * currently selected store. onCreate binds the views, reads the campaign from the intent, builds
 * the toolbar and grid that depend on it, and then starts the request, in that order. The response
 * replaces the shared product list, sorts it by name and refreshes the adapter. Tapping a product
 * opens CampaignProductDetailsActivity for a result. If that screen returns RESULT_OK, this
 * activity also returns RESULT_OK and finishes, passing the success on to its own caller.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.MenuProductRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.CampaignModel;
import ch.jalsarix.android.model.menu.MenuProductModel;
import ch.jalsarix.android.view.AppToolbar;
import ch.jalsarix.android.view.GridSpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignProductListActivity extends BaseActivity {

    @BindView(R.id.campaignProductsAppToolbar)
    AppToolbar campaignProductsAppToolbar;
    @BindView(R.id.campaignProductRecyclerView)
    RecyclerView campaignProductRecyclerView;

    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();
    /**
     * Read from the intent before initViews; if the extra is missing this stays null and initViews
     * throws.
     */
    private CampaignModel campaignModel;

    private int REQUEST_CODE_CAMPAIGN_PRODUCT_PROPERTIES = 4756;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_product_list);
        ButterKnife.bind(this);
        getDataFromIntent();
        initViews();
        getCampaignProducts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the user going back, leaves the list open.
        if (requestCode == REQUEST_CODE_CAMPAIGN_PRODUCT_PROPERTIES && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getDataFromIntent() {
        // Expects a serialized CampaignModel under the key "campaignModel".
        campaignModel = (CampaignModel) getIntent().getSerializableExtra("campaignModel");
    }

    private void initViews() {
        campaignProductsAppToolbar.setTitle(campaignModel.getName());

        initRecyclerView();
    }

    private void initRecyclerView() {
        int spanCount = 2;
        // The same spanCount goes to the item decoration below, so the spacing matches the two
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, spanCount);
        campaignProductRecyclerView.setLayoutManager(gridLayoutManager);
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(menuProductList, true, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(currentActivity, CampaignProductDetailsActivity.class);
                // The position indexes menuProductList directly, which is correct only because the
                // adapter shows that very list.
                intent.putExtra("menuProductModel", (Serializable) menuProductList.get(position));
                intent.putExtra("campaignModel", campaignModel);
                startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_PROPERTIES);
            }
        });
        campaignProductRecyclerView.addItemDecoration(new GridSpacesItemDecoration(spanCount, 16, true));
        campaignProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void getCampaignProducts() {
        // The loading dialog is hidden in both callbacks, so it closes on success, on an API error
        // and on a failed call.
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getProductsByCategory(SessionHelper.getSelectedStore().getStoreName(), campaignModel.getCategoryId()).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // isSuccessful is checked first because Retrofit gives no parsed body for a
                // non-2xx response. A successful response with null data or isSuccess false goes
                // to parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyProductList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                // Network or conversion failures only show a generic dialog and leave the current
                // list unchanged.
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyProductList(ArrayList<MenuProductModel> dataList) {
        MenuProductModel.checkNull(dataList);
        // clear then addAll replaces the contents without replacing the list object. Duplicate
        // entries from the server are kept.
        menuProductList.clear();
        menuProductList.addAll(dataList);
        // Sorting happens before the notify, so the grid never shows the unsorted order.
        sortProductsByName();
        menuProductRecyclerAdapter.notifyDataSetChanged();
    }

    private void sortProductsByName() {
        Collections.sort(menuProductList, new Comparator<MenuProductModel>() {
            @Override
            public int compare(MenuProductModel menuProductModel1, MenuProductModel menuProductModel2) {
                // String.compareTo is case-sensitive, so "Zucchini" sorts before "apple". A
                // product with a null name throws here.
                return menuProductModel1.getName().compareTo(menuProductModel2.getName());
            }
        });
    }
}
