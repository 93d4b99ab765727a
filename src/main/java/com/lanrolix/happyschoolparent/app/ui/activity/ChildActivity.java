/*
 * Shows a child's position on a map in one of two modes, chosen by whether the launching intent
 * carries extras. With no extras it polls the child-location service through refreshRunnable every
 * 60 seconds, moving a single marker and the camera. With startTime/endTime extras it fetches a
 * history trace, marks each point and joins the points with a polyline, then starts the same
 * polling. When no IMEI is stored, a dialog sends the user to EditMyInfoActivity, and
 * onActivityResult starts polling once an IMEI exists. Picking a time on the label relaunches this
 * activity with history extras; the map view's lifecycle calls follow the activity's.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.ChildLocation;
import com.lanrolix.happyschoolparent.app.model.Device;
import com.lanrolix.happyschoolparent.app.model.Result;
import com.lanrolix.happyschoolparent.app.widget.PopwindowListener;
import com.lanrolix.happyschoolparent.app.widget.TimePickerWindow;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 小孩
 */
public class ChildActivity extends BaseActivity {
    TitleBar titleBar;
    /**
     * Taken from mMapView in onCreate; every marker and the polyline are drawn on it.
     */
    AMap aMap;
    MapView mMapView;
    TextView tvStartTime;
    /**
     * Device id from the user info; an empty value means no device is bound and no location
     * request is made.
     */
    String imei = null;
    /**
     * Created in onCreate, so refreshRunnable runs on that thread's looper; its callbacks are
     * removed in onDestroy.
     */
    Handler handler = new Handler();
    /**
     * The single live-position marker, replaced on every refresh; history markers are not tracked
     * here.
     */
    Marker marker;
    /**
     * Built lazily on the first tap of tvStartTime and reused afterwards.
     */
    TimePickerWindow startTimePicker;
    /**
     * Filled by getHistory, which clears it first, and appended to by each refresh; drawLine joins
     * the points in list order.
     */
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Current trace line, removed before a new one is drawn so only one exists.
     */
    Polyline polyline;
    // 年月日
    String[] date = null;

    /**
     * Shown only when no IMEI is stored.
     */
    ChildDialog childDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        tvStartTime = getView(R.id.tv_start_time);
        mMapView = getView(R.id.mv_trace);
        aMap = mMapView.getMap();
        // 此方法必须重写
        mMapView.onCreate(savedInstanceState);
        // Read after the map is created; it decides which of the branches below runs.
        imei = getUserInfo().getIMEI();

        // Without an IMEI the time picker label is hidden and no polling starts until
        // onActivityResult finds one.
        if (TextUtils.isEmpty(imei)) {
            tvStartTime.setVisibility(View.GONE);
            childDialog = new ChildDialog(this, new ChildDialog.ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(ChildActivity.this, EditMyInfoActivity.class);
                    // The request code is not checked on return; onActivityResult rereads the IMEI
                    // for any result.
                    startActivityForResult(intent, 100);
                }
            });
            childDialog.show();
        }
        else {
            // 判断是查看孩子定位还是历史定位
            Bundle bundle = getIntent().getExtras();
            // No extras means live mode; history mode is reached when the picker callback
            // relaunches this activity with a bundle.
            if (bundle == null) {
                // 查询孩子所在
                titleBar.setTitle("孩子在哪");
                tvStartTime.setVisibility(View.VISIBLE);
                handler.post(refreshRunnable);
            }
            else {
                // 历史轨迹
                titleBar.setTitle("历史轨迹");
                tvStartTime.setVisibility(View.GONE);
                // Both times default to "0" when a key is absent, and are passed to the server
                // unchanged.
                String startTime = bundle.getString("startTime", "0");
                String endTime = bundle.getString("endTime", "0");
                getHistory(startTime, endTime);
            }

            // Attached in both modes, but the label is GONE in history mode, so it can only be
            // tapped in live mode.
            tvStartTime.setOnClickListener(onClickListener);
        }
    }

    /**
     * Requests the trace for imei between the two time strings, reads the device list out of the
     * Result, marks every point and draws the line, then starts live polling.
     */
    private void getHistory(String startTime, String endTime) {
        HttpRequest.getInstance(this).JZUSER_TRACE(imei, startTime, endTime, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                Result results = JsonUtil.convertJsonToObject(response, Result.class);
                if (results != null) {
                    List<Device> devices = JsonUtil.convertJsonToList(results.getDevices(), Device.class);
                    if (devices != null && !devices.isEmpty()) {
                        try {
                            // Both are cleared so the line holds only this trace; aMap.clear also
                            // removes any earlier marker and line from the map.
                            latLngs.clear();
                            aMap.clear();
                            for (int i = 0; i < devices.size(); i ++) {
                                Device device = devices.get(i);
                                // A non-numeric coordinate throws and the catch ends the loop, so
                                // drawLine is skipped and only the points before it are marked.
                                double lat = Double.parseDouble(device.getLat());
                                double lng = Double.parseDouble(device.getLng());
                                LatLng latLng = new LatLng(lat, lng);
                                latLngs.add(latLng);
                                aMap.addMarker(new MarkerOptions().position(latLng).snippet("DefaultMarker"));
                            }

                            drawLine();
                        }
                        catch (NumberFormatException e) {

                        }
                    }
                }
                // Polling starts only from a successful response, even when the device list is
                // empty; onError does nothing.
                handler.post(refreshRunnable);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Returns seven yyyy-MM-dd strings, oldest first: index 6 is today and index 0 is six days
     * earlier, each step subtracting 86,400,000 ms in the default time zone.
     */
    private String[] getDate() {
        long time = System.currentTimeMillis();
        String[] dates = new String[7];

        // 当前时间
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        dates[6] = date;

        for (int i = 5; i >= 0; i --) {
            // 前一天
            time -= 24 * 60 * 60 * 1000;
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
            dates[i] = date;
        }

        return dates;
    }

    /**
     * Builds 24 labels from "00小时" to "23小时"; values below 10 get a leading zero, so 7 becomes
     * "07小时".
     */
    private String[] getHour() {
        String[] hours = new String[24];
        for (int i = 0; i < 24; i ++) {
            if (i < 10) {
                hours[i] = "0" + i + "小时";
            }
            else {
                hours[i] = "" + i + "小时";
            }
        }

        return hours;
    }

    /**
     * Builds 60 labels from "00分" to "59分", zero-padded like the hours so they can be stripped to
     * two digits.
     */
    private String[] getMin() {
        String[] mins = new String[60];
        for (int i = 0; i < 60; i ++) {
            if (i < 10) {
                mins[i] = "0" + i + "分";
            }
            else {
                mins[i] = "" + i + "分";
            }
        }

        return mins;
    }

    /**
     * Filled together with date on the first tap and kept so the picker callback can index them.
     */
    String[] hour = null;
    String[] min = null;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Built only once, so the seven dates stay those of the first tap for as long as the
            // activity lives.
            if (startTimePicker == null) {
                date = getDate();
                hour = getHour();
                min = getMin();
                startTimePicker = new TimePickerWindow(ChildActivity.this, "选择轨迹开始时间", new PopwindowListener<Integer>() {
                    @Override
                    public void popwindowCallback(Integer... value) {
                        // The three values are indexes into date, hour and min, in that order.
                        if (value.length == 3) {
                            // Example: values {6, 7, 5} give date[6] + " 07:05", since the
                            // suffixes are stripped, which matches the yyyy-MM-dd HH:mm format of
                            // endTime.
                            String startTime = date[value[0]] + " " +
                                    hour[value[1]].replace("小时","") +
                                    ":" + min[value[2]].replace("分", "");
                            tvStartTime.setText(startTime);
                            // 当前时间
                            String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                            Bundle bundle = new Bundle();
                            bundle.putString("startTime", startTime);
                            bundle.putString("endTime", endTime);
                            // Opens a new instance of this activity with both extras, so it takes
                            // the history branch of onCreate.
                            jump2Activity(bundle, ChildActivity.class);
                        }
                    }
                }, date, hour, min);
            }

            startTimePicker.showAbove(tvStartTime);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The IMEI may have been set on the edit page; polling starts only if it is now non-empty.
        imei = getUserInfo().getIMEI();
        if (!TextUtils.isEmpty(imei)) {
            handler.post(refreshRunnable);
        }
    }

    /**
     * Calls refresh and then reschedules itself 60000 ms later, so once posted it repeats until
     * onDestroy removes it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            // 1分钟更新一次位置
            handler.postDelayed(refreshRunnable, 60000);
        }
    };

    private void refresh() {
        // Fetches the current location; a null parse or a non-numeric coordinate leaves the map
        // unchanged.
        HttpRequest.getInstance(this).JZUSER_CHILD_LOCATION(imei, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                ChildLocation childLocation = JsonUtil.convertJsonToObject(response, ChildLocation.class);
                if (childLocation == null) {
                    return;
                }
                try {
                    double lat = Double.parseDouble(childLocation.getLat());
                    double lng = Double.parseDouble(childLocation.getLng());
                    LatLng latLng = new LatLng(lat, lng);
                    // The point is only added to the list; the line is redrawn only by getHistory.
                    latLngs.add(latLng);

                    // Removing the old marker keeps a single live-position marker on the map.
                    if (marker != null) {
                        marker.remove();
                    }

                    marker = aMap.addMarker(new MarkerOptions().position(latLng).snippet("DefaultMarker"));

                    // Centers on the new point with zoom 18, tilt 30 and bearing 30.
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(new LatLng(lat, lng),
                                    18, 30, 30));
                    aMap.moveCamera(cameraUpdate);
                }
                catch (NumberFormatException e) {

                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Replaces the polyline with one through all of latLngs, 10 wide and coloured from
     * R.color.green.
     */
    private void drawLine() {
        if (polyline != null) {
            polyline.remove();
        }
        polyline = aMap.addPolyline((new PolylineOptions().addAll(latLngs)).
                width(10).color(getResources().getColor(R.color.green)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        // Stops the 60-second loop; without this the runnable would keep rescheduling itself after
        // the activity is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)
        mMapView.onSaveInstanceState(outState);
    }
}
