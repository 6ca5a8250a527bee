/*
 * A horizontal image slider. Items are collected with setClear and addItem, then setupSlider hands
 * a copy of them to a new SliderAdapter, and the snap helper makes scrolling stop on whole pages.
 * setOnItemClickListener casts the current adapter, so it has to come after setupSlider, while
 * getAdapter still returns null before then.
 */
package com.dream.team.xi.maker.expert.Predication.util.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.SliderAdapter;
import unnamed.SliderItem;

public class RecyclerViewPager extends RecyclerView {
    private final ArrayList<SliderItem> items = new ArrayList<>();

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setClear() {
        items.clear();
    }

    public void addItem(SliderItem item) {
        items.add(item);
    }

    public void setupSlider() {
        // Because the list is copied, later addItem or setClear calls do not reach the shown
        // slider until setupSlider runs again.
        setAdapter(new SliderAdapter(new ArrayList<>(items)));
    }

    public void setOnItemClickListener(SliderAdapter.OnItemClickListener listener) {
        ((SliderAdapter) getAdapter()).setOnItemClickListener(listener);
    }
}
