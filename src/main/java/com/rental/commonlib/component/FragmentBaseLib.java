/*
 * Base fragment that decides, from a position, whether to start a vehicle search at once or ask
 * first through a confirm dialog. startSearchVehicle builds the dialog, then either calls the
 * searchVehicle hook or shows the dialog. The dialog's confirm and cancel answers come back to
 * this class through JConfirmEvent. The host activity is reached through the FragmentAssist
 * interface it has to implement.
 */
package com.rental.commonlib.component;

import android.content.Context;
import android.text.TextUtils;

import com.rental.commonlib.R;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.utils.Distance;

public class FragmentBaseLib extends AppBaseFragment implements JConfirmEvent {


    public static final int SWITCH_ORDER_RENTAL=1;
    public static final int SWITCH_ORDER_CHARGE=2;
    public static final int SWITCH_ORDER_BOOK=3;

    private Context mContext;

    protected FragmentAssist callBackValue;
    private ConfirmDialog confirmDialog;
    //confirm-->continue search


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentAssist.
        callBackValue=(FragmentAssist)getActivity();
        mContext = getContext();
    }

    /*
    * desc:
    * 1.no position, or distance <=500: go to searchVehicle
    * 2.else a dialog asks whether to search
    * */

    protected void startSearchVehicle(String mLat, String mLng) {
        // The dialog is rebuilt on every call, before either branch runs, so the confirm and
        // cancel callbacks act on the dialog from the latest call. mContext is set only in
        // onAttach, so this needs an attached fragment.
        initDialog(mContext.getResources().getString(R.string.search_vehicle_dialog_tips), mContext.getResources().getString(R.string.search_vehicle_dialog_confirm_tips), mContext.getResources().getString(R.string.search_vehicle_dialog_cancel_tip));
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)) {
            Double distance = Double.valueOf(Distance.calculateDistance(getContext(), mLat, mLng));
            // Example: a distance of 320 runs the search at once and 800 shows the dialog. Missing
            // coordinates skip the check and search directly.
            if (distance.compareTo(Double.valueOf(500)) <= 0) {
                searchVehicle();
            } else {
               showDialog();
            }
        } else {
            searchVehicle();
        }
    }

    private void showDialog(){
        confirmDialog.show(getFragmentManager(),"layer");
    }

    private void initDialog(String content,String confirm,String cancel){
        confirmDialog = new ConfirmDialog();
        confirmDialog.setEvent(this);
        confirmDialog.setTitle(content);
        confirmDialog.setConfirm(confirm);
        confirmDialog.setCancel(cancel);
    }

    /**
     * Empty hook; subclasses put the search itself here.
     */
    protected void searchVehicle(){

    }

    public interface FragmentAssist {
        void removeFragment(String tag);
        void removeFragmentOrderCard();
    }

    @Override
    public void executeConfirm() {
        if(confirmDialog.isVisible()){confirmDialog.dismiss();}
        searchVehicle();
    }

    @Override
    public void executeCancel() {
        if(confirmDialog.isVisible()){confirmDialog.dismiss();}
    }

    @Override
    public void executeMiddle() {

    }
}
