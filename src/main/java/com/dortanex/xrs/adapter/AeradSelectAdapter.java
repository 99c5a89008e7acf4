/*
 * Fills a grid with area names, one per cell. Cells are recycled through a ViewHolder in each
 * cell's tag. Every bind hides the cell's delete icon and sets the area text.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.AeradSelectionActivity;
import com.dortanex.xrs.model.GridModel;

import java.util.List;

/**
 * Grid of the local areas shown as tabs, one name per cell. The areas are only picked here, so the
 * delete icon stays hidden.
 */
public class AeradSelectAdapter extends BaseAdapter {
    /**
     * The caller's list; each cell reads the area name at its position.
     */
    private List<GridModel.ArrayBean.CityBean> list;

    public AeradSelectAdapter(List<GridModel.ArrayBean.CityBean> list, AeradSelectionActivity context) {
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

    class ViewHolder {
        ImageView delectImg;
        TextView textContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the parent's context; the activity passed to the constructor is not
            // kept.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_gridview, parent, false);
            holder.delectImg = (ImageView) convertView.findViewById(R.id.delectImg);
            holder.textContent = (TextView) convertView.findViewById(R.id.textContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled cell never shows the icon.
        holder.delectImg.setVisibility(View.GONE);
        holder.textContent.setText(list.get(position).getArea());
        return convertView;
    }
}
