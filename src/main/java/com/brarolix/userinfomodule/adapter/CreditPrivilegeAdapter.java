/*
 * Lists credit privileges, one row per item, showing an icon loaded by Glide from the item's icon
 * value plus a title and content. setDataList supplies the list that holders index by position. A
 * top strip appears only above the first row. The constructor sets the inherited empty-state text,
 * icon and half-height flag.
 */
package com.brarolix.userinfomodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.userinfomodule.R;

import java.util.List;

public class CreditPrivilegeAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditPrivilegeDataBean> {
    private Context context;

    /**
     * Replaced on every getContentNewInstance call, so only the newest holder is referenced.
     */
    private CreditPrivilegeHolder mListHolder;

    public CreditPrivilegeAdapter(Context mContext) {
        context = mContext;
        noDataDesc = context.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf = true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_privilege, parent, false);
        mListHolder = new CreditPrivilegeAdapter.CreditPrivilegeHolder(view);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditPrivilegeDataBean> dataList) {
        // The list is kept by reference and no notify call is made.
        this.mDataList = dataList;
    }

    public List<CreditRecordInfo.CreditPrivilegeDataBean> getDataList() {
        return mDataList;
    }

    public class CreditPrivilegeHolder extends ContentViewHolder{
        private ImageView icon;
        private TextView tvTitle;
        private TextView tvContent;
        private View topView;


        public CreditPrivilegeHolder(View itemView) {
            super(itemView);
             icon = (ImageView) itemView.findViewById(R.id.iv_credit_privilege_icon);
             tvTitle = (TextView) itemView.findViewById(R.id.tv_credit_privilege_title);
             tvContent = (TextView) itemView.findViewById(R.id.tv_credit_privilege_content);
             topView = itemView.findViewById(R.id.topView);
        }

        @Override
        public void bindClick(int position) {

        }

        @Override
        public void fillViewPage(int position) {
            // Glide is bound to the adapter's context, and the image arrives asynchronously into
            // this row's ImageView.
            Glide.with(CreditPrivilegeAdapter.this.context).load(mDataList.get(position).getIcon()).into(icon);
            tvTitle.setText(mDataList.get(position).getTitle());
            tvContent.setText(mDataList.get(position).getContent());

            // Visible only for position 0. Setting GONE explicitly keeps a rebound holder from
            // carrying the strip to another row.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }
    }

}
