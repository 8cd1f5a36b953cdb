/*
 * Lists shared trips with start time and share type, plus share, delete and row-select controls
 * whose listeners are created on each bind. Selection is kept in selectedPositions. A delete runs
 * DeleteClickListener, then the session call, then DeleteTripCallback, then processDeleteResponse,
 * which removes the row and shifts selection keys. User messages go as what=0 messages to a
 * ToastHandler on the main looper. The progress dialog is created lazily and discarded on dismiss,
 * and the static methods expose state to the listener classes.
 */
package app.trips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.DeletedSharedTrip;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;

import app.dialog.DebugLog;
import common.util.CommonUtils;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SharedTripAdapter extends RecyclerView.Adapter {
    public static final String TAG = "d.f.a.j.e.k";
    public List<SharedTripDetails.UrlDetails> trips;
    public Context context;
    /**
     * Keyed by row position; while empty no row is highlighted, and once it has entries any
     * position with no key reads as selected.
     */
    public SparseBooleanArray selectedPositions;
    public TripSelectionListener listener;
    public ProgressDialog progressDialog;
    /**
     * Built on the main looper, so toasts posted from observers are shown on the UI thread.
     */
    public Handler handler = new ToastHandler(this, Looper.getMainLooper());

    public SharedTripAdapter(Context context, List<SharedTripDetails.UrlDetails> tripList) {
        this.context = context;
        trips = tripList;
        selectedPositions = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_location_list_item, parent, false);
        return new SharedTripViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SharedTripViewHolder sharedViewHolder = (SharedTripViewHolder) holder;
        SharedTripDetails.UrlDetails tripDetails = trips.get(position);
        CommonUtils.logValue("onBindViewHolder : tripDetails :", tripDetails, TAG);
        String tripShareStartTime = tripDetails.getTripShareStartTime();
        // The start time is epoch milliseconds as text; Long.parseLong throws on anything else,
        // and the result is a 12-hour time such as "01:05 PM" in the device time zone.
        sharedViewHolder.timeText.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(Long.parseLong(tripShareStartTime))));
        sharedViewHolder.sharingTypeText.setText(tripDetails.getTripShareType());
        sharedViewHolder.shareImage.setOnClickListener(new ShareClickListener(this, (SharedTripViewHolder) sharedViewHolder));
        // Delete keeps the position from this bind, while share and select read the holder's
        // current position at click time.
        sharedViewHolder.deleteImage.setOnClickListener(new DeleteClickListener(this,position));
        sharedViewHolder.itemLayout.setOnClickListener(new SelectTripClickListener(this, (SharedTripViewHolder) sharedViewHolder));

        // Example: after tapping row 2 of four the map is {0:false,1:false,2:true,3:false}, so
        // only row 2 turns grey.
        if (selectedPositions.size() > 0 && selectedPositions.get(position, true)) {
            sharedViewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.shared_list_selection_grey_color));
        } else
            sharedViewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dashboard_background_color));
    }

    @Override
    public int getItemCount() {
        // Assumes trips is non-null.
        return trips.size();
    }

    public static class SharedTripViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public ImageView deleteImage;
        public ImageView shareImage;
        public TextView sharingTypeText;
        public RelativeLayout itemLayout;

        public SharedTripViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.list_item_lyt);
            timeText = itemView.findViewById(R.id.time);
            sharingTypeText = itemView.findViewById(R.id.sharingType);
            shareImage = itemView.findViewById(R.id.shareLocationImage);
            deleteImage = itemView.findViewById(R.id.deleteRecordImage);
        }

    }

    /**
     * The chooser starts only if some activity handles text/plain ACTION_SEND; otherwise nothing
     * happens.
     */
    public final void shareText(String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        Intent shareIntent = Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_location_dialog_title));

        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    public final void processDeleteResponse(int position, DeletedSharedTrip tripDeleteResponse) {
        DebugLog.logDebug(TAG, "onDeleteSharedTrip :");
        // Only HTTP 200 counts as success; any other code posts the failure message.
        if (tripDeleteResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
            DebugLog.logDebug(TAG, "remove : position :" + position);
            // A position of -1 removes nothing, but the list is still refreshed and the success
            // message is shown.
            if (position != -1) {
                trips.remove(position);
                // Selection keys are rebuilt so they follow their trips. Example:
                // {0:false,1:true,2:false} with row 0 deleted becomes {0:true,1:false}: key 0 is
                // dropped and higher keys move down by one.
                SparseBooleanArray previous = selectedPositions.clone();
                selectedPositions.clear();
                for (int i = 0; i < previous.size(); i++) {
                    int key = previous.keyAt(i);
                    if (key != position) {
                        selectedPositions.put(key > position ? key - 1 : key, previous.valueAt(i));
                    }
                }
            }
            notifyDataSetChanged();

            Message message = Message.obtain();
            message.what = 0;
            message.obj = context.getResources().getString(R.string.delete_trip_success);
            handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = context.getResources().getString(R.string.error_failed_to_delete_trip);
            handler.sendMessage(message);
        }
    }

    public static void shareTrip(SharedTripAdapter adapter, String message) {
        adapter.shareText(message);
    }

    public static void handleTripDeleted(SharedTripAdapter adapter, int position, DeletedSharedTrip response) {
        adapter.processDeleteResponse(position, response);
    }


    /**
     * Reuses an existing dialog and falls back to the in-progress text when message is null;
     * non-cancelable, so only dismissProgressDialog closes it.
     */
    public static void showProgressDialog(SharedTripAdapter adapter, String message) {
        if (adapter.context != null) {
            if (adapter.progressDialog == null) {
                adapter.progressDialog = new ProgressDialog(adapter.context);
                adapter.progressDialog.setCancelable(false);
            }
            if (message == null) {
                adapter.progressDialog.setMessage(adapter.context.getResources().getString(R.string.trip_delete_in_progress));
            } else {
                adapter.progressDialog.setMessage(message);
            }
            adapter.progressDialog.show();
        }
    }

    /**
     * Nulling the field makes the next showProgressDialog build a fresh dialog.
     */
    public static void dismissProgressDialog(SharedTripAdapter adapter) {
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
            adapter.progressDialog = null;
        }
    }

    /**
     * Returns the raw list; callers cast its elements to UrlDetails.
     */
    public static List getTrips(SharedTripAdapter adapter) {
        return adapter.trips;
    }

    public static Context getAppContext(SharedTripAdapter adapter) {
        return adapter.context;
    }

    public static Handler getHandler(SharedTripAdapter adapter) {
        return adapter.handler;
    }

    public static SparseBooleanArray getSelectedPositions(SharedTripAdapter adapter) {
        return adapter.selectedPositions;
    }

    public static TripSelectionListener getListener(SharedTripAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Told which trip was tapped after the selection map has been updated.
     */
    public interface TripSelectionListener {
        void onTripSelected(SharedTripDetails.UrlDetails urlDetails);
    }
}
