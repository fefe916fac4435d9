/*
 * Tests the violation screen opened from an order detail screen. It covers photos added by camera
 * or album through the picker dialog, form checks and the running total, resubmitting an existing
 * record, the ten-image cap, read-only states and permission requests. violation(id) logs in,
 * opens the detail for the order, starts ViolationActivity from its button and waits for loading
 * to end, which leaves detail and a ready for the test. addPhoto stores the last picker intent in
 * request, which later steps reuse to deliver extra results without the dialog. Outcomes are
 * checked by reading the violation record back from the server.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.vo.ViolationInfoVO;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViolationActivityTest extends ServerTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    private OrderDetailActivity detail;
    private ViolationActivity a;
    /**
     * Counts the album files written, so each gets a new name such as album1.png and album2.png.
     */
    private int photos;
    /**
     * The intent of the last startActivityForResult; it stays valid after addPhoto returns, so
     * further results can be delivered against it.
     */
    private Intent request;

    private void violation(int id) throws Exception {
        login();
        detail = open(OrderDetailActivity.class, new Intent().putExtra("id", "" + id));
        waitForText(detail.findViewById(R.id.ll_btn), "违章处理");
        detail.findViewById(R.id.btn_violation).performClick();
        a = open(ViolationActivity.class, nextStarted());
        // Waiting for loading to end means the form already shows the server record before the
        // test acts.
        waitFor(() -> a.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    private RecyclerView images() {
        return (RecyclerView) a.findViewById(R.id.rv_img);
    }

    private File png(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        return file;
    }

    /** Adds a photo through the dialog: the camera writes to the file it was given, the album answers with a file uri. */
    private void addPhoto(boolean camera) throws Exception {
        // The expected count is taken before the click: one more than the current number of
        // images.
        final int count = images().getAdapter().getItemCount() + 1;
        a.findViewById(R.id.ll_subimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_take_photo : R.id.tv_local).performClick();
        request = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent data = null;
        if (camera) {
            // For the camera, the PNG is written into the cache file named after the output uri's
            // last segment, and the result carries no data; for the album, the result's data is a
            // file uri.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            png(new File(a.getCacheDir(), output.getLastPathSegment()));
        } else {
            data = new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), "album" + ++photos + ".png"))));
        }
        // The image is not counted at once, so the wait runs until the adapter has grown by one.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        waitFor(() -> images().getAdapter().getItemCount() == count);
    }

    private void fill(String description, String fine, String fee) {
        ((EditText) a.findViewById(R.id.et_violationcontent)).setText(description);
        ((EditText) a.findViewById(R.id.et_violationfee)).setText(fine);
        ((EditText) a.findViewById(R.id.et_serverfee)).setText(fee);
    }

    private String total() {
        return texts(a.findViewById(R.id.tv_totalfee)).trim();
    }

    private ViolationInfoVO.ContentBean peccancy(String id) {
        return HttpHelper.getInstance().getApiOrderService().getViolationInfo(id).toBlocking().first().getContent();
    }

    @Test
    public void theStoreHandlesANewViolationWithCameraAndAlbumPhotos() throws Exception {
        violation(17);
        addPhoto(true);
        addPhoto(false);
        fill("人民广场闯红灯", "200", "50");
        // 200 fine + 50 fee = 250.
        assertEquals("总计（元）：250", total());
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        ViolationInfoVO.ContentBean p = peccancy("17");
        // New uploads are stored as upload-1 and upload-2 in the order the photos were added, and
        // the record is marked as handled by the store.
        assertEquals(Arrays.asList(server.base + "files/upload-1.jpg", server.base + "files/upload-2.jpg"), p.getImages());
        assertEquals("人民广场闯红灯 200 50 store", p.getDescription() + " " + p.getFineAmount() + " " + p.getProxyFee() + " " + p.getHandleWay());
        waitForText(detail.findViewById(android.R.id.content), "违章押金退还金额");
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("已完成"));
    }

    @Test
    public void refusesAnIncompleteFormAndKeepsTheRunningTotal() throws Exception {
        violation(17);
        // The photo check comes first: a submit with no image is refused before any text field is
        // looked at.
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("违章图片不能为空");
        addPhoto(false);
        // Each row gives description, fine, fee and the expected toast, so the checks run in this
        // order: description (a lone space counts as empty), fine, fee, then a zero fine. The last
        // row leaves the fields at 超速, 0, 30.
        String[][] forms = {{" ", "", "", "违章描述不能为空"}, {"超速", "", "", "违章罚款不能为空"},
                {"超速", "0", "", "代办服务费不能为空"}, {"超速", "0", "30", "违章罚款不能为0元"}};
        for (String[] form : forms) {
            fill(form[0], form[1], form[2]);
            a.findViewById(R.id.btn_submit).performClick();
            waitForToast(form[3]);
        }
        // The total follows each field change even though every submit was refused: 0 + 30 = 30,
        // then 15 + 30 = 45, and an empty fee counts as 0, giving 15.
        assertEquals("总计（元）：30", total());
        ((EditText) a.findViewById(R.id.et_violationfee)).setText("15");
        assertEquals("总计（元）：45", total());
        ((EditText) a.findViewById(R.id.et_serverfee)).setText("");
        assertEquals("总计（元）：15", total());
        // a picked file that can't be read adds no image, and nothing reaches the crash handler
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        final Throwable[] crash = {null};
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(a.getCacheDir(), "missing.png"))));
        Thread.sleep(300);
        idle();
        main.setUncaughtExceptionHandler(handler);
        assertEquals(null, crash[0]);
        // The one image left is the album photo added earlier in this test.
        assertEquals(1, images().getAdapter().getItemCount());
        assertFalse(a.isFinishing());
        assertFalse(peccancy("17").isHandled());
    }

    /** Taps the close icon of the image at the position. */
    private void close(int position) {
        // The scroll and idle make sure a holder exists, since findViewHolderForAdapterPosition
        // returns null for a position that is not bound.
        images().scrollToPosition(position);
        idle();
        images().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_close).performClick();
        idle();
    }

    @Test
    public void anExistingRecordIsSentBackWithTheImagesStillShownAndLockedFees() throws Exception {
        // Record 15 starts with two server images and fees 200 + 50 that cannot be edited.
        violation(15);
        assertEquals(2, images().getAdapter().getItemCount());
        assertEquals("总计（元）：250", total());
        assertFalse(a.findViewById(R.id.et_violationfee).isEnabled() || a.findViewById(R.id.et_serverfee).isEnabled());
        addPhoto(false);
        addPhoto(true);
        // After the two adds the list is server image 1, server image 2, album photo, camera
        // photo. close(0) removes server image 1, and index 1 is then the album photo, leaving
        // server image 2 and the camera photo.
        close(0); // the first server image
        close(1); // the album photo
        ((EditText) a.findViewById(R.id.et_violationcontent)).setText("南京西路违停");
        // the upload fails once; the second submit sends the same photos
        SharedP.putString(app, "EXPIRES_IN_USER", "expired");
        // The camera photo is stored as upload-1 after the second submit, so the failed attempt
        // stored no upload; the locked fees stay 200 and 50.
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("登录已失效，请重新登录");
        login();
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        ViolationInfoVO.ContentBean p = peccancy("15");
        assertEquals(Arrays.asList(server.base + "files/peccancy-15-2.png", server.base + "files/upload-1.jpg"), p.getImages());
        assertEquals("南京西路违停 200 50 true", p.getDescription() + " " + p.getFineAmount() + " " + p.getProxyFee() + " " + p.isHandled());
    }

    @Test
    public void takesAtMostTenImagesAndUploadsTheNewOnesInPlaceOfADeletedOne() throws Exception {
        violation(16);
        View add = a.findViewById(R.id.ll_subimg);
        // Nine album adds reach ten images, since each add waits for the count to grow by one; the
        // record therefore starts with one image.
        for (int i = 1; i < 10; i++) {
            addPhoto(false);
        }
        images().scrollToPosition(9); // binding the tenth image hides the add row
        idle();
        assertEquals(View.GONE, add.getVisibility());
        // Delivering the saved request again with an eleventh file is refused with the ten-image
        // toast, and the count stays at 10.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), "more.png")))));
        waitForToast("最多上传十张违章图片");
        assertEquals(10, images().getAdapter().getItemCount());
        // Closing the first image brings back the add row. The nine album photos are uploaded as
        // upload-1 to upload-9 and fill positions 0 to 8.
        close(0);
        assertEquals(9, images().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        assertEquals(server.base + "files/upload-9.jpg", peccancy("16").getImages().get(8));
        assertEquals(9, peccancy("16").getImages().size());
    }

    @Test
    public void noPhotoCanBeAddedWhenTheRecordFailedToLoad() throws Exception {
        // Opened directly without logging in, so the record fails to load; tapping the add row
        // afterwards shows no dialog at all.
        a = open(ViolationActivity.class, new Intent().putExtra("id", "17"));
        waitForToast("登录已失效，请重新登录");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_load_failure).getVisibility());
        a.findViewById(R.id.ll_subimg).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theUserHandlesItAndTheRecordTurnsReadOnly() throws Exception {
        violation(15);
        // Handing the violation to the user marks the record as handled with way "user". The form
        // then shows the submitted state, and the detail screen shows the order completed.
        assertEquals(View.GONE, a.findViewById(R.id.tv_userdispose).getVisibility());
        a.findViewById(R.id.btn_userdispose).performClick();
        waitForToast("已交由会员处理");
        waitFor(() -> a.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        assertEquals("用户自行处理\n已提交\n", texts((View) a.findViewById(R.id.btn_submit).getParent()));
        assertEquals("user true", peccancy("15").getHandleWay() + " " + peccancy("15").isHandled());
        waitForText(detail.findViewById(android.R.id.content), "已完成");
    }

    @Test
    public void aCompletedRecordIsShownReadOnly() throws Exception {
        // Order 1's record is complete: the values and the 250 total are shown, the add and
        // store-submit rows are absent, the description cannot be edited, and close icons are
        // INVISIBLE, which keeps their space in the layout.
        violation(1);
        String all = texts(a.findViewById(android.R.id.content));
        assertTrue(all, all.contains("南京西路违章停车\n200\n50\n总计（元）：250\n") && all.contains("已提交"));
        assertFalse(all.contains("添加违章图片") || all.contains("门店处理并提交") || a.findViewById(R.id.et_violationcontent).isEnabled());
        assertEquals(2, images().getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, images().getChildAt(1).findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void asksForTheStorageAndCameraPermissionsNotYetGranted() throws Exception {
        // Only the camera is granted before opening, so the screen asks only for storage. Denying
        // it shows the settings toast. With both granted, a new screen asks nothing, and the reset
        // makes the toast count cover that screen alone.
        String storage = "android.permission.WRITE_EXTERNAL_STORAGE", camera = "android.permission.CAMERA";
        shadowOf(app).grantPermissions(camera);
        violation(17);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(storage), Arrays.asList(asked.requestedPermissions));
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("请到设置里打开读写SD卡等app相关的权限，才可以选择并上传图片哦~");
        shadowOf(app).grantPermissions(storage);
        ShadowToast.reset();
        ViolationActivity again = open(ViolationActivity.class, new Intent().putExtra("id", "17"));
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
