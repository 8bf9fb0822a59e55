/*
 * Connects a ProfileFragment to its inflated layout and later disconnects it. The constructor
 * fills nine view fields with required lookups in source. It then attaches a debouncing click
 * listener to five layouts, all of which call the fragment's single onClick. Last, it resolves
 * three strings from source's context resources. unbind reverses this once: it drops the target,
 * nulls the view fields and detaches the five listeners, and a second call throws.
 */
package ch.jalsarix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppInfoView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; the constructor sets it and unbind nulls it, so null means the
   * bindings were already cleared.
   */
  private ProfileFragment target;

  /**
   * Each clicked layout is kept in its own field so that unbind can remove the listener it was
   * given; the constructor sets all five of these fields.
   */
  private View view7f09014d;

  private View view7f090239;

  private View view7f09023c;

  private View view7f090095;

  private View view7f09010e;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup finds the id under source and casts it to the given class; it fails with
    // the quoted field description when the view is absent or of another type.
    target.pizzapassCountPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.pizzapassCountPizzalinkInfoLayout, "field 'pizzapassCountPizzalinkInfoLayout'", AppInfoView.class);
    target.kebappassCountPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.kebappassCountPizzalinkInfoLayout, "field 'kebappassCountPizzalinkInfoLayout'", AppInfoView.class);
    target.firstnamePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.firstnamePizzalinkInfoLayout, "field 'firstnamePizzalinkInfoLayout'", AppInfoView.class);
    target.lastnamePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.lastnamePizzalinkInfoLayout, "field 'lastnamePizzalinkInfoLayout'", AppInfoView.class);
    target.emailPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkInfoLayout, "field 'emailPizzalinkInfoLayout'", AppInfoView.class);
    target.phonePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.phonePizzalinkInfoLayout, "field 'phonePizzalinkInfoLayout'", AppInfoView.class);
    target.enableNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.enableNotificationsSwitch, "field 'enableNotificationsSwitch'", SwitchCompat.class);
    target.personalCouponCodesTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponCodesTextView, "field 'personalCouponCodesTextView'", TextView.class);
    target.personalCouponCodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.personalCouponCodesRecyclerView, "field 'personalCouponCodesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.myAddressesLayout, "method 'onClick'");
    view7f09014d = view;
    // The anonymous listener captures the final target, and the debounce drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five layouts call the same handler with the tapped view, so the fragment can tell
        // them apart only by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePasswordLayout, "method 'onClick'");
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateProfileLayout, "method 'onClick'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePostCodeLayout, "method 'onClick'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutLayout, "method 'onClick'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings are read once here from source's context, so they keep these values until the
    // next binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_profile);
    target.logoutAlertText = res.getString(R.string.alert_logout);
    target.genericErrorText = res.getString(R.string.something_went_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Because target is cleared first, this check fails on any second call, so unbind runs at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbind.
    target.pizzapassCountPizzalinkInfoLayout = null;
    target.kebappassCountPizzalinkInfoLayout = null;
    target.firstnamePizzalinkInfoLayout = null;
    target.lastnamePizzalinkInfoLayout = null;
    target.emailPizzalinkInfoLayout = null;
    target.phonePizzalinkInfoLayout = null;
    target.enableNotificationsSwitch = null;
    target.personalCouponCodesTextView = null;
    target.personalCouponCodesRecyclerView = null;

    // Detaching each listener removes the view's reference to the anonymous listener, which holds
    // the fragment through its captured target.
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
  }
}
