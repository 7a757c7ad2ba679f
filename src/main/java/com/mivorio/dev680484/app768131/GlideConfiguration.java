/*
 * Glide module that asks Glide to prefer ARGB_8888 decoding, four bytes per pixel with full colour
 * and alpha. It registers no extra components.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration
        implements
        com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
