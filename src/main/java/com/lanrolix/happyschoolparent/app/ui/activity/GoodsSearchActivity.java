/*
 * Searches the store's products by keyword with paging and opens a product's detail page on tap.
 * The search text button, the keyboard's search key and pull-to-refresh all set pIndex to 1 before
 * calling searchAction. Load-more calls searchAction with the current page. searchAction keeps the
 * keyword taken for page 1 in searchkey and sends it with the page number. Its callback replaces
 * or extends the shared list and decides whether more pages may follow.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.app.ui.adapter.ProductListAdapter;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 * 
 */
public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_back;
	private EditText edt_search;
	private TextView tv_search;
	private PullListView listView;
	private ProductListAdapter adapter;
	/**
	 * Handed to the adapter as the same object, so it is changed in place.
	 */
	private List<ProductList> list = new ArrayList<ProductList>();
	private int pIndex = 1;
	/**
	 * Read from the box only when pIndex is 1. Editing the box between load-more calls therefore
	 * does not change the results.
	 */
	private String searchkey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodssearch);
		initViews();
		initDatas();
	}

	private void initDatas() {
		adapter = new ProductListAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Any exception while building the bundle or starting the detail page is caught
				// and only its stack trace is printed. An id outside the list's range is one
				// example.
				try {
					Bundle bundle = new Bundle();
					bundle.putInt("type", GlobleVariable.TYPE_SEARCH);
					bundle.putInt("PROID", list.get((int)id).getPROID());
					jump2Activity(bundle,ProductDetailActivity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pIndex = 1;
				searchAction();
			}
		});
		listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			
			@Override
			public void onGetMore() {
				searchAction();
			}
		});
	}

	private void initViews() {
		img_back = getView(R.id.img_back);
		edt_search = getView(R.id.edt_search);
		tv_search = getView(R.id.tv_search);
		listView = getView(R.id.listview);
		tv_search.setOnClickListener(this);
		img_back.setOnClickListener(this);
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId,  
                    KeyEvent event) {  
                // Returning true only for the search action marks that key as handled; any other
                // action is left to the default handling.
                boolean flag = false;  
                /* 判断是否是搜索键 */  
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
                	pIndex = 1;
                	searchAction();
                    flag = true;  
                }  
                return flag;  
            }  
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_search:
			// A tap on the search text always starts over at page 1.
			pIndex = 1;
			searchAction();
			break;

		default:
			break;
		}
	}
	
	public void searchAction(){
		// Later pages keep the key of the search that loaded page 1.
		if(pIndex == 1) searchkey = edt_search.getText().toString();
		// With an empty keyword no request is sent. Both indicators are stopped so a refresh or
		// load-more started this way does not keep spinning.
		if(StringUtils.isEmpty(searchkey)){
			showToast("请输入搜索内容");
			listView.refreshComplete();
			listView.getMoreComplete();
		}else{
			// The page number is sent as text; page 2 goes as "2".
			HttpRequest.getInstance(this).JZPRODUCT_GETPRODUCTLIST("", searchkey, GlobleVariable.TYPE_STORE, null, ""+pIndex, new CommonOkHttpCallBack() {
				
				@Override
				public void onSuccess(String response, String result) {
					listView.refreshComplete();
					listView.getMoreComplete();
					List<ProductList> products = JsonUtil.convertJsonToList(result, ProductList.class);
					// Page 1 clears the list before the result is checked, so a new search with no
					// hits leaves an empty list.
					if(pIndex == 1){
						list.clear();
						adapter.notifyDataSetChanged();
					}
					if(!CommonUtils.isListEmpty(products)){
						list.addAll(products);
						adapter.notifyDataSetChanged();
						pIndex++;
						// If PCOUNT is 20 and exactly 20 items arrive, load-more stays on. The
						// next page may then come back empty, which turns it off without advancing
						// pIndex.
						if(products.size() < Constant.PCOUNT){
							listView.setNoMore();
						}else{
							listView.setHasMore();
						}
					}else{
						listView.setNoMore();
					}
				}
				
				@Override
				public void onError(String errorMessage) {
					// pIndex is unchanged on error, so a retry asks for the same page.
					listView.refreshComplete();
					listView.getMoreComplete();
					showToast(errorMessage); 
				}
			});
		}
	}
}
