/*
 * Holds one page of list results, mapped by Gson from the named JSON keys; a non-null page key
 * means another page can be requested.
 */
package com.dorsario.component.ptr.fragments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageListDto<T> {
    public static final String PAGE_KEY = "NextString";
    public static final String DATA_LIST_KEY = "DataList";


    public static final String DATA_USER_LIST = "UserList";

    @SerializedName(PAGE_KEY)
    public String pageKey;

    @SerializedName(DATA_LIST_KEY)
    public ArrayList<T> dataList;

    /**
     * Not returned by getDataList, so adapters fed through the DTO methods do not see this list.
     */
    @SerializedName(DATA_USER_LIST)
    public ArrayList<T> userlist;

    @SerializedName("Total")
    public int total;

    public String getPageKey() {
        return pageKey;
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public boolean hasMore() {
        return pageKey != null;
    }
}
