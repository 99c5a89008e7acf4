/*
 * Renders a mixed news feed as a ListView, choosing one of eight row layouts for each entry of
 * chList from its flag and news_style fields. getView dispatches on that type, inflates the row's
 * layout once and keeps its views in a holder stored as the row's tag, then fills it from chList
 * or from a side list (list, xrdlist, adlist, adlist2) handed to the constructor. Images load
 * through Glide, or xUtils for the video thumbnail, and taps start other activities with extras.
 * Private helpers link a TabLayout and the shared Viewpager field to one fragment per column,
 * fetch a column's articles over HTTP into a nested ListView, and run a Timer that moves the pager
 * every five seconds.
 */
package com.dortanex.xrs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.TopNewsActivity;
import com.dortanex.xrs.activity.VideoListActivity;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.fragment.TabFourFragment;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.utils.GlideRoundTransform;
import com.dortanex.xrs.views.HorizontalListView;
import com.dortanex.xrs.views.MyGridView;
import com.dortanex.xrs.views.MyListView;
import com.dortanex.xrs.webview.ArticleActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.xutils.x;

public class NewsListAdapter extends BaseAdapter {

    /**
     * Replaced by a new list on each successful getData response and then handed to a new
     * FourListAdapter, so an adapter built earlier keeps the list it was given.
     */
    public List<NewsListModel.XrdsBean.ArticlelistBean> listArticleNews = new ArrayList<>();
    /**
     * Row type ids returned by getItemViewType; getView compares against the literal numbers 0 to
     * 7, so these values and those literals must stay in step and below getViewTypeCount.
     */
    static int viewPagerType = 0;
    static int imageListType = 1;
    static int thumbType = 2;
    static int detailsType = 3;
    static int jobType = 4;
    static int adType = 5;
    static int adType2 = 6;
    static int otherType = 7;
    private Context mContext;
    private List<NewsListModel.ContentStyleBean> stylelist;
    private List<NewsListModel.ContentBean> list;
    private List<NewsListModel.XrdsBean> xrdlist;
    private List<NewsListModel> chList;
    private List<NewsListModel.PicBean.Content> adlist;
    private List<NewsListModel.PicBean.Content> adlist2;
    /**
     * Assigned only when a type-3 row is first inflated, not when one is recycled; initviews and
     * its page listener use it, so it points at the pager of the most recently inflated type-3
     * row.
     */
    public ViewPager Viewpager;
    /**
     * Replaced with a new AdapterHorList every time a type-1 row is bound.
     */
    private AdapterHorList adapter;

    XingFourAdapter xingfAdapter;

    /**
     * Keeps references to the lists it receives, not copies, so the adapter sees later changes to
     * them on the next layout pass. flist, slist, businessType and nameId are accepted but not
     * stored.
     */
    public NewsListAdapter(Context context, List<NewsListModel> chList, List<NewsListModel.ContentBean> list,
                           List<NewsListModel.ContentStyleBean> stylelist, List<NewsListModel.XrdsBean> flist, List<NewsListModel.XrdsBean> slist,
                           List<NewsListModel.XrdsBean> xrdlist, List<NewsListModel.PicBean.Content> adlist,
                           List<NewsListModel.PicBean.Content> adlist2, String businessType, int nameId) {
        this.mContext = context;
        this.chList = chList;
        this.stylelist = stylelist;
        this.list = list;
        this.xrdlist = xrdlist;
        this.adlist = adlist;
        this.adlist2 = adlist2;
    }

    /**
     * Tests run in order and the first match wins. An item with flag "special" and news_style "3"
     * gets viewPagerType (0), not thumbType. A flag of "flag_xrd" with news_style "3" gives
     * thumbType (2), because the news_style test comes before it. "flag_tjjh" is compared
     * case-sensitively, while the other flags ignore case. A null flag falls through to the
     * news_style test and then to otherType.
     */
    @Override
    public int getItemViewType(int position) {
        if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("special")) {
            return viewPagerType;
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equals("flag_tjjh")) {
            return imageListType;
        } else if (chList.get(position).getNews_style() != null && chList.get(position).getNews_style().equals("3")) {
            return thumbType;
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("flag_xrd")) {
            return detailsType;
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("flag_video")) {
            return jobType;
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("flag_piclist")) {
            return adType;
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("flag_piclist2")) {
            return adType2;
        } else {
            return otherType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value returned by getItemViewType to lie between 0 and this count
        // minus one, because it keeps one recycle pool per type.
        return 8;//数据源类型数，新增加数据源后要将返回值加一
    }

    @Override
    public int getCount() {
        // One row per chList entry; the side lists fill the contents of particular rows and add no
        // rows of their own.
        return chList.size();
    }

    @Override
    public Object getItem(int position) {
        return chList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when chList is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ListView only passes back a convertView of the same view type, which is why each branch
        // can cast getTag() to its own holder class without checking.
        int type = getItemViewType(position);
        if (type == 0) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list2,
                        parent, false);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.specialText = (TextView) convertView.findViewById(R.id.specialText);
                holder.imageHead2 = (ImageView) convertView.findViewById(R.id.imageHead2);
                holder.imageHead3 = (ImageView) convertView.findViewById(R.id.imageHead3);
                holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleText.setText(chList.get(position).getSmallTitle());
            holder.specialText.setText(chList.get(position).getClassName());
            // Used with no null check, so every special item needs a picture URL; a null value
            // throws at startsWith.
            String defaultpicurl = chList.get(position).getDefaultpicurl();
            // isflat "yes" shows imageHead3 and hides imageHead2, and any other value, null
            // included, does the reverse. Both branches then load the same picture into whichever
            // view is visible.
            if (chList.get(position).getIsflat() != null && chList.get(position).getIsflat().equals("yes")) {
                holder.imageHead3.setVisibility(View.VISIBLE);
                holder.imageHead2.setVisibility(View.GONE);
                if (defaultpicurl.startsWith("http:") || defaultpicurl.startsWith("https:")) {
                    int endIndex = defaultpicurl.lastIndexOf(".");
                    String str = defaultpicurl.substring(endIndex + 1, defaultpicurl.length());
                    if (str.equals("gif") || str.equals("GIF")) {
                        Glide.with(mContext)
                                .load(defaultpicurl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(holder.imageHead3));
                    } else {
                    Glide.with(mContext)
                            .load(defaultpicurl)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().crossFade().into(holder.imageHead3);
                    }
                } else {
                    // A path without an http or https scheme is resolved against the hostImage
                    // string resource, e.g. "/up/a.jpg" becomes hostImage + "/up/a.jpg".
                    Glide.with(mContext)
                            .load(mContext.getResources().getString(R.string.hostImage) + defaultpicurl)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().crossFade().into(holder.imageHead3);
                }
            } else {
                holder.imageHead2.setVisibility(View.VISIBLE);
                holder.imageHead3.setVisibility(View.GONE);
                if (defaultpicurl.startsWith("http:") || defaultpicurl.startsWith("https:")) {
                    int endIndex = defaultpicurl.lastIndexOf(".");
                    String str = defaultpicurl.substring(endIndex + 1, defaultpicurl.length());
                    if (str.equals("gif") || str.equals("GIF")) {
                        Glide.with(mContext)
                                .load(defaultpicurl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(holder.imageHead2));
                    } else {
                    Glide.with(mContext)
                            .load(defaultpicurl)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().crossFade().into(holder.imageHead2);
                    }
                } else {
                    Glide.with(mContext)
                            .load(mContext.getResources().getString(R.string.hostImage) + defaultpicurl)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().crossFade().into(holder.imageHead2);
                }
            }

            // The play badge shows for both "video" and "video_h5" types and is hidden for every
            // other type, null included, so a recycled row never keeps a stale badge.
            if (chList.get(position).getType() != null && chList.get(position).getType().equals("video")) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else if (chList.get(position).getType() != null && chList.get(position).getType().equals("video_h5")) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }

        } else if (type == 1) {
            final ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scroll_news,
                        parent, false);
                holder.grid_video = (GridView) convertView.findViewById(R.id.grid_video);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.rl_more = (LinearLayout) convertView.findViewById(R.id.rl_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            adapter = new AdapterHorList(list, mContext);
            holder.grid_video.setAdapter(adapter);
            holder.grid_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position1 is the index inside the grid, not the outer row. A "video" item
                    // opens RoomActivity with its id, its url as "adaptive", its title and its
                    // pic; every other item goes to Common.skipListToWebview3 with the same list
                    // and index.
                    if (list.get(position1).getType() != null && list.get(position1).getType().equals("video")) {
                        //本地视频  点击跳转播放
                        Intent intent = new Intent(mContext, RoomActivity.class);
                        intent.putExtra("ID", list.get(position1).getArticleID());
                        intent.putExtra("adaptive", list.get(position1).getUrl());
                        intent.putExtra("title", list.get(position1).getTitle());
                        intent.putExtra("thumbnail", list.get(position1).getPic());
                        mContext.startActivity(intent);
                    } else {
                        Common.skipListToWebview3(mContext, list, position1);
                    }
                }
            });
            // "More" always opens VideoListActivity, whichever grid item is shown.
            holder.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoListActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if (type == 2) {
            final ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_item2,
                        parent, false);
                holder.imageHead = (ImageView) convertView.findViewById(R.id.imageHead_item);
                holder.imageHead2 = (ImageView) convertView.findViewById(R.id.imageHead2_item);
                holder.imageHead3 = (ImageView) convertView.findViewById(R.id.imageHead3_item);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // getItemViewType only returns thumbType when news_style is exactly "3", so this parse
            // yields 3 for every row that reaches here. A parse failure would leave 0 and take the
            // branch that hides imageHead.
            int picCount = 0;
            try {
                picCount = Integer.parseInt(chList.get(position).getNews_style());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //静止状态三图
            if (picCount == 3) {
                // Needs at least three icon URLs; get(2) throws on a shorter list.
                String imageUrl1 = chList.get(position).getNews_icon().get(0);
                String imageUrl2 = chList.get(position).getNews_icon().get(1);
                String imageUrl3 = chList.get(position).getNews_icon().get(2);
                String currentUrl1 = imageUrl1.indexOf("http://") != -1 ? imageUrl1 : mContext.getResources().getString(R.string.hostImage) + imageUrl1;

                String str1 = imageUrl1.substring(0, 4);
                String str = imageUrl1.substring(0, 5);
                if (str1.equals("http") || str.equals("https")) {

                    int endIndex = imageUrl1.lastIndexOf(".");
                    String str2 = imageUrl1.substring(endIndex + 1, imageUrl1.length());
                    if (str2.equals("gif") || str2.equals("GIF")) {
                        Glide.with(mContext)
                                .load(imageUrl1)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(holder.imageHead));
                    } else {
                    // Static images are forced to bitmaps, so no animation plays, and show
                    // ic_loadfailure2 both while loading and on failure.
                    Glide.with(mContext).load(imageUrl1).asBitmap().dontAnimate().placeholder(R.mipmap.ic_loadfailure2).error(R.mipmap.ic_loadfailure2).into(holder.imageHead);
                    }
                } else {
                    Glide.with(mContext)
                            .load(currentUrl1).asBitmap()
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_loadfailure2)
                            .error(R.mipmap.ic_loadfailure2)
                            .into(holder.imageHead);
                }

                String imageUrl22 = imageUrl2.substring(0, 4);
                String imageUrl222 = imageUrl2.substring(0, 5);
                if (imageUrl22.equals("http") || imageUrl222.equals("https")) {

                    int endIndex = imageUrl2.lastIndexOf(".");
                    String str3 = imageUrl2.substring(endIndex + 1, imageUrl2.length());
                    if (str3.equals("gif") || str3.equals("GIF")) {
                        Glide.with(mContext)
                                .load(imageUrl2)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(holder.imageHead2));
                    } else {
                    Glide.with(mContext).load(imageUrl2).asBitmap().dontAnimate().placeholder(R.mipmap.ic_loadfailure2).error(R.mipmap.ic_loadfailure2).into(holder.imageHead2);
                    }
                } else {
                    String currentUrl2 = imageUrl2.indexOf("http://") != -1 ? imageUrl2 : mContext.getResources().getString(R.string.hostImage) + imageUrl2;
                    Glide.with(mContext)
                            .load(currentUrl2)
                            .asBitmap()
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_loadfailure2)
                            .error(R.mipmap.ic_loadfailure2)
                            .into(holder.imageHead2);
                }

                String imageUrl33 = imageUrl3.substring(0, 4);
                String imageUrl333 = imageUrl3.substring(0, 5);
                if (imageUrl33.equals("http") || imageUrl333.equals("https")) {

                    int endIndex = imageUrl3.lastIndexOf(".");
                    String str4 = imageUrl3.substring(endIndex + 1, imageUrl3.length());
                    if (str4.equals("gif") || str4.equals("GIF")) {
                        Glide.with(mContext)
                                .load(imageUrl3)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideDrawableImageViewTarget(holder.imageHead3));
                    } else {
                        Glide.with(mContext).load(imageUrl3).asBitmap().dontAnimate().placeholder(R.mipmap.ic_loadfailure2).error(R.mipmap.ic_loadfailure2).into(holder.imageHead3);
                    }
                } else {
                    String currentUrl3 = imageUrl3.indexOf("http://") != -1 ? imageUrl3 : mContext.getResources().getString(R.string.hostImage) + imageUrl3;
                    Glide.with(mContext)
                            .load(currentUrl3)
                            .asBitmap()
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_loadfailure2)
                            .error(R.mipmap.ic_loadfailure2)
                            .into(holder.imageHead3);
                }
                // The title is only set in the three-picture case.
                holder.titleText.setText(chList.get(position).getTitle());
            } else {
                holder.imageHead.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            final ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_four_xing,
                        parent, false);
                holder.tab = (TabLayout) convertView.findViewById(R.id.tab);
                holder.gird_xing = (MyGridView) convertView.findViewById(R.id.gird_xing);
                holder.listview = (MyListView) convertView.findViewById(R.id.listview);
                Viewpager = (ViewPager) convertView.findViewById(R.id.viewpager);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }

            // A new XingFourAdapter over the whole xrdlist on every bind, independent of chList at
            // this position.
            xingfAdapter = new XingFourAdapter(mContext, xrdlist);
            holder.gird_xing.setAdapter(xingfAdapter);
        } else if (type == 4) {
            final ViewHolder5 holder;
            if (convertView == null) {
                holder = new ViewHolder5();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youjob_video,
                        parent, false);
                holder.videoplayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder5) convertView.getTag();
            }
            holder.tv_Name.setText(chList.get(position).getClassName());
            holder.tv_title.setText(chList.get(position).getTitle());
            // The player is set up with the item's url and title, and the thumbnail is bound with
            // xUtils from defaultpicurl as given, with no hostImage prefix.
            holder.videoplayer.setUp(chList.get(position).getUrl(), 1,
                    chList.get(position).getTitle());
            x.image().bind(holder.videoplayer.thumbImageView, chList.get(position).getDefaultpicurl());
            holder.tv_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Starting an activity from a Context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK. The class id and name are passed as "caseid" and
                    // "casename".
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("caseid", chList.get(position).getClassID());
                    intent.putExtra("casename", chList.get(position).getClassName());
                    intent.setClass(mContext, MoreActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if (type == 5) {
            final ViewHolder6 holder;
            if (convertView == null) {
                holder = new ViewHolder6();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_h_ad,
                        parent, false);
                holder.gridview_ad = (MyGridView) convertView.findViewById(R.id.gridview_ad);
                holder.iv_adsone = (ImageView) convertView.findViewById(R.id.iv_adsone);
                holder.iv_adstwo = (ImageView) convertView.findViewById(R.id.iv_adstwo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder6) convertView.getTag();
            }
            // Stored in the field interNewsAdapter; the type-6 branch declares a local of the same
            // name, so only type-5 rows update the field.
            interNewsAdapter = new AdsAdapter(mContext, adlist);
            holder.gridview_ad.setAdapter(interNewsAdapter);
        } else if (type == 6) {
            final ViewHolder6 holder;
            if (convertView == null) {
                holder = new ViewHolder6();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_h_ad,
                        parent, false);
                holder.gridview_ad = (MyGridView) convertView.findViewById(R.id.gridview_ad);
                holder.iv_adsone = (ImageView) convertView.findViewById(R.id.iv_adsone);
                holder.iv_adstwo = (ImageView) convertView.findViewById(R.id.iv_adstwo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder6) convertView.getTag();
            }
            AdsAdapter interNewsAdapter = new AdsAdapter(mContext, adlist2);
            holder.gridview_ad.setAdapter(interNewsAdapter);
        } else if (type == 7) {
            final ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list,
                        parent, false);
                holder.imageHead = (ImageView) convertView.findViewById(R.id.imageHead);
                holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.simpletimeText = (TextView) convertView.findViewById(R.id.simpletimeText);
                holder.copyfromText = (TextView) convertView.findViewById(R.id.copyfromText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            String url = chList.get(position).getDefaultpicurl();
            String isHaveVideo = chList.get(position).getIsHaveVideo();
            // Only the exact string "yes" shows the play badge.
            if (isHaveVideo != null && isHaveVideo.equals("yes")) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            // A null, empty or "no" (any case) URL means no picture and hides the image.
            if (url != null && !url.isEmpty()) {
                if ("no".equalsIgnoreCase(url) || "".equals(url) || url.isEmpty()) {
                    holder.imageHead.setVisibility(View.GONE);
                } else {
                    holder.imageHead.setVisibility(View.VISIBLE);
                    // startsWith("http") already covers https. Static images go through
                    // Common.showImgUrl and gifs through Glide with the SOURCE cache, the same
                    // split used by the other row types.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        int endIndex = url.lastIndexOf(".");
                        String str2 = url.substring(endIndex + 1, url.length());
                        if (str2.equals("gif") || str2.equals("GIF")) {
                            Glide.with(mContext)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(new GlideDrawableImageViewTarget(holder.imageHead));
                        } else {
                            Common.showImgUrl(mContext, url, holder.imageHead);
                        }
                    } else {
                        // A relative path such as "/pic/a.gif" becomes hostImage + "/pic/a.gif".
                        // The gif test still reads the extension after the last dot.
                        int endIndex = url.lastIndexOf(".");
                        String str2 = url.substring(endIndex + 1, url.length());
                        if (str2.equals("gif") || str2.equals("GIF")) {
                            Glide.with(mContext)
                                    .load(url.indexOf("http://") != -1 ? url : mContext.getResources().getString(R.string.hostImage) + url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(new GlideDrawableImageViewTarget(holder.imageHead));
                        } else {
                            Common.showImgUrl(mContext, url.indexOf("http://") != -1 ? url : mContext.getResources().getString(R.string.hostImage) + url, holder.imageHead);
                        }
                    }
                }
            } else {
                holder.imageHead.setVisibility(View.GONE);
            }
            holder.titleText.setText(chList.get(position).getSmallTitle());
            // The source line prefers the class name and falls back to copyfrom when the class
            // name is null or empty.
            if (chList.get(position).getClassName() == null || chList.get(position).getClassName().isEmpty()) {
                holder.copyfromText.setText(chList.get(position).getCopyfrom());
            } else {
                holder.copyfromText.setText(chList.get(position).getClassName());
            }
            holder.simpletimeText.setText(chList.get(position).getSimpletime());
        }
        return convertView;
    }

    /**
     * Views of the two ad row types (5 and 6), kept so findViewById runs only when a row is
     * inflated.
     */
    private class ViewHolder6 {
        public MyGridView gridview_ad;
        public ImageView iv_adsone, iv_adstwo;
    }

    /**
     * Views of the inline video row (type 4).
     */
    private class ViewHolder5 {
        public JCVideoPlayerStandard videoplayer;
        public TextView tv_title;
        public TextView tv_Name;
        public ImageView imageHead;
    }

    /**
     * Views of the default article row (type 7).
     */
    private class ViewHolder4 {
        ImageView imageHead, iv_play;
        TextView titleText, simpletimeText, copyfromText;
    }

    /**
     * Views of the special row (type 0), where imageHead2 and imageHead3 take turns according to
     * isflat.
     */
    private class ViewHolder {
        ImageView imageHead, imageHead2, imageHead3, iv_play;
        TextView titleText, specialText;
    }

    /**
     * Views of the grid row (type 1).
     */
    private class ViewHolder1 {
        private HorizontalListView horizontal_lv;
        private GridView grid_video;
        private TextView tv_title;
        private LinearLayout rl_more;
    }

    /**
     * Views of the three-picture row (type 2).
     */
    private class ViewHolder2 {
        ImageView imageHead, imageHead2, imageHead3;
        TextView titleText;
    }

    /**
     * Views of the xrdlist block (type 3).
     */
    private class ViewHolder3 {
        TabLayout tab;
        MyListView listview;
        MyGridView gird_xing;
    }

    /**
     * The type-5 ad adapter, replaced on each bind of such a row.
     */
    AdsAdapter interNewsAdapter;

    /**
     * Builds one TabFourFragment per column from its index, photoID and xrdtypename, then pages
     * them in Viewpager with a TabFourAdapter. Preconditions: mContext must be a FragmentActivity
     * for the cast, Viewpager must already be set by a type-3 row, and columnList must be
     * non-empty.
     */
    private void initviews(ListView listview, TabLayout tablayout, List<NewsListModel.XrdsBean> columnList) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columnList.size(); i++) {
            fragments.add(TabFourFragment.newInstance(i, columnList.get(i).getPhotoID(), columnList.get(i).getXrdtypename()));
            // Each pass of the loop requests column 0's articles, so the list first shows the
            // first column whatever the tab count.
            getData(listview, columnList.get(0).getXrdtypename(), columnList, 0);
        }
        TabFourAdapter adapter = new TabFourAdapter(mContext, ((FragmentActivity) mContext)
                .getSupportFragmentManager(), fragments, columnList);
        Viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(Viewpager);
        // Scrollable mode lets the strip hold more columns than fit across the screen.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置选项卡文字
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            final TabLayout.Tab currentTab = tablayout.getTabAt(i);
            if (currentTab != null) {
                currentTab.setCustomView(adapter.getTabView(i));
            }
            // One listener is added on each pass, so with n tabs, n listeners run on every
            // selection change. The selected title turns bold and colorTextBlue, and the one left
            // turns normal and colorSearchText.
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (currentTab.getCustomView() != null) {
                        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title_four);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBlue));
                        textView.setText(tab.getText());
                    }
                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title_four);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setText(tab.getText());
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSearchText));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        Viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page reloads the nested list with that column's articles and rebinds
                // its click target to the same column.
                getData(listview, columnList.get(position).getXrdtypename(), columnList, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll-state change stops the auto-advance timer for good. mTimer must
                // already be set by startLoop, or this throws a NullPointerException.
                mTimer.cancel();
            }
        });
    }

    /**
     * Requests one column's article list by its xrdtypename, starting at 0, and fills listView
     * when the reply arrives. Errors are ignored and leave the current list in place.
     */
    private void getData(final ListView listView, String xrd, final List<NewsListModel.XrdsBean> columnList,
                         final int position) {
        BanUtils.getfourlist(mContext, xrd, 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Expected shape:
                // {"flag":"success","array":{"articlelist":[{"title":...,"pic":...,"url":...}]}}.
                // "array" is read as a string and parsed again, and any flag other than success,
                // in any case, changes nothing.
                if (response != null && !response.isEmpty()) {
                    JSONObject json = JSON.parseObject(response);
                    String flag = json.getString("flag");
                    if ("success".equalsIgnoreCase(flag)) {
                        listArticleNews = new ArrayList<>();
                        String array = json.getString("array");
                        String tList = JSONObject.parseObject(array).getString("articlelist");
                        if (tList != null && !tList.isEmpty()) {
                            JSONArray jsonArray = JSON.parseArray(tList);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject json2 = jsonArray.getJSONObject(i);
                                String title = json2.getString("title");
                                String Pic = json2.getString("pic");
                                String Url = json2.getString("url");
                                NewsListModel.XrdsBean.ArticlelistBean entity = new NewsListModel.XrdsBean.ArticlelistBean();
                                entity.setTitle(title);
                                entity.setPic(Pic);
                                entity.setUrl(Url);
                                listArticleNews.add(entity);
                            }
                        }
                        // Runs even when articlelist is missing or empty, so such a reply shows an
                        // empty list.
                        FourListAdapter lAdapter = new FourListAdapter(mContext, listArticleNews);
                        listView.setAdapter(lAdapter);
                    }
                }
            }
        });
        // Set at request time, before any reply. The action depends only on the column, not on the
        // row tapped: xrdtype "1" opens TopNewsActivity with the column name and its
        // photoDescription as title, "2" opens ArticleActivity with the column's shareurl, and any
        // other value does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (columnList.get(position).getXrdtype() != null && columnList.get(position).getXrdtype().equals("1")) {
                    Intent intent = new Intent(mContext, TopNewsActivity.class);
                    intent.putExtra("xrdtypename", columnList.get(position).getXrdtypename());
                    intent.putExtra("title", columnList.get(position).getPhotoDescription());
                    mContext.startActivity(intent);
                } else if (columnList.get(position).getXrdtype().equals("2")) {
                    Intent intent = new Intent(mContext, ArticleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shareurl", columnList.get(position).getShareurl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaced on each startLoop call; the previous Timer is not cancelled there.
     */
    private Timer mTimer;

    /**
     * Moves the pager one page forward every 5000 ms, after a first delay of 5000 ms. The
     * no-argument Handler binds to the calling thread's Looper, so this must run on the main
     * thread; the Timer thread only posts a message, and the pager is moved inside handleMessage
     * on that thread.
     */
    private void startLoop(final ViewPager horizontalViewPager) {
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int index = horizontalViewPager.getCurrentItem();
                // The last index of xrdlist, which the pager is assumed to match. With four
                // entries, listSize is 3: pages 0 to 2 advance by one, page 3 wraps to 0, and an
                // index above 3 is left alone.
                int listSize = xrdlist.size() - 1;
                if (index < listSize) {
                    horizontalViewPager.setCurrentItem(++index);
                } else if (index == listSize) {
                    horizontalViewPager.setCurrentItem(index - listSize);
                }
            }
        };
        mTimer = new Timer();
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        mTimer.schedule(mTask, 5000, 5000);
    }


}
