/*
 * Feeds a ListView with comment rows, each showing the comment text, its update time and, when
 * present, the commented article's picture and title. The name and avatar in every row come from
 * the shared basicPreferences of XRSApplication rather than from the comment, so all rows show the
 * same user. getView reuses a recycled row through the ViewHolder kept in its tag, or inflates
 * adapter_comment_list and stores a new holder. Avatars load through showImgUrl as circular 40dp
 * xUtils images with a default head image while loading and on failure; article pictures load
 * through Glide.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.CommentModle;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentModle> comList;

    public CommentListAdapter(Context mContext, List<CommentModle> comList) {
        this.mContext = mContext;
        this.comList = comList;
    }

    @Override
    public int getCount() {
        return comList.size();
    }

    @Override
    public Object getItem(int position) {
        return comList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_list,
                    parent, false);
            viewHolder.imageHead = (ImageView) view.findViewById(R.id.imageHead);
            viewHolder.iv_article = (ImageView) view.findViewById(R.id.iv_article);
            viewHolder.accountText = (TextView) view.findViewById(R.id.accountText);
            viewHolder.tv_updatetime = (TextView) view.findViewById(R.id.tv_updatetime);
            viewHolder.contentText = (TextView) view.findViewById(R.id.contentText);
            viewHolder.tv_article = (TextView) view.findViewById(R.id.tv_article);
            view.setTag(viewHolder);
        } else { 
        	view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // An absent userName preference gives an empty name.
        viewHolder.accountText.setText(XRSApplication.basicPreferences.getString("userName",""));

        viewHolder.contentText.setText(comList.get(position).getContent());
        viewHolder.tv_updatetime.setText(comList.get(position).getUpdatetime());
        // usertype "0" shows the admin icon in place of the avatar, and no avatar load is started.
        // Otherwise "styles" takes precedence over "iconurl". When both are empty, no avatar load
        // is started.
        if ("0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype",""))){
            viewHolder.imageHead.setImageResource(R.mipmap.ic_admini);//如果usertpye为0表示管理员显示管理员图标
        }else if(!XRSApplication.basicPreferences.getString("styles","").isEmpty()){
            showImgUrl(mContext, XRSApplication.basicPreferences.getString("styles"," "), viewHolder.imageHead);
        }else if(!XRSApplication.basicPreferences.getString("iconurl","").isEmpty()){
            showImgUrl(mContext, XRSApplication.basicPreferences.getString("iconurl"," "), viewHolder.imageHead);
        }

        // The article picture is hidden when the URL is null, empty or the literal "no"; the null
        // check comes first so the later calls on the string do not throw. Unlike the avatar, this
        // URL goes to Glide without the hostImage prefix.
        if (comList.get(position).getDefaultpicurl() == null || comList.get(position).getDefaultpicurl().equals("no") || comList.get(position).getDefaultpicurl().isEmpty() || comList.get(position).getDefaultpicurl().equals("")  ) {
            viewHolder.iv_article.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled: a row that hid the
            // picture for one comment must show it again for the next.
            viewHolder.iv_article.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(comList.get(position).getDefaultpicurl()).into(viewHolder.iv_article);
        }
        // The title follows the same rule: null or empty hides tv_article, anything else shows it
        // with the text.
        if (comList.get(position).getTitle() == null || comList.get(position).getTitle().isEmpty() || comList.get(position).getTitle().equals("") ) {
            viewHolder.tv_article.setVisibility(View.GONE);
        } else {
            viewHolder.tv_article.setVisibility(View.VISIBLE);
            viewHolder.tv_article.setText(comList.get(position).getTitle());
        }


        return view;
    }


    /**
     * Builds the xUtils image options on each call: a 40dp square converted to pixels, cropped to
     * a circle, scaled CENTER_INSIDE, with defaultheadimg2 as both placeholder and failure image.
     */
    public void showImgUrl(Context context, String url, ImageView imageView) {

        ImageOptions imgGroup = new ImageOptions.Builder()
//设置加载过程中的图片
                .setSize(DensityUtil.dip2px(40),
                        DensityUtil.dip2px(40))
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(R.mipmap.defaultheadimg2)
//设置加载失败的图片
                .setFailureDrawableId(R.mipmap.defaultheadimg2)
                .build();

        x.image().bind(imageView, url,imgGroup);
    }


    /**
     * Holds the six views looked up once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        ImageView imageHead;
        ImageView iv_article;
        TextView accountText;
        TextView tv_updatetime;
        TextView contentText;
        TextView tv_article;


    }


}
