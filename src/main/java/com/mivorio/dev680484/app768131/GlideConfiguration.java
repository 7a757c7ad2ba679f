package com.mivorio.dev680484.app768131;

import com.bumptech.glide.f_2;

public class GlideConfiguration
        implements
        com.bumptech.glide.d.a_2 {
    @Override
    public final void a(f_2 builder) {
        // Prefer 32-bit ARGB_8888 decoding, keeping alpha and full colour depth in loaded images.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
