/*
 * Maps layout resource ids to data-binding classes for this app, with activity_webview as the only
 * bound layout. A view is bound only when its tag matches the layout's generated tag. getLayoutId
 * does the reverse lookup from tag to layout id, and collectDependencies adds the library's
 * base-adapters mapper.
 */
package com.sysazo.maas_tokyo_app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysazo.maas_tokyo_app.databinding.ActivityWebViewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final int LAYOUT_ACTIVITYWEBVIEW = 1;

    /**
     * Maps resource ids to the local constants above; sized for its single entry.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        // SparseIntArray returns 0 for a missing key and the local constants start at 1, so this
        // check filters out layouts this mapper does not own, which get null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYWEBVIEW: {
                    // A view of the right layout whose tag differs throws rather than returning
                    // null.
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for any other tag, the same value layoutIds gives for an unknown layout.
        return "layout/activity_webview_0".equals(tag) ? R.layout.activity_webview : 0;
    }

    /**
     * No layout declares variables, so no BR id has a name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
