/*
 * Binds a list of menu entries into a RecyclerView grid, one grid_view_item row per entry, and
 * starts MoreActivity from three tappable titles. The list given to the constructor is shared, not
 * copied. getItemCount, onBindViewHolder and the click handlers all read that same field, and each
 * handler looks up its entry at tap time.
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
 * Grid adapter for this menu list. Every bound row reads fixed entries 1, 2 and 3 where the list
 * has them; missing entries are skipped when a row is bound.
 */
public class GPeopleAdater extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Stays null only when a null list is passed in, and getItemCount turns that into zero rows.
     */
    private List<PeopleModel.ArrayBean.Videolist4Bean.MenuBeanXXX> lineList;



    public GPeopleAdater(Context context, List<PeopleModel.ArrayBean.Videolist4Bean.MenuBeanXXX> datas) {

        this.mContext = context;

        // The field has no initializer, so this test is false at construction and both branches
        // amount to lineList = datas.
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
        // Every viewType gets the same layout; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item,parent,false);
        return new GPeopleAdater.ViewHolder(view);
    }

    /**
     * Binding ignores the position except at 0, which alone fills tv_title_rev; other rows clear
     * it. All rows show and open entries 1, 2 and 3. Entries beyond the end of a shorter list are
     * skipped here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GPeopleAdater.ViewHolder boholder = (GPeopleAdater.ViewHolder) holder;
        if(position == 0){
            boholder.tv_title_rev.setText(lineList.get(position).getCaseName());
        } else {
            // Clearing the text stops a recycled holder from carrying entry 0's name into another
            // row.
            boholder.tv_title_rev.setText("");
        }
        // Since these checks look only at the list, a list of three entries with non-empty caseids
        // sets tv_title_one and tv_title_two on every row but leaves tv_title_more untouched.
        if(lineList.size() > 1 && lineList.get(1).getCaseid() != null){
            boholder.tv_title_one.setText(lineList.get(1).getCaseName());
        }
        // An empty caseid for entry 2 counts as absent here, unlike entries 1 and 3, which only
        // need a non-null caseid; once shown, tv_title_dirve is not hidden again by this code.
        if(lineList.size() > 2 && lineList.get(2).getCaseid() != null && !lineList.get(2).getCaseid().isEmpty()){
            boholder.tv_title_dirve.setVisibility(View.VISIBLE);
            boholder.tv_title_two.setText(lineList.get(2).getCaseName());
        }
        if(lineList.size() > 3 && lineList.get(3).getCaseid() != null ){
            boholder.tv_title_more.setText(lineList.get(3).getCaseName());
        }

        // Listeners are replaced on each bind, and each one reads lineList at tap time, so a tap
        // opens whatever entry 1 holds then.
        boholder.tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MoreActivity gets the entry as the caseid and casename extras.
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

        if(lineList != null){
            return lineList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // IDs equal positions, so they do not stay with an entry that moves.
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
