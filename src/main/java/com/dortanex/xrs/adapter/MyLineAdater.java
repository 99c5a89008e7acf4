/*
 * Lists MyLineModel entries as rows from adapter_myline, filling title, state, name and time into
 * labels cached in a per-row ViewHolder. Recycled rows reuse their tag, so each bind overwrites
 * those four labels.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.MyLineModel;

import java.util.List;

public class MyLineAdater extends BaseAdapter {

    private List<MyLineModel> lineList;

    public MyLineAdater(List<MyLineModel> lineList) {
        this.lineList = lineList;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list given to the constructor, which is held by
        // reference and must not be null.
        return lineList.size();
    }

    @Override
    public Object getItem(int position) {
        return lineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        View rowView = converView;
        // Only a null converView leads to inflation; a recycled row is expected to carry this
        // adapter's ViewHolder as its tag.
        if (converView == null) {
            viewHolder = new ViewHolder();
            // The parent supplies layout parameters while attachToRoot is false, since the list
            // attaches returned rows itself.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_myline, viewGroup, false);//加载item里的参布局
            viewHolder.titleText = (TextView) rowView.findViewById(R.id.titleText);
            viewHolder.departmentText = (TextView) rowView.findViewById(R.id.departmentText);
            viewHolder.statusText = (TextView) rowView.findViewById(R.id.statusText);
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.nameText);
            viewHolder.timeText = (TextView) rowView.findViewById(R.id.timeText);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        viewHolder.titleText.setText(lineList.get(position).getTitle());
        viewHolder.statusText.setText(lineList.get(position).getState());
        viewHolder.nameText.setText(lineList.get(position).getName());
        viewHolder.timeText.setText(lineList.get(position).getSimpletime());
        return rowView;
    }

    /*本地类,重新封装数据*/
    class ViewHolder {
        TextView titleText;
        TextView departmentText;
        TextView statusText;
        TextView nameText;
        TextView timeText;
    }

}
