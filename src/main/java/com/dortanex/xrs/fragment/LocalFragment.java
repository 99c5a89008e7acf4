/*
 * Shows a region's news columns as scrollable tabs over a ViewPager, with a city picker and a
 * theme loaded from the server. On the first onCreateView it inflates the layout, requests the
 * theme, and then either fetches the pickable city list plus the columns of a default city, or
 * builds the tabs from the local DBlocalManager cache when Common.notIntentConnect returns false.
 * Picking a city in the dialog calls getAllColumn, which rewrites the COLUMN cache table and
 * rebuilds the tabs through initviews. The edit screen, started with request code 273, returns to
 * onActivityResult, which rebuilds the tabs and can jump to a chosen one. The root view is kept in
 * a field and reused across view recreations.
 */
package com.dortanex.xrs.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.AeradSelectionActivity;
import com.dortanex.xrs.activity.NewSearchActivity;
import com.dortanex.xrs.adapter.GridAdapter;
import com.dortanex.xrs.adapter.TabLocalAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseFragment;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.DBlocalManager;
import com.dortanex.xrs.model.GridModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LocalFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private List<Map<String, Object>> itemqq;
    private ViewPager viewpager;
    /**
     * Request code checked in onActivityResult for a picked-city result; the column editor uses
     * the separate literal 273.
     */
    private static final int REQUEST_CODE_PICK_CITY = 2;
    public static String TABLAYOUT_NUM = "tab_fr";
    private TabLayout tab;
    private View mRootView;
    private TabLocalAdapter adapter;
    private DBlocalManager dbManager;// 本地数据缓存
    private ImageView image_title;//设置的大主题
    private TextView text_view, tv_back;
    private LinearLayout ll_choose_city, ll_more;
    Dialog dialog;

    private TextView addressText;
    /**
     * Columns currently shown as tabs; initviews replaces it, and it is sent to the edit screen as
     * the "person" extra.
     */
    private List<GridModel.ArrayBean.CityBean> namelist = new ArrayList<>();
    /**
     * Pickable cities shown in the dialog grid; getData only appends to it and nothing here clears
     * it.
     */
    private List<GridModel.ArrayBean.CityBean> columlist = new ArrayList<>();
    /**
     * The last city id and name chosen in the dialog, passed on to getAllColumn.
     */
    String number = "";
    String nameadd;
    private RelativeLayout rl_backcolor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and network loads are set up only once per fragment instance; later
        // calls reuse the same mRootView.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.local_fragment, null);
            dbManager = new DBlocalManager(getActivity());// 初始化本地数据缓存文件
            mRootView.findViewById(R.id.locationImage).setOnClickListener(this);//定位地址
            mRootView.findViewById(R.id.editImage).setOnClickListener(this);//频道编辑
            mRootView.findViewById(R.id.newSearchImg).setOnClickListener(this);//新闻搜索
            addressText = (TextView) mRootView.findViewById(R.id.addressText);//定位城市
            ll_choose_city = (LinearLayout) mRootView.findViewById(R.id.ll_choose_city);//选择城市
            ll_more = (LinearLayout) mRootView.findViewById(R.id.ll_more);
            text_view = (TextView) mRootView.findViewById(R.id.text_view);//显示当前选择的城市
            rl_backcolor = (RelativeLayout) mRootView.findViewById(R.id.rl_backcolor);//这是背景颜色（色值或者背景图）
            image_title = (ImageView) mRootView.findViewById(R.id.image_title);//这是设置的主题标题
            addressText.setOnClickListener(this);
            ll_more.setOnClickListener(this);
            getcolor();//接口返回color值
            if (Common.notIntentConnect(getActivity())) {//判断有没有网络连接
                getData();//获取可选城市列表
                // Loads columns for the default area id "1983" until the user picks another city.
                getAllColumn("1983", "长沙");//获取默认城市的栏目
            } else {
                // Offline path: shows whatever the SHOWCOLUMN table holds, so the tabs can be
                // empty if nothing was saved before.
                this.initviews(dbManager.queryData(Common.SHOWCOLUMN));//如果没有网络就直接加载本地缓存的栏目
            }
        }
        // A View can have only one parent, so the reused root is detached from its old container
        // before being returned, or adding it again would throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Requests host + "appcolorjson.php" and, for each element of the returned array, saves
     * "titlecolor" and "photocolor" in the "test" preferences and applies them; with several
     * elements the last one wins, since each writes the same keys and views.
     */
    private void getcolor() {
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appcolorjson.php");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment is detached, when getContext() is null;
                // returning early stops the preference and view calls below from running.
                if (getContext() == null) {
                    return;
                }
                if (result != null && !result.isEmpty()) {
                    JSONArray jsonArray = JSON.parseArray(result);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String color = jsonObject.getString("color");
                        jsonObject.getString("location");
                        String photo = jsonObject.getString("photo");
                        SharedPreferences settings = getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("titlecolor",color);
                        editor.putString("photocolor",photo);
                        // With no photo URL the title image is hidden and the header is painted
                        // with the colour string, which must be a form Color.parseColor accepts,
                        // such as "#RRGGBB"; otherwise Glide loads the photo into the title image.
                        if(photo==null || photo.isEmpty()){
                            image_title.setVisibility(View.GONE);
                            rl_backcolor.setBackgroundColor(Color.parseColor(color));
                        }else {
                            image_title.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(photo).into(image_title);
                        }
                        // commit() writes the preferences synchronously before the next element is
                        // handled.
                        editor.commit();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "主题颜色异常..." + ex, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The city bar opens the picker dialog via this listener; it is not registered with the
        // fragment's own onClick.
        ll_choose_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();//选择城市
            }
        });
    }

    /**
     * Fetches the areas under one city id and, on a "success" flag, rebuilds the COLUMN table with
     * the city itself first and its "city_xq" sub-areas after it, then shows the tabs.
     */
    private void getAllColumn(final String number, final String nameadd) {
        RequestParams params = new RequestParams("https://app.portal.example/areajson.php?areaid=" + number + "&num=0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonobject = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonobject.getString("flag"))) {
                        //先清除之前加载本地的栏目缓存
                        dbManager.deleteOldTable(Common.COLUMN);
                        // The picked city is inserted right after the table is cleared, so it is
                        // the first row of COLUMN and becomes the first tab when COLUMN is shown.
                        dbManager.insertData(Common.COLUMN, number, nameadd);//缓存当前城市
                        String array = jsonobject.getString("array");
                        JSONObject city = JSONObject.parseObject(array);
                        String xqcity =  city.getString("city_xq");
                        if(xqcity!=null && !xqcity.isEmpty()){
                            JSONArray jsonArray = JSON.parseArray(xqcity);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                GridModel.ArrayBean.CityBean citybean = new GridModel.ArrayBean.CityBean();
                                String areaid = jsonObject.getString("areaid");
                                String areaName = jsonObject.getString("area");
                                if(areaid !=null && areaid.isEmpty()){
                                    citybean.setAreaid(areaid);
                                    citybean.setArea(areaName);
                                }
                                // Each sub-area row is stored whatever the result of the check
                                // above; the CityBean is not used after this loop.
                                dbManager.insertData(Common.COLUMN, areaid, areaName);
                            }
                        }
                        List<GridModel.ArrayBean.CityBean> showColumn = dbManager.queryData(Common.SHOWCOLUMN);
                        // Example: on a first run SHOWCOLUMN is empty, so the tabs are the city
                        // plus its sub-areas; once SHOWCOLUMN holds rows, picking another city
                        // still shows those saved rows.
                        String test = showColumn.isEmpty() ? Common.COLUMN : Common.SHOWCOLUMN;//有已选栏目则显示已选栏目，否则显示所有栏目
                        initviews(dbManager.queryData(test));
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "加载异常...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Rebuilds the tab strip from the given list: stores it in namelist, creates a new
     * TabLocalAdapter on the child fragment manager, and binds the TabLayout to the pager.
     */
    private void initviews(List<GridModel.ArrayBean.CityBean> allColumn) {
        tab = (TabLayout) mRootView.findViewById(R.id.tab);
        viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        List<Fragment> list = new ArrayList<Fragment>();
        namelist = allColumn;
        for (int i = 0; i < namelist.size(); i++) {
        }
        adapter = new TabLocalAdapter(getChildFragmentManager(), list, namelist);
        // An exception from setAdapter is only logged, and tab setup continues with whatever state
        // the pager is in.
        try {
            viewpager.setAdapter(adapter);
        } catch (Exception e) {
            Log.i("Flag", "为什么错" + e);
        }
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpager.setOnPageChangeListener(this);//直接用this
        // The offscreen limit equals the column count, so every page stays alive once created
        // instead of being recreated on swipe.
        viewpager.setOffscreenPageLimit(namelist.size());
    }


    /**
     * 点击更多栏目，编辑选择栏目，返回指定的栏目fragment界面
     *
     * @param position
     */
    private void skipToSelectItem(int position) {
        // Moves the tab indicator and the pager together so both point at the same column.
        tab.setScrollPosition(position, 0, true);
        viewpager.setCurrentItem(position);
    }

    /**
     * 接受 栏目
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 273 is the request code used when opening the column editor from editImage.
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                // 接受点击栏目数据，进行刷新单页跳转如果点击更多按钮/标题按钮中
                String resultTag = data.getExtras().getString("position");// 跳制定栏目
                String resultChanged = data.getExtras().getString("complete");// 完成或删除栏目
                if (resultTag != null) {//点击了正常的刷新tab集合
                    // The tabs are rebuilt from the current namelist before jumping, so the jump
                    // targets the fresh adapter.
                    initviews(namelist);
                    skipToSelectItem(Integer.parseInt(resultTag));
                }
                // Runs independently of the position branch, so a result carrying both extras
                // rebuilds the tabs twice.
                if (resultChanged != null && resultChanged.equalsIgnoreCase("ok")) {//只要修改栏目以确定结束，就重新初始化一遍tab
                    initviews(namelist);
                }

            }
        } else if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String city = data.getStringExtra("picked_city");
                    // The picked city is saved under "addr" in the shared basic preferences and
                    // shown in the address text.
                    XRSApplication.basicPreferences.edit().putString("addr", city).commit();
                    addressText.setText(city);
                    // setCurrentItem(1) while already on page 1 would not change the page, so
                    // switching to 0 first forces page 1 to be selected again.
                    if (viewpager.getCurrentItem() == 1) {//当前在第二页时先切走再切回以重新加载
                        viewpager.setCurrentItem(0);
                        viewpager.setCurrentItem(1);
                    }
                    viewpager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setView() {
        // Returns 0; this fragment inflates R.layout.local_fragment itself in onCreateView.
        return 0;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * 当页面滚动时调用onPageScrolled()方法，该方法有3个参数， position表示当前被选中页面的位置，
     * pasitionOffset表示位置补偿(范围[0f,1f))，positionOffsetPixels表示位置补偿值。
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page callbacks only log; tab and page state is driven by initviews and skipToSelectItem.
        Log.i("Flag", "查看位置position=" + position + "。再看看positionOffset=" + positionOffset);
    }

    /**
     * 当页面选中时调用onPageSelected()方法，该方法有1个参数，是选中页的position。
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("Flag", "是不是看看点击了什么position=" + position);
    }

    /**
     * 当页面进行了滚动的时候调用onPageScrollStateChanged()方法，该方法1个参数，
     * state表示页面滚动的状态，有三种状态：0表示什么都没做，1表示开始滑动了，2表示滑动结束了。
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i("Flag", "看看改变了什么state=" + state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The location icon is registered as a click target but does nothing here.
            case R.id.locationImage:
                break;
            case R.id.editImage://频道编辑，用于返回与跳转到指定的栏目fragment
                Intent i = new Intent(getActivity(), AeradSelectionActivity.class);
                Bundle data = new Bundle();
                // Sends the current tab list to the editor; it comes back through onActivityResult
                // with request code 273.
                data.putSerializable("person", (Serializable) namelist);
                i.putExtras(data);
                startActivityForResult(i, 273);
                break;

            case R.id.ll_choose_city:
                showChoiceDialog();
                break;
            case R.id.newSearchImg:
                startActivity(new Intent(getActivity(), NewSearchActivity.class));
                break;
        }
    }

    //显示城市选择框
    private void showChoiceDialog() {
        // Builds a fresh dialog on each call and keeps it in the field so the back text and the
        // grid can dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);

        dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(view);
        // Only the back text or a grid pick closes the dialog, not touches outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        final GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // The grid is backed by columlist, which is empty until getData's request has succeeded.
        gridView.setAdapter(new GridAdapter(getActivity(), columlist));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a city updates the label, remembers its id and name, reloads its
                // columns through getAllColumn and closes the dialog.
                text_view.setText(columlist.get(i).getArea());//当前位置
                number = columlist.get(i).getAreaid();//id
                nameadd = columlist.get(i).getArea();//城市名字
                getAllColumn(number, nameadd);
                dialog.dismiss();
            }
        });

        //铺满宽度，显示在城市选择栏下方
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        // Reads the platform status bar height so the dialog's y, measured from below the status
        // bar, can be derived from screen coordinates.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height","dimen", "android");
        int statusBarHeight = Resources.getSystem().
                getDimensionPixelSize(resourceId);
        //获取位置
        int[] screen_location = new int[2];
        ll_choose_city.getLocationInWindow(screen_location);
        // This call overwrites the array filled on the previous line, so the y used below is the
        // screen coordinate.
        ll_choose_city.getLocationOnScreen(screen_location);
        lp1.x = 0;
        // Places the dialog's top edge just below the city bar; example: bar top at 200 px on
        // screen, height 100 px, status bar 60 px gives y = 240.
        lp1.y = screen_location[1] + ll_choose_city.getHeight() - statusBarHeight;
        lp1.gravity = Gravity.TOP;
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp1);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Fetches the pickable cities for the fixed area id "1884" and appends each entry of
     * "array.city" to columlist as an area id and name pair; it is called only from the first
     * onCreateView.
     */
    private void getData() {
        RequestParams params = new RequestParams("https://app.portal.example/areajson.php?areaid=1884&num=0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONObject city = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray array = JSON.parseArray(city.getString("city"));
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            GridModel.ArrayBean.CityBean cityBean = new GridModel.ArrayBean.CityBean();
                            String areaid = obj.getString("areaid");
                            String area = obj.getString("area");
                            cityBean.setArea(area);
                            cityBean.setAreaid(areaid);
                            columlist.add(cityBean);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "加载异常...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
