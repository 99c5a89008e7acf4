/*
 * Lists special-topic entries, each row showing a picture and a title, and when tapped it opens a
 * target chosen by the entry's flag. getView inflates a new row on every call instead of reusing
 * convertView, so the view lookups run on each bind. Picture URLs go through Common.showImgUrl,
 * with relative paths prefixed by the hostImage string resource, while the literal "no" hides the
 * picture.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.LeaderDetailActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.SpecialModel;

import java.util.List;

public class DetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> list;

    public DetailAdapter(Context mContext, List<SpecialModel.JsonarrayBean.ZgxwlistBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because every row is inflated afresh, no state carries over between rows, so hiding
        // imageHead or copyfromText needs no matching reset.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specila_list,
                parent, false);

        ImageView imageHead = (ImageView)itemView.findViewById(R.id.imageHead);
        TextView titleText = (TextView)itemView.findViewById(R.id.tv_name);
        TextView simpletimeText = (TextView)itemView.findViewById(R.id.tv_descrip);
        TextView copyfromText = (TextView)itemView.findViewById(R.id.copyfromText);
        LinearLayout ll_item = (LinearLayout)itemView.findViewById(R.id.ll_item);

        String imgUrl = list.get(position).getDefaultpicurl();

        if (imgUrl.equals("no")) {
            imageHead.setVisibility(View.GONE);
        } else {
            if (imgUrl.startsWith("http:")||imgUrl.startsWith("https:")) {
                Common.showImgUrl(mContext, imgUrl, imageHead);
            }else{
                Common.showImgUrl(mContext, mContext.getResources().getString(R.string.hostImage)+imgUrl, imageHead);
            }
        }
        titleText.setText(list.get(position).getTitle());
        // The copy-from line is hidden in every row.
        copyfromText.setVisibility(View.GONE);
        ll_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flag matching ignores case: "project" opens LeaderDetailActivity with the class
                // ID under both "leaderid" and "id", and "zhuanti" opens S_WebViewActivity with
                // the entry URL and its picture URL. Any other flag, null included, hands the
                // whole list and the position to Common.skipListToAerJumWebview.
                if(("project").equalsIgnoreCase(list.get(position).getFlag())){
                    Intent intent = new Intent(mContext, LeaderDetailActivity.class);
                    intent.putExtra("leaderid", list.get(position).getClassID());
                    intent.putExtra("id", list.get(position).getClassID());
                    mContext.startActivity(intent);
                }
                else if(("zhuanti").equalsIgnoreCase(list.get(position).getFlag())){
                    Intent intent = new Intent(mContext,
                            S_WebViewActivity.class);
                    intent.putExtra("url",
                            list.get(position).getZgxwurl());
                    intent.putExtra("imgUrl",
                            list.get(position).getDefaultpicurl());
                    mContext.startActivity(intent);
                } else{
                    Common.skipListToAerJumWebview(mContext, list,
                            position);
                }

            }
        });
        return itemView;
    }

    class ViewHolder {
        ImageView imageHead;
        TextView titleText;
        TextView simpletimeText;
        TextView copyfromText;
    }
}
