/*
 * Click handler for one AlertSelectionAdapter grid item, bound to its position and icon view.
 */
package app.trips;

import android.view.View;
import android.widget.ImageView;

public class GridItemClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final int position;
    public final AlertSelectionAdapter adapter;

    public GridItemClickListener(AlertSelectionAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Order matters: selectItem updates selectedPosition and the selected flags before the
        // icons are swapped and before the listener reads the position.
        AlertSelectionAdapter.selectItem(adapter, position);
        AlertSelectionAdapter.applySelectedIcon(adapter, position, imageView);
        AlertSelectionAdapter.getListener(adapter).onProgress(AlertSelectionAdapter.getSelectedPosition(adapter));
    }
}
