/*
 * Binds a list of past orders to RecyclerView rows. The look of each row and the empty-state
 * action depend on one OrderStatus that is passed at construction and fixed for the adapter's
 * life. The constructor picks the empty-state text, icon, button label and button action for that
 * order kind. Each row holder fills date, title, content and money, then applies a status badge
 * through the setOrderStatusTip overload or setShareOrderStatusTip that matches the kind. Rental
 * and reservation rows with payment entries get a nested list of them, and test-drive rows can
 * show review buttons. A row click builds a DetailParam from the row's id and type plus per-kind
 * flags and hands it to the item listener.
 */
package com.brarolix.histotyorder.adapter;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.enu.ReservationOrderStatus;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.coupon.R;
import com.brarolix.histotyorder.enu.ChargeOrderStatus;
import com.brarolix.histotyorder.enu.OrderStatus;
import com.brarolix.histotyorder.enu.RentalOrderStatus;
import com.brarolix.histotyorder.model.bean.DetailParam;
import com.brarolix.histotyorder.view.data.HistoryOrderListViewData;

import java.util.List;

import rx.functions.Action1;

public class HistoryOrderListAdapter extends BaseHeaderBottomAdapter<HistoryOrderListViewData> {

    /**
     * Used to inflate rows, read strings and drawables, and start every Router navigation in this
     * adapter.
     */
    private Context context;
    /**
     * Receives the DetailParam of a clicked row. It may be null; a click then builds the parameter
     * and drops it.
     */
    private OnRecycleViewItemClickListener listener;
    /**
     * Fixed at construction. The constructor, fillViewPage, bindClick and initPaymentInfo all
     * branch on it, so one adapter shows a single order kind.
     */
    private OrderStatus ordertype;
    /**
     * Handed to every nested payment adapter that initPaymentInfo creates, so all rows share one
     * handler for payment entry clicks.
     */
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> paymentItemClickListener;

    public HistoryOrderListAdapter(Context context, OnRecycleViewItemClickListener listener, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean>
            paymentItemClickListener, OrderStatus ordertype) {
        this.context = context;
        this.listener = listener;
        this.ordertype = ordertype;
        this.paymentItemClickListener = paymentItemClickListener;
        // RENTAL and TEST_DRIVE share one empty state. AppContext.SWITCH_BIZ_TYPE is written
        // before the route is built, so the value is in place when mainWindow is opened.
        if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
            // Only this branch takes its text and icon from the histotyorder resources. The other
            // branches use the imported R, which is com.brarolix.coupon.R.
            noDataDesc = context.getString(com.brarolix.histotyorder.R.string.rental_no_record);
            emptyIcon = com.brarolix.histotyorder.R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppContext.SWITCH_BIZ_TYPE = 1;
                    Bundle b = new Bundle();
                    // The three mainWindow branches pass the same from_book_order_pay marker and
                    // differ only in SWITCH_BIZ_TYPE: 1 here, 3 for BOOK and 2 for CHARGE.
                    b.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(b).go(context);
                }
            };
        } else if (ordertype == OrderStatus.BOOK) {
            noDataDesc = context.getString(R.string.rental_no_record);
            emptyIcon = R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppContext.SWITCH_BIZ_TYPE = 3;
                    Bundle b = new Bundle();
                    b.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(b).go(context);
                }
            };
        } else if (ordertype == OrderStatus.CHARGE) {
            noDataDesc = context.getString(R.string.charge_no_record);
            emptyIcon = R.mipmap.icon_empty_no_charge_record;
            mButtonText = "去充电";
            mOnClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppContext.SWITCH_BIZ_TYPE = 2;
                    Bundle b = new Bundle();
                    b.putString("from_book_order_pay", "history_order");
                    Router.build("mainWindow").with(b).go(context);
                }
            };

        } else if (ordertype == OrderStatus.SHARE) {
            noDataDesc = context.getString(R.string.charge_no_share);
            emptyIcon = R.mipmap.icon_empty_no_rental_record;
            mButtonText = "去用车";
            mOnClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Router.build("shareCarActivity").go(context);
                }
            };
        }
    }

    @Override
    protected BaseHeaderBottomAdapter<HistoryOrderListViewData>.ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        // Passes the parent with attachToRoot false, so the layout params of the XML root apply
        // and the RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(context).inflate(com.brarolix.histotyorder.R.layout.item_history_order_list, viewGroup, false);
        return new HistoryOrderListAdapter.HistoryOrderListHolder(view);
    }

    /**
     * Only swaps the list reference, which is not copied. Nothing here notifies the adapter, so
     * the caller must trigger a refresh after replacing the data.
     */
    @Override
    public void setDataList(List<HistoryOrderListViewData> datalist) {
        this.mDataList = datalist;
    }

    /**
     * An inner, non-static class, so it reads the adapter's mDataList, ordertype, context and
     * listeners directly. A holder is reused across positions, so each bind must reset every view
     * it may have changed before.
     */
    private class HistoryOrderListHolder extends BaseHeaderBottomAdapter<HistoryOrderListViewData>.ContentViewHolder {
        private TextView date;
        private TextView orderStatus;
        private TextView title;
        private TextView content;
        private TextView money;
        private RecyclerView rlvPayment;
        private TextView tvLookReViews;
        private TextView tvEditReViews;
        private LinearLayout llPointLayout;

        /**
         * Looks up all row views once, so rebinding a recycled row needs no further findViewById
         * calls.
         */
        public HistoryOrderListHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.date);
            orderStatus = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.orderStatus);
            title = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.title);
            content = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.content);
            money = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.money);
            rlvPayment = (RecyclerView) itemView.findViewById(com.brarolix.histotyorder.R.id.rlv_payment);
            llPointLayout = (LinearLayout) itemView.findViewById(com.brarolix.histotyorder.R.id.llPointLayout);
            tvEditReViews = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.tvEditReViews);
            tvLookReViews = (TextView) itemView.findViewById(com.brarolix.histotyorder.R.id.tvLookReViews);
        }

        @Override
        public void fillViewPage(int position) {
            // The plain fields are set first because the status helpers below may overwrite money.
            // For example, a rental in RENTALING has its money text replaced by str_look; moving
            // these lines after the status call would undo that.
            date.setText(mDataList.get(position).getDate());
            title.setText(mDataList.get(position).getTitle());
            content.setText(mDataList.get(position).getContent());
            money.setText(mDataList.get(position).getMoney());
            // The point layout and payment list get an explicit visibility on every bind, so a
            // recycled row never keeps the previous row's state.
            if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                // A null payment list and an empty one are treated alike: no payment rows and
                // needPay false. With a FINISH status, that gives the green badge instead of the
                // yellow payment label.
                if (mDataList.get(position).getPaymentInfo() == null || mDataList.get(position).getPaymentInfo().size() <= 0) {
                    setOrderStatusTip(mDataList.get(position).getOrderStatus(), false);
                    rlvPayment.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                } else {
                    setOrderStatusTip(mDataList.get(position).getOrderStatus(), true);
                    rlvPayment.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.VISIBLE);
                    initPaymentInfo(mDataList.get(position));
                }
                // Review buttons are handled only on this path, and setReviewsInfo hides them
                // unless the kind is TEST_DRIVE.
                setReviewsInfo(ordertype, mDataList.get(position));
            } else if (ordertype == OrderStatus.BOOK) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                if (mDataList.get(position).getPaymentInfo() == null || mDataList.get(position).getPaymentInfo().size() <= 0) {
                    // Reservation rows carry their status in the order type field. It is boxed
                    // here and mapped through ReservationOrderStatus.get inside the Integer
                    // overload, not read from getOrderStatus.
                    setOrderStatusTip(Integer.valueOf(mDataList.get(position).getOrderType()), false);
                    rlvPayment.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                } else {
                    setOrderStatusTip(Integer.valueOf(mDataList.get(position).getOrderType()), true);
                    rlvPayment.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlvPayment, View.VISIBLE);
                    initPaymentInfo(mDataList.get(position));
                }
            } else if (ordertype == OrderStatus.CHARGE) {
                llPointLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.GONE);
                rlvPayment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                // Charge rows never show payment entries. The badge comes from the
                // ChargeOrderStatus overload.
                setOrderStatusTip(mDataList.get(position).getChargeorder());
            } else if (ordertype == OrderStatus.SHARE) {
                llPointLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llPointLayout, View.VISIBLE);
                rlvPayment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlvPayment, View.GONE);
                // Share rows pass the plain int order type to their own fixed mapping, and they
                // are the only kind that shows llPointLayout.
                setShareOrderStatusTip(mDataList.get(position).getOrderType());
            }
        }

        @Override
        public void bindClick(final int position) {
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object fv) {
                    // Order id and type are set for every kind. The current-order and evaluation
                    // flags are set only in the branches below, so a SHARE click carries only id
                    // and type, and a CHARGE click has no evaluation flag set.
                    DetailParam detailParam = new DetailParam();
                    detailParam.setOrderId(mDataList.get(position).getOrderId());
                    detailParam.setOrderType(mDataList.get(position).getOrderType());
                    if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
                        // The order counts as current when its status is one of the four
                        // in-progress rental states. needEvaluate compares the order type, not the
                        // status, with the FINISH and REFOUND codes.
                        detailParam.setCurrentOrder(isCurrentOrder(mDataList.get(position).getOrderStatus()));
                        detailParam.setNeedEvaluate(detailParam.getOrderType() == RentalOrderStatus.FINISH.getCode() ||
                            detailParam.getOrderType() == RentalOrderStatus.REFOUND.getCode());
                    } else if (ordertype == OrderStatus.BOOK) {
                        // For reservations the status is derived from the order type, and
                        // evaluation is flagged for BOOK_COMPLETE or BOOK_REFUND codes.
                        detailParam.setCurrentOrder(isCurrentOrder(ReservationOrderStatus.get(mDataList.get(position).getOrderType())));
                        detailParam.setNeedEvaluate(detailParam.getOrderType() == ReservationOrderStatus.BOOK_COMPLETE.getCode() ||
                                detailParam.getOrderType() == ReservationOrderStatus.BOOK_REFUND.getCode());
                    } else if (ordertype == OrderStatus.CHARGE) {
                        detailParam.setCurrentOrder(isCurrentOrder(mDataList.get(position).getChargeorder()));
                    }
                    if (listener != null) {
                        listener.click(detailParam);
                    }
                }
            });
        }

        /**
         * Sets the text from the status message first, then styles it in three groups. FINISH is
         * green, but becomes yellow with a literal label when needPay is true. The four
         * in-progress states are yellow and have the money text replaced. Any other status is
         * gray, or yellow with the same literal label when needPay is true. For example, STOP_COST
         * with payments still shows its own message, because needPay is not checked in the
         * in-progress group.
         */
        private void setOrderStatusTip(RentalOrderStatus rentalOrderStatus, boolean needPay) {
            orderStatus.setText(rentalOrderStatus.getMessage(context));
            if (rentalOrderStatus == RentalOrderStatus.FINISH) {
                if (needPay) {
                    orderStatus.setText("待缴费");
                    orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                    orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                } else {
                    orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_green));
                    orderStatus.setTextColor(Color.parseColor("#32C699"));
                }
            } else if (rentalOrderStatus == RentalOrderStatus.WAIT_RENTAL || rentalOrderStatus == RentalOrderStatus.RENTALING
                    || rentalOrderStatus == RentalOrderStatus.WAIT_PAY || rentalOrderStatus == RentalOrderStatus.STOP_COST) {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));

            } else {
                if (needPay) {
                    orderStatus.setText("待缴费");
                    orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                    orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                } else {
                    orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_gray));
                    orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                }


            }

        }

        /**
         * Maps the boxed code through ReservationOrderStatus.get and uses the enum name as the
         * label. BOOK_COMPLETE is green. The five active booking states are yellow with the money
         * text replaced by str_look. All other states are gray.
         */
        private void setOrderStatusTip(Integer orderType, boolean needPay) {
            ReservationOrderStatus reservationOrderStatus = ReservationOrderStatus.get(orderType);
            orderStatus.setText(reservationOrderStatus.getName());
            if (reservationOrderStatus == ReservationOrderStatus.BOOK_COMPLETE) {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if (reservationOrderStatus == ReservationOrderStatus.BOOK_TO_PAY || reservationOrderStatus == ReservationOrderStatus.BOOK_RETURN_CAR
                    || reservationOrderStatus == ReservationOrderStatus.BOOK_WAITING_CAR || reservationOrderStatus == ReservationOrderStatus.BOOK_PAY_DIFF
                    || reservationOrderStatus == ReservationOrderStatus.BOOK_TAKE_CAR) {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));
            } else {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }

        /**
         * Uses the same three-way styling for charge orders, labelled with the enum name. FINISH
         * is green, the four active states are yellow with the money text replaced, and everything
         * else is gray.
         */
        private void setOrderStatusTip(ChargeOrderStatus rentalOrderStatus) {
            orderStatus.setText(rentalOrderStatus.getName());
            if (rentalOrderStatus == ChargeOrderStatus.FINISH) {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if (rentalOrderStatus == ChargeOrderStatus.WAIT_CHARGE || rentalOrderStatus == ChargeOrderStatus.CHARGING
                    || rentalOrderStatus == ChargeOrderStatus.CHARG_ENG || rentalOrderStatus == ChargeOrderStatus.WAIT_PAY) {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));

            } else {
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }


        /**
         * Maps raw share codes to fixed literal labels. Codes 6 and 4 are gray, 5 is green and 3
         * is yellow, and any other value, including 0 or a negative, falls to the last yellow
         * label. Only code 5 keeps the money text from the data. Code 3 replaces it with a
         * literal, and the rest use str_look.
         */
        private void setShareOrderStatusTip(int shareOrderStatus) {
            if (shareOrderStatus == 6) {
                orderStatus.setText("已退款");
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));
            } else if (shareOrderStatus == 5) {
                orderStatus.setText("已完成");
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_green));
                orderStatus.setTextColor(Color.parseColor("#32C699"));
            } else if (shareOrderStatus == 4) {
                orderStatus.setText("已取消");
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_gray));
                orderStatus.setTextColor(Color.parseColor("#D1D1D1"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));
            } else if (shareOrderStatus == 3) {
                orderStatus.setText("待支付");
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText("去支付");
            } else {
                orderStatus.setText("进行中");
                orderStatus.setBackground(context.getResources().getDrawable(com.brarolix.histotyorder.R.drawable.bg_order_status_yellow));
                orderStatus.setTextColor(Color.parseColor("#FFBF05"));
                money.setText(context.getResources().getString(com.brarolix.histotyorder.R.string.str_look));
            }

        }

        /**
         * Checks the same four statuses as the yellow group of the rental setOrderStatusTip. It is
         * used only to flag a clicked row's DetailParam.
         */
        private boolean isCurrentOrder(RentalOrderStatus rentalOrderStatus) {
            return rentalOrderStatus == RentalOrderStatus.WAIT_RENTAL || rentalOrderStatus == RentalOrderStatus.RENTALING
                    || rentalOrderStatus == RentalOrderStatus.WAIT_PAY || rentalOrderStatus == RentalOrderStatus.STOP_COST;
        }

        /**
         * Checks the same five states as the yellow group of the Integer overload of
         * setOrderStatusTip.
         */
        private boolean isCurrentOrder(ReservationOrderStatus reservationOrderStatus) {
            return reservationOrderStatus == ReservationOrderStatus.BOOK_TO_PAY || reservationOrderStatus == ReservationOrderStatus.BOOK_RETURN_CAR
                    || reservationOrderStatus == ReservationOrderStatus.BOOK_WAITING_CAR ||
                    reservationOrderStatus == ReservationOrderStatus.BOOK_PAY_DIFF
                    || reservationOrderStatus == ReservationOrderStatus.BOOK_TAKE_CAR;
        }

        /**
         * Checks the same four states as the yellow group of the charge overload of
         * setOrderStatusTip.
         */
        private boolean isCurrentOrder(ChargeOrderStatus chargeOrderStatus) {
            return chargeOrderStatus == ChargeOrderStatus.WAIT_CHARGE || chargeOrderStatus == ChargeOrderStatus.CHARGING
                    || chargeOrderStatus == ChargeOrderStatus.CHARG_ENG || chargeOrderStatus == ChargeOrderStatus.WAIT_PAY;
        }

        private void initPaymentInfo(HistoryOrderListViewData data) {
            // Builds a new layout manager and nested adapter on every bind, so a recycled row
            // shows this row's payment list rather than the previous one. The boolean argument is
            // true only for BOOK rows.
            rlvPayment.setLayoutManager(new LinearLayoutManager(context));
            HistoryPushFreeAdapter adapter = new HistoryPushFreeAdapter(1
                    , data.getPaymentInfo(), ordertype == OrderStatus.BOOK);
            // Set before the adapter is attached, so the shared payment click handler is in place
            // once the nested rows appear.
            adapter.setItemClickListener(paymentItemClickListener);
            rlvPayment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * The ordertype parameter shadows the field, and the caller passes the field. Buttons
         * appear only for TEST_DRIVE orders whose status is FINISH or REFOUND. If both comment
         * flags are set, only the view button shows. If the order is commented but not commented
         * again, both buttons show. Otherwise only the edit button shows.
         */
        private void setReviewsInfo(OrderStatus ordertype, final HistoryOrderListViewData data) {
            if (ordertype == OrderStatus.TEST_DRIVE && (data.getOrderStatus() == RentalOrderStatus.FINISH || data.getOrderStatus() == RentalOrderStatus.REFOUND)) {
                if (data.isCommented() && data.isCommentedAgain()) {
                    tvEditReViews.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvEditReViews, View.GONE);
                    tvLookReViews.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvLookReViews, View.VISIBLE);
                } else if (data.isCommented() && !data.isCommentedAgain()) {
                    // The edit button's text is set in each visible case, so a recycled row never
                    // keeps the other case's label.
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
                // Listeners are replaced on every bind and capture this row's data, so a recycled
                // row never opens the previous order.
                tvEditReViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle bundle = new Bundle();
                        // The edit route takes the id under orderId, while the view route below
                        // takes the same value under orderNo.
                        bundle.putString("orderId", data.getOrderId());
                        Router.build("deepDriveCarComments").with(bundle).go(context);
                    }
                });

                tvLookReViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", data.getOrderId());
                        Router.build("deepTryDriveEvaluationDetailActivity").with(bundle).go(context);
                    }
                });
            } else {
                // Both buttons are hidden in every other case, which also clears them on a
                // recycled row that showed them before.
                tvEditReViews.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvEditReViews, View.GONE);
                tvLookReViews.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvLookReViews, View.GONE);
            }
        }
    }


}
