/*
 * Lets the customer pick one shipping method in the order-creation flow and hands it to
 * CreateOrderActivity. Creating the view shows the store's minimum-price note, builds the list,
 * hides the back control and fetches the methods asynchronously. Each result replaces
 * shippingMethodList and marks either the method whose code matches the activity's earlier choice
 * or, if there is none, the first method. Next is refused until a method is selected; it then
 * stores the method in the activity and advances. ShippingAddressFragment later reads this stored
 * method to label its add button.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.adapter.recycler.ShippingMethodsRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.ShippingMethodModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingMethodFragment extends CreateOrderBaseFragment {

    /**
     * Step identifier passed to the activity's onNextClicked.
     */
    public static final String FRAGMENT_NAME = "shippingMethodFragment";
    @BindString(R.string.alert_choose_shipping_method)
    String chooseShippingMethodText;
    @BindView(R.id.shipmentMethodInfoTextView)
    TextView shipmentMethodInfoTextView;
    @BindView(R.id.shippingMethodsRecyclerView)
    RecyclerView shippingMethodsRecyclerView;


    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    private ShippingMethodsRecyclerAdapter shippingMethodsRecyclerAdapter;
    /**
     * Null until a fetch selects a method or the user taps one. Next is blocked while it is null.
     */
    private ShippingMethodModel selectedShippingMethodModel;

    public ShippingMethodFragment() {
    }

    public static ShippingMethodFragment newInstance() {
        return new ShippingMethodFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_shipping_method, container, false);
        ButterKnife.bind(this, fragmentView);
        initViews();
        getShippingMethods();
        return fragmentView;
    }

    /**
     * Bound only to Next, so this step has no previous handler.
     */
    @OnClick({R.id.nextTextView})
    protected void onClick() {
        if (selectedShippingMethodModel == null) {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingMethodText);
            return;
        }
        CreateOrderActivity activity = (CreateOrderActivity) BaseActivity.currentActivity;
        // The activity learns the choice only here; a tap on a list item alone does not update it.
        activity.setSelectedShippingMethod(selectedShippingMethodModel);
        activity.onNextClicked(FRAGMENT_NAME);
    }


    private void initViews() {
        // The label text, then a space, then the store's minimum price formatted with its
        // currency.
        String shipmentInfoText = getString(R.string.shipping_method_info) + " " + PriceHelper.getPriceWithCurreny(SessionHelper.getSelectedStore().getMinimumPrice());
        shipmentMethodInfoTextView.setText(shipmentInfoText);
        initRecyclerView();
        // previousTextView is inherited from CreateOrderBaseFragment. Hiding it leaves this step
        // with no way back.
        previousTextView.setVisibility(View.GONE);

    }

    private void getShippingMethods() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getShippingMethods(SessionHelper.getSelectedStore().getStoreName(), SessionHelper.getCustomerToken().getToken())
                .enqueue(new Callback<ResponseArray<ShippingMethodModel>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<ShippingMethodModel>> call, Response<ResponseArray<ShippingMethodModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        // Data is used only when the HTTP call succeeds, the data is non-null and
                        // the body reports success. Everything else goes to ApiErrorUtils.
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            fillAndNotifyAdapter(response.body().getData());
                        } else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<ShippingMethodModel>> call, Throwable t) {
                        // The loading dialog is hidden before the generic failure dialog so the
                        // two never overlap.
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    private void fillAndNotifyAdapter(ArrayList<ShippingMethodModel> newShippingMethodList) {
        ShippingMethodModel.checkNull(newShippingMethodList);
        shippingMethodList.clear();
        shippingMethodList.addAll(newShippingMethodList);
        if (shippingMethodList.size() != 0) {
            CreateOrderActivity activity = (CreateOrderActivity) BaseActivity.currentActivity;
            // Matching is by code against the activity's earlier choice. If no code matches,
            // nothing is marked and selectedShippingMethodModel keeps its previous value.
            if (activity.getSelectedShippingMethod() != null) {
                // newShippingMethodList holds the same objects as shippingMethodList, so marking
                // one here marks the displayed entry.
                for (ShippingMethodModel shippingMethodModel : newShippingMethodList
                ) {
                    if (shippingMethodModel.getCode().equals(activity.getSelectedShippingMethod().getCode())) {
                        shippingMethodModel.setSelected(true);
                        selectedShippingMethodModel = shippingMethodModel;
                        break;
                    }
                }
            } else {
                // With no earlier choice, the first method returned becomes the default.
                shippingMethodList.get(0).setSelected(true);
                selectedShippingMethodModel = shippingMethodList.get(0);
            }
        }
        // The adapter is notified even for an empty result, so stale rows are cleared.
        shippingMethodsRecyclerAdapter.notifyDataSetChanged();

    }


    private void initRecyclerView() {
        shippingMethodsRecyclerAdapter = new ShippingMethodsRecyclerAdapter(shippingMethodList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // All flags are cleared first, so only the tapped method stays marked.
                for (ShippingMethodModel shippingMethodModel : shippingMethodList) {
                    shippingMethodModel.setSelected(false);
                }
                shippingMethodList.get(position).setSelected(true);
                selectedShippingMethodModel = shippingMethodList.get(position);
                shippingMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        shippingMethodsRecyclerView.setLayoutManager(linearLayoutManager);
        shippingMethodsRecyclerView.setAdapter(shippingMethodsRecyclerAdapter);
    }

}
