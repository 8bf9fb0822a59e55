/*
 * Connects the views of a campaign product details screen to fields of the target activity, sends
 * clicks on the close icon, back icon and add-to-cart button to the activity's onCLick, and loads
 * two strings from resources. The constructor looks up every view by id under the given root and
 * throws if one is missing or has the wrong type, so the layout must contain all of them. The
 * three clickable views are also kept here so that unbind can remove their listeners after the
 * activity's fields have been set to null. unbind works once; a second call throws.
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

public class CampaignProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null is what marks the bindings as already cleared.
   */
  private CampaignProductDetailsActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still reach the view after it sets
   * that field to null.
   */
  private View closeImageViewRef;
  private View backIconRef;
  private View addToCartButtonRef;

  @UiThread
  public CampaignProductDetailsActivity_ViewBinding(CampaignProductDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignProductDetailsActivity_ViewBinding(final CampaignProductDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception message
    // if the view is absent.
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCLick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    closeImageViewRef = view;
    // The debouncing listener ignores a quick second tap until the first has been handled, so a
    // double tap does not run onCLick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onCLick, which has to tell them apart by the view it is
        // passed.
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'onCLick'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
    backIconRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // Views without listeners are looked up and cast in one step, because no reference to them is
    // needed later.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
    target.wunschpizzaAlertTextView = Utils.findRequiredViewAsType(source, R.id.wunschpizzaAlertTextView, "field 'wunschpizzaAlertTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onCLick'");
    target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    addToCartButtonRef = view;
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
    target.increaseProductCountImageView = Utils.findRequiredViewAsType(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
    target.deccreaseProductCountImageView = Utils.findRequiredViewAsType(source, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView'", ImageView.class);
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);
    // The strings come from the root view's context, so that context's configuration, such as its
    // locale, decides which text is loaded.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noOptionsSelectedText = res.getString(R.string.no_options_selected_part);
    target.cannotUseCampaignText = res.getString(R.string.cannot_use_campaign);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignProductDetailsActivity target = this.target;
    // Clearing target below makes any later call fail here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views; the two resource strings are left in
    // place.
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

    // Listeners are removed through the kept references, since the activity's fields were set to
    // null above.
    closeImageViewRef.setOnClickListener(null);
    closeImageViewRef = null;
    backIconRef.setOnClickListener(null);
    backIconRef = null;
    addToCartButtonRef.setOnClickListener(null);
    addToCartButtonRef = null;
  }
}
