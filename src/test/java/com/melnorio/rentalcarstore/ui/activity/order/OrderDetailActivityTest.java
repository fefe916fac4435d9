/*
 * Tests the order detail screen: its sections for each order state, the action buttons, the
 * hand-over dialog, the remark dialog, the customer dialog with masked numbers, reloads on
 * OrderStateEvent, and the failed-load panel. signIn logs in before every test. detail opens the
 * screen for an order id and waits for the text the log screen also uses as its title, which marks
 * a finished load. text reads all the text under one view found by id, and dialog returns the
 * latest dialog Robolectric recorded.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.ui.activity.common.ImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderDetailActivityTest extends ServerTestBase {

    @Before
    public void signIn() {
        login();
    }

    private OrderDetailActivity detail(int id) throws Exception {
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("id", "" + id));
        waitForText(a.findViewById(android.R.id.content), "操作日志");
        return a;
    }

    private static String text(View root, int id) {
        return texts(root.findViewById(id));
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheOrderCostsOptionsBlocksAndLastThreeLogs() throws Exception {
        OrderDetailActivity a = detail(2);
        View root = a.findViewById(android.R.id.content);
        String all = texts(root);
        // Order 2 is completed: the costs show per-day breakdowns, for example 50 for each of 4
        // days comes to 200, and both deposits are refunded in full.
        for (String s : new String[]{"别克 GL8", "已完成", "订单金额：¥1812", "共4天", "客户姓名：王芳", "¥ 50x4天\n¥ 200",
                "费用合计\n¥ 1692", "可选服务\n¥30x4天\n120", "车辆押金\n¥ 5000", "押金退还金额\n¥ 5000", "违章押金\n¥ 2000",
                "违章押金退还金额\n¥ 2000", "违章描述：延安高架超速不足20%"}) {
            assertTrue(s, all.contains(s));
        }
        // Only the violation button remains for this order.
        assertEquals("违章处理\n", text(root, R.id.ll_btn));
                String log = text(root, R.id.rv_log_details);
        // Only the latest logs are shown here, so recent entries appear but the first entry, the
        // member placing the order, does not.
        assertTrue(log, log.contains("订单完成") && log.contains("确认交车") && !log.contains("会员下单"));
        a.findViewById(R.id.tv_logs).performClick();
        Intent more = nextStarted();
        assertEquals(OperationLogActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("id"));
    }

    @Test
    public void blocksAndButtonsFollowTheState() throws Exception {
        // created, canceled, reserved without and with a car, renting (deposit reduced), returned, completed
        int[] ids = {36, 12, 25, 24, 21, 17, 3};
        // buttons[i] is the exact button text expected for ids[i]; an empty string means no
        // buttons at all.
        String[] buttons = {"", "", "分配车辆\n", "分配车辆\n确认交车\n", "还车结算\n", "违章处理\n", ""};
        for (int i = 0; i < ids.length; i++) {
            View root = detail(ids[i]).findViewById(android.R.id.content);
            String all = texts(root);
            // The id is used as the assert message, so a failure names the order.
            assertEquals("" + ids[i], buttons[i], text(root, R.id.ll_btn));
            // Each expected flag comes from the id: only canceled order 12 lacks the car deposit,
            // 36 and 12 lack a deposit payment time, refunds show only for 17 and 3, the violation
            // refund only for 3, the reduction only for 21, and the no-plate text only for 25, 36
            // and 12, which have no car.
            assertEquals("" + ids[i], ids[i] != 12, all.contains("车辆押金"));
            assertEquals("" + ids[i], ids[i] != 36 && ids[i] != 12, all.contains("押金支付时间"));
            assertEquals("" + ids[i], ids[i] == 17 || ids[i] == 3, all.contains("押金退还金额") && all.contains("违章押金\n¥ 2000"));
            assertEquals("" + ids[i], ids[i] == 3, all.contains("违章押金退还金额"));
            assertEquals("" + ids[i], ids[i] == 21, all.contains("（已减免500元）"));
            assertEquals("" + ids[i], ids[i] == 25 || ids[i] == 36 || ids[i] == 12, all.contains("暂未分配车牌"));
        }
    }

    @Test
    public void handsOverAfterConfirmAndReloadsOnOrderStateEvent() throws Exception {
        OrderDetailActivity a = detail(24);
        final View root = a.findViewById(android.R.id.content);
        // Order 24 is reserved and has a car, so the hand-over button is present.
        a.findViewById(R.id.btn_submitcar).performClick();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认已经将车交给客户了吗？"));
        confirm.findViewById(R.id.btn_ok).performClick();
        // One successful hand-over brings both the renting state and the success toast.
        waitForText(root, "租赁中");
        waitForToast("交车成功");
        assertTrue(texts(root).contains("实际交车时间：20"));
        assertFalse(confirm.isShowing());
        assertEquals("还车结算\n", text(root, R.id.ll_btn));
        waitForText(a.findViewById(R.id.rv_log_details), "确认交车");
        // settled elsewhere: the event reloads this screen
        HttpHelper.getInstance().getApiOrderService().getCarReturned("24", 100000, null).toBlocking().first();
        RxBus.getDefault().post(new OrderStateEvent());
        waitForText(root, "已还车");
        assertTrue(texts(root).contains("实际还车时间：20"));
        assertEquals("违章处理\n", text(root, R.id.ll_btn));
        // a closed screen no longer reloads
        waitFor(() -> a.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        destroy(a);
        RxBus.getDefault().post(new OrderStateEvent());
        // After destroy, the posted event leaves the loading view hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void addsARemarkButRefusesAnEmptyOne() throws Exception {
        OrderDetailActivity a = detail(19);
        a.findViewById(R.id.iv_remark).performClick();
        Dialog d = dialog();
        EditText content = (EditText) d.findViewById(R.id.et_content);
        // Spaces only: the remark is refused, the dialog stays open and the field is cleared.
        content.setText("   ");
        d.findViewById(R.id.tv_submit).performClick();
        waitForToast("输入内容不能为空！");
        assertTrue(d.isShowing());
        assertEquals("", content.getText().toString());
        // The log entry shows the text without its surrounding spaces, so the remark is trimmed
        // before it is sent.
        content.setText(" 客户要求加装儿童座椅 ");
        d.findViewById(R.id.tv_submit).performClick();
        assertFalse(d.isShowing());
        waitForToast("备注成功");
        waitForText(a.findViewById(R.id.rv_log_details), "备注：客户要求加装儿童座椅");
    }

    @Test
    public void customerDialogMasksTheNumbersAndOpensTheDocumentImages() throws Exception {
        OrderDetailActivity a = detail(1);
        a.findViewById(R.id.tv_userinfo).performClick();
        // The dialog's content arrives after a request, so the test waits until the ID card field
        // exists.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_cardID) != null);
        Dialog d = dialog();
        // The splits keep the text between the dialog heading and the registration time label;
        // both document numbers show only their last four digits, while the phone number shows in
        // full.
        assertEquals("客  户  姓  名  ：李娜\n身 份 证 号 码：**************1222\n驾 驶 证 编 号：**************5222\n"
                + "联  系  电  话  ：13912345672\n", texts(d.getWindow().getDecorView()).split("客户信息\n")[1].split("用户注册时间")[0]);
        d.findViewById(R.id.iv_cardID).performClick();
        Intent img = nextStarted();
        assertEquals(ImgActivity.class.getName(), img.getComponent().getClassName());
        // Image URLs are the server base followed by the file path.
        assertEquals(server.base + "files/member-2-idcard.png", img.getStringExtra("imgURL"));
        d.findViewById(R.id.iv_drive).performClick();
        assertEquals(server.base + "files/member-2-licence.png", nextStarted().getStringExtra("imgURL"));
        d.findViewById(R.id.tv_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void aFailedLoadShowsTheMessageAndTheRetryPanel() throws Exception {
        // Order 99 is unknown to the server, so the load fails with the server's message and the
        // loading view gives way to the retry panel.
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("id", "99"));
        waitForToast("订单不存在");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_load_failure).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_loading).getVisibility());
    }
}
