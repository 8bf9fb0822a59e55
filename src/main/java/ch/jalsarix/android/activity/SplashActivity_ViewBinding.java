/*
 * Connects SplashActivity's fields and click handler to its layout. The constructor finds each
 * required view, stores it in the activity's field, sets debounced click listeners that forward to
 * onClick, and loads the alert string from resources. unbind undoes this by clearing the fields
 * and listeners, and can run only once.
 */
package ch.jalsarix.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

import me.relex.circleindicator.CircleIndicator;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View choosePostCodeLayoutView;
    private View choosePostCodeButtonView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches from the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        View view;
        // If a view is missing or has another type, the lookup fails, and the description string
        // names the field in that error.
        target.postCodeTextView = Utils.findRequiredViewAsType(source, R.id.postCodeTextView, "field 'postCodeTextView'", TextView.class);
        target.campaignsViewPager = Utils.findRequiredViewAsType(source, R.id.campaignsViewPager, "field 'campaignsViewPager'", ViewPager.class);
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.choosePostCodeLayout, "method 'onClick'");
        choosePostCodeLayoutView = view;
        // Both views forward to the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.choosePostCodeButton, "method 'onClick'");
        choosePostCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.choosePostCodeAlert = res.getString(R.string.alert_invalid_post_code);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postCodeTextView = null;
        target.campaignsViewPager = null;
        target.viewPagerIndicator = null;

        // The listeners are removed so these views no longer hold a reference back to the
        // activity.
        choosePostCodeLayoutView.setOnClickListener(null);
        choosePostCodeLayoutView = null;
        choosePostCodeButtonView.setOnClickListener(null);
        choosePostCodeButtonView = null;
    }
}
