/*
 * Builds a live-video page and fills it from two server responses. onCreateView inflates the
 * layout once and keeps it in mRootView, then runs initList, initTitle and initData in that order.
 * initList finds every view, sets how the rows scroll, styles the header and wires the search
 * button. initTitle and initData send their requests through StringCallback objects. Each
 * onResponse parses the JSON with fastjson into model beans, appends them to the field lists, and
 * then installs horizontal layout managers and adapters. The data request shares one flag,
 * liveDataFailed, with the lifecycle: onError sets it and onResume reads it.
 */
package com.dortanex.xrs.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.VideoSearchActivity;
import com.dortanex.xrs.adapter.G1Adater;
import com.dortanex.xrs.adapter.G2Adater;
import com.dortanex.xrs.adapter.G3Adater;
import com.dortanex.xrs.adapter.G4Adater;
import com.dortanex.xrs.adapter.G5Adater;
import com.dortanex.xrs.adapter.G6Adater;
import com.dortanex.xrs.adapter.G7Adater;
import com.dortanex.xrs.adapter.G8Adater;
import com.dortanex.xrs.adapter.G9Adater;
import com.dortanex.xrs.adapter.GActionAdater;
import com.dortanex.xrs.adapter.GLiveAdater;
import com.dortanex.xrs.adapter.GNewAdater;
import com.dortanex.xrs.adapter.GPeopleAdater;
import com.dortanex.xrs.adapter.GRmtAdater;
import com.dortanex.xrs.adapter.GZrsAdater;
import com.dortanex.xrs.adapter.GusAdater;
import com.dortanex.xrs.adapter.PeopleFirstAdapter;
import com.dortanex.xrs.adapter.RecyclerAdater7;
import com.dortanex.xrs.adapter.RecyclerAdater8;
import com.dortanex.xrs.adapter.RecyclerAdater9;
import com.dortanex.xrs.adapter.TitLiveAdpter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseFragment;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.model.PeopleModel;
import com.dortanex.xrs.model.TitlepeModel;
import com.dortanex.xrs.views.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.view.jameson.library.CardScaleHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The live page: a title strip, an elite-card carousel and nine video sections, each a horizontal
 * menu above a grid. Everything is filled by two requests made once per inflated view; if the
 * request for the sections fails, it is sent again on the next onResume.
 */
public class PeoplesLiveFragment extends BaseFragment {
    /**
     * Inflated once and then returned by every later onCreateView call, so the views found in
     * initList and the adapters set on them outlive any destroyed view of the fragment.
     */
    private View mRootView;
    /**
     * Set only by the data request's onError; onResume reads it, clears it and sends the request
     * again. An empty body or a flag other than success never sets it, so those outcomes are not
     * retried.
     */
    private boolean liveDataFailed = false;
    /**
     * Elite cards for the carousel in recycler_view, appended in the order the elitelist array
     * gives them.
     */
    private List<PeopleModel.ArrayBean.ElitelistBean> list = new ArrayList<>();
    /**
     * Entries for the title strip in recycler_market; initTitle only appends to this list.
     */
    private List<TitlepeModel.ArrayBean> titlelist = new ArrayList<>();
    /**
     * Menu and data items of videolist1; each later pair listmenuN and listdataN holds the menu
     * and data of videolistN, for N from 2 to 9, each with its own bean type.
     */
    private List<PeopleModel.ArrayBean.Videolist1Bean.MenuBean> listnew = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist1Bean.DataBean> listnew1 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist2Bean.MenuBeanX> listmenu2 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist2Bean.DataBeanX> listdata2 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist3Bean.MenuBeanXX> listmenu3 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist3Bean.DataBeanXX> listdata3 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist4Bean.MenuBeanXXX> listmenu4 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist4Bean.DataBeanXXX> listdata4 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist5Bean.MenuBeanXXXX> listmenu5 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist5Bean.DataBeanXXXX> listdata5 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist6Bean.MenuBeanXXXXX> listmenu6 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist6Bean.DataBeanXXXXX> listdata6 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist7Bean.MenuBeanXXXXXX> listmenu7 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist7Bean.DataBeanXXXXXX> listdata7 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist8Bean.MenuBeanXXXXXXX> listmenu8 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist8Bean.DataBeanXXXXXXX> listdata8 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist9Bean.MenuBeanXXXXXXXX> listmenu9 = new ArrayList<>();
    private List<PeopleModel.ArrayBean.Videolist9Bean.DataBeanXXXXXXXX> listdata9 = new ArrayList<>();


    /**
     * Each adapter stays null until the matching response is parsed, and every processed response
     * builds new instances over the field lists.
     */
    PeopleFirstAdapter firstAdapter;
    TitLiveAdpter adapter;
    RecyclerAdater7 adapter7;
    RecyclerAdater8 adapter8;
    RecyclerAdater9 adapter9;
    G1Adater gnAdater;
    GNewAdater gNewAdater;
    G2Adater grAdater;
    GRmtAdater gRmtAdater;
    G3Adater gaAdater;
    GActionAdater gActionAdater;
    G4Adater gpAdater;
    GPeopleAdater gPeopleAdater;
    G5Adater g5Adater;
    GLiveAdater gLiveAdater;
    GusAdater gusAdater;
    G6Adater grAdater6;
    G7Adater grAdater7;
    G8Adater grAdater8;
    G9Adater grAdapter9;



    GZrsAdater gZrsAdater;
    /**
     * Created and attached to recycler_view inside the data callback, so it is null until the
     * first successful response.
     */
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * recycler_view shows the elite carousel and recycler_market shows the title strip.
     */
    RecyclerView recycler_view;
    RecyclerView recycler_market;

    /**
     * Grids for the data items of sections 1 to 9, in order.
     */
    MyGridView gv_live_1 ;
    MyGridView gv_new_2 ;
    MyGridView mgv_activity_3;
    MyGridView mgv_people_4;
    MyGridView mgv_media_5;
    MyGridView gv_6;
    MyGridView gv_7;
    MyGridView gv_8;
    MyGridView gv_9;

    /**
     * Menu rows for sections 1 to 9; the last three are found by the ids rv_7, rv_8 and rv_9.
     */
    RecyclerView rc_titile_1;
    RecyclerView rc_titile_2;
    RecyclerView rc_titile_3;
    RecyclerView rc_titile_4;
    RecyclerView rc_titile_5;
    RecyclerView rc_titile_6;
    RecyclerView rc_titile_7;
    RecyclerView rc_title_8;
    RecyclerView rc_title_9;

    private RelativeLayout rl_title;
    private ImageView image_title;
    private ImageView newSearchImg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because of this null check, inflation, view lookup and both requests happen only on the
        // first call for this fragment instance; later calls just hand back the cached root. The
        // layout is inflated with a null parent, so the root's own layout_ attributes from the XML
        // are not applied against the container.
        if (mRootView == null) {
            //加载布局
            mRootView = inflater.inflate(R.layout.fragment_people_live, null);
            //实例化控件
            initList(mRootView);
            // initList has already filled the view fields that this request's callback writes to,
            // which is why it runs first.
            initTitle();
            //第二次打开fragment不会重新实例化
            if (list!=null&&!list.isEmpty()){
                // Clearing these before initData stops the elite cards and the section 1 items
                // from being appended a second time. This branch leaves titlelist and the lists of
                // sections 2 to 9 as they are.
                list.clear();
                listnew.clear();
                listnew1.clear();
                initData();
            }else {
                // With no elite cards stored yet, the request is sent without clearing anything.
                initData();
            }

        }
        //获取父容器
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        //添加前移除
        if (parent != null) {
            // A View can have only one parent, and the reused root may still be attached to the
            // container of an earlier view. Detaching it here lets the framework add it again;
            // adding a view that still has a parent throws IllegalStateException.
            parent.removeView(mRootView);
        }
        return mRootView;
    }
    /**
     * Left empty: all view lookup happens in initList, which onCreateView calls.
     */
    @Override
    protected void initView(View view) {

    }
    /**
     * Requests the title strip entries and, on success, shows them in a horizontal row in
     * recycler_market.
     */
    private void initTitle() {
        Constant.title(getContext(), new StringCallback() {
            // Errors are ignored here and no retry is scheduled, unlike initData, so a failed
            // request leaves the strip empty for this view.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body skips everything.
                if (!response.isEmpty()) {
                    JSONObject title = JSON.parseObject(response);
                    // flag is compared ignoring case, so success, SUCCESS and Success all count.
                    // Any other value, or a missing flag (getString gives null), leaves the strip
                    // unset.
                    if ("success".equalsIgnoreCase(title.getString("flag"))) {
                        // Here the array field is read as text and parsed as a JSON array, while
                        // the data response reads its array field as an object.
                        JSONArray array = JSON.parseArray(title.getString("array"));
                        for (int i = 0; i < array.size(); i++) {
                            // Each element is written back to JSON text and parsed again into the
                            // bean type; the results are appended after any entries already in
                            // titlelist.
                            TitlepeModel.ArrayBean object = JSONObject.parseObject(array.getJSONObject(i).toString(), TitlepeModel.ArrayBean.class);
                            titlelist.add(object);
                        }
                        // The layout manager is set inside the callback and before the adapter, so
                        // the strip scrolls horizontally as soon as it has items.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recycler_market.setLayoutManager(layoutManager);
                        adapter = new TitLiveAdpter(getContext(),titlelist);
                        //为RecyclerView添加适配器
                        recycler_market.setAdapter(adapter);
                    }
                }
            }
        });
    }
    /**
     * Finds the views, sets the scrolling behaviour of the rows, applies the header colour or
     * image and wires the search icon. It must run before either request is sent, since both
     * callbacks use the fields it fills.
     */
    private void initList(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_market = (RecyclerView) view.findViewById(R.id.recycler_market);

        gv_live_1 = (MyGridView)view.findViewById(R.id.gv_live_1);
        gv_new_2 = (MyGridView)view.findViewById(R.id.gv_new_2);
        mgv_activity_3 = (MyGridView)view.findViewById(R.id.mgv_activity_3);
        mgv_people_4 = (MyGridView)view.findViewById(R.id.mgv_people_4);
        mgv_media_5 = (MyGridView)view.findViewById(R.id.mgv_media_5);
        gv_6 = (MyGridView)view.findViewById(R.id.gv_6);
        gv_7 = (MyGridView)view.findViewById(R.id.gv_7);
        gv_8 = (MyGridView)view.findViewById(R.id.gv_8);
        gv_9 = (MyGridView)view.findViewById(R.id.gv_9);

        rc_titile_1 = (RecyclerView)view.findViewById(R.id.rc_titile_1);
        rc_titile_2 = (RecyclerView)view.findViewById(R.id.rc_titile_2);
        rc_titile_3 = (RecyclerView) view.findViewById(R.id.rc_titile_3);
        rc_titile_4 = (RecyclerView) view.findViewById(R.id.rc_titile_4);
        rc_titile_5 = (RecyclerView)view.findViewById(R.id.rc_titile_5) ;
        rc_titile_6 = (RecyclerView)view.findViewById(R.id.rc_titile_6) ;
        rc_titile_7 = (RecyclerView)view.findViewById(R.id.rv_7);
        rc_title_8 = (RecyclerView)view.findViewById(R.id.rv_8);
        rc_title_9 = (RecyclerView)view.findViewById(R.id.rv_9);


        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        image_title = (ImageView) view.findViewById(R.id.image_title);
        newSearchImg=(ImageView)view.findViewById(R.id.newSearchImg);
        newSearchImg.setVisibility(View.VISIBLE);
        // Until the data response installs horizontal managers, sections 1 to 4 use vertical
        // managers that refuse vertical scrolling. Sections 5 to 9 get no layout manager before
        // then.
        rc_titile_1.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        rc_titile_2.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        rc_titile_3.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        rc_titile_4.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });

        // Header styling comes from the private preferences file named test: a non-empty
        // photocolor is used as an image source for Glide, otherwise titlecolor becomes the bar
        // background.
        SharedPreferences sp = getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        String titlecolor = sp.getString("titlecolor", "");
        String photocolor = sp.getString("photocolor", "");
        if (photocolor.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so
            // titlecolor must hold a colour such as #RRGGBB or a named colour whenever photocolor
            // is empty.
            rl_title.setBackgroundColor(Color.parseColor(titlecolor));
        } else {
            // When an image is loaded, rl_title keeps the background from the layout and Glide
            // fills image_title.
            Glide.with(getContext()).load(photocolor).into(image_title);
        }

        // Fixed size tells each RecyclerView that adapter changes do not change its own size.
        // Turning nested scrolling off keeps these rows out of nested scrolling with an enclosing
        // scrolling parent. rc_title_9 gets neither setting.
        rc_titile_1.setHasFixedSize(true);
        rc_titile_1.setNestedScrollingEnabled(false);
        rc_titile_2.setHasFixedSize(true);
        rc_titile_2.setNestedScrollingEnabled(false);
        rc_titile_3.setHasFixedSize(true);
        rc_titile_3.setNestedScrollingEnabled(false);
        rc_titile_4.setHasFixedSize(true);
        rc_titile_4.setNestedScrollingEnabled(false);
        rc_titile_5.setHasFixedSize(true);
        rc_titile_5.setNestedScrollingEnabled(false);
        rc_titile_5.setHasFixedSize(true);
        rc_titile_5.setNestedScrollingEnabled(false);
        rc_titile_6.setHasFixedSize(true);
        rc_titile_6.setNestedScrollingEnabled(false);
        rc_titile_7.setHasFixedSize(true);
        rc_titile_7.setNestedScrollingEnabled(false);
        rc_title_8.setHasFixedSize(true);
        rc_title_8.setNestedScrollingEnabled(false);

        // The search icon is made visible above, and a tap opens VideoSearchActivity.
        newSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoSearchActivity.class));
            }
        });
    }
    /**
     * Requests the elite cards and all nine sections for the current user in one call, and builds
     * every carousel, row and grid adapter from that one response.
     */
    private void initData() {

        // The uid comes from the application-wide preferences, with an empty string as the default
        // passed to the request.
        Constant.getlivedata(getContext(), XRSApplication.basicPreferences.getString("uid", ""), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Marks the request to be sent again on the next onResume; nothing is shown until
                // then.
                liveDataFailed = true;
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body, or a flag other than success (compared ignoring case), leaves
                // every section unset and does not mark a retry.
                if (!response.isEmpty()) {
                    JSONObject object = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(object.getString("flag"))) {
                        // Unlike the title response, array is an object here. It holds elitelist
                        // and the keys videolist1 to videolist9.
                        JSONObject array = JSON.parseObject(object.getString("array"));
                        JSONArray array1elitelist = array.getJSONArray("elitelist");
                        // Elite beans are appended, so a second processed response adds its cards
                        // after the first batch.
                        for (int i = 0; i < array1elitelist.size(); i++) {
                            //得到每个对象
                            PeopleModel.ArrayBean.ElitelistBean object1elitelist = JSONObject.parseObject(array1elitelist.getJSONObject(i).toString(), PeopleModel.ArrayBean.ElitelistBean.class);
                            list.add(object1elitelist);
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recycler_view.setLayoutManager(layoutManager);
                        // A new helper is created and attached on every processed response, with
                        // position 1 passed as its current item. It is attached before the adapter
                        // is set on the view.
                        mCardScaleHelper = new CardScaleHelper();
                        mCardScaleHelper.setCurrentItemPos(1);
                        mCardScaleHelper.attachToRecyclerView(recycler_view);
                        firstAdapter = new PeopleFirstAdapter(getContext(), list);
                        //为RecyclerView添加适配器
                        recycler_view.setAdapter(firstAdapter);

                        // Sections follow the same steps: read videolistN, parse its menu array
                        // into the menu list and show it in a horizontal row, then parse its data
                        // array into the data list and give that to the section's grid. They run
                        // in order inside this one callback, so if reading a section throws, for
                        // example because a key or array is absent, every later section keeps no
                        // adapter.
                        JSONObject videolist1Bean = array.getJSONObject("videolist1");
                        JSONArray array2 = videolist1Bean.getJSONArray("menu");
                        JSONArray data = videolist1Bean.getJSONArray("data");
                        for (int i = 0; i < array2.size(); i++) {
                            PeopleModel.ArrayBean.Videolist1Bean.MenuBean listone = JSONObject.parseObject(array2.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist1Bean.MenuBean.class);
                            listnew.add(listone);
                        }
                        // This horizontal manager replaces the non-scrolling vertical one set in
                        // initList.
                        LinearLayoutManager manager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_1.setLayoutManager(manager2);
                        gNewAdater = new GNewAdater(getContext(),listnew);
                        rc_titile_1.setAdapter(gNewAdater);
                        // The data items are parsed only after the menu row is set, and they go to
                        // gv_live_1 through G1Adater.
                        for (int i = 0; i < data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist1Bean.DataBean bean2  = JSONObject.parseObject(data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist1Bean.DataBean.class);
                            listnew1.add(bean2);
                        }
                        gnAdater = new G1Adater(getContext(),listnew1);
                        gv_live_1.setAdapter(gnAdater);


                        // From here the local names run one ahead of the section: object3 reads
                        // videolist2, object4 reads videolist3, and so on up to object10 for
                        // videolist9.
                        JSONObject object3 = array.getJSONObject("videolist2");
                        JSONArray object3menu = object3.getJSONArray("menu");
                        JSONArray object3data = object3.getJSONArray("data");
                        for (int i = 0; i < object3menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist2Bean.MenuBeanX menubean3 = JSONObject.parseObject(object3menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist2Bean.MenuBeanX.class);
                            listmenu2.add(menubean3);
                        }
                        // This replaces the vertical manager from initList for the second row.
                        LinearLayoutManager manager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_2.setLayoutManager(manager3);
                        gRmtAdater = new GRmtAdater(getContext(),listmenu2);
                        rc_titile_2.setAdapter(gRmtAdater);
                        for (int i = 0; i < object3data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist2Bean.DataBeanX menudata3 = JSONObject.parseObject(object3data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist2Bean.DataBeanX.class);
                            listdata2.add(menudata3);
                        }
                        grAdater = new G2Adater(getContext(),listdata2);
                        gv_new_2.setAdapter(grAdater);


                        // Section 3: menu into rc_titile_3 through GActionAdater, data into
                        // mgv_activity_3 through G3Adater.
                        JSONObject object4 = array.getJSONObject("videolist3");
                        JSONArray object4menu = object4.getJSONArray("menu");
                        JSONArray object4data = object4.getJSONArray("data");
                        for (int i = 0; i < object4menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist3Bean.MenuBeanXX menubean4 = JSONObject.parseObject(object4menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist3Bean.MenuBeanXX.class);
                            listmenu3.add(menubean4);
                        }
                        LinearLayoutManager manager4 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_3.setLayoutManager(manager4);
                        gActionAdater = new GActionAdater(getContext(),listmenu3);
                        rc_titile_3.setAdapter(gActionAdater);
                        for (int i = 0; i < object4data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist3Bean.DataBeanXX menudata4 = JSONObject.parseObject(object4data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist3Bean.DataBeanXX.class);
                            listdata3.add(menudata4);
                        }
                        gaAdater = new G3Adater(getContext(),listdata3);
                        mgv_activity_3.setAdapter(gaAdater);


                        // Section 4: menu into rc_titile_4, data into mgv_people_4; this is the
                        // last row that had a vertical manager from initList.
                        JSONObject object5 = array.getJSONObject("videolist4");
                        JSONArray object5menu = object5.getJSONArray("menu");
                        JSONArray object5data = object5.getJSONArray("data");
                        for (int i = 0; i < object5menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist4Bean.MenuBeanXXX menubean5 = JSONObject.parseObject(object5menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist4Bean.MenuBeanXXX.class);
                            listmenu4.add(menubean5);
                        }
                        LinearLayoutManager manager5 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_4.setLayoutManager(manager5);
                        gPeopleAdater = new GPeopleAdater(getContext(),listmenu4);
                        rc_titile_4.setAdapter(gPeopleAdater);
                        for (int i = 0; i < object5data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist4Bean.DataBeanXXX menudata5 = JSONObject.parseObject(object5data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist4Bean.DataBeanXXX.class);
                            listdata4.add(menudata5);
                        }
                        gpAdater = new G4Adater(getContext(),listdata4);
                        mgv_people_4.setAdapter(gpAdater);

                        // Section 5: rc_titile_5 gets its first layout manager here, and its data
                        // goes to mgv_media_5.
                        JSONObject object6 = array.getJSONObject("videolist5");
                        JSONArray object6menu = object6.getJSONArray("menu");
                        JSONArray object6data = object6.getJSONArray("data");
                        for (int i = 0; i < object6menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist5Bean.MenuBeanXXXX menubean6 = JSONObject.parseObject(object6menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist5Bean.MenuBeanXXXX.class);
                            listmenu5.add(menubean6);
                        }
                        LinearLayoutManager manager6 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_5.setLayoutManager(manager6);
                        gLiveAdater = new GLiveAdater(getContext(),listmenu5);
                        rc_titile_5.setAdapter(gLiveAdater);
                        for (int i = 0; i < object6data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist5Bean.DataBeanXXXX menudata6 = JSONObject.parseObject(object6data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist5Bean.DataBeanXXXX.class);
                            listdata5.add(menudata6);
                        }
                        g5Adater = new G5Adater(getContext(),listdata5);
                        mgv_media_5.setAdapter(g5Adater);


                        // Section 6: menu into rc_titile_6 through GusAdater, data into gv_6
                        // through G6Adater.
                        JSONObject object7 = array.getJSONObject("videolist6");
                        JSONArray object7menu = object7.getJSONArray("menu");
                        JSONArray object7data = object7.getJSONArray("data");
                        for (int i = 0; i < object7menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist6Bean.MenuBeanXXXXX menubean7 = JSONObject.parseObject(object7menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist6Bean.MenuBeanXXXXX.class);
                            listmenu6.add(menubean7);
                        }
                        LinearLayoutManager manager7 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_6.setLayoutManager(manager7);
                        gusAdater = new GusAdater(getContext(),listmenu6);
                        rc_titile_6.setAdapter(gusAdater);

                        for (int i = 0; i < object7data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist6Bean.DataBeanXXXXX menudata7 = JSONObject.parseObject(object7data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist6Bean.DataBeanXXXXX.class);
                            listdata6.add(menudata7);
                        }
                        grAdater6 = new G6Adater(getContext(),listdata6);
                        gv_6.setAdapter(grAdater6);

                        // Section 7: the menu row is the view found by the id rv_7, and its data
                        // goes to gv_7.
                        JSONObject object8 = array.getJSONObject("videolist7");
                        JSONArray object8menu = object8.getJSONArray("menu");
                        JSONArray object8data = object8.getJSONArray("data");
                        for (int i = 0; i < object8menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist7Bean.MenuBeanXXXXXX menubean8 = JSONObject.parseObject(object8menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist7Bean.MenuBeanXXXXXX.class);
                            listmenu7.add(menubean8);
                        }
                        LinearLayoutManager manager8 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_titile_7.setLayoutManager(manager8);
                        adapter7 = new RecyclerAdater7(getContext(),listmenu7);
                        rc_titile_7.setAdapter(adapter7);

                        for (int i = 0; i < object8data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist7Bean.DataBeanXXXXXX menudata8 = JSONObject.parseObject(object8data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist7Bean.DataBeanXXXXXX.class);
                            listdata7.add(menudata8);
                        }
                        grAdater7 = new G7Adater(getContext(),listdata7);
                        gv_7.setAdapter(grAdater7);

                        // Section 8: menu into rc_title_8 (id rv_8) through RecyclerAdater8, data
                        // into gv_8 through G8Adater.
                        JSONObject object9 = array.getJSONObject("videolist8");
                        JSONArray object9menu = object9.getJSONArray("menu");
                        JSONArray object9data = object9.getJSONArray("data");
                        for (int i = 0; i < object9menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist8Bean.MenuBeanXXXXXXX menubean9 = JSONObject.parseObject(object9menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist8Bean.MenuBeanXXXXXXX.class);
                            listmenu8.add(menubean9);
                        }
                        LinearLayoutManager manager9 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_title_8.setLayoutManager(manager9);
                        adapter8 = new RecyclerAdater8(getContext(),listmenu8);
                        rc_title_8.setAdapter(adapter8);
                        for (int i = 0; i < object9data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist8Bean.DataBeanXXXXXXX menudata9 = JSONObject.parseObject(object9data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist8Bean.DataBeanXXXXXXX.class);
                            listdata8.add(menudata9);
                        }
                        grAdater8 = new G8Adater(getContext(),listdata8);
                        gv_8.setAdapter(grAdater8);

                        // Section 9: rc_title_9 gets its first layout manager here, since initList
                        // only finds it.
                        JSONObject object10 = array.getJSONObject("videolist9");
                        JSONArray object10menu = object10.getJSONArray("menu");
                        JSONArray object10data = object10.getJSONArray("data");
                        for (int i = 0; i < object10menu.size(); i++) {
                            PeopleModel.ArrayBean.Videolist9Bean.MenuBeanXXXXXXXX menubean10 = JSONObject.parseObject(object10menu.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist9Bean.MenuBeanXXXXXXXX.class);
                            listmenu9.add(menubean10);
                        }
                        LinearLayoutManager manager10 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rc_title_9.setLayoutManager(manager10);
                        adapter9 = new RecyclerAdater9(getContext(),listmenu9);
                        rc_title_9.setAdapter(adapter9);
                        for (int i = 0; i < object10data.size(); i++) {
                            PeopleModel.ArrayBean.Videolist9Bean.DataBeanXXXXXXXX menudata10 = JSONObject.parseObject(object10data.getJSONObject(i).toString(), PeopleModel.ArrayBean.Videolist9Bean.DataBeanXXXXXXXX.class);
                            listdata9.add(menudata10);
                        }
                        grAdapter9 = new G9Adater(getContext(),listdata9);
                        // Section 9's grid is the last view set in this callback; nothing runs
                        // after it.
                        gv_9.setAdapter(grAdapter9);


                    }
                }
            }
        });
    }
    @Override
    public void onResume() {
        // Runs the base lifecycle first, then reports the page to Umeng analytics.
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(getContext());
        // The flag is cleared before initData is called, so a failure of this new request sets it
        // again and leads to another retry on the following onResume.
        if (liveDataFailed) {
            liveDataFailed = false;
            initData();
        }
    }
    @Override
    public void onPause() {
        // Pairs with the MobclickAgent.onResume call, so Umeng can measure how long this page is
        // shown.
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(getContext());
    }
    /**
     * This fragment inflates fragment_people_live directly in its own onCreateView, without
     * calling super, so this value is not used to build its view.
     */
    @Override
    protected int setView() {
        return 0;
    }
    /**
     * Empty; the data request is sent by the no-argument initData, called from onCreateView and
     * onResume.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }
    /**
     * Empty; the only click handler in use is the anonymous one set on newSearchImg in initList.
     */
    @Override
    public void onClick(View v) {

    }
}
