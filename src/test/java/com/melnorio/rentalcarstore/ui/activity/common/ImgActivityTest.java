/*
 * Checks that the image screen loads the URL given in the imgURL extra and closes on a tap. The
 * shown helper digs the loaded bitmap out of the view's drawable, so the test can wait until Glide
 * delivers it and then check its scaled size.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImgActivityTest extends ServerTestBase {

    /** The bitmap Glide loaded into the view (faded in unless it came from Glide's cache), or null. */
    static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        // On a fresh load Glide sets a cross-fade, whose second layer is the new image.
        d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void showsTheImageOfTheExtraAndClosesOnTap() throws Exception {
        ImgActivity activity = open(ImgActivity.class, new Intent().putExtra("imgURL", server.base + "files/banner-1.png"));
        ImageView img = (ImageView) activity.findViewById(R.id.iv_img);
        waitFor(() -> shown(img) != null);
        // the 120 x 45 banner fitted to the 320 px wide screen
        Bitmap shown = shown(img);
        assertEquals(320, shown.getWidth());
        assertEquals(120, shown.getHeight());
        img.performClick();
        assertTrue(activity.isFinishing());
    }
}
