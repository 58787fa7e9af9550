/*
 * Renders a list of past orders for one order kind (rental or test drive, booking, charge or
 * share), fixed by ordertype when the adapter is built. The constructor picks the inherited
 * empty-state fields for that kind. Each row holder reads mDataList by position. It fills the
 * shared text views, then branches on ordertype to pick a status label and badge colour, and to
 * show payment items, the point layout or review buttons. A row click turns the same list entry
 * into a DetailParam for the listener.
 */
package com.rental.histotyorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.R;
import com.rental.histotyorder.enu.ChargeOrderStatus;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.enu.RentalOrderStatus;
import com.rental.histotyorder.model.bean.DetailParam;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;

import java.util.List;

import rx.functions.Action1;

public class HistoryOrderListAdapter extends BaseHeaderBottomAdapter<HistoryOrderListViewData> {
    /**
     * Used to inflate rows, read strings and drawables, and as the launch context for every Router
     * call in the click handlers.
     */
    private Context context;
    /**
     * Receives the DetailParam built when a row is clicked; if it is null the click still builds
     * the param but passes it nowhere.
     */
    private OnRecycleViewItemClickListener listener;
    /**
     * Handed to every per-row HistoryPushFreeAdapter created in initPaymentInfo, so taps on
     * payment items reach whoever built this adapter.
     */
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> paymentItemClickListener;
    /**
     * Set once and never changed; the constructor, fillViewPage and bindClick all branch on it, so
     * one adapter instance only ever shows one kind of order.
     */
    private OrderStatus ordertype;

    /**
     * Stores the collaborators, then fills the inherited fields noDataDesc, emptyIcon, mButtonText
     * and mOnClickListener according to ordertype; for an ordertype outside the four handled
     * branches none of those fields is assigned here.
     */
    public HistoryOrderListAdapter(Context context,
                                   OnRecycleViewItemClickListener listener,
                                   RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> paymentItemClickListener,
                                   OrderStatus ordertype) {
        this.context = context;
        this.listener = listener;
        this.ordertype = ordertype;
        this.paymentItemClickListener = paymentItemClickListener;
        // RENTAL and TEST_DRIVE share one setup; the BOOK and CHARGE branches repeat it and differ
        // only in the SWITCH_BIZ_TYPE value they write (3 and 2 instead of 1) and, for CHARGE, in
        // text and icon.
        if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
            noDataDesc = context.getString(R.string.rental_no_record);
            emptyIcon = R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The static SWITCH_BIZ_TYPE is written before the route is launched, so the
                    // value is already in place when mainWindow is built with the
                    // from_book_order_pay bundle.
                    AppContext.SWITCH_BIZ_TYPE = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(bundle).go(context);
                }
            };
        } else if (ordertype == OrderStatus.BOOK) {
            noDataDesc = context.getString(R.string.rental_no_record);
            emptyIcon = R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppContext.SWITCH_BIZ_TYPE = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(bundle).go(context);
                }
            };
        } else if (ordertype == OrderStatus.CHARGE) {
            noDataDesc = context.getString(R.string.charge_no_record);
            emptyIcon = R.mipmap.icon_empty_no_charge_record;
            mButtonText = "去充电";
            mOnClickListener = new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppContext.SWITCH_BIZ_TYPE = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(bundle).go(context);
                }
            };
        } else if (ordertype == OrderStatus.SHARE) {
            noDataDesc = context.getString(R.string.charge_no_share);
            emptyIcon = R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Router.build("shareCarActivity").go(context);
                }
            };
        }
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself; all kinds
        // share this one layout and fillViewPage hides the parts a kind does not use.
        View v = LayoutInflater.from(context).inflate(R.layout.item_history_order_list, parent, false);
        return new HistoryOrderListHolder(v);
    }

    @Override
    public void setDataList(List<HistoryOrderListViewData> dataList) {
        mDataList = dataList;
    }

    /**
     * One row of the list; views are looked up once in the constructor and reused each time
     * RecyclerView recycles the holder for another position.
     */
    private class HistoryOrderListHolder extends ContentViewHolder {

        private TextView date;
        private TextView orderStatus;
        private TextView title;
        private TextView content;
        private TextView money;
        private RecyclerView rlvPayment;
        private LinearLayout llPointLayout;
        private TextView tvEditReViews, tvLookReViews;

        public HistoryOrderListHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            orderStatus = itemView.findViewById(R.id.orderStatus);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            money = itemView.findViewById(R.id.money);
            rlvPayment = itemView.findViewById(R.id.rlv_payment);
            llPointLayout = itemView.findViewById(R.id.llPointLayout);
            tvEditReViews = itemView.findViewById(R.id.tvEditReViews);
            tvLookReViews = itemView.findViewById(R.id.tvLookReViews);
        }

        @Override
        public void fillViewPage(int position) {
            // Money is filled before the status tip on purpose: the tip methods may overwrite it,
            // for example with str_look for an active order or with "去支付" for share status 3.
            date.setText(mDataList.get(position).getDate());
            title.setText(mDataList.get(position).getTitle());
            content.setText(mDataList.get(position).getContent());
            money.setText(mDataList.get(position).getMoney());
            // Because holders are recycled, every branch sets the visibility of both llPointLayout
            // and rlvPayment explicitly instead of relying on what an earlier bind left behind.
            if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                // A null or empty payment list means nothing to pay. A FINISH order with two
                // payment entries gets the yellow "待缴费" badge and a visible list; with zero
                // entries it gets the green badge and the list is hidden.
                if (mDataList.get(position).getPaymentInfo() != null && mDataList.get(position).getPaymentInfo().size() > 0) {
                    setOrderStatusTip(mDataList.get(position).getOrderStatus(), true);
                    rlvPayment.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.VISIBLE);
                    initPaymentInfo(mDataList.get(position));
                } else {
                    setOrderStatusTip(mDataList.get(position).getOrderStatus(), false);
                    rlvPayment.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                }
                // Review buttons are handled only in this branch; setReviewsInfo hides them again
                // for RENTAL orders.
                setReviewsInfo(ordertype, mDataList.get(position));
            } else if (ordertype == OrderStatus.BOOK) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                if (mDataList.get(position).getPaymentInfo() != null && mDataList.get(position).getPaymentInfo().size() > 0) {
                    // getOrderType() returns an Integer, so this resolves to the overload that
                    // looks up a ReservationOrderStatus rather than the RentalOrderStatus one.
                    setOrderStatusTip(mDataList.get(position).getOrderType(), true);
                    rlvPayment.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.VISIBLE);
                    initPaymentInfo(mDataList.get(position));
                } else {
                    setOrderStatusTip(mDataList.get(position).getOrderType(), false);
                    rlvPayment.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                }
            } else if (ordertype == OrderStatus.CHARGE) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                rlvPayment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                // getChargeorder() selects the ChargeOrderStatus overload; charge rows never show
                // payment items or the point layout.
                setOrderStatusTip(mDataList.get(position).getChargeorder());
            } else if (ordertype == OrderStatus.SHARE) {
                llPointLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.VISIBLE);
                rlvPayment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                // Share rows only have the raw integer order type, which setShareOrderStatusTip
                // maps to label and colour directly.
                setShareOrderStatusTip(mDataList.get(position).getOrderType());
            }

        }

        @Override
        public void bindClick(final int position) {
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // Order id and type are always copied. currentOrder is set only for
                    // RENTAL/TEST_DRIVE, BOOK and CHARGE, and needEvaluate only for the first two,
                    // so a SHARE click sends just id and type.
                    DetailParam param = new DetailParam();
                    param.setOrderId(mDataList.get(position).getOrderId());
                    param.setOrderType(mDataList.get(position).getOrderType());
                    if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
                        // isCurrentOrder checks the same status sets that the tip methods paint
                        // yellow, so a row shown as in progress opens as a current order.
                        param.setCurrentOrder(isCurrentOrder(mDataList.get(position).getOrderStatus()));
                        // needEvaluate compares the integer order type with enum codes, not the
                        // RentalOrderStatus used for the badge.
                        param.setNeedEvaluate(param.getOrderType() == RentalOrderStatus.FINISH.getCode() || param.getOrderType() == RentalOrderStatus.REFOUND.getCode());
                    } else if (ordertype == OrderStatus.BOOK) {
                        // The booking's integer type is converted through
                        // ReservationOrderStatus.get so that the reservation overload of
                        // isCurrentOrder is chosen.
                        param.setCurrentOrder(isCurrentOrder(ReservationOrderStatus.get(mDataList.get(position).getOrderType())));
                        param.setNeedEvaluate(param.getOrderType() == RentalOrderStatus.FINISH.getCode() || param.getOrderType() == ReservationOrderStatus.BOOK_REFUND.getCode());
                    } else if (ordertype == OrderStatus.CHARGE) {
                        param.setCurrentOrder(isCurrentOrder(mDataList.get(position).getChargeorder()));
                    }
                    // A null listener is tolerated; the click is then silently dropped after the
                    // param is built.
                    if (listener != null) {
                        listener.click(param);
                    }

                }
            });
        }

        /**
         * 设置租车/试驾订单状态
         *
         * @param status  状态码
         * @param needPay 是否待支付
         */
        private void setOrderStatusTip(RentalOrderStatus status, boolean needPay) {
            orderStatus.setText(status.getMessage(context));
            if (status == RentalOrderStatus.FINISH) {
                if (needPay) {
                    orderStatus.setText("待缴费");
                    orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                    orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                } else {
                    orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_green));
                    orderStatus.setTextColor(Color.parseColor("#32C699"));
                }
            } else if (status == RentalOrderStatus.WAIT_RENTAL
                    || status == RentalOrderStatus.RENTALING
                    || status == RentalOrderStatus.WAIT_PAY
                    || status == RentalOrderStatus.STOP_COST) {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                // Active orders have no final amount to show, so the money text set in
                // fillViewPage is swapped for the look label.
                money.setText(context.getResources().getString(R.string.str_look));
            } else {
                if (needPay) {
                    orderStatus.setText("待缴费");
                    orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                    orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                } else {
                    orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_gray));
                    orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                }
            }
        }

        /**
         * 设置预约订单状态
         *
         * @param orderType 状态码
         * @param needPay   是否待支付
         */
        private void setOrderStatusTip(Integer orderType, boolean needPay) {
            // The integer is mapped through ReservationOrderStatus.get and its name becomes the
            // label. BOOK_COMPLETE is green; the five active states are yellow and replace the
            // money text with str_look; anything else is gray.
            ReservationOrderStatus status = ReservationOrderStatus.get(orderType);
            orderStatus.setText(status.getName());
            if (status == ReservationOrderStatus.BOOK_COMPLETE) {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if (status == ReservationOrderStatus.BOOK_TO_PAY
                    || status == ReservationOrderStatus.BOOK_RETURN_CAR
                    || status == ReservationOrderStatus.BOOK_WAITING_CAR
                    || status == ReservationOrderStatus.BOOK_PAY_DIFF
                    || status == ReservationOrderStatus.BOOK_TAKE_CAR) {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(R.string.str_look));
            } else {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }

        /**
         * 设置充电订单状态
         *
         * @param status 状态码
         */
        private void setOrderStatusTip(ChargeOrderStatus status) {
            // Same scheme for charge orders: FINISH green, the four active states yellow with
            // str_look in place of the amount, every other status gray.
            orderStatus.setText(status.getName());
            if (status == ChargeOrderStatus.FINISH) {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if (status == ChargeOrderStatus.WAIT_CHARGE
                    || status == ChargeOrderStatus.CHARGING
                    || status == ChargeOrderStatus.CHARG_ENG
                    || status == ChargeOrderStatus.WAIT_PAY) {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(R.string.str_look));
            } else {
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }

        /**
         * 设置共享汽车订单状态
         *
         * @param status 状态码
         */
        private void setShareOrderStatusTip(int status) {
            // Plain integer cases: 4 and 6 are gray and show str_look, 5 is green and keeps the
            // amount, 3 is yellow with "去支付" in the money view. Any other value, for example 1,
            // falls to the last branch: yellow "进行中" with str_look.
            if (status == 4) {
                orderStatus.setText("已取消");
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                money.setText(context.getResources().getString(R.string.str_look));

            } else if (status == 6) {
                orderStatus.setText("已退款");
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                money.setText(context.getResources().getString(R.string.str_look));
            } else if (status == 5) {
                orderStatus.setText("已完成");
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if(status == 3) {
                orderStatus.setText("待支付");
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText("去支付");
            }else {
                orderStatus.setText("进行中");
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(R.string.str_look));
            }
        }

        /**
         * 是否是当前订单
         *
         * @param orderStatus 状态码
         * @return true 是当前订单
         */
        private boolean isCurrentOrder(RentalOrderStatus orderStatus) {
            // Must stay in step with the yellow branch of the rental setOrderStatusTip; changing
            // one list alone would make a row's badge and its detail page disagree about whether
            // the order is current.
            return orderStatus == RentalOrderStatus.WAIT_RENTAL
                    || orderStatus == RentalOrderStatus.RENTALING
                    || orderStatus == RentalOrderStatus.WAIT_PAY
                    || orderStatus == RentalOrderStatus.STOP_COST;
        }

        /**
         * 是否是当前预约订单
         *
         * @param orderStatus 状态码
         * @return true 是当前订单
         */
        private boolean isCurrentOrder(ReservationOrderStatus orderStatus) {
            // Same five states as the yellow branch of the reservation setOrderStatusTip; keep
            // both lists equal.
            return orderStatus == ReservationOrderStatus.BOOK_TO_PAY
                    || orderStatus == ReservationOrderStatus.BOOK_RETURN_CAR
                    || orderStatus == ReservationOrderStatus.BOOK_WAITING_CAR
                    || orderStatus == ReservationOrderStatus.BOOK_PAY_DIFF
                    || orderStatus == ReservationOrderStatus.BOOK_TAKE_CAR;
        }

        /**
         * 是否是当前充电订单
         *
         * @param orderStatus 状态码
         * @return true 是当前订单
         */
        private boolean isCurrentOrder(ChargeOrderStatus orderStatus) {
            // Same four states as the yellow branch of the charge setOrderStatusTip.
            return orderStatus == ChargeOrderStatus.WAIT_CHARGE
                    || orderStatus == ChargeOrderStatus.CHARGING
                    || orderStatus == ChargeOrderStatus.CHARG_ENG
                    || orderStatus == ChargeOrderStatus.WAIT_PAY;
        }

        /**
         * 设置待支付项
         */
        private void initPaymentInfo(HistoryOrderListViewData data) {
            // A new LinearLayoutManager and HistoryPushFreeAdapter are built on every bind over
            // this row's own payment list, so a recycled row never shows another order's items.
            // The third argument is true only for BOOK rows.
            rlvPayment.setLayoutManager(new LinearLayoutManager(context));
            HistoryPushFreeAdapter adapter = new HistoryPushFreeAdapter(1, data.getPaymentInfo(), ordertype == OrderStatus.BOOK);
            adapter.setItemClickListener(paymentItemClickListener);
            rlvPayment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * 设置试驾评价项
         *
         * @param type 订单类型
         * @param data 数据
         */
        private void setReviewsInfo(OrderStatus type, final HistoryOrderListViewData data) {
            // Buttons appear only for TEST_DRIVE orders in FINISH or REFOUND; RENTAL orders, which
            // also come through here, fall to the else branch.
            if (type == OrderStatus.TEST_DRIVE && (data.getOrderStatus() == RentalOrderStatus.FINISH || data.getOrderStatus() == RentalOrderStatus.REFOUND)) {
                // Both flags true shows only the look button. Commented without commentedAgain
                // shows both, with the edit text "修改车辆点评". Not commented shows only the edit
                // button, labelled "记录我的试驾".
                if (data.isCommented() && data.isCommentedAgain()) {
                    tvEditReViews.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvEditReViews, View.GONE);
                    tvLookReViews.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvLookReViews, View.VISIBLE);
                } else if (data.isCommented() && !data.isCommentedAgain()) {
                    tvEditReViews.setText("修改车辆点评");
                    tvEditReViews.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvEditReViews, View.VISIBLE);
                    tvLookReViews.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvLookReViews, View.VISIBLE);
                } else {
                    tvEditReViews.setText("记录我的试驾");
                    tvEditReViews.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvEditReViews, View.VISIBLE);
                    tvLookReViews.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvLookReViews, View.GONE);
                }
                // Listeners are set again on every bind because they capture this row's data;
                // setting them replaces the ones from the previous order the holder showed.
                tvEditReViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", data.getOrderId());
                        Router.build("deepDriveCarComments").with(bundle).go(context);
                    }
                });
                tvLookReViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Bundle bundle = new Bundle();
                        // Both routes carry getOrderId(), but under different bundle keys: orderId
                        // for the comment screen and orderNo for the evaluation detail screen.
                        bundle.putString("orderNo", data.getOrderId());
                        Router.build("deepTryDriveEvaluationDetailActivity").with(bundle).go(context);
                    }
                });
            } else {
                // Hidden explicitly because a recycled holder may still show buttons from an
                // earlier test-drive row.
                tvEditReViews.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvEditReViews, View.GONE);
                tvLookReViews.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvLookReViews, View.GONE);
            }
        }
    }
}
