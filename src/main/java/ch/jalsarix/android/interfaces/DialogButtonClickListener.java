/*
 * Callback for a dialog button click, receiving the clicked view.
 */
package ch.jalsarix.android.interfaces;

import android.view.View;

public interface DialogButtonClickListener {

    void onButtonClick(View view);

}
