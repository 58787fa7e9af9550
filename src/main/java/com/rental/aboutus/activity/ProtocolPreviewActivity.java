/*
 * Downloads a protocol PDF into the app cache and then renders it with PDFView. init reads the
 * item and a downloadEnable flag from the intent, hides the download button and starts
 * downLoadFile, which covers the screen during the transfer. On success the cover is removed, the
 * button is shown if downloading is allowed, and showOffice loads the stored file. On a download
 * or page-render error, a network-error notice appears and the screen closes. finish also cancels
 * any running download, so leaving the screen stops the transfer.
 */
package com.rental.aboutus.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.aboutus.R;
import com.rental.aboutus.util.PDFScrollHandle;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.TNoticeDialog;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.download.DownLoadManager;
import com.rental.theme.utils.download.ProgressCallBack;

import java.io.File;

import okhttp3.ResponseBody;

@Route(value = {"protocolPreview"})
public class ProtocolPreviewActivity extends JStructsBase implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private static final String TAG = ProtocolPreviewActivity.class.getSimpleName();
    private PDFView pdfView;
    private PDFScrollHandle pdfScrollHandle;
    private TNoticeDialog alertDialog;
    private String downLoadPath;
    private ProtocolAndLicenseData protocolData;
    private boolean downloadEnable = true; //是否允许下载

    @Override
    protected void init() {
        View.inflate(this, R.layout.activity_protocol_preview, container);
        protocolData = (ProtocolAndLicenseData) getIntent().getSerializableExtra("protocolData");
        // Callers that omit downloadEnable get the download button after a successful download.
        downloadEnable = getIntent().getBooleanExtra("downloadEnable", true);
        title.setText(protocolData.getName());
        alertDialog = new TNoticeDialog();
        pdfView = (PDFView) findViewById(R.id.pdfView);
        rightBtnText.setText("下载");
        TextView downloadBtn = rightBtnText;
        // The button stays hidden until onSuccess, so its dialog can only show the path of a file
        // that has already been written.
        downloadBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) downloadBtn, View.GONE);
        rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialog == null) {
                    alertDialog = new TNoticeDialog();
                }
                alertDialog.title("下载成功")
                        .confirmText("知道了")
                        .content("文件地址：" + downLoadPath)
                        .show(getSupportFragmentManager(), "");
            }
        });
        downLoadFile();
    }


    private void downLoadFile() {
        addCover();
        String fileName = FileUtil.getFileName(protocolData.getUrl());
        String dir = FileUtil.getCachePath(this) + "/";
        // downLoadPath must be set before the download starts, since both onSuccess and the button
        // dialog read it. For example, with a cache path of /cache and a file name of a.pdf from
        // getFileName, it becomes /cache/a.pdf.
        downLoadPath = dir + fileName;
        DownLoadManager.getInstance().load(protocolData.getUrl(), new ProgressCallBack<ResponseBody>(dir, fileName) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // removeCover is called from onCompleted, onSuccess and onError, so the cover is
                // cleared whichever of these ends the transfer.
                removeCover();
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                removeCover();
                if (downloadEnable) {
                    TextView downloadBtn = rightBtnText;
                    downloadBtn.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) downloadBtn, View.VISIBLE);
                }
                showOffice(new File(downLoadPath));
            }

            @Override
            public void progress(long progress, long total) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                removeCover();
                // This finish also cancels the download through the overridden finish.
                new JMessageNotice(ProtocolPreviewActivity.this, getResources().getString(R.string.net_error)).show();
                finish();
            }
        });
    }

    private void showOffice(File file) {
        // pdfScrollHandle is assigned here, so onPageChanged has no handle to update before the
        // first load.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(pdfScrollHandle = new PDFScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling after super.finish covers every path that closes the screen through finish,
        // including the error handlers.
        DownLoadManager.getInstance().cancelDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (pdfScrollHandle != null) {
            // Pages are zero-based, so the first of five pages reads 1/5.
            pdfScrollHandle.setText((page + 1) + "/" + pageCount);
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        new JMessageNotice(ProtocolPreviewActivity.this, getResources().getString(R.string.net_error)).show();
        finish();
    }

    private void showProgress(int progress) {
    }

}
