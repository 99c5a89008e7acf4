/*
 * Binds service requests into list rows: user name, title, class name, category, content and type
 * text, plus a status icon and a background chosen by type. Row views are reused through a holder
 * kept in the view's tag, so anything a bind does not set keeps its value from the row's earlier
 * use.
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
import com.dortanex.xrs.model.ServiceModel;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    private List<ServiceModel> sList;
    private Context mContext;

    public ServiceAdapter(List<ServiceModel> sList, Context mContext) {
        this.sList = sList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return sList.size();
    }

    @Override
    public Object getItem(int position) {
        return sList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView userName;
        TextView titleText;
        TextView acceptLocal;
        TextView ic_eventType;
        TextView contentText;
        TextView typeText;
        ImageView statusImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no reusable row is given; the holder found here is stored in the
            // tag for later calls.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_service, parent, false);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.acceptLocal = (TextView) convertView.findViewById(R.id.acceptLocal);
            holder.ic_eventType = (TextView) convertView.findViewById(R.id.ic_eventType);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            holder.typeText = (TextView) convertView.findViewById(R.id.typeText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.userName.setText(sList.get(position).getUserName());
        holder.titleText.setText(sList.get(position).getTitle());
        holder.acceptLocal.setText(sList.get(position).getClassName());
        holder.ic_eventType.setText(sList.get(position).getCatName());
        holder.contentText.setText(sList.get(position).getContent());
        // The same type value also picks the text's background in the switch below.
        holder.typeText.setText(sList.get(position).getType());
        // Putting the constant first makes a null shouli match nothing instead of throwing; "no"
        // shows the accept icon.
        if ("no".equalsIgnoreCase(sList.get(position).getShouli())) {
            holder.statusImg.setImageResource(R.mipmap.ic_accept);
        } else if ("yes".equalsIgnoreCase(sList.get(position).getShouli()) && "yes".equalsIgnoreCase(sList.get(position).getDispose())) {
            holder.statusImg.setImageResource(R.mipmap.ic_handle);
        } else if ("yes".equalsIgnoreCase(sList.get(position).getShouli())) {
            holder.statusImg.setImageResource(R.mipmap.ic_pending);
        }
        // A null type is passed to the switch as "null", which matches no case. Unknown
        // types keep the background already on the view.
        switch (String.valueOf(sList.get(position).getType())) {
            case "咨询":
                holder.typeText.setBackgroundResource(R.drawable.back_consult);
                break;
            case "投诉":
                holder.typeText.setBackgroundResource(R.drawable.back_complaint);
                break;
            case "举报":
                holder.typeText.setBackgroundResource(R.drawable.back_report);
                break;
            default:
                break;
        }
        return convertView;
    }
}
