/*
 * Binds RecyclerView rows from a category menu list using the grid_view_item layout. Each row
 * shows the names of entries 1, 2 and 3 as links, and row 0 also shows entry 0's name as a
 * heading. Each link opens MoreActivity with that entry's caseid and casename extras, read from
 * the list at click time. Size checks before each label let lists with fewer than four entries
 * bind without index errors; getItemCount creates one row per entry.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

public class GLiveAdater extends RecyclerView.Adapter {
    private List<PeopleModel.ArrayBean.Videolist5Bean.MenuBeanXXXX> lineList;
    private Context mContext;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through mContext, the context given to the constructor, rather than the
        // parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The divider is made visible on every bind, before any entry is checked.
        viewHolder.tv_title_dirve.setVisibility(View.VISIBLE);
        // Only row 0 shows the heading text; other rows clear it.
        if (position == 0) {
            viewHolder.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            viewHolder.tv_title_rev.setText("");
        }

        // Each label is guarded by a size check, e.g. a two-entry list sets only entry 1's label
        // and skips entries 2 and 3. A null caseid also leaves the label unset.
        if (lineList.size() > 1 && lineList.get(1).getCaseid() != null) {
            viewHolder.tv_title_one.setText(lineList.get(1).getCaseName());
        }

        if (lineList.size() > 2 && lineList.get(2).getCaseid() != null) {
            // An empty caseid is treated like a missing one and leaves the second link unchanged.
            if (!lineList.get(2).getCaseid().isEmpty()) {
                viewHolder.tv_title_dirve.setVisibility(View.VISIBLE);
                viewHolder.tv_title_two.setText(lineList.get(2).getCaseName());
            }
        }
        // Entry 3's name labels the "more" view when the list has at least four entries.
        if (lineList.size() > 3 && lineList.get(3).getCaseid() != null) {
            viewHolder.tv_title_more.setText(lineList.get(3).getCaseName());
        }

        viewHolder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lookups in the listeners run at click time, so a change to the list after
                // binding affects which entry is opened.
                intent.putExtra("caseid", lineList.get(1).getCaseid());
                intent.putExtra("casename", lineList.get(1).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid", lineList.get(2).getCaseid());
                intent.putExtra("casename", lineList.get(2).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Reads entry 3 when clicked; this entry's name is shown only when the list has
                // more than three entries.
                intent.putExtra("caseid", lineList.get(3).getCaseid());
                intent.putExtra("casename", lineList.get(3).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Stores the caller's list by reference and the context used for inflation and launching
     * MoreActivity.
     */
    public GLiveAdater(Context context, List<PeopleModel.ArrayBean.Videolist5Bean.MenuBeanXXXX> menu) {
        super();
        mContext = context;
        if (lineList != null && !lineList.isEmpty()) {
            lineList.clear();
            lineList = menu;
        } else {
            lineList = menu;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows for a null list; otherwise one row per menu entry.
        if (lineList != null) {
            return lineList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, which changes if entries move.
        return position;
    }

    /**
     * Looks up the row's child views once at creation so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView g_item_iv;
        TextView tv_title_one;
        TextView tv_title_two;
        TextView tv_title_more;
        TextView tv_title_rev;
        TextView tv_title_dirve;

        public ViewHolder(View itemView) {
            super(itemView);
            g_item_iv = (SimpleDraweeView) itemView.findViewById(R.id.g_item_iv);
            tv_title_one = (TextView) itemView.findViewById(R.id.tv_title_one);
            tv_title_more = (TextView) itemView.findViewById(R.id.tv_title_more);
            tv_title_rev = (TextView) itemView.findViewById(R.id.tv_title_rev);
            tv_title_two = (TextView) itemView.findViewById(R.id.tv_title_two);
            tv_title_dirve = (TextView) itemView.findViewById(R.id.tv_title_dirve);
        }
    }

}
