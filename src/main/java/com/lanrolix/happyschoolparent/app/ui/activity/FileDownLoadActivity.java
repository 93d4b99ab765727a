/*
 * Shows a paged list of document types fetched from the server, opens a chosen type's detail page,
 * and leads to the download list from the title bar. onCreate builds the views, attaches the
 * adapter to the shared list, and then asks for page 1. Pull-to-refresh resets pIndex to 1 before
 * calling getHttpData. Load-more calls getHttpData with the current pIndex. The callback in
 * getHttpData fills the list and advances pIndex.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.FileType;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.ui.adapter.FileDownLoadAdapter;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件——下载
 * 
 */
public class FileDownLoadActivity extends BaseActivity {
	
	private PullListView listView;
	private TitleBar titleBar;
	/**
	 * The adapter is built on this same list object, so rows are changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<FileType> list = new ArrayList<FileType>();
	private FileDownLoadAdapter adapter;
	/**
	 * Page to request next. It starts at 1, a refresh resets it to 1, and it goes up by one only
	 * after a non-empty page arrives.
	 */
	private int pIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up titleBar and listview, and initDatas
		// needs the listView that initViews found.
		setContentView(R.layout.common_listui);
		initViews();
		initDatas();
		getHttpData();
	}
	
	private void initDatas() {
		adapter = new FileDownLoadAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	public void initViews(){
		titleBar = getView(R.id.titleBar);
		titleBar.setBackBtn2FinishPage(this);
		titleBar.setTitle(getString(R.string.file_down));

		titleBar.setRightText(getString(R.string.down_list), new TitleBar.OnRightClickLinstener() {

			@Override
			public void onclick() {
				jump2Activity(null, FileDownLoaderActivity.class);
			}
		});

		listView = getView(R.id.listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Bundle bundle = new Bundle();
				// The row is looked up by the id cast to int, not by position. The type's ID and
				// DOCTYPE go to the detail page under these keys.
				bundle.putString("getCTRNM", list.get((int)id).getID());
				bundle.putString("title", list.get((int)id).getDOCTYPE());
				bundle.putInt("type", GlobleVariable.DOWN_TYPE_ZILIAO);
				jump2Activity(bundle, FileDownDetailActivity.class);
			}
		});
		
		listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pIndex = 1;
				getHttpData();
			}
		});
		listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			
			@Override
			public void onGetMore() {
				getHttpData();
			}
		});
	}
	

	public void getHttpData(){
		HttpRequest.getInstance(this).DOCUMENT_GETTYPELIST(pIndex, new CommonOkHttpCallBack() {
			
			@Override
			public void onSuccess(String response, String result) {
				List<FileType> fileTypes = JsonUtil.convertJsonToList(result, FileType.class);
				listView.refreshComplete();
				listView.getMoreComplete();
				if(!CommonUtils.isListEmpty(fileTypes)){
					// Only page 1 replaces what is shown; later pages are appended.
					if(pIndex == 1){
						list.clear();
					}
					list.addAll(fileTypes);
					adapter.notifyDataSetChanged();
					pIndex++;
					// A page shorter than Constant.PCOUNT is taken as the last one. If PCOUNT is
					// 10 and 7 items arrive, load-more is turned off; with exactly 10 it stays on.
					if(fileTypes.size() < Constant.PCOUNT){
						listView.setNoMore();
					}else{
						listView.setHasMore();
					}
				}else{
					// When page 1 comes back empty, the old rows are cleared so a refresh with no
					// data shows an empty list. For a later page the rows stay and pIndex is not
					// advanced.
					if(pIndex == 1){
						list.clear();
						adapter.notifyDataSetChanged();
					}
					listView.setNoMore();
				}
			}
			
			@Override
			public void onError(String errorMessage) {
				showToast(errorMessage); 
				// Both indicators are stopped on error too. pIndex is unchanged, so the next
				// attempt asks for the same page.
				listView.refreshComplete();
				listView.getMoreComplete();
			}
		});
		
	}
}
