/*
 * A full-screen pager over image URLs passed in the launching intent, which opens at a given index
 * and shows a one-based "current/total" counter. onCreate reads the extras, then initView builds
 * the adapter and the counter before initEvents hooks page changes. Page changes keep
 * imagePosition and the counter in step. The back key and the title-left area both just finish the
 * activity.
 */
package com.ixdano.jyfz.activity.home;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ImageBroswerAdapter;

public class ImageBrowserActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ImageBroswerAdapter ImageAdapter;
    private ViewPager imagebrowser_page;
    private TextView imgpage_text;
    private LinearLayout title_left;
    private String[] imgUrl;
    private int imagePosition = 0;
    private boolean LongTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setContentView(R.layout.activity_imagebrowser);
        // The intent must carry this extra, because initView reads its length with no null check.
        imgUrl = getIntent().getStringArrayExtra("imgUrl");
        imagePosition = getIntent().getIntExtra("position", 0);
        initView();
        initEvents();
    }

    private void initEvents() {
        imagebrowser_page.setOnPageChangeListener(this);
    }

    /**
     * Forwards the long-press flag to the adapter; calls made before initView creates the adapter
     * are dropped.
     */
    public void setImagLongTouchDialog(boolean l) {
        if (ImageAdapter != null)
            ImageAdapter.setLongTouch(l);
    }

    private void initView() {
        imagebrowser_page = (ViewPager) findViewById(R.id.imagebrowser_page);
        ImageAdapter = new ImageBroswerAdapter(this, imgUrl, LongTouch);
        imagebrowser_page.setAdapter(ImageAdapter);
        imagebrowser_page.setCurrentItem(imagePosition);
        // Keeps every page alive off-screen, so with 5 URLs all 5 pages stay created instead of
        // being rebuilt on each swipe.
        imagebrowser_page.setOffscreenPageLimit(imgUrl.length);
        imgpage_text = (TextView) findViewById(R.id.imgpage_text);
        // The counter is one-based: position 0 of 5 URLs shows 1/5.
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);
        title_left = (LinearLayout) findViewById(R.id.img_title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        imagePosition = imagebrowser_page.getCurrentItem();
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the activity; auto-repeat events from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
