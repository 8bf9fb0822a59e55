/*
 * Connects a CampaignBannerFragment to its inflated layout. The constructor looks up the banner
 * image view by id and assigns it to the fragment's field, and unbind clears that field once.
 */
package ch.jalsarix.android.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class CampaignBannerFragment_ViewBinding implements Unbinder {
  private CampaignBannerFragment target;

  @UiThread
  public CampaignBannerFragment_ViewBinding(CampaignBannerFragment target, View source) {
    this.target = target;

    target.campaignBannerImageView = Utils.findRequiredViewAsType(source, R.id.campaignBannerImageView, "field 'campaignBannerImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignBannerFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campaignBannerImageView = null;
  }
}
