/*
 * Shows the signed-in customer's saved addresses for the selected store in a vertical list, and
 * lets the user delete one after confirming or add one on another screen. onCreate binds the
 * views, builds the adapter over addressList and then loads the addresses from the API. The fetch
 * and delete callbacks change that same list in place and then notify the adapter. Adding an
 * address starts AddAddressActivity for a result and reloads the whole list only when it returns
 * RESULT_OK. Each network call shows a loading dialog, and both of its callbacks hide it.
 */
package ch.jalsarix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.MyAddressesRecyclerAdapter;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.interfaces.RecyclerItemClickListener;
import ch.jalsarix.android.model.AddressModel;
import ch.jalsarix.android.model.DeleteAddressResponseModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen is for showing customer's addresses
 */
public class MyAddressesActivity extends BaseActivity {

    @BindView(R.id.myAddressesRecyclerView)
    RecyclerView myAddressesRecyclerView;

    @BindView(R.id.addNewAddressButton)
    Button addNewAddressButton;

    private MyAddressesRecyclerAdapter addressesRecyclerAdapter;

    /**
     * The adapter is given this instance in initRecyclerView, so refreshes and deletions mutate it
     * with clear, addAll and remove rather than assigning a new list.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();

    @BindString(R.string.alert_delete_address)
    String deleteAddressAlertText;

    @BindString(R.string.address_deleted)
    String addressDeletedText;

    /**
     * Only compared in onActivityResult, to recognise the result of the add-address screen started
     * by onClick.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 8573;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);

        // Binding must come before initViews, which reads myAddressesRecyclerView and the bound
        // strings.
        ButterKnife.bind(this);

        // The adapter has to exist before the fetch, because its callback calls
        // notifyDataSetChanged on it.
        initViews();

        getCustomerAddresses();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.addNewAddressButton)
    public void onClick() {
        // Started for a result so that onActivityResult can decide whether the list needs
        // reloading.
        startActivityForResult(new Intent(MyAddressesActivity.this, AddAddressActivity.class), REQUEST_CODE_ADD_NEW_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or other result leaves the list as it is, so no request is sent.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS && resultCode == Activity.RESULT_OK)
            getCustomerAddresses();
    }

    private void initViews() {
        initRecyclerView();
    }

    /**
     * get customer addresses and fill them into the adapter
     */
    private void getCustomerAddresses() {

        DialogHelper.showLoadingDialog();

        // Uses the store name and customer token held by SessionHelper. enqueue runs the call
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread.
        ApiService.apiInterface.getCustomerAddresses(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseArray<AddressModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<AddressModel>> call, Response<ResponseArray<AddressModel>> response) {

                DialogHelper.hideLoadingDialog();

                // Only a successful body with non-null data replaces the list. Anything else goes
                // to ApiErrorUtils and leaves the current rows unchanged.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess())
                    fillAndNotifyAdapter(response.body().getData());
                else
                    ApiErrorUtils.parseError(response);

            }

            @Override
            public void onFailure(Call<ResponseArray<AddressModel>> call, Throwable t) {

                // A network or conversion failure also keeps the current list and only shows the
                // generic failure dialog.
                DialogHelper.hideLoadingDialog();

                DialogHelper.showFailedDialog();

            }
        });
    }

    /**
     * fill data into the adapter
     *
     * @param addressList addresses to be filled into the adapter
     */
    private void fillAndNotifyAdapter(ArrayList<AddressModel> addressList) {
        AddressModel.checkNull(addressList);

        // The contents are replaced, not merged. For example, three old rows and a response of two
        // addresses leave exactly two rows.
        this.addressList.clear();
        this.addressList.addAll(addressList);
        addressesRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * init addresses recycler view and its adapter
     */
    private void initRecyclerView() {
        // Tapping a row opens a confirmation dialog. The row position captured at that moment is
        // the index later used by deleteAddress.
        addressesRecyclerAdapter = new MyAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                DialogHelper.showTwoButtonsDialog(
                        BaseActivity.currentActivity,
                        deleteAddressAlertText,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // The positive button starts the delete. The negative button below
                                // only dismisses the dialog.
                                deleteAddress(position);
                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // LinearLayoutManager defaults to vertical orientation, giving one address per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        myAddressesRecyclerView.setLayoutManager(linearLayoutManager);
        myAddressesRecyclerView.setAdapter(addressesRecyclerAdapter);
    }

    /**
     * delete a customer's address
     *
     * @param position position of the address
     */
    private void deleteAddress(final int position) {

        DialogHelper.showLoadingDialog();

        // The request path is built by hand as "/" + store name +
        // "/index.php?route=...&token=...". The id of the address at the tapped position is sent
        // alongside it.
        ApiService.apiInterface.deleteAddress("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/deleteAddress&is_mobile=1"
                        + "&token=" + SessionHelper.getCustomerToken().getToken(),
                addressList.get(position).getId()).enqueue(new Callback<ResponseObject<DeleteAddressResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<DeleteAddressResponseModel>> call,
                                   Response<ResponseObject<DeleteAddressResponseModel>> response) {

                DialogHelper.hideLoadingDialog();

                // On success the row is removed locally rather than refetching the whole list.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, addressDeletedText);

                    // remove(int) removes by index, and the index is the position chosen in the
                    // dialog.
                    addressList.remove(position);

                    addressesRecyclerAdapter.notifyDataSetChanged();
                } else
                    ApiErrorUtils.parseError(response);
            }

            @Override
            public void onFailure(Call<ResponseObject<DeleteAddressResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();

                DialogHelper.showFailedDialog();
            }
        });
    }
}
