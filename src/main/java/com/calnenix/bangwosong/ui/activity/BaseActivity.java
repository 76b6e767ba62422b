/*
 * Layout frame shared by every screen built on this class. onCreate inflates base_activity with a
 * title bar, a content frame and a progress overlay, and the overridden setContentView(int) puts
 * the subclass layout into that frame. Request results go through handleResult, which reports
 * failure as a boolean and toasts the server's message or a fallback text. showError does the same
 * for thrown errors and uses the fallback for network failures.
 */
package com.calnenix.bangwosong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.activity.base.ResultHandler;
import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.component.TitleBar;
import com.calnenix.bangwosong.util.ToastUtils;

import retrofit.RetrofitError;

/**
 * 基础Activity: 标题栏、加载遮罩、请求结果和错误的处理
 * 子类在 super.onCreate 之后 setContentView, 其布局显示在标题栏下方
 */
public class BaseActivity extends FragmentActivity implements ResultHandler {

    protected TitleBar titleBar;

    private FrameLayout contentLayout;
    private View progressView;
    /**
     * Remembered here because titleBar is null until onCreate, which reads this value back.
     */
    private boolean backButtonVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView because the overridden version writes into contentLayout,
        // which does not exist yet.
        super.setContentView(R.layout.base_activity);
        titleBar = (TitleBar) findViewById(R.id.base_title_bar);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        progressView = findViewById(R.id.base_progress);
        titleBar.setLeftButton(R.drawable.base_ic_back, new BackClickListener(this));
        titleBar.setLeftButtonVisible(backButtonVisible);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing earlier children means a second call swaps the layout instead of stacking it.
        // Only the int overload is overridden, so setContentView(View) replaces the whole base
        // layout, title bar included.
        contentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
    }

    /**
     * 显示或隐藏返回按钮, 在 super.onCreate 之前调用也有效
     */
    public void setBackButtonVisible(boolean visible) {
        backButtonVisible = visible;
        if (titleBar != null) {
            titleBar.setLeftButtonVisible(visible);
        }
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /**
     * 恢复保存的状态时调用, 去掉残留的加载遮罩
     */
    public void resetState() {
        hideProgress();
    }

    /**
     * @return 结果为空或 code 不为 0 时返回 true, 并在 showMessage 时提示服务器的消息
     */
    public boolean handleResult(RequestResult result, boolean showMessage) {
        // Examples: null gives true and the fallback toast; code 0 gives false and no toast; code
        // 1 with message "x" gives true and toasts "x".
        boolean isError = result == null || result.code != 0;
        if (isError && showMessage) {
            // A null result has no message, so it uses the failed_to_load_data string, as does a
            // missing or empty server message.
            String message = result == null ? null : result.message;
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.failed_to_load_data);
            }
            ToastUtils.show(this, message);
        }
        return isError;
    }

    @Override
    public boolean handleResult(RequestResult result) {
        // Both interface methods always toast on error; call the two-argument form with false to
        // check without a toast.
        return handleResult(result, true);
    }

    @Override
    public boolean handleListResult(RequestListResult result) {
        // RequestListResult is a RequestResult, so list results go through the same code check and
        // toast.
        return handleResult(result, true);
    }

    public boolean handleResultError(RequestResult result) {
        return handleResult(result, true);
    }

    /**
     * 网络错误提示固定文字, 其他错误提示错误信息
     */
    public void showError(Throwable e) {
        String message = e == null ? null : e.getMessage();
        // && binds tighter than ||, so network-kind RetrofitErrors and any error without a message
        // both get the fixed text; a null e gets it too.
        if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK
                || TextUtils.isEmpty(message)) {
            message = getString(R.string.failed_to_load_data);
        }
        ToastUtils.show(this, message);
    }

    public void handleRetrofitError(RetrofitError e) {
        showError(e);
    }
}
