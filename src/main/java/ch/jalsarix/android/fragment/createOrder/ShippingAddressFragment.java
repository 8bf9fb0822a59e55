/*
 * Shows the customer's saved addresses as a single-choice list in the order-creation flow and
 * passes the chosen one to CreateOrderActivity. Creating the view binds the widgets, builds the
 * list, sets the add button's label from the activity's chosen shipping method, and then fetches
 * the addresses asynchronously. Each fetch result replaces addressList, sorts it and picks one
 * entry: a just-added address first, then the activity's earlier choice, then the first entry.
 * Returning from AddAddressActivity with an id triggers a refetch so the new address gets
 * selected. The Next control refuses to advance until some address is selected.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.AddAddressActivity;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.adapter.recycler.ShippingAddressesRecyclerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.AddressModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressFragment extends CreateOrderBaseFragment {

    /**
     * Passed to the activity's next and previous handlers to identify this step.
     */
    public static final String FRAGMENT_NAME = "shippingAddressMethod";
    @BindString(R.string.alert_choose_shipping_address)
    String chooseShippingAddressText;
    @BindView(R.id.shippingAddressesRecyclerView)
    RecyclerView shippingAddressesRecyclerView;
    @BindView(R.id.addNewAddressButton)
    Button addNewAddressButton;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced; that way the adapter always sees the current data.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private ShippingAddressesRecyclerAdapter shippingAddressesRecyclerAdapter;
    /**
     * Links the AddAddressActivity launch in onClick to its result in onActivityResult.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 2350;
    /**
     * Id returned by AddAddressActivity. While it is empty, fillAndNotifyAdapter falls back to the
     * activity's earlier choice.
     */
    private String newAddressId = "";
    /**
     * The current choice. It is null until a fetch picks an entry or the user taps one, and Next
     * is blocked while it is null.
     */
    private AddressModel selectedAddress;
    private boolean needToSortAddresses;

    public ShippingAddressFragment() {
    }

    public static ShippingAddressFragment newInstance() {
        return new ShippingAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_shipping_address, container, false);
        ButterKnife.bind(this, fragmentView);
        initViews();
        // The fetch starts after initViews so the adapter already exists when the response arrives
        // and notifies it.
        getCustomerShippingAddresses();
        return fragmentView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add-address screen triggers a refetch. Cancelling leaves the
        // list and the selection unchanged.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            newAddressId = data.getStringExtra("newAddressId");
            getCustomerShippingAddresses();
        }
    }

    @OnClick({R.id.nextTextView, R.id.addNewAddressButton, R.id.previousTextView})
    protected void onClick(View view) {
        // The cast assumes the fragment is hosted by CreateOrderActivity.
        CreateOrderActivity activity = (CreateOrderActivity) BaseActivity.currentActivity;
        switch (view.getId()) {
            case R.id.nextTextView:
                if (selectedAddress == null) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingAddressText);
                    return;
                }
                // A tap on a list item changes only selectedAddress; the activity receives the
                // address here on Next, or during a fetch when a new address was just added.
                activity.setSelectedShippingAddress(selectedAddress);
                activity.onNextClicked(FRAGMENT_NAME);
                break;
            case R.id.previousTextView:
                activity.onPreviousClicked(FRAGMENT_NAME);
                break;
            case R.id.addNewAddressButton:
                startActivityForResult(new Intent(BaseActivity.currentActivity, AddAddressActivity.class), REQUEST_CODE_ADD_NEW_ADDRESS);
                break;

        }
    }

    private void initViews() {
        initRecyclerView();
        // Expects the activity to already hold a shipping method. Its code is lower-cased before
        // it is compared with the pick-up constant, and any other method gets the free-shipping
        // label.
        if (((CreateOrderActivity) BaseActivity.currentActivity).getSelectedShippingMethod().getCode().toLowerCase().equals(ApiConstants.SHIPPING_METHOD_CODE_PICK_UP_FROM_STORE))
            addNewAddressButton.setText(R.string.add_new_shipping_address_for_self_pick_up);
        else
            addNewAddressButton.setText(R.string.add_new_shipping_address_for_free_shipping);
    }

    private void getCustomerShippingAddresses() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getCustomerAddresses(SessionHelper.getSelectedStore().getStoreName(), SessionHelper.getCustomerToken().getToken())
                .enqueue(new Callback<ResponseArray<AddressModel>>() {
                    @Override
                    public void onResponse(Call<ResponseArray<AddressModel>> call, Response<ResponseArray<AddressModel>> response) {
                        DialogHelper.hideLoadingDialog();
                        // All three conditions must hold to fill the list. Anything else,
                        // including an HTTP success with null data, goes to ApiErrorUtils.
                        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                            fillAndNotifyAdapter(response.body().getData());
                        } else {
                            ApiErrorUtils.parseError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseArray<AddressModel>> call, Throwable t) {
                        // The loading dialog is hidden on both callback paths, so it never stays
                        // up after the call ends.
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showFailedDialog();
                    }
                });
    }

    private void fillAndNotifyAdapter(ArrayList<AddressModel> newAddressList) {
        AddressModel.checkNull(newAddressList);
        addressList.clear();
        addressList.addAll(newAddressList);
        if (addressList.size() != 0) {
            // Sorting runs before selection, so the index-0 fallback picks the first sorted entry,
            // for example the highest numeric id.
            sortAddresses();
            CreateOrderActivity activity = (CreateOrderActivity) BaseActivity.currentActivity;
            // A freshly added address takes priority and is also stored in the activity right
            // away.
            if (!newAddressId.isEmpty()) {
                // The loop scans newAddressList, but that list holds the same objects as
                // addressList, so marking one here also marks the displayed entry.
                for (AddressModel addressModel : newAddressList
                ) {
                    if (addressModel.getId().equals(newAddressId)) {
                        addressModel.setSelected(true);
                        selectedAddress = addressModel;
                        activity.setSelectedShippingAddress(addressModel);
                        break;
                    }
                }
            } else if (activity.getSelectedShippingAddress() != null) {
                for (AddressModel addressModel : newAddressList
                ) {
                    if (addressModel.getId().equals(activity.getSelectedShippingAddress().getId())) {
                        addressModel.setSelected(true);
                        selectedAddress = addressModel;
                        break;
                    }
                }
            } else {
                addressList.get(0).setSelected(true);
                selectedAddress = addressList.get(0);
            }
        }
        // The adapter is notified even when the list came back empty, so previously shown rows
        // disappear.
        shippingAddressesRecyclerAdapter.notifyDataSetChanged();

    }


    private void initRecyclerView() {
        shippingAddressesRecyclerAdapter = new ShippingAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // All flags are cleared before the tapped entry is marked, so exactly one row
                // shows as selected.
                for (AddressModel addressModel : addressList) {
                    addressModel.setSelected(false);
                }
                addressList.get(position).setSelected(true);
                selectedAddress = addressList.get(position);
                shippingAddressesRecyclerAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        shippingAddressesRecyclerView.setLayoutManager(linearLayoutManager);
        shippingAddressesRecyclerView.setAdapter(shippingAddressesRecyclerAdapter);
    }


    // Newest first: numeric ids descending, otherwise string ids descending
    private void sortAddresses() {
        // For ids "12" and "7", compare("12", "7") returns 7 - 12 = -5, so "12" sorts first. If
        // either id is not an integer, both are compared as strings in reverse: for "A7" and "12",
        // "12".compareTo("A7") is negative, so "A7" comes first.
        Collections.sort(addressList, new Comparator<AddressModel>() {
            @Override
            public int compare(AddressModel lhs, AddressModel rhs) {
                try {
                    return Integer.parseInt(rhs.getId()) - Integer.parseInt(lhs.getId());
                } catch (Exception e) {
                    return rhs.getId().compareTo(lhs.getId());
                }
            }
        });
    }
}
