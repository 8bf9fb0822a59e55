/*
 * Shows a hint label, a value and a bottom line as a dropdown-style field, with an optional navy
 * color scheme. The XML constructor reads the hint and a theme name from the AppDropdownView
 * styleable before init inflates the layout. init then sets the hint and, only when the theme is
 * "navy", recolors the hint, the value and the line. The value is exchanged as plain text through
 * setText and getText.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;

public class AppDropdownView extends LinearLayout {

    private View rootView;

    private TextView hintTextView;

    private RelativeLayout bottomLineLayout;

    private TextView textview;

    private String hint;

    private String dropdownTheme;

    public AppDropdownView(Context context) {
        super(context);
        init(context);
    }

    public AppDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppDropdownView, 0, 0);
        try {
            hint = ta.getString(0);
            dropdownTheme = ta.getString(1);
        } finally {
            ta.recycle();
        }
        init(context);

    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_drowdown_view, this);

        hintTextView = rootView.findViewById(R.id.hintTextView);
        textview = rootView.findViewById(R.id.textview);
        bottomLineLayout = rootView.findViewById(R.id.bottomLineLayout);

        hintTextView.setText(hint);

        // The color is resolved through BaseActivity.currentActivity, not the given context, so
        // that field must be non-null whenever a navy view is inflated. Any other theme, or none,
        // keeps the layout's own colors.
        if (dropdownTheme != null && dropdownTheme.equals("navy")) {
            int navy = ContextCompat.getColor(BaseActivity.currentActivity, R.color.navigation_drawer_background);

            hintTextView.setTextColor(navy);
            textview.setTextColor(navy);
            bottomLineLayout.setBackgroundColor(navy);
        }
    }

    public boolean isEmpty() {
        return textview.getText().toString().isEmpty();
    }

    public String getText() {
        return textview.getText().toString();
    }

    public void setText(String text) {
        textview.setText(text);
    }
}
