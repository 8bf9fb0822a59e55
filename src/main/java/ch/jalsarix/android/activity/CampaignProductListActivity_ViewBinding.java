/*
 * Fills the list activity's toolbar and recycler view fields by looking up their ids under a root
 * view, and throws if either is missing or has the wrong type. unbind sets both fields to null and
 * can be called only once. These fields must be bound before the activity's onCreate reads them.
 */
package ch.jalsarix.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppToolbar;

public class CampaignProductListActivity_ViewBinding implements Unbinder {
  private CampaignProductListActivity target;

  @UiThread
  public CampaignProductListActivity_ViewBinding(CampaignProductListActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignProductListActivity_ViewBinding(CampaignProductListActivity target, View source) {
    this.target = target;

    target.campaignProductsAppToolbar = Utils.findRequiredViewAsType(source, R.id.campaignProductsAppToolbar, "field 'campaignProductsAppToolbar'", AppToolbar.class);
    target.campaignProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.campaignProductRecyclerView, "field 'campaignProductRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignProductListActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campaignProductsAppToolbar = null;
    target.campaignProductRecyclerView = null;
  }
}
