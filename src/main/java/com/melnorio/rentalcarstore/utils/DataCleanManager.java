/*
 * Measures and deletes the app's cache directories. getTotalCacheSize adds the sizes of the
 * internal cache and, when external storage is mounted, the external cache, then formats the total
 * as text. clearAllCache recursively deletes the same two trees, including the directories
 * themselves.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

	public static void clearAllCache(Context context) {

		deleteDir(context.getCacheDir());

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir( context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes children depth-first, stops and returns false at the first child that fails, and
	 * deletes dir itself last; a null dir returns false.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (String child : children) {
				boolean success = deleteDir(new File(dir, child));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	/**
	 * Sums file lengths recursively; any exception returns the sum so far, so a null directory
	 * counts as 0.
	 */
	public static long getFolderSize(File file) {
		long size = 0L;

		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 until the value is below 1024 and rounds half-up to two decimals. For
	 * example, 1536 gives "1.50KB" and 3145728 gives "3.00MB". Values under 1024 keep the double's
	 * own text, so 500 gives "500.0Byte".
	 */
	public static String getFormatSize(double size){
		int KB = 1024;
		String resultSize="";
		if (size / KB < 1) {
			resultSize = size + "Byte";
		}else {
			size = size / KB;
			if (size / KB < 1) {
				BigDecimal temp = new BigDecimal(Double.toString(size));
				resultSize = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			}else{
				size = size / KB;
				if (size / KB < 1) {
					BigDecimal temp = new BigDecimal(Double.toString(size));
					resultSize = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				}else{
					size = size / KB;
					if (size / KB < 1) {
						BigDecimal temp = new BigDecimal(Double.toString(size));
						resultSize = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
					}else{
						// Past the GB range, the value is divided once more and labelled TB, with
						// no higher unit.
						BigDecimal temp = new BigDecimal(size / KB);
						resultSize = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
					}
				}
			}
		}

		return resultSize;
	}


	public static String getTotalCacheSize(Context context) {
		long cacheSize = getFolderSize(context.getCacheDir());

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}



}
