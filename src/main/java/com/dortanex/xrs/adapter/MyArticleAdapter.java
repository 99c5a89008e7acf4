/*
 * Lists MyArticleModel entries as rows from adapter_myarticle showing title, author, state and
 * time. The state label takes the back_consult background for one state and otherwise gets back
 * the background it had when its row was inflated, which the ViewHolder saves for that purpose.
 */
package com.dortanex.xrs.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.MyArticleModel;

import java.util.List;

public class MyArticleAdapter extends BaseAdapter {
    private List<MyArticleModel> articleList;

    public MyArticleAdapter(List<MyArticleModel> articleList) {
        this.articleList = articleList;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        View rowView = converView;
        if (converView == null) {
            viewHolder = new ViewHolder();
            // No context is held; the inflater comes from the parent view's context.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_myarticle, viewGroup, false);//加载item里的参布局
            viewHolder.titleText = (TextView) rowView.findViewById(R.id.titleText);
            viewHolder.authorText = (TextView) rowView.findViewById(R.id.authorText);
            viewHolder.stateText = (TextView) rowView.findViewById(R.id.stateText);
            viewHolder.timeText = (TextView) rowView.findViewById(R.id.timeText);
            // Saved at inflation because setBackgroundResource replaces it; without this copy a
            // recycled row that once showed back_consult could not get its first background back.
            viewHolder.stateBackground = viewHolder.stateText.getBackground();
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        viewHolder.titleText.setText(articleList.get(position).getTitle());
        // The author is prefixed with a fixed label and full-width colon; a null author prints as
        // "null".
        viewHolder.authorText.setText("作者： " + articleList.get(position).getAuthor());
        viewHolder.stateText.setText(articleList.get(position).getState());
        viewHolder.timeText.setText(articleList.get(position).getSimpletime());
        // Only the "未通过" state gets the back_consult background; other states keep the layout's
        // background.
        if("未通过".equalsIgnoreCase(articleList.get(position).getState())){
            viewHolder.stateText.setBackgroundResource(R.drawable.back_consult);
        } else {
            viewHolder.stateText.setBackgroundDrawable(viewHolder.stateBackground);
        }
        return rowView;
    }

    /*本地类,重新封装数据*/
    class ViewHolder {
        TextView titleText;
        TextView authorText;
        TextView stateText;
        TextView timeText;
        Drawable stateBackground;
    }

}
