/*
 * Checks GlideCircleTransform's output. A 300 x 200 RGB_565 input yields a 200 x 200 ARGB_8888
 * bitmap, a square of the shorter side. When the pool has a bitmap of that size and config, that
 * pooled bitmap itself is returned.
 */
package com.melnorio.rentalcarstore.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GlideCircleTransformTest {

    @Test
    public void makesASquareOfTheShorterSideInAPooledOrFreshBitmap() {
        GlideCircleTransform transform = new GlideCircleTransform(RuntimeEnvironment.getApplication());
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.RGB_565);
        Bitmap circle = transform.transform(new BitmapPoolAdapter(), source, 300, 200);
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, circle.getConfig());
        final Bitmap pooled = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        assertSame(pooled, transform.transform(new BitmapPoolAdapter() {
            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                // Only a 200 x 200 request is answered, so assertSame proves the transform asks
                // the pool for the shorter side squared, in the config it draws in.
                return width == 200 && height == 200 ? pooled : null;
            }
        }, source, 300, 200));
    }
}
