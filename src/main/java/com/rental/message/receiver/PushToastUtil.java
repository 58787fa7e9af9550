/*
 * Shows a custom toast at the top of the screen for a chosen time, keeping it up beyond a single
 * LENGTH_LONG toast. The constructor inflates the layout, sizes it, binds the title and message,
 * and changes the toast's window flags through reflection. show(int) starts a CountDownTimer and a
 * Handler loop that shows the toast again every millisecond. When the timer finishes or the user
 * taps the toast, hide runs and sets canceled, which stops the loop. The same flag also stops a
 * running display from being started again.
 */
package com.rental.message.receiver;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.message.R;
import com.rental.theme.message.NoticeMessage;
import com.rental.theme.utils.ScreenUtil;

import java.lang.reflect.Field;

public class PushToastUtil {
    private Toast mToast;
    /**
     * Bound to the looper of the thread that builds this object; showUntilCancel posts its repeats
     * there.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds, used by callers as the timer length for show(int).
     */
    public static final int TOAST_SHOW = 6000;//自定义Toast显示时长
    private String message;
    private String title;
    private TextView mContentTextView;
    private TextView mTitleTextView;
    /**
     * True while no timed display is running; show(int) starts only when it is true, and hide sets
     * it back.
     */
    private boolean canceled = true;
    private TimeCount timeCount;

    public PushToastUtil(final Context context, String title, String message) {
        this.message = message;
        this.title = title;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comp_windowmsg, null);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mContentTextView = (TextView) view.findViewById(R.id.tv_content);

        FrameLayout content_layout = (FrameLayout) view.findViewById(R.id.content_layout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content_layout.getLayoutParams();
        int m3 = ScreenUtil.dip2px(context,3);
        int padding16 = ScreenUtil.dip2px(context,16);
        // Width is the screen width minus 16dp and the 3dp left and right margins: if dip2px gives
        // 9 and 48 on a 1080px screen, the width is 1080 - 48 - 18 = 1014.
        params.width = ScreenUtils.getScreenWidth(context) - padding16 - m3 - m3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = params.rightMargin = m3;
        params.topMargin = params.bottomMargin = m3 * 2;
        content_layout.setLayoutParams(params);

        // Tapping the toast hides it and opens the message page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.e("PushToastUtil", "click---------------");
                PushToastUtil.this.hide();
                NotificationHelper.jumpToMessagePage(context);
            }
        });

        // 标题
        if (TextUtils.isEmpty(title)) {
            // A null or empty title hides the title row, so only the content shows.
            mTitleTextView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTitleTextView, View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitleTextView, View.VISIBLE);
            mTitleTextView.setText(title);
        }

        mContentTextView.setText(message);

        Log.i("PushToastUtil", "Toast start...");
        // mToast is always null in a new instance, so each PushToastUtil makes its own toast.
        if (mToast == null) {
            mToast = NoticeMessage.makeTextAnim(context,"message",TOAST_SHOW,R.style.Lite_Animation_Toast);
            Log.i("PushToastUtil", "Toast create...");
        }
        mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);//长显示
        //设置toast的view
        mToast.setView(view);

        // Reaches into the toast's private mTN object and its window parameters to set the flags
        // directly. The flags are assigned, not combined, so any others already set there are
        // dropped. If a field is missing, the exception is printed and the toast keeps its default
        // window flags.
        try {
            Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params1 = (WindowManager.LayoutParams) mParams;
                    params1.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示Toast
     */
    public void show() {
        mToast.show();
        VdsAgent.showToast(mToast);
        Log.i("PushToastUtil", "Toast show...");
    }

    public void show(int duration) {
        // A new timer is made on every call but started only when no display is running, so a
        // second call during display changes nothing on screen. For TOAST_SHOW (6000) with 1000 ms
        // ticks, the timer ticks about six times and then onFinish hides the toast.
        timeCount = new TimeCount(duration, 1000);
        Log.i("PushToastUtil", "Toast show...");
        if(canceled) {
            timeCount.start();
            canceled = false;
            showUntilCancel();
        }
    }

    /**
     * 隐藏Toast
     */
    private void hide() {
        // Can run twice, once from a tap and again when the timer finishes; each run only cancels
        // the toast and sets the flag.
        if (mToast != null)
            mToast.cancel();
        canceled = true;
        Log.i("PushToastUtil", "Toast that customed duration hide...");
    }

    /**
     * 利用Handler反复显示Toast，直到取消
     */
    private void showUntilCancel() {
        // Ends the loop once hide has set canceled. Otherwise it shows the toast again and
        // reschedules itself after 1 ms until the timer or a tap cancels it.
        if (canceled) {
            return;
        }
        mToast.show();
        VdsAgent.showToast(mToast);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("PushToastUtil", "Toast showUntilCancel...");
                showUntilCancel();
            }
        }, 1);
    }

    /**
     * 反射字段
     * @param object  要反射的对象
     * @param name   要反射的字段名称
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private static Object getField(Object object, String name)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the field is absent, which the constructor's catch absorbs.
        Field field = object.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Setting canceled here makes the next scheduled showUntilCancel return, so the loop
            // stops.
            hide();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Sets the title and content again on every tick while the toast is kept showing.
            if (TextUtils.isEmpty(title)) {
                mTitleTextView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTitleTextView, View.GONE);
            } else {
                mTitleTextView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTitleTextView, View.VISIBLE);
                mTitleTextView.setText(title);
            }

            mContentTextView.setText(message);
        }
    }

}
