/*
 * Shows the selected store's information page in a WebView. When its view is created, it binds the
 * views, sets the toolbar with an empty title and starts an asynchronous request for
 * SessionHelper's selected store. The callback then sets the toolbar title from the response and
 * loads the response content, wrapped in a small HTML page, into the WebView. A loading dialog
 * covers the request and is hidden on every outcome. An unsuccessful response or one without data
 * goes to ApiErrorUtils.parseError, and a network failure shows the failed dialog.
 */
package ch.jalsarix.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.api.ApiErrorUtils;
import ch.jalsarix.android.api.ApiService;
import ch.jalsarix.android.api.ResponseObject;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.model.StoreInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreInfoFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "infoFragment";

    @BindView(R.id.storeInfoWebView)
    WebView storeInfoWebView;

    @BindString(R.string.bottom_nav_menu_item_info)
    String fragmentTitle;

    public static StoreInfoFragment newInstance() {
        return new StoreInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment's container attaches
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_store_info, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // This runs after binding because the response callback writes to storeInfoWebView.
        getStoreInfo();
        return view;
    }

    private void initViews() {
        // The title stays empty until the store info arrives and initWebView replaces it.
        setPizzalinkToolbarFields(false, "");
    }

    private void getStoreInfo() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getStoreInfo(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseObject<StoreInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<StoreInfoModel>> call, @NonNull Response<ResponseObject<StoreInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                // The else branch covers both a failed status and a successful one whose data is
                // null.
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.isSuccessful()) {
                        initWebView(response.body().getData());
                    }
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<StoreInfoModel>> call, @NonNull Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(StoreInfoModel model) {
        model.checkNull();
        setPizzalinkToolbarFields(false, model.getTitle());
        storeInfoWebView.setVerticalScrollBarEnabled(false);
        storeInfoWebView.getSettings().setJavaScriptEnabled(true);
        storeInfoWebView.loadDataWithBaseURL("", createFixedHTML(model.getContent()), "text/html", "UTF-8", "");
    }

    /**
     * Images shrink to the page width while height auto keeps their proportions. For example, an
     * 800-pixel-wide, 600-pixel-high image in a 400-pixel-wide view shows at 400 by 300. The html
     * and body elements also lose their default margins and padding.
     */
    private String createFixedHTML(String body) {
        return "<html><head><style>" +
                "img{display: inline; height: auto; max-width: 100%;}" +
                " html, body { width:100%; height: 100%; margin: 0px; padding: 0px;}" +
                "</style></head><body>" + body + "</body></html>";
    }

}
