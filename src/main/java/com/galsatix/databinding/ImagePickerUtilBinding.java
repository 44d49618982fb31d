/*
 * Data-binding class for the image_picker_util layout, exposing its root LinearLayout as a field.
 * The inflate methods inflate that layout, and the bind methods attach to a view that is already
 * inflated. The overloads without a component pass the default binding component from
 * DataBindingUtil.
 */
package com.galsatix.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galsatix.R;

public abstract class ImagePickerUtilBinding extends ViewDataBinding {
  /**
   * Root view of the layout, set once in the constructor.
   */
  public final LinearLayout linRootLayout;

  protected ImagePickerUtilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linRootLayout = linRootLayout;
  }

  public static ImagePickerUtilBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePickerUtilBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflation goes through ViewDataBinding, which creates the concrete binding for this layout
    // id.
    return ViewDataBinding.<ImagePickerUtilBinding>inflateInternal(inflater, R.layout.image_picker_util, root, attachToRoot, component);
  }

  public static ImagePickerUtilBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePickerUtilBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes no parent and false, so the inflated view is not attached to anything.
    return ViewDataBinding.<ImagePickerUtilBinding>inflateInternal(inflater, R.layout.image_picker_util, null, false, component);
  }

  public static ImagePickerUtilBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePickerUtilBinding bind(View view, Object component) {
    // The cast relies on the view having come from the image_picker_util layout.
    return (ImagePickerUtilBinding)bind(component, view, R.layout.image_picker_util);
  }
}
