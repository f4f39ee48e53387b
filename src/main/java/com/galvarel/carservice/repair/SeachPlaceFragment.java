/*
 * Screen for picking either a repair shop or a map location from one search box, with two tabs
 * tracked by selectId. In the shop tab, the search button posts the typed name and the caller's
 * position to the repair service, and handleRepairBean turns the returned shops into rows. In the
 * location tab, seechPoi starts both a suggestion search and a city POI search, and their
 * callbacks fill the same rows. All three result paths write into the single datas list, and each
 * new AddresAdapter shows at most 20 of its rows; shopRows records whether those rows came from
 * shops. Tapping a shop row opens the shop map screen, while tapping a location row hands its
 * lat/lon back to the caller and closes.
 */
package com.galvarel.carservice.repair;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.repair.bean.RePairFactoryBeanList;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.galvarel.carservice.repair.bean.ShowAddresBean;
import com.galvarel.carservice.utils.LogHelper;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.utils.ActivityUtils;
import com.dorsario.component.utils.StatusBarUtil;
import com.dorsario.component.views.CommonEmptyView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The activity itself is the listener for the geocoder, suggestion and POI callbacks and for
 * clicks; onCreate and initView register it on each source.
 */
public class SeachPlaceFragment extends BaseActivity implements OnGetGeoCoderResultListener,OnGetSuggestionResultListener ,OnGetPoiSearchResultListener ,View.OnClickListener {

    private TextView shopText, addrsText;
    private View shopLine, addresLine;
    private ListView listView;
    private LinearLayout noDataLayout;
    private EditText seach_edit;
    private RelativeLayout shopLayout, addresLayout;
    private ImageView imageView;
    private double lat, lon;//当前定位
    /**
     * Read from the launching intent and only forwarded to the shop map screen; both default to 0
     * when the extra is absent.
     */
    private double c_lat,c_lon;
    /**
     * City for location searches started from the search button; when it is null or empty, that
     * button does nothing in the location tab.
     */
    private String city;
    GeoCoder mSearch = null;
    /**
     * The one row list shared by every result handler and by the adapter, which keeps a reference
     * to this same object, so clearing it also empties the visible list once the adapter is
     * notified.
     */
    private ArrayList<ShowAddresBean> datas = new ArrayList<>();
    /**
     * Replaced by a new instance on every non-empty result, each pointing at datas.
     */
    private AddresAdapter addresAdapter;
    private SuggestionSearch mSuggestionSearch = null; //sug城市内搜索SuggestionSearch
    private PoiSearch poiSearch;
    private int selectId = 1;//1附近门店 2位置 默认 1
    private ArrayList<RepairFactoryBean> been;//返回的门店数据
    /**
     * True while datas holds the rows built from been.
     */
    private boolean shopRows;

    /**
     * Extras are read before initView, because initView's selectView(1) can reach getFactoryDatil,
     * which sends lat and lon. The search objects are created afterwards; that order works because
     * only later clicks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seach_place_fragment);
        //状态栏着色，API 23 及以上使用深色状态栏图标
        StatusBarUtil.setColor(this,getResources().getColor(R.color.chb_blue), 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Intent intent = getIntent();
        if(intent !=null){
            lat = intent.getDoubleExtra("lat",0);
            lon = intent.getDoubleExtra("lon",0);
            city = intent.getStringExtra("city");
            c_lat = intent.getDoubleExtra("c_lat",0);
            c_lon = intent.getDoubleExtra("c_lon",0);
        }

        initView();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);


        // The id passed here equals the row position, since getItemId returns the position.
        // Location rows are read from datas by that index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in the shop tab are ignored unless the rows on screen came from the last
                // shop response, so leftover location rows shown in this tab open nothing.
                if(selectId ==1){//附近门店
                    if(been !=null && shopRows){
                        Intent intent = new Intent(SeachPlaceFragment.this, ShowFactorymapFragment.class);
                        Bundle bundle = new Bundle();
                        // Here, been is the shop list from the last shop response, and the current
                        // rows were built from it.
                        bundle.putParcelable("data",been.get((int)id));
                        bundle.putDouble("c_lat",c_lat);
                        bundle.putDouble("c_lon",c_lon);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else{
                    LogHelper.d("trace","选中的数据"+datas.get((int) id).toString());
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat",datas.get((int) id).getLat());
                    bundle.putDouble("lon",datas.get((int) id).getLon());
                    intent2.putExtras(bundle);
                    // The caller receives the picked point under "lat" and "lon" with result code
                    // 100.
                    setResult(100,intent2);
                    finish();
                }

            }
        });

    }


    private void initView() {
        addresLayout = (RelativeLayout) findViewById(R.id.layout_addres);
        shopLayout = (RelativeLayout) findViewById(R.id.layout_shop);
        shopLine = findViewById(R.id.shop_line);
        addresLine = findViewById(R.id.addres_line);
        shopText = (TextView) findViewById(R.id.shop_text);
        addrsText = (TextView) findViewById(R.id.addres_text);
        seach_edit = (EditText) findViewById(R.id.seach_edit);

        listView = (ListView) findViewById(R.id.listview_shop);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // The list switches to this view whenever the current adapter reports zero rows.
        listView.setEmptyView(createDefaultEmptyView());
        findViewById(R.id.s_poi_btn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        addresLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.del_img);
        imageView.setOnClickListener(this);
        // On first display the box is empty, so this selection sends no shop request.
        selectView(1);
        // Only shows the delete icon while the box has text and hides it when the text becomes
        // empty.
        seach_edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                String tempstr = s.toString();
                if(tempstr.length() > 0){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }
    private CommonEmptyView createDefaultEmptyView() {
        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setId(R.id.empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyText("没找到哟～再试试看!");
        emptyView.setEmptyImageBackgroundResource(R.drawable.no_order_msg);
        return emptyView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the POI and suggestion searches created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
        mSuggestionSearch.destroy();
    }
    //用于sug方式的模糊检索结果
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A non-empty result replaces datas. An empty or null result hides the list unless POIs
        // of this search already fill it.
        if( suggestionResult.getAllSuggestions()!=null && suggestionResult.getAllSuggestions().size()>0){
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if(datas !=null){
                datas.clear();
            }
            shopRows = false;
            // Keys are copied into both the name and the end of the address line, which is
            // prefixed with the suggestion's city and district.
            for(int i =0;i<suggestionResult.getAllSuggestions().size();i++){
                ShowAddresBean showAddresBean = new ShowAddresBean();

                showAddresBean.setName(suggestionResult.getAllSuggestions().get(i).key);
                showAddresBean.setAddres(suggestionResult.getAllSuggestions().get(i).city+suggestionResult.getAllSuggestions().get(i).district+suggestionResult.getAllSuggestions().get(i).key);
                // Entries without a point are left out, so a picked row always has its own
                // lat/lon.
                if(suggestionResult.getAllSuggestions().get(i).pt !=null){
                    showAddresBean.setLat(suggestionResult.getAllSuggestions().get(i).pt.latitude);
                    showAddresBean.setLon(suggestionResult.getAllSuggestions().get(i).pt.longitude);
                    showAddresBean.setLatLng(suggestionResult.getAllSuggestions().get(i).pt);
                    datas.add(showAddresBean);
                }
            }
            addresAdapter = new AddresAdapter();
            addresAdapter.setDatas(datas);
            listView.setAdapter(addresAdapter);
        }else if(datas.isEmpty()){
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // These three checks only log what the POI search returned and leave the list untouched.
        if (poiResult.getSuggestCityList() != null && poiResult.getSuggestCityList().size() > 0) {
            LogHelper.d("trace", "getSuggestCityList----" + poiResult.getSuggestCityList().size());
        } else {
            LogHelper.d("trace", "getSuggestCityList----null");
        }
        if (poiResult.getAllAddr() != null && poiResult.getAllAddr().size() > 0) {
            LogHelper.d("trace", "getAllAddr----" + poiResult.getAllAddr().size());
        } else {
            LogHelper.d("trace", "getAllAddr----null");
        }
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                LogHelper.d("trace", "getAllPoi----" + poiResult.getAllPoi().get(i).city + poiResult.getAllPoi().get(i).address + poiResult.getAllPoi().get(i).name);
            }
        }
        // Unlike the suggestion handler, this does not clear datas. POIs are appended after
        // this search's suggestions. With 10 suggestions and 30 POIs, datas holds 40, but
        // getCount caps the list at 20.
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            shopRows = false;
            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                ShowAddresBean showAddresBean = new ShowAddresBean();

                showAddresBean.setName(poiResult.getAllPoi().get(i).name);
                showAddresBean.setAddres(poiResult.getAllPoi().get(i).city + poiResult.getAllPoi().get(i).address);

                // Unlike suggestions, POIs without a location are still added, with no lat/lon set
                // on them here.
                if(poiResult.getAllPoi().get(i).location !=null){
                    showAddresBean.setLat(poiResult.getAllPoi().get(i).location.latitude);
                    showAddresBean.setLon(poiResult.getAllPoi().get(i).location.longitude);
                    showAddresBean.setLatLng(poiResult.getAllPoi().get(i).location);
                }

                datas.add(showAddresBean);
            }
            addresAdapter = new AddresAdapter();
            addresAdapter.setDatas(datas);
            listView.setAdapter(addresAdapter);
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        LogHelper.d("trace", "fengle---2");
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        LogHelper.d("trace", "fengle---3");
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onClick(View view) {

        // Each case is keyed by one of the view ids wired up in initView.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.del_img:
                // The icon deletes one character rather than clearing the box; for example "abc"
                // becomes "ab" with the cursor at 2. Emptying the box this way also hides the icon
                // through the text watcher.
                String temp = seach_edit.getText().toString();
                if(!TextUtils.isEmpty(temp) && temp.length()>0){
                    seach_edit.setText(temp.substring(0, temp.length() - 1));
                    seach_edit.setSelection(temp.substring(0, temp.length() - 1).length());
                }

                break;
            case R.id.s_poi_btn:
                ActivityUtils.hideKeyBoard(this);
                // The button runs the active tab's search: a server request for shops, or the map
                // SDK search for locations in the city taken from the intent.
                if(selectId ==1){
                    getFactoryDatil();
                }else{
                    if(!TextUtils.isEmpty(city)){
                        seechPoi(city);
                    }
                }

                break;
            case R.id.layout_shop:
                selectView(1);
                break;
            case R.id.layout_addres:
                selectView(2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends two independent requests with the same keyword and city; their answers arrive later
     * through onGetSuggestionResult and onGetPoiResult. Empty text sends nothing and keeps the
     * current rows.
     */
    private void seechPoi(String cryy){
        String address = seach_edit.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            // Rows of an earlier search are dropped, so this search's results are not appended to them.
            datas.clear();
            if(addresAdapter != null){
                addresAdapter.notifyDataSetChanged();
            }
            SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
            suggestionSearchOption.city(cryy);
            suggestionSearchOption.keyword(address);
            mSuggestionSearch.requestSuggestion(suggestionSearchOption);

            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
            poiCitySearchOption.city(cryy);
            poiCitySearchOption.keyword(address);
            // Asks for up to 30 POIs per request, with addresses included.
            poiCitySearchOption.pageCapacity(30);
            poiCitySearchOption.isReturnAddr(true);

            poiSearch.searchInCity(poiCitySearchOption);
        }

    }

    /**
     * Holds the three text views of an inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView textViewShop,textViewAddres,textViewLong;

    }

    /**
     * Shows the rows of datas, at most 20, using the same row layout for shops and locations; only
     * shop rows carry a distance.
     */
    private class AddresAdapter extends BaseAdapter {

        private ArrayList<ShowAddresBean> mDatas;

        public void setDatas(ArrayList<ShowAddresBean> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Returns 0 with no list, the size up to 20, and 20 beyond that; for example, 35 rows
            // show 20.
            int count =0;
            if (mDatas == null) {
                count = 0;
            } else if (mDatas.size() <= 20) {
                count = mDatas.size();
            } else {
                count = 20;
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Position doubles as id, which the item click handler relies on.
            return i;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            ShowAddresBean showAddresBean = mDatas.get(pos);
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(SeachPlaceFragment.this).inflate(R.layout.shop_item_layout, null);
                vh.textViewShop = (TextView) view.findViewById(R.id.sp_name_text);
                vh.textViewAddres = (TextView) view.findViewById(R.id.sp_addres_text);
                vh.textViewLong = (TextView) view.findViewById(R.id.sp_long_text);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.textViewShop.setText(showAddresBean.getName());
            vh.textViewAddres.setText(showAddresBean.getAddres());

            // Rows whose distance does not parse as a number throw inside the try; the exception
            // is caught and printed, and the name and address set above still appear.
            String tempLong = showAddresBean.getDistance();
            try {
                double tlong = Double.parseDouble(tempLong);
                // Distances are in metres: below 100 a fixed label is shown; from 100 to 999 the
                // metres are shown, without decimals when whole, so 250.0 shows 250M and 250.5
                // shows 250.5M.
                if (tlong < 1000) {
                    if(tlong < 100){
                        vh.textViewLong.setText("小于100M");
                    }else{
                        if(tlong%1 ==0){
                            vh.textViewLong.setText("距您"+(int)tlong+"M");
                        }else{
                            vh.textViewLong.setText("距您"+tlong+"M");
                        }
                    }

                } else {
                    // From 1000 on, the value is shown in kilometres: 3000 becomes 3KM, and 1234
                    // becomes 1.234, which the one-decimal pattern shows as 1.2KM.
                    double showData = tlong/ 1000;
                    if(showData%1 ==0)
                        vh.textViewLong.setText("距您"+(int)showData+"KM");
                    else{
                        DecimalFormat df=new DecimalFormat("#.0");
                        vh.textViewLong.setText("距您"+df.format(showData)+"KM");
                    }
                    LogHelper.d("trace","showData-->"+showData);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Switching tabs recolours the labels and underline and reruns that tab's search with the
     * current text, but does not clear datas, so the other tab's rows stay visible until a new
     * result arrives. The location tab searches with a fixed city name here rather than the
     * intent's city.
     */
    private void selectView(int i) {
        if (i == 1) {
            selectId =1;
            getFactoryDatil();
            shopText.setTextColor(getResources().getColor(R.color.chb_blue));
            shopLine.setVisibility(View.VISIBLE);
            addrsText.setTextColor(getResources().getColor(R.color.text_color_2));
            addresLine.setVisibility(View.INVISIBLE);
        } else {
            selectId =2;
            seechPoi("重庆");
            addrsText.setTextColor(getResources().getColor(R.color.chb_blue));
            addresLine.setVisibility(View.VISIBLE);
            shopText.setTextColor(getResources().getColor(R.color.text_color_2));
            shopLine.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Nothing is sent for empty text. Otherwise the name and the current position go to
     * factoryByname, longitude before latitude, both as strings, and a progress indicator opens
     * until one of the two handlers below closes it.
     */
    private void getFactoryDatil() {
        String name = seach_edit.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            UserParamsInterceptor interceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
            RequestBody repairBean =interceptor.factoryByname(name,lon + "", "" + lat);
            sendRequest(ServiceFactory.getInstance().RepairService().factoryByname(repairBean), this::handleRepairBean, this::handleLoginFailed);
            showWaitingProgress();
        }
    }
    /**
     * A null response leaves the list as it was; a null or empty shop list shows the no-data
     * layout instead.
     */
    private void handleRepairBean(RePairFactoryBeanList bean) {
        dismissProgress();
        if (bean != null) {
                    been = bean.getFactoryList();
                    if(been !=null && been.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        if (datas != null) {
                            datas.clear();
                            // Set before the rows are built so that a tap on any of these rows can
                            // open the matching shop in been.
                            shopRows = true;
                            for(int i =0;i<been.size();i++){
                                ShowAddresBean showAddresBean = new ShowAddresBean();
                                showAddresBean.setName(been.get(i).getFactoryName());
                                showAddresBean.setAddres(been.get(i).getFactoryAddress());
                                // Coordinates arrive as strings and are parsed to doubles for the
                                // row.
                                showAddresBean.setLat(Double.parseDouble(been.get(i).getLatitude()));
                                showAddresBean.setLon(Double.parseDouble(been.get(i).getLongitude()));
                                // The distance is kept as a string, and getView parses it for
                                // display.
                                showAddresBean.setDistance(been.get(i).getDistance());
                                datas.add(showAddresBean);
                            }

                        }
                        if (datas != null) {
                            addresAdapter = new AddresAdapter();
                            addresAdapter.setDatas(datas);
                            listView.setAdapter(addresAdapter);
                        }
                    }else{
                        listView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

        }
    }
    /**
     * A failed request only closes the progress indicator; the list keeps its previous rows.
     */
    private void handleLoginFailed(Throwable ex) {
        dismissProgress();
    }

}
