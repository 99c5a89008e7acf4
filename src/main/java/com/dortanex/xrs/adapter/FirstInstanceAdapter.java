/*
 * Lists entries with a title, an author and a simple time in a ListView, reusing recycled rows
 * through a ViewHolder stored in the view tag.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.FirstInstanceModel;

import java.util.List;

public class FirstInstanceAdapter extends BaseAdapter{

	private Context mContext;
	private List<FirstInstanceModel> list;
	
	public FirstInstanceAdapter(Context mContext, List<FirstInstanceModel> list) {
		this.mContext = mContext;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
        if (convertView == null) {  
            holder = new ViewHolder();  
            // With a null root, the layout_ attributes on the root of adapter_firstinstance are
            // not applied against the parent, unlike the adapters that inflate with parent and
            // false.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_firstinstance, null);  
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);  
            holder.authorText = (TextView) convertView.findViewById(R.id.authorText);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }  
        
        // All three texts are set on every bind so that a reused row never keeps the previous
        // entry's values.
        holder.titleText.setText(list.get(position).getTitle());
        holder.authorText.setText(list.get(position).getAuthor());
        holder.timeText.setText(list.get(position).getSimpletime());
        
        return convertView;  
    }

	class ViewHolder {  

        TextView titleText;  
        TextView authorText;  
        TextView timeText;  
    } 
	
	
	
	
}
