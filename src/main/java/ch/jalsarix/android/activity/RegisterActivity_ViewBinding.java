/*
 * Connects RegisterActivity's annotated fields and its click handler to the views of its layout,
 * and detaches them on unbind. The constructor finds each required view by id and casts it to its
 * field type. It installs a debouncing click listener on the three dropdowns and the register
 * button that forwards to target.onClick, keeping those views so unbind can remove the listeners.
 * It also gathers the eight text fields into appEditTextList in declaration order and loads the
 * five alert strings from resources.
 */
package ch.jalsarix.android.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppDropdownView;
import ch.jalsarix.android.view.AppEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach click listeners after the target's fields are nulled.
   */
  private View cityPizzalinkDropdownView;
  private View countryPizzalinkDropdownView;
  private View zonePizzalinkDropdownView;
  private View registerButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity window's decor view as the lookup root, so it must run after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown' and method 'onClick'");
    target.cityPizzalinkDropdown = Utils.castView(view, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown'", AppDropdownView.class);
    cityPizzalinkDropdownView = view;
    // The debouncing listener collapses rapid repeated clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown' and method 'onClick'");
    target.countryPizzalinkDropdown = Utils.castView(view, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown'", AppDropdownView.class);
    countryPizzalinkDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown' and method 'onClick'");
    target.zonePizzalinkDropdown = Utils.castView(view, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown'", AppDropdownView.class);
    zonePizzalinkDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClick'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This argument order fixes the list indices RegisterActivity relies on; listFilteringNull
    // drops null entries.
    target.appEditTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.firstnamePizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.lasstnamePizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.telephonePizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.passwordPizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.passwordAgainPizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.address1PizzalinkEditText, "field 'appEditTextList'", AppEditText.class),
        Utils.findRequiredViewAsType(source, R.id.postcodePizzalinkEditText, "field 'appEditTextList'", AppEditText.class));

    // Resolved from the view's context, filling the same fields RegisterActivity marks with
    // BindString.
    Resources res = source.getContext().getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.invalidPostcodeText = res.getString(R.string.alert_invalid_post_code);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.selectCountryFirstText = res.getString(R.string.alert_select_country_first);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared; the alert strings are left in place.
    target.cityPizzalinkDropdown = null;
    target.countryPizzalinkDropdown = null;
    target.zonePizzalinkDropdown = null;
    target.registerButton = null;
    target.appEditTextList = null;

    // Removing listeners stops late clicks from calling onClick on an unbound activity.
    cityPizzalinkDropdownView.setOnClickListener(null);
    cityPizzalinkDropdownView = null;
    countryPizzalinkDropdownView.setOnClickListener(null);
    countryPizzalinkDropdownView = null;
    zonePizzalinkDropdownView.setOnClickListener(null);
    zonePizzalinkDropdownView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
