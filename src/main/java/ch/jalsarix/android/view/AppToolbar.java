/*
 * Fills a Toolbar with an inflated layout holding a title and back, close and hamburger icons. The
 * XML constructor reads which icons to show and an optional title. init then inflates the layout,
 * removes the Toolbar's insets, shows the chosen pieces, and sends back and close taps to the
 * current activity's back action. Later calls set the title and toggle the hamburger and back
 * icons. Callers wire the hamburger click through getHamburgerIcon.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;

public class AppToolbar extends Toolbar {

    private View rootView;

    private ImageView backIcon;

    private ImageView closeIcon;

    private ImageView hamburgerIcon;

    private TextView toolbarTitleTextView;

    private String title;

    private int titleTextColor;

    private int toolbarBackgroundColor;

    private boolean showHamburgerIcon;

    private boolean showBackIcon;

    private boolean showCloseIcon;

    public AppToolbar(Context context) {
        super(context);
        init(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppToolbar, 0, 0);
        try {
            // The styleable indices are 0 for back, 1 for close, 2 for hamburger and 3 for the
            // title. The flags default to false, so an icon keeps the layout's own visibility
            // unless it is asked for.
            showHamburgerIcon = ta.getBoolean(2, false);
            showCloseIcon = ta.getBoolean(1, false);
            showBackIcon = ta.getBoolean(0, false);
            title = ta.getString(3);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_toolbar, this);

        // Zero padding and zero content insets let the inflated layout start at the toolbar's edge
        // rather than after Toolbar's default start inset.
        setPadding(0, 0, 0, 0);
        setContentInsetsAbsolute(0, 0);

        toolbarTitleTextView = rootView.findViewById(R.id.toolbarTitleTextView);
        hamburgerIcon = rootView.findViewById(R.id.hamburgerIcon);
        closeIcon = rootView.findViewById(R.id.closeIcon);
        backIcon = rootView.findViewById(R.id.backIcon);

        if (showHamburgerIcon) {
            hamburgerIcon.setVisibility(VISIBLE);
        }

        if (showBackIcon) {
            backIcon.setVisibility(VISIBLE);
        }

        if (showCloseIcon) {
            closeIcon.setVisibility(VISIBLE);
        }

        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and close do the same thing: both call onBackPressed on
                // BaseActivity.currentActivity, which must be set when either is tapped.
                BaseActivity.currentActivity.onBackPressed();
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.currentActivity.onBackPressed();
            }
        });

        if (title != null) {
            toolbarTitleTextView.setText(title);
            toolbarTitleTextView.setVisibility(VISIBLE);
        }
    }

    public Toolbar getToolbar() {
        // The cast holds because rootView is this toolbar, which inflate returns after attaching
        // the layout.
        return (Toolbar) rootView;
    }

    /**
     * This is an overload taking String, so a String argument picks it over
     * Toolbar.setTitle(CharSequence). It also makes the toolbar and the title visible.
     */
    public void setTitle(String title) {
        rootView.setVisibility(VISIBLE);
        toolbarTitleTextView.setVisibility(VISIBLE);
        toolbarTitleTextView.setText(title);
    }

    public void setHamburgerIconVisibility(boolean visible) {
        if (visible) {
            hamburgerIcon.setVisibility(VISIBLE);
        } else {
            hamburgerIcon.setVisibility(GONE);
        }
    }

    public ImageView getHamburgerIcon() {
        return hamburgerIcon;
    }

    public void setBackIconVisibility(boolean visible) {
        showBackIcon = visible;
        if (showBackIcon) {
            backIcon.setVisibility(VISIBLE);
        } else {
            backIcon.setVisibility(GONE);
        }
    }
}
