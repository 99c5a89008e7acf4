/*
 * Shows a list of article titles and, when a row is tapped, fetches that article's details from
 * the server before opening a screen. The reply's "articleIsJump" flag chooses the screen. "no"
 * opens a native detail screen whose extras come from the nested "newsDetail" object. "yes" opens
 * a web view on the jump URL. The adapter reads the list passed to its constructor directly, so
 * the row count follows that list.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.model.SpecialModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpecialArticleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference,
     * and every getCount, getItem and click reads that list.
     */
    private List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist=new ArrayList<>();


    public SpecialArticleAdapter(Context mContext, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist){
        this.mContext=mContext;
        this.articlelist=articlelist;

    }

    @Override
    public int getCount() {
        return articlelist.size();
    }

    @Override
    public Object getItem(int position) {
        return articlelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the convertView passed in is ignored, so rows
        // are never reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_article_list,parent,false);
        TextView tv_name=convertView.findViewById(R.id.tv_name);
        LinearLayout ll_item=convertView.findViewById(R.id.ll_item);
        tv_name.setText(articlelist.get(position).getTitle());
        // The details are requested when the row is tapped, not when it is bound, so each tap
        // sends a fresh request for the article at the captured position.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The endpoint is the host string resource plus the detail script name; the
                // article ID and a fixed sign value go as query parameters on a POST.
                RequestParams params = new RequestParams(mContext.getResources().getString(R.string.host)+"appshowarticledetail.php");
                params.addQueryStringParameter("articleID", articlelist.get(position).getArticleID());
                params.addQueryStringParameter("sign", "zrsArticle");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply opens nothing.
                        if (!result.isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // The flag is compared without regard to case; any value other than
                            // "no" or "yes", or a missing flag, leaves the user where they are.
                            if ("no".equalsIgnoreCase(jsonObject.getString("articleIsJump"))) {
                                Intent intent = new Intent(mContext, ActicleDetailActivity.class);
                                // "newsDetail" arrives as a JSON string inside the reply, so it is
                                // parsed a second time to reach its fields.
                                JSONObject newsDetail = JSON.parseObject(jsonObject.getString("newsDetail"));
                                Bundle bundle = new Bundle();
                                bundle.putString("articleID", newsDetail.getString("articleID"));
                                bundle.putString("textTitle", newsDetail.getString("title"));
                                bundle.putString("editor", newsDetail.getString("editor"));
                                bundle.putString("updateTime", newsDetail.getString("updateTime"));
                                bundle.putString("copyfrom", newsDetail.getString("copyfrom"));
                                bundle.putString("author", newsDetail.getString("author"));
                                bundle.putString("description", newsDetail.getString("description"));
                                bundle.putString("content", newsDetail.getString("content"));
                                bundle.putString("url", newsDetail.getString("url"));
                                bundle.putString("defaultpicurl", newsDetail.getString("defaultpicurl"));
                                bundle.putString("className", newsDetail.getString("className"));
                                // The extra is only added when the value is exactly "yes";
                                // otherwise the detail screen receives no isHaveVideo key at all.
                                if (newsDetail.getString("isHaveVideo") != null) {
                                    if (newsDetail.getString("isHaveVideo").equals("yes")) {
                                        bundle.putString("isHaveVideo", newsDetail.getString("isHaveVideo"));
                                    }
                                }
                                // The content HTML is scanned for <source> tags so the detail
                                // screen can get a playable video address separately from the
                                // HTML.
                                if (newsDetail.getString("content") != null && !newsDetail.getString("content").isEmpty()) {
                                    String content = newsDetail.getString("content");
                                    // This pattern matches each whole <source ...> tag that
                                    // contains a src attribute; the inner pattern then pulls the
                                    // address out of that tag.
                                    Pattern p = Pattern.compile("<source [^>]*?src\\s*=\\s*(.*?)[^>]*?>");
                                    Matcher matcher = p.matcher(content);
                                    boolean result1 = matcher.find();
                                    while (result1) {
                                        // The address is taken after "src=" and an optional quote,
                                        // up to the next quote, '>' or whitespace; for <source
                                        // type="video/mp4" src="a.mp4"> group 1 is a.mp4.
                                        Pattern p1 = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
                                        Matcher m = p1.matcher(matcher.group(0));
                                        while (m.find()) {
                                            Log.i("Flag=", m.group(1));
                                            // Each match overwrites the same key, so when the
                                            // content has several sources the last src found is
                                            // the one passed on.
                                            bundle.putString("video_url", m.group(1));
                                        }
                                        result1 = matcher.find();
                                    }
                                }
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else if ("yes".equalsIgnoreCase(jsonObject.getString("articleIsJump")))
                            {
                                // In the jump case both "url" and "linkurl" carry articleJumpUrl,
                                // while the share title and image still come from newsDetail.
                                Intent intent = new Intent(mContext, S_WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                JSONObject newsDetail = JSON.parseObject(jsonObject.getString("newsDetail"));
                                bundle.putString("url", jsonObject.getString("articleJumpUrl"));
                                bundle.putString("shareTitle", newsDetail.getString("title"));
                                bundle.putString("linkurl", jsonObject.getString("articleJumpUrl"));
                                bundle.putString("imgUrl", newsDetail.getString("defaultpicurl"));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }

                        }
                    }

                    // Failures and cancellations are silently dropped, so a failed tap gives no
                    // feedback.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


            }
        });
        return convertView;
    }

    class ViewHolder{


    }
}
