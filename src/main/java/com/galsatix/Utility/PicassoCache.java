package com.galsatix.Utility;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, so its memory cache is shared by every list.
 */
public class PicassoCache {

    private static Picasso picassoInstance;

    public static Picasso getPicassoInstance(Context context) {
        if (picassoInstance == null) {
            Context appContext = context.getApplicationContext();
            picassoInstance = new Picasso.Builder(appContext).memoryCache(new LruCache(appContext)).build();
        }
        return picassoInstance;
    }
}
