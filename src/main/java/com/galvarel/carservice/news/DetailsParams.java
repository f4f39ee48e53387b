package com.galvarel.carservice.news;

import com.galvarel.carservice.bean.DailyNewsData;

/**
 * What the list hands to an article's page: the fields of a banner entry, which opens the same
 * page.
 */
public class DetailsParams extends DailyNewsData.BannerListBean {
}
