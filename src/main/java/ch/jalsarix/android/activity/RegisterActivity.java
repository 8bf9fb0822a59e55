/*
 * Registration screen that collects eight text fields plus city, country and zone picks and
 * submits them as a new customer account for the selected store. On creation it loads the city and
 * country lists in parallel. The zone list is fetched on each zone click once a country is picked,
 * then shown at once in a list dialog. A shared counter of in-flight list requests decides when
 * the loading dialog opens and closes and when errors are reported. A valid form is posted to
 * register. On success the user and store-tagged token are saved and the app moves to
 * MainActivity.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseArray;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.helper.ViewHelper;
import ch.jalsarix.android.model.CityModel;
import ch.jalsarix.android.model.CountryModel;
import ch.jalsarix.android.model.CustomerTokenModel;
import ch.jalsarix.android.model.UserModel;
import ch.jalsarix.android.model.ZoneModel;
import ch.jalsarix.android.view.AppDropdownView;
import ch.jalsarix.android.view.AppEditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
	
	@BindView(R.id.cityPizzalinkDropdown) AppDropdownView cityPizzalinkDropdown;
	@BindView(R.id.countryPizzalinkDropdown) AppDropdownView countryPizzalinkDropdown;
	@BindView(R.id.zonePizzalinkDropdown) AppDropdownView zonePizzalinkDropdown;
	@BindView(R.id.registerButton) Button registerButton;
	
	/**
	 * Order matters: checkFields, getRegisterParams and setTestFields read this list by index, 0
	 * first name through 7 postcode, with 3 the email and 4 and 5 the two passwords.
	 */
	@BindViews({ 
		R.id.firstnamePizzalinkEditText,
		R.id.lasstnamePizzalinkEditText,
		R.id.telephonePizzalinkEditText,
		R.id.emailPizzalinkEditText,
		R.id.passwordPizzalinkEditText,
		R.id.passwordAgainPizzalinkEditText,
		R.id.address1PizzalinkEditText,
		R.id.postcodePizzalinkEditText
	})
	List<AppEditText> appEditTextList;
	
	/**
	 * Alert texts shown by checkFields and by the zone click when no country is chosen.
	 */
	@BindString(R.string.alert_fill_all_fields) String fillAllFieldsText;
	@BindString(R.string.alert_invalid_email) String validEmailText;
	@BindString(R.string.alert_invalid_post_code) String invalidPostcodeText;
	@BindString(R.string.alert_passwords_not_matched) String passwordsNotMatchedText;
	@BindString(R.string.alert_select_country_first) String selectCountryFirstText;
	
	/**
	 * Backing lists for the pick dialogs; a dialog position indexes these directly, so the list
	 * shown must be the list read on selection.
	 */
	private ArrayList<CityModel> cityList = new ArrayList<>();
	private ArrayList<CountryModel> countryList = new ArrayList<>();
	private ArrayList<ZoneModel> zoneList = new ArrayList<>();
	
	/**
	 * Null until the user picks; city is required by checkFields, while country and zone fall back
	 * to id 1 in getRegisterParams.
	 */
	private CityModel selectedCityModel;
	private CountryModel selectedCountryModel;
	private ZoneModel selectedZoneModel;
	
	/**
	 * Number of city/country list requests in flight; the loading dialog is shown only when it is
	 * 0 and hidden when a response brings it back to 0.
	 */
	private int activeRequestCount = 0;
	/**
	 * Held together with the instance monitor by the two counter methods.
	 */
	private ReentrantLock lock = new ReentrantLock();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		
		// The city and country lists are fetched once per screen creation. If a fetch fails, its
		// dialog opens with no entries.
		getCityList();
		getCountryList();
	}
	
	@OnClick({ R.id.cityPizzalinkDropdown,
			   R.id.countryPizzalinkDropdown,
			   R.id.zonePizzalinkDropdown,
			   R.id.registerButton })
	protected void onClick(View view) {
		// Shared handler for the four views whose listeners the binding class installs.
		switch (view.getId()) {
			case R.id.cityPizzalinkDropdown:
				showCityDialog();
				break;
			case R.id.countryPizzalinkDropdown:
				showCountryDialog();
				break;
			case R.id.zonePizzalinkDropdown:
				// Zones are queried per country id, so without a country the user gets an alert
				// instead; every zone click refetches the list.
				if (selectedCountryModel != null) {
					getZoneList();
				} else {
					DialogHelper.showAlertDialog(currentActivity, selectCountryFirstText);
				}
				break;
			case R.id.registerButton:
				ViewHelper.hideKeyboard();
				// The request goes out only when every check passes; otherwise checkFields has
				// already shown its alert.
				if (checkFields()) {
					registerUser();
				}
				break;
		}
	}
	
	/**
	 * Runs checks in order and stops at the first failure with one alert: all eight fields
	 * non-empty, index 3 an email, indexes 4 and 5 equal, index 7 exactly four characters, and a
	 * city chosen. For example, postcode "80001" has length 5 and fails with the postcode alert,
	 * while "8001" passes.
	 */
	private boolean checkFields() {
    	for (AppEditText view : appEditTextList) {
    		if (view.isEmpty()) {
    			DialogHelper.showAlertDialog(this, fillAllFieldsText);
    			return false;
    		}
    	}
    	
    	if (! (appEditTextList.get(3).isEmail())) {
			DialogHelper.showAlertDialog(this, validEmailText);
			return false;
    	}
    	
    	if (! (appEditTextList.get(4).getText().equals(appEditTextList.get(5).getText()))) {
			DialogHelper.showAlertDialog(this, passwordsNotMatchedText);
			return false;
    	}
    	
    	if (! (appEditTextList.get(7).getText().length() == 4)) {
			DialogHelper.showAlertDialog(this, invalidPostcodeText);
			return false;
    	}

    	// City has no text field, so it is checked after them and reuses the fill-all-fields
    	// alert.
    	if (selectedCityModel == null) {
			DialogHelper.showAlertDialog(this, fillAllFieldsText);
			return false;
    	}
    	
    	return true;
    }
	
	/**
	 * Shows the loading dialog only if no list request is pending. The count is raised just after
	 * enqueue, which still precedes the callback because Retrofit on Android delivers callbacks
	 * later on the main thread.
	 */
	private void getCityList() {
		if (activeRequestCount == 0)
			DialogHelper.showLoadingDialog();
		Call<ResponseArray<CityModel>> getCityList = ApiService.apiInterface.getCityList(SessionHelper.getSelectedStore().getStoreName());
		getCityList.enqueue(new Callback<ResponseArray<CityModel>>() {
			public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
				// Decrement first so the zero checks below tell whether this was the last pending
				// list request.
				decreaseActiveRequestCount();
				if (activeRequestCount == 0)
					DialogHelper.hideLoadingDialog();
				
				if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
					fillAndNotifyCityList(response.body().getData());
				} else {
					// Only the last list request to finish reports a server error, so only one
					// error dialog appears for the pair.
					if (activeRequestCount == 0)
						ApiErrorUtils.parseError(response);
				}
			}
			
			public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
				decreaseActiveRequestCount();
				// A network failure likewise closes the spinner and shows the failure dialog only
				// when no other list request is still pending.
				if (activeRequestCount == 0) {
					DialogHelper.hideLoadingDialog();
					DialogHelper.showFailedDialog();
				}
			}
		});
		increaseActiveRequestCount();
	}
	
	/**
	 * Same pattern as getCityList, except the count is raised before the call; started second, it
	 * finds the count at 1 and does not open a second loading dialog.
	 */
	private void getCountryList() {
		if (activeRequestCount == 0)
			DialogHelper.showLoadingDialog();
		increaseActiveRequestCount();
		Call<ResponseArray<CountryModel>> getCountryList = ApiService.apiInterface.getCountryList(SessionHelper.getSelectedStore().getStoreName());
		getCountryList.enqueue(new Callback<ResponseArray<CountryModel>>() {
			public void onResponse(Call<ResponseArray<CountryModel>> call, Response<ResponseArray<CountryModel>> response) {
				decreaseActiveRequestCount();
				if (activeRequestCount == 0)
					DialogHelper.hideLoadingDialog();
				
				if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
					fillAndNotifyCountryList(response.body().getData());
				} else {
					if (activeRequestCount == 0)
						ApiErrorUtils.parseError(response);
				}
			}
			
			public void onFailure(Call<ResponseArray<CountryModel>> call, Throwable t) {
				decreaseActiveRequestCount();
				if (activeRequestCount == 0) {
					DialogHelper.hideLoadingDialog();
					DialogHelper.showFailedDialog();
				}
			}
		});
	}
	
	/**
	 * Not counted: it shows and hides the loading dialog on its own and runs only after onClick
	 * has confirmed a country is set.
	 */
	private void getZoneList() {
		DialogHelper.showLoadingDialog();
		Call<ResponseArray<ZoneModel>> getZoneList = ApiService.apiInterface.getZoneList(SessionHelper.getSelectedStore().getStoreName(), selectedCountryModel.getId());
		getZoneList.enqueue(new Callback<ResponseArray<ZoneModel>>() {
			public void onResponse(Call<ResponseArray<ZoneModel>> call, Response<ResponseArray<ZoneModel>> response) {
				DialogHelper.hideLoadingDialog();
				if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
					fillAndShowZoneList(response.body().getData());
				} else {
					ApiErrorUtils.parseError(response);
				}
			}
			
			public void onFailure(Call<ResponseArray<ZoneModel>> call, Throwable t) {
				DialogHelper.hideLoadingDialog();
				DialogHelper.showFailedDialog();
			}
		});
	}
	
	/**
	 * Runs CityModel.checkNull on the received list, then replaces cityList's contents in place so
	 * showCityDialog reads the new entries.
	 */
	private void fillAndNotifyCityList(ArrayList<CityModel> list) {
		CityModel.checkNull(list);
		cityList.clear();
		cityList.addAll(list);
	}
	
	private void fillAndNotifyCountryList(ArrayList<CountryModel> list) {
		CountryModel.checkNull(list);
		countryList.clear();
		countryList.addAll(list);
	}
	
	/**
	 * Unlike city and country, zones open their dialog right away, since the fetch was triggered
	 * by the zone click itself.
	 */
	private void fillAndShowZoneList(ArrayList<ZoneModel> list) {
		ZoneModel.checkNull(list);
		zoneList.clear();
		zoneList.addAll(list);
		showZoneDialog();
	}
	
	/**
	 * On success it runs checkNull on the returned user, saves it, tags the returned token with
	 * the selected store before saving it, and marks the customer logged in. It then starts
	 * MainActivity and finishes this activity and those below it in the task.
	 */
	private void registerUser() {
		DialogHelper.showLoadingDialog();
		Call<ResponseObject<UserModel>> getZoneList = ApiService.apiInterface.register(SessionHelper.getSelectedStore().getStoreName(), getRegisterParams());
		getZoneList.enqueue(new Callback<ResponseObject<UserModel>>() {
			public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
				DialogHelper.hideLoadingDialog();
				if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
					response.body().getData().checkNull();
					SharedPrefsHelper.saveUser(response.body().getData());
					CustomerTokenModel token = response.body().getData().getToken();
					// The store is set before saving so the stored token records which store
					// issued it.
					token.setStoreOfToken(SessionHelper.getSelectedStore());
					SharedPrefsHelper.saveCustomerToken(token);
					SharedPrefsHelper.setCustomerLoggedIn(true);
					startActivity(new Intent(RegisterActivity.this, MainActivity.class));
					finishAffinity();
				} else {
					ApiErrorUtils.parseError(response);
				}
			}
			
			public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
				DialogHelper.hideLoadingDialog();
				DialogHelper.showFailedDialog();
			}
		});
	}
	
	/**
	 * Builds the request body by field index; address_2 is always sent empty and the password goes
	 * twice, under password and password1.
	 */
	private HashMap<String, Object> getRegisterParams() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("firstname", appEditTextList.get(0).getText());
		map.put("lastname", appEditTextList.get(1).getText());
		map.put("telephone", appEditTextList.get(2).getText());
		map.put("email", appEditTextList.get(3).getText());
		map.put("password", appEditTextList.get(4).getText());
		map.put("password1", appEditTextList.get(5).getText());
		map.put("address_1", appEditTextList.get(6).getText());
		map.put("address_2", "");
		// selectedCityModel is non-null here because checkFields rejects a missing city.
		map.put("city", selectedCityModel.getCity());
		map.put("postcode", appEditTextList.get(7).getText());
		// Country and zone are optional and default to id 1.
		map.put("country_id", selectedCountryModel == null ? "1" : selectedCountryModel.getId());
		map.put("zone_id", selectedZoneModel == null ? "1" : selectedZoneModel.getId());
		return map;
	}
	
	/**
	 * Lists names in cityList order so the chosen position indexes cityList directly. The pick is
	 * stored and its name is shown on the dropdown. With an empty list the dialog has no entries.
	 */
	private void showCityDialog() {
		ArrayList<String> tempList = new ArrayList<>();
		for (CityModel cityModel : cityList) {
			tempList.add(cityModel.getCity());
		}
		DialogHelper.showListDialog(tempList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            	selectedCityModel = cityList.get(position);
            	cityPizzalinkDropdown.setText(selectedCityModel.getCity());
            }
        });
	}
	
	/**
	 * Same mapping as showCityDialog, for countries; picking a country enables the zone fetch.
	 */
	private void showCountryDialog() {
		ArrayList<String> tempList = new ArrayList<>();
		for (CountryModel countryModel : countryList) {
			tempList.add(countryModel.getName());
		}
		DialogHelper.showListDialog(tempList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            	selectedCountryModel = countryList.get(position);
            	countryPizzalinkDropdown.setText(selectedCountryModel.getName());
            }
        });
	}
	
	/**
	 * Same mapping as showCityDialog, over the zone list just fetched.
	 */
	private void showZoneDialog() {
		ArrayList<String> tempList = new ArrayList<>();
		for (ZoneModel zoneModel : zoneList) {
			tempList.add(zoneModel.getName());
		}
		DialogHelper.showListDialog(tempList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            	selectedZoneModel = zoneList.get(position);
            	zonePizzalinkDropdown.setText(selectedZoneModel.getName());
            }
        });
	}
	
	/**
	 * Fills the eight fields with fixed values in appEditTextList order.
	 */
	private void setTestFields() {
		appEditTextList.get(0).getEditText().setText("testname");
		appEditTextList.get(1).getEditText().setText("testsurname");
		appEditTextList.get(2).getEditText().setText("1234567892");
		appEditTextList.get(3).getEditText().setText("test5@test.com");
		appEditTextList.get(4).getEditText().setText("test");
		appEditTextList.get(5).getEditText().setText("test");
		appEditTextList.get(6).getEditText().setText("test address 1");
		appEditTextList.get(7).getEditText().setText("test postcode");
	}
	
	/**
	 * Holds both the instance monitor and lock while changing the count; finally releases lock.
	 */
	private synchronized void increaseActiveRequestCount() {
		lock.lock();
		try {
			activeRequestCount++;
		}
		finally { 
			lock.unlock();
		}
	}
	
	/**
	 * Counterpart of increaseActiveRequestCount; each list response or failure calls it once.
	 */
	private synchronized void decreaseActiveRequestCount() {
		lock.lock();
		try {
			activeRequestCount--;
		}
		finally {
			lock.unlock();
		}
	}
	
}
