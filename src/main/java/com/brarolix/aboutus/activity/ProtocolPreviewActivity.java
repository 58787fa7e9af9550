/*
 * Downloads the document named by the "protocolData" extra into the app cache directory, then
 * renders it in a PDFView whose scroll handle shows a page counter. init sets the title and a
 * hidden download button, then starts downLoadFile. On success the callback removes the cover,
 * shows the button when downloads are allowed, and passes the saved file to showOffice. Download
 * errors and page errors show a network error notice and close the screen. finish also cancels the
 * download through the DownLoadManager singleton.
 */
package com.brarolix.aboutus.activity;

import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.TNoticeDialog;
import com.prilanex.theme.utils.FileUtil;
import com.prilanex.theme.utils.download.DownLoadManager;
import com.prilanex.theme.utils.download.ProgressCallBack;
import com.brarolix.aboutus.R;
import com.brarolix.aboutus.util.PDFScrollHandle;

import java.io.File;

import okhttp3.ResponseBody;

@Route(value = "protocolPreview")
public class ProtocolPreviewActivity extends PrilaNexBase implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private static final String TAG = ProtocolPreviewActivity.class.getSimpleName();

    private PDFView pdfView;
    private PDFScrollHandle pdfScrollHandle;

    private ProtocolAndLicenseData protocolData;

    private TNoticeDialog alertDialog;
    private String downLoadPath;
    /**
     * Read from the "downloadEnable" extra, default true. When it is false the button stays hidden
     * even after the download succeeds.
     */
    private boolean downloadEnable = true;

    @Override
    protected void init() {
        View.inflate(this, R.layout.activity_protocol_preview, container);
        protocolData = (ProtocolAndLicenseData)getIntent().getSerializableExtra("protocolData");
        //是否允许下载：默认允许
        downloadEnable = getIntent().getBooleanExtra("downloadEnable",true);
        // Callers must supply the "protocolData" extra. It is dereferenced here and again in
        // downLoadFile.
        title.setText(protocolData.getName());
        alertDialog = new TNoticeDialog();
        pdfView = (PDFView)findViewById(R.id.pdfView);

        rightBtnText.setText("下载");
        TextView downloadButton = rightBtnText;
        // The button stays hidden until the download succeeds, because only then does downLoadPath
        // hold a file.
        downloadButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) downloadButton, View.GONE);
        rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_1));
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is recreated if it is missing. It only reports downLoadPath, since
                // the preview download has already saved the file there.
                if(alertDialog == null){
                    alertDialog = new TNoticeDialog();
                }
                alertDialog.title("下载成功").confirmText("知道了").content("文件地址："+downLoadPath).show(getSupportFragmentManager(),"");
            }
        });
        downLoadFile();
    }


    private void downLoadFile(){
        // The cover stays up until onCompleted, onSuccess or onError removes it.
        addCover();
        String filename = FileUtil.getFileName(protocolData.getUrl());
        String cacheDir = FileUtil.getCachePath(this);
        String filePath = cacheDir+"/";
        // downLoadPath joins the same directory and file name that ProgressCallBack receives as
        // its target, so showOffice and the dialog both refer to that location.
        downLoadPath = filePath + filename;
        DownLoadManager.getInstance().load(protocolData.getUrl(), new ProgressCallBack<ResponseBody>(filePath, filename) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                removeCover();
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                removeCover();
                // downloadEnable controls only the button. The file is rendered either way.
                if(downloadEnable){
                    TextView downloadButton = rightBtnText;
                    downloadButton.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) downloadButton, View.VISIBLE);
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
                new JMessageNotice(ProtocolPreviewActivity.this, getResources().getString(R.string.net_error)).show();
                // finish also cancels the download, so this error path stops any transfer still
                // running.
                finish();
            }
        });
    }

    private void showOffice(File srcFile) {
        // The scroll handle is stored in pdfScrollHandle so onPageChanged can update its label.
        // Rendering starts at page 0 with a spacing of 10 between pages.
        pdfView.fromFile(srcFile)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(pdfScrollHandle = new PDFScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling here covers every path that calls finish, including onError and onPageError.
        DownLoadManager.getInstance().cancelDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if(pdfScrollHandle != null){
            // page is zero-based, so page 0 of 12 shows as "1/12".
            pdfScrollHandle.setText((page + 1) + "/" + pageCount);
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
        finish();
    }

    @Override
    public void loadComplete(int i) {

    }

    private void showProgress(int progress){
    }
}
