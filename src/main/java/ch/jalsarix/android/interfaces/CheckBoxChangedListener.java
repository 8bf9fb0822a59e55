/*
 * Callback for a checkbox whose state changed, passing the widget and its list position.
 */
package ch.jalsarix.android.interfaces;

import androidx.appcompat.widget.AppCompatCheckBox;

public interface CheckBoxChangedListener {

    void onCheckedChanged(AppCompatCheckBox checkBox, int position);

}
