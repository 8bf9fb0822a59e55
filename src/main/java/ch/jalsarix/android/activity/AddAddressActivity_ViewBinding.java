/*
 * Binds the add-address screen's views, click handling and alert strings into an
 * AddAddressActivity, and removes them again. The constructor finds each view by resource id under
 * a root view and stores the input and dropdown views in the activity's fields. Clicks on the
 * three dropdowns and the add button all go to the activity's single onClick method. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears the activity's
 * fields and those listeners, and a second call throws.
 */
package ch.jalsarix.android.activity;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppDropdownView;
import ch.jalsarix.android.view.AppEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;
    /**
     * These four views are kept only so unbind can remove their click listeners; the activity's
     * own fields are cleared separately.
     */
    private View cityPizzalinkDropdownView;
    private View countryPizzalinkDropdownView;
    private View zonePizzalinkDropdownView;
    private View addNewAddressButtonView;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;
        // A view that is missing, or has another type, stops binding with an exception whose
        // message includes the quoted description.
        target.address1AppEditText = Utils.findRequiredViewAsType(source, R.id.address1PizzalinkEditText, "field 'address1AppEditText'", AppEditText.class);
        View view = Utils.findRequiredView(source, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown' and method 'onClick'");
        target.cityPizzalinkDropdown = Utils.castView(view, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown'", AppDropdownView.class);
        this.cityPizzalinkDropdownView = view;
        // Butterknife's debouncing listener ignores repeated taps that arrive before the current
        // click has been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.postcodeAppEditText = Utils.findRequiredViewAsType(source, R.id.postcodePizzalinkEditText, "field 'postcodeAppEditText'", AppEditText.class);
        view = Utils.findRequiredView(source, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown' and method 'onClick'");
        target.countryPizzalinkDropdown = Utils.castView(view, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown'", AppDropdownView.class);
        this.countryPizzalinkDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown' and method 'onClick'");
        target.zonePizzalinkDropdown = Utils.castView(view, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown'", AppDropdownView.class);
        this.zonePizzalinkDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The add button is bound for clicks only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.addNewAddressButton, "method 'onClick'");
        this.addNewAddressButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The strings are read once, from the resources of the source view's context, when binding
        // takes place.
        Resources res = source.getContext().getResources();
        target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
        target.selectCountryFirstText = res.getString(R.string.alert_select_country_first);
        target.newAddressAddedText = res.getString(R.string.new_address_added);
        target.invalidPostcodeText = res.getString(R.string.alert_invalid_post_code);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind finds the target already null and throws instead of repeating the
        // cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.address1AppEditText = null;
            target.cityPizzalinkDropdown = null;
            target.postcodeAppEditText = null;
            target.countryPizzalinkDropdown = null;
            target.zonePizzalinkDropdown = null;
            // Removing the listeners drops the anonymous classes that capture the activity, so
            // these views no longer reference it.
            this.cityPizzalinkDropdownView.setOnClickListener(null);
            this.cityPizzalinkDropdownView = null;
            this.countryPizzalinkDropdownView.setOnClickListener(null);
            this.countryPizzalinkDropdownView = null;
            this.zonePizzalinkDropdownView.setOnClickListener(null);
            this.zonePizzalinkDropdownView = null;
            this.addNewAddressButtonView.setOnClickListener(null);
            this.addNewAddressButtonView = null;
        }
    }
}
