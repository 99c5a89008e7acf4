/*
 * Lets the banner widget load each of its images through Glide, handing the path object to Glide
 * unchanged, whether it is a URL string or another source.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * banner的图片加载器，用Glide加载图片地址
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
