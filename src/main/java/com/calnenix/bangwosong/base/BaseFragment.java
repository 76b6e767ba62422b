package com.calnenix.bangwosong.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.activity.base.ResultHandler;
import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.StringUtils;
import com.calnenix.bangwosong.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 所有Fragment的基类，为显示相关的Fragment提供方法和子类集成
 *
 */
public abstract class BaseFragment extends Fragment {


    private View rootView;

    private FrameLayout layerContainer;

    private View loadingView;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    private ImageView loadingImage;

    /**
     * Looks up the loading and no-data views inside fragment_base. It needs rootView to be set, so
     * it runs only after inflation in onCreateView.
     */
    private void initViews() {
        layerContainer = (FrameLayout) rootView.findViewById(R.id.layoutLayerContextView);
        loadingView = rootView.findViewById(R.id.rlFragmentLoading);
        noDataView = rootView.findViewById(R.id.rlFragmentNoData);
        noDataImage = (ImageView) rootView.findViewById(R.id.ivFragmentNoData);
        noDataText = (TextView) rootView.findViewById(R.id.tvFragmentNoData);
        loadingImage = (ImageView) rootView.findViewById(R.id.ivFragmentLoading);
    }

    /**
     * Children'class need to use this method for initialize it self content.
     * @param inflater: server for creating view
     * @param container: the container the content view is added to
     * @param savedInstanceState: state save struct.
     */
    public abstract void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Shows the error of the given exception if the fragment is added
     * @param e: error exception
     */
    public void showError(Exception e) {
        // getActivity() and getResources() need the fragment to be attached, so errors that arrive
        // after detach are dropped here.
        if ( this.isAdded() ) {
            this.showErrorMessage(e, null);
        }
    }

    /**
     * Show error message
     *
     * @param e: error exception
     */
    public void showErrorMessage(Exception e, String message) {
        if (TextUtils.isEmpty(message) && e != null) {
            String errorText = e.getMessage();

            // Network failures show a fixed localized text instead of the raw exception message.
            if ( e instanceof RetrofitError && ((RetrofitError) e).isNetworkError() ) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.failed_to_load_data));
            } else {
                ToastUtils.show(getActivity(), errorText);
            }

        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(getActivity(), message);
        }
    }

    /**
     * Show the no data layout with the given image and text
     *
     * @param imageRes: image resource id
     * @param text: the text to show
     */
    public void showNoData(int imageRes, String text) {
        // These views exist only after onCreateView, so a call made earlier is ignored rather than
        // failing.
        if (this.noDataImage != null && this.noDataText != null && this.noDataView != null) {
            noDataImage.setImageResource(imageRes);
            noDataText.setText(text);
            this.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default show no data
     */
    public void showDefaultNoData() {
        if ( this.isAdded() ) {
            showNoDataMessage(getResources().getString(R.string.no_data));
        }
    }

    /**
     * Show relative messages
     *
     * @param message the message want to show
     */
    public void showNoDataMessage(String message) {
        // Image resource 0 leaves the image empty, so only the text is shown.
        this.showNoData(0, StringUtils.toDisplayText(message));
    }

    public boolean handleListResult(RequestListResult result) {
        // Delegates to the host activity when it implements ResultHandler. When the fragment is
        // detached, getActivity() is null, so the result is false.
        if ( getActivity() instanceof ResultHandler )
            return ((ResultHandler)getActivity()).handleListResult(result);
        else
            return false;
    }
    public boolean handleResult(RequestResult result) {
        if ( getActivity() instanceof ResultHandler )
            return ((ResultHandler)getActivity()).handleResult(result);
        else
            return false;
    }

    /**
     * show loading layout and current view for, and if you want
     * to hide, call hideLoading method
     */
    public void showLoading() {
        // This view is null before onCreateView. The overlay stays visible until hideLoading() is
        // called.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide loading layout of current view
     */
    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    // 在onCreateView方法中通过inflater加载fragment_base布局,
    // 然后在其中的FrameLayout中加入子类所实现的View.
    // 该布局主要用于Fragment中的Loading和NoData显示
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        this.initViews();
        // Child content is inflated into layerContainer, which initViews() must have found first.
        // The activity's inflater is passed, not the one given to this method.
        setupContent(LayoutInflater.from(getActivity()), layerContainer, savedInstanceState);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Leaves the loading overlay hidden when the fragment is destroyed.
        this.hideLoading();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPageEnd must use the same name as onPageStart in onResume. Each subclass is reported
        // under its own simple class name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        super.onResume();
    }
}
