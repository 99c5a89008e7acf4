/*
 * Runs the subclass's view binding and then its data loading each time a layout resource is set,
 * so both hooks see the inflated views.
 */
package com.dortanex.xrs.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类：子类在onCreate里setContentView之后，依次调用initView()和initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Only the layout-id overload triggers the hooks; setContentView(View) goes straight to
     * AppCompatActivity.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
    }

    /**
     * 标题栏样式，0为默认样式
     */
    protected abstract int getTitleBarStyle();

    /**
     * 绑定控件，布局加载后调用
     */
    protected abstract void initView();

    /**
     * 加载数据，在initView之后调用
     */
    protected abstract void initData();
}
