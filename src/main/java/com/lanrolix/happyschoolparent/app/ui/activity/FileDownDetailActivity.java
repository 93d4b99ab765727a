/*
 * Shows a paged list of downloadable files for the category and type passed in the extras.
 * getHttpData picks the search endpoint or the general download endpoint by type, and both feed
 * the same paging logic. pIndex is the next page to ask for, and currList gathers all pages loaded
 * so far. Pull-to-refresh resets pIndex to 1, which makes the next success replace the list, while
 * load-more asks for the current pIndex. Each non-empty page rebuilds the adapter and registers it
 * as the FileDownloader status listener. onResume refreshes that adapter and onDestroy unregisters
 * it.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.FileDetail;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyDownloadFileListAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadStatusConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * Owns the paging state and the current adapter, which is also the registered download status
 * listener.
 */
public class FileDownDetailActivity extends BaseActivity {

    private PullListView lvDownloadFileList;
    private LinearLayout mLnlyOperation;
    private MyDownloadFileListAdapter mDownloadFileListAdapter;
    private Button mBtnDelete, mBtnMove, mBtnRename;

    private Toast mToast;

    /**
     * getCTRNM, title and type come from the extras. Without extras, getCTRNM stays null and
     * getHttpData sends no request.
     */
    private String getCTRNM;
    private String title;
    private int type;
    /**
     * Pages are appended here. The list is cleared only when page 1 comes back.
     */
    List<FileDetail> currList = new ArrayList<>();
    private int pIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initViews and getHttpData, because the title bar uses title
        // and the request uses getCTRNM and type.
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            Bundle bundle = getIntent().getExtras();
            getCTRNM = bundle.getString("getCTRNM");
            title = bundle.getString("title");
            type = bundle.getInt("type");
        }
        setContentView(R.layout.main__activity_main);
        initViews();
        getHttpData();
    }

    /**
     * Requests page pIndex of the category. Both branches handle the result the same way and
     * differ only in the endpoint.
     */
    public void getHttpData() {
        int SCHNUM = getUserInfo().getSCHNUM();
        if (!StringUtils.isEmpty(getCTRNM)) {
            if (type == GlobleVariable.DOWN_TYPE_SearchBOOK) {
                HttpRequest.getInstance(FileDownDetailActivity.this).DOCUMENT_GETDOCUMENONLINE(SCHNUM + "", getCTRNM, pIndex, new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        try {
                            // Both indicators are closed because the request may have come from
                            // either a refresh or a load-more.
                            lvDownloadFileList.getMoreComplete();
                            lvDownloadFileList.refreshComplete();
                            List<FileDetail> resultList = JsonUtil.convertJsonToList(result, FileDetail.class);
                            if (!CommonUtils.isListEmpty(resultList)) {
                                if (pIndex == 1) {
                                    currList.clear();
                                }
                                currList.addAll(resultList);
                                initLoad(currList);
                                // pIndex moves forward only after a non-empty page. For example,
                                // after page 1 succeeds the next load-more asks for page 2.
                                pIndex++;
                                // A page shorter than Constant.PCOUNT is taken as the last page. A
                                // full page allows another load-more.
                                if (resultList.size() < Constant.PCOUNT) {
                                    lvDownloadFileList.setNoMore();
                                } else {
                                    lvDownloadFileList.setHasMore();
                                }
                            } else {
                                // An empty page also ends paging. pIndex is not advanced, so a
                                // later load-more asks for the same page again. An empty first
                                // page empties the list.
                                if (pIndex == 1) {
                                    currList.clear();
                                    updateAdapter();
                                }
                                lvDownloadFileList.setNoMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure pIndex and currList stay as they were, so retrying asks for
                        // the same page.
                        showToast(errorMessage);
                        lvDownloadFileList.getMoreComplete();
                        lvDownloadFileList.refreshComplete();
                    }
                });
            } else {
                // Used for every type other than search. type is passed on so that the request can
                // pick the endpoint.
                HttpRequest.getInstance(FileDownDetailActivity.this).downLoadHttp(type, SCHNUM + "", getCTRNM, pIndex, new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        try {
                            try {
                                lvDownloadFileList.getMoreComplete();
                                lvDownloadFileList.refreshComplete();
                                List<FileDetail> resultList = JsonUtil.convertJsonToList(result, FileDetail.class);
                                if (!CommonUtils.isListEmpty(resultList)) {
                                    if (pIndex == 1) {
                                        currList.clear();
                                    }
                                    currList.addAll(resultList);
                                    initLoad(currList);
                                    pIndex++;
                                    if (resultList.size() < Constant.PCOUNT) {
                                        lvDownloadFileList.setNoMore();
                                    } else {
                                        lvDownloadFileList.setHasMore();
                                    }
                                } else {
                                    // Same as the search branch: an empty first page clears the
                                    // list, and an empty later page only stops paging.
                                    if (pIndex == 1) {
                                        currList.clear();
                                        updateAdapter();
                                    }
                                    lvDownloadFileList.setNoMore();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                        lvDownloadFileList.getMoreComplete();
                        lvDownloadFileList.refreshComplete();
                    }
                });
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(CommonUtils.getTextString(title));
        mLnlyOperation = (LinearLayout) findViewById(R.id.lnlyOperation);
        mBtnDelete = (Button) findViewById(R.id.btnDelete);
        mBtnMove = (Button) findViewById(R.id.btnMove);
        mBtnRename = (Button) findViewById(R.id.btnRename);
        lvDownloadFileList = (PullListView) findViewById(R.id.lvDownloadFileList);
        // Resetting pIndex to 1 makes the next success clear currList before adding the fresh
        // page.
        lvDownloadFileList.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;
                getHttpData();
            }
        });
        lvDownloadFileList.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Uses the current pIndex, which already points past the last page loaded.
                getHttpData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list when the screen returns, so download states that changed while it was
        // hidden show up.
        if (mDownloadFileListAdapter != null) {
            mDownloadFileListAdapter.updateShow();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloadFileListAdapter != null) {
            // The listener is released when the screen closes. Earlier adapters were already
            // unregistered by initLoad, so only the latest one is still registered.
            FileDownloader.unregisterDownloadStatusListener(mDownloadFileListAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    /**
     * Cancels the earlier toast before showing a new one, so rapid messages replace each other
     * instead of queueing.
     */
    private void showToast(CharSequence text) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.cancel();
            mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Only redraws an existing adapter. It is built from currList itself, which is how clearing
     * currList reaches the screen.
     */
    private void updateAdapter() {
        if (mDownloadFileListAdapter != null) {
            mDownloadFileListAdapter.updateShow();
        }
    }

    /**
     * Gets the whole currList, so the new adapter shows every page loaded so far, not just the
     * latest one.
     */
    private void initLoad(List<FileDetail> resultList) {
        // A new adapter is built and registered on every page load. The adapter of the earlier
        // page is unregistered first.
        FileDownloader.unregisterDownloadStatusListener(mDownloadFileListAdapter);
        mDownloadFileListAdapter = new MyDownloadFileListAdapter(this, resultList);
        lvDownloadFileList.setAdapter(mDownloadFileListAdapter);
        // 标志恒为false，始终使用默认的监听注册方式
        boolean isDownloadStatusConfigurationTest = false;
        if (!isDownloadStatusConfigurationTest) {
            FileDownloader.registerDownloadStatusListener(mDownloadFileListAdapter);
        } else {
            DownloadStatusConfiguration.Builder builder = new DownloadStatusConfiguration.Builder();
            String downloadUrl = "http://203.0.113.10/ftp/image/shop/product/Kids Addition & Subtraction 1.0.apk";
            builder.addListenUrl(downloadUrl);

            FileDownloader.registerDownloadStatusListener(mDownloadFileListAdapter,
                    builder.build());
        }
    }

}
