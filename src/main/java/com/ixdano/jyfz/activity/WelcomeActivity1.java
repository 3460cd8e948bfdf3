/*
 * Shows a four-page swipeable introduction and then hands off to the main screen. init inflates
 * the four page layouts once into mList, and GuideAdapter serves those same View objects to the
 * ViewPager. A page-change listener keeps the four indicator dots in step with the selected page
 * through setPointImg. On the last page the dots are hidden and btnBack appears instead. Tapping
 * btnBack, wired by the @OnClick handler, opens MainActivity and finishes this activity so Back
 * does not return to the guide.
 */
package com.ixdano.jyfz.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.weiget.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class WelcomeActivity1 extends BaseActivity {



    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.point1)
    ImageView point1;
    @BindView(R.id.point2)
    ImageView point2;
    @BindView(R.id.point3)
    ImageView point3;
    @BindView(R.id.point4)
    ImageView point4;
    @BindView(R.id.btn_back)
    TextView btnBack;

    /**
     * The inflated page roots; each is added to mList in order, and that order fixes page indexes
     * 0 to 3.
     */
    private View view1, view2, view3,view4;
    /**
     * Backing list for GuideAdapter; its size is the page count, so adding a fifth view here would
     * add a page with no matching dot or switch case.
     */
    private List<View> mList = new ArrayList<>();

    @Override
    public String setTopTitle() {
        return null;
    }


    @Override
    public void loadData() {

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void init() {
        loadAgain();
        StatusBarUtils.setWindowStatusBarColor(activity, R.color.wellcome_bg);
        //不显示标题栏
        this.setNoTitleBar();

        // The page listener is only attached further down, so page 0's dot state is set directly
        // here rather than through onPageSelected.
        setPointImg(true,false,false,false);

        view1 = View.inflate(this, R.layout.pager_item_one, null);
        view2 = View.inflate(this, R.layout.pager_item_two, null);
        view3 = View.inflate(this, R.layout.pager_item_three, null);
        view4 = View.inflate(this, R.layout.pager_item_four, null);
        mList.add(view1);
        mList.add(view2);
        mList.add(view3);
        mList.add(view4);
        mViewPager.setAdapter(new GuideAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each case fills exactly one dot for the selected index, e.g. selecting index 2
                // passes (false,false,true,false); an index outside 0 to 3 matches no case and
                // changes nothing.
                switch (i) {
                    case 0://第一页
                        setPointImg(true,false,false,false);

                         point1.setVisibility(View.VISIBLE);
                         point2.setVisibility(View.VISIBLE);
                         point3.setVisibility(View.VISIBLE);
                         point4.setVisibility(View.VISIBLE);
                         btnBack.setVisibility(View.GONE);
                        break;
                    case 1://第二个页卡
                        setPointImg(false,true,false,false);
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.VISIBLE);
                        btnBack.setVisibility(View.GONE);
                        break;
                    case 2://第三个页卡
                        setPointImg(false,false,true,false);
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.VISIBLE);
                        btnBack.setVisibility(View.GONE);
                        break;
                    // On the final page the dots give way to btnBack, the only control in this
                    // activity that leaves the guide.
                    case 3://第四个页卡
                        setPointImg(false,false,false,true);
                        point1.setVisibility(View.GONE);
                        point2.setVisibility(View.GONE);
                        point3.setVisibility(View.GONE);
                        point4.setVisibility(View.GONE);
                        btnBack.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_wellcome;
    }

    /**
     * Hands out the prebuilt views instead of inflating per position, so a page that is destroyed
     * and later re-instantiated comes back as the same View object with its state.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the same instance that instantiateItem added for this position; the view
            // stays in mList for reuse.
            container.removeView(mList.get(position));
        }
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Calling finish() after starting MainActivity drops the guide from the back stack.
        MyUtil.OpenActivityWithAnim(WelcomeActivity1.this,new Intent(this,MainActivity.class));
        finish();
    }
    /**
     * Each flag picks the drawable for one dot: true gives the filled shape_40rd_w_bg and false
     * the outlined shape_40rd_w_frame. Every call in this class passes exactly one true.
     */
    private void setPointImg(boolean isFrist1, boolean isFrist2 , boolean isFrist3, boolean isFrist4){
        if (isFrist1){
            point1.setBackgroundResource(R.drawable.shape_40rd_w_bg);
        }else {
            point1.setBackgroundResource(R.drawable.shape_40rd_w_frame);
        }
        if (isFrist2){
            point2.setBackgroundResource(R.drawable.shape_40rd_w_bg);
        }else {
            point2.setBackgroundResource(R.drawable.shape_40rd_w_frame);
        }
        if (isFrist3){
            point3.setBackgroundResource(R.drawable.shape_40rd_w_bg);
        }else {
            point3.setBackgroundResource(R.drawable.shape_40rd_w_frame);
        }
        if (isFrist4){
            point4.setBackgroundResource(R.drawable.shape_40rd_w_bg);
        }else {
            point4.setBackgroundResource(R.drawable.shape_40rd_w_frame);
        }
    }
}
