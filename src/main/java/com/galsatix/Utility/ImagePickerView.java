package com.galsatix.Utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatix.R;
import com.galsatix.databinding.ImagePickerUtilBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker row: an add tile followed by a thumbnail per picked image. The add tile opens the
 * image chooser through the host activity with request code 412; that activity must hand its
 * result to hamndleActivityResult1.
 */
public class ImagePickerView extends HorizontalScrollView {

    public static final int REQUEST_CODE = 412;

    ImagePickerUtilBinding binding;
    ArrayList<Uri> imageUris = new ArrayList<>();
    int max = 1;
    int thumbSize;

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ImagePickerUtilBinding.inflate(LayoutInflater.from(context), this, true);
        thumbSize = (int) (80 * getResources().getDisplayMetrics().density);
        showImages();
    }

    public void setMax(int max) {
        this.max = max;
        showImages();
    }

    public List<Uri> getImageUris() {
        return imageUris;
    }

    public void clearView() {
        imageUris.clear();
        showImages();
    }

    /**
     * Adds the picked image(s) of a 412 result, up to max; other results are ignored.
     */
    public void hamndleActivityResult1(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            if (imageUris.size() >= max) {
                MyUtility.makeToast(getContext(), "You can add up to " + max + " images");
                break;
            }
            if (uri != null && !imageUris.contains(uri)) {
                imageUris.add(uri);
            }
        }
        showImages();
    }

    void pickImages() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - imageUris.size() > 1);
        getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The activity this view lives in; a themed view's context wraps it.
     */
    Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    void showImages() {
        LinearLayout root = binding.linRootLayout;
        root.removeAllViews();
        if (imageUris.size() < max) {
            ImageView add = newTile();
            add.setImageResource(R.drawable.add_photos);
            add.setContentDescription("Add photo");
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImages();
                }
            });
            root.addView(add);
        }
        for (Uri uri : imageUris) {
            ImageView thumb = newTile();
            PicassoCache.getPicassoInstance(getContext()).load(uri).resize(thumbSize, thumbSize).centerCrop().into(thumb);
            root.addView(thumb);
        }
    }

    ImageView newTile() {
        ImageView tile = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        params.setMargins(0, 0, thumbSize / 10, 0);
        tile.setLayoutParams(params);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return tile;
    }
}
