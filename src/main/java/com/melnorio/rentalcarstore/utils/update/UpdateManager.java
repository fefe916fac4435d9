/*
 * Checks a server for a newer app build, asks the user whether to update, downloads the package to
 * external storage and hands it to the system installer. checkUpdate fetches an UpdateVO off the
 * main thread and compares its version code with the installed one. That result, and each later
 * outcome, becomes a Message with one of the msg_what codes and goes to the handler, which stores
 * updateInfo and either calls the IUpdate callback or opens the dialog. Accepting the dialog
 * requests storage permission, probes the download URL, then runs downLoadApk, whose worker
 * streams the file while updating a shared ProgressDialog. forcedUpdate, set from the server
 * reply, decides whether the dialog offers a cancel button and is passed on to updateCancel.
 */
package com.melnorio.rentalcarstore.utils.update;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.vo.UpdateVO;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;
import com.melnorio.rentalcarstore.utils.VersionUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateManager {

	public static long updateReference = 0L;

	private DownloadManager downLoadManager = null;

	private Activity context;

	/**
	 * Name of the file written in the root of external storage; each download overwrites the
	 * previous copy, and installApk opens that same file.
	 */
	private String save_file_name = "wdltlShop.apk";

	// 本地应用的版本号
	private int localVersionNumber = 0;

	/**
	 * Created by downLoadApk on first use and reused for later downloads; getFileFromServer sets
	 * its maximum and progress in whole kilobytes.
	 */
	private ProgressDialog pd; // 进度条

	private Dialog noticeDialog;

	/**
	 * None of the codes is 0, because downLoadApk leaves a message's what at its default 0 to mean
	 * nothing failed, and then sends nothing.
	 */
	private static final int msg_what_check_update_error = 2;
	private static final int msg_what_check_no_update = 3;
	private static final int msg_what_down_error = 4;
	private static final int msg_what_update = 1;
	private static final int msg_what_cancel_update = 5;
	/**
	 * 升级信息
	 */
	private UpdateVO updateInfo = null;

	private static final String TAG = "UpdateManager";

	/**
	 * The handler invokes these only when a non-null IUpdate was given; updateCancel receives the
	 * current forcedUpdate flag so the caller can tell a refused mandatory update apart.
	 */
	public interface IUpdate {
		void updateError(String msg);

		void updateCancel(boolean forcedCancel);

		void noUpdate();

        void updateFinish();

		/**
		 * Called when a newer version is found, just before the update dialog is shown.
		 */
		void beforeDownload();


	}

	private IUpdate update;


	/**
	 * Takes an Activity because the dialogs, the permission request and runOnUiThread need one.
	 * The local version code is read once here, so checkUpdate compares against the value at
	 * construction time.
	 */
	public UpdateManager(Activity context, IUpdate iUpdate) {
		this.context = context;
		this.update = iUpdate;
		downLoadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		localVersionNumber = VersionUtil.getVersionCode(context);
	}

	/**
	 * 下载apk
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private boolean download(String path, String version) {
		// Returns false for a null path. From GINGERBREAD it also returns false when downLoadApk
		// returns normally; only if the first call throws is it made once more and true returned,
		// and an exception from that retry propagates. Below GINGERBREAD it returns true.
		boolean isSuccess = false;

		if (path != null) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(path));
				request.setTitle("示例出行");
				request.setDescription("示例出行App" + version + "版");

				try {
					downLoadApk(path);
				} catch (Exception e) {
					e.printStackTrace();
					downLoadApk(path);
					isSuccess = true;
				}

			} else {
				isSuccess = true;
				downLoadApk(path);
			}

		}


		return isSuccess;
	}


	/**
	 * downSize / fileSize is integer division done before the Double is built, so 512 and 1024
	 * give 0 and 2048 and 1024 give 2; the "0" pattern formats that whole number and parseInt
	 * reads it back. A fileSize of 0 throws ArithmeticException.
	 */
	private int getPercent(int downSize, int fileSize) {
		DecimalFormat df = new DecimalFormat("0");
		String percent = df.format(new Double(downSize / fileSize));

		return Integer.parseInt(percent);
	}


	//弹出升级对话框
	AlertDialog dialog;
	AlertDialog.Builder builder;

	/**
	 * The builder is kept after the first call, so a later call reshows it with the first title
	 * and buttons and ignores the new title; only the first call stores the created dialog in the
	 * dialog field.
	 */
	private void showUpdateDialog(String title) {


		try {

			if (builder != null) {
				builder.show();
			} else {
				title = TextUtils.isEmpty(title) ? "您有新版本啦，立即更新，享受更佳体验！" : title;
				//弹出上升级对话框
				builder = new AlertDialog.Builder(context)
                        .setTitle("版本更新")
                        .setMessage(title)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Permission is needed before getFileFromServer can write to
                                // external storage; a refusal is reported as a cancellation, not
                                // an error.
                                RxPermissions.getInstance(context)
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {


                                                    final String finalVersionname =
                                                            "v" + updateInfo.getVersionName();
                                                    final String url = updateInfo.getDownloadUrl();
                                                    if (url != null) {
                                                        // A separate thread is needed because
                                                        // checkUploadFileIsExists and the download do
                                                        // network I/O.
                                                        new Thread() {
                                                            @Override
                                                            public void run() {
                                                                // prepare gives this thread a Looper, which Android
                                                                // requires before a Handler-backed object such as
                                                                // the ProgressDialog that downLoadApk may create
                                                                // here can be built; loop() then keeps serving that
                                                                // queue.
                                                                Looper.prepare();
                                                                // The probe needs a positive Content-Length, so a
                                                                // server that omits the length takes the not-found
                                                                // branch even when the file exists.
                                                                if (checkUploadFileIsExists(url)) {
                                                                    download(url, finalVersionname);
                                                                } else {
                                                                    Message msg = handler.obtainMessage();
                                                                    msg.obj = "更新文件不存在，请稍后再试！";
                                                                    msg.what = msg_what_check_update_error;
                                                                    // dispatchMessage runs handleMessage at once on the
                                                                    // calling thread instead of queueing it, so the
                                                                    // IUpdate callback fires on this worker thread.
                                                                    handler.dispatchMessage(msg);
                                                                }
                                                                Looper.loop();
                                                            }
                                                        }.start();
                                                    } else {
                                                        Message msg = handler.obtainMessage();
                                                        msg.obj = "信息不足，无法下载";
                                                        msg.what = msg_what_check_update_error;
                                                        handler.dispatchMessage(msg);
                                                    }

                                                } else {
                                                    ToastHelper.showToastShort(context, "获取存储权限失败：为了能够升级APP，请到设置里打开读取存储权限");
                                                    Message msg = handler.obtainMessage();
                                                    msg.obj = "获取存储权限失败，无法下载";
                                                    msg.what = msg_what_cancel_update;
                                                    handler.dispatchMessage(msg);
                                                }
                                            }
                                        });


                                // Dismissed as soon as the permission request is made, without
                                // waiting for its answer.
                                UpdateManager.this.dialog.dismiss();
                            }
                        }).setCancelable(false);

				// With no negative button, and setCancelable(false) blocking the back key, a
				// forced update's dialog cannot be closed without choosing update.
				if (!forcedUpdate) { //不是强制, 取消按钮
					builder

							.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UpdateManager.this.dialog.dismiss();
							// Reported through updateCancel, which receives forcedUpdate; this
							// button is added only when forcedUpdate was false at build time.
							Message msg = handler.obtainMessage();
							msg.obj = "信息不足，无法下载";
							msg.what = msg_what_cancel_update;
							handler.dispatchMessage(msg);


						}
					});
				}

				dialog = builder.create();
				dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The caller learns that the update was skipped, as when it is put off.
			Message msg = handler.obtainMessage();
			msg.what = msg_what_cancel_update;
			handler.dispatchMessage(msg);
		}


	}

	/**
	 * 检测更新
	 */
	public void checkUpdate() {

        // The request runs on an IO thread and the reply arrives on the main thread, so the
        // handler cases below, and the dialog they open, run there.
        HttpHelper.getInstance().getApiUserInfoService()
                .getUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Message msg = handler.obtainMessage();
                        msg.obj = e.getMessage();
                        msg.what = msg_what_check_update_error;
                        handler.dispatchMessage(msg);
                    }

                    @Override
                    public void onNext(UpdateVO updateVO) {
                        // A null reply dispatches nothing, so the caller gets no callback.
                        if (updateVO != null) {
                            Message msg = handler.obtainMessage();
                            forcedUpdate = updateVO.isForceUpdate();
                            // An empty versionCode counts as 0 and a non-numeric one makes
                            // parseInt throw. Example: server 12 against local 11 takes the update
                            // branch; 11 against 11 takes the no-update branch.
                            int versionNumber = TextUtils.isEmpty(updateVO.getVersionCode()) ? 0 : Integer.parseInt(updateVO.getVersionCode());
                            if (versionNumber > localVersionNumber) {
                                msg.obj = updateVO;
                                msg.what = msg_what_update;
                                // The forced flag is saved only while a newer version is pending;
                                // otherwise false is stored.
                                SharedP.putBoolean(context, "forcedUpdate", forcedUpdate);
                            } else {
                                SharedP.putBoolean(context, "forcedUpdate", false);
                                msg.obj = updateVO;
                                msg.what = msg_what_check_no_update;
                            }
                            handler.dispatchMessage(msg);
                        }
                    }
                });
	}


	/**
	 * getContentLength performs the request; an unknown length (-1), a zero length or any
	 * IOException, including a malformed URL, yields false. The 5-second timeout covers connecting
	 * only.
	 */
	public boolean checkUploadFileIsExists(String path) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(path);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			return connection.getContentLength() > 0;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Built in a field initializer, so it is bound to the Looper of the constructing thread, but
	 * every sender uses dispatchMessage, so each case runs on the sender's own thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Stored before the dialog opens, because the update button's listener reads
				// updateInfo for the version name and download URL.
				case msg_what_update:
					updateInfo = (UpdateVO) msg.obj;
					if (update != null) {
						update.beforeDownload();
					}

					showUpdateDialog(updateInfo.getUpdateContent()); //检测后提示升级


					break;

				case msg_what_check_no_update:
					// The reply is stored and its version name saved only when a callback is
					// registered.
					if (update != null) {
						updateInfo = (UpdateVO) msg.obj;

						SharedP.putString(context, "versionName", updateInfo.getVersionName());

						update.noUpdate();
					}
					break;

				case msg_what_check_update_error:
					String errorMsg = (String) msg.obj;
					if (update != null) {
						update.updateError(errorMsg);
					}
					break;

				// Carries no obj; the callback gets forcedUpdate as it stands at dispatch time.
				case msg_what_cancel_update:

					if (update != null) {
						update.updateCancel(forcedUpdate);
					}

					break;

				case msg_what_down_error:
					errorMsg = (String) msg.obj;
					if (update != null) {
						update.updateError(errorMsg);
					}
					break;
				default:
					break;
			}

		}

	};

	/**
	 * Set from each server reply before the result is dispatched; read when the dialog's buttons
	 * are built and when a cancellation is reported.
	 */
	private boolean forcedUpdate;

	protected void downLoadApk(final String apkUrl) {
		// Style, message and the KB number format are set only when the dialog is first created;
		// setCancelable(false) keeps the user from closing it mid-download.
		if (pd == null) {
			pd = new ProgressDialog(context);

			//设置
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCancelable(false);

			pd.setMessage("正在下载更新");
			pd.setProgressNumberFormat("%1d KB/%2d KB");
		}


		pd.show();
		new Thread() {
			@Override
			public void run() {

				boolean hasSdcard = true;
				// what stays 0 unless a step fails; the check before dispatch below relies on that
				// to send nothing after the installer is launched.
				Message msg = handler.obtainMessage();
				// Only MEDIA_MOUNTED allows the download; read-only or removed storage gets the
				// no-card error.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					hasSdcard = true;
				} else {
					hasSdcard = false;
					msg.what = msg_what_down_error;
					msg.obj = "没有内存卡，无法更新！";
				}


				if (hasSdcard) {
					try {
						File file = getFileFromServer(apkUrl, pd);
						if (file != null) {
							installApk(file);
						} else {
							msg.what = msg_what_down_error;
							msg.obj = "找不到更新文件，请稍后再试！";
						}

					} catch (Exception e) {
						msg.what = msg_what_down_error;
						msg.obj = "下载更新出错，请稍后再试！";
						e.printStackTrace();
					}
				}

				// Dismissal is posted to the UI thread while the error is dispatched at once on
				// this worker, so the error callback can run before the dialog disappears.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
					}
				});

				if (msg.what > 0) {
					handler.dispatchMessage(msg);
				}

			}
		}.start();
	}


	/**
	 * Returns null without a positive Content-Length, since the progress maximum depends on it;
	 * otherwise streams the body into save_file_name, and any IOException propagates.
	 */
	public File getFileFromServer(String url, ProgressDialog pd)
			throws IOException {

		URL mUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		conn.setConnectTimeout(5 * 1000);
		int len = conn.getContentLength();
		if (len >= 1) {
			// Rounds down to whole kilobytes: for 2,500,000 bytes, 2,500,000 % 1024 is 416, so the
			// maximum is (2,500,000 - 416) / 1024 = 2441.
			pd.setMax((len - len % 1024) / 1024);

			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					save_file_name);
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int read;
			int count = 0;
			// The finally block closes the streams and connection whether the copy finishes or
			// fails partway.
			try {
				while ((read = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
					count += read;
					pd.setProgress((count - count % 1024) / 1024);
				}
			} finally {
				fos.close();
				bis.close();
				is.close();
				conn.disconnect();
			}
			return file;
		} else {
			conn.disconnect();
			return null;
		}

	}

	// 安装软件
	protected void installApk(File file) {
		// Does nothing for a null or missing file.
		if (file != null && file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// setFlags replaces all flags, so this branch carries only the read grant and no
				// FLAG_ACTIVITY_NEW_TASK, which context being an Activity allows.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri contentUri = FileProvider.getUriForFile(context, "com.melnorio.rentalcarstore.provider", file);
				intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			} else {
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}


	}
}
