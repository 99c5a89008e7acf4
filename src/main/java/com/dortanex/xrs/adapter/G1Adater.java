package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist1 on the video tab.
 */
public class G1Adater extends VideoGridAdapter {

    public G1Adater(Context context, List<PeopleModel.ArrayBean.Videolist1Bean.DataBean> lineList) {
        super(context, lineList);
    }
}
