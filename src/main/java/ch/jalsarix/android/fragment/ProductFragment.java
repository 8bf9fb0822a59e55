/*
 * Shows a two-column grid of the menu products in one category and opens a product's details when
 * one is tapped. The category comes in through the arguments Bundle set by newInstance.
 * onCreateView reads the category first, because the toolbar, the adapter and the API request all
 * use it. It then builds the grid and starts an asynchronous product request for the selected
 * store. On success, the shared productList is refilled in place and the adapter is told to
 * redraw. When the details activity returns RESULT_OK inside MainActivity, that activity's cart
 * count is refreshed.
 */
package ch.jalsarix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.ProductDetailsActivity;
import ch.jalsarix.android.adapter.recycler.MenuProductRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.CategoryModel;
import ch.jalsarix.android.model.menu.MenuProductModel;
import ch.jalsarix.android.view.GridSpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "productFragment";

    @BindView(R.id.customProductRecyclerView)
    RecyclerView customProductRecyclerView;

    private CategoryModel categoryModel;
    /**
     * Request code for the details screen, matched in onActivityResult so that only that screen's
     * OK result refreshes the cart count.
     */
    private int REQUEST_CODE_PRODUCT_PROPERTIES = 3768;

    /**
     * The adapter and the click handler both hold this same list object, so setProductFields
     * clears and refills it rather than replacing it.
     */
    private ArrayList<MenuProductModel> productList = new ArrayList<>();
    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;

    /**
     * The category travels in the arguments Bundle under "categoryModel", the key
     * getDataFromArguments reads back, so the fragment can be restored from its arguments alone.
     */
    public static ProductFragment newInstance(CategoryModel categoryModel) {
        Bundle args = new Bundle();
        args.putSerializable("categoryModel", categoryModel);
        ProductFragment productFragment = new ProductFragment();
        productFragment.setArguments(args);
        return productFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.bind(this, v);
        // Must run before initViews and getProductById, since both dereference categoryModel.
        getDataFromArguments();
        initViews();
        getProductById();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // All three must hold: this request code, an OK result and a host that is a MainActivity,
        // so the cast below cannot fail.
        if (requestCode == REQUEST_CODE_PRODUCT_PROPERTIES && resultCode == Activity.RESULT_OK &&
                activity instanceof MainActivity) {
            // Re-registers the host as BaseActivity's current activity before the cart count is
            // updated through it.
            BaseActivity.setCurrentActivity((MainActivity) activity);
            ((MainActivity) activity).setCartItemCount();
        }
    }

    private void getDataFromArguments() {
        Bundle arguments = getArguments();
        categoryModel = (CategoryModel) arguments.getSerializable("categoryModel");
    }

    private void initViews() {
        setPizzalinkToolbarFields(true, categoryModel.getName());
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two spans per row, with the adapter's items filled from productList.
        GridLayoutManager layoutManager = new GridLayoutManager(BaseActivity.currentActivity, 2);
        customProductRecyclerView.setLayoutManager(layoutManager);
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(productList,
                categoryModel.isDescriptionVisible(),
                new RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Intent intent = new Intent(BaseActivity.currentActivity, ProductDetailsActivity.class);
                        // The position indexes productList, the same list the adapter draws, so
                        // the tapped cell and the model passed on always match.
                        intent.putExtra("menuProductModel", (Serializable) productList.get(position));
                        startActivityForResult(intent, REQUEST_CODE_PRODUCT_PROPERTIES);
                    }
                });
        customProductRecyclerView.addItemDecoration(new GridSpacesItemDecoration(2, 16, true));
        customProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void getProductById() {
        // Hidden again in both callbacks, whether the request succeeds, fails at the API level or
        // fails in transport.
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getProductById(SessionHelper.getSelectedStore().getStoreName(),
                getProductIdByCategory()).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Products are shown only for an HTTP success that also carries non-null data and
                // a true success flag; any other response goes to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess())
                    setProductFields(response.body().getData());
                else
                    ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void setProductFields(ArrayList<MenuProductModel> productList) {
        // A null or empty result returns early, so whatever list was shown before stays on screen.
        if (productList == null || productList.size() == 0)
            return;

        MenuProductModel.checkNull(productList);
        this.productList.clear();
        this.productList.addAll(productList);

        menuProductRecyclerAdapter.notifyDataSetChanged();
    }

    private int getProductIdByCategory() {
        // A special category with id "42" parses to 42. A non-special category yields "", and that
        // parse fails. Any unparsable id, such as "" or "abc", is caught and becomes 0.
        String id = categoryModel.isSpecialCategory() ? categoryModel.getSpecialProductId() : "";
        try {
            return Integer.valueOf(id);
        } catch (Exception e) {
            return 0;
        }
    }

    private void sortProductsByName() {

    }
}
