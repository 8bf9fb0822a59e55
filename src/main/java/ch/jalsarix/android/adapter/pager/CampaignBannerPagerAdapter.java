/*
 * Supplies a ViewPager with one CampaignBannerFragment for each banner in the list given to the
 * constructor. Each fragment is created from the banner at its position.
 */
package ch.jalsarix.android.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ch.jalsarix.android.fragment.CampaignBannerFragment;
import ch.jalsarix.android.model.CampaignBannerModel;

import java.util.ArrayList;

public class CampaignBannerPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<CampaignBannerModel> campaignBannerList = new ArrayList<>();

    public CampaignBannerPagerAdapter(FragmentManager fm,  ArrayList<CampaignBannerModel> campaignBannerModel) {
        super(fm);
        // Keeps the caller's list itself, so the page count follows that list's size. The empty
        // list set above is replaced.
        campaignBannerList = campaignBannerModel;
    }

    @Override
    public Fragment getItem(int position) {
        return CampaignBannerFragment.newInstance(campaignBannerList.get(position));
    }

    @Override
    public int getCount() {
        return campaignBannerList.size();
    }
}
