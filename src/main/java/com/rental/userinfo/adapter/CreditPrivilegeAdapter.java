/*
 * Binds credit privilege records to a list built on BaseHeaderBottomAdapter, with the shared
 * no-credit-data empty state. Each row loads the record's icon through Glide and shows its title
 * and content. Only the first row shows the top spacer view.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

public class CreditPrivilegeAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditPrivilegeDataBean> {

    private Context context;
    private CreditPrivilegeHolder mListHolder;

    public CreditPrivilegeAdapter(Context mContext) {
        context = mContext;
        noDataDesc = mContext.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf=true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_privilege, parent, false);
        // Only the most recently created holder is kept; rows do not share it.
        mListHolder = new CreditPrivilegeHolder(view);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditPrivilegeDataBean> list) {
        mDataList = list;
    }

    public List<CreditRecordInfo.CreditPrivilegeDataBean> getDataList() {
        return mDataList;
    }

    public class CreditPrivilegeHolder extends ContentViewHolder {
        private ImageView icon;
        private TextView tvTitle;
        private TextView tvContent;
        private View topView;

        public CreditPrivilegeHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_credit_privilege_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_credit_privilege_title);
            tvContent = (TextView) view.findViewById(R.id.tv_credit_privilege_content);
            topView=view.findViewById(R.id.topView);
        }

        public void fillViewPage(int position) {
            // Glide loads the value from getIcon into the row's image view asynchronously, tied to
            // the adapter's context.
            Glide.with(context).load(mDataList.get(position).getIcon()).into(icon);
            tvTitle.setText(mDataList.get(position).getTitle());
            tvContent.setText(mDataList.get(position).getContent());
            // Visibility is reset on every bind because recycled holders move between positions;
            // only position 0 shows the spacer.
            if (position==0){
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            }else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        }

        @Override
        public void bindClick(int position) {

        }
    }
}
