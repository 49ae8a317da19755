/*
 * Fragment that inflates the blank layout, does no data setup, and clears its view cache when its
 * view is destroyed.
 */
package com.quabemex.picture.vsix.filter;

import android.view.View;

import com.quabemex.picture.vsix.R;
import com.quabemex.picture.vsix.base.BaseFragment;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public final class BlankFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    /**
     * This is left empty, so the base class's one-time data step does nothing here.
     */
    @Override
    protected void initData() {
        
    }

    private HashMap<Integer, View> cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public void clearCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
