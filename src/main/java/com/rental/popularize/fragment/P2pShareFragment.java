/*
 * Shows the user's invite page. initData asks the presenter for the share code and gives a view
 * impl the code text, two pictures, the rule text and the no-result layout to fill. Both buttons
 * read the code text that is shown when they are clicked. One sends the code to the bottom share
 * popup, and the other builds a QR view over the container that setContainer set, using the same
 * presenter. The loading hooks add and remove a cover on the host activity, which they cast to
 * P2pShareActivity.
 */
package com.rental.popularize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.p2pshare.view.impl.MyQRCodeViewImpl;
import com.brarolix.p2pshare.view.impl.P2pShareImpl;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.popularize.R;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.activity.P2pShareActivity;
import com.rental.popularize.presenter.P2pSharePresenter;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.view.IOrderLayerView;

/**
 * 邀请好友: the user's share code with the page's pictures and rule. "邀请好友" opens the share sheet
 * for the code, "我的二维码" shows the code's QR picture over the host's root view.
 */
public class P2pShareFragment extends AbstractBaseFragment implements IOrderLayerView {

    private View view;
    /**
     * This stays null unless setContainer is called before the QR button is used, and the QR view
     * gets whatever it holds.
     */
    private ViewGroup container;
    /**
     * This text view is both filled by the presenter's view impl and read by both buttons, so it
     * carries the code between them.
     */
    private TextView p2pCode;
    /**
     * initData creates this presenter, and the QR button's click reuses it.
     */
    private P2pSharePresenter presenter;

    /**
     * The host's root view, where the QR picture is shown.
     */
    public P2pShareFragment setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the layout's root parameters are not resolved against any
        // container.
        view = inflater.inflate(R.layout.frag_p2p_share, null);
        return view;
    }

    @Override
    protected void initView() {
        p2pCode = (TextView) view.findViewById(R.id.tv_p2p_code);
    }

    @Override
    protected void initData() {
        presenter = new P2pSharePresenter(getActivity());
        // The presenter reports to this view impl, which gets the code text view that the buttons
        // read later, the two picture views, the rule text and the no-result layout.
        presenter.requestShareCode(new P2pShareImpl(p2pCode,
                (ImageView) view.findViewById(R.id.iv_p2p_top),
                (ImageView) view.findViewById(R.id.iv_p2p_bottom),
                (TextView) view.findViewById(R.id.tv_p2p_rule),
                (RelativeLayout) view.findViewById(R.id.rl_p2p_no_result),
                getActivity()));
    }

    @Override
    protected void initEvent() {
        view.findViewById(R.id.btn_p2p_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code is read from the view at click time, so a click before the request
                // fills it sends whatever text the view shows then.
                String code = p2pCode.getText().toString();
                Intent intent = new Intent(getActivity(), BottomPopupWindow.class);
                // The code is passed under the key "P2PCode", and the popup must read it with the
                // same key.
                intent.putExtra("P2PCode", code);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_p2p_qr_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String code = p2pCode.getText().toString();
                // P2pShareFragment.this is needed because this inside the listener is the listener
                // itself. The QR view gets the fragment, which is also an IOrderLayerView.
                new MyQRCodeViewImpl(getActivity(), container, P2pShareFragment.this).show(presenter, code);
            }
        });
    }

    /**
     * This cast, like the one in hideOrderLoading, throws ClassCastException if the host is any
     * other activity.
     */
    @Override
    public void showOrderLoading() {
        ((P2pShareActivity) getActivity()).addCover();
    }

    @Override
    public void hideOrderLoading() {
        ((P2pShareActivity) getActivity()).removeCover();
    }
}
