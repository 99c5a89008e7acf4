package com.dortanex.xrs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView加载setView()的布局并调用initView(View)，
 * onActivityCreated时（视图已建好）调用initData(Bundle)。
 * 子类自己重写onCreateView时，setView()返回0，initData仍在视图建好之后调用。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * 跳转到cls页面
     */
    public void gotoActivity(Context context, Class<?> cls) {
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
