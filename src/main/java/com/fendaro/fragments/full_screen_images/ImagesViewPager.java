/*
 * Builds a dialog whose ViewPager shows one image per URL from its arguments. newInstance packs
 * the start index and the URL list into the argument Bundle. onCreateView reads them back, gives
 * the pager an inline adapter that adds an ImageView for each page it creates and removes that
 * view when the pager drops the page, then moves to the chosen index. A close control dismisses
 * the dialog.
 */
package com.fendaro.fragments.full_screen_images;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that pages through a list of image URLs, one full-screen image per page, opening on the
 * selected one.
 */
public class ImagesViewPager extends DialogFragment {

    private static final String SELECTED = "Selected";
    private static final String URLS = "Urls";

    /**
     * The values go into arguments rather than fields, so they come back when the system recreates
     * the dialog.
     */
    public static ImagesViewPager newInstance(int selected, ArrayList<String> urls) {
        Bundle args = new Bundle();
        args.putInt(SELECTED, selected);
        args.putStringArrayList(URLS, urls);
        ImagesViewPager fragment = new ImagesViewPager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_images_view_pager, container, false);
        final List<String> urls = getArguments().getStringArrayList(URLS);

        ViewPager pager = view.findViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per URL; an empty list gives an empty pager.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                // instantiateItem returns the page view itself as the page's key, so identity is
                // the whole check.
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pages, int position) {
                ImageView image = new ImageView(pages.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pages.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide.with(this fragment) ties the load to the dialog's lifecycle; the
                // placeholder shows until the image arrives.
                Glide.with(ImagesViewPager.this)
                        .load(urls.get(position))
                        .placeholder(R.drawable.placeholder_car)
                        .into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pages, int position, Object object) {
                // The counterpart of addView above; without it, dropped pages would stay in the
                // container.
                pages.removeView((View) object);
            }
        });
        // Called after setAdapter so there are pages to land on. ViewPager clamps the index into
        // range, so with 5 URLs an index of 2 opens the third image and 9 opens the last.
        pager.setCurrentItem(getArguments().getInt(SELECTED));

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
