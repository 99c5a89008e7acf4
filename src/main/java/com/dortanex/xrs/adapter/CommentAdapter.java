/*
 * Feeds a ListView with comment rows showing an avatar, the user name and the comment text.
 * getView reuses a recycled row when it is given one, reading that row's ViewHolder from the view
 * tag; otherwise it inflates adapter_comment and stores a fresh holder in the tag. Avatars go
 * through showImgUrl, which loads a circular 40dp image with xUtils and shows a default head image
 * while loading or when loading fails.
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
import com.dortanex.xrs.model.CommentModel;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentAdapter extends BaseAdapter{

	private Context mContext;
	private List<CommentModel> comList;
	
	public CommentAdapter(Context mContext,List<CommentModel> comList){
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
		// The row position doubles as the id, so an id follows the position and not the comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
        ViewHolder viewHolder = null;  
        // The tag set in this branch is what the else branch reads back, so every inflated row
        // gets its holder before it can be reused.
        if (convertView == null) {  
        	viewHolder = new ViewHolder();  
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment,  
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
		
		
		// Absolute http or https avatar URLs are used as they are; any other path is prefixed with
		// the hostImage string resource. A null photo URL makes startsWith throw.
		if(imgUrl.startsWith("http:")||imgUrl.startsWith("https:")){
			showImgUrl(mContext, comList.get(position).getPhotoUrl(), viewHolder.imageHead);
		}else{
			showImgUrl(mContext, mContext.getResources().getString(R.string.hostImage)+comList.get(position).getPhotoUrl(), viewHolder.imageHead);
		}
		
		
		viewHolder.accountText.setText(comList.get(position).getUserName());
		viewHolder.contentText.setText(comList.get(position).getContent());
		
		return view;
	}
	
	
    /**
     * The 40dp size is turned into pixels by DensityUtil for the current screen density, and the
     * same options serve as placeholder and failure image setup on every bind.
     */
    public void showImgUrl(Context context,String url,ImageView imageView){
    	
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

    	x.image().bind(imageView, url, imgGroup);
    }	
	

    class ViewHolder {  
        ImageView imageHead;  
        TextView accountText;  
        TextView contentText; 
    } 
	
	
	
	
}
