/*
 * Binds one row per JsonarrayBean in chList. Each row shows a header image, a name, a description
 * and a nested article list. For rows whose bean already holds articles, getView posts the row's
 * id to the leaders-list endpoint and builds the nested list from the reply, giving it a new
 * SpecialArticleAdapter. Tapping the row header passes the whole chList and the position to
 * Common.skipListToRX. The articlelist and adapter fields are shared by all rows, so each reply
 * that arrives overwrites them.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpecialListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> list;
    private List<SpecialModel.JsonarrayBean> chList = new ArrayList<>();
    /**
     * Reassigned to a new list for each entry of every reply, so after any request returns this
     * field holds the articles of the most recently parsed entry, not the constructor's list.
     */
    private List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist=new ArrayList<>();
    /**
     * Holds only the last nested adapter created by any row's reply.
     */
    private SpecialArticleAdapter adapter;



    public SpecialListAdapter(Context context, List<SpecialModel.JsonarrayBean> chList, List<SpecialModel.JsonarrayBean.ZgxwlistBean> list, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist) {
        this.mContext = context;
        this.chList = chList;
        this.list = list;
        this.articlelist=articlelist;


    }

    @Override
    public int getCount() {
        return chList.size();
    }

    @Override
    public Object getItem(int position) {
        return chList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call, so each bind (including scrolling back to a row) creates a
        // new nested list and, when the condition below holds, sends a new request.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specila_list, parent, false);
        ImageView imageHead = convertView.findViewById(R.id.imageHead);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_descrip = convertView.findViewById(R.id.tv_descrip);
        LinearLayout ll_item = convertView.findViewById(R.id.ll_item);
        final MyListView list_article=(MyListView)convertView.findViewById(R.id.list_article);

        String picUrl = chList.get(position).getPicurl();
        // The nested list is shown before any data arrives and stays empty if the request fails or
        // returns no articles.
        list_article.setVisibility(View.VISIBLE);
        // A value of "no" or an empty string hides the header image entirely.
        if ("no".equalsIgnoreCase(picUrl) || "".equals(picUrl) || picUrl.isEmpty()) {
            imageHead.setVisibility(View.GONE);

        } else {
            // Addresses that already start with "http" are loaded unchanged.
            if (picUrl.startsWith("http") || picUrl.startsWith("https")) {
                Glide.with(mContext).load(picUrl).into(imageHead);
            } else {
                // Relative paths get the image host resource prepended, so "img/a.jpg" becomes
                // that host followed by "img/a.jpg".
                if (picUrl.indexOf("http://") == -1) {
                    picUrl = mContext.getResources().getString(R.string.hostImage)  + picUrl;
                }
                Glide.with(mContext).load(picUrl).into(imageHead);
            }
        }
        tv_name.setText(chList.get(position).getLname());
        tv_descrip.setText(chList.get(position).getLpost());
        // The request is built on every bind but only sent when the row's bean has at least one
        // article; "num" is sent as an empty value.
        RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host)+"xrsleaderslist.php");
        params.addQueryStringParameter("id", chList.get(position).getId());
        params.addQueryStringParameter("num", "");
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the full channel list and this row's position rather than a single
                // bean.
                Common.skipListToRX(mContext,chList,position);
            }
        });
        // The bean's own article list only decides whether to fetch; the nested list shows the
        // fetched articles, not these.
        if(chList.get(position).getArticlelist().size()>0)
        {
            x.http().post(params, new Callback.ProgressCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.isEmpty()) {
                        JSONObject json = JSON.parseObject(result);
                        // Only a reply whose flag equals "success", ignoring case, is parsed;
                        // anything else leaves the nested list empty.
                        if ("success".equalsIgnoreCase(json.getString("flag"))) {
                            String array = json.getString("jsonarray");
                            JSONArray articArrays = JSON.parseArray(array);
                            // Every entry whose articlelist is non-empty installs its own adapter,
                            // so the last such entry wins: for entries A (2 articles), B (none), C
                            // (3 articles) the row ends up showing C's 3.
                            for (int i = 0; i < articArrays.size(); i++) {
                                JSONObject articaObject = articArrays.getJSONObject(i);
                                String  articlelist1= articaObject.getString("articlelist");
                                articlelist=new ArrayList<>();
                                if (articlelist1 != null && !articlelist1.isEmpty()) {
                                    JSONArray articlelistlsit = JSON.parseArray(articlelist1);
                                    for (int n = 0; n < articlelistlsit.size(); n++) {
                                        // Only title, article ID, class ID and default picture are
                                        // copied from each reply item; those are the fields
                                        // SpecialArticleAdapter reads or forwards.
                                        SpecialModel.JsonarrayBean.ArticlelistBean articlelist2=new SpecialModel.JsonarrayBean.ArticlelistBean();
                                        JSONObject articlelistobj=articlelistlsit.getJSONObject(n);
                                        String title=articlelistobj.getString("title");
                                        String articleID=articlelistobj.getString("articleID");
                                        String classID=articlelistobj.getString("classID");
                                        String defaultpicurl=articlelistobj.getString("defaultpicurl");
                                        articlelist2.setTitle(title);
                                        articlelist2.setArticleID(articleID);
                                        articlelist2.setClassID(classID);
                                        articlelist2.setDefaultpicurl(defaultpicurl);
                                        articlelist.add(articlelist2);
                                    }
                                    adapter=new SpecialArticleAdapter(mContext,articlelist);
                                    // list_article is the nested list from this call's inflated
                                    // view, captured as final so the asynchronous reply can fill
                                    // the right row.
                                    list_article.setAdapter(adapter);
                                }

                            }
                        }
                    }
                }

                // Errors and cancellation are ignored, leaving the nested list empty.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                }
            });
        }

        return convertView;
    }

    class ViewHolder {


    }
}
