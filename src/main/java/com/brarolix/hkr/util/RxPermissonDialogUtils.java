/*
 * Builds and shows a permission explanation dialog whose text is chosen by an integer type.
 * getDialog inflates the dialog_permisson layout and sets its description TextView from one of
 * five fixed strings. It then creates a cancelable AlertDialog, shows it and reports the show to
 * VdsAgent. Finally it moves the window to the top of the screen and sets its width to 30 dp less
 * than the display width. Every call creates a new dialog and replaces both stored fields.
 */
package com.brarolix.hkr.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;

import java.util.Objects;

public class RxPermissonDialogUtils {

    /**
     * Fixed description texts, one per dialog type: getDialog maps type 1 to CarmAndFile, 2 to
     * File, 3 to Location, 4 to Carm and 5 to scan.
     */
    private String Carm = "\u6743\u9650\u8bbf\u95ee\u8bf4\u660e\u8bf7\u5141\u8bb8APP\u8bbf\u95ee\u60a8\u7684\u62cd\u6444\u7167\u7247\u548c\u5f55\u5236\u89c6\u9891\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u62cd\u6444\u6545\u969c\u7167\u7247\u3001\u5f55\u5236\u6545\u969c\u89c6\u9891\uff0c\u4ee5\u4fbf\u60a8\u66f4\u8be6\u7ec6\u7684\u8bf4\u660e\u8bbe\u5907\u6545\u969c\u95ee\u9898";
    private String CarmAndFile = "\u6743\u9650\u8bbf\u95ee\u8bf4\u660e\u8bf7\u5141\u8bb8APP\u8bbf\u95ee\u60a8\u7684\u62cd\u6444\u7167\u7247\u548c\u5f55\u5236\u89c6\u9891\u4ee5\u53ca\u5199\u5165\u6587\u4ef6\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u62cd\u6444\u6545\u969c\u7167\u7247\u3001\u5f55\u5236\u6545\u969c\u89c6\u9891\u3001\u4ee5\u53ca\u4fdd\u5b58\u56fe\u7247\uff0c\u4ee5\u4fbf\u60a8\u66f4\u8be6\u7ec6\u7684\u8bf4\u660e\u8bbe\u5907\u6545\u969c\u95ee\u9898";
    private String File = "\u6743\u9650\u8bbf\u95ee\u8bf4\u660e\u8bf7\u5141\u8bb8APP\u8bbf\u95ee\u60a8\u7684\u76f8\u518c\u3001\u5a92\u4f53\u5185\u5bb9\u548c\u6587\u4ef6\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u5bf9\u76f8\u518c\u5185\u56fe\u7247\u7684\u9009\u62e9\u53ca\u4e0a\u4f20";
    private String Location = "\u6743\u9650\u8bbf\u95ee\u8bf4\u660e\u8bf7\u5141\u8bb8APP\u8bbf\u95ee\u60a8\u7684\u5730\u7406\u4f4d\u7f6e\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u51c6\u786e\u67e5\u627e\u5468\u56f4\u7f51\u70b9\u4fe1\u606f";
    private String scan = "\u6743\u9650\u8bbf\u95ee\u8bf4\u660e\u8bf7\u5141\u8bb8APP\u8bbf\u95ee\u60a8\u7684\u76f8\u673a\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u4f7f\u7528\u626b\u7801\u7528\u8f66";

    private AlertDialog dialogStepOne;
    private TextView tvCarDes;//相机 相册  相机和相册

    /**
     * Returns a dialog that is already showing; nothing in this class dismisses it.
     */
    public AlertDialog getDialog(Context context,int mType){
        View viewStepOne = LayoutInflater.from(context).inflate(R.layout.dialog_permisson, null);
        tvCarDes = viewStepOne.findViewById(R.id.tv_car_des);
        // A type outside 1 to 5 matches no case, so tvCarDes keeps whatever text the layout itself
        // defines.
        switch (mType){
            case 1:
                tvCarDes.setText(CarmAndFile);
                break;
            case 2:
                tvCarDes.setText(File);
                break;
            case 3:
                tvCarDes.setText(Location);
                break;
            case 4:
                tvCarDes.setText(Carm);
                break;
            case 5://扫码
                tvCarDes.setText(scan);
                break;

        }


        dialogStepOne = new AlertDialog.Builder(context).setView(viewStepOne)
                .setCancelable(true).create();
        // requireNonNull throws NullPointerException right away if the dialog has no window; the
        // later unchecked getWindow calls depend on this check having passed.
        Objects.requireNonNull(dialogStepOne.getWindow()).setBackgroundDrawableResource(R.drawable.permisson_shape);
        dialogStepOne.show();
        VdsAgent.showDialog((Dialog) dialogStepOne);
        // The gravity and width are changed after show, on the dialog already on screen.
        dialogStepOne.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = dialogStepOne.getWindow().getAttributes();
        // For example, on a display 1080 pixels wide at density 3, dp2px(30) is 90, so the dialog
        // is 990 pixels wide.
        params.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(30);
        dialogStepOne.getWindow().setAttributes(params);

        return dialogStepOne;
    }

    /**
     * The argument is a dp value despite its name. It is scaled by the system display density
     * rather than the context's, then truncated to an int: 30 at density 2.75 gives 82.
     */
    public int dp2px(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, Resources.getSystem().getDisplayMetrics());
    }

}
