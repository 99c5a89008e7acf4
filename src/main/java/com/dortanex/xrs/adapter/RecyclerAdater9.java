/*
 * Binds one menu list to RecyclerView rows built from the grid item layout, with one row per
 * entry. The first row shows entry 0's name as a heading, and every row offers entries 1, 2 and 3
 * as titles that open MoreActivity. The divider appears only when entry 2 is shown.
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

/**
 * Same layout and click handling as RecyclerAdater8, except that the divider follows entry 2.
 * Every bind reads entries 1 to 3, skipping any entry the list does not hold.
 */
public class RecyclerAdater9 extends RecyclerView.Adapter {
    /**
     * Inflates rows and starts MoreActivity from the title listeners.
     */
    private Context mContext;
    private List<PeopleModel.ArrayBean.Videolist9Bean.MenuBeanXXXXXXXX> lineList;

    /**
     * The caller's list is kept as is, so the row count and titles follow its current contents.
     */
    public RecyclerAdater9(Context context, List<PeopleModel.ArrayBean.Videolist9Bean.MenuBeanXXXXXXXX> menus) {
        this.mContext = context;
        if (lineList == null || lineList.isEmpty()) {
            lineList = menus;
        } else {
            lineList.clear();
            lineList = menus;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, final int position) {
        final ViewHolder holder = (ViewHolder)holders;
        // Other rows get an empty heading so that a holder reused from row 0 does not keep entry
        // 0's name.
        if (position==0){
            holder.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            holder.tv_title_rev.setText("");
        }
        // The divider is reset before the checks because holders are recycled; without this reset,
        // a row bound earlier with entry 2 would keep the divider visible after entry 2 stops
        // qualifying.
        holder.tv_title_dirve.setVisibility(View.GONE);
        if (lineList.size() > 1 && lineList.get(1).getCaseid()!=null){
            holder.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        // Entry 2 is shown, and the divider with it, only when its caseid is neither null nor
        // empty. For example, with caseid "" both the title and the divider stay off, and the
        // title keeps any earlier text.
        if (lineList.size() > 2 && lineList.get(2).getCaseid()!=null&&!lineList.get(2).getCaseid().isEmpty()){
            holder.tv_title_two.setText(lineList.get(2).getCaseName());
            holder.tv_title_dirve.setVisibility(View.VISIBLE);
        }
        if (lineList.size() > 3 && lineList.get(3).getCaseid()!=null){
            holder.tv_title_more.setText(lineList.get(3).getCaseName());
        }
        holder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // NEW_TASK is needed for startActivity when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The list is read at tap time, so the extras carry whatever entry 1 holds then.
                i.putExtra("caseid", lineList.get(1).getCaseid());
                i.putExtra("casename", lineList.get(1).getCaseName());
                i.setClass(mContext, MoreActivity.class);
                mContext.startActivity(i);
            }
        });
        holder.tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("caseid", lineList.get(2).getCaseid());
                i.putExtra("casename", lineList.get(2).getCaseName());
                i.setClass(mContext, MoreActivity.class);
                mContext.startActivity(i);
            }
        });
        holder.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("caseid", lineList.get(3).getCaseid());
                i.putExtra("casename", lineList.get(3).getCaseName());
                i.setClass(mContext, MoreActivity.class);
                mContext.startActivity(i);
            }
        });
    }



    @Override
    public int getItemCount() {
        // With no list there are no rows.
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
     * Caches the row's views once, at inflation time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_more,tv_title_rev,tv_title_one,tv_title_two,tv_title_dirve;
        SimpleDraweeView g_item_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            g_item_iv = itemView.findViewById(R.id.g_item_iv);
            tv_title_one = itemView.findViewById(R.id.tv_title_one);
            tv_title_more = itemView.findViewById(R.id.tv_title_more);
            tv_title_rev = itemView.findViewById(R.id.tv_title_rev);
            tv_title_two = itemView.findViewById(R.id.tv_title_two);
            tv_title_dirve=itemView.findViewById(R.id.tv_title_dirve);
        }
    }
}
