/*
 * Starts the gallery picker or the camera for a result, and shrinks images into JPEG copies. The
 * two launchers tag their requests with REQUEST_ALBUM or REQUEST_CAMERA so the caller's
 * onActivityResult can tell them apart. The camera launcher returns the target path up front, and
 * the caller must keep it to find the photo later. Both compressImage forms first decode only the
 * bounds, pick a power-of-two sample size from them, decode again at that size, and then save
 * writes the bitmap as a quality-80 JPEG.
 */
package com.melnorio.rentalcarstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picking, taking and compressing images. The results come to the activity's onActivityResult.
 */
public class ImagesUtil {

    /**
     * Request codes given to startActivityForResult; the caller's onActivityResult compares its
     * requestCode against these.
     */
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 2;

    public static void goToAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Takes a photo into a new file of the cache handed out through the FileProvider, and returns
     * that file's path.
     */
    public static String goToCamera(Activity activity) {
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for the app, or getUriForFile throws;
        // the camera gets a content uri instead of a raw cache path.
        Uri uri = FileProvider.getUriForFile(activity, "com.melnorio.rentalcarstore.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file.getAbsolutePath();
    }

    /**
     * Compresses the image of a content uri; returns the copy's path, or null when it can't.
     */
    public static String compressImage(Context context, String uri, float w, float h) throws IOException {
        Uri imageUri = Uri.parse(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels; it consumes the
        // stream, so the stream is closed and opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = sampleSize(options, w, h);
        // Must be reset, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return save(bitmap, new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Compresses the image of a file; returns the copy's path, or null when it can't.
     */
    public static String compressImage(String path, float w, float h) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        // Same two-pass scheme as the uri form, but a file path can simply be decoded twice.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return save(bitmap, new File(new File(path).getParentFile(), "compress_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Doubles the sample size while halving once more still leaves both sides at least w and h.
     * Example: 4000 x 3000 with w=1000, h=800: 2000 x 1500 fits, so size becomes 2; 1000 x 750
     * falls short of h, so it returns 2 and the image decodes at 2000 x 1500. When halving once
     * already drops either side below its target, it returns 1 and the image decodes at full size.
     */
    private static int sampleSize(BitmapFactory.Options options, float w, float h) {
        int size = 1;
        while (options.outWidth / (size * 2) >= w && options.outHeight / (size * 2) >= h) {
            size *= 2;
        }
        return size;
    }

    private static String save(Bitmap bitmap, File file) throws IOException {
        // Decoding gives null when it cannot read the image; that becomes a null path and no file
        // is written.
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // The bitmap is recycled once written; it was created here and is not handed out.
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
