package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist2 on the video tab.
 */
public class G2Adater extends VideoGridAdapter {

    public G2Adater(Context context, List<PeopleModel.ArrayBean.Videolist2Bean.DataBeanX> lineList) {
        super(context, lineList);
    }
}
