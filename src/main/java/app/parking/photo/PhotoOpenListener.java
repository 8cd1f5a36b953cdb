/*
 * Opens a tapped thumbnail in whichever app handles image viewing, using the adapter's context and
 * the stored path of the photo at the bound position.
 */
package app.parking.photo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

public class PhotoOpenListener implements View.OnClickListener{
    public final int position;
    public final PhotoGridAdapter adapter;

    public PhotoOpenListener(PhotoGridAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent promptIntent = new Intent(Intent.ACTION_VIEW);
            promptIntent.setDataAndType(Uri.parse("file://" + PhotoGridAdapter.getPhotos(adapter).get(position).getmPhotoPath()), "image/*");
            PhotoGridAdapter.getContext(adapter).startActivity(promptIntent);
        }catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(PhotoGridAdapter.getContext(adapter), PhotoGridAdapter.getContext(adapter).getString(R.string.no_photo_viewer), Toast.LENGTH_SHORT).show();
        }
    }
}
