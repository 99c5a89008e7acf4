/*
 * Binds a RecyclerView whose rows come from grid_view_item and show menu case names taken from
 * fixed list entries. Every row reads entries 1, 2 and 3 for its three link labels, and only row 0
 * also shows entry 0's name in its heading text. Each link click starts MoreActivity with the case
 * id and name of its entry. The list is held by reference, and getItemCount reports its size, or
 * zero when it is null.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

public class GusAdater extends RecyclerView.Adapter {

    private Context mContext;
    private List<PeopleModel.ArrayBean.Videolist6Bean.MenuBeanXXXXX> lineList;

    /**
     * Stores the caller's list by reference; a null list is accepted and makes getItemCount report
     * zero.
     */
    public GusAdater(Context mContext, List<PeopleModel.ArrayBean.Videolist6Bean.MenuBeanXXXXX> lineList) {
        this.mContext = mContext;
        if (this.lineList != null && !this.lineList.isEmpty()) {
            this.lineList.clear();
            this.lineList = lineList;
        } else {
            this.lineList = lineList;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout parameters but not attached, as
        // RecyclerView attaches them itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only this class's ViewHolder.
        ViewHolder hos= (ViewHolder) holder;

        // tv_title_dirve is made visible on every bind, so no holder keeps it hidden.
        hos.tv_title_dirve.setVisibility(View.VISIBLE);
        // Rows other than 0 clear the heading text, so a holder recycled from row 0 does not carry
        // entry 0's name into another row.
        if (position == 0) {
            hos.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            hos.tv_title_rev.setText("");
        }
        // Indices 1, 2 and 3 are read on every bind, whatever the position; entries the list does
        // not hold are skipped. Index 1 and 3 only need a non-null caseid.
        if (lineList.size() > 1 && lineList.get(1).getCaseid() != null) {
            hos.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        if (lineList.size() > 2 && lineList.get(2).getCaseid() != null && !lineList.get(2).getCaseid().isEmpty()) {
            hos.tv_title_two.setText(lineList.get(2).getCaseName());
        }
        if (lineList.size() > 3 && lineList.get(3).getCaseid() != null) {
            hos.tv_title_more.setText(lineList.get(3).getCaseName());
        }


        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity;
        // the entry is read when the label is tapped, not when it is bound.
        hos.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intenta = new Intent();
                intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intenta.putExtra("caseid", lineList.get(1).getCaseid());
                intenta.putExtra("casename", lineList.get(1).getCaseName());
                intenta.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intenta);

            }
        });
        // Identical to the first listener except that it reads entry 2; the third listener reads
        // entry 3.
        hos.tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentb = new Intent();
                intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentb.putExtra("caseid", lineList.get(2).getCaseid());
                intentb.putExtra("casename", lineList.get(2).getCaseName());
                intentb.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intentb);

            }
        });

        hos.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentdd = new Intent();
                intentdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentdd.putExtra("caseid", lineList.get(3).getCaseid());
                intentdd.putExtra("casename", lineList.get(3).getCaseName());
                intentdd.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intentdd);

            }
        });
    }

    @Override
    public int getItemCount() {
        if (lineList != null) {
            return lineList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the five labels once per created holder, so each bind only sets text, visibility
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /*网格部分*/
        TextView tv_title_one;
        TextView tv_title_more;
        TextView tv_title_rev;
        TextView tv_title_two;
        TextView tv_title_dirve;

        public ViewHolder(View view) {
            super(view);
            tv_title_one = (TextView) view.findViewById(R.id.tv_title_one);
            tv_title_more = (TextView) view.findViewById(R.id.tv_title_more);
            tv_title_rev = (TextView) view.findViewById(R.id.tv_title_rev);
            tv_title_two = (TextView) view.findViewById(R.id.tv_title_two);
            tv_title_dirve = (TextView) view.findViewById(R.id.tv_title_dirve);
        }
    }
}
