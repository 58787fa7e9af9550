/*
 * Receives a Base64 QR code string, decodes it, and shows the result in the QR code view. Glide
 * loads the decoded value into the view's image, the view keeps it through setDecode, and the
 * window opens. Both callbacks first hide the loading indicator on the layer view.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.Base64;
import com.brarolix.p2pshare.view.impl.MyQRCodeViewImpl;

public class P2pQRCodeListener implements OnGetDataListener<String> {
    private Context mContext;
    private MyQRCodeViewImpl qrCodeView;

    private static final String TAG = "P2pQRCodeListener";

    public P2pQRCodeListener(MyQRCodeViewImpl qrCodeView, Context context){
         this.qrCodeView = qrCodeView;
         this.mContext = context;
    }

    @Override
    public void success(String data) {
        Log.i(TAG, "successice: " + Base64.decode(data));
        hideLoading();
        Glide.with(mContext).load(Base64.decode(data)).into(qrCodeView.getImageView());
        qrCodeView.setDecode(Base64.decode(data));
        qrCodeView.showWindow();
    }

    @Override
    public void fail(String data, String errorMsg) {
        hideLoading();
        qrCodeView.showNetError();
    }

    @Override
    public void complete() {

    }

    private void hideLoading(){
        // Returns without doing anything when the view or its layer view is null.
        if (null == qrCodeView){
            return;
        }
        if (null != qrCodeView.getLayerView()){
            qrCodeView.getLayerView().hideOrderLoading();
        }
    }
}
