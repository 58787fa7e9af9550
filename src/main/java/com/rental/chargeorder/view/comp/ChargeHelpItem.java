/*
 * One page of the charge help carousel. It inflates its own layout into itself and exposes setters
 * that fill the image and three text fields. All three constructors end in init, so the child
 * widgets exist right after construction and the setters can be called at once. setImage loads
 * asynchronously through Glide, so the picture may appear after the page is shown.
 */
package com.rental.chargeorder.view.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rental.chargeorder.R;

public class ChargeHelpItem extends LinearLayout {
    private Context mContext;
    private ImageView noticePic;
    private TextView noticeTitle;
    private TextView noticeDescription;
    private TextView noticeDescriptionAttach;



    public ChargeHelpItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChargeHelpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChargeHelpItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // With attachToRoot set to true, the inflated children become children of this
        // LinearLayout, which lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.item_charge_help, this, true);
        noticePic = findViewById(R.id.noticePic);
        noticeTitle = findViewById(R.id.noticeTitle);
        noticeDescription = findViewById(R.id.noticeDescription);
        // The field for the attached description is bound to the id noticeDescriptionTwo.
        noticeDescriptionAttach = findViewById(R.id.noticeDescriptionTwo);
    }

    public void setImage(String imageUrl){
        // Glide fetches the URL and sets the result into noticePic when it arrives. The request is
        // tied to mContext, the context given to the constructor.
        Glide.with(mContext).load(imageUrl).into(noticePic);
    }

    public void setTitle(String str){
        noticeTitle.setText(str);
    }

    public void setDescription(String str){
        noticeDescription.setText(str);
    }

    public void setDescriptionAttach(String str){
        noticeDescriptionAttach.setText(str);
    }



}
