/*
 * Wires a CartFragment to its inflated layout and resources. The constructor looks up six views
 * and two buttons by id, routes clicks on both buttons to the fragment's single onClick, and loads
 * two colours and seven strings into the fragment's fields. The button views are also kept in this
 * object, so unbind can detach their listeners after nulling the fragment's view fields. unbind
 * may run only once per binding.
 */
package ch.jalsarix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept so unbind can remove the click listener, because the fragment's own button field has
   * already been nulled by the time the listeners are detached.
   */
  private View continueCartButtonView;

  private View clearCartButtonView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.cartFragmentMainLayout = Utils.findRequiredViewAsType(source, R.id.cartFragmentMainLayout, "field 'cartFragmentMainLayout'", RelativeLayout.class);
    target.noProductsOnCartTextView = Utils.findRequiredViewAsType(source, R.id.noProductsOnCartTextView, "field 'noProductsOnCartTextView'", TextView.class);
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartRecyclerView, "field 'cartRecyclerView'", RecyclerView.class);
    target.cartInfoLayout = Utils.findRequiredViewAsType(source, R.id.cartInfoLayout, "field 'cartInfoLayout'", LinearLayout.class);
    target.cartTotalLabelTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalLabelTextView, "field 'cartTotalLabelTextView'", TextView.class);
    target.cartProductTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalTextView, "field 'cartProductTotalTextView'", TextView.class);
    // The view is fetched untyped so one reference can serve as both the typed field and the
    // listener host. The description string names the field and method in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.continueCartButton, "field 'continueCartButton' and method 'onClick'");
    target.continueCartButton = Utils.castView(view, R.id.continueCartButton, "field 'continueCartButton'", Button.class);
    continueCartButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not fire onClick twice. Both buttons call the same onClick and pass the clicked view as
    // the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCartButton, "field 'clearCartButton' and method 'onClick'");
    target.clearCartButton = Utils.castView(view, R.id.clearCartButton, "field 'clearCartButton'", Button.class);
    clearCartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Colours and strings are read once, at bind time, from the layout's context, so they follow
    // that context's configuration, such as locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayColor = ContextCompat.getColor(context, R.color.actvity_default_background_color_1);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_cart);
    target.removeProdcutFromCartAlert = res.getString(R.string.alert_remove_prdocut_from_cart);
    target.productRemovedFromCartText = res.getString(R.string.product_removed_from_cart);
    target.clearCartAlertText = res.getString(R.string.alert_clear_cart);
    target.minimumOrderPriceAlertPart1Text = res.getString(R.string.minimum_order_price_alert_part_1);
    target.minimumOrderPriceAlertPart2Text = res.getString(R.string.minimum_order_price_alert_part_2);
    target.genericErrorText = res.getString(R.string.something_went_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartFragmentMainLayout = null;
    target.noProductsOnCartTextView = null;
    target.cartRecyclerView = null;
    target.cartInfoLayout = null;
    target.cartTotalLabelTextView = null;
    target.cartProductTotalTextView = null;
    target.continueCartButton = null;
    target.clearCartButton = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which the views
    // would otherwise keep reachable.
    continueCartButtonView.setOnClickListener(null);
    continueCartButtonView = null;
    clearCartButtonView.setOnClickListener(null);
    clearCartButtonView = null;
  }
}
