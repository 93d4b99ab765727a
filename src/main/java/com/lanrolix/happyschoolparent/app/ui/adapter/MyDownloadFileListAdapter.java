/*
 * Lists document records and mirrors the FileDownloader's state onto them. Download records are
 * matched to rows by comparing the record URL with each row's DOCPATH and copied onto the row,
 * once at construction and again on each status callback, after which the list redraws. Row
 * drawing reads the copied record back through showState, and a tap on a row either opens the
 * stored file path or asks the downloader to start that URL.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.FileDetail;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.OpenFileUtils;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.List;

/**
 * Document rows: name, size and download state. Tapping a row downloads its DOCPATH through
 * FileDownloader, or opens the file once the download is complete.
 */
public class MyDownloadFileListAdapter extends BaseListAdapter<FileDetail> implements OnFileDownloadStatusListener {
    private Activity activity;

    public MyDownloadFileListAdapter(Activity activity, List<FileDetail> list) {
        super(activity, list);
        this.activity = activity;
        // Filling the rows at construction lets downloads the downloader already knows show their
        // state before any callback arrives.
        updateShow();
    }

    /**
     * Takes the finished downloads the downloader holds into the rows and redraws them.
     */
    public void updateShow() {
        // Every record is matched here, whatever its status, not only completed ones.
        for (DownloadFileInfo info : FileDownloader.getDownloadFiles()) {
            update(info);
        }
        notifyDataSetChanged();
    }

    private void update(DownloadFileInfo info) {
        // The loop does not stop at the first match, so several rows sharing one DOCPATH all take
        // the same record.
        for (FileDetail detail : getList()) {
            if (info.getUrl().equals(detail.getDOCPATH())) {
                detail.setDownloadFileInfo(info);
                detail.setDownStatus(info.getStatus());
                detail.setFilePath(info.getFilePath());
            }
        }
    }

    /**
     * Shows the size and the state of a download in a row; no download shows the first state.
     */
    public static void showState(View view, DownloadFileInfo info) {
        String[] states = view.getResources().getStringArray(R.array.download_states);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
        TextView tvState = (TextView) view.findViewById(R.id.tv_state);
        if (info == null) {
            tvSize.setText("");
            tvState.setText(states[0]);
            return;
        }
        // The status number indexes the download_states string array, so that array must hold one
        // text per status value, in status order.
        String state = states[info.getStatus()];
        String size = "";
        // A size of zero or below shows no size and no percentage, which also keeps the division
        // below from dividing by zero.
        if (info.getFileSizeLong() > 0) {
            size = Formatter.formatShortFileSize(view.getContext(), info.getFileSizeLong());
            if (info.getStatus() == DownloadFileInfo.STATUS_DOWNLOADING) {
                // Multiplying before dividing keeps the percentage in long arithmetic: 3,000,000
                // of 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000 = 25, while dividing
                // first would give 0.
                state += " " + info.getDownloadedSizeLong() * 100 / info.getFileSizeLong() + "%";
            }
        }
        tvSize.setText(size);
        tvState.setText(state);
    }

    @Override
    public int getContentView() {
        return R.layout.item_download_file;
    }

    @Override
    public void onInitView(View view, int position) {
        final FileDetail detail = getList().get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(CommonUtils.getTextString(detail.getDOCNAM()));
        showState(view, detail.getDownloadFileInfo());
        // A new listener is set on each bind because rows are reused and must act for the item now
        // shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.getDownStatus() == DownloadFileInfo.STATUS_COMPLETED) {
                    Intent intent = OpenFileUtils.openFile(detail.getFilePath());
                    if (intent != null) {
                        activity.startActivity(intent);
                        return;
                    }
                }
                // A missing file is downloaded again; a running download ignores the tap.
                FileDownloader.start(detail.getDOCPATH());
            }
        });
    }

    /**
     * Shared by all the status callbacks: each copies the new record onto its rows and redraws the
     * whole list.
     */
    private void show(DownloadFileInfo info) {
        update(info);
        notifyDataSetChanged();
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        show(downloadFileInfo);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        show(downloadFileInfo);
    }
}
