package com.dortanex.xrs.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dortanex.xrs.model.ColumnClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The news columns the News tab builds its tabs from, kept in SQLite by DBManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    @Test
    public void recreatedTableNumbersColumnsFromOneInTabOrder() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.insertData(Common.SHOWCOLUMNCLASS, "5", "old", "1");
        db.deleteOldTable(Common.SHOWCOLUMNCLASS);
        db.insertData(Common.SHOWCOLUMNCLASS, "-1", "推荐", "1");
        db.insertData(Common.SHOWCOLUMNCLASS, "12", "时政", "2");

        List<ColumnClass> tabs = db.queryData(Common.SHOWCOLUMNCLASS);
        assertEquals(2, tabs.size());
        assertEquals("时政", tabs.get(1).getClassName());
        assertEquals("2", tabs.get(1).getStyle());
        // TabLayoutFragment finds a page's column by _id = tab index + 1
        assertEquals("12", db.queryclassID(Common.SHOWCOLUMNCLASS, "2"));
    }
}
