/*
 * Lets the user enter a street and a postcode and pick a city, country and zone from lists fetched
 * for the selected store, then posts the address and returns the new address id to the calling
 * activity. City and country lists load in parallel on creation and share a request counter, so
 * one loading dialog covers both and is hidden only when the last of them answers. The zone list
 * is fetched on demand for the chosen country and opens its picker as soon as it arrives. Picks
 * are kept in the selected fields, which checkFields and getAddNewAddressRequestParams read when
 * the add button is pressed.
 */
package ch.jalsarix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.ViewHelper;
import ch.jalsarix.android.model.AddNewAddressResponseModel;
import ch.jalsarix.android.model.CityModel;
import ch.jalsarix.android.model.CountryModel;
import ch.jalsarix.android.model.ZoneModel;
import ch.jalsarix.android.view.AppDropdownView;
import ch.jalsarix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity{

    /**
     * Number of city and country list requests still in flight; the loading dialog is shown when
     * it is zero before a request and hidden when a reply brings it back to zero. Example: in
     * onCreate the city request sees 0 and shows the dialog, then the count goes to 1 and the
     * country request sees 1 and raises it to 2; the first reply drops it to 1 with the dialog
     * kept, and the second drops it to 0 and hides it.
     */
    private int activeRequestCount = 0;
    /**
     * Guards every change to activeRequestCount, together with the synchronized modifier on the
     * two counter methods.
     */
    private ReentrantLock lock = new ReentrantLock();


    @BindView(R.id.countryPizzalinkDropdown)
    AppDropdownView countryPizzalinkDropdown;
    @BindView(R.id.zonePizzalinkDropdown)
    AppDropdownView zonePizzalinkDropdown;
    @BindView(R.id.address1PizzalinkEditText)
    AppEditText address1AppEditText;
    @BindView(R.id.cityPizzalinkDropdown)
    AppDropdownView cityPizzalinkDropdown;
    @BindView(R.id.postcodePizzalinkEditText)
    AppEditText postcodeAppEditText;


    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_post_code)
    String invalidPostcodeText;
    @BindString(R.string.alert_select_country_first)
    String selectCountryFirstText;
    @BindString(R.string.new_address_added)
    String newAddressAddedText;

    /**
     * These lists back the picker dialogs; a dialog position is used directly as an index into the
     * matching list, so both must keep the same order.
     */
    private ArrayList<CityModel> cityList = new ArrayList<>();
    private ArrayList<CountryModel> countryList = new ArrayList<>();
    private ArrayList<ZoneModel> zoneList = new ArrayList<>();

    /**
     * Each stays null until the user picks from the matching dialog; only the city is required by
     * checkFields.
     */
    private CityModel selectedCityModel;
    private CountryModel selectedCountryModel;
    private ZoneModel selectedZoneModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must follow setContentView so the bound views exist; it also fills the bound
        // alert strings used by the checks below.
        ButterKnife.bind(this);

        // The city and country lists are fetched on open. The country dropdown shows whatever
        // countryList holds at click time.
        getCityList();
        getCountryList();

    }

    /**
     * One handler for the three dropdowns and the add button, routed by view id.
     */
    @OnClick({R.id.cityPizzalinkDropdown, R.id.countryPizzalinkDropdown, R.id.zonePizzalinkDropdown, R.id.addNewAddressButton})
    protected void onClick(View v){
        switch (v.getId()){
            case R.id.addNewAddressButton:
                ViewHelper.hideKeyboard();
                // The address is sent only after every field check passes; a failed check has
                // already shown its alert.
                if(checkFields()){
                    addNewAddress();
                }
                break;
            case R.id.cityPizzalinkDropdown:
                showCityDialog();
                break;
            case R.id.countryPizzalinkDropdown:
                showCountryDialog();
                break;
            case R.id.zonePizzalinkDropdown:
                // Zones are requested per country id, so without a country an alert is shown
                // instead; with one, every click fetches the zones again.
                if(selectedCountryModel == null){
                    DialogHelper.showAlertDialog(
                            currentActivity,
                            selectCountryFirstText);
                }else{
                    getZoneList();
                }
                break;
        }

    }

    /**
     * Returns true only when the street, a picked city and a postcode are all present and the
     * postcode has exactly four characters. Example: a postcode of "80" shows the invalid postcode
     * alert, while an empty street shows the fill-all-fields alert before the postcode length is
     * checked.
     */
    private boolean checkFields(){

        if(address1AppEditText.isEmpty() || selectedCityModel == null || postcodeAppEditText.isEmpty()){
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        } else{
            if(postcodeAppEditText.getText().length() != 4){
                DialogHelper.showAlertDialog(this, invalidPostcodeText);
                return false;
            }else {
                return true;
            }
        }

    }

    /**
     * Requests the cities for the selected store's name; here the counter is raised after the call
     * is enqueued.
     */
    private void getCityList(){
        if (activeRequestCount == 0)
            DialogHelper.showLoadingDialog();

        ApiService.apiInterface.getCityList(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CityModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
                decreaseActiveRequestCount();

                // The dialog is hidden only when no other list request is still pending.
                if (activeRequestCount == 0)
                    DialogHelper.hideLoadingDialog();

                // A reply counts as good only with an HTTP success, non-null data and the body's
                // own success flag.
                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {

                    fillAndNotifyCityList(response.body().getData());

                }else{
                    // A bad reply is reported only if no other list request is still pending;
                    // otherwise nothing is shown for it.
                    if (activeRequestCount == 0)
                        ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                // A network failure is shown only when this was the last pending list request.
                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });
        increaseActiveRequestCount();
    }


    private void getCountryList(){
        if (activeRequestCount == 0)
            DialogHelper.showLoadingDialog();

        // The counter is raised before the call is enqueued.
        increaseActiveRequestCount();
        ApiService.apiInterface.getCountryList(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CountryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CountryModel>> call, Response<ResponseArray<CountryModel>> response) {
                decreaseActiveRequestCount();

                if (activeRequestCount == 0)
                    DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {

                    fillAndNotifyCountryList(response.body().getData());

                }else{
                    if (activeRequestCount == 0)
                        ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CountryModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });
    }

    /**
     * Not counted in activeRequestCount: it shows and hides the loading dialog by itself. It reads
     * selectedCountryModel, which onClick has checked for null.
     */
    private void getZoneList(){

        DialogHelper.showLoadingDialog();

        ApiService.apiInterface.getZoneList(SessionHelper.getSelectedStore().getStoreName(), selectedCountryModel.getId()).enqueue(new Callback<ResponseArray<ZoneModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<ZoneModel>> call, Response<ResponseArray<ZoneModel>> response) {

                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {

                    fillAndShowZoneList(response.body().getData());

                }else{
                    ApiErrorUtils.parseError(response);
                }

            }

            @Override
            public void onFailure(Call<ResponseArray<ZoneModel>> call, Throwable t) {

                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();

            }
        });

    }


    /**
     * Replaces the stored cities with the reply after passing it through CityModel.checkNull;
     * nothing is shown here, since showCityDialog reads the list when opened.
     */
    private void fillAndNotifyCityList(ArrayList<CityModel> list){
        CityModel.checkNull(list);

        cityList.clear();
        cityList.addAll(list);
    }

    private void fillAndNotifyCountryList(ArrayList<CountryModel> list){
        CountryModel.checkNull(list);
        countryList.clear();
        countryList.addAll(list);
    }

    /**
     * Stores the zones like the other lists but opens the zone picker at once, since this fetch is
     * started by a click on the zone dropdown.
     */
    private void fillAndShowZoneList(ArrayList<ZoneModel> list){

        ZoneModel.checkNull(list);
        zoneList.clear();
        zoneList.addAll(list);

        showZoneDialog();
    }

    /**
     * Builds the display names in cityList order so the selected position maps back to the same
     * model.
     */
    private void showCityDialog(){
        ArrayList<String> list = new ArrayList<>();
        for(CityModel model : cityList){
            list.add(model.getCity());
        }
        DialogHelper.showListDialog(list, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCityModel = cityList.get(position);
                cityPizzalinkDropdown.setText(selectedCityModel.getCity());
            }
        });
    }

    /**
     * Same pattern as showCityDialog; the chosen country's id is what getZoneList sends.
     */
    private void showCountryDialog(){
        ArrayList<String> list = new ArrayList<>();
        for(CountryModel model : countryList){
            list.add(model.getName());
        }
        DialogHelper.showListDialog(list, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCountryModel = countryList.get(position);
                countryPizzalinkDropdown.setText(selectedCountryModel.getName());
            }
        });
    }

    /**
     * Same pattern for zones; a pick here sets the zone id sent with the address.
     */
    private void showZoneDialog(){
        ArrayList<String> list = new ArrayList<>();
        for(ZoneModel model : zoneList){
            list.add(model.getName());
        }
        DialogHelper.showListDialog(list, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedZoneModel = zoneList.get(position);
                zonePizzalinkDropdown.setText(selectedZoneModel.getName());
            }
        });
    }


    /**
     * The request path is built per call from the store name and the customer's token. Example: a
     * store named "abc" gives "/abc/index.php?route=mobile/service/addAddress&is_mobile=1&token="
     * followed by the token.
     */
    private void addNewAddress(){
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.addNewAddress("/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/addAddress&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken(), getAddNewAddressRequestParams()).enqueue(new Callback<ResponseObject<AddNewAddressResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddNewAddressResponseModel>> call, final Response<ResponseObject<AddNewAddressResponseModel>> response) {

                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() &&
                        response.body().getData() != null &&
                        response.body().isSuccess()) {

                    // The activity stays open until the user confirms this dialog; only its button
                    // sets the result and finishes.
                    DialogHelper.showOneButtonDialogWithCallback(newAddressAddedText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // The caller reads the created address id from the result intent under
                            // "newAddressId"; response is final so this inner callback can read
                            // it.
                            intent.putExtra("newAddressId",response.body().getData().getAddressId());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });



                }else{
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddNewAddressResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }


    /**
     * selectedCityModel is non-null here because checkFields rejects a missing city before
     * addNewAddress runs. address_2 is always sent empty. Country and zone are optional and default
     * to id 1.
     */
    private HashMap<String, Object> getAddNewAddressRequestParams(){
        // The two text fields are put in as they come from getText, while the city and the ids
        // come from the picked models.
        HashMap<String, Object> params = new HashMap<>();

        params.put("address_1",address1AppEditText.getText());
        params.put("address_2","");
        params.put("city",selectedCityModel.getCity());
        params.put("postcode",postcodeAppEditText.getText());
        params.put("country_id",selectedCountryModel == null ? "1" : selectedCountryModel.getId());
        params.put("zone_id",selectedZoneModel == null ? "1" : selectedZoneModel.getId());

        return params;
    }


    /**
     * Adds one in-flight list request while holding both the object monitor and the lock.
     */
    private synchronized void increaseActiveRequestCount() {
        lock.lock();
        try {
            this.activeRequestCount++;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes one in-flight list request; each reply or failure callback calls it once, before it
     * checks for zero.
     */
    private synchronized void decreaseActiveRequestCount() {
        lock.lock();
        try {
            this.activeRequestCount--;
        } finally {
            lock.unlock();
        }
    }
}
