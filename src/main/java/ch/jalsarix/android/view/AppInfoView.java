/*
 * Shows a description label and a value text from an inflated layout. Both are read from the
 * AppInfoView styleable in the XML constructor and default to "" when absent. Afterwards only the
 * value can change, through setText.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.jalsarix.android.R;

public class AppInfoView extends LinearLayout {

    private View rootView;

    private TextView descriptionTextView;

    private TextView textview;

    private String description;

    private String text;

    public AppInfoView(Context context) {
        super(context);
        init(context);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppInfoView, 0, 0);
        try {
            description = ta.getString(0);
            text = ta.getString(1);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_view, this);

        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        textview = rootView.findViewById(R.id.infoTextView);

        // Both strings are null when the code-only constructor is used or the attributes are
        // unset.
        if (description == null)
            description = "";

        if (text == null)
            text = "";

        descriptionTextView.setText(description);

        textview.setText(text);
    }

    public String getText() {
        // The shown text is trimmed, so a value set as " 12 " reads back as "12", while setText
        // stores it untrimmed.
        return textview.getText().toString().trim();
    }

    public void setText(String text) {
        textview.setText(text);
    }

}
