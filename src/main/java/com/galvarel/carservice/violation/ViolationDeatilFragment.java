/*
 * Shows the details of one violation passed in through the arguments and marks its address on a
 * Baidu map. The address text goes as the keyword to both a suggestion search and a POI search
 * within cityName. The first callback with a non-empty result sets mLatLng, centres the map on it
 * at zoom 18 and adds a marker. The other callback then finds mLatLng set and does nothing. The
 * MapView follows the fragment's pause and resume, and onDestroyView destroys both searches and
 * the map.
 */
package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.galvarel.carservice.R;
import com.galvarel.carservice.violation.bean.ViolationInfo;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

//违章信息查询
public class ViolationDeatilFragment extends BaseFragment implements OnGetSuggestionResultListener,
        OnGetPoiSearchResultListener {


    @BindView(R.id.v_time_text)
    TextView timeText;
    @BindView(R.id.v_addr_text)
    TextView addrText;
    @BindView(R.id.v_money_text)
    TextView moneyText;
    @BindView(R.id.v_state_text)
    TextView stateText;
    @BindView(R.id.v_fen_text)
    TextView fenText;
    @BindView(R.id.v_content_text)
    TextView contentText;


    private Unbinder unbinder;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Stays null when the arguments hold no "info" entry; the text fields are then left empty and
     * no search is sent.
     */
    private ViolationInfo mInfo = null;
    private String title;
    /**
     * First coordinate found by either search; while it is null the map is not moved, and once set
     * it blocks both callbacks from moving it again.
     */
    private LatLng mLatLng = null;
    private PoiSearch poiSearch;
    private String cityName;

    /**
     * The keys "info", "title" and "city_name" must match those read in onViewCreated; title also
     * becomes the hosting activity's title.
     */
    public static void launch(Context context, ViolationInfo info, String title, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        bundle.putString("title", title);
        bundle.putString("city_name", cityName);
        Intent intent = TitleBarFragmentActivity.createIntent(context, title, bundle, ViolationDeatilFragment.class);
        context.startActivity(intent);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.violation_deatil_fragment, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInfo = getArguments().getParcelable("info");
        title = getArguments().getString("title");
        cityName = getArguments().getString("city_name");
        getTitleBar().setTitle(title);
        // ButterKnife fills the @BindView fields here, so this must run before the text views are
        // set below.
        unbinder = ButterKnife.bind(this, view);
        mMapView = (MapView) view.findViewById(R.id.map_view);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        mBaiduMap = mMapView.getMap();
        // Both search listeners are registered before seechPoi sends its requests, so no reply
        // arrives without a listener.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        if (mInfo != null) {
            timeText.setText(mInfo.getPeccancyTime());
            addrText.setText(mInfo.getPeccancyArea());
            moneyText.setText(mInfo.getPeccancyMoney() + "元");
            fenText.setText(mInfo.getPeccancyScore() + "分");
            contentText.setText(mInfo.getPeccancyReason());
            // A handled value of "0" shows the unhandled label; any other value, null included,
            // shows the handled label.
            if ("0".equals(mInfo.getPeccancyHandled())) {
                stateText.setText("未处理");
            } else {
                stateText.setText("已处理");
            }
            seechPoi();
        }
    }


    /**
     * Does nothing while no coordinate is known; once one is, it moves the camera there at zoom
     * 18, turns off the my-location layer and adds the marker.
     */
    private void initMap() {
        if (mLatLng != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(mLatLng)
                    .zoom(18)
                    .build();

//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

//改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);
            mBaiduMap.setMyLocationEnabled(false);
            initOverlay();
        }
    }

    /**
     * Both searches use the violation area as the keyword within cityName. The POI search asks for
     * up to 30 results with addresses, but only the first is ever used.
     */
    private void seechPoi() {
        if (mInfo != null) {
            SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
            suggestionSearchOption.city(cityName);
            suggestionSearchOption.keyword(mInfo.getPeccancyArea());
            mSuggestionSearch.requestSuggestion(suggestionSearchOption);
            PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
            citySearchOption.city(cityName);
            citySearchOption.keyword(mInfo.getPeccancyArea());
            citySearchOption.pageCapacity(30);
            citySearchOption.isReturnAddr(true);
            poiSearch.searchInCity(citySearchOption);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings, both searches and the map are released together when the view goes away,
        // so no search result is handled for a view that no longer exists.
        unbinder.unbind();
        poiSearch.destroy();
        mSuggestionSearch.destroy();
        mMapView.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Uses only the first POI, and only if the suggestion search hasn't already set a
        // coordinate.
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0 && mLatLng == null) {
            mLatLng = poiResult.getAllPoi().get(0).location;
            initMap();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * The marker icon is loaded once, when the fragment object is built.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.position_img);
    /**
     * Created and given this fragment as listener in onViewCreated.
     */
    private SuggestionSearch mSuggestionSearch = null;

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Same rule as the POI callback: the first suggestion's point is used only while no
        // coordinate exists.
        if (suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0 &&
                mLatLng ==
                null) {
            mLatLng = suggestionResult.getAllSuggestions().get(0).pt;
            initMap();
        }
    }


    public void initOverlay() {
        if (mLatLng != null) {
            // Draggable marker using the bdA icon at z-index 9, added at mLatLng.
            MarkerOptions ooA = new MarkerOptions().position(mLatLng).icon(bdA)
                    .zIndex(9).period(100).draggable(true);
            mBaiduMap.addOverlay(ooA);
        }


    }


}
