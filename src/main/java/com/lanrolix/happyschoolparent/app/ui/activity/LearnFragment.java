/*
 * Builds the learning tab: a nine-cell grid of feature shortcuts, each opening an activity, and an
 * image banner filled from a server request. onCreateView inflates the layout and runs initViews,
 * which binds the grid and banner views. Only then does initAds start the request, so the banner
 * exists when the callback fills it. The shared callBack field turns the JSON reply into Advertise
 * objects and hands them to initAdvertise, which maps them to banner items and starts scrolling.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Advertise;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyGridAdapter;
import com.lanrolix.happyschoolparent.app.ui.fragment.BaseFragment;
import com.lanrolix.happyschoolparent.app.widget.BannerItem;
import com.lanrolix.happyschoolparent.app.widget.ImageBanner;
import com.lanrolix.happyschoolparent.app.widget.MyGridView;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 标题栏
     */
    private TitleBar titleBar;
    private Button btn_txl;
    MyGridView gridview;
    private View view;
    /**
     * Labels for the grid cells. Index i here pairs with imgs[i] and with case i in onItemClick,
     * so all three must keep the same order and the same length of nine.
     */
    public String[] img_text = {"课程表", "通讯录", "家校互动", "跳蚤市场", "资料下载",
            "孩子在哪", "在线图书", "投票管理", "公益金"};
    public int[] imgs = {R.drawable.course_list_icom_normal,
            R.drawable.mai_list_icom_normal,
            R.drawable.interaction_icon_narmal,
            R.drawable.sp_icon_normal,
            R.drawable.dd_icon_normal,
            R.drawable.task_icon_child,
            R.drawable.books_icon_normal,
            R.drawable.vote_icon_normal,
            R.drawable.pwf_icon_normal,};
    ImageBanner ibAdvertise;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_learn, container,false);
        initViews();
        initAds();
        return view;
    }

    private void initViews() {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.learn));
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        gridview.setAdapter(new MyGridAdapter(getActivity(), img_text,imgs));
        gridview.setOnItemClickListener(this);
        ibAdvertise = (ImageBanner) view.findViewById(R.id.ib_advertise);
    }
    private void initAds(){
        // Needs the user info stored on the application object, which login sets before the main
        // screen opens; the school number from it selects which banner images the request returns.
        int SCHNUM = ((MyApplication)getContext().getApplicationContext()).getUserInfo().getSCHNUM();
        HttpRequest.getInstance(getContext()).BASE_STUSKYIMG(SCHNUM,callBack);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the grid cell index, matching img_text. For example, tapping the third
        // cell (position 2) opens InteractiveActivity. Positions past 8 fall to default and do
        // nothing.
        switch (position) {
            case 0://课程表
                jump2Activity(null, ScheduleActivity.class);
                break;
            case 1://通讯录
                jump2Activity(null, MyContactActivity.class);
                break;
            case 2://家校互动
                jump2Activity(null, InteractiveActivity.class);
                break;
            case 3://跳蚤市场
                jump2Activity(null, SocialPracticeActivity.class);
                break;
            case 4://资料下载
                jump2Activity(null, FileDownLoadActivity.class);
                break;
            case 5://孩子在哪
                jump2Activity(null, ChildActivity.class);
                break;
            case 6://在线图书
                jump2Activity(null, BookTypeActivity.class);
                break;
            case 7://投票管理
                jump2Activity(null, VotingActivity.class);
                break;
            case 8://公益金
                jump2Activity(null, BenefitActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * Created together with the fragment instance, so it already exists when initAds passes it to
     * the request.
     */
    CommonOkHttpCallBack callBack = new CommonOkHttpCallBack() {
        @Override
        public void onSuccess(String response, String result) {
            List<Advertise> advertiseList = JsonUtil.convertJsonToList(result, Advertise.class);
            // A null or empty list leaves the banner untouched.
            if (advertiseList != null && !advertiseList.isEmpty()) {
                initAdvertise(advertiseList);
            }
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    /**
     * 轮播部分设置
     */
    private void initAdvertise(List<Advertise> carouses) {
        // Copies each Advertise into a BannerItem in the same order: PICTH becomes the image URL,
        // TITLE the title and PROID the item's url.
        List<BannerItem> list = new ArrayList<>();
        for (int i = 0; i < carouses.size(); i++) {
            BannerItem item = new BannerItem();
            item.imgUrl = carouses.get(i).getPICTH();
            item.title = carouses.get(i).getTITLE();
            item.url = carouses.get(i).getPROID();
            list.add(item);
        }
        // setSource returns the banner itself, so scrolling starts on the list just set.
        ibAdvertise.setSource(list)
                .startScroll();
    }
}
