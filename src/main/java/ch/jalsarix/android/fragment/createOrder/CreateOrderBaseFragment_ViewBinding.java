/*
 * Binds the previous and next text views that every order step shares, and clears them in unbind.
 * Subclass bindings call this constructor first and this unbind last, so the shared fields exist
 * before their own bindings and are cleared after them. The null target check makes a repeated
 * unbind throw.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class CreateOrderBaseFragment_ViewBinding implements Unbinder {
  private CreateOrderBaseFragment target;

  @UiThread
  public CreateOrderBaseFragment_ViewBinding(CreateOrderBaseFragment target, View source) {
    this.target = target;

    target.previousTextView = Utils.findRequiredViewAsType(source, R.id.previousTextView, "field 'previousTextView'", TextView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.nextTextView, "field 'nextTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousTextView = null;
    target.nextTextView = null;
  }
}
