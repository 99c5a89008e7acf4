/*
 * Feeds a ListView with review rows showing name, time and content. Taps on the agree and refuse
 * icons become String events posted on the default EventBus. Each event carries an action letter
 * followed by the row position and a trailing dash.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.ReviewListModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewAdapter extends BaseAdapter {
    /**
     * The adapter reads this list directly for count, items and row text.
     */
    private List<ReviewListModel> listReview;

    public ReviewAdapter(List<ReviewListModel> listReview) {
        this.listReview = listReview;
    }

    @Override
    public int getCount() {
        return listReview.size();
    }

    @Override
    public Object getItem(int position) {
        return listReview.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView userName;
        TextView timeText;
        TextView contentText;
        ImageView agreeImg;
        ImageView refuseImg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder in the view's tag, and a reused row
        // gets that holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review, parent, false);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            holder.agreeImg = (ImageView) convertView.findViewById(R.id.agreeImg);
            holder.refuseImg = (ImageView) convertView.findViewById(R.id.refuseImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.userName.setText(listReview.get(position).getName());
        holder.timeText.setText(listReview.get(position).getSimpletime());
        holder.contentText.setText(listReview.get(position).getContent());
        // Listeners are set again on every call, so a reused row posts its current position, not
        // the one it was first built for.
        holder.agreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping agree on row 4 posts "a4-".
                EventBus.getDefault().post("a" + position + "-");
            }
        });
        holder.refuseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping refuse on row 4 posts "r4-".
                EventBus.getDefault().post("r" + position + "-");
            }
        });
        return convertView;
    }
}
