/*
 * Shows a local news screen whose tabs are the areas of a chosen city, plus a pop-up grid for
 * switching city. On first creation it fetches a theme color or header image, fills columlist with
 * selectable cities, and loads the sub-areas of a default area into the COLUMN table through
 * DBlocalManager. Without that network path, the tabs are rebuilt from the SHOWCOLUMN table
 * instead. initviews turns a list of CityBean into one TabLocalListFragment page per entry.
 * Picking a city in the dialog reruns getAllColumn, and results from the column-management and
 * city-picker screens come back through onActivityResult to rebuild tabs or switch pages.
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
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.common.DBlocalManager;
import com.dortanex.xrs.model.GridModel;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LocalNewFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static String TABLAYOUT_NUM = "tab_fr";

    // 城市列表请求码
    private static final int REQUEST_CODE_PICK_CITY = 2;

    private TabLayout tab;

    private ViewPager viewpager;

    private View mRootView;

    private ImageView  image_title;

    // 切换城市图标
     private LinearLayout ll_choose_city,ll_more;

    //地市地址
    private  TextView addressText;

    // 管理数据库
     private DBlocalManager dbManager;

    private RelativeLayout rl_backcolor;


    // 导航栏管理适配器
     private TabLocalAdapter adapter;

    private List<Map<String, Object>> itemqq;

    private TextView text_view;


    private TextView tv_back;

    //栏目集合
    private List<GridModel.ArrayBean.CityBean> namelist = new ArrayList<>();

    /**
     * Cities shown in the choice dialog's grid. getData appends to it on each successful response,
     * and the grid click handler reads it by position.
     */
    private List<GridModel.ArrayBean.CityBean> columlist = new ArrayList<>();

    /**
     * Name, and below it the id, of the area last picked in the choice dialog; number stays empty
     * until a pick, and getAllColumn receives both as arguments rather than reading these fields.
     */
    String  nameadd;

    String number = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the requests started only once; later calls reuse mRootView, so
        // the network loads are not repeated when the fragment's view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.local_fragment, null);

            // 实例化
            dbManager = new DBlocalManager(getActivity());

            //地市选择
            mRootView.findViewById(R.id.locationImage).setOnClickListener(this);
            //管理栏目
            mRootView.findViewById(R.id.editImage).setOnClickListener(this);
            //搜索页面
            mRootView.findViewById(R.id.newSearchImg).setOnClickListener(this);



            addressText = (TextView) mRootView.findViewById(R.id.addressText);
            ll_choose_city = (LinearLayout) mRootView.findViewById(R.id.ll_choose_city);
            ll_more = (LinearLayout) mRootView.findViewById(R.id.ll_more);
            text_view = (TextView) mRootView.findViewById(R.id.text_view);
            rl_backcolor = (RelativeLayout) mRootView.findViewById(R.id.rl_backcolor);
            image_title = (ImageView) mRootView.findViewById(R.id.image_title);

            addressText.setOnClickListener(this);
            ll_more.setOnClickListener(this);

            getcolor();
            // 连接互联网，获取栏目列表，默认为长沙
            if (Common.notIntentConnect(getActivity())) {
                getData();
                getAllColumn("1983","长沙");
            } else {
                List<GridModel.ArrayBean.CityBean> list = dbManager.queryData(Common.SHOWCOLUMN);
                initviews(list);
            }
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Requests the theme from the host string resource plus appcolorjson.php, passing the stored
     * androidversion. Each array element writes titlecolor and photocolor into the "test"
     * preferences and updates the header, so the last element is what remains. An empty photo
     * means a plain background parsed from color; otherwise Glide loads the photo into
     * image_title. NewPaperFragment reads the same two keys.
     */
    private void getcolor() {
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appcolorjson.php");
        String
                version = XRSApplication.basicPreferences.getString("androidversion", "");
        params.addQueryStringParameter("androidversion", version);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment is detached; with no context there is
                // nothing to update or store.
                if (getContext() == null) {
                    return;
                }
                if (result != null && !result.isEmpty()) {
                    JSONArray array = JSON.parseArray(result);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String color = object.getString("color");
                        String location = object.getString("location");
                        String photo = object.getString("photo");
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("titlecolor", color);
                        editor.putString("photocolor", photo);
                        if (photo == null || photo.isEmpty()) {
                            image_title.setVisibility(View.GONE);
                            rl_backcolor.setBackgroundColor(Color.parseColor(color));
                        } else {
                            image_title.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(photo).into(image_title);

                        }
                        editor.commit();

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "主题颜色异常..." + ex, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Gives the city bar its own listener that opens the area dialog; onCreateView registers
        // the fragment as listener only on the location, edit and search icons, the address text
        // and the more button.
        ll_choose_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoiceDialog();
            }
        });
    }

    /**
     * Loads the sub-areas of area number. On flag success the COLUMN table is cleared, the area
     * itself is inserted first, then every entry of array.city_xq. For an area with three
     * sub-areas, COLUMN then holds four rows. Tabs are built from SHOWCOLUMN when it has rows, and
     * from COLUMN otherwise.
     */
    private void getAllColumn(final String number, final String nameadd) {
        Constant.getlocalnum(getContext(), "http://app.newsapp.example/areajson.php?areaid=" + number + "&num=0", new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // getActivity is null after detach, so the toast is shown only while attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "栏目加载异常..." + e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {

                    // A response without flag "success" leaves COLUMN and the current tabs
                    // unchanged.
                    JSONObject object = JSON.parseObject(response);

                    String resultFlag = object.getString("flag");

                    if ("success".equalsIgnoreCase(resultFlag)) {
                        // 1.将数据存入数据库
                        dbManager.deleteOldTable(Common.COLUMN);
                        dbManager.insertData(Common.COLUMN, number, nameadd);
                        String secondColumn = JSONObject.parseObject(object.getString("array")).getString("city_xq");
                        if (secondColumn != null && !secondColumn.isEmpty()) {
                            JSONArray secondColumnArray = JSON.parseArray(secondColumn);
                            for (int j = 0; j < secondColumnArray.size(); j++) {
                                JSONObject seCol = secondColumnArray.getJSONObject(j);
                                GridModel.ArrayBean.CityBean gridModel = new GridModel.ArrayBean.CityBean();
                                String columnId = seCol.getString("areaid");
                                String title = seCol.getString("area");
                                if (columnId != null && columnId.isEmpty()) {
                                    gridModel.setAreaid(columnId);
                                    gridModel.setArea(title);
                                }
                                // Rows are stored straight from the JSON areaid and area values.
                                dbManager.insertData(Common.COLUMN, columnId, title);
                            }
                        }
                        List<GridModel.ArrayBean.CityBean> show_column = dbManager.queryData(Common.SHOWCOLUMN);
                        if (show_column.isEmpty()) {
                            List<GridModel.ArrayBean.CityBean> list = dbManager.queryData(Common.COLUMN);
                            initviews(list);
                        } else {
                            List<GridModel.ArrayBean.CityBean> list = dbManager.queryData(Common.SHOWCOLUMN);
                            initviews(list);
                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化导航栏和viewpager
     */
    private void initviews(List<GridModel.ArrayBean.CityBean> list) {
        // Rebuilds the pager from scratch with one TabLocalListFragment per entry, each created
        // with its index and areaid, under a new TabLocalAdapter on the child fragment manager.
        // namelist becomes this same list object, which the management screen and onActivityResult
        // reuse.
        tab = (TabLayout) mRootView.findViewById(R.id.tab);
        viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        namelist = list;
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = TabLocalListFragment.newInstance(i,list.get(i).getAreaid());
            fragmentList.add(fragment);
        }
        adapter = new TabLocalAdapter(getChildFragmentManager(), fragmentList, list);
        try{
            // A failure while attaching the adapter is only logged, and the tab setup below still
            // runs.
            viewpager.setAdapter(adapter);
        }catch (Exception e){
            Log.i("Flag","为什么错"+e);
        }

        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpager.setOnPageChangeListener(this);
        // Keeping list.size() pages off screen leaves every created tab fragment alive; with eight
        // tabs, all eight are kept.
        viewpager.setOffscreenPageLimit(list.size());


    }

    /**
     * 切换到指定导航栏
     *
     * @param skipPosition 需要切换的导航栏项的位置
     */
    private void skipToSelectItem(int skipPosition) {
        // Moves the tab indicator and the pager to the same index so the two stay in step.
        tab.setScrollPosition(skipPosition, 0, true);
        viewpager.setCurrentItem(skipPosition);
    }

    /**
     * Code 273 comes from the column-management screen started in onClick. REQUEST_CODE_PICK_CITY
     * results store the city under addr, show it and move the pager to page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 栏目管理结果返回
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                // position arrives as a string. Tabs are rebuilt from namelist before the jump, so
                // "2" selects the third tab of the rebuilt pager.
                String mPosition = data.getExtras().getString("position");
                String complete = data.getExtras().getString("complete");
                if (mPosition != null) {
                    // 切换到指定的导航栏
                    initviews(namelist);
                    skipToSelectItem(Integer.parseInt(mPosition));
                }
                // complete equal to "ok", in any letter case, rebuilds the tabs without changing
                // page.
                if (complete != null && complete.equalsIgnoreCase("ok")) {
                    initviews(namelist);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String city = data.getStringExtra("picked_city");
                    XRSApplication.basicPreferences.edit().putString("addr", city).commit();
                    addressText.setText(city);
                    // 如果当前已在第二页，先切走再切回以强制刷新
                    if (viewpager.getCurrentItem() == 1) {
                        viewpager.setCurrentItem(0);
                        viewpager.setCurrentItem(1);
                    }
                    viewpager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i("Flag", "看看改变了什么state=" + state);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setView() {
        return 0;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 切换地市
            case R.id.ll_choose_city:
            case R.id.locationImage:
            case R.id.addressText:
                showChoiceDialog();
                break;

            // 管理栏目
            case R.id.editImage:
            case R.id.ll_more:
                Intent intent = new Intent(getActivity(), AeradSelectionActivity.class);
                Bundle bundle = new Bundle();
                //传递数据
                bundle.putSerializable("person", (Serializable)namelist);
                intent.putExtras(bundle);
                startActivityForResult(intent, 273);
                break;
            case R.id.newSearchImg:
                startActivity(new Intent(getActivity(),NewSearchActivity.class));
                break;

        }
    }
    /**
     * Kept in a field so the back button and grid listeners can dismiss it; each showChoiceDialog
     * call replaces it.
     */
    Dialog dialog;

    /**
     * Shows a white, full-width dialog with a grid of the columlist cities. Picking one sets
     * text_view, records the area's id and name, and reloads the tabs through getAllColumn. If
     * getData has not answered yet, columlist is still empty when the grid is built.
     */
    private void showChoiceDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
        dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(view);  //添加显示内容
        dialog.setCanceledOnTouchOutside(false); //点击空白处无效
        dialog.show();
        tv_back = (TextView)view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(new GridAdapter(getActivity(), columlist));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                text_view.setText(columlist.get(position).getArea());
                number = columlist.get(position).getAreaid();
                nameadd = columlist.get(position).getArea();
                getAllColumn(number,nameadd);

                dialog.dismiss();
            }
        });
        //获取对话框的窗口
        Window window = dialog.getWindow();
        //去掉边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取对话框的布局参数
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        WindowManager.LayoutParams lp = window.getAttributes();
        int mStatusBarHeight = Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int[] location = new int[2];
        ll_choose_city.getLocationInWindow(location);
        // The second call overwrites the first, so location holds screen coordinates.
        ll_choose_city.getLocationOnScreen(location);
        // 对话框紧贴在城市选择栏下方
        lp.x = 0;
        // Places the dialog below the city bar by subtracting the status bar height from the bar's
        // bottom edge on screen: for example, top 240 plus height 120 minus status bar 72 gives
        // 288.
        lp.y = location[1] + ll_choose_city.getHeight() - mStatusBarHeight;
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置生效
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.setAttributes(wl);

    }

    /**
     * Fetches the fixed area 1884 and appends each element of array.city, as id and name, to
     * columlist for the dialog grid. Errors are ignored, which leaves the grid empty, and nothing
     * is written to the database here.
     */
    private void getData() {
        Constant.getlocalnums(getContext(), "https://app.newsapp.example/areajson.php?areaid=1884&num=0", new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {

                    JSONObject object = JSON.parseObject(response);
                    String resultFlag = object.getString("flag");
                    if ("success".equalsIgnoreCase(resultFlag)) {
                        String secondColumn = JSONObject.parseObject(object.getString("array")).getString("city");

                        JSONArray secondColumnArray = JSON.parseArray(secondColumn);
                        for (int j = 0; j < secondColumnArray.size(); j++) {
                            JSONObject seCol = secondColumnArray.getJSONObject(j);
                            GridModel.ArrayBean.CityBean gridModel = new GridModel.ArrayBean.CityBean();
                            String columnId = seCol.getString("areaid");

                            String title = seCol.getString("area");
                            gridModel.setArea(title);
                            gridModel.setAreaid(columnId);
                            columlist.add(gridModel);
                        }
                    }
                }
            }
        });
    }
}
