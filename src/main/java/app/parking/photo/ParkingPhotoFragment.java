/*
 * Drives the car parking screen: a map marker at the stored parking coordinates, a once-a-second
 * elapsed-time counter, and a grid of photos taken with the camera app. Captured photos are
 * written as JPEG files and recorded as rows in a Photos table. reloadPhotos reads every row back
 * and hands the list through the database listener to onEvent, which sets the photos field the
 * grid adapter is built from. Checkbox flags live on the photo items, so select-all, delete and
 * the grid all share that list.
 */
package app.parking.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.ParkingPhotoInfo;
import com.dalrafen.suzukiconnect.util.ExpandableHeightGridView;

import common.util.CommonUtils;
import app.callback.BooleanListener;
import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.dialog.AppPrefs;
import app.dialog.DialogFactory;
import app.registry.ClassNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as click handler for its four buttons, database event listener, select-all status listener
 * for the grid, and map-ready callback for the MapView.
 */
public class ParkingPhotoFragment extends BaseFragment implements View.OnClickListener, AlertListener, BooleanListener, OnMapReadyCallback {

    private static final String TAG = ParkingPhotoFragment.class.getCanonicalName();
    public ExpandableHeightGridView photoGrid;
    public BaseActivity activity;
    public LinearLayout addPhotoButton;
    public LinearLayout deleteButton;
    public TextView selectAllText;
    public Button parkButton;
    public TextView timeText;

    /**
     * Its items carry the checkbox flags. onEvent replaces the list on each reload, and the delete
     * click reassigns it from the adapter.
     */
    public List<ParkingPhotoInfo> photos;
    public ProgressDialog progressDialog;
    /**
     * Holds the dialog most recently created here or by ShowDialogTask; the dismiss listeners
     * close whichever dialog this field holds at that moment.
     */
    public Dialog dialog;
    public MapView mapView;
    public Handler handler = new Handler();
    public PhotoGridAdapter adapter;
    /**
     * The single instance that updateElapsedTime re-posts and onDetach removes; removeCallbacks
     * only finds it because the same instance is used.
     */
    public Runnable updateTask = new ElapsedTimeTask(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity field is already set, because onAttach runs before onCreate.
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(activity, "Car Parking", null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_car_parking_detail, container, false);
        timeText = (TextView) view.findViewById(R.id.tv_carparking_item_time);
        TextView itemText = (TextView) view.findViewById(R.id.tv_carparking_item);
        addPhotoButton = (LinearLayout) view.findViewById(R.id.rl_carparking_addphoto);
        TextView addPhotoText = (TextView) view.findViewById(R.id.tv_carparking_addphoto);
        photoGrid = (ExpandableHeightGridView) view.findViewById(R.id.carparking_photo_gridview);
        deleteButton = (LinearLayout) view.findViewById(R.id.ll_carparking_delete);
        selectAllText = (TextView) view.findViewById(R.id.tv_carparking_selectall);
        TextView deleteText = (TextView) view.findViewById(R.id.tv_carparking_delete);
        parkButton = (Button) view.findViewById(R.id.carparking_btn_park);
        mapView = (MapView) view.findViewById(R.id.info_map);
        // MapView needs the fragment's lifecycle forwarded: onCreate here, then onResume, onPause,
        // onLowMemory and onDestroy below; setup continues in onMapReady.
        mapView.onCreate(bundle);
        mapView.getMapAsync(this);
        CommonUtils.setStringText(activity, R.string.nearby_parking_selectall, selectAllText);
        selectAllText.setTag("UNCHECKED");
        addPhotoButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        parkButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // A zero delay still queues the first update behind the current work, so it runs after the
        // view exists and then re-posts itself each second.
        handler.postDelayed(updateTask, 0L);
        // Must come after photoGrid is found, since the reload sets the grid's adapter.
        reloadPhotos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the once-a-second chain; without it the task keeps re-posting itself and writing
        // to timeText after detach.
        handler.removeCallbacks(updateTask);
    }

    @Override
    public void onStatusChanged(boolean status) {
        // PhotoCheckListener passes true once every photo is checked, so manual checks leave the
        // label and tag as a select-all click would.
        if(status) {
            CommonUtils.setStringText(activity, R.string.nearby_parking_unselectall, selectAllText);
            selectAllText.setTag("CHECKED");
        } else {
            CommonUtils.setStringText(activity, R.string.nearby_parking_selectall, selectAllText);
            selectAllText.setTag("UNCHECKED");
        }
    }

    @Override
    public void onEvent(int eventCode, int status, Object data) {
        switch (eventCode) {
            // onActivityResult reports event 5 after inserting a photo row; with status 1 a
            // row-inserted broadcast goes out through the activity.
            case 5 : {
                if(status == 1) {
                    Intent intent = new Intent();
                    intent.setAction("com.dalrafen.suzukiconnect.db.ACTION_DB_PARKING_PHOTO_ROW_INSERTED");
                    activity.sendBroadcast(intent);
                }
                break;
            }

            case 8 : {
                if(status == 1){
                    // reloadPhotos passes its query result as event 8; this is how the field
                    // receives it, and reloadPhotos then builds the grid from the field, not its
                    // local list.
                    photos = (List<ParkingPhotoInfo>) data;
                }
                break;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        // Coordinates are stored as strings; if either is empty or not a number, Double.valueOf
        // throws, the catch logs it, and no marker is added.
        String latitude = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LAT", "");
        String longitude = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LONG", "");
        try {
            LatLng position = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.setMapType(1);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_marker));
            googleMap.addMarker(markerOptions).setTag(ClassNames.carMarkerTag);
            // The camera jumps to zoom 15 on the car, then a zoomIn and a 2000 ms animation to
            // zoom 15 are started in that order.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F), 2000, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
     public void onClick(View view) {
        if(view == addPhotoButton) {
            // Storage permission is requested at runtime only from API 23 on; the answer arrives
            // in onRequestPermissionsResult under request code 102.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteContactsPermission = this.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(
                            permissions,
                            102);
                } else {
                    openCamera();
                }
            }
            else
                openCamera();
        } else if(view == selectAllText ) {
            // With a null or empty list the click does nothing, so label and tag stay unchanged.
            if(photos != null && photos.size() > 0) {
                if(selectAllText.getTag().equals("UNCHECKED")) {
                    for(ParkingPhotoInfo photo : photos) {
                        photo.setCheckedCheckBox(true);
                    }
                    selectAllText.setTag("CHECKED");
                    CommonUtils.setStringText(activity, R.string.nearby_parking_unselectall, selectAllText);
                }else {
                    for(ParkingPhotoInfo photo : photos) {
                        photo.setCheckedCheckBox(false);
                    }
                    selectAllText.setTag("UNCHECKED");
                    CommonUtils.setStringText(activity, R.string.nearby_parking_selectall, selectAllText);
                }
                // setPhotos calls notifyDataSetChanged, so the checkboxes redraw from the changed
                // flags.
                adapter.setPhotos(photos);
            }
        } else if(view == deleteButton) {
            // The adapter's items hold the flags PhotoCheckListener sets, so checks made in the
            // grid are seen here.
            photos = adapter.photos;

            boolean hasSelection = false;
            if (photos != null && photos.size() != 0) {
                for (ParkingPhotoInfo photo : photos) {
                    if (photo.getCheckedCheckBox()) {
                        hasSelection = true;
                        break;
                    }
                }
            }

            // OK runs ConfirmDeleteListener, which dismisses and deletes; CANCEL only dismisses.
            // Both reach the dialog through this field.
            if(hasSelection) {
                if(activity != null && !activity.isFinishing()) {
                    dialog = DialogFactory.createTwoButtonDialogWithLabels(activity, "Do you want to delete selected photos?", "OK",
                            new ConfirmDeleteListener(this), "CANCEL",
                            new CancelDialogListener(this));

                    dialog.show();
                }
            } else {
                activity.runOnUiThread(new ShowDialogTask(this, "No photo Selected"));
            }
        } else if(view == parkButton) {
            // Screen name and target fragment are set on the activity before replaceScreen is
            // called.
            activity.requestedScreenName = ClassNames.docFragmentName;
            activity.currentFragment = new NearbyParkingListFragment();
            activity.replaceScreen();
        }
    }

    public final void openCamera() {
        // At most three photos: with three or more listed, a message dialog replaces the camera.
        if(photos.size() < 3) {
            try {
                //Open the default camera app installed
                Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // With no output URI the camera app returns only a small bitmap in the data extra,
                // which onActivityResult saves; 1111 is the request code it checks.
                startActivityForResult(captureIntent, 1111);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, getString(R.string.camera_msg), Toast.LENGTH_SHORT).show();
            }
        }else {
            final String message = getString(R.string.car_parking_photo_validation_msg);

            activity.runOnUiThread(new ShowDialogTask(this, message));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture is ignored.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = null;
            if (extras != null) {
                bitmap = (Bitmap) extras.getParcelable("data");
            }
            // External Pictures when storage is mounted, otherwise the app's private files
            // directory; both end with the folder name and a separator.
            String baseDirectory = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + File.separator + "SampleCarParking" + File.separator
                    : activity.getFilesDir().getAbsolutePath() + File.separator + "SampleCarParking" + File.separator;
            // photos are kept in a folder per registered vehicle
            String photoDirectory = CommonUtils.concatStrings(baseDirectory, AppPrefs.getString("STORED_VEHICLE_REG_NO", ""), "/");
            AppPrefs.putString(activity, "PHOTO_STORAGE_DIRECTORY", photoDirectory);
            File directory = new File(photoDirectory);
            try {
                if (!directory.exists()) {
                    directory.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name is the local time to the second plus .jpg; a capture within the same second
            // gets the same name, and the existing file is deleted and recreated.
            String fileName = CommonUtils.concatStrings(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpg");
            try {
                File photoFile = new File(directory, fileName);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                photoFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(photoFile);
                // Without a bitmap the file is still created and recorded, only empty.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                outputStream.close();
                // The saved photo gets its row, so the reload below lists it.
                ContentValues photoRow = new ContentValues();
                photoRow.put("photo_path", photoFile.getAbsolutePath());
                AlertDatabase photoDatabase = AlertDatabase.registerListener(activity, this);
                // insert returns the new row id, or -1 on failure; either way it goes out as event
                // 5 data with status 1.
                photoDatabase.notifyListeners(5, 1, photoDatabase.getWritableDatabase().insert("Photos", null, photoRow));
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure only a toast is shown; the reload below still runs.
                Toast.makeText(activity, "The photo could not be saved.", Toast.LENGTH_SHORT).show();
            }

            reloadPhotos();
        }
    }

    // reload the stored photos; the listener callback updates the photo list
    public final void reloadPhotos() {
            // Every row is read with no ordering, so the grid follows whatever order SQLite
            // returns.
            AlertDatabase alertDatabase = AlertDatabase.registerListener(activity, this);
            SQLiteDatabase db = alertDatabase.getWritableDatabase();
            List<ParkingPhotoInfo> storedPhotos = new ArrayList<>();
            Cursor cursor = db.query("Photos", new String[]{"id", "photo_path"}, null, null, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String path = cursor.getString(cursor.getColumnIndex("photo_path"));
                storedPhotos.add(new ParkingPhotoInfo(id, path));
            }
            cursor.close();
            alertDatabase.notifyListeners(8, 1, storedPhotos);
            // A new adapter is built over the photos field on each reload; while the field is null
            // the grid is left as it was.
            if (photos != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                adapter = new PhotoGridAdapter(activity, photos);
                // Lets PhotoCheckListener report the all-checked state to onStatusChanged.
                adapter.selectionListener = this;
                photoGrid.setAdapter(adapter);
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(activity, "Until you grant the permission, you can not add photos.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For each checked photo it deletes the row by path, reports event 6, deletes the file and
     * drops the item; ConfirmDeleteListener calls it after dismissing the dialog.
     */
    public static void deleteSelectedPhotos(ParkingPhotoFragment fragment) {
        // Removing through the iterator is what allows dropping items mid-loop; removing via the
        // list inside a for-each loop can throw ConcurrentModificationException.
        Iterator<ParkingPhotoInfo> selIt = fragment.photos.iterator();
        while(selIt.hasNext()){
            ParkingPhotoInfo currentPhoto = selIt.next();
            if (currentPhoto.getCheckedCheckBox()) {

                String photoPath = currentPhoto.getmPhotoPath();

                //Delete from SQlite Db
                AlertDatabase alertDatabase = AlertDatabase.registerListener(fragment.activity, fragment);
                SQLiteDatabase db = alertDatabase.getWritableDatabase();

                int result = -1;
                boolean error = false;
                try {
                    // delete returns the number of rows removed; matching on photo_path removes
                    // every row with that path.
                    result = db.delete("Photos", "photo_path = ?", new String[]{photoPath});
                } catch (SQLiteException se) {
                    se.printStackTrace();
                    error = true;
                }
                // Event 6 carries status -1 with a text when the delete threw, otherwise status 1
                // with the row count.
                if (error) {
                    alertDatabase.notifyListeners(6, -1, "SQLiteException");
                } else {
                    alertDatabase.notifyListeners(6, 1, result);
                }

                // The file is deleted whether or not the row delete succeeded.
                File photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    photoFile.delete();
                }

                selIt.remove();
            }


        }

        //Reset the adapter
        fragment.adapter.setPhotos(fragment.photos);
        // Nothing stays checked, so label and tag return to select-all.
        CommonUtils.setStringText(fragment.activity, R.string.nearby_parking_selectall, fragment.selectAllText);
        fragment.selectAllText.setTag("UNCHECKED");

    }

    // shows the time passed since the stored park start time and schedules the next update
    public static void updateElapsedTime(ParkingPhotoFragment fragment) {
        // Two stored formats are accepted: "yyyy-MM-dd HH:mm:ss" first, then the ISO form, whose
        // 'Z' marks UTC, so it is read in UTC.
        String startTime = AppPrefs.getString("PARKING_ASSIST_SERVER_START_PARK_TIME", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formatting now and parsing it back with the same pattern drops milliseconds, so both
        // dates are whole seconds in local time.
        String currentTime = format.format(Calendar.getInstance().getTime());
        Date startDate = null;
        Date currentDate = null;
        try {
            currentDate = format.parse(currentTime);
            // A failure leaves startDate null, which sends the same text to the ISO pattern below.
            startDate = format.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate == null) {
            try {
                startDate = isoFormat.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // If neither pattern parses, nothing is shown and no next update is posted, so the counter
        // stops until onCreateView posts the task again.
        if (currentDate != null && startDate != null) {
            // Math.abs keeps a future start positive. Example: 3,725,000 ms gives 1 hour, 62 % 60
            // = 2 minutes, 3725 % 60 = 5 seconds, shown as 01:02:05 hours.
            long difference = Math.abs(currentDate.getTime() - startDate.getTime());
            // Hours are not wrapped at 24, and %02d only pads, so 26 hours show as 26 and 100 as
            // 100.
            int hours = (int) (difference / 3600000L);
            int minutes = (int) (difference / 60000L) % 60;
            long seconds = (int) (difference / 1000L) % 60;
            fragment.timeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    + " hours");
            fragment.handler.postDelayed(fragment.updateTask, 1000L);
        }
    }

    /**
     * Static accessors let the listener and task classes reach the activity and the shared dialog
     * field; setDialog returns the dialog it stores.
     */
    public static BaseActivity getParkingActivity(ParkingPhotoFragment a) {
        return a.activity;
    }

    public static Dialog getDialog(ParkingPhotoFragment a) {
        return a.dialog;
    }

    public static Dialog setDialog(ParkingPhotoFragment a, Dialog d) {
        a.dialog = d;
        return d;
    }

}
