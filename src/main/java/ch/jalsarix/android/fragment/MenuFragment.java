/*
 * Lists the products of one category in a two-column grid. onCreateView binds views, reads the
 * CategoryModel from the arguments, sets the toolbar and adapter, and then requests that
 * category's products for the selected store. The response is sorted by name and refills
 * menuProductList in place before the adapter is notified. Tapping a product opens
 * ProductDetailsActivity for a result, and an OK result makes MainActivity refresh its cart count.
 */
package ch.jalsarix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "menuFragment";
    /**
     * Request code that onActivityResult checks to recognise results coming back from the product
     * details screen.
     */
    private int REQUEST_CODE_PRODUCT_PROPERTIES = 3765;

    @BindView(R.id.menuProductRecyclerView)
    RecyclerView menuProductRecyclerView;

    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;

    private CategoryModel categoryModel;
    /**
     * Created up front so the adapter receives a non-null, initially empty list before any
     * response arrives.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();

    public static MenuFragment newInstance(CategoryModel categoryModel) {
        Bundle args = new Bundle();
        args.putSerializable("categoryModel", categoryModel);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, rootView);
        getDataFromArguments();
        initViews();
        getProductsByCategory();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this fragment's own request code triggers the refresh. Cancelled
        // results and other codes are ignored.
        if (requestCode == REQUEST_CODE_PRODUCT_PROPERTIES && resultCode == Activity.RESULT_OK) {
            if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
            // Points the shared static currentActivity at this fragment's activity before casting,
            // so the cart count refresh reaches the hosting MainActivity.
            BaseActivity.currentActivity = (MainActivity) getActivity();
            MainActivity mainActivity = (MainActivity) BaseActivity.currentActivity;
            mainActivity.setCartItemCount();
        }
    }

    private void getDataFromArguments() {
        categoryModel = (CategoryModel) getArguments().getSerializable("categoryModel");
    }

    private void initViews() {
        setPizzalinkToolbarFields(true, categoryModel.getName());
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The two columns here must match the span count of 2 given to GridSpacesItemDecoration
        // below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseActivity.currentActivity, 2);
        menuProductRecyclerView.setLayoutManager(gridLayoutManager);
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(menuProductList, categoryModel.isDescriptionVisible(), new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToProductDetails(position);
            }
        });
        menuProductRecyclerView.addItemDecoration(new GridSpacesItemDecoration(2, 16, true));
        menuProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void goToProductDetails(int selectedIndex) {
        Intent intent = new Intent(BaseActivity.currentActivity, ProductDetailsActivity.class);
        // Relies on adapter positions matching the sorted order of menuProductList, because the
        // index comes straight from the adapter click.
        intent.putExtra("menuProductModel", (Serializable) menuProductList.get(selectedIndex));
        startActivityForResult(intent, REQUEST_CODE_PRODUCT_PROPERTIES);
    }

    private void getProductsByCategory() {
        DialogHelper.showLoadingDialog();
        // The request uses the store chosen in the session and the category id as a string. The
        // loading dialog opened above is closed in both callbacks.
        Call<ResponseArray<MenuProductModel>> call = ApiService.apiInterface.getProductsByCategory(SessionHelper.getSelectedStore().getStoreName(), categoryModel.getCategoryIdString());
        call.enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // A result counts only when the HTTP call succeeded, the body has data and the
                // body's own success flag is set. Anything else is passed to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyProductList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                // Network or conversion failures show a generic failure dialog instead of a parsed
                // error.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyProductList(ArrayList<MenuProductModel> productList) {
        MenuProductModel.checkNull(productList);
        // Clearing first means a repeated request replaces the products rather than appending to
        // them.
        menuProductList.clear();
        menuProductList.addAll(productList);
        sortProductsByName();
        menuProductRecyclerAdapter.notifyDataSetChanged();
    }

    private void sortProductsByName() {
        Collections.sort(menuProductList, new Comparator<MenuProductModel>() {
            @Override
            public int compare(MenuProductModel productModel1, MenuProductModel productModel2) {
                // Ordering uses case-sensitive String.compareTo, so "Zucchini" sorts before
                // "anchovy" because uppercase letters have lower character codes.
                return productModel1.getName().compareTo(productModel2.getName());
            }
        });
    }

}
