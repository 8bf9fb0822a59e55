/*
 * Connects UpdateProfileActivity to its layout. It looks up four profile inputs and the update
 * button under a root view, assigns them to the activity, sends debounced button clicks to the
 * activity's onClick, and loads three message strings from the root's resources.
 * findRequiredViewAsType throws an exception naming the field if a view is absent or of another
 * type. unbind nulls the views, detaches the listener and refuses a second call.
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

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind reads it to tell whether the binding is still
   * live.
   */
  private UpdateProfileActivity target;

  private View view7f09023b;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // Searching from the decor view reaches every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    target.firstnameAppEditText = Utils.findRequiredViewAsType(source, R.id.firstnamePizzalinkEditText, "field 'firstnameAppEditText'", AppEditText.class);
    target.lasstnameAppEditText = Utils.findRequiredViewAsType(source, R.id.lasstnamePizzalinkEditText, "field 'lasstnameAppEditText'", AppEditText.class);
    target.telephoneAppEditText = Utils.findRequiredViewAsType(source, R.id.telephonePizzalinkEditText, "field 'telephoneAppEditText'", AppEditText.class);
    target.emailAppEditText = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'emailAppEditText'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.updateProfileButton, "field 'updateProfileButton' and method 'onClick'");
    target.updateProfileButton = Utils.castView(view, R.id.updateProfileButton, "field 'updateProfileButton'", Button.class);
    view7f09023b = view;
    // ButterKnife's debouncing listener ignores further clicks until a message it posts to the
    // main thread enables clicks again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The strings come from the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.profileUpdatedText = res.getString(R.string.profile_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstnameAppEditText = null;
    target.lasstnameAppEditText = null;
    target.telephoneAppEditText = null;
    target.emailAppEditText = null;
    target.updateProfileButton = null;

    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
  }
}
