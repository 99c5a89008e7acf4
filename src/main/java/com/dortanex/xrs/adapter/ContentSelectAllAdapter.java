/*
 * Shows a grid of column names, one text cell per ColumnClass, reusing recycled cells through a
 * ViewHolder kept in the view tag.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public class ContentSelectAllAdapter extends BaseAdapter{

	private List<ColumnClass> list;
	private Context mContext;
	
	/**
	 * The list is stored by reference; getCount and getView read it on each call, so changes show
	 * after the adapter is notified.
	 */
	public ContentSelectAllAdapter(List<ColumnClass> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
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
        // Only a missing convertView inflates adapter_selectall_gridview; otherwise the tagged
        // holder is reused and only the text is bound again.
        if (convertView == null) {  
        	viewHolder = new ViewHolder();  
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selectall_gridview,  
                    parent, false);   
            viewHolder.textContent = (TextView) view.findViewById(R.id.textContent);   
            view.setTag(viewHolder);  
        } else {  
        	view = convertView;  
            viewHolder = (ViewHolder) view.getTag();  
        }  
		
		viewHolder.textContent.setText(list.get(position).getClassName());
		
		return view;
	}

	class ViewHolder {  
        TextView textContent;   
    } 
}
