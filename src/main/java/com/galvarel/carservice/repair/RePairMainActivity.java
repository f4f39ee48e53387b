/*
 * Searches repair factories around a point and shows them as markers on a Baidu map and as
 * swipeable cards. onCreate reads the stored coordinates, sets up the marker click handler and
 * makes the first search. Each new point from the place search runs getRepairFactory again, which
 * recentres the map and posts a request built through the user-params interceptor. handleFactories
 * clears old markers, draws the new ones and builds a new card adapter. Marker and card clicks
 * both end in showFactory. The MapView follows the activity through onResume, onPause and
 * onDestroy.
 */
package com.galvarel.carservice.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.repair.bean.RePairFactoryBeanList;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.galvarel.carservice.views.GallerAdapter;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.location.TerminusLocation;
import com.dorsario.baselib.location.TerminusLocationProvider;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.ArrayList;

/**
 * 维修保养首页: the repair factories around a point on a map, with a gallery of their cards. The
 * point starts at the stored location. The search bar opens SeachPlaceFragment; a place picked
 * there (result code 100, "lat"/"lon") becomes the new point. A card or a marker opens the
 * factory's own map page.
 */
public class RePairMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the place search. A result is accepted only when its result code is also
     * 100.
     */
    private static final int REQUEST_PLACE = 100;

    /**
     * A single icon is created with the activity and shared by every marker.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.rz_loc);

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private ViewPager viewPager;
    /**
     * The point the factories are searched around.
     */
    private double lat, lon;
    /**
     * The stored location: the start of navigation, handed on to the factory page.
     */
    private double c_lat, c_lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_main_layout);
        // If either stored value is missing or not a number, the parse throws and the coordinate
        // stays 0.0. When only the longitude fails, c_lat is already set and c_lon is 0.0.
        try {
            c_lat = Double.parseDouble(AppPreference.getLatNum(this));
            c_lon = Double.parseDouble(AppPreference.getLonNum(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first search centres on the stored location. After that, lat and lon change only
        // through a picked place, while c_lat and c_lon never change.
        lat = c_lat;
        lon = c_lon;
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.seach_layout).setOnClickListener(this);
        findViewById(R.id.my_order_text).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.factory_pager);
        mapView = (MapView) findViewById(R.id.bmapview_main);
        mBaiduMap = mapView.getMap();
        // The map's own location layer stays off, so no current-position dot is drawn.
        mBaiduMap.setMyLocationEnabled(false);
        // Each marker carries its factory, so markers of an earlier search still open the right one.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            showFactory(marker.getExtraInfo().getParcelable("data"));
            return true;
        });
        getRepairFactory();
    }

    private void getRepairFactory() {
        // Zoom 14 around the point is applied before the reply arrives, so the map moves even when
        // the request fails.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 14.0f));
        // Longitude is passed first. Both become decimal strings by concatenation, so 0.0 is sent
        // as "0.0".
        RequestBody requestBody = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).getRepairFactory(lon + "", lat + "");
        sendRequest(ServiceFactory.getInstance().RepairService().getRepairFactory(requestBody), this::handleFactories, this::handleFailed);
        // Shown after sending; the success and failure handlers each dismiss it.
        showWaitingProgress();
    }

    private void handleFactories(RePairFactoryBeanList bean) {
        dismissProgress();
        // Old markers are cleared first, so an empty result leaves a blank map instead of the
        // previous search's markers.
        mBaiduMap.clear();
        // A null body and a null or empty list are handled the same way: the cards are hidden and
        // a toast is shown.
        ArrayList<RepairFactoryBean> factories = bean == null ? null : bean.getFactoryList();
        if (factories == null || factories.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            ActivityUIHelper.toast("附近暂无维修厂", this);
            return;
        }
        for (RepairFactoryBean factory : factories) {
            // A factory whose latitude or longitude will not parse gets no marker, but it still
            // gets a card, because the cards use the whole list.
            try {
                Bundle bundle = new Bundle();
                // Each marker gets its own bundle holding its factory, which the marker click
                // listener reads back under "data".
                bundle.putParcelable("data", factory);
                mBaiduMap.addOverlay(new MarkerOptions().icon(bdA).zIndex(9).extraInfo(bundle).position(new LatLng(
                        Double.parseDouble(factory.getLatitude()), Double.parseDouble(factory.getLongitude()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new adapter is built for each result. Its size comes from the list captured here, so
        // it matches the data passed to setDatas.
        GallerAdapter adapter = new GallerAdapter() {
            @Override
            public View getItemView(int index) {
                // Inflated without a parent, so the layout params of the card's root are not
                // applied by inflation.
                return LayoutInflater.from(RePairMainActivity.this).inflate(R.layout.repair_factory_card, null);
            }

            @Override
            public int getGallerSize() {
                return factories.size();
            }
        };
        // Card clicks go to the same showFactory as marker clicks.
        adapter.setListenr(this::showFactory);
        adapter.setDatas(factories, this);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike an empty result, a failure leaves the previous markers and cards in place.
     */
    private void handleFailed(Throwable e) {
        dismissProgress();
        ActivityUIHelper.toast(e.getMessage(), this);
    }

    private void showFactory(RepairFactoryBean factory) {
        // The factory page receives the stored location as c_lat and c_lon, never the search
        // point.
        Intent intent = new Intent(this, ShowFactorymapFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", factory);
        bundle.putDouble("c_lat", c_lat);
        bundle.putDouble("c_lon", c_lon);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.seach_layout:
                // The last known location can be null before any fix; the city extra is then null.
                TerminusLocation location = TerminusLocationProvider.getInstance().getLastLocation();
                Intent intent = new Intent(this, SeachPlaceFragment.class);
                // The place search receives the current search point and the stored location as
                // double extras.
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("city", location == null ? null : location.getCity());
                intent.putExtra("c_lat", c_lat);
                intent.putExtra("c_lon", c_lon);
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.my_order_text:
                // An empty or missing user id counts as logged out and opens LoginActivity instead
                // of AppointMentFragment.
                if (!TextUtils.isEmpty(AppPreference.getUserId(this))) {
                    AppointMentFragment.launch(this, c_lat, c_lon);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, another result code or a null intent keeps the current point and
        // sends no request.
        if (requestCode == REQUEST_PLACE && resultCode == 100 && data != null) {
            // A missing extra falls back to the current value, so a result carrying only lat keeps
            // the old lon.
            lat = data.getDoubleExtra("lat", lat);
            lon = data.getDoubleExtra("lon", lon);
            getRepairFactory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get each lifecycle step of the activity to resume and pause its
        // rendering; onDestroy frees it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
