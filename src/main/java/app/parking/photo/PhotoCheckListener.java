/*
 * Keeps a photo's checked flag in step with its grid checkbox and reports the select-all state.
 * Each change writes the flag onto the photo at the bound position. Then, when the adapter has a
 * selection listener, it counts checked photos and passes true only once the count reaches the
 * adapter's static itemCount, false otherwise.
 */
package app.parking.photo;

import android.widget.CompoundButton;

import com.dalrafen.suzukiconnect.model.ParkingPhotoInfo;

public class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final PhotoGridAdapter adapter;

    public PhotoCheckListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PhotoGridAdapter.getPhotos(adapter).get(position).setCheckedCheckBox(true);
        } else {
            PhotoGridAdapter.getPhotos(adapter).get(position).setCheckedCheckBox(false);
        }

        if(adapter.selectionListener != null) {
            // status is true once every photo in the grid is checked
            boolean status = false;
            int count = 0;
            for(ParkingPhotoInfo photo : adapter.photos) {
                if(photo.getCheckedCheckBox()) {
                    count++;
                }
                // With three photos and two checked the count stops at 2, so false is reported.
                if(PhotoGridAdapter.itemCount == count) {
                    status = true;
                    break;
               }
            }
            adapter.selectionListener.onStatusChanged(status);
        }

    }
}
