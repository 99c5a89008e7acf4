/*
 * Fills a RecyclerView grid of grid_view_item rows from a list of menu entries and opens
 * MoreActivity when a title is tapped. The constructor keeps the caller's list, and getItemCount
 * sizes the grid from it. onCreateViewHolder inflates a row whose views ViewHolder caches, and
 * onBindViewHolder fills those views and sets the three click handlers from the same shared list.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Grid adapter for menu entries. Every bound row reads fixed entries 1, 2 and 3 of the list where
 * the list has them; missing entries are skipped when a row is bound.
 */
public class GNewAdater extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The caller's own list object, not a copy, so the row count and texts follow its contents
     * whenever the grid next lays out or binds.
     */
    private List<PeopleModel.ArrayBean.Videolist1Bean.MenuBean> lineList;



    /**
     * lineList has no initializer, so it is still null here and the else branch runs; a null datas
     * leaves an empty grid.
     */
    public GNewAdater(Context context, List<PeopleModel.ArrayBean.Videolist1Bean.MenuBean> datas) {

        this.mContext = context;

        if(lineList != null && !lineList.isEmpty()){
            lineList.clear();
            lineList = datas;
        }else{
            lineList = datas;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item,parent,false);
        return new GNewAdater.ViewHolder(view);
    }

    /**
     * Binding uses fixed indices, not the position. Only position 0 fills tv_title_rev, and every
     * row gets the same texts and click targets from entries 1, 2 and 3. Entries beyond the end of
     * a shorter list are skipped here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder boholder = (ViewHolder) holder;
        // getItemCount returns the list size, so position 0 exists only when the list has an
        // entry, and get(0) stays in range.
        if(position == 0){
            boholder.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            // Holders are recycled, so a row that last showed position 0 must be cleared when it
            // is bound to another position.
            boholder.tv_title_rev.setText("");
        }
        // These tests depend only on the list, so every row gets the same result: with four
        // entries all three texts are set, and with two only tv_title_one is.
        if(lineList.size() > 1 && lineList.get(1).getCaseid() != null){
            boholder.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        // This code only ever makes tv_title_dirve visible and never hides it.
        if(lineList.size() > 2 && lineList.get(2).getCaseid() != null && !lineList.get(2).getCaseid().isEmpty()){
            boholder.tv_title_dirve.setVisibility(View.VISIBLE);
            boholder.tv_title_two.setText(lineList.get(2).getCaseName());
        }
        if(lineList.size() > 3 && lineList.get(3).getCaseid() != null ){
            boholder.tv_title_more.setText(lineList.get(3).getCaseName());
        }

        // The handler reads entry 1 when tapped, not when bound, and sends its caseid and casename
        // as extras; the other two handlers differ only in the index.
        boholder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Needed for startActivity to succeed when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid",lineList.get(1).getCaseid());
                intent.putExtra("casename",lineList.get(1).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });
        boholder.tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid",lineList.get(2).getCaseid());
                intent.putExtra("casename",lineList.get(2).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });
        boholder.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid",lineList.get(3).getCaseid());
                intent.putExtra("casename",lineList.get(3).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list reports no rows, so binding never runs against it.
        if(lineList != null){
            return lineList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Views are looked up once per inflated row, so binding does not search the view tree each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView g_item_iv;
        TextView tv_title_one;
        TextView tv_title_more;
        TextView tv_title_rev;
        TextView tv_title_two;
        TextView tv_title_dirve;
        LinearLayout ll_view_live;

        public ViewHolder( View itemView) {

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
