/*
 * Shows the customer's past orders in a vertical list and lets the user open or repeat one.
 * onCreateView binds views, sets the toolbar title and builds the adapter over orderHistoryList,
 * then fetches history for the session's store and customer token and refills that list in place.
 * Tapping the repeat control starts a two-step chain: the server cart is cleared, and only on
 * success is the chosen order re-added, after which MainActivity's openFragmentAt(2) is called.
 * The loading dialog opened at the start of the chain stays up across both requests and is closed
 * in whichever callback ends it.
 */
package ch.jalsarix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.MainActivity;
import ch.jalsarix.android.activity.OrderHistoryDetailsActivity;
import ch.jalsarix.android.adapter.recycler.OrderHistoryRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.history.OrderHistoryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "historyFragment";

    private OrderHistoryRecyclerAdapter orderHistoryRecyclerAdapter;

    @BindView(R.id.orderHistoryRecyclerView)
    RecyclerView orderHistoryRecyclerView;

    /**
     * Filled from resources during binding, before initViews passes it to the toolbar.
     */
    @BindString(R.string.bottom_nav_menu_item_history)
    String fragmentTitle;

    private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();

    /**
     * Takes no arguments, since the history is loaded using session values rather than a bundle.
     */
    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        getOrderHistory();
        return rootView;
    }

    private void initViews() {
        setPizzalinkToolbarFields(false, fragmentTitle);
        initRecyclerView();
    }

    private void initRecyclerView() {
        orderHistoryRecyclerAdapter = new OrderHistoryRecyclerAdapter(orderHistoryList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // One listener serves the whole row. A click on the repeat view starts the
                // clear-and-reorder chain with that order's id, and a click on any other view id
                // opens the details screen.
                switch (view.getId()) {
                    case R.id.repeatOrderTextView:
                        OrderHistoryFragment.this.clearCart(orderHistoryList.get(position).getId());
                        break;
                    default:
                        goToOrderHistoryDetailsActivity(position);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        orderHistoryRecyclerView.setLayoutManager(linearLayoutManager);
        orderHistoryRecyclerView.setAdapter(orderHistoryRecyclerAdapter);
    }

    private void goToOrderHistoryDetailsActivity(int selectedIndex) {
        Intent intent = new Intent(BaseActivity.currentActivity, OrderHistoryDetailsActivity.class);
        // The tapped OrderHistoryModel goes in as a Serializable extra, so the details screen
        // receives a serialized copy, not this list's instance.
        intent.putExtra("orderHistoryModel", (Serializable) orderHistoryList.get(selectedIndex));
        startActivity(intent);
    }

    private void getOrderHistory() {
        DialogHelper.showLoadingDialog();
        // History is scoped to the selected store and authenticated with the customer token from
        // the session.
        Call<ResponseArray<OrderHistoryModel>> call = ApiService.apiInterface.getOrderHistory(SessionHelper.getSelectedStore().getStoreName(), SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseArray<OrderHistoryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<OrderHistoryModel>> call, Response<ResponseArray<OrderHistoryModel>> response) {
                DialogHelper.hideLoadingDialog();
                // This requires HTTP success, non-null data and the body's success flag. Otherwise
                // ApiErrorUtils handles the response.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyOrderHistoryList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<OrderHistoryModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyOrderHistoryList(ArrayList<OrderHistoryModel> historyList) {
        OrderHistoryModel.checkNull(historyList);
        // The list is cleared and refilled in place because this same instance was handed to the
        // adapter when it was created.
        orderHistoryList.clear();
        orderHistoryList.addAll(historyList);
        orderHistoryRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * orderId is final so the callback can carry it through to repeatOrder once the cart is
     * cleared.
     */
    private void clearCart(final String orderId) {
        DialogHelper.showLoadingDialog();
        Call<ResponseObject> call = ApiService.apiInterface.clearCart(SessionHelper.getSelectedStore().getStoreName(), SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                // On success the loading dialog is left open so it covers the following
                // repeatOrder request. Only the failure paths close it here.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    repeatOrder(orderId);
                } else {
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

    private void repeatOrder(String orderId) {
        HashMap<String, Object> orderIdMap = new HashMap<>();
        orderIdMap.put("order_id", orderId);
        // The relative URL is built by hand, with the store name as the first path segment and the
        // customer token as a query parameter. The order id travels in the map passed alongside,
        // under order_id.
        Call<ResponseObject> call = ApiService.apiInterface.repeatOrder("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/reOrder&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), orderIdMap);
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                // Success here also requires non-null data, unlike the clear-cart step, which
                // checks only the success flag.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    ((MainActivity) BaseActivity.currentActivity).openFragmentAt(2);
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
}
