/*
 * Robolectric tests of the column editor, which the home screen opens for a result. Deleting or
 * restoring cells moves columns between the shown grid and the offered grid. Leaving by 返回, by the
 * back key or by a tap on a cell hands back a result that the home screen uses to rebuild its
 * tabs. returnResult passes the editor's result code and intent back to the home screen by hand.
 * The shown columns are saved in SQLite and read back when the home screen starts again.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.dortanex.xrs.activity.ContentSelectionActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.DBManager;
import com.dortanex.xrs.model.ColumnClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Editing the News tab's columns (ContentSelectionActivity), kept in SQLite, tabs rebuilt. */
@RunWith(AppTestRunner.class)
public class ColumnEditTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void takingOutAColumnRebuildsTheTabsAndLastsToTheNextStart() {
        Activity main = AppRun.home();
        // The default set has six columns, and the test waits until all the tabs are built before
        // editing.
        assertTrue(AppRun.waitFor(() -> tabNames(main).size() == 6));

        Activity edit = openEditor(main);
        GridView shown = edit.findViewById(R.id.showGridView);
        // cells gives the grid texts in adapter order, and nothing is offered until a column is
        // taken out.
        assertEquals("[推荐, 要闻, 民生, 人物, 乡村振兴, 专题]", NewsFeedTest.cells(shown).toString());
        assertEquals("[]", NewsFeedTest.cells(edit.findViewById(R.id.allItemGridView)).toString());
        // the first two columns can't be taken out
        assertEquals(View.GONE, cell(shown, 1).findViewById(R.id.delectImg).getVisibility());
        // Index 3 is 人物, which leaves the shown grid for the offered one.
        cell(shown, 3).findViewById(R.id.delectImg).performClick();
        assertEquals("[人物]", NewsFeedTest.cells(edit.findViewById(R.id.allItemGridView)).toString());
        // 返回 keeps the edits as 完成 does
        edit.findViewById(R.id.returnUp).performClick();
        returnResult(main, edit);

        assertEquals("[推荐, 要闻, 民生, 乡村振兴, 专题]", tabNames(main).toString());
        // With 人物 gone, page 3 is now 乡村振兴, whose sub-column grid fills from the server.
        View country = NewsFeedTest.page(main, 3);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(country.findViewById(R.id.gv_list)).contains("产业发展")));
        List<String> saved = new ArrayList<>();
        // Reads the table the editor wrote, whose class ids come back in tab order.
        for (ColumnClass c : new DBManager(main).queryData(Common.SHOWCOLUMNCLASS)) {
            saved.add(c.getClassID());
        }
        assertEquals("[-1, 1, 2, 5, 7]", saved.toString());

        // A second home screen builds its tabs from the saved table, so the same five columns
        // show.
        Activity again = AppRun.home();
        assertTrue(AppRun.waitFor(() -> tabNames(again).size() > 0));
        assertEquals("[推荐, 要闻, 民生, 乡村振兴, 专题]", tabNames(again).toString());
    }

    @Test
    public void takenOutColumnsAreOfferedOnceAndATapOnAShownOneOpensIt() {
        Activity main = AppRun.home();
        assertTrue(AppRun.waitFor(() -> tabNames(main).size() == 6));
        Activity edit = openEditor(main);
        // First 人物 at index 3 is deleted, then 民生, which the first removal moved to index 2; the
        // offered grid keeps the order of removal.
        cell(edit.findViewById(R.id.showGridView), 3).findViewById(R.id.delectImg).performClick();
        cell(edit.findViewById(R.id.showGridView), 2).findViewById(R.id.delectImg).performClick();
        GridView all = edit.findViewById(R.id.allItemGridView);
        assertEquals("[人物, 民生]", NewsFeedTest.cells(all).toString());
        // Tapping offered cell 0 (人物) appends it to the end of the shown grid.
        all.performItemClick(null, 0, 0);
        assertEquals("[推荐, 要闻, 乡村振兴, 专题, 人物]", NewsFeedTest.cells(edit.findViewById(R.id.showGridView)).toString());
        assertEquals("[民生]", NewsFeedTest.cells(edit.findViewById(R.id.allItemGridView)).toString());
        // and so does the back key
        edit.onBackPressed();
        returnResult(main, edit);
        assertEquals("[推荐, 要闻, 乡村振兴, 专题, 人物]", tabNames(main).toString());

        edit = openEditor(main);
        GridView shown = edit.findViewById(R.id.showGridView);
        // Shown cell 3 is 专题 after the edits; tapping it finishes the editor, home's pager moves
        // to position 3, and five tabs remain.
        shown.performItemClick(null, 3, 3);
        returnResult(main, edit);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(5, tabNames(main).size());
    }

    private static Activity openEditor(Activity main) {
        main.findViewById(R.id.editImage).performClick();
        // peek checks that the for-result request targets the editor without taking it off the
        // queue, because returnResult takes it later.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(ContentSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        return AppRun.next(main);
    }

    private static void returnResult(Activity main, Activity edit) {
        // Every way out must have finished the editor itself before its result is handed back.
        assertTrue(edit.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // receiveResult matches the request by its intent and calls home's onActivityResult with
        // the editor's result code and data.
        shadowOf(main).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static View cell(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    static List<String> tabNames(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }
}
