/*
 * Callback for a click on a list item, receiving the view and its position.
 */
package ch.jalsarix.android.interfaces;

import android.view.View;

public interface RecyclerItemClickListener {

    void onItemClick(View view, int position);

}
