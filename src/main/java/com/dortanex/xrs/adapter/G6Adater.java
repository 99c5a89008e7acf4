package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist6 on the video tab.
 */
public class G6Adater extends VideoGridAdapter {

    public G6Adater(Context context, List<PeopleModel.ArrayBean.Videolist6Bean.DataBeanXXXXX> lineList) {
        super(context, lineList);
    }
}
