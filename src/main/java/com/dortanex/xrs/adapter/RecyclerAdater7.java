/*
 * Supplies rows of video category titles to a RecyclerView from one list of menu entries. Each
 * bind fills the row from fixed entries of the list rather than from the row's own entry. Three
 * title views open screens: one opens VideoRecyclerActivity with no extras, and two open
 * MoreActivity with the case id and name of entries 2 and 3. The row count equals the list size,
 * or zero when the list is null.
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
import com.dortanex.xrs.activity.video.VideoRecyclerActivity;
import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * 视频分类标题adapter
 */
public class RecyclerAdater7 extends RecyclerView.Adapter {

    private Context mContext;
    private List<PeopleModel.ArrayBean.Videolist7Bean.MenuBeanXXXXXX> lineList;

    /**
     * The caller's list reference is kept as it is, with no copy, so the adapter sees later
     * changes to that list.
     */
    public RecyclerAdater7(Context mContext,List<PeopleModel.ArrayBean.Videolist7Bean.MenuBeanXXXXXX> lineList){
       this.mContext = mContext;
        if (this.lineList != null && !this.lineList.isEmpty()){
            this.lineList.clear();
            this.lineList = lineList;
        }else {
            this.lineList = lineList;
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but with attachToRoot false gives the item the parent's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //第一个
        if (position == 0 ){
            // Only row 0 shows tv_title_rev; other rows clear it. Every row reads entries 1 to 3 no matter its position,
            // skipping any entry that lineList does not hold.
            viewHolder.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            viewHolder.tv_title_rev.setText("");
        }
        //第二个
        if( lineList.size() > 1 && lineList.get(1).getCaseid() != null){
            viewHolder.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        //第三个
        if (lineList.size() > 2 && lineList.get(2).getCaseid() != null && !lineList.get(2).getCaseid().isEmpty()){
            viewHolder.tv_title_dirve.setVisibility(View.VISIBLE);
            viewHolder.tv_title_two.setText(lineList.get(2).getCaseName());
        }
        //第四个
        if (lineList.size() > 3 && lineList.get(3).getCaseid() != null){
            viewHolder.tv_title_more.setText(lineList.get(3).getCaseName());
        }



        // Listeners are set anew on every bind; tv_title_one puts no extras in its intent, so the
        // screen it opens gets no category data.
        viewHolder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(mContext,VideoRecyclerActivity.class);
                mContext.startActivity(intent);
            }
        });
        viewHolder.tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The case id and name are read from the list when the tap happens, so they
                // reflect the list at that moment, not at bind time.
                intent.putExtra("caseid",lineList.get(2).getCaseid());
                intent.putExtra("casename",lineList.get(2).getCaseName());
                intent.setClass(mContext,MoreActivity.class);
                mContext.startActivity(intent);
            }
        });
        viewHolder.tv_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("caseid",lineList.get(3).getCaseid());
                intent.putExtra("casename",lineList.get(3).getCaseName());
                intent.setClass(mContext,MoreActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is never reached with it.
     */
    @Override
    public int getItemCount() {
        if (lineList != null){
            return lineList.size();
        }else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView g_item_iv;
        TextView tv_title_one,tv_title_more,tv_title_rev,tv_title_two;
        TextView tv_title_dirve;

        public ViewHolder(View itemView) {
            super(itemView);

            g_item_iv = itemView.findViewById(R.id.g_item_iv);
            tv_title_one = itemView.findViewById(R.id.tv_title_one);
            tv_title_more= itemView.findViewById(R.id.tv_title_more);
            tv_title_rev = itemView.findViewById(R.id.tv_title_rev);
            tv_title_two = itemView.findViewById(R.id.tv_title_two);
            tv_title_dirve = itemView.findViewById(R.id.tv_title_dirve);
        }
    }


}
