package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist5 on the video tab.
 */
public class G5Adater extends VideoGridAdapter {

    public G5Adater(Context context, List<PeopleModel.ArrayBean.Videolist5Bean.DataBeanXXXX> lineList) {
        super(context, lineList);
    }
}
