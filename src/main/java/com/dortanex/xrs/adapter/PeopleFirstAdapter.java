/*
 * Supplies the cards of a RecyclerView carousel of people entries: each card shows a title and a
 * thumbnail loaded with Glide, and CardAdapterHelper is called on both creation and binding.
 * Binding wires two taps: the image calls an optional OnItemClickListener with the position, and
 * the card's layout opens RoomActivity with the entry's data. The listener must be set before
 * cards are bound, because it is only attached during binding.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.model.PeopleModel;
import com.view.jameson.library.CardAdapterHelper;

import java.util.List;

/**
 * 轮播图adapter
 */
public class PeopleFirstAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PeopleModel.ArrayBean.ElitelistBean> mData;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * The adapter keeps the caller's list reference itself, so later changes to that list show up
     * once the RecyclerView is notified.
     */
    public PeopleFirstAdapter(Context mContext, List<PeopleModel.ArrayBean.ElitelistBean> mData) {
        this.mContext = mContext;
        if (this.mData != null && !this.mData.isEmpty()){
            this.mData.clear();
            this.mData = mData;
        }else {
            this.mData = mData;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_first, parent, false);
        //使用CardAdapterHelper进行布局设置
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myholder = (MyViewHolder) holder;
        // CardAdapterHelper receives the card's position and the total count on every bind, in
        // addition to the view it was given in onCreateViewHolder.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        final PeopleModel.ArrayBean.ElitelistBean personCard = mData.get(position);
        //item点击事件
        if (mOnItemClickListener != null) {
            // When no listener has been set yet, this bind attaches no click handler to the image.
            myholder.rv_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }

        // The title is always set, and without a thumbnail the image is cleared, so a recycled card
        // does not keep the previous card's content.
        myholder.userName.setText(personCard.getTitle());
        if (personCard.getThumbnail() != null) {
            String thumb = personCard.getThumbnail();
            // A thumbnail not starting with http: or https: is relative and gets the hostImage
            // prefix, so img/p.png becomes the hostImage string followed by img/p.png.
            if (!thumb.startsWith("http:") && !thumb.startsWith("https:")) {
                thumb = mContext.getResources().getString(R.string.hostImage) + thumb;
                Glide.with(mContext).load(thumb).into(myholder.rv_iv);
            } else {
                Glide.with(mContext).load(thumb).into(myholder.rv_iv);
            }
        } else {
            Glide.with(mContext).load((String) null).into(myholder.rv_iv);
        }

        myholder.ll_rv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                // The thumbnail extra carries the raw value, without the host prefix added for
                // display.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID",personCard.getID());
                intent.putExtra("adaptive",personCard.getAdaptive());
                intent.putExtra("thumbnail",personCard.getThumbnail());
                intent.setClass(mContext, RoomActivity.class);
                mContext.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards instead of throwing.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView rv_iv;
        public TextView userName;
        private LinearLayout ll_rv_first;

        public MyViewHolder(View itemView) {
            super(itemView);
            rv_iv = itemView.findViewById(R.id.recycler_first_iv);
            userName = itemView.findViewById(R.id.recycler_first_tv);
            ll_rv_first = itemView.findViewById(R.id.ll_rv_first);

        }
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped image.
         */
        void onItemClick(int position);
    }

    //在Adapter里创建一个OnItemClickListener成员变量
    private OnItemClickListener mOnItemClickListener = null;

    //创建set方法 参数就是接口
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
