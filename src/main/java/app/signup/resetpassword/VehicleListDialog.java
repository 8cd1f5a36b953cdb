/*
 * Shows the caller's vehicles as a single-choice list inside a dialog and lets the user switch the
 * active vehicle. Before the view is built, the host calls setVehicles and setListener and may
 * pass a registration number under ARG_VEHICLE_NUM. onCreateView hands that list and number to the
 * inner adapter, whose rows check the matching vehicle. A row tap stores the chosen vehicle on
 * MainActivity.selectedVehicle and enables the shared submit button only when that vehicle differs
 * from the stored one. Submit then calls swapVehicle, while cancel calls the listener's onAction,
 * and both dismiss the dialog first.
 */
package app.signup.resetpassword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleListResponse;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import app.listeners.MainActionListener;
import app.dialog.AppPrefs;

import java.util.ArrayList;

public class VehicleListDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_VEHICLE_NUM = "ARG_VEHICLE_NUM";
    /**
     * The list the adapter is built with in onCreateView. setVehicles must run before then,
     * because the adapter keeps this reference and is not rebuilt when the field is reassigned
     * later.
     */
    public ArrayList<GetVehicleListResponse.VehicleDetails> vehicles;
    /**
     * Cast to MainActionListener in every click path, so an instance of any other type fails there
     * with ClassCastException. When null, the callbacks and the row selection bookkeeping are
     * skipped.
     */
    public VehicleSelectListener listener;
    public String vehicleNumber;
    /**
     * Shared with the row view holders, which enable or disable it on each row tap.
     */
    public TextView submitButton;
    public VehicleListAdapter adapter;

    public interface VehicleSelectListener
    {
        void onAction();
    }

    public VehicleListDialog()
    {
        VehicleListDialog.class.getCanonicalName();
        new ItemRangeHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onClick(View v)
    {
        // Each branch dismisses the dialog before calling out, so the listener or activity runs
        // after the dismiss has been requested.
        switch (v.getId())
        {
            case R.id.cancel_button:
                dismiss();
                if (listener != null)
                    ((MainActionListener) listener).onAction();
                break;
            case R.id.submit_button:
                dismiss();
                if (listener != null) {
                    MainActivity activity = ((MainActionListener) listener).activity;
                    // The vehicle sent comes from MainActivity.selectedVehicle, which the row
                    // tap handler sets.
                    activity.swapVehicle(activity.selectedVehicle);
                }
        }
    }






    class VehicleListAdapter extends RecyclerView.Adapter
    {
        /**
         * Registration number of the checked row, compared case-insensitively during binding. It
         * starts as the dialog's vehicleNumber and is replaced on each row tap.
         */
        public String selectedRegNo = "";
        public Context context;
        /**
         * -1 means no row is checked. It is set during binding when a row's number matches
         * selectedRegNo, and on tap to the tapped row.
         */
        public int selectedPosition = -1;
        public ArrayList<GetVehicleListResponse.VehicleDetails> vehicles = new ArrayList<>();
        /**
         * Overwritten with the row being bound on each bind, and with the tapped row on each tap.
         */
        public GetVehicleListResponse.VehicleDetails selectedVehicle;

        public VehicleListAdapter(Context context,String selectedVehicle,ArrayList<GetVehicleListResponse.VehicleDetails> vehicles) {
            this.context = context;
            selectedRegNo = selectedVehicle;
            this.vehicles = vehicles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VehicleViewHolder(LayoutInflater.from(context).inflate(R.layout.vehicle_list_cell,null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            VehicleViewHolder vh = (VehicleViewHolder)holder;
            selectedVehicle = vehicles.get(vh.getAdapterPosition());

            vh.getVehicleNoView().setText(selectedVehicle.getVehicle_registeration_no());

            vh.getVehicleTypeView().setText(String.format(context.getResources().getString(R.string.swap_vehicle_info_text), selectedVehicle.getVehicle_variant(),selectedVehicle.getVehicle_fuel_type()));
           // Case-insensitive match, so "ab12" and "AB12" check the same row.
           if(selectedRegNo.equalsIgnoreCase(selectedVehicle.getVehicle_registeration_no()))
           {
               selectedPosition = vh.getAdapterPosition();
           }
            // Only the row whose position equals selectedPosition is checked. After a tap, every
            // row is rebound, so the tapped row, whose number is now selectedRegNo, ends up
            // checked.
            vh.getRadioButton().setChecked(selectedPosition == position);
           // The separator is hidden on the last row only. With 3 vehicles, rows 0 and 1 show it
           // and row 2 does not; a single vehicle shows none.
           if(vehicles.size()==1)
           {
               vh.getSeparatorView().setVisibility(View.GONE);
           }
           else
           {
               if(position == vehicles.size()-1)
               {
                   vh.getSeparatorView().setVisibility(View.GONE);
               }
               else
               {
                   vh.getSeparatorView().setVisibility(View.VISIBLE);
               }
           }

        }

        @Override
        public int getItemCount() {
            // A null list yields an empty list view instead of an exception.
            return vehicles == null ? 0 : vehicles.size();
        }


        class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {

            public RelativeLayout cellLayout;
            public TextView vehicleNoView, vehicleTypeView;
            public RadioButton radioButton;
            public View separatorView;

            public VehicleViewHolder(View itemView) {
                super(itemView);
                cellLayout = itemView.findViewById(R.id.vehicle_list_item);
                vehicleNoView = itemView.findViewById(R.id.vehicle_no_text_view);
                vehicleTypeView = itemView.findViewById(R.id.vehicle_type_text_view);
                radioButton = itemView.findViewById(R.id.radio_button);
                separatorView = itemView.findViewById(R.id.vehicle_item_separator);
                // The whole cell and the radio button share one onClick, so tapping either selects
                // the row.
                cellLayout.setOnClickListener(this);
                radioButton.setOnClickListener(this);

            }

            public TextView getVehicleNoView() {
                return vehicleNoView;
            }

            public TextView getVehicleTypeView() {
                return vehicleTypeView;
            }

            public RadioButton getRadioButton() {
                return radioButton;
            }

            public View getSeparatorView() {
                return separatorView;
            }

            @Override
            public void onClick(View v) {
                // The position is recorded even with no listener. The vehicle, the submit state
                // and the redraw below need both a listener and a non-empty list.
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    if (vehicles != null && vehicles.size() > 0) {
                        selectedVehicle = vehicles.get(getAdapterPosition());
                        ((MainActionListener) listener).activity.selectedVehicle = selectedVehicle;
                        // Submit is enabled only for a vehicle other than the stored active one,
                        // compared case-insensitively. Tapping the active vehicle greys the button
                        // out and disables it again.
                        if(!AppPrefs.getString("STORED_VEHICLE_REG_NO","").equalsIgnoreCase(selectedVehicle.getVehicle_registeration_no()))
                           {
                               submitButton.setEnabled(true);
                               submitButton.setClickable(true);
                               submitButton.setTextColor(context.getResources().getColor(R.color.msilBlue));
                           }
                           else
                           {
                               submitButton.setEnabled(false);
                               submitButton.setClickable(false);
                               submitButton.setTextColor(context.getResources().getColor(R.color.msilGrey));
                           }
                           // Updating selectedRegNo before the redraw lets the rebind move the
                           // check mark to this row.
                           selectedRegNo = selectedVehicle.getVehicle_registeration_no();
                           // notifies the adapter's observers of the changed item range
                           VehicleListAdapter.this.notifyItemRangeChanged(0, vehicles.size());
                    }

                }

            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_vehicle_list_dialog,null);
        Bundle bundle = getArguments();
        // Without arguments, vehicleNumber keeps its previous value, and the adapter uses that as
        // the checked number.
        if(bundle!=null)
        {
            vehicleNumber =bundle.getString(ARG_VEHICLE_NUM,"");
        }
         submitButton = rootView.findViewById(R.id.submit_button);
        TextView cancelButton = rootView.findViewById(R.id.cancel_button);
        RecyclerView vehicleListView =  rootView.findViewById(R.id.vehicle_list);
        vehicleListView.setLayoutManager(new LinearLayoutManager(vehicleListView.getContext()));
        adapter = new VehicleListAdapter(rootView.getContext(),vehicleNumber,vehicles);
        vehicleListView.setAdapter(adapter);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Touching outside the dialog and the back key cannot close it, so it closes only through
        // the two button handlers. The transparent window background leaves only the layout's own
        // drawing visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }



        return rootView;
    }




    /**
     * May be set at any time before a click, since each click reads the field when it happens.
     */
    public void setListener(VehicleSelectListener listener) {
        this.listener = listener;
    }

    public void setVehicles(ArrayList<GetVehicleListResponse.VehicleDetails> vehicles) {
        this.vehicles = vehicles;
    }

}
