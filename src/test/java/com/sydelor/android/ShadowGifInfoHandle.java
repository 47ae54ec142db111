package com.sydelor.android;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GIF decoder of android-gif-drawable is an Android native library, which the JVM can't load:
 * with pl.droidsonroids.gif instrumented, a GIF opens as a still 48x48 frame (its other natives
 * answer zero). Use with @Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages =
 * "pl.droidsonroids.gif").
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @RealObject
    public Object realHandle;

    // a resource GIF opens without reading it (closing its descriptor needs java.io opened)
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
        ReflectionHelpers.setField(realHandle, "gifInfoPtr", 1L);
    }

    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return 48;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return 48;
    }

    // no next frame: the animation stops at once
    @Implementation
    protected static long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        return -1;
    }
}
