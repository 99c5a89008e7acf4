/*
 * Hosts two child pages in a ViewPager under a segmented pair of radio buttons and keeps the
 * buttons and the current page in step. onCreateView inflates the layout only once and returns the
 * same cached root on later calls, so the pager, the adapter and the child fragments outlive a
 * recreated view. Clicking a button moves the pager to its page, and onPageSelected checks the
 * matching button when the user swipes. The pages come from the fragments array through
 * ServiceFragmentPagerAdapter, which uses the child fragment manager so the pages belong to this
 * fragment.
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

public class ServiceThreeFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * Created once with this fragment. The adapter returns these instances by index and takes its
     * page count from the array length, so a new page needs an entry here plus a button wired up
     * in initWidget and onClick.
     */
    public Fragment[] fragments = new Fragment[]{new NewPaperFragment(),new LivelihoodConnectionsFragment()};
    private SegmentedGroup segmented;
    private RadioButton button1,button2;
    private ViewPager viewpager;
    private TabAdapter adapter;
    private FragmentTransaction transaction;
    private View mRootView;
    @Override
    protected int setView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_new_pager, null);
            initWidget(mRootView);
        }
        // The cached root may still be attached to the container of an earlier view, and a view
        // can have only one parent. It is therefore detached before being returned again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    @Override
    protected void initView(View view) {
    }

    private void initWidget(View view) {
        segmented=(SegmentedGroup)view.findViewById(R.id.segmented);
        viewpager=(ViewPager)view.findViewById(R.id.service_viewpager);
        viewpager.setAdapter(new ServiceFragmentPagerAdapter(getChildFragmentManager()));
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(this);
        // A limit of 2 keeps both pages built while off screen, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(2);
        button1=(RadioButton)view.findViewById(R.id.button1);
        button2=(RadioButton)view.findViewById(R.id.button2);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.button2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.button3:
                viewpager.setCurrentItem(2);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // This is the reverse of onClick: a swipe to page 0 or 1 checks that page's button and
        // unchecks the other.
        if(position==0){
            button1.setChecked(true);
            button2.setChecked(false);
        }else if(1==position){
            button1.setChecked(false);
            button2.setChecked(true);
        }else if(2==position){
            button1.setChecked(false);
            button2.setChecked(false);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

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
}
