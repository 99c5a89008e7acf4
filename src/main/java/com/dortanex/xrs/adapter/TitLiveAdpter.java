/*
 * RecyclerView adapter that shows one rounded image card per ArrayBean. Tapping a card's container
 * opens MoreActivity with the item's case id and name. A listener set through
 * setOnItemClickListener also receives taps on the title view. The listener must be set before
 * items are bound, because it is only attached during binding.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.model.TitlepeModel;

import java.util.List;

public class TitLiveAdpter extends RecyclerView.Adapter {
    private Context mContext;
    private List<TitlepeModel.ArrayBean> mData;
    private TitLiveAdpter.OnItemClickListener mOnItemClickListener = null;

    public TitLiveAdpter(Context context, List<TitlepeModel.ArrayBean> data) {
        this.mContext = context;
        // mData has no initializer, so it is still null here and the first branch is never taken;
        // the field always ends up as the caller's list reference.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            this.mData = data;
        } else {
            this.mData = data;
        }
    }

    @Override
    public TitLiveAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_people_title, parent, false);
        return new TitLiveAdpter.MyViewHolder(view);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final TitLiveAdpter.MyViewHolder holder1 = (TitLiveAdpter.MyViewHolder) holder;
        final TitlepeModel.ArrayBean model = mData.get(i);

        String url = mData.get(i).getPicurl();
        // Default rounding for every card is a 15-unit corner radius with a transparent border of
        // width 1.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
        roundingParams.setBorder(mContext.getResources().getColor(R.color.colorTransparent), 1.0f);
        roundingParams.setRoundAsCircle(false);
        holder1.iv_s_g.getHierarchy().setRoundingParams(roundingParams);


        // With exactly one item the card uses a 14-unit radius and a minimum height of 528 pixels;
        // this replacement object has no border set.
        if(mData.size()==1)
        {
            roundingParams = RoundingParams.fromCornersRadius(14f);

            holder1.iv_s_g.setMinimumHeight(528);
        }
        // Applied after the single-item check so that case's rounding replaces the default set
        // above.
        holder1.iv_s_g.getHierarchy().setRoundingParams(roundingParams);


        // Relative picture paths are prefixed with a fixed base address; absolute http: or https:
        // addresses load as given.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            holder1.iv_s_g.setImageURI(url);
        } else {
            holder1.iv_s_g.setImageURI("http://app.dortanex.com/" + url);
        }
        // The listener is read at bind time, so one set after a row is bound only reaches that row
        // once it is bound again.
        if (mOnItemClickListener != null) {
            holder1.tv_title_rev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, which can be stale if
                    // items move without a rebind.
                    mOnItemClickListener.onItemClick(i);
                }
            });
        }
        holder1.ll_title_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreActivity.class);
                // Uses the model captured at bind time, so the extras match the item shown when
                // the row was bound.
                intent.putExtra("caseid", model.getCaseid());
                intent.putExtra("casename",model.getCaseName());
                mContext.startActivity(intent);
            }
        });

    }

    public void setOnItemClickListener(TitLiveAdpter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was supplied, so a null list gives an empty view instead of an
        // exception.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    // ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title_rev;
        public LinearLayout ll_title_people;
        public SimpleDraweeView iv_s_g;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_title_people = (LinearLayout) itemView.findViewById(R.id.ll_title_people);
            tv_title_rev = (TextView) itemView.findViewById(R.id.tv_title_rev);
            iv_s_g = itemView.findViewById(R.id.iv_s_g);
        }
    }
}
