/*
 * Shows one notice: the title, ID and TYPE extras drive a details request, and the first returned
 * item fills the title and text. If the item has an attachment URL, the tvEnClosure label becomes
 * a button that either downloads it through FileDownloader or opens the downloaded file. The URL
 * is kept in the view's tag, so both click listeners read it from there. The download status
 * listener shows progress and swaps the label's click listener on completion or failure, and it is
 * unregistered in onDestroy.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.News;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.OpenFileUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.DownloadStatusConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 消息详情
 */

public class DetailActivity extends BaseActivity {
    TitleBar titleBar;
    TextView tvNews;
    TextView tvEnClosure;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_detail);
        titleBar = getView(R.id.titleBar);
        tvNews = getView(R.id.tv_news);
        tvEnClosure = getView(R.id.tv_enclosure);

        titleBar.setBackBtn2FinishPage(this);

        Bundle bundle = getIntent().getExtras();
        // Extras are expected; the title falls back to "详情" and ID and TYPE default to 0 when
        // absent.
        String title = bundle.getString("TITLE", "详情");
        int id = bundle.getInt("ID");
        int type = bundle.getInt("TYPE");

        titleBar.setTitle(title);
        getDetail(id, type);
    }

    private void getDetail(int id, int type) {
        // The response is handled by the callBack field below.
        HttpRequest.getInstance(this).JZNOTICE_GETSCHOOLNEWSDETAILS(id, type, callBack);
    }

    CommonOkHttpCallBack callBack = new CommonOkHttpCallBack() {
        @Override
        public void onSuccess(String response, String result) {
            // Parses the result string, not the full response, as a list of News; only the first
            // item is used.
            List<News> newses = JsonUtil.convertJsonToList(result, News.class);
            if (newses != null && !newses.isEmpty()) {
                News news = newses.get(0);

                // The server title replaces the one passed in only when it is non-empty.
                if (!TextUtils.isEmpty(news.getTITLE()))
                    titleBar.setTitle(news.getTITLE());
                tvNews.setText(news.getMEMO());


                // 附件
                String enclosure = news.getATTMENT();
                if (!TextUtils.isEmpty(enclosure)) {
                    tvEnClosure.setVisibility(View.VISIBLE);
                    // A download record with the same URL means the file was fetched before, so
                    // the label opens it and the return skips the download setup.
                    List<DownloadFileInfo> downloadFiles = FileDownloader.getDownloadFiles();
                    if (downloadFiles != null && !downloadFiles.isEmpty()) {
                        for (DownloadFileInfo downloadFileInfo : downloadFiles) {
                            if (enclosure.equals(downloadFileInfo.getUrl())) {
                                tvEnClosure.setText("打开");
                                tvEnClosure.setTag(enclosure);
                                tvEnClosure.setOnClickListener(openClickListener);
                                return;
                            }
                        }
                    }
                    tvEnClosure.setText("附件");
                    tvEnClosure.setTag(enclosure);
                    tvEnClosure.setOnClickListener(onClickListener);
                }
            }
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    /**
     * Starts downloading the URL stored in the tag; it is used both for the first download and for
     * retry after a failure.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String enclosure = (String) v.getTag();

            // The button is disabled while the download runs, so repeated taps do not start it
            // again. The status listener is registered after the start call, for this URL only,
            // and released in onDestroy.
            FileDownloader.start(enclosure);
            tvEnClosure.setText("正在下载");
            tvEnClosure.setEnabled(false);
            // 注册下载监听
            FileDownloader.registerDownloadStatusListener(onFileDownloadStatusListener,
                    new DownloadStatusConfiguration.Builder().addListenUrl(enclosure).build());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(onFileDownloadStatusListener);
    }

    OnFileDownloadStatusListener onFileDownloadStatusListener = new OnFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            // Both sizes are converted from bytes to MB, so their ratio equals the byte ratio: 5
            // MB of 20 MB gives 25.0.
            double downSize = (float)downloadFileInfo.getDownloadedSizeLong() / 1024 / 1024;
            double allSize = (float)downloadFileInfo.getFileSizeLong() / 1024 / 1024;
            double percent = downSize / allSize * 100;
            // Rounding percent times 100 and dividing by 100f keeps two decimals: 33.3333 becomes
            // 3333, then 33.33.
            tvEnClosure.setText("正在下载(" + (Math.round(percent * 100))/100f + "%)");
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            // Completion re-enables the label and switches it to opening the file.
            tvEnClosure.setText("打开");
            tvEnClosure.setEnabled(true);
            // The record is added to the downloader's list so openClickListener can find it by
            // URL.
            FileDownloader.getDownloadFiles().add(downloadFileInfo);
            tvEnClosure.setOnClickListener(openClickListener);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            // Failure re-enables the label and reattaches the download listener so a tap retries.
            tvEnClosure.setText("重新下载");
            tvEnClosure.setEnabled(true);
            tvEnClosure.setOnClickListener(onClickListener);
        }
    };

    /**
     * Finds the download record whose URL matches the tag and opens its local file through the
     * intent from OpenFileUtils; with no match the tap does nothing.
     */
    View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String enclosure = (String) v.getTag();
            if (!StringUtils.isEmpty(enclosure)) {
                List<DownloadFileInfo> downloadFiles = FileDownloader.getDownloadFiles();
                if (downloadFiles != null && !downloadFiles.isEmpty()) {
                    for (DownloadFileInfo downloadFileInfo : downloadFiles) {
                        if (enclosure.equals(downloadFileInfo.getUrl())) {
                            // 如果已经下载完成了，点击打开
                            Intent intent = OpenFileUtils.openFile(downloadFileInfo.getFilePath());
                            startActivity(intent);
                            return;
                        }
                    }
                }
            }
        }
    };
}
