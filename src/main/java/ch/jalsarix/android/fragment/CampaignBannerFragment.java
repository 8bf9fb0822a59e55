/*
 * Shows a single campaign banner image. newInstance puts a CampaignBannerModel into the argument
 * bundle. onCreateView then binds the image view, reads the model back under the same key and
 * hands its image URL to ImageLoadHelper.
 */
package ch.jalsarix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.helper.ImageLoadHelper;
import ch.jalsarix.android.model.CampaignBannerModel;

public class CampaignBannerFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "campaignFragment";

    @BindView(R.id.campaignBannerImageView)
    AppCompatImageView campaignBannerImageView;

    private CampaignBannerModel campaignBannerModel;

    /**
     * The model goes into the argument bundle rather than a constructor, so the framework can
     * restore it when it recreates the fragment.
     */
    public static CampaignBannerFragment newInstance(CampaignBannerModel campaignBannerModel) {
        Bundle args = new Bundle();
        args.putSerializable("campaignBannerModel", campaignBannerModel);
        CampaignBannerFragment fragment = new CampaignBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_campaign_banner, container, false);
        ButterKnife.bind(this, rootView);
        // Binding must come first so the image view field is set, and the model must be read
        // before initViews uses it.
        getDataFromArguments();
        initViews();
        return rootView;
    }

    private void getDataFromArguments() {
        campaignBannerModel = (CampaignBannerModel) getArguments().getSerializable("campaignBannerModel");
    }

    private void initViews() {
        ImageLoadHelper.loadImage(campaignBannerImageView, campaignBannerModel.getImageUrl());
    }

}
