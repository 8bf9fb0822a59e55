/*
 * Assigns the five text views of a personal coupon row holder, code, total, used, remaining and
 * status, from the views with matching ids, and sets them back to null on unbind. The holder's
 * fields are written directly, so they need package access and these exact names. Unbind may run
 * only once per binding.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class PersonalCouponCodesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalCouponCodesRecyclerAdapter.ViewHolder target;

  @UiThread
  public PersonalCouponCodesRecyclerAdapter$ViewHolder_ViewBinding(
      PersonalCouponCodesRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from the row or the view is not a
    // TextView.
    target.personalCouponCodeTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponCodeTextView, "field 'personalCouponCodeTextView'", TextView.class);
    target.personalCouponTotalAmountTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponTotalAmountTextView, "field 'personalCouponTotalAmountTextView'", TextView.class);
    target.personalCouponUsedAmountTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponUsedAmountTextView, "field 'personalCouponUsedAmountTextView'", TextView.class);
    target.personalCouponRemainingAmountTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponRemainingAmountTextView, "field 'personalCouponRemainingAmountTextView'", TextView.class);
    target.personalCouponStatusTextView = Utils.findRequiredViewAsType(source, R.id.personalCouponStatusTextView, "field 'personalCouponStatusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCouponCodesRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.personalCouponCodeTextView = null;
    target.personalCouponTotalAmountTextView = null;
    target.personalCouponUsedAmountTextView = null;
    target.personalCouponRemainingAmountTextView = null;
    target.personalCouponStatusTextView = null;
  }
}
