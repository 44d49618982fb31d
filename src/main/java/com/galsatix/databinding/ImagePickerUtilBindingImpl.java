/*
 * Concrete binding for a layout with no variables or observed fields. The dirty flags are its only
 * state, and executeBindings just clears them. invalidateAll marks a rebind, and
 * hasPendingBindings reports it as pending until the next executeBindings run.
 */
package com.galsatix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ImagePickerUtilBindingImpl extends ImagePickerUtilBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ImagePickerUtilBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings collects one view, the root, into the array that the private constructor
        // reads at index 0.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, sIncludes, sViewsWithIds));
    }

    private ImagePickerUtilBindingImpl(DataBindingComponent _bindingComponent, View _root,
                                       Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (LinearLayout) _bindings[0]
        );
        // Clears the tag the layout left on the root view before setRootTag ties this binding to
        // it.
        this.linRootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag access is locked on this object, as in executeBindings, so a check and a clear
            // cannot interleave.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and reports it as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock; with no bound expressions, nothing else
            // uses them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
