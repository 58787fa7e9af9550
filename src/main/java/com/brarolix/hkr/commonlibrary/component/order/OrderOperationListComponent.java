package com.brarolix.hkr.commonlibrary.component.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.hkr.commonlibrary.R;

import java.util.List;

//订单操作流程列表
public class OrderOperationListComponent extends LinearLayout {

    //数据
    private List<OrderOperationListComponentData> data;

    public OrderOperationListComponent(Context context) {
        super(context);
        init();
    }

    public OrderOperationListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderOperationListComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Replaces all rows. The old list, unless it is the same instance, is cleared in place and its row views are removed before the
     * new list is drawn. The argument must not be null, because update iterates over it.
     */
    public void setData(List<OrderOperationListComponentData> data){

        if(this.data != null){
            if(this.data != data){
                this.data.clear();
            }
            this.removeAllViews();
        }
        this.data = data;
        update();
    }

    private void update(){

        // Adds one row per entry, in list order. An empty list leaves the component with no rows.
        for(OrderOperationListComponentData oneDate : this.data){

            // The row is inflated without a parent, so the layout params on the XML root are
            // dropped and addView applies default ones.
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_order_operation,null);

            TextView time_container = (TextView) rowView.findViewById(R.id.time);
            TextView operate_container = (TextView) rowView.findViewById(R.id.operate);

            time_container.setText(oneDate.getTime());
            operate_container.setText(oneDate.getEvent());

            this.addView(rowView);
        }
    }
}
