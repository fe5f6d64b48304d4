/*
 * Concrete binding for activity_webview, built from the view slots that mapBindings collects from
 * the root. The layout has no variables, so binding work only tracks a dirty flag: invalidateAll
 * sets it and calls requestRebind, and executeBindings clears it.
 */
package com.sysazo.maas_tokyo_app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysazo.maas_tokyo_app.R;

public class ActivityWebViewBinding extends AbstractWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to binding slots 1 and 2; slot 0 holds the ConstraintLayout, so mapBindings is
     * asked for 3 slots.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.web_view, 2);
    }

    private final ConstraintLayout constraintLayout;
    private long dirtyFlags;

    public ActivityWebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ActivityWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match viewsWithIds: 1 is the toolbar and 2 is the web view.
        super(bindingComponent, root, 0, (Toolbar) bindings[1], (WebView) bindings[2]);
        this.dirtyFlags = -1L;
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending until executeBindings
            // resets it to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is set inside the lock, but requestRebind is called outside it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is bound, so no change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
