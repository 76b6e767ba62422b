/*
 * Shows the runner's profile and order-taking status, and lets the runner switch that status or
 * open the earning, daily and monthly screens. setupContent inflates the layout, binds the views
 * and attaches a single MineClickListener. Each onResume asks the server for the runner at the
 * current location, and RefreshCallback passes the reply to updateRunner. Status changes go
 * through changeRunnerStatus, and SetStatusCallback writes the confirmed value back into
 * runnerStatus, the field that both paths share.
 */
package com.calnenix.bangwosong.runner.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.base.BaseFragment;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.ImageSize;
import com.calnenix.bangwosong.model.Runner;
import com.calnenix.bangwosong.model.dao.ImageConfigDao;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.mine.DailyActivity;
import com.calnenix.bangwosong.runner.activity.mine.EarningActivity;
import com.calnenix.bangwosong.runner.activity.mine.MonthActivity;
import com.calnenix.bangwosong.util.StringUtils;
import com.squareup.picasso.Picasso;

public class MineFragment extends BaseFragment {

	private ImageView headerImage;
	private TextView nameText;
	private TextView phoneText;

	private RelativeLayout orderLayout;
	private ImageView getOrderImage;

	private RelativeLayout notReceivingLayout;
	private ImageView notReceivingImage;

	private LinearLayout earningLayout;
	private LinearLayout dailyLayout;
	private LinearLayout monthLayout;

	/**
	 * Holds the last status known from the server, set by updateRunner and by SetStatusCallback
	 * after a success; changeRunnerStatus compares against it to skip redundant requests.
	 */
	int runnerStatus;

	/**
	 * Exactly one of the two icons is visible: 1 shows the order-taking icon, and any other value,
	 * e.g. 0, shows the not-receiving icon.
	 */
	void updateStatusIcons(int status) {
		getOrderImage.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		notReceivingImage.setVisibility(status != 1 ? View.VISIBLE : View.GONE);
	}

	private void bindViews(View view) {
		headerImage = (ImageView) view.findViewById(R.id.ivHeader);
		nameText = (TextView) view.findViewById(R.id.tvName);
		phoneText = (TextView) view.findViewById(R.id.tvPhone);

		orderLayout = (RelativeLayout) view.findViewById(R.id.relOrder);
		getOrderImage = (ImageView) view.findViewById(R.id.ivGetOrder);

		notReceivingLayout = (RelativeLayout) view.findViewById(R.id.relNotReceiving);
		notReceivingImage = (ImageView) view.findViewById(R.id.ivNotReceiving);

		earningLayout = (LinearLayout) view.findViewById(R.id.llEarning);
		dailyLayout = (LinearLayout) view.findViewById(R.id.llDaily);
		monthLayout = (LinearLayout) view.findViewById(R.id.llMonth);
	}

	/**
	 * Called from RefreshCallback with non-null data, so the views must already be bound by
	 * bindViews; a null nickname or phone shows as empty text.
	 */
	void updateRunner(Runner runner) {
		nameText.setText(StringUtils.nullToEmpty(runner.nickname));
		phoneText.setText(StringUtils.nullToEmpty(runner.phone));
		runnerStatus = runner.runnerStatus;
		updateStatusIcons(runner.runnerStatus);

		// Without an image config no size can be chosen, so the default head drawable is shown and
		// the avatar is never requested.
		if (ImageConfigDao.getInstance(getActivity()).getImageConfig() == null) {
			headerImage.setImageResource(R.drawable.ic_user_head);
		} else {

			ImageSize imageSize = ImageConfigDao.getInstance(getActivity()).getImageConfig().store.l;
			String imageUrl = ApiClient.buildImageUrl(runner.avatar, imageSize);
			// An empty URL still goes through Picasso, loading only the default drawable;
			// otherwise that drawable serves as the placeholder while loading and as the fallback
			// on error.
			if (!TextUtils.isEmpty(imageUrl)) {
				Picasso.with(getActivity())
						.load(imageUrl)
						.placeholder(R.drawable.ic_user_head)
						.error(R.drawable.ic_user_head)
						.into(headerImage);
			} else {
				Picasso.with(getActivity())
						.load(R.drawable.ic_user_head)
						.into(headerImage);
			}

		}

	}

	/**
	 * Does nothing when the requested status equals runnerStatus, so tapping the active row sends
	 * no request. runnerStatus is not changed here: it changes only when SetStatusCallback reports
	 * success, and that callback also hides the loading shown here.
	 */
	final void changeRunnerStatus(int status) {
		if (runnerStatus != status) {
			showLoading();
			ApiClient.getInstance(getActivity()).setRunnerStatus(status,
					new SetStatusCallback(this, status));
		}
	}

	private void initViews() {
		MineClickListener listener = new MineClickListener(this);
		headerImage.setOnClickListener(listener);
		orderLayout.setOnClickListener(listener);
		notReceivingLayout.setOnClickListener(listener);
		earningLayout.setOnClickListener(listener);
		dailyLayout.setOnClickListener(listener);
		monthLayout.setOnClickListener(listener);
	}

	final void openEarning() {
		startActivity(new Intent(getActivity(),
				EarningActivity.class));
	}

	final void openDaily() {
		startActivity(new Intent(getActivity(),
				DailyActivity.class));
	}

	final void openMonth() {
		startActivity(new Intent(getActivity(),
				MonthActivity.class));
	}

	/**
	 * Reads the latest coordinates from LocationHelper at call time and sends them with the
	 * refresh; no loading is shown, so RefreshCallback hides none.
	 */
	private void refreshRunner() {
		double latitude = LocationHelper.getInstance().getLatitude();
		double longitude = LocationHelper.getInstance().getLongitude();
		ApiClient.getInstance(getActivity()).runnerRefresh(latitude, longitude,
				new RefreshCallback(this));
	}


	@Override
	public void setupContent(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		// With a non-null container the layout is attached to it and the container is returned, so
		// bindViews searches the whole container.
		View view = inflater.inflate(R.layout.fragment_mine, container);
		// bindViews must run before initViews, which sets listeners on the fields that bindViews
		// fills.
		bindViews(view);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume re-reads the runner each time the fragment returns to the
		// foreground, including after the opened activities close.
		refreshRunner();
	}
}
