/*
 * Connects a PaymentMethodFragment to its layout. The constructor binds the recycler and the
 * coupon field, sends clicks on the previous and next buttons to the fragment's onClick, and loads
 * five dialog and alert strings. unbind clears these references and listeners, then hands off to
 * the base binding. It must run after the layout is inflated, because every lookup is required.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class PaymentMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private PaymentMethodFragment target;

  private View view7f0b00d1;

  private View view7f0b00a1;

  @UiThread
  public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
    // The base binding attaches its views first; the fields below are this fragment's own.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, so layout and fields must stay in
    // step.
    target.paymentMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentMethodsRecyclerView, "field 'paymentMethodsRecyclerView'", RecyclerView.class);
    target.couponCodeEditText = Utils.findRequiredViewAsType(source, R.id.couponCodeEditText, "field 'couponCodeEditText'", EditText.class);
    // Both buttons share one onClick that switches on view id. Debouncing drops a second click
    // that comes too soon after the first.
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

    // Strings are resolved once, from the layout's context, when binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.appName = res.getString(R.string.app_name);
    target.choosePaymentMethodText = res.getString(R.string.alert_choose_payment_method);
    target.couponIsNotActiveText = res.getString(R.string.coupon_is_not_active);
    target.couponUsedDialogTitle = res.getString(R.string.coupon_used_dialog_title);
    target.couponUsedDialogMessage = res.getString(R.string.coupon_used_dialog_message);
  }

  @Override
  public void unbind() {
    PaymentMethodFragment target = this.target;
    // Reached when unbind is called twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodsRecyclerView = null;
    target.couponCodeEditText = null;

    // Removing the listeners frees the fragment from the anonymous classes, before the base class
    // clears its part.
    view7f0b00d1.setOnClickListener(null);
    view7f0b00d1 = null;
    view7f0b00a1.setOnClickListener(null);
    view7f0b00a1 = null;

    super.unbind();
  }
}
