/*
 * Holds the daily news feed: a list of news items and a list of banners, each item type being its
 * own Parcelable with getters and setters. The lists are returned and replaced by reference, so a
 * caller that edits a returned list changes this object. AutoDaliyListBean.getType turns the
 * number of title images into a layout code.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsData implements Parcelable {
    private List<AutoDaliyListBean> autoDaliyList = new ArrayList<>();
    private List<BannerListBean> bannerList = new ArrayList<>();

    protected DailyNewsData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild DailyNewsData objects from a Parcel through the protected constructor.
     */
    public static final Creator<DailyNewsData> CREATOR = new Creator<DailyNewsData>() {
        @Override
        public DailyNewsData createFromParcel(Parcel in) {
            return new DailyNewsData(in);
        }

        @Override
        public DailyNewsData[] newArray(int size) {
            return new DailyNewsData[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AutoDaliyListBean> getAutoDaliyList() {
        return autoDaliyList;
    }

    /**
     * May store null, after which getAutoDaliyList returns null.
     */
    public void setAutoDaliyList(List<AutoDaliyListBean> autoDaliyList) {
        this.autoDaliyList = autoDaliyList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Banner entry made of eight flat fields, with a single title image URL, unlike the news
     * item's list of URLs.
     */
    public static class BannerListBean implements Parcelable {
        /**
         * @param detailUrl 详情地址
         * @param id id
         * @param shareUrl 分享地址
         * @param shortContent 简略内容
         * @param shortTitle 简略标题
         * @param titleImgUrl 标题图片地址
         * @param viewCtn 浏览量
         * @param title 标题
         */
        private String detailUrl;
        private int id;
        private String shareUrl;
        private String shortContent;
        private String shortTitle;
        private String titleImgUrl;
        private int viewCtn;
        private String title;

        public BannerListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: detailUrl, id, shareUrl, shortContent,
         * shortTitle, titleImgUrl, viewCtn, title. A mismatch would shift every later value.
         */
        protected BannerListBean(Parcel in) {
            detailUrl = in.readString();
            id = in.readInt();
            shareUrl = in.readString();
            shortContent = in.readString();
            shortTitle = in.readString();
            titleImgUrl = in.readString();
            viewCtn = in.readInt();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(detailUrl);
            dest.writeInt(id);
            dest.writeString(shareUrl);
            dest.writeString(shortContent);
            dest.writeString(shortTitle);
            dest.writeString(titleImgUrl);
            dest.writeInt(viewCtn);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so that Android can rebuild banners, and arrays of them, from a
         * Parcel.
         */
        public static final Creator<BannerListBean> CREATOR = new Creator<BannerListBean>() {
            @Override
            public BannerListBean createFromParcel(Parcel in) {
                return new BannerListBean(in);
            }

            @Override
            public BannerListBean[] newArray(int size) {
                return new BannerListBean[size];
            }
        };

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShortContent() {
            return shortContent;
        }

        public void setShortContent(String shortContent) {
            this.shortContent = shortContent;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getTitleImgUrl() {
            return titleImgUrl;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public int getViewCtn() {
            return viewCtn;
        }

        public void setViewCtn(int viewCtn) {
            this.viewCtn = viewCtn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * News item for the daily list; its title images are a list of URLs, and getType picks a
     * layout code from how many there are.
     */
    public static class AutoDaliyListBean implements Parcelable {
        /**
         * @param detailUrl 详情地址
         * @param id id
         * @param shareUrl 分享地址
         * @param shortContent 简略内容
         * @param title 标题
         * @param viewCtn 浏览量
         * @param titleImgUrl 图片地址
         */
        private String detailUrl;
        private int id;
        private String shareUrl;
        private String shortContent;
        private String title;
        private int viewCtn;
        private List<String> titleImgUrl;

        public AutoDaliyListBean() {
        }

        /**
         * Field order matches writeToParcel, with the image list read last through
         * createStringArrayList.
         */
        protected AutoDaliyListBean(Parcel in) {
            detailUrl = in.readString();
            id = in.readInt();
            shareUrl = in.readString();
            shortContent = in.readString();
            title = in.readString();
            viewCtn = in.readInt();
            titleImgUrl = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(detailUrl);
            dest.writeInt(id);
            dest.writeString(shareUrl);
            dest.writeString(shortContent);
            dest.writeString(title);
            dest.writeInt(viewCtn);
            // A null list is written as a marker that createStringArrayList reads back as null.
            dest.writeStringList(titleImgUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AutoDaliyListBean> CREATOR = new Creator<AutoDaliyListBean>() {
            @Override
            public AutoDaliyListBean createFromParcel(Parcel in) {
                return new AutoDaliyListBean(in);
            }

            @Override
            public AutoDaliyListBean[] newArray(int size) {
                return new AutoDaliyListBean[size];
            }
        };

        /**
         * Maps the image count to a code: no images gives 0, one gives 1, and two or more give 3,
         * so lists of 2 or 5 URLs both yield 3. titleImgUrl must not be null here, because size()
         * is called on it directly.
         */
        public int getType() {
            int size = titleImgUrl.size();
            if (size == 0) return 0;
            if (size == 1) return 1;
            return 3;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShortContent() {
            return shortContent;
        }

        public void setShortContent(String shortContent) {
            this.shortContent = shortContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getViewCtn() {
            return viewCtn;
        }

        public void setViewCtn(int viewCtn) {
            this.viewCtn = viewCtn;
        }

        /**
         * Returns the live list, so changing it also changes what getType reports.
         */
        public List<String> getTitleImgUrl() {
            return titleImgUrl;
        }

        public void setTitleImgUrl(List<String> titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }
    }
}
