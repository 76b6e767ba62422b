/*
 * Logs a runner in, opens RefundRunnerActivity and waits for its two refund rows. It then clicks
 * the first row and follows the started intent into RefundOrderDetailActivity. Once the detail's
 * progress view is gone, it checks the order number, one text view per item in the
 * base_refund_items container, and a total that counts only refunded items.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.bangwosong.runner.activity.login.RefundRunnerActivity;
import com.calnenix.bangwosong.runner.activity.order.RefundOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RefundTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void refundListShowsRunnersRefundsAndARowOpensItsDetail() {
        loginRunner();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RefundRunnerActivity.class);
        RefundRunnerActivity list = Robolectric.buildActivity(RefundRunnerActivity.class, start).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.base_refund_list);
        // The rows arrive from a request, so the count is polled; the order ending 2007 comes
        // before the one ending 2008.
        await(() -> rows.getCount() == 2);
        assertTrue(rows.getItemAtPosition(0).toString().contains("BWS202412152007"));
        assertTrue(rows.getItemAtPosition(1).toString().contains("BWS202412152008"));

        shadowOf(rows).performItemClick(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RefundOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0's refund id, 2007, goes to the detail screen as the int extra.
        assertEquals(2007, intent.getIntExtra("EXTRA_KEY_INT", 0));

        Activity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();
        // The progress view turning GONE signals that the detail request has finished.
        await(() -> detail.findViewById(R.id.base_progress).getVisibility() == View.GONE);
        assertTrue(text(detail, R.id.base_refund_order).startsWith("订单号：BWS202412152007"));
        ViewGroup items = (ViewGroup) detail.findViewById(R.id.base_refund_items);
        assertEquals("草莓 x1  ￥30.00  已退款", ((TextView) items.getChildAt(0)).getText().toString());
        // An item that is not refunded ends in two spaces with no status text.
        assertEquals("香蕉 x1  ￥8.00  ", ((TextView) items.getChildAt(1)).getText().toString());
        // only the refunded item counts
        assertTrue(text(detail, R.id.base_refund_total).endsWith("退款金额：￥30.00"));
    }
}
