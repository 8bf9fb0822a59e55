/*
 * Fills the checkout activity's card, payment web view and stepper indicator fields by looking up
 * their ids under a root view, and throws if any is missing or has the wrong type. unbind sets all
 * three fields to null and may be called only once. The activity needs these fields bound before
 * it configures the stepper and opens its first step.
 */
package ch.jalsarix.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

import com.badoualy.stepperindicator.StepperIndicator;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    this.target = target;

    target.createOrderCardView = Utils.findRequiredViewAsType(source, R.id.createOrderCardView, "field 'createOrderCardView'", CardView.class);
    target.paymentWebView = Utils.findRequiredViewAsType(source, R.id.paymentWebView, "field 'paymentWebView'", WebView.class);
    target.stepperIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicator, "field 'stepperIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createOrderCardView = null;
    target.paymentWebView = null;
    target.stepperIndicator = null;
  }
}
