/*
 * Shows credit-increase items as rows in a dialog list, each with a title and a content line. Data
 * comes in through setDataList, and each holder fills its row by indexing that shared list. The
 * constructor sets the inherited empty-state text, icon and half-height flag that the base adapter
 * uses when there are no rows.
 */
package com.brarolix.userinfomodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.userinfomodule.R;

import java.util.List;

public class CreditDialogAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditIncreaseDataBean> {
    private Context context;

    /**
     * Holds only the most recently created holder, because getContentNewInstance overwrites it on
     * every call.
     */
    private CreditDialogHolder mListHolder;


    public CreditDialogAdapter(Context mContext) {
        context = mContext;
        noDataDesc = mContext.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf = true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_promote_dialog, parent, false);
        mListHolder = new CreditDialogHolder(view);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditIncreaseDataBean> dataList) {
        // Stores the caller's list by reference and does not notify the list; fillViewPage reads
        // it directly, so it must hold at least position+1 items when a row is bound.
        this.mDataList = dataList;
    }

    public List<CreditRecordInfo.CreditIncreaseDataBean> getDataList() {
        return mDataList;
    }

    public class CreditDialogHolder extends ContentViewHolder {
        private TextView itemTitle;//提升标题
        private TextView itemContent;//任务内容


        public CreditDialogHolder(View itemView) {
            super(itemView);
             itemTitle = (TextView) itemView.findViewById(R.id.tv_promote_dialog_item_title);
             itemContent = (TextView) itemView.findViewById(R.id.tv_promote_dialog_item_content);
        }

        /**
         * Rows have no click behaviour.
         */
        @Override
        public void bindClick(int position) {

        }

        @Override
        public void fillViewPage(int position) {
            itemTitle.setText(mDataList.get(position).getTitle());
            itemContent.setText(mDataList.get(position).getContent());
        }
    }

}
