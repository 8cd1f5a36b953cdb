/*
 * Binds the photo list to grid cells, each a thumbnail plus checkbox. getView decodes the photo
 * file at the cell's position into its thumbnail, attaches a PhotoCheckListener and a
 * PhotoOpenListener for that position, and sets the checkbox from the photo's flag. setPhotos
 * swaps the list and redraws. getCount also records the list size in itemCount, which
 * PhotoCheckListener compares its checked count against.
 */
package app.parking.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.ParkingPhotoInfo;

import app.callback.BooleanListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    public Context context;
    public List<ParkingPhotoInfo> photos;
    public final LayoutInflater inflater;
    /**
     * Static, so every adapter instance shares it, and it holds the size seen by the latest
     * getCount call.
     */
    public static int itemCount;
    public BooleanListener selectionListener;

    public PhotoGridAdapter(Context context, List<ParkingPhotoInfo> photos) {
        this.photos = photos;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static List<ParkingPhotoInfo> getPhotos(PhotoGridAdapter adapter) {
        return adapter.photos;
    }

    public static Context getContext(PhotoGridAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        if(photos != null){
            itemCount = photos.size();
            return photos.size();
        } else  {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, boxed as an Integer, not the photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Gives the decoder a 32 KB scratch buffer, allocated anew for each bound cell.
        options.inTempStorage = new byte[32 * 1024];

        // A new cell is inflated and its views cached in a ViewHolder on the tag; a recycled cell
        // reuses that holder.
        if (convertView == null) {

            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.parking_photo_grid, parent,false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.carparking_thumbImage);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.carparking_checkbox);

            // the tag can be any Java object
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // With a null or empty list the cell is returned unbound.
        if(photos != null && photos.size() > 0) {
            FileInputStream fis = null;
            try {
                // The file is opened on every bind and closed in finally even if decoding fails; a
                // missing file clears the cell's previous image.
                fis = new FileInputStream(new File(photos.get(position).getmPhotoPath()));
                Bitmap bitmap=BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

                holder.thumbnail.setImageBitmap(bitmap);
                holder.thumbnail.setId(position);
            } catch (IOException e1) {
                holder.thumbnail.setImageBitmap(null);
                e1.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Both listeners are replaced on each bind. The check listener is attached before
            // setChecked, so a state change from rebinding a recycled cell is written to this
            // position's photo, not the previously bound one.
            holder.checkBox.setOnCheckedChangeListener(new PhotoCheckListener(this, position));
            holder.thumbnail.setOnClickListener(new PhotoOpenListener(this, position));

            if (photos.get(position).getCheckedCheckBox()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        return convertView;

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the grid queries getCount and
     * getView again.
     */
    public void setPhotos( List<ParkingPhotoInfo> vehicleModels) {

        this.photos = vehicleModels;
        notifyDataSetChanged();
    }

    public class ViewHolder{
        public ImageView thumbnail;
        public CheckBox checkBox;
    }
}
