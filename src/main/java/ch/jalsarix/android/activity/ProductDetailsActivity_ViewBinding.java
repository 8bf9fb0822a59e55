/*
 * Connects ProductDetailsActivity's annotated fields to views found under a root view and wires
 * its five clickable views to onCLick. The constructor looks up every view, keeps each clickable
 * one in its own field and attaches a listener, then loads the no-options string from the root
 * view's resources. unbind reverses this: it nulls the view fields and removes the listeners, and
 * it may run only once per binding.
 */
package ch.jalsarix.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null here marks the bindings as already released.
   */
  private ProductDetailsActivity target;

  /**
   * Holds the close view so unbind can detach its click listener.
   */
  private View view2131296417;

  /**
   * Holds the back icon so unbind can detach its click listener.
   */
  private View view2131296310;

  /**
   * Holds the add-to-cart button so unbind can detach its click listener.
   */
  private View view2131296292;

  /**
   * Holds the increase view so unbind can detach its click listener.
   */
  private View view2131296505;

  /**
   * Holds the decrease view so unbind can detach its click listener.
   */
  private View view2131296437;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id fails with an error that quotes this description of the
    // field and method.
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCLick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onCLick,
    // where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'onCLick'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // Non-clickable views are looked up and cast to their type in one call.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
    target.wunschpizzaAlertTextView = Utils.findRequiredViewAsType(source, R.id.wunschpizzaAlertTextView, "field 'wunschpizzaAlertTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onCLick'");
    target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.recycler1HeaderTextView = Utils.findRequiredViewAsType(source, R.id.recycler1HeaderTextView, "field 'recycler1HeaderTextView'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recycler2HeaderTextView = Utils.findRequiredViewAsType(source, R.id.recycler2HeaderTextView, "field 'recycler2HeaderTextView'", TextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView' and method 'onCLick'");
    target.increaseProductCountImageView = Utils.castView(view, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView' and method 'onCLick'");
    target.deccreaseProductCountImageView = Utils.castView(view, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView'", ImageView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once from the root view's resources; unbind leaves it in place.
    target.noOptionsSelectedText = res.getString(R.string.no_options_selected_part);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second call throws here instead of reaching the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageView = null;
    target.backIcon = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.productDescriptionTextView = null;
    target.wunschpizzaAlertTextView = null;
    target.addToCartButton = null;
    target.recycler1HeaderTextView = null;
    target.recyclerView1 = null;
    target.recycler2HeaderTextView = null;
    target.recyclerView2 = null;
    target.increaseProductCountImageView = null;
    target.deccreaseProductCountImageView = null;
    target.productCountTextView = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}
