/*
 * Shows a list of menu entries as a RecyclerView grid of grid_view_rong rows and starts
 * MoreActivity when one of three titles is tapped. The constructor shares the caller's list, and
 * getItemCount takes its size. For every row, onBindViewHolder reads fixed entries 0, 1 and 2
 * rather than the entry at its position. The tv_title_one and tv_title_two handlers open entries 1
 * and 2, and tv_title_more opens entry 0.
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

public class GRmtAdater extends RecyclerView.Adapter {
    private Context mContext;
    private List<PeopleModel.ArrayBean.Videolist2Bean.MenuBeanX> lineList;



    /**
     * lineList is still null when this runs, so the else branch always assigns datas directly.
     */
    public GRmtAdater(Context context, List<PeopleModel.ArrayBean.Videolist2Bean.MenuBeanX> datas) {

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
        // Inflates the grid_view_rong layout for every viewType and leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_rong,parent,false);
        return new GRmtAdater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GRmtAdater.ViewHolder boholder = (GRmtAdater.ViewHolder) holder;
        // Only position 0 sets tv_title_rev; other positions leave whatever a recycled holder last
        // held.
        if(position == 0){
            boholder.tv_title_rev.setText(lineList.get(position).getCaseName());
        }
        // Entries 1 and 2 are read with no size check, so binding needs at least three entries;
        // with exactly three, every row shows the names of entries 1 and 2.
        if(lineList.get(1).getCaseid() != null){
            boholder.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        // Entry 2's text and tv_title_dirve appear only when its caseid is non-empty, and this
        // code never hides tv_title_dirve again.
        if(lineList.get(2).getCaseid() != null && !lineList.get(2).getCaseid().isEmpty()){
            boholder.tv_title_dirve.setVisibility(View.VISIBLE);
            boholder.tv_title_two.setText(lineList.get(2).getCaseName());
        }

        boholder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Needed when mContext is not an Activity; the entry travels as the caseid and
                // casename extras.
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
        // tv_title_more receives no text from this method, yet its tap opens entry 0, the same
        // entry row 0 shows in tv_title_rev.
        boholder.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid",lineList.get(0).getCaseid());
                intent.putExtra("casename",lineList.get(0).getCaseName());
                intent.setClass(mContext, MoreActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so onBindViewHolder is not reached.
        if(lineList != null){
            return lineList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView g_item_iv;
        TextView tv_title_one;
        TextView tv_title_more;
        TextView tv_title_rev;
        TextView tv_title_two;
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
