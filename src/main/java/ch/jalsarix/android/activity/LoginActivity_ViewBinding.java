/*
 * Connects LoginActivity to its inflated layout. The constructor finds the toolbar, both edit
 * texts and the login button and stores them in the activity's fields. It gives four views click
 * listeners that all lead to the activity's single onClick, and it reads two alert strings from
 * resources. unbind later clears the view fields and the listeners, and it may run only once.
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
import ch.jalsarix.android.view.AppEditText;
import ch.jalsarix.android.view.AppToolbar;

/**
 * Binds LoginActivity's fields, string resources and click handlers, and undoes the view and
 * listener bindings in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each clicked view is kept here so that unbind can detach its listener. Only the login button
   * also has a field in the activity.
   */
  private View loginButtonView;
  private View forgotPasswordTextViewView;
  private View registerTextViewView;
  private View continueWithoutLoginTextViewView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView, as LoginActivity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type.
    target.loginPizzalinkToolbar = Utils.findRequiredViewAsType(source, R.id.loginPizzalinkToolbar, "field 'loginPizzalinkToolbar'", AppToolbar.class);
    target.emailPizzalinkEditText = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'emailPizzalinkEditText'", AppEditText.class);
    target.passwordPizzalinkEditText = Utils.findRequiredViewAsType(source, R.id.passwordPizzalinkEditText, "field 'passwordPizzalinkEditText'", AppEditText.class);
    // The login button is both a field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled its next
    // message, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and LoginActivity.onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "method 'onClick'");
    forgotPasswordTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTextView, "method 'onClick'");
    registerTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continueWithoutLoginTextView, "method 'onClick'");
    continueWithoutLoginTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings come from the source view's context, which is the activity when the one-argument
    // constructor is used.
    Resources res = source.getContext().getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws instead of doing nothing when called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPizzalinkToolbar = null;
    target.emailPizzalinkEditText = null;
    target.passwordPizzalinkEditText = null;
    target.loginButton = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold
    // listeners that reference the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordTextViewView.setOnClickListener(null);
    forgotPasswordTextViewView = null;
    registerTextViewView.setOnClickListener(null);
    registerTextViewView = null;
    continueWithoutLoginTextViewView.setOnClickListener(null);
    continueWithoutLoginTextViewView = null;
  }
}
