/*
 * Shows ClassTypeModel entries as single-text rows from item_select, each displaying the entry's
 * class name.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.ClassTypeModel;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    private List<ClassTypeModel.ArrayBean> mList;
    private Context mContext;

    public MyAdapter(Context mContext, List<ClassTypeModel.ArrayBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so caller changes appear after notifyDataSetChanged; it
        // must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        View rowView = convertView;
        // A recycled row already carries its holder as the tag, so only a null convertView
        // triggers inflation and lookup.
        if(convertView==null){
            viewHolder =new ViewHolder();
            // A null root means the root element's layout_ attributes are ignored and nothing is
            // attached here.
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_select, null);
            viewHolder.tv_spinner_topic= (TextView) rowView.findViewById(R.id.tv_spinner_topic);
            rowView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
            rowView=convertView;
        }
        String className = mList.get(position).getClassName();
        viewHolder.tv_spinner_topic.setText(className);
        return rowView;
    }

    class ViewHolder{
        TextView tv_spinner_topic;
    }
}
