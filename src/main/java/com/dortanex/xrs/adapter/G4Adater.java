package com.dortanex.xrs.adapter;

import android.content.Context;

import com.dortanex.xrs.model.PeopleModel;

import java.util.List;

/**
 * Video grid of section videolist4 on the video tab.
 */
public class G4Adater extends VideoGridAdapter {

    public G4Adater(Context context, List<PeopleModel.ArrayBean.Videolist4Bean.DataBeanXXX> lineList) {
        super(context, lineList);
    }
}
