/*
 * Gives fragments a data-loading hook and a helper that opens another activity by class. The hook
 * runs in onActivityCreated, after the fragment's view has been created.
 */
package com.dortanex.xrs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类：子类自己重写onCreateView，onActivityCreated时（视图已建好）调用initData(Bundle)。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so the framework's restore work is done before initData;
        // savedInstanceState is null on a first start.
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * 跳转到cls页面
     */
    public void gotoActivity(Context context, Class<?> cls) {
        // Builds an explicit Intent for cls, so the target is picked by class and not by intent
        // filters.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * @return 布局id
     */
    protected abstract int setView();

    /**
     * 绑定控件
     */
    protected abstract void initView(View view);

    /**
     * 加载数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 点击事件，子类实现
     */
    public abstract void onClick(View v);
}
