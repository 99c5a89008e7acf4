/*
 * Feeds a ListView with the comments of a room entry, each row showing an avatar, the commenter's
 * true name and the comment text. Recycled rows are reused through the ViewHolder stored in their
 * tag, and new rows inflate adapter_comment_room. Avatars load with xUtils through showImgUrl as
 * circular 40dp images, with defaultheadimg2 shown while loading and on failure.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.RoomModel;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentRoomAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference; getCount reads its size on each call, so the caller must notify the
     * adapter after changing it.
     */
    private List<RoomModel.ArrayBean.CommentlistBean> comList;
    public CommentRoomAdapter(Context mContext, List<RoomModel.ArrayBean.CommentlistBean> comList) {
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
        // convertView is null only when the ListView has no row to recycle, so the view lookups
        // run once per row instead of on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_room,
                    parent, false);
            viewHolder.imageHead = (ImageView) view.findViewById(R.id.imageHead);
            viewHolder.accountText = (TextView) view.findViewById(R.id.accountText);
            viewHolder.contentText = (TextView) view.findViewById(R.id.contentText);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String imgUrl = comList.get(position).getPhotoUrl();
        

        // A full http or https URL is loaded directly, while a path such as "/img/u1.png" gets the
        // hostImage string resource put in front. A null photo URL makes startsWith throw.
        if (imgUrl.startsWith("http:")||imgUrl.startsWith("https:")) {
            showImgUrl(mContext, comList.get(position).getPhotoUrl(), viewHolder.imageHead);
        }else{
            showImgUrl(mContext, mContext.getResources().getString(R.string.hostImage)+comList.get(position).getPhotoUrl(), viewHolder.imageHead);
        }

        viewHolder.accountText.setText(comList.get(position).getTruename());
        viewHolder.contentText.setText(comList.get(position).getContent());

        return view;
    }


    /**
     * The options are built anew on each bind, and the 40dp size is converted to pixels for the
     * current density.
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


    class ViewHolder {
        ImageView imageHead;
        TextView accountText;
        TextView contentText;


    }


}
