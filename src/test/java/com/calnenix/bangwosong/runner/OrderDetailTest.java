/*
 * Tests RunnerOrderDetailActivity and OrderCodeActivity. A list row opens the detail with the
 * server's order, and the bottom bar's actions accept, refuse or confirm delivery on the server,
 * posting OrderStatusEvent on EventBus. The code screen shows six characters and a QR code that
 * decodes to them. open() builds the screen and waits until the bottom bar shows. shown() and
 * order() flatten visible texts with OrderTabsTest.shown, so a whole screen compares as one
 * string.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.bangwosong.model.event.OrderStatusEvent;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.activity.order.OrderCodeActivity;
import com.calnenix.bangwosong.runner.activity.order.RunnerOrderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends AppTestBase {

    /**
     * Set by open(Intent); the other helpers read the latest screen it built.
     */
    RunnerOrderDetailActivity detail;

    /** Receives the events the detail screen posts. */
    public static class Events {
        final List<OrderStatusEvent> received = new ArrayList<>();

        /**
         * greenrobot EventBus delivers to public methods named onEvent by parameter type, so this
         * name and signature are what make registration work.
         */
        public void onEvent(OrderStatusEvent event) {
            received.add(event);
        }
    }

    /** Opens the detail as the order list does for one of its rows. */
    void open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunnerOrderDetailActivity.class);
        intent.putExtra("EXTRA_KEY_INT", orderId);
        intent.putExtra("EXTRA_TAG", 1);
        open(intent);
    }

    void open(Intent intent) {
        detail = Robolectric.buildActivity(RunnerOrderDetailActivity.class, intent).setup().get();
        // Waits until rlBottom is shown, then runs 50 ms more of the clock so work posted after
        // that has run too.
        await(() -> detail.findViewById(R.id.rlBottom).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    String shown(int id) {
        return OrderTabsTest.shown(detail.findViewById(id));
    }

    /** Header, items and footer, as the detail list makes its rows. */
    String order() {
        ListView list = (ListView) detail.findViewById(R.id.lvOrderDetail);
        String text = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView and flattened, so the result does
            // not depend on which rows are on screen. Row texts join with only the "|" each text
            // already ends with.
            text += OrderTabsTest.shown(list.getAdapter().getView(i, null, list));
        }
        return text;
    }

    void click(int id) {
        detail.findViewById(id).performClick();
    }

    @Test
    public void rowOpensServerDetailAndPickUpOrderShowsItsCode() {
        loginRunner();
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        // Gives the runner the first store's place, as OrderTabsTest does before its lists load.
        simulateFix(OrderTabsTest.LAT, OrderTabsTest.LNG, null);
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("Order");
        tabs.getView().findViewById(R.id.tvWaitGet).performClick();
        Fragment list = tabs.getChildFragmentManager().getFragments().get(0);
        // Keeps the child list whose EXTRA_KEY_INT is 1, the tab just clicked; the first fragment
        // is only the fallback if none matches.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            list = fragment.getArguments().getInt("EXTRA_KEY_INT") == 1 ? fragment : list;
        }
        ListView rows = ((PullToRefreshListView) list.getView().findViewById(R.id.lvOrderListView)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() == 5);
        // The count of 5 includes views the pull-to-refresh list adds around the orders, so
        // position 2 is not the third order; the order number asserted below ends in 2002.
        rows.performItemClick(null, 2, 2);
        open(shadowOf(main).getNextStartedActivity());

        assertTrue(order().startsWith("待取货|订单号：BWS202412152002|下单时间："));
        assertTrue(order().endsWith("|商家：小笼包子铺|商家地址：西湖区文三路 88 号|顾客：刘先生  13900000005|送货地址：下城区武林路 99 号"
                + "|鲜肉小笼|x1|￥12.00|小馄饨|x1|￥10.00|配送费：￥6.00|合计：￥28.00|备注：无|"));
        assertEquals("出示订单编号|", shown(R.id.rlBottom));

        click(R.id.tvShowNumber);
        Intent code = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCodeActivity.class.getName(), code.getComponent().getClassName());
        // The code screen receives the order's six-character code in EXTRA_KEY_STRING.
        assertEquals("U2YB7Y", code.getStringExtra("EXTRA_KEY_STRING"));
    }

    @Test
    public void acceptTakesOrderAndRefuseDropsItAndCloses() {
        loginRunner();
        Events events = new Events();
        EventBus.getDefault().register(events);
        open(1002);
        assertEquals("拒单|接单|", shown(R.id.rlBottom));
        click(R.id.tvGetOrder);
        // Waits for both the server to record runner 1 on order 1002 and the waiting-for-store
        // view to appear.
        await(() -> server.orderRunner("1002") == 1 && detail.findViewById(R.id.tvWaiteStore).isShown());
        assertEquals("等待商家接单|", shown(R.id.rlBottom));

        open(1004);
        click(R.id.tvNotGetOrder);
        // Waits until the screen is finishing and its progress view is hidden, so the refusal's
        // request has completed before server and events are checked.
        await(() -> detail.isFinishing() && !detail.findViewById(R.id.base_progress).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.orderRunner("1004"));
        assertEquals("1004", events.received.get(0).orderId);
        assertTrue(events.received.get(0).isSuccess);
    }

    @Test
    public void confirmDeliveryFinishesOrderAndCloses() {
        loginRunner();
        Events events = new Events();
        EventBus.getDefault().register(events);
        open(2003);
        assertEquals("确认完成配送|", shown(R.id.rlBottom));
        click(R.id.tvShowNumber);
        await(() -> detail.isFinishing());
        // Status 3 is what the server holds after delivery is confirmed.
        assertEquals(3, server.orderStatus("2003"));
        assertEquals("确认配送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2003", events.received.get(0).orderId);
    }

    @Test
    public void codeScreenShowsTheSixCharactersAndAQrCodeOfThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCodeActivity.class);
        intent.putExtra("EXTRA_KEY_STRING", "A3K9Q2");
        OrderCodeActivity code = Robolectric.buildActivity(OrderCodeActivity.class, intent).setup().get();
        String shown = "";
        for (int id : new int[] {R.id.tvCode1, R.id.tvCode2, R.id.tvCode3, R.id.tvCode4, R.id.tvCode5, R.id.tvCode6}) {
            shown += ((TextView) code.findViewById(id)).getText();
        }
        assertEquals("A3K9Q2", shown);

        // Reads the ImageView's bitmap into ARGB pixels and decodes it with ZXing, so the test
        // checks the QR content rather than its look.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.ivScan)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("A3K9Q2", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
