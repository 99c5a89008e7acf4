/*
 * Shows the selected columns in a grid, each cell holding a column name and a delete icon. The
 * cells at positions 0 and 1 never show the icon, so those two columns offer no delete action
 * here. Tapping the icon sends the cell's position to ContentSelectionActivity through
 * NoticeGridRefershData.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ContentSelectionActivity;
import com.dortanex.xrs.common.DBManager;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.model.listener.NoticeGridRefershData;

import java.util.List;

public class ContentSelectAdapter extends BaseAdapter{

	private List<ColumnClass> list;
	private ContentSelectionActivity mContext;

	private DBManager dbManager;
	
	public ContentSelectAdapter(List<ColumnClass> list,
			ContentSelectionActivity mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.dbManager = new DBManager(mContext);
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
        ViewHolder viewHolder = null;  
        if (convertView == null) {  
        	viewHolder = new ViewHolder();  
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_gridview,  
                    parent, false);  
            viewHolder.delectImg = (ImageView) view.findViewById(R.id.delectImg);  
            viewHolder.textContent = (TextView) view.findViewById(R.id.textContent);   
            view.setTag(viewHolder);  
        } else {  
        	view = convertView;  
            viewHolder = (ViewHolder) view.getTag();  
        }  
		
        // The string comparison amounts to position < 2: positions 0 and 1 hide the icon, and 2
        // and above show it. Both branches set visibility because a recycled cell may come from
        // either group.
        if("0".equalsIgnoreCase(position+"") || "1".equalsIgnoreCase(position+"")){
        	viewHolder.delectImg.setVisibility(View.GONE);
        } else {
        	viewHolder.delectImg.setVisibility(View.VISIBLE);
        }
        
		viewHolder.textContent.setText(list.get(position).getClassName());
		// A new listener is set on every bind so that the captured final position matches the
		// cell's current item, not the one it held before it was recycled.
		viewHolder.delectImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new NoticeGridRefershData(mContext).sendNotice(position);
			}
		});
		
		
		return view;
	}

	class ViewHolder {  
        ImageView delectImg;  
        TextView textContent;   
    } 
	
	

}
