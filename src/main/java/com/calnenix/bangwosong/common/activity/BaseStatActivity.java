/*
 * Shows the runner's order count and income for one period. onCreate requests statistics for the
 * period fixed at construction, and StatCallback passes the result to showStat. Subclasses choose
 * period and title through the protected constructor; the public one gives the all-time page.
 */
package com.calnenix.bangwosong.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.RunnerStat;
import com.calnenix.bangwosong.ui.activity.BaseActivity;
import com.calnenix.bangwosong.util.FormatUtils;

/**
 * 配送员统计页: 某时段内完成的订单数和收入 (本类为全部时段, 即我的收入)
 * 今日和本月的页面以各自的时段继承本类
 */
public class BaseStatActivity extends BaseActivity {

    /** 统计时段: 0 全部, 1 今日, 2 本月 */
    private final int period;
    private final String title;

    private TextView orderCountText;
    private TextView incomeText;

    /**
     * A public no-argument constructor lets the system instantiate this activity directly.
     */
    public BaseStatActivity() {
        this(0, "我的收入");
    }

    protected BaseStatActivity(int period, String title) {
        this.period = period;
        this.title = title;
    }

    /**
     * Called by StatCallback only after the views exist; the income goes through FormatUtils.
     */
    final void showStat(RunnerStat stat) {
        orderCountText.setText(String.valueOf(stat.orderCount));
        incomeText.setText(FormatUtils.formatPrice(stat.income));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_stat);
        titleBar.setTitle(title);
        orderCountText = (TextView) findViewById(R.id.base_stat_order_count);
        incomeText = (TextView) findViewById(R.id.base_stat_income);
        showProgress();
        ApiClient.getInstance(this).runnerStatistics(period, new StatCallback(this));
    }
}
