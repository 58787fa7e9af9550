/*
 * Looks up the widgets of an already inflated user check layout once and keeps them in public
 * fields so callers can reach them directly.
 */
package com.rental.personal.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.personal.R;

public class UsercheckViewHolder {
    public TextView  id_txt;
    public TextView  driver_txt;
    public View info_bg;
    public TextView  info;
    public ImageView  photo1;
    public ImageView  photo2;
    public ImageView  mask1;
    public ImageView  mask2;
    public ImageView  mask3;
    public Button submit ;
    /**
     * Kept from construction; nothing in this class reads it.
     */
    public Context mContext ;
    public LinearLayout idNotice;
    public LinearLayout driverNotice;
    /**
     * The view must contain every looked-up id; if photo1 or photo2 is absent, findViewById
     * returns null and the placeholder setImageResource calls throw NullPointerException.
     */
    public UsercheckViewHolder(Context context,View view){
        mContext = context ;
        // id_txt and driver_txt come from the generic ids textView2 and textView3, so layout edits
        // must keep those ids on the intended labels.
        id_txt = (TextView)view.findViewById(R.id.textView2);

        driver_txt =(TextView)view.findViewById(R.id.textView3);
        info_bg  = (View)view.findViewById(R.id.info_bg);
        info =(TextView)view.findViewById(R.id.info);
        photo1 =(ImageView)view.findViewById(R.id.photo1);
        photo2 =(ImageView)view.findViewById(R.id.photo2);
        mask1 =(ImageView)view.findViewById(R.id.mask1);
        mask2 =(ImageView)view.findViewById(R.id.mask2);
        mask3 =(ImageView)view.findViewById(R.id.mask3);
        submit =(Button) view.findViewById(R.id.submit);
        // Sets the ID card and driver placeholder drawables right after lookup, before the holder
        // is handed to any caller.
        photo1.setImageResource(R.drawable.person_idcard_bg);
        photo2.setImageResource(R.drawable.person_driver_bg);
        idNotice = (LinearLayout)view.findViewById(R.id.idNotice);
        // The layout id is driverNnotice with a double n; renaming it in the layout alone breaks
        // this lookup.
        driverNotice = (LinearLayout)view.findViewById(R.id.driverNnotice);
    }

}
