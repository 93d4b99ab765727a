package com.lanrolix.happyschoolparent.app.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Advertise;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyConversionAdapter;
import com.lanrolix.happyschoolparent.app.widget.BannerItem;
import com.lanrolix.happyschoolparent.app.widget.ImageBanner;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    /**
     * Built once by initConversationList and then reused, so a recreated view gets the same list
     * instance back.
     */
    private MyConversationListFragment mConversationListFragment = null;
    private TitleBar titleBar;
    ImageBanner ibAdvertise;
    View view;
    /**
     * Handler for the banner request; a null or empty parse result leaves the banner as it is, and
     * errors are ignored.
     */
    CommonOkHttpCallBack callBack = new CommonOkHttpCallBack() {
        @Override
        public void onSuccess(String response, String result) {
            List<Advertise> carouses = JsonUtil.convertJsonToList(result, Advertise.class);
            if (carouses != null && !carouses.isEmpty())
                initAdvertise(carouses);
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.happy_school));
        // initViews must run before initAds, because the banner callback writes into ibAdvertise.
        initViews();
        initAds();
        return view;
    }

    private void initViews() {
        ibAdvertise = (ImageBanner) view.findViewById(R.id.ib_advertise);
        MyConversationListFragment fragment = initConversationList();
        // Uses replace rather than add, so ly_conversation holds one list even if the view is
        // created again.
        getChildFragmentManager().beginTransaction().replace(R.id.ly_conversation, fragment).commit();
    }

    private void initAds() {
        // The school number of the user held by MyApplication selects which banner images are
        // requested.
        int SCHNUM = ((MyApplication) getContext().getApplicationContext()).getUserInfo().getSCHNUM();
        HttpRequest.getInstance(getContext()).BASE_STARTIMG(SCHNUM, callBack);
    }

    private void initAdvertise(List<Advertise> carouses) {
        List<BannerItem> list = new ArrayList<>();
        // Maps each Advertise to a BannerItem, with the picture as image, the title as caption and
        // PROID as link target; two ads give two slides in the same order.
        for (int i = 0; i < carouses.size(); i++) {
            BannerItem bannerItem = new BannerItem();
            bannerItem.imgUrl = carouses.get(i).getPICTH();
            bannerItem.title = carouses.get(i).getTITLE();
            bannerItem.url = carouses.get(i).getPROID();
            list.add(bannerItem);
        }
        // Replaces the banner's slides with the new list and starts it scrolling.
        ibAdvertise.setSource(list).startScroll();
    }

    private MyConversationListFragment initConversationList() {
        if (mConversationListFragment == null) {
            mConversationListFragment = new MyConversationListFragment();
            mConversationListFragment.setAdapter(new MyConversionAdapter(RongContext.getInstance()));
            Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                    .build();
            mConversationListFragment.setUri(uri);
            return mConversationListFragment;
        } else {
            return mConversationListFragment;
        }
    }

    public void insertMessage(UIConversation uiConversation) {

    }
}
