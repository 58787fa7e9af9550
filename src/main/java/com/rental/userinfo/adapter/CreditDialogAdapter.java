/*
 * Binds credit-increase records to a list in a dialog on top of BaseHeaderBottomAdapter. The
 * constructor sets that base class's empty-state text, icon and half flag. Each holder shows one
 * record's title and content at its position.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

public class CreditDialogAdapter extends BaseHeaderBottomAdapter<CreditRecordInfo.CreditIncreaseDataBean> {

    private Context context;
    private CreditDialogHolder mListHolder;

    public CreditDialogAdapter(Context mContext) {
        context = mContext;
        // These base-class fields set what the list shows when it is empty: the no-credit-data
        // text and icon.
        noDataDesc = mContext.getResources().getString(R.string.credit_no_data);
        emptyIcon = R.mipmap.icon_no_credit_data;
        isShowHalf=true;
    }

    @Override
    public ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_promote_dialog, parent, false);
        // Only the most recently created holder is kept in this field; every row gets its own
        // holder.
        mListHolder = new CreditDialogHolder(view);
        return mListHolder;
    }

    @Override
    public void setDataList(List<CreditRecordInfo.CreditIncreaseDataBean> list) {
        mDataList = list;
    }

    public List<CreditRecordInfo.CreditIncreaseDataBean> getDataList() {
        return mDataList;
    }

    public class CreditDialogHolder extends ContentViewHolder {
        private TextView itemTitle;
        private TextView itemContent;

        public CreditDialogHolder(View view) {
            super(view);
            itemTitle = (TextView) view.findViewById(R.id.tv_promote_dialog_item_title);
            itemContent = (TextView) view.findViewById(R.id.tv_promote_dialog_item_content);
        }

        /**
         * Reads the record at position directly from mDataList, so position must be within the
         * list.
         */
        public void fillViewPage(int position) {
            itemTitle.setText(mDataList.get(position).getTitle());
            itemContent.setText(mDataList.get(position).getContent());
        }

        /**
         * Rows have no click behaviour.
         */
        @Override
        public void bindClick(int position) {

        }
    }
}
