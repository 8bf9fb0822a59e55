/*
 * Fills MainActivity's annotated fields: each bound view by id from the given source view, and the
 * two colours and two cart drawables resolved against the source's context. unbind clears the view
 * fields again, and calling it a second time throws IllegalStateException.
 */
package ch.jalsarix.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppToolbar;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the activity's window decor view is searched, which covers the whole
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout change shows up at bind time.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigationMenuRecyclerView, "field 'navigationMenuRecyclerView'", RecyclerView.class);
    target.appToolbar = Utils.findRequiredViewAsType(source, R.id.pizzalinkToolbar, "field 'appToolbar'", AppToolbar.class);
    target.cartTotalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cartTotalRelativeLayout, "field 'cartTotalRelativeLayout'", RelativeLayout.class);
    target.cartTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalTextView, "field 'cartTotalTextView'", TextView.class);
    target.minimumPriceTextView = Utils.findRequiredViewAsType(source, R.id.minimumPriceTextView, "field 'minimumPriceTextView'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationViewEx.class);
    target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.badgeLayout, "field 'badgeLayout'", RelativeLayout.class);
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'badgeTextView'", TextView.class);
    target.shoppingCartButtonLayout = Utils.findRequiredViewAsType(source, R.id.shoppingCartButtonLayout, "field 'shoppingCartButtonLayout'", RelativeLayout.class);
    target.shoppingCartImageView = Utils.findRequiredViewAsType(source, R.id.shoppingCartImageView, "field 'shoppingCartImageView'", ImageView.class);
    target.shoppingCartTextView = Utils.findRequiredViewAsType(source, R.id.shoppingCartTextView, "field 'shoppingCartTextView'", TextView.class);

    Context context = source.getContext();
    // Colours and drawables are resolved once here, so later icon swaps in MainActivity reuse the
    // same instances.
    target.yellowColor = ContextCompat.getColor(context, R.color.yellow);
    target.grayColor = ContextCompat.getColor(context, R.color.venus);

    target.grayCartDrawable = ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_item_cart_gray);
    target.yellowCartDrawable = ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_item_cart_yellow);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    // Only the view fields are nulled; the colour ints and drawables stay set on the activity.
    target.drawerLayout = null;
    target.navigationMenuRecyclerView = null;
    target.appToolbar = null;
    target.cartTotalRelativeLayout = null;
    target.cartTotalTextView = null;
    target.minimumPriceTextView = null;
    target.bottomNavigationView = null;
    target.badgeLayout = null;
    target.badgeTextView = null;
    target.shoppingCartButtonLayout = null;
    target.shoppingCartImageView = null;
    target.shoppingCartTextView = null;
  }
}
