/*
 * Shows one repair factory, passed in the launching Intent, as a marker on a Baidu map, together
 * with its name, address, visit and comment counts and a star rating. onCreate reads the factory
 * and the caller's coordinates. initMap then centres the map and places the marker, and initView
 * fills the header views and installs the marker click handler. Tapping the header area, or the
 * info window of a factory flagged by isRecord, requests full factory details over the network. On
 * success showPopupWindow shows them with an image banner, rating stars, comment and booking
 * buttons and navigation from the caller's coordinates to the factory; layout_yy is visible only
 * while that popup is open.
 */
package com.galvarel.carservice.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.bean.RePairBean;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.views.BasePopupWindow;
import com.galvarel.carservice.views.OmnipotentBanner;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as an activity on BaseActivity, whose sendRequest, showWaitingProgress and dismissProgress
 * carry the detail request made from the header tap and the info window.
 */
public class ShowFactorymapFragment extends BaseActivity implements View.OnClickListener {

    /**
     * Marker icon for the factory. It is decoded once when the activity object is built and reused
     * by initMap.
     */
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.drawable.rz_loc);

    private MapView mapView;
    // 定位相关
    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    private TextView titleText;
    private RepairFactoryBean bean;
    /**
     * Factory coordinates parsed in initMap. They stay 0.0 when parsing fails or no bean was
     * passed, and they are the destination used by navigation.
     */
    private double lat, lon;
    private TextView textName, textAddrs,textComment;
    /**
     * Navigation start point, read from the extras c_lat and c_lon. Bundle.getDouble gives 0.0
     * when a key is missing.
     */
    private double c_lat, c_lon;
    /**
     * Bound to views inside the detail popup each time showPopupWindow runs.
     */
    private TextView textAddres, textDatil, textMan;
    private OmnipotentBanner<StationBanner> mPotentBanner;
    /**
     * Made visible when the detail popup opens and hidden again by the popup's dismiss listener.
     */
    private RelativeLayout layout_yy;
    /**
     * Rating stars inside the detail popup, looked up again on every popup.
     */
    private ImageView star1, star2, star3, star4, star5;
    /**
     * Rating stars in the activity header, set once by initView.
     */
    private ImageView imageView1,imageView2,imageView3,imageView4,imageView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout must be set before findViewById, bean and the
        // coordinates must be read before initMap places the marker, and mBaiduMap must exist
        // before initMap and initView use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_factory_layout);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The factory arrives as a Parcelable under the key data, and every later step reads
            // from it.
            bean = bundle.getParcelable("data");
            LogHelper.d("devlog", "bean---" + bean.toString());
            c_lat = bundle.getDouble("c_lat");
            c_lon = bundle.getDouble("c_lon");
        }
        mapView = (MapView) findViewById(R.id.bmapview_show);

        mBaiduMap = mapView.getMap();
        initMap();
        initView();
    }

    /**
     * Binds the header views, shows the factory's rating, name, address and counts, and registers
     * the marker click handler that opens an info window.
     */
    private void initView() {
        textName = (TextView) findViewById(R.id.repair_name);
        textAddrs = (TextView) findViewById(R.id.repair_addres);
        textComment = (TextView) findViewById(R.id.galler_comment_text);
        findViewById(R.id.layout_all).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        layout_yy = (RelativeLayout) findViewById(R.id.layout_yy);

        imageView1 = (ImageView) findViewById(R.id.g_star_1);
        imageView2 = (ImageView) findViewById(R.id.g_star_2);
        imageView3 = (ImageView) findViewById(R.id.g_star_3);
        imageView4 = (ImageView) findViewById(R.id.g_star_4);
        imageView5 = (ImageView) findViewById(R.id.g_star_5);

        // state stays 0 if the rating is null or not a number, because the parse exception is
        // caught.
        int state = 0;
        try {
            // The rating string is rounded to a whole number of stars, e.g. "3.6" gives
            // Math.round(3.6f) = 4, "2.5" gives 3, and "0.4" gives 0.
            state = Math.round(Float.parseFloat(bean.getServiceRating()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each branch shows the first state stars and hides the rest. Any value outside 1 to 5,
        // including 0, hides all five.
        if (state == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        } else if (state == 2) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        } else if (state == 3) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        } else if (state == 4) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.GONE);
        } else if (state == 5) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }
        titleText.setText(bean.getFactoryName());
        textAddrs.setText(bean.getFactoryAddress());
        textName.setText(bean.getFactoryName());
        // Joins the visit count and the comment count into one line, e.g. 12 and 3 give 12人去过3评论.
        textComment.setText(bean.getServiceTimes()+"人去过"+bean.getCommentTimes()+"评论");
        /**
         * 添加点的点击事件
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                //创建InfoWindow展示的view
                View view = LayoutInflater.from(ShowFactorymapFragment.this).inflate(R.layout.map_popup, null);

                TextView name = (TextView) view.findViewById(R.id.map_name);
                TextView addres = (TextView) view.findViewById(R.id.map_addres);
                // The info window is anchored at the tapped marker's own position.
                LatLng ll = marker.getPosition();
                // With no factory, the window shows a fixed own-location label and hides the
                // address line.
                if (bean != null) {
                    name.setText(bean.getFactoryName());
                    addres.setText(bean.getFactoryAddress());
                } else {
                    name.setText("我的位置");
                    addres.setVisibility(View.GONE);
                }
                //创建InfoWindow的点击事件监听者
                InfoWindow.OnInfoWindowClickListener listener = null;
                listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        // Details are fetched only for a marker that carries an extra-info Bundle
                        // (initMap gives one to the factory marker) and only when the factory is
                        // flagged by isRecord.
                        if (marker.getExtraInfo() != null && bean.isRecord()) {
                            getFactoryDatil(bean);
                        }

                    }
                };
                // -47 is the vertical pixel offset passed to InfoWindow, which moves the window
                // relative to the marker point.
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, listener);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true reports the marker click as handled.
                return true;
            }
        });
    }

    /**
     * Zooms the map to level 18 and, when a factory was passed, animates to its coordinates and
     * adds its marker.
     */
    private void initMap() {
        MapStatus mMapStatus = new MapStatus.Builder().zoom(18.0f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setMyLocationEnabled(false);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setScanSpan(1000);
        // With no factory, the map keeps its default centre and no marker is drawn.
        if (bean != null) {
            try {
                // If either value fails to parse, the exception is logged and the fields keep
                // their earlier values (0.0 at first), so the marker is placed at those
                // coordinates.
                lat = Double.parseDouble(bean.getLatitude());
                lon = Double.parseDouble(bean.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18.0f);

            mBaiduMap.animateMapStatus(msu);
            LatLng llA = new LatLng(lat, lon);
            Bundle bundle = new Bundle();
            // The empty Bundle given as extra info makes getExtraInfo non-null for this marker,
            // which the info-window listener checks before fetching details.
            MarkerOptions ooB = new MarkerOptions().position(llA).icon(bdB)
                    .zIndex(9).period(100).draggable(true).extraInfo(bundle);

            mBaiduMap.addOverlay(ooB);
        }
    }

    @Override
    public void onClick(View view) {
        // back closes the activity, and layout_all requests the factory details for the popup.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_all:
                getFactoryDatil(bean);
                break;
        }
    }

    /**
     * Does nothing for a null factory. Otherwise it posts the factory id to the repair info
     * service and shows a waiting indicator until a reply arrives.
     */
    private void getFactoryDatil(RepairFactoryBean bean) {
        if (bean != null) {
            UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            RequestBody requestBody = userParamsInterceptor.getRepairInfo(bean.getFactoryId());
            // sendRequest sends the parsed response to handleRepairBean and any error to
            // handleLoginFailed, and both of them dismiss the progress shown next.
            sendRequest(ServiceFactory.getInstance().RepairService().getRepairInfo(requestBody), this::handleRepairBean, this::handleLoginFailed);
            showWaitingProgress();
        }
    }

    /**
     * A null response only clears the progress. Otherwise the popup opens with the fetched
     * details.
     */
    private void handleRepairBean(RePairBean bean) {
        dismissProgress();
        if (bean != null) {
            showPopupWindow(bean);
        }
    }

    /**
     * Failures clear the progress and are only logged, so the user sees no popup.
     */
    private void handleLoginFailed(Throwable e) {
        dismissProgress();
        e.printStackTrace();
    }

    private BasePopupWindow popupWindow;

    /**
     * Builds a new popup from comment_succ on every call. It rebinds the textName field to the
     * popup's name view, so after the first popup that field points there and no longer at the
     * header.
     */
    private void showPopupWindow(RePairBean rePairBean) {
        popupWindow = new BasePopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.comment_succ, null);
        textAddres = (TextView) popupView.findViewById(R.id.pupup_addres);
        textName = (TextView) popupView.findViewById(R.id.pupup_name);
        textDatil = (TextView) popupView.findViewById(R.id.popup_datil);
        textMan = (TextView) popupView.findViewById(R.id.text_man_num);

        textName.setText(rePairBean.getFactoryName());
        textAddres.setText(rePairBean.getFactoryAddress());
        textDatil.setText(rePairBean.getFactoryIntrod());
        textMan.setText(rePairBean.getServiceTimes() + "人去过");
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        textDatil.setMovementMethod(ScrollingMovementMethod.getInstance());
        star1 = (ImageView) popupView.findViewById(R.id.p_star_1);
        star2 = (ImageView) popupView.findViewById(R.id.p_star_2);
        star3 = (ImageView) popupView.findViewById(R.id.p_star_3);
        star4 = (ImageView) popupView.findViewById(R.id.p_star_4);
        star5 = (ImageView) popupView.findViewById(R.id.p_star_5);
        // Uses the same rounding as the header rating: the fetched rating is rounded to 0 to 5
        // stars, and a null or unparsable value shows none.
        int state = 0;
        try {
            state = Math.round(Float.parseFloat(rePairBean.getServiceRating()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (state == 1) {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.GONE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
        } else if (state == 2) {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
        } else if (state == 3) {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
        } else if (state == 4) {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);
            star4.setVisibility(View.VISIBLE);
            star5.setVisibility(View.GONE);
        } else if (state == 5) {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);
            star4.setVisibility(View.VISIBLE);
            star5.setVisibility(View.VISIBLE);
        } else {
            star1.setVisibility(View.GONE);
            star2.setVisibility(View.GONE);
            star3.setVisibility(View.GONE);
            star4.setVisibility(View.GONE);
            star5.setVisibility(View.GONE);
        }


        // Shown together with the popup. The dismiss listener below hides it again.
        layout_yy.setVisibility(View.VISIBLE);
        // The popup is centred over the whole window, anchored to the decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPotentBanner = (OmnipotentBanner<StationBanner>) popupView.findViewById(R.id.omnipotent_banner);
        List<OmnipotentBanner.Banner<StationBanner>> stationBanners = new ArrayList<>();
        // Each image URL becomes one banner page, so three URLs give three pages. With no URLs, a
        // single page with an empty URL is added, so the banner always has at least one page.
        if (rePairBean != null) {
            ArrayList<String> urls = rePairBean.getFactoryImages();
            if (urls != null && urls.size() > 0) {
                for (int i = 0; i < urls.size(); i++) {
                    StationBanner stationBanner = new StationBanner(urls.get(i));
                    stationBanners.add(stationBanner);
                }
            } else {
                StationBanner stationBanner = new StationBanner("");
                stationBanners.add(stationBanner);
            }
            mPotentBanner.banner(stationBanners).onPageClick((position, banner) -> showBigImage(position));
        }
        popupView.findViewById(R.id.click_cm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bean here is the activity's factory field, not the fetched rePairBean, so the
                // comment screen opens for the factory that was passed in.
                RepairCommentFragment.launch(ShowFactorymapFragment.this, bean.getFactoryId());
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_yuyue).setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View view) {
                                                                          // A stored user id counts as logged in and opens
                                                                          // booking with the fetched details. Without one, the
                                                                          // login screen opens instead.
                                                                          if (!TextUtils.isEmpty(AppPreference.getUserId(ShowFactorymapFragment.this))) {
                                                                              AddRepairFragment.launch(ShowFactorymapFragment.this, rePairBean);
                                                                          } else {
                                                                              startActivity(new Intent(ShowFactorymapFragment.this, LoginActivity.class));
                                                                          }
                                                                          // The popup closes in both cases.
                                                                          popupWindow.dismiss();

                                                                      }
                                                                  }
        );
        textAddres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tests whether the Baidu Map app package is installed before trying to navigate.
                boolean isHave = DataUtils.isAvilible(ShowFactorymapFragment.this, "com.baidu.BaiduMap");
                if (isHave) {
                    // Navigates to the coordinates parsed in initMap, labelled with the factory
                    // name from the activity's bean.
                    startNavi(lat, lon, bean.getFactoryName());
                } else {
                    // Without the app, an information dialog with only an OK button tells the user
                    // to install it.
                    final CommonDialog dialog = new CommonDialog(ShowFactorymapFragment.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("检测到你本机未安装百度地图" + " " + "请安装后再使用");
                    dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setCancelBtnVisible(false);

                    dialog.show();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layout_yy.setVisibility(View.GONE);
            }
        });
        textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void showBigImage(int position) {

    }

    /**
     * Adapts one image URL to the banner's item type. getData returns the item itself.
     */
    private class StationBanner implements OmnipotentBanner.Banner<StationBanner> {

        private StationBanner(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        private String imageUrl;

        /**
         * Returns the URL given at construction, which may be the empty string added when a
         * factory has no images.
         */
        @Override
        public String imageUrl() {
            return imageUrl;
        }

        @Override
        public StationBanner getData() {
            return this;
        }
    }

    /**
     * Starts navigation in the Baidu Map app from c_lat/c_lon, labelled as the user's own
     * location, to the given point named addres.
     */
    public void startNavi(double lat, double lon, String addres) {
        LatLng pt1 = new LatLng(c_lat, c_lon);
        LatLng pt2 = new LatLng(lat, lon);
        // 构建 导航参数
        NaviParaOption para = new NaviParaOption().
                startPoint(pt1).endPoint(pt2).
                startName("我的位置").endName(addres);

        try {
            // If the installed app cannot navigate, the SDK throws
            // BaiduMapAppNotSupportNaviException. It is only logged, so nothing visible happens.
            BaiduMapNavigation.openBaiduMapNavi(para, this);

        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }


    }


}
