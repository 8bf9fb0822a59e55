/*
 * Binds UpdatePasswordActivity's three password inputs, its update button and three alert strings
 * from a view tree into the activity's fields, and sends button clicks to the activity's onClick.
 * The constructor does every lookup at once, so the layout must already be in place. unbind
 * reverses the field assignments and removes the click listener, and it may run only once.
 */
package ch.jalsarix.android.activity;

import android.content.Context;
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which marks the binding as cleared.
   */
  private UpdatePasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the update button.
   */
  private View view7f090238;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordPizzalinkEditText, "field 'oldPasswordAppEditText'", AppEditText.class);
    target.newPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordPizzalinkEditText, "field 'newPasswordAppEditText'", AppEditText.class);
    target.confirmNewPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordPizzalinkEditText, "field 'confirmNewPasswordAppEditText'", AppEditText.class);
    // Looked up as a plain View first because the same view both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.updatePasswordButton, "field 'updatePasswordButton' and method 'onClick'");
    target.updatePasswordButton = Utils.castView(view, R.id.updatePasswordButton, "field 'updatePasswordButton'", Button.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.passwordUpdatedText = res.getString(R.string.password_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordAppEditText = null;
    target.newPasswordAppEditText = null;
    target.confirmNewPasswordAppEditText = null;
    target.updatePasswordButton = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
  }
}
