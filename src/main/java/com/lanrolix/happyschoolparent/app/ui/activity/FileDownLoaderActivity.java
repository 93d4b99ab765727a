/*
 * Shows the download library's file records in a list. onResume reloads them into a list shared
 * with an anonymous adapter, which shows each file's name and passes the row to
 * MyDownloadFileListAdapter.showState. A tap opens the file through OpenFileUtils only when its
 * record is completed and an opening intent exists.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.ui.adapter.BaseListAdapter;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyDownloadFileListAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.utils.OpenFileUtils;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表: the files the downloader holds with their state; tapping a finished one opens it.
 */
public class FileDownLoaderActivity extends BaseActivity {
    private List<DownloadFileInfo> list = new ArrayList<DownloadFileInfo>();
    private BaseListAdapter<DownloadFileInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.down_list));
        adapter = new BaseListAdapter<DownloadFileInfo>(this, list) {
            @Override
            public int getContentView() {
                return R.layout.item_download_file;
            }

            @Override
            public void onInitView(View view, int position) {
                DownloadFileInfo info = list.get(position);
                ((TextView) view.findViewById(R.id.tv_name)).setText(new File(info.getFilePath()).getName());
                MyDownloadFileListAdapter.showState(view, info);
            }
        };
        ListView listView = getView(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadFileInfo info = list.get((int) id);
                Intent intent = OpenFileUtils.openFile(info.getFilePath());
                // Both conditions are needed; an unfinished download gets the same missing-file
                // message as an unopenable one.
                if (info.getStatus() != DownloadFileInfo.STATUS_COMPLETED || intent == null) {
                    showToast(getString(R.string.file_missing));
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added while another screen was in front.
        list.clear();
        // The set of rows stays as loaded here until the next resume.
        list.addAll(FileDownloader.getDownloadFiles());
        adapter.notifyDataSetChanged();
    }
}
