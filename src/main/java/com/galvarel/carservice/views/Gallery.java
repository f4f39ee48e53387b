/*
 * Shows a list of image URLs as a full-screen, swipeable dialog that opens at a chosen index.
 * newInstance puts the list and index into the arguments, onCreate reads them back, and
 * onViewCreated builds one GalleryFragment page per URL. onStart stretches the window to fill the
 * screen and subscribes to RxBus, so that a MessageEvent with code 374, which GalleryFragment
 * posts when its photo is tapped, dismisses the dialog. onDestroy removes that subscription
 * through the same fragment key.
 */
package com.galvarel.carservice.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvarel.carservice.R;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class Gallery extends DialogFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Filled only from the arguments in onCreate, and onViewCreated iterates over it, so the
     * dialog must be built through newInstance.
     */
    private ArrayList<String> urls;
    /**
     * Index of the page shown first. It is 0 when the arguments do not contain it.
     */
    private int position;
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";


    /**
     * Keeping both values in the arguments Bundle lets them survive when the system re-creates the
     * fragment. A plain constructor parameter would not.
     */
    public static Gallery newInstance(ArrayList<String> urls, int position) {
        Bundle b = new Bundle();
        b.putStringArrayList(KEY_IMAGES, urls);
        b.putInt(KEY_POSITION, position);
        Gallery f = new Gallery();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar and applies the Gallery theme. It runs before the dialog is
        // created, so the style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Gallery);

        if (getArguments() != null) {
            urls = this.getArguments().getStringArrayList(KEY_IMAGES);
            position = this.getArguments().getInt(KEY_POSITION, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //set window attribute
        Window window = getDialog().getWindow();
        //去掉 dialog 的边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // MATCH_PARENT on both axes makes the dialog cover the whole screen. dimAmount 1.0
        // together with FLAG_DIM_BEHIND fully darkens whatever lies behind it.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 1.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The subscription is stored under this fragment as its key, which is what lets
        // unSubscribe(this) in onDestroy find it again. MessageEvents with any other code are
        // ignored.
        RxBus.getDefault().addSubscription(this,
                RxBus.getDefault().doSubscribe(MessageEvent.class, new Action1<MessageEvent>() {
                    @Override
                    public void call(MessageEvent messageEvent) {
                        if (messageEvent.getCode() == 374) {
                            Gallery.this.dismiss();
                        }
                    }
                }));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_image, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must come before viewPager is used, because the field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Pages are added in list order, so each adapter index equals the URL index and position
        // selects the right image.
        for (int i = 0; i < urls.size(); i++) {
            String imageUrl = urls.get(i);
            adapter.addFragment(GalleryFragment.newInstance(imageUrl));
        }
        // Keeps every other page alive off screen. For example, 5 URLs give a limit of 4, so all
        // five pages stay attached; with 0 or 1 URL the limit falls back to 1.
        viewPager.setOffscreenPageLimit(urls.size() > 1 ? urls.size() - 1 : 1);
        viewPager.setAdapter(adapter);
        // This has to follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter or no pages.
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);

    }

    /**
     * Holds page fragments that are created up front, and getItem hands back those same instances.
     * The child FragmentManager passed in owns them once they are attached.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            if (fragments == null) {
                fragments = new ArrayList<>();
            }

        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
