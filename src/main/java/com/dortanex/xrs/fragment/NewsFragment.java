/*
 * Shows the news home screen: a scrollable tab strip over a ViewPager with one TabLayoutFragment
 * per column, and a header with address, search, column editing and a promoted reading entry. On
 * first view creation it either fetches the server column list, rewrites the local DBManager
 * tables and builds tabs from them, or builds tabs straight from the stored shown-column table.
 * getRead caches promotion entries in XRSApplication.basicPreferences and fills the reading entry,
 * while onAttach starts a version check that can begin an APK download. Column editing and city
 * picking return through onActivityResult, which re-selects a tab or rebuilds the tabs from the
 * database.
 */
package com.dortanex.xrs.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ContentSelectionActivity;
import com.dortanex.xrs.activity.NewSearchActivity;
import com.dortanex.xrs.activity.ReportActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.activity.SimilarActivity;
import com.dortanex.xrs.adapter.TabAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseFragment;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.common.DBManager;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.views.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The fragment is its own click listener for the header views and its own page listener, so page
 * changes can log analytics and open SimilarActivity.
 */
public class NewsFragment extends BaseFragment  implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TabLayout tab;
    private ViewPager viewpager;
    private TabAdapter adapter;
    private View mRootView;
    private TextView addressText;
    LinearLayout ll_report, ll_choose_city;
    private RelativeLayout actionBarLayout,rl_backcolor;
    private ImageView image_title;
    private LinearLayout line_bar;
    /**
     * Download manager obtained in onCreateView and configured in getAppVersion's success
     * callback.
     */
    DownloadManager manager;
    ImageView newSearchRead;
    TextView tv_read;
    RelativeLayout rl_read;
    /**
     * Title and link of the reading entry, written by getRead for the "xzb" and "db" items and
     * sent to S_WebViewActivity when rl_read is tapped; title starts empty and shareurl null until
     * a response fills them.
     */
    String shareurl,title="";
    SharedPreferences sharedPreferences;
    /**
     * Request code checked in onActivityResult for the city-picker result; column editing uses 273
     * instead.
     */
    private static final int REQUEST_CODE_PICK_CITY = 2;
    private View fake_status_bar;
    /**
     * Column storage, created once with the root view and closed in onDestroy; it backs tab
     * building, page selection and result handling.
     */
    private DBManager dbManager;

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and cached, so later calls skip the network loading and
        // keep the same tabs.
        if (mRootView == null) {
            // 加载布局
            mRootView = inflater.inflate(R.layout.activity_news,null);
            //初始化数据库管理者
            dbManager = new DBManager(getActivity());
            //初始化控件
            mRootView.findViewById(R.id.editImage).setOnClickListener(this);
            mRootView.findViewById(R.id.newSearchImg).setOnClickListener(this);
            addressText = (TextView) mRootView.findViewById(R.id.addressText);
            tv_read = (TextView) mRootView.findViewById(R.id.tv_read);
            newSearchRead = (ImageView) mRootView.findViewById(R.id.newSearchRead);
            rl_read = (RelativeLayout) mRootView.findViewById(R.id.rl_read);
            fake_status_bar = mRootView.findViewById(R.id.fake_status_bar);
            manager = DownloadManager.getInstance(getContext());

            // When Common.notIntentConnect returns true, the promotion list and the server columns
            // are fetched; otherwise the tabs are built at once from the shown-column table.
            if(Common.notIntentConnect(getActivity())){
                getRead();
                //根据网络设置顶部菜单
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getAllColumn();
                    }
                }).start();
            }else{
                //根据本地数据库设置顶部菜单
                initviews(dbManager.queryData(Common.SHOWCOLUMNCLASS));
            }

        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last added to before it is returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }


    /**
     * The address is read again on each resume, so a value saved elsewhere shows up; with no saved
     * "addr" the text is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更改默认地址
        addressText.setText(XRSApplication.basicPreferences.getString("addr", ""));
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected int setView() {
        return 0;
    }

    /**
     * The version check runs each time the fragment attaches, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        readWRITE_EXTERNAL_STORAGE();
    }

    /**
     * Fetches h5list.php and stores each known promotion item in basicPreferences under a key
     * prefix for its type; only the "db" item also touches the views, loading its icon and title
     * into the reading entry.
     */
    private void getRead(){
        RequestParams requestParams=new RequestParams(getResources().getString(R.string.host) + "h5list.php");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty body is ignored; otherwise the "switch" value is saved whether or not
                // flag is success.
                if(result!=null&&!result.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(result);
                    SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                    edit.putString("switch",jsonObject.getString("switch"));
                    edit.commit();
                    // The items are read only when flag equals "success", case ignored.
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        JSONArray arr= JSON.parseArray(jsonObject.getString("array"));
                        for(int i=0;i<arr.size();i++){
                            JSONObject object=arr.getJSONObject(i);
                            String type=object.getString("type");
                            // Both "xzb" and "db" overwrite title and shareurl, so whichever of
                            // them comes later in the array decides what the reading entry opens;
                            // types not matched here are skipped.
                            if(type.equals("xzb")){
                                title=object.getString("title");
                                shareurl=object.getString("shareurl");
                                SharedPreferences.Editor xedit = XRSApplication.basicPreferences.edit();
                                xedit.putString("xtitle",object.getString("title"));
                                xedit.putString("xjumpurl",object.getString("jumpurl"));
                                xedit.putString("xshareurl",object.getString("shareurl"));
                                xedit.commit();
                            }else if(type.equals("db")){
                                title=object.getString("title");
                                shareurl=object.getString("shareurl");
                                String url=object.getString("icon");
                                Glide.with(getContext()).load(url).into(newSearchRead);
                                tv_read.setText(title);
                            }else if(type.equals("invite")){
                                SharedPreferences.Editor iedit = XRSApplication.basicPreferences.edit();
                                iedit.putString("invittitle",object.getString("title"));
                                iedit.putString("invitejumpurl",object.getString("jumpurl"));
                                iedit.putString("inviteshareurl",object.getString("shareurl"));
                                iedit.putString("invitedescription",object.getString("description"));
                                iedit.putString("inviteicon",object.getString("photo"));
                                iedit.commit();
                            }else if(type.equals("ad")){
                                // The ad, jyb and xxy entries share one shape: title, jump URL,
                                // share URL and photo under their own prefix, e.g. "adicon" holds
                                // the ad photo.
                                SharedPreferences.Editor ad = XRSApplication.basicPreferences.edit();
                                ad.putString("adtitle",object.getString("title"));
                                ad.putString("adjumpurl",object.getString("jumpurl"));
                                ad.putString("adshareurl",object.getString("shareurl"));
                                ad.putString("adicon",object.getString("photo"));
                                ad.commit();
                            }else if(type.equals("jyb")){
                                SharedPreferences.Editor jyb = XRSApplication.basicPreferences.edit();
                                jyb.putString("jybtitle",object.getString("title"));
                                jyb.putString("jybjumpurl",object.getString("jumpurl"));
                                jyb.putString("jybshareurl",object.getString("shareurl"));
                                jyb.putString("jybicon",object.getString("photo"));
                                jyb.commit();
                            }else if(type.equals("xxy")){
                                SharedPreferences.Editor xxy = XRSApplication.basicPreferences.edit();
                                xxy.putString("xxytitle",object.getString("title"));
                                xxy.putString("xxyjumpurl",object.getString("jumpurl"));
                                xxy.putString("xxyshareurl",object.getString("shareurl"));
                                xxy.putString("xxyicon",object.getString("photo"));
                                xxy.commit();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; the reading entry keeps its layout defaults and the
                // fields keep their earlier values.
                Log.i("Tag", "失败：" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds the tab pages from the given column list in list order and styles the header; each
     * call creates a new TabAdapter, so a later call replaces every tab page.
     */
    private void initviews(List<ColumnClass> list){
        tab = (TabLayout) mRootView.findViewById(R.id.tab);
        viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        ll_report = (LinearLayout) mRootView.findViewById(R.id.ll_report);
        ll_choose_city=(LinearLayout)mRootView.findViewById(R.id.ll_choose_city);
        rl_backcolor=(RelativeLayout)mRootView.findViewById(R.id.rl_backcolor);
        actionBarLayout = (RelativeLayout) mRootView.findViewById(R.id.actionBarLayout);
        image_title =(ImageView)mRootView.findViewById(R.id.image_title);
        List<Fragment> fragments=new ArrayList<Fragment>();
        // Each page gets its index and its column's style; page i matches list element i, which
        // onPageSelected relies on when it reads the shown-column table by position.
        for(int i=0;i<list.size();i++) {
            fragments.add(TabLayoutFragment.newInstance(i,list.get(i).getStyle()));
        }
        // Header styling comes from the private "test" preferences: a non-empty photocolor URL
        // shows the image, otherwise image_title is hidden and a non-empty titlecolor, in a form
        // Color.parseColor accepts such as "#RRGGBB", sets the background.
        sharedPreferences=getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        String titlecolor=sharedPreferences.getString("titlecolor","");
        String photo=sharedPreferences.getString("photocolor","");
        if(!photo.isEmpty()&&photo!=null){
            image_title.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(photo).into(image_title);
        }else{
            image_title.setVisibility(View.GONE);
            if(titlecolor!=null&&!titlecolor.isEmpty()){
                rl_backcolor.setBackgroundColor(Color.parseColor(titlecolor));
            }
        }

        adapter = new TabAdapter(getChildFragmentManager(), fragments,list);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, and scrollable mode lets many
        // columns fit in the strip.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpager.setOnPageChangeListener(this);
        ll_report.setOnClickListener(this);
        // The reading entry gets its listener here, so taps on it work only once the tabs have
        // been built.
        rl_read.setOnClickListener(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreateView.
        dbManager.closeDB();
    }
    /**
     * Requests the full column list through Constant.getallnum, mirrors it into the COLUMNCLASS
     * table, seeds SHOWCOLUMNCLASS when that table is empty, then builds the tabs; on error the
     * tabs come from SHOWCOLUMNCLASS as stored.
     */
    private void getAllColumn(){
        Constant.getallnum(getContext(),getResources().getString(R.string.host) + "appclassjson.php", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                initviews(dbManager.queryData(Common.SHOWCOLUMNCLASS));
            }

            @Override
            public void onResponse(String response, int i) {
                if (response != null && !response.isEmpty()) {
                    // The response is parsed as a JSON array of objects carrying ClassID,
                    // ClassName and style.
                    JSONArray array = JSON.parseArray(response);
                    // COLUMNCLASS is rebuilt each time: the fixed "推荐" column with id "-1" and
                    // style "1" comes first, then each server entry in order, so 8 entries give 9
                    // rows.
                    dbManager.deleteOldTable(Common.COLUMNCLASS);
                    dbManager.insertData(Common.COLUMNCLASS,"-1", "推荐", "1");
                    for (int j = 0; j < array.size(); j++) {
                        JSONObject object=array.getJSONObject(j);
                        String classID=object.getString("ClassID");
                        String className=object.getString("ClassName");
                        String style=object.getString("style");
                        // Entries named "兴教" go through the same insert as all others.
                        if(className.equals("兴教")){
                            dbManager.insertData(Common.COLUMNCLASS, classID, className, style);
                        }else{
                            dbManager.insertData(Common.COLUMNCLASS, classID, className, style);
                        }
                    }

                    //判断是否为默认选项
                    if(dbManager.queryData(Common.SHOWCOLUMNCLASS).isEmpty()){
                        //清除保存展示栏目的表
                        dbManager.deleteOldTable(Common.SHOWCOLUMNCLASS);
                        //添加推荐选项
                        dbManager.insertData(Common.SHOWCOLUMNCLASS,"-1", "推荐", "1");
                        //添加默认数据
                        //默认界面最多取11个选项
                        if(array.size()>11){
                            // Only the first 11 server entries are seeded, so 15 entries give the
                            // "推荐" row plus 11, 12 rows in all; a shown table that already has
                            // rows is left as it is.
                            for(int j=0;j<11;j++) {
                                JSONObject object=array.getJSONObject(j);
                                String classID=object.getString("ClassID");
                                String className=object.getString("ClassName");
                                String style=object.getString("style");
                                if(className.equals("兴教")){
                                    dbManager.insertData(Common.SHOWCOLUMNCLASS, classID, className, style);
                                }else{
                                    dbManager.insertData(Common.SHOWCOLUMNCLASS, classID, className, style);
                                }
                            }
                        }else{
                            //不超过11个选项
                            for(int j = 0; j< array.size(); j++) {
                                // With 11 or fewer entries all of them are copied, e.g. 5 entries
                                // give 6 rows.
                                JSONObject object=array.getJSONObject(j);
                                String classID=object.getString("ClassID");
                                String className=object.getString("ClassName");
                                String style=object.getString("style");
                                if(className.equals("兴教")){
                                    dbManager.insertData(Common.SHOWCOLUMNCLASS, classID, className, style);
                                }else{
                                    dbManager.insertData(Common.SHOWCOLUMNCLASS, classID, className, style);
                                }
                            }
                        }
                    }
                        // The tabs come from SHOWCOLUMNCLASS, falling back to the full COLUMNCLASS
                        // list only if the shown table is empty at this point.
                        initviews(dbManager.queryData(dbManager.queryData(Common.SHOWCOLUMNCLASS).isEmpty()?Common.COLUMNCLASS:Common.SHOWCOLUMNCLASS));
                    }
                }
        });
    }

    //根据position跳转指定子栏目fragment
    private void skipToSelectItem(int position){
         // setScrollPosition moves only the tab indicator, so setCurrentItem is needed to change
         // the page itself.
         tab.setScrollPosition(position,0,true);
         viewpager.setCurrentItem(position);
    }

    //更多栏目设置回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 273 matches the request code used for ContentSelectionActivity in onClick.
        if(requestCode==273){
            if(resultCode==Activity.RESULT_OK){
                // position arrives as a string and is parsed with Integer.parseInt, so a
                // non-numeric value throws NumberFormatException.
                String position=data.getExtras().getString("position");
                String complete=data.getExtras().getString("complete");
                //判断回传值不为空
                if(position!=null){
                    skipToSelectItem(Integer.parseInt(position));
                }
                //判断是否设置成功
                if(complete!=null&&complete.equalsIgnoreCase("ok")){
                    // When complete is "ok", case ignored, the tabs are rebuilt from the updated
                    // shown-column table.
                    initviews(dbManager.queryData(Common.SHOWCOLUMNCLASS));
                }
            }
        }else if (requestCode == REQUEST_CODE_PICK_CITY) {
            // 城市选择页面返回
            if (resultCode == Activity.RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");	//获取城市
                //覆盖本地存的地址
                XRSApplication.basicPreferences.edit().putString("addr",city).commit();
                addressText.setText(city);
                // ViewPager reports no selection when setCurrentItem gets the page already shown,
                // so page 1 is left and entered again to make the selection fire; in every case
                // the pager ends on page 1.
                if(viewpager.getCurrentItem()==1){
                    viewpager.setCurrentItem(0);
                    viewpager.setCurrentItem(1);
                }
                viewpager.setCurrentItem(1);
            }
        }

    }

    //获取页面上的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //用于更多的设置栏目的点击事件
            case R.id.editImage:
                // Opens column editing for a result handled under 273 in onActivityResult.
                startActivityForResult(new Intent(getActivity(),ContentSelectionActivity.class), 273);
                break;
            //跳转到首页搜索栏
            case R.id.newSearchImg:
                startActivity(new Intent(getActivity(),NewSearchActivity.class));
                break;
            // Both ll_choose_city and ll_report open ReportActivity.
            case R.id.ll_choose_city:
                startActivity(new Intent(getActivity(),ReportActivity.class));
                break;
            case R.id.ll_report:
                startActivity(new Intent(getActivity(),ReportActivity.class));
                break;
            //跳转阅读页面
            case R.id.rl_read:
                // Opens the web view with the title and link from getRead, passing shareurl as
                // both url and shareurl and "no" as imgUrl.
                Intent intents = new Intent(getActivity(), S_WebViewActivity.class);
                intents.putExtra("title",title);
                intents.putExtra("sharetitle",title);
                intents.putExtra("url",shareurl);
                intents.putExtra("imgUrl","no");
                intents.putExtra("shareurl",shareurl);
                startActivity(intents);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



    }

    @Override
    public void onPageSelected(int position) {
        // The shown-column list is read again for each selection and indexed by position, so its
        // order has to match the list the adapter was built from.
        List<ColumnClass> list=dbManager.queryData(Common.SHOWCOLUMNCLASS);
        HashMap<String,String> typemap=new HashMap<>();
        typemap.put("type", list.get(position).getClassName());
        typemap.put("quantity","1");
        // A column with style "4" opens SimilarActivity on top, while its page stays selected.
        if (list.get(position).getStyle().equals("4")){
            Intent intent=new Intent(getActivity(), SimilarActivity.class);
            startActivity(intent);
        }
        // Each selection sends a Umeng event with the column name as type and quantity 1.
        MobclickAgent.onEvent(getActivity(),"0x017",typemap);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0, 1 and 2 are ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
        // SCROLL_STATE_SETTLING; the method only logs them.
        switch(state)
        {
            case 0:
                //没有滑动
                Log.i("ContentValues", "---->onPageScrollStateChanged无动作");
                break;
            case 1:
                //正在滑动
                Log.i("ContentValues", "---->onPageScrollStateChanged点击、滑屏");
                break;
            case 2:
                //滑动完毕
                Log.i("ContentValues", "---->onPageScrollStateChanged释放");
                break;
        }
    }

    /**
     * Only forwards to getAppVersion and requests no permission itself.
     */
    public void readWRITE_EXTERNAL_STORAGE() {
        getAppVersion();
    }

    /**
     * Posts to appversioncontroll.php and reads the first array element; when isUpdate finds its
     * androidversion greater than the installed versionCode, the download manager gets the APK URL
     * and description and starts downloading, with the update left optional.
     */
    private void getAppVersion(){
        RequestParams requestParams=new RequestParams(getResources().getString(R.string.host)+"appversioncontroll.php");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null&&!arg0.isEmpty()){
                    JSONArray jsonarray=JSON.parseArray(arg0);
                    JSONObject jsonObject=jsonarray.getJSONObject(0);
                    String androidversion=jsonObject.getString("androidversion");
                    if(isUpdate(androidversion)){
                        String versionUrl=jsonObject.getString("versionUrl");
                        String description=jsonObject.getString("description");
                        UpdateConfiguration configuration = new UpdateConfiguration()
                                //输出错误日志
                                .setEnableLog(true)
                                //下载完成自动跳动安装界面
                                .setJumpInstallPage(true)
                                //设置按钮的文字颜色
                                .setDialogButtonTextColor(Color.WHITE)
                                //设置是否显示通知栏进度
                                .setShowNotification(true)
                                //设置是否提示后台下载toast
                                .setShowBgdToast(true)
                                //设置强制更新
                                .setForcedUpgrade(false);
                        manager.setApkName(UpdateManager.mVersion_name)
                                .setApkUrl(versionUrl)
                                .setSmallIcon(R.mipmap.logo)
                                .setShowNewerToast(true)
                                .setConfiguration(configuration)
                                .setApkVersionCode(R.mipmap.logo)
                                .setApkVersionName(jsonarray.getJSONObject(0).getString("androidversion"))
                                .setApkDescription(description)
                                .download();
                    }
                }
            }
        });
    }
    /**
     * Parses newCode as a double, so a non-numeric value throws NumberFormatException, and
     * compares it to the installed versionCode, taking 1 when the package lookup fails; e.g.
     * server "13" against versionCode 12 gives 13.0 > 12.0, true. Each call also passes the
     * installed code to getUpversion.
     */
    protected boolean isUpdate(String newCode) {
        double k = Double.parseDouble(newCode);
        double t ;
        try {
            t = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            t = 1;
        }
        getUpversion(t);
        return k > t;
    }
    private void getUpversion(double versionCode){
        // String.valueOf(12.0) gives "12.0", so cutting at the first dot yields "12".
        String migong = String.valueOf(versionCode);
        String androidversion = migong.substring(0, migong.indexOf("."));
        // That integer text is saved under androidversion and then posted to
        // appversioncontroll.php.
        SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
        edit.putString("androidversion", androidversion);
        edit.commit();
        RequestParams requestParams=new RequestParams(getResources().getString(R.string.host) + "appversioncontroll.php");
        requestParams.addBodyParameter("androidversion", androidversion);
        String androidversiontoo = XRSApplication.basicPreferences.getString("androidversion", "");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null&&!arg0.isEmpty()){
                    JSONObject j= JSON.parseObject(arg0);
                    String result = j.getString("result");
                    if ("success".equalsIgnoreCase(result)) {
                    }
                }
            }
        });
    }

}
