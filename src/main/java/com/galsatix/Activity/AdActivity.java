/*
 * Shows a full-screen popup image loaded from Constants.POPUP_URL, with a progress bar until Glide
 * finishes and a close button that acts as Back. onCreate must call init before attaching the
 * click listener, because init is what assigns imgAdClose. When MyUtility.chechIF rejects the URL,
 * nothing is loaded and the activity backs out during creation.
 */
package com.galsatix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

public class AdActivity extends AppCompatActivity{

    ImageView imgAdClose,imgAd;
    ProgressBar progressBar;
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_layout);

        init();
        imgAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        mContext = this;
        // The close button is the view with id imgRemoveInvoice in activity_ad_layout.
        imgAdClose = (ImageView)findViewById(R.id.imgRemoveInvoice);
        imgAd = (ImageView)findViewById(R.id.imgAd);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        if(MyUtility.chechIF(Constants.POPUP_URL)){

            // Caching is off on both disk and memory, so every launch fetches the image again.
            Glide.with(mContext).load(Constants.POPUP_URL).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The image view is revealed even when loading fails, so the progress
                            // bar never stays on screen.
                            progressBar.setVisibility(View.GONE);
                            imgAd.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its default failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            imgAd.setVisibility(View.VISIBLE);
                            // Returning false lets Glide place the drawable into imgAd itself.
                            return false;
                        }



                    }).fitCenter().into(imgAd);
        }else {

            onBackPressed();
        }
    }
}
