/*
 * A single shared instance turns an integer action code into a reservation card command and runs
 * that command at once. setCommandData stores the activity, presenter and card view that every
 * later command receives, so it must be called before doCommand. A later call to setCommandData
 * replaces those values for all users of the shared instance. Each doCommand call supplies its own
 * order id.
 */
package com.rental.currentorder.presenter.command.reservation;

import android.support.v4.app.FragmentActivity;

import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.ControlCarCommand;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;

//订单卡片 订单命令 工厂
public class ReservationCommandFactory {

    /**
     * These are the action codes 1 to 7 that doCommand accepts, one switch case each.
     */
    public static final int  TYPE_CANCEL_CONFRIM_ORDER = 1;

    public static final int TYPE_CANCEL_ORDER = 2;

    public static final int TYPE_TAKE_CAR = 3;

    public static final int TYPE_FIND_CAR = 4;

    public static final int TYPE_OPEN_DOOR = 5;

    public static final int TYPE_LOCK_DOOR = 6;

    public static final int TYPE_FINISH_CAR = 7;

    private FragmentActivity mContext;

    private ReservationOrderCardPresenter mPresenter;

    private ReservationOrderCardViewImpl mOrderCardView;

    private static ReservationCommandFactory mInstance;

    /**
     * The instance is created on first use. The second null check, inside the class lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static ReservationCommandFactory getInstance() {
        if (mInstance == null) {
            synchronized (ReservationCommandFactory.class) {
                if (mInstance == null) {
                    mInstance = new ReservationCommandFactory();
                }
            }
        }
        return mInstance;
    }


    /**
     * The view is taken as the concrete ReservationOrderCardViewImpl because the commands are
     * constructed with that type.
     */
    public void setCommandData(FragmentActivity context, ReservationOrderCardPresenter orderCardPresenter, ReservationOrderCardViewImpl orderCardView) {
        mContext = context;
        mPresenter = orderCardPresenter;
        mOrderCardView = orderCardView;
    }

    /**
     * Every call builds a new command object. Nothing else carries over from one call to the next,
     * save that a new lock or unlock command stops the one before from handling Bluetooth answers.
     * Both cancel types use ReservationCancelCommand. Type 1 runs the check and then the dialog,
     * type 2 confirms directly.
     */
    public void doCommand(int type,String orderId) {
        // Codes outside 1 to 7 match no case, so no command is built and nothing happens. The
        // local declared in the first case is reused by the later cases because they share one
        // switch scope.
        switch(type) {
        case TYPE_OPEN_DOOR:
            ControlCarCommand command = new ReservationUnLockCarCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        case TYPE_LOCK_DOOR:
            command = new ReservationLockCarCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        case TYPE_FIND_CAR:
            command = new ReservationFindCarCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        case TYPE_CANCEL_CONFRIM_ORDER:
            command = new ReservationCancelCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        case TYPE_CANCEL_ORDER:
            command = new ReservationCancelCommand(mContext,mPresenter,mOrderCardView,orderId);
            ((ReservationCancelCommand)command).confirm();
            break;
        case TYPE_TAKE_CAR:
            command = new ReservationTakeCarCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        case TYPE_FINISH_CAR:
            command = new ReservationReturnCarCommand(mContext,mPresenter,mOrderCardView,orderId);
            command.execute();
            break;
        }
    }

}
