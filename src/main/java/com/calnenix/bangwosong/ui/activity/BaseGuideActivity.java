/*
 * Base for guide screens built on a ViewPager. GuidePagerAdapter asks getPageCount and createPage
 * for each page. The start button on the last page calls onGuideFinished through
 * GuideFinishListener, and onGuideFinished clears the first-launch flag in NotificationIdStore.
 * Subclasses supply arrays of image and title resource ids.
 */
package com.calnenix.bangwosong.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.location.NotificationIdStore;

/**
 * 引导页: 每张图片一页, 标题图在上; 最后一页的按钮结束引导
 * setImages 和 setTitles 须在 super.onCreate 之前调用
 */
public class BaseGuideActivity extends Activity {

    /**
     * With these empty defaults, a subclass that never calls setImages gets a pager with no pages.
     */
    private int[] images = new int[0];
    private int[] titles = new int[0];

    protected void setImages(int[] images) {
        this.images = images;
    }

    protected void setTitles(int[] titles) {
        this.titles = titles;
    }

    /**
     * 引导结束: 标记首次启动已完成
     */
    protected void onGuideFinished() {
        // Depends on NotificationIdStore.init having run, since getInstance returns the stored
        // instance as it is.
        NotificationIdStore.getInstance().setFirstLaunch(false);
    }

    final int getPageCount() {
        return images.length;
    }

    final View createPage(ViewGroup container, int position) {
        View page = getLayoutInflater().inflate(R.layout.base_guide_page, container, false);
        // There may be fewer titles than images; with 3 images and 2 titles, page 2 keeps the
        // layout's own title image.
        if (position < titles.length) {
            ((ImageView) page.findViewById(R.id.base_guide_title)).setImageResource(titles[position]);
        }
        ((ImageView) page.findViewById(R.id.base_guide_image)).setImageResource(images[position]);
        // 只有最后一页带 "立即体验" 按钮, 其他页移除它
        View startButton = page.findViewById(R.id.base_guide_start);
        // With 3 images only position 2 keeps the button; the others remove it from the page root,
        // which must be a ViewGroup.
        if (position == images.length - 1) {
            startButton.setOnClickListener(new GuideFinishListener(this));
        } else {
            ((ViewGroup) page).removeView(startButton);
        }
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.base_guide_pager);
        pager.setAdapter(new GuidePagerAdapter(this));
    }
}
