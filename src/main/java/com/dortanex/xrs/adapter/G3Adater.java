package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist3 on the video tab.
 */
public class G3Adater extends VideoGridAdapter {

    public G3Adater(Context context, List<PeopleModel.ArrayBean.Videolist3Bean.DataBeanXX> lineList) {
        super(context, lineList);
    }
}
