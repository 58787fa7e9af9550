/*
 * Shows the avatar choices, with position 0 as the user's own avatar slot and every later position
 * as a default avatar. Tapping an avatar checks it and unchecks all others, and the refresh that
 * follows reports the checked item to ItemClickListener through setCheckStatus. The add or change
 * control on slot 0 opens a bottom sheet whose camera and album options both start PhotoPicker for
 * one photo. The caller then passes the chosen image URL to updateData, which stores it on item 0
 * and makes item 0 the checked one.
 */
package com.rental.userinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.brarolix.userinfo.R;
import com.rental.commonlib.picture.PhotoPicker;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.component.CircleRectangleImageView;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

/**
 * 头像选择列表适配器
 */

public class HeadIconAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener{

    /**
     * Used for Glide, resources and the dialog, and cast to Activity in goToChoosePic, so it must
     * be an Activity or picking a photo throws ClassCastException.
     */
    private Context mContext;
    /**
     * The caller's list is kept as given and changed in place by updateData and HeadIconOnClick;
     * index 0 is always the custom slot.
     */
    private List<UserAvatarInfoData.AvatarList> mData;
    /**
     * Built on the first showBottomDialog call and reused after that.
     */
    private BottomSheetDialog bottomSheetDialog;
    //自定义头像
    private final int TYPE_ONE=0;
    //默认头像
    private final int TYPE_TWO=1;
    /**
     * May be null; setCheckStatus checks it before calling.
     */
    private ItemClickListener itemClickListener;

    public HeadIconAdapter(Context context, List<UserAvatarInfoData.AvatarList> data,ItemClickListener itemClickListener) {
        this.mContext=context;
        this.mData=data;
        this.itemClickListener=itemClickListener;
    }

    /**
     * Puts imageUrl on item 0, checks item 0 and unchecks the rest; an empty list leaves nothing
     * changed. The rebind that notifyDataSetChanged causes then reports item 0 to the listener.
     */
    public void updateData(String imageUrl){
        for (int i = 0; i <mData.size() ; i++) {
            if(i==0){
                mData.get(i).setChecked(true);
                mData.get(i).setUrl(imageUrl);
            }else{
                mData.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only position 0 gets the edit layout.
        if(viewType==TYPE_ONE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_icon_edit, parent, false);
            return new BaseViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_icon_default, parent, false);
            return new BaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(getItemViewType(position)==TYPE_ONE){
            //第一个自定义头像
            ImageView ivAddIcon=(ImageView) holder.getView(R.id.ivAddIcon);
            CircleRectangleImageView ivCustomerAvatar=(CircleRectangleImageView) holder.getView(R.id.ivCustomerAvatar);
            TextView tvCustomerChange=(TextView)holder.getView(R.id.tvCustomerChange);
            ImageView ivCustomerChoose=(ImageView) holder.getView(R.id.ivCustomerChoose);
            // With no URL, slot 0 shows only the plus icon; the avatar, change text and check mark
            // are hidden, so the slot cannot be selected yet.
            if(EmptyUtils.isEmpty(mData.get(position).getUrl())){
                //没有自定义头像,默认的效果
                ivAddIcon.setVisibility(View.VISIBLE);//显示+
                ivCustomerAvatar.setVisibility(View.GONE);
                tvCustomerChange.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvCustomerChange, View.GONE);
                ivCustomerChoose.setVisibility(View.GONE);
                // Tapping the plus opens the camera/album bottom sheet.
                ivAddIcon.setOnClickListener(choosePicOnClick);
            }else{
                //有自定义头像
                ivAddIcon.setVisibility(View.GONE);//隐藏+
                ivCustomerAvatar.setVisibility(View.VISIBLE);
                tvCustomerChange.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCustomerChange, View.VISIBLE);
                Glide.with(mContext).load(mData.get(position).getUrl()).into(ivCustomerAvatar);
                // The change text opens the same bottom sheet as the plus icon.
                tvCustomerChange.setOnClickListener(choosePicOnClick);
                setCheckStatus(position,ivCustomerChoose,ivCustomerAvatar);
                // The listener holds the position it was bound with, which is the index it marks
                // as checked.
                ivCustomerAvatar.setOnClickListener(new HeadIconOnClick(position));
            }
        }else if(getItemViewType(position)==TYPE_TWO){
            //默认头像
            CircleRectangleImageView ivDefaultAvatar=(CircleRectangleImageView) holder.getView(R.id.ivDefaultAvatar);
            ImageView ivDefaultChoose=(ImageView) holder.getView(R.id.ivDefaultChoose);
            Glide.with(mContext).load(mData.get(position).getUrl()).into(ivDefaultAvatar);
            setCheckStatus(position,ivDefaultChoose,ivDefaultAvatar);
            ivDefaultAvatar.setOnClickListener(new HeadIconOnClick(position));
        }

    }

    /**
     * Both states use the same 2dp border, so only the border color and the check mark's
     * visibility differ. The listener is called every time a checked item is bound, so it can fire
     * again on every scroll or refresh.
     */
    private void setCheckStatus(int position,ImageView checkImageView,CircleRectangleImageView avatarImageView){
        if(mData.get(position).isChecked()){
            checkImageView.setVisibility(View.VISIBLE);//显示
            avatarImageView.setBorderWidth(DensityUtils.dp2px(mContext,2));
            avatarImageView.setBorderColor(mContext.getResources().getColor(R.color.hkr_color_56));
            if(itemClickListener!=null){
                itemClickListener.onItemClick(mData.get(position));
            }
        }else{
            // INVISIBLE rather than GONE keeps the check mark's space, so the layout does not
            // shift between states.
            checkImageView.setVisibility(View.INVISIBLE);
            avatarImageView.setBorderWidth(DensityUtils.dp2px(mContext,2));
            avatarImageView.setBorderColor(mContext.getResources().getColor(R.color.hkr_color_4));
        }
    }

    private View.OnClickListener choosePicOnClick=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            showBottomDialog();
        }
    };

    /**
     * The adapter itself handles clicks on the camera, album and cancel options in onClick.
     */
    private void showBottomDialog() {
        if(bottomSheetDialog==null){
            bottomSheetDialog=new BottomSheetDialog(mContext);
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_choose,null,false);
            rootView.findViewById(R.id.tvCamera).setOnClickListener(this);
            rootView.findViewById(R.id.tvAlbum).setOnClickListener(this);
            rootView.findViewById(R.id.tvCancel).setOnClickListener(this);
            bottomSheetDialog.setContentView(rootView);
        }
        bottomSheetDialog.show();
        VdsAgent.showDialog(bottomSheetDialog);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the custom slot, so an empty list has no custom slot at all.
        if(position==0){
            return TYPE_ONE;
        }
        return TYPE_TWO;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Camera and album both dismiss the sheet and start the same picker, which shows its own
        // camera option.
        if(view.getId()==R.id.tvCamera){
            bottomSheetDialog.dismiss();
            goToChoosePic();
        }
        if(view.getId()==R.id.tvAlbum){
            bottomSheetDialog.dismiss();
            goToChoosePic();
        }
        if(view.getId()==R.id.tvCancel){
            bottomSheetDialog.dismiss();
        }
    }

    private void goToChoosePic(){
        // Asks for one photo with no preview.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).start((Activity) mContext);
    }

    /**
     * Gives single selection: the tapped index is checked, every other item is cleared, and the
     * whole list is rebound.
     */
    class HeadIconOnClick implements View.OnClickListener{
        private int position;
        private HeadIconOnClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            for (int i = 0; i <mData.size() ; i++) {
                if(position==i){
                    mData.get(i).setChecked(true);
                }else{
                    mData.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener{
        void onItemClick(UserAvatarInfoData.AvatarList avatarList);
    }
}
