/*
 * Connects a CreateOrderSummaryFragment to its inflated layout. The constructor first lets the
 * base binding attach its own views. It then assigns seven required views into the fragment's
 * fields, sends clicks on the previous and next buttons to the fragment's single onClick, and
 * copies fourteen string resources into its text fields. unbind undoes this in reverse order,
 * clearing this class's references before the base class clears its own. The two stored button
 * views are kept only so unbind can detach their listeners.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppInfoView;

public class CreateOrderSummaryFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings were already cleared.
   */
  private CreateOrderSummaryFragment target;

  private View view7f0b00d1;

  private View view7f0b00a1;

  @UiThread
  public CreateOrderSummaryFragment_ViewBinding(final CreateOrderSummaryFragment target,
      View source) {
    // The base binding runs first, so the views it owns are in place before the summary-specific
    // fields below are filled.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type. A layout change without matching fields therefore fails at bind time
    // instead of leaving a null for later.
    target.orderPersonFullnamePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPersonFullnamePizzalinkInfoLayout, "field 'orderPersonFullnamePizzalinkInfoLayout'", AppInfoView.class);
    target.orderShippingMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingMethodPizzalinkInfoLayout, "field 'orderShippingMethodPizzalinkInfoLayout'", AppInfoView.class);
    target.orderShippingAddressPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingAddressPizzalinkInfoLayout, "field 'orderShippingAddressPizzalinkInfoLayout'", AppInfoView.class);
    target.orderPaymentMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPaymentMethodPizzalinkInfoLayout, "field 'orderPaymentMethodPizzalinkInfoLayout'", AppInfoView.class);
    target.orderPriceRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderPriceRecyclerView, "field 'orderPriceRecyclerView'", RecyclerView.class);
    target.orderProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderProductsRecyclerView, "field 'orderProductsRecyclerView'", RecyclerView.class);
    target.orderNotePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderNotePizzalinkInfoLayout, "field 'orderNotePizzalinkInfoLayout'", AppInfoView.class);
    // Both buttons call the same fragment onClick, which tells them apart by view id. The
    // debouncing listener drops a click that follows another too closely, so a fast double tap
    // runs the step once.
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    view7f0b00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    view7f0b00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings are read once, from the layout's context, at bind time. Text from a new
    // configuration only arrives when the fragment is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.confirmOrderText = res.getString(R.string.confirm_order);
    target.slicePizzaForStoreText = res.getString(R.string.slice_pizza_for_store);
    target.yesText = res.getString(R.string.slice_pizza);
    target.noText = res.getString(R.string.do_not_slice_pizza);
    target.restaurantOutOfOrderText = res.getString(R.string.restaurant_out_of_order);
    target.choosePickUpDateTimeText = res.getString(R.string.choose_pick_up_date_time);
    target.genericErrorText = res.getString(R.string.something_went_wrong);
    target.unknownPaymentMethodText = res.getString(R.string.unknown_payment_method);
    target.paymentCanceledText = res.getString(R.string.payment_canceled);
    target.androidPayNotFoundText = res.getString(R.string.andorid_pay_not_found);
    target.choosetext = res.getString(R.string.choose);
    target.alertText = res.getString(R.string.alert);
    target.deliveryDateText = res.getString(R.string.delivery_date);
    target.deliveryTimeText = res.getString(R.string.delivery_time);
  }

  @Override
  public void unbind() {
    CreateOrderSummaryFragment target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPersonFullnamePizzalinkInfoLayout = null;
    target.orderShippingMethodPizzalinkInfoLayout = null;
    target.orderShippingAddressPizzalinkInfoLayout = null;
    target.orderPaymentMethodPizzalinkInfoLayout = null;
    target.orderPriceRecyclerView = null;
    target.orderProductsRecyclerView = null;
    target.orderNotePizzalinkInfoLayout = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the
    // button views stop holding it.
    view7f0b00d1.setOnClickListener(null);
    view7f0b00d1 = null;
    view7f0b00a1.setOnClickListener(null);
    view7f0b00a1 = null;

    // Called last so the base class clears its own fields after this class has finished.
    super.unbind();
  }
}
