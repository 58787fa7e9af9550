/*
 * A consent dialog that lists each protocol or license entry as a tappable link opening a preview
 * route, above confirm and cancel buttons that forward to a JConfirmEvent. The title, subtitle,
 * labels, agreement list and a Context are supplied through setters before showing, and
 * getContainer reads them all while building the view. resetDialog blocks closing by back key or
 * outside touch, show refuses to add a second copy under the same tag, and neither button handler
 * dismisses the dialog.
 */
package com.rental.theme.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.utils.ScreenUtil;

import java.util.List;

public class PlatformAgreementDialog extends JPopWindow implements View.OnClickListener {
    private View view = null;
    private View cancelBtn;
    private View confirmBtn;
    private String title;
    private Spanned titleSpanned;
    private String confirm;
    private String cancel;
    private JConfirmEvent event;
    private String subTitle;
    private List<ProtocolAndLicenseData> agreements;
    private Context context;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_platform_agreement, null);
        TextView titleText = (TextView) view.findViewById(R.id.textView1);
        LinearLayout layoutAgreementContent = (LinearLayout) view.findViewById(R.id.layout_agreement_content);
        TextView subTitleText = (TextView) view.findViewById(R.id.subTitle);
        TextView confirmText = (TextView) view.findViewById(R.id.confirmBtnText);
        TextView cancelText = (TextView) view.findViewById(R.id.cancelBtnText);

        titleText.setText(title);
        titleText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // This is re-evaluated before every draw, since the listener is never removed: a
                // title that fits on one line is centred and a wrapped one is left-aligned.
                // Returning true lets the draw go ahead.
                if (titleText.getLineCount() <= 1) {
                    titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    titleText.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });

        // A null or empty subtitle hides the view; otherwise it is set as plain text, not parsed
        // as HTML.
        if (subTitle == null || "".equals(subTitle)) {
            subTitleText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) subTitleText, View.GONE);
        }else {
            subTitleText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) subTitleText, View.VISIBLE);
            subTitleText.setText(subTitle);
        }

        if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
            titleText.setText(titleSpanned);
        }

        // Links are built with the context field, so setContext must be called before the view is
        // created whenever the list is non-empty. Each agreement becomes one 16 sp text line with
        // a 10 dp top margin.
        if (agreements != null && agreements.size() > 0) {
            for (ProtocolAndLicenseData agreement : agreements) {
                TextView tv = new TextView(context);
                tv.setText(agreement.getName());
                tv.setTextSize(16);
                tv.setTextColor(context.getResources().getColor(R.color.hkr_color_56));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Offline taps show a JMessageNotice with a fixed message instead of
                        // navigating, and online taps with an empty URL do nothing.
                        if (NetUtils.isConnected(context)) {
                            String url = agreement.getUrl();
                            if (TextUtils.isEmpty(url)) return;
                            Bundle bundle = new Bundle();
                            // Type 0 routes to protocolPreview with the entry under
                            // "protocolData"; any other type routes to licensePreview under
                            // "licenseData".
                            if (agreement.getType() == 0){
                                bundle.putSerializable("protocolData", agreement);
                                Router.build("protocolPreview").with(bundle).go(context);
                            }else {
                                bundle.putSerializable("licenseData", agreement);
                                Router.build("licensePreview").with(bundle).go(context);
                            }
                        } else {
                            new JMessageNotice(context, "网络偷懒，一会收拾它").show();
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtil.dip2px(context, 10);
                layoutAgreementContent.addView(tv, params);
            }
        }

        confirmText.setText(confirm);
        cancelText.setText(cancel);

        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        return view;
    }
    
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 80% of the screen, for example 864 px on a 1080 px screen, and the dialog is
        // centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
    
    public void show(FragmentManager manager, String tag){
    	// Shows only when the dialog is not visible and no fragment with the same tag is in the
    	// manager, so repeated calls do not stack a second copy.
    	if(!isVisible() && manager.findFragmentByTag(tag) == null) {
			super.show(manager, tag);
			VdsAgent.showDialogFragment(this,manager,tag);
		}
    }

	@Override
	protected void resetDialog() {
		super.resetDialog();
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		// Every back key event, both down and up, is consumed, so back never reaches the dialog's
		// own handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
	}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(Spanned titleSpanned) {
        this.titleSpanned = titleSpanned;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
    
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setAgreements(List<ProtocolAndLicenseData> agreements) {
        this.agreements = agreements;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Neither branch dismisses the dialog; each one only forwards to the event when an event
        // has been set.
        if (confirmBtn == v){
            if (event != null) {
                event.executeConfirm();
            }
        }
        if (cancelBtn == v){
            if (event != null) {
                event.executeCancel();
            }
        }
    }
}
