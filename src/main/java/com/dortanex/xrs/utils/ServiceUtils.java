/*
 * Fetches service requests, department levels and business categories from HTTP endpoints through
 * xUtils, parses the JSON with fastjson, and hands the results to ServiceData or ServiceConData.
 * Each request runs asynchronously, and its callback fills static lists that the next call
 * overwrites or extends. Service requests are paged: page 0 starts a new list and later pages
 * append to it. The department and category requests show the application's progress dialog while
 * waiting and dismiss it when the request ends.
 */
package com.dortanex.xrs.utils;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ServiceConsultationActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.fragment.LivelihoodConnectionsFragment;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.model.ServiceModel;
import com.dortanex.xrs.model.listener.ServiceConData;
import com.dortanex.xrs.model.listener.ServiceData;
import com.dortanex.xrs.views.refersh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServiceUtils {

    /**
     * Holds the service requests gathered so far; it is replaced on page 0 and appended to on
     * later pages.
     */
    public static List<ServiceModel> listService;

    //服务诉求列表
    public static void getServiceData(final LivelihoodConnectionsFragment context, final int num) {
        // The URL is the host string resource plus the script name; the response arrives later in
        // the callback, not as a return value.
        RequestParams params = new RequestParams(context.getResources().getString(R.string.host) + "appmslxjson.php");
        // The page number is sent as a text query parameter; 0 means the first page.
        params.addQueryStringParameter("num", num + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A null or empty body is ignored, so no data is sent and listService keeps its
                // previous contents.
                if (result != null && !result.isEmpty()) {
                    // The body must be a JSON array of request objects, or parsing throws inside
                    // the callback.
                    JSONArray results = JSON.parseArray(result);
                    // Only page 0 creates a new list, so a call with num 0 must come before any
                    // other page. For example, num 0 followed by num 1 leaves both pages' items in
                    // one list.
                    if ("0".equalsIgnoreCase(num + "")) {
                        listService = new ArrayList<>();
                    }
                    // Each array element is copied key by key. Keys are case-sensitive:
                    // "ClassName" is capitalised, while "username" is lower case and goes to
                    // setUserName.
                    for (int i = 0; i < results.size(); i++) {
                        JSONObject jsonObject = results.getJSONObject(i);
                        ServiceModel serviceModel = new ServiceModel();
                        serviceModel.setTitle(jsonObject.getString("title"));
                        serviceModel.setDispose(jsonObject.getString("dispose"));
                        serviceModel.setDispose_reply(jsonObject.getString("dispose_reply"));
                        serviceModel.setCatName(jsonObject.getString("catName"));
                        serviceModel.setClassName(jsonObject.getString("ClassName"));
                        serviceModel.setShouli(jsonObject.getString("shouli"));
                        serviceModel.setContent(jsonObject.getString("content"));
                        serviceModel.setUserName(jsonObject.getString("username"));
                        serviceModel.setType(jsonObject.getString("type"));
                        serviceModel.setMslxID(jsonObject.getString("mslxID"));
                        listService.add(serviceModel);
                    }
                    // The whole accumulated list is passed on, not just this page.
                    new ServiceData(context).sendData(listService);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast is shown only while the fragment is attached, because a detached
                // fragment has no activity.
                if (context.getActivity() != null) {
                    Toast.makeText(context.getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Both the refresh and load-more indicators are stopped so the list does not stay
                // in a loading state after a failure; this needs the fragment's view to exist.
                if (context.getView() != null) {
                    ((XListView) context.getView().findViewById(R.id.serviceList)).stopRefresh();
                    ((XListView) context.getView().findViewById(R.id.serviceList)).stopLoadMore();
                }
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
     * Department tree: listHead holds the headings, and listTail holds each heading's children at
     * the same index.
     */
    public static List<ColumnClass> listHead, list1, list2, list3;
    public static List<List<ColumnClass>> listTail;

    //部门级次
    public static void getDepartmentData(final ServiceConsultationActivity activity) {
        // This fixed endpoint takes no parameters.
        RequestParams params = new RequestParams("http://app.service-portal.example/appmslxclassjson.php");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                // A dialog tied to this activity is created and shown while the request waits;
                // onFinished dismisses it.
                XRSApplication.getInstance().createProgressDialog(activity);
                XRSApplication.getInstance().showProgressDialog();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    // Every non-empty response rebuilds all the lists, so earlier results are
                    // discarded.
                    listHead = new ArrayList<>();
                    listTail = new ArrayList<>();
                    list1 = new ArrayList<>();
                    list2 = new ArrayList<>();
                    list3 = new ArrayList<>();

                    // The "List" value is read as JSON text and parsed again into an object keyed
                    // by strings.
                    JSONObject rs = JSON.parseObject(JSON.parseObject(result).getString("List"));
                    // The entry under key "0" becomes the first heading, and its own "List"
                    // children fill list1.
                    JSONObject rs1 = JSON.parseObject(rs.getString("0"));
                    ColumnClass columnClass = new ColumnClass();
                    columnClass.setClassID(rs1.getString("ClassID"));
                    columnClass.setClassName(rs1.getString("ClassName"));
                    listHead.add(columnClass);

                    JSONArray array = JSON.parseArray(rs1.getString("List"));
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ColumnClass columnClass1 = new ColumnClass();
                        columnClass1.setClassID(object.getString("ClassID"));
                        columnClass1.setClassName(object.getString("ClassName"));
                        list1.add(columnClass1);
                    }
                    listTail.add(list1);

                    // The entry under key "50" becomes the second heading, with its children in
                    // list2.
                    JSONObject rs50 = JSON.parseObject(rs.getString("50"));
                    ColumnClass columnClass2 = new ColumnClass();
                    columnClass2.setClassID(rs50.getString("ClassID"));
                    columnClass2.setClassName(rs50.getString("ClassName"));
                    listHead.add(columnClass2);

                    JSONArray array1 = JSON.parseArray(rs50.getString("List"));
                    for (int i = 0; i < array1.size(); i++) {
                        JSONObject object = array1.getJSONObject(i);
                        ColumnClass columnClass3 = new ColumnClass();
                        columnClass3.setClassID(object.getString("ClassID"));
                        columnClass3.setClassName(object.getString("ClassName"));
                        list2.add(columnClass3);
                    }
                    listTail.add(list2);

                    // The entry under key "38" is not itself a heading: each of its children
                    // becomes a heading, and that child's children become its tail list. With
                    // three children, listHead ends with five entries and listTail with five
                    // lists.
                    JSONArray array3 = JSON.parseArray(JSON.parseObject(rs.getString("38")).getString("List"));
                    for (int i = 0; i < array3.size(); i++) {
                        JSONObject object = array3.getJSONObject(i);
                        ColumnClass columnClass4 = new ColumnClass();
                        columnClass4.setClassID(object.getString("ClassID"));
                        columnClass4.setClassName(object.getString("ClassName"));
                        listHead.add(columnClass4);

                        JSONArray array2 = JSON.parseArray(object.getString("List"));
                        // A new list for each heading keeps the tails separate; if one list were
                        // reused, every heading would share the same merged children.
                        list3 = new ArrayList<>();
                        for (int j = 0; j < array2.size(); j++) {
                            JSONObject object1 = array2.getJSONObject(j);
                            ColumnClass columnClass5 = new ColumnClass();
                            columnClass5.setClassID(object1.getString("ClassID"));
                            columnClass5.setClassName(object1.getString("ClassName"));
                            list3.add(columnClass5);
                        }
                        listTail.add(list3);
                    }
                }
                // This runs even when the body is empty, so it sends whatever lists an earlier
                // call left, which may be null.
                new ServiceConData(activity).sendData(listHead, listTail);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after the request ends, so the dialog also closes after an
                // error.
                XRSApplication.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * Business categories: listHead2 holds group names and listTail2 holds each group's child
     * names at the same index; listItem is the group currently being filled.
     */
    public static List<String> listHead2;
    public static List<List<String>> listTail2;
    public static List<String> listItem;

    //业务大类
    public static void getBusinessCategoryData(final ServiceConsultationActivity activity) {
        // The categories come from a fixed endpoint with no parameters.
        RequestParams params2 = new RequestParams("http://app.service-portal.example/appmslxcategoryjson.php");
        x.http().post(params2, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    listHead2 = new ArrayList<>();
                    listTail2 = new ArrayList<>();
                    listItem = new ArrayList<>();
                    // As with departments, the "List" value is parsed again into an object keyed
                    // by strings.
                    JSONObject res = JSON.parseObject(JSON.parseObject(result).getString("List"));
                    // Five fixed keys are read in turn, and each adds one heading name and one
                    // list of child catName values.
                    JSONObject jsonObject = JSON.parseObject(res.getString("0"));
                    listHead2.add(jsonObject.getString("catName"));

                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("List"));
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        listItem.add(object.getString("catName"));
                    }
                    listTail2.add(listItem);

                    JSONObject jsonObject2 = JSON.parseObject(res.getString("7"));
                    listHead2.add(jsonObject2.getString("catName"));
                    // listItem is replaced before each group so that groups already added to
                    // listTail2 are not changed.
                    listItem = new ArrayList<>();
                    JSONArray jsonArray2 = JSON.parseArray(jsonObject2.getString("List"));
                    for (int i = 0; i < jsonArray2.size(); i++) {
                        JSONObject object = jsonArray2.getJSONObject(i);
                        listItem.add(object.getString("catName"));
                    }
                    listTail2.add(listItem);

                    JSONObject jsonObject3 = JSON.parseObject(res.getString("13"));
                    listHead2.add(jsonObject3.getString("catName"));
                    listItem = new ArrayList<>();
                    JSONArray jsonArray3 = JSON.parseArray(jsonObject3.getString("List"));
                    for (int i = 0; i < jsonArray3.size(); i++) {
                        JSONObject object = jsonArray3.getJSONObject(i);
                        listItem.add(object.getString("catName"));
                    }
                    listTail2.add(listItem);

                    JSONObject jsonObject4 = JSON.parseObject(res.getString("18"));
                    listHead2.add(jsonObject4.getString("catName"));
                    listItem = new ArrayList<>();
                    JSONArray jsonArray4 = JSON.parseArray(jsonObject4.getString("List"));
                    for (int i = 0; i < jsonArray4.size(); i++) {
                        JSONObject object = jsonArray4.getJSONObject(i);
                        listItem.add(object.getString("catName"));
                    }
                    listTail2.add(listItem);

                    JSONObject jsonObject5 = JSON.parseObject(res.getString("22"));
                    listHead2.add(jsonObject5.getString("catName"));
                    listItem = new ArrayList<>();
                    JSONArray jsonArray5 = JSON.parseArray(jsonObject5.getString("List"));
                    for (int i = 0; i < jsonArray5.size(); i++) {
                        JSONObject object = jsonArray5.getJSONObject(i);
                        listItem.add(object.getString("catName"));
                    }
                    listTail2.add(listItem);
                }
                // This runs even for an empty body, sending lists left by an earlier call, which
                // may be null.
                new ServiceConData(activity).sendData2(listHead2, listTail2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                XRSApplication.getInstance().dismissProgressDialog();
            }

            @Override
            public void onWaiting() {
                // The dialog shown here is closed in onFinished, whatever the outcome.
                XRSApplication.getInstance().createProgressDialog(activity);
                XRSApplication.getInstance().showProgressDialog();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }
}
