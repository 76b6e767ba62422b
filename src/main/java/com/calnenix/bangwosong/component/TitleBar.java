/*
 * Title bar that inflates a layout with a left icon, title text and right icon. Screens use it to
 * set the title, configure or hide the left button, and hide the right one.
 */
package com.calnenix.bangwosong.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.R;

/**
 * 标题栏: 左按钮、标题、右按钮
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftButton;
    private final TextView titleText;
    private final ImageView rightButton;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the lookups below search its own children.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        leftButton = (ImageView) findViewById(R.id.base_title_left);
        titleText = (TextView) findViewById(R.id.base_title_text);
        rightButton = (ImageView) findViewById(R.id.base_title_right);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置左按钮的图标和点击事件, 并显示左按钮
     */
    public void setLeftButton(int icon, View.OnClickListener listener) {
        // Also makes the button visible, so a left button hidden earlier reappears.
        leftButton.setImageResource(icon);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setLeftButtonVisible(boolean visible) {
        // GONE also removes the button from layout, so it takes no space.
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideLeftButton() {
        setLeftButtonVisible(false);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }
}
