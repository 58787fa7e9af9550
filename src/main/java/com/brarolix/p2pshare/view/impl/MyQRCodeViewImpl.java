/*
 * Shows a full-screen QR-code page over a container. The constructor inflates the page and wires
 * its handlers; show passes this view and the share code to the presenter, and showWindow attaches
 * the page. The close image removes the page again, and a long press on the QR image writes the
 * bytes last given to setDecode into the camera folder.
 */
package com.brarolix.p2pshare.view.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ImageCompressUtil;
import com.rental.theme.view.IOrderLayerView;
import com.brarolix.p2pshare.R;
import com.rental.popularize.presenter.P2pSharePresenter;

public class MyQRCodeViewImpl implements View.OnClickListener, View.OnLongClickListener {

    private View page;
    private Context context;
    private ViewGroup container;
    // 父窗口对象
    private IOrderLayerView layerView;
    private ImageView imageView;
    /**
     * Raw image bytes used for saving; null until setDecode is called.
     */
    private byte[] decode;

    public IOrderLayerView getLayerView() {
        return layerView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDecode(byte[] decode) {
        this.decode = decode;
    }

    public MyQRCodeViewImpl(Context context, ViewGroup container, IOrderLayerView layerView) {
        this.context = context;
        this.container = container;
        this.layerView = layerView;
        init();
    }

    private void init() {
        page = View.inflate(context, R.layout.my_qr_code_page, null);
        imageView = (ImageView) page.findViewById(R.id.iv_qr_code);
        page.findViewById(R.id.imageView).setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        // 拦截点击，避免穿透到下层
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    public void show(P2pSharePresenter presenter, String shareCode) {
        // Nothing is returned here; the presenter receives this object so it can act on the view
        // itself.
        presenter.requestShareQRCode(this, shareCode);
    }

    public void showWindow() {
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page must not already be attached: addView throws when the child already has a
        // parent, and only the close image detaches it.
        container.addView(page);
    }

    private void hidden() {
        container.removeView(page);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the close image hides the page; any other click routed here is just reported.
        if (v.getId() == R.id.imageView) {
            hidden();
        }
    }

    /**
     * 展示网络错误
     */
    public void showNetError() {
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    /**
     * 长按保存图片
     */
    @Override
    public boolean onLongClick(View v) {
        String path = null;
        if (v.getId() == R.id.iv_qr_code) {
            // Every save targets the same folder and file name, so repeated saves aim at one path.
            String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
            String fileName = "/share_qr_code.png";
            path = ImageCompressUtil.saveImage(decode, fileDirPath, fileName);
            // A null or empty path from the save utility counts as failure and is reported with
            // the network-error text.
            if (!TextUtils.isEmpty(path)) {
                new JMessageNotice(context, "已保存到相册").show();
            } else {
                new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
            }
        }
        // Returning false leaves the long press unconsumed, so other handling of the event still
        // runs.
        return false;
    }
}
