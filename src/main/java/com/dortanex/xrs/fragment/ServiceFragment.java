/*
 * Shows three service pages in a ViewPager driven by a segmented group of three radio buttons and
 * keeps the two in step: a button click moves the pager to its index, and each page selection
 * checks the matching button and unchecks the others. The root view is inflated once and reused
 * when the view is created again, and the page fragments, created with the fragment object, are
 * handed out by a small FragmentPagerAdapter.
 */
package com.dortanex.xrs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.TabAdapter;
import com.dortanex.xrs.base.BaseFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ServiceFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private View mRootView;
    private SegmentedGroup segmented;
    private RadioButton button1, button2, button3;
    private ViewPager viewpager;
    private FragmentTransaction transaction;
    private TabAdapter adapter;
    /**
     * Created once per ServiceFragment; the adapter returns these same instances by position, so
     * indexes 0, 1 and 2 line up with button1, button2 and button3.
     */
    public Fragment[] fragments = {new ServiceHandleFragment(),
            new ServiceQueryFragment(), new LivelihoodConnectionsFragment()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            // 加载布局
            mRootView = inflater.inflate(R.layout.activity_service, null);
            // Widgets are looked up and wired only on first inflation; the cached view keeps them
            // afterwards.
            initWidget(mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    private void initWidget(View mRootView) {
        segmented = (SegmentedGroup) mRootView.findViewById(R.id.segmented);

        viewpager = (ViewPager) mRootView.findViewById(R.id.service_viewpager);
        FragmentManager fm = getChildFragmentManager();
        viewpager.setAdapter(new ServiceFragmentPagerAdapter(fm));
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(this);
        // A limit of 2 with three pages keeps every page alive from any position, so switching
        // never recreates a page's view.
        viewpager.setOffscreenPageLimit(2);//设置要缓存的页面数量
        button1 = (RadioButton) mRootView.findViewById(R.id.button1);
        button2 = (RadioButton) mRootView.findViewById(R.id.button2);
        button3 = (RadioButton) mRootView.findViewById(R.id.button3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button maps straight to a page index; any other view is ignored.
        switch (v.getId()) {
            case R.id.button1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.button2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.button3:
                viewpager.setCurrentItem(2);
                break;

            default:
                break;

        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Only indexes 0 to 2 are handled, matching the three fragments.
        if (arg0 == 0) {
            button1.setChecked(true);
            button2.setChecked(false);
            button3.setChecked(false);
        } else if (1 == arg0) {
            button1.setChecked(false);
            button2.setChecked(true);
            button3.setChecked(false);
        } else if (2 == arg0) {
            button1.setChecked(false);
            button2.setChecked(false);
            button3.setChecked(true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Page count and items come from the fragments array, so a page added there also needs a
     * matching button and a case in onPageSelected.
     */
    class ServiceFragmentPagerAdapter extends FragmentPagerAdapter {
        public ServiceFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setView() {
        // Returns 0 since the layout is inflated directly in onCreateView.
        return 0;
    }

}
