/*
 * Lists the user's geofences, lets the user create one (up to five), enable or disable one, or
 * delete one after confirmation. Results from the session arrive through observers; the loaded
 * list, toggle requests and reloads after a delete are passed through GeoFenceListHandler as
 * messages 1, 2 and 3 on the main looper. Shared fields tie these steps together: actionType and
 * actionIndex carry a toggle from onValueChanged to updateGeofence and handleActionResult, and
 * geofenceCount from the last load limits creation. loadGeofences, called from onCreateView, sets
 * app, which updateGeofence needs later.
 */
package app.geofence.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GeoFenceActionRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GeoFenceListResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.callback.PropertyListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import app.registry.ClassNames;
import common.util.CommonUtils;

public class GeofenceListFragment extends BaseFragment  implements
        View.OnClickListener, PropertyListener , GeoFenceAdapter.OnDeleteListener
{
    public final String tag = GeofenceListFragment.class.getCanonicalName();
    public TextView createButton;
    public ListView geofenceList;
    public ArrayList<GetGeoFenceResponse> geofences;
    public ProgressDialog progressDialog;
    public BaseActivity mainActivity;
    /**
     * Set from the list size of the last successful load; until then it is 0, so the create limit
     * allows creation.
     */
    public int geofenceCount;
    public GeoFenceAdapter navigator;
    /**
     * These codes match the cases in GeoFenceListHandler: 1 shows a loaded list, 2 runs a pending
     * toggle, and 3 reloads after a delete.
     */
    public int msgLoaded = 1;
    public int msgAction = 2;
    public int msgDelete = 3;
    public Handler handler;
    public String actionType;
    /**
     * Written by onValueChanged and read later when the handler runs, so a newer call overwrites a
     * pending one.
     */
    public int actionIndex;
    public MConnectApplication app;
    public Dialog deleteDialog;
    /**
     * Stays non-null while a server notice is shown, which stops a second load from stacking
     * another notice dialog.
     */
    public Dialog notifyDialog=null;



    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        super.onActivityCreated(savedInstanceState);

        mainActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (BaseActivity) getActivity();
    }
    // call Create geofence fragment
    @Override
    public void onClick(View v) {
        if(v == createButton)
        {
            // At most five geofences can be created; with five or more loaded, only a toast is
            // shown.
            if (geofenceCount < 5) {
                mainActivity.requestedScreenName = ClassNames.paymentFragmentName;
                mainActivity.currentFragment = new CreateGeoFenceFragment();
                mainActivity.replaceScreen();
                AppUtils.logAnalyticsEvent(mainActivity, "User taps add geo-fence button", "SConnect_Android_GeoFence_addGeofence", "Geofence");
            }else{
                CommonUtils.showToast(mainActivity, R.string.error_geofence_create_limit, mainActivity, Toast.LENGTH_SHORT);
            }
        }
    }
    // handle on Delete action
    @Override
    public void onDelete(int position) {
        if(mainActivity != null && !mainActivity.isFinishing()) {
            String confirmationMessage = mainActivity.getResources().getString(R.string.delete_geofence_confirmation_text);
            String positiveButton = mainActivity.getResources().getString(R.string.button_delete);
            String negativeButton = mainActivity.getResources().getString(R.string.button_cancel);

            // The position given to AddressBarClickListener identifies the list entry to delete;
            // the cancel button only dismisses the dialog.
            deleteDialog = DialogFactory.createTwoButtonDialogWithLabels(mainActivity, confirmationMessage, positiveButton, new AddressBarClickListener(GeofenceListFragment.this,position), negativeButton,
                    new DialogDismissListener(GeofenceListFragment.this));
            // Touches outside the dialog don't close it, so the user must choose one of the two
            // buttons.
            deleteDialog.setCanceledOnTouchOutside(false);
            deleteDialog.show();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        CommonUtils.setMenuItemsVisible(menu, R.id.action_consolidate_trip, false, R.id.action_gsm_signal, false);
        MenuItem menuItemInfo = menu.findItem(R.id.action_information);
        menuItemInfo.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_geofence_preference, container,
                false);

        setHasOptionsMenu(true);

        createButton = v.findViewById(R.id.tv_create_new_geofence);
        createButton.setOnClickListener(this);

        geofenceList = v.findViewById(R.id.list_geofence);
        geofenceList.setOnItemClickListener(new GeoFenceItemClickListener(this));

        handler = new app.geofence.ui.GeoFenceListHandler(this, Looper.getMainLooper());

        // The list is requested each time the view is created, after the handler exists, because
        // the load result is posted to it.
        loadGeofences();

        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // hideProgress only dismisses a dialog that is showing; the dialog is then also cancelled
        // and dropped so it doesn't outlive the view.
        hideProgress();
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
        if(notifyDialog != null){
            // Clearing notifyDialog lets a later load show a new notice.
            notifyDialog.dismiss();
            notifyDialog = null;
        }



    }

    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onResume(){

        super.onResume();
    }
    // handle on toggle disable enable actions
    @Override
    public void onValueChanged(String actionType, int actionIndex) {

        this.actionType = actionType;
        this.actionIndex = actionIndex;
        // The toggle runs through the handler on the main looper and not directly inside the
        // adapter's callback.
        Message msg = new Message();
        msg.what = msgAction;
        handler.sendMessage(msg);
    }

    // handle cancel messages n all Messages from geofence list screen
    static class GeoFenceListHandler extends Handler
    {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * handleMessage then does nothing.
         */
        private final WeakReference<GeofenceListFragment> mThisOuter;

        GeoFenceListHandler(GeofenceListFragment outerObjectRef,
                            Looper looper) {
            super(looper);
            this.mThisOuter = new WeakReference<>(outerObjectRef);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if(mThisOuter.get() == null) {
                return;
            }
            DebugLog.logDebug(mThisOuter.get().tag, mThisOuter.get().tag + " >> handleMessage() : "+msg.toString());
            switch (msg.what) {
                case 1:

                    DebugLog.logDebug(mThisOuter.get().tag, mThisOuter.get().tag + " >> handleMessage() : msgLoaded ");

                    // msg.obj holds the list sent by handleGeofenceList; a new adapter is built
                    // for each load.
                    mThisOuter.get().geofences = (ArrayList<GetGeoFenceResponse>) msg.obj;
                    mThisOuter.get().navigator = new GeoFenceAdapter(mThisOuter.get().geofences, mThisOuter.get().mainActivity,mThisOuter.get(),mThisOuter.get());
                    mThisOuter.get().geofenceList.setAdapter(mThisOuter.get().navigator);
                    break;
                case 2:
                    mThisOuter.get().updateGeofence(mThisOuter.get().actionType,mThisOuter.get().actionIndex);
                    break;
                case 3:
                    mThisOuter.get().loadGeofences();
                    break;
            }
        }
    }
    // disable enable geofence
    public void updateGeofence(String action, int index) {

        // "Y" shows the enable text, "D" the delete text, and any other code the disable text.
        if(action.equals("Y")){
            showProgress(mainActivity.getResources().getString(R.string.progress_enable_geofence));
        }else if(action.equals("D")){
            showProgress(mainActivity.getResources().getString(R.string.progress_delete_geofence));
        }else{
            showProgress(mainActivity.getResources().getString(R.string.progress_disable_geofence));
        }



        String userId = AppPrefs.getString("VEHICLE_USER_MAP_ID","");
        String customerMob = String.valueOf(AppPrefs.getLong("VEHICLE_CUSTOMER_MOBILE_NUMBER", 0));
        String tcuId = AppPrefs.getString("TCU_DEVICE_IMEI", "");

        GeoFenceActionRequest geoFenceActionRequest = new GeoFenceActionRequest(customerMob, userId,
                action, index,tcuId);

        // Requires app, which loadGeofences sets; the result goes to
        // GeoFenceSearchResourceObserver.
        app.getAppSession().performGeoFenceAction(geoFenceActionRequest).observe(this, new GeoFenceSearchResourceObserver(this));
    }
    //Method to show the progress dialog for given message
    public final void showProgress(final String message) {
        // No dialog is created when the activity is gone or finishing, or when
        // AppUtils.isFeatureEnabled returns false.
        if(mainActivity != null && !mainActivity.isFinishing() && AppUtils.isFeatureEnabled(mainActivity)) {
            progressDialog = new ProgressDialog(mainActivity);
            CharSequence progressMessage = message;
            // A null message falls back to the generic please-wait text.
            if (message == null) {
                progressMessage = mainActivity.getResources().getString(R.string.please_wait_msg);
            }
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    // Method to load all geofences for given user map id
    public final void loadGeofences(){

        showProgress(mainActivity.getResources().getString(R.string.progress_loading_all_geofence));
        String userId = AppPrefs.getString("VEHICLE_USER_MAP_ID","");
        // app is set here; updateGeofence relies on this having run first.
        app = MConnectApplication.instance;
        app.getAppSession().getGeoFenceList(userId).observe(this, new GeoFenceListResourceObserver(this));
    }

    /**
     * Static entry point that forwards a list result to handleGeofenceList.
     */
    public static void dispatchGeofencesLoaded(GeofenceListFragment fragment, Resource resource) {
        fragment.handleGeofenceList(resource);
    }

    public final void handleGeofenceList(Resource<GeoFenceListResponse> resource){
        if(resource != null){
            if (resource.data != null) {
                // A non-empty notice from the server is shown once in a one-button dialog,
                // whatever the response code is.
                if ((resource.data.getNotifyMsg() != null) && !resource.data.getNotifyMsg().isEmpty()) {
                    String notifyMessage = resource.data.getNotifyMsg();
                    if(notifyDialog==null && !mainActivity.isFinishing()) {
                        notifyDialog = DialogFactory.createOneButtonDialog(mainActivity, notifyMessage, mainActivity.getResources().getString(R.string.button_ok_caps), new DialogCancelListener(this));
                        notifyDialog.show();
                    }
                }
                // Only code 200 updates the count and the list; any other code with data present
                // shows no toast.
                if (resource.data.getResponseCode() == 200) {
                    geofenceCount = resource.data.getGeoFenceList().size();

                    Message msg = new Message();
                    msg.what = msgLoaded;
                    msg.obj = resource.data.getGeoFenceList();
                    handler.sendMessage(msg);

                    CommonUtils.showToast(mainActivity, R.string.success_geofence_loading, mainActivity, Toast.LENGTH_SHORT);
                }
            }else{
                if(mainActivity != null && !mainActivity.isFinishing()) {
                    // When data is null, the Resource's message is shown as a toast.
                    Toast.makeText(mainActivity, resource.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs on every path, including a null resource, so the loading dialog always closes.
        hideProgress();
    }


    // hide progress dialog
    public final void hideProgress() {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    // handle result of enable, disable or delete action
    public static void handleActionResult(GeofenceListFragment fragment, Resource resource) {
        fragment.hideProgress();
        // Null data means the request failed; its message is then shown as a toast.
        if (resource.data != null) {
            if (((GenericResponse)resource.data).getResponseCode() == 200) {
                // The toast matches the action type saved by onValueChanged: "Y" enable, "D"
                // delete, anything else disable.
                if(fragment.actionType.equals("Y")) {
                    CommonUtils.showToast(fragment.mainActivity, R.string.geofence_enable_success, fragment.mainActivity, Toast.LENGTH_SHORT);
                }else if(fragment.actionType.equals("D")) {
                    CommonUtils.showToast(fragment.mainActivity, R.string.geofence_delete_success, fragment.mainActivity, Toast.LENGTH_SHORT);
                }else{
                    CommonUtils.showToast(fragment.mainActivity, R.string.geofence_disable_success, fragment.mainActivity, Toast.LENGTH_SHORT);
                }
                fragment.hideProgress();
                // Only a delete triggers a reload (message 3), so the removed entry disappears and
                // geofenceCount is recounted.
                if (fragment.actionType.equals("D")) {
                    Message msg = new Message();
                    msg.what = fragment.msgDelete;
                    fragment.handler.sendMessage(msg);
                }
            }else {
                fragment.hideProgress();
            }
        } else {
            if (fragment.mainActivity != null && !fragment.mainActivity.isFinishing())
            Toast.makeText(fragment.mainActivity, resource.message, Toast.LENGTH_SHORT).show();
        }
    }
}
