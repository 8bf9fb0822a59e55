/*
 * Connects OrderHistoryDetailsActivity's fields to its layout by looking up nine views by id and
 * checking their types. It routes clicks on repeatOrderButton to onClick. The button is not stored
 * on the activity and is kept only in view7f0901c3 so unbind can remove its listener. unbind
 * clears every reference and can succeed only once.
 */
package ch.jalsarix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppInfoView;

public class OrderHistoryDetailsActivity_ViewBinding implements Unbinder {
  private OrderHistoryDetailsActivity target;

  private View view7f0901c3;

  @UiThread
  public OrderHistoryDetailsActivity_ViewBinding(OrderHistoryDetailsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryDetailsActivity_ViewBinding(final OrderHistoryDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view with this id is missing or has another type. The
    // quoted text names the field in that error.
    target.orderDatePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderDatePizzalinkInfoLayout, "field 'orderDatePizzalinkInfoLayout'", AppInfoView.class);
    target.orderShippingTimePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingTimePizzalinkInfoLayout, "field 'orderShippingTimePizzalinkInfoLayout'", AppInfoView.class);
    target.orderTotalPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderTotalPizzalinkInfoLayout, "field 'orderTotalPizzalinkInfoLayout'", AppInfoView.class);
    target.orderPaymentMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPaymentMethodPizzalinkInfoLayout, "field 'orderPaymentMethodPizzalinkInfoLayout'", AppInfoView.class);
    target.orderProductsTextView = Utils.findRequiredViewAsType(source, R.id.orderProductsTextView, "field 'orderProductsTextView'", TextView.class);
    target.orderFullnamePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderFullnamePizzalinkInfoLayout, "field 'orderFullnamePizzalinkInfoLayout'", AppInfoView.class);
    target.orderShippingMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingMethodPizzalinkInfoLayout, "field 'orderShippingMethodPizzalinkInfoLayout'", AppInfoView.class);
    target.orderShippingAddressPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingAddressPizzalinkInfoLayout, "field 'orderShippingAddressPizzalinkInfoLayout'", AppInfoView.class);
    target.orderNotePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderNotePizzalinkInfoLayout, "field 'orderNotePizzalinkInfoLayout'", AppInfoView.class);
    // Only a click handler is bound here, so the looked-up view is not assigned to any field of
    // the activity.
    view = Utils.findRequiredView(source, R.id.repeatOrderButton, "method 'onClick'");
    view7f0901c3 = view;
    // The debouncing listener filters out clicks that arrive in quick succession before calling
    // onClick, which starts the clear-cart request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryDetailsActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDatePizzalinkInfoLayout = null;
    target.orderShippingTimePizzalinkInfoLayout = null;
    target.orderTotalPizzalinkInfoLayout = null;
    target.orderPaymentMethodPizzalinkInfoLayout = null;
    // Every bound view reference is set to null so the activity no longer holds its views.
    target.orderProductsTextView = null;
    target.orderFullnamePizzalinkInfoLayout = null;
    target.orderShippingMethodPizzalinkInfoLayout = null;
    target.orderShippingAddressPizzalinkInfoLayout = null;
    target.orderNotePizzalinkInfoLayout = null;

    // The listener is removed from the stored button, the only view this binding keeps itself.
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
  }
}
