/*
 * Returns the app's private internal files directory from Context.getFilesDir.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;

import java.io.File;

public class FileHelper {



    public static File getInnerFilePath(Context context) {
        return context.getFilesDir();
    }

}
