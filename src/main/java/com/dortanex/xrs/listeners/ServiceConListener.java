/*
 * Callback for grouped data: each method passes a group list plus a nested list of lists, as
 * column classes or as strings.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public interface ServiceConListener {
    void sendListData(List<ColumnClass> dataclass,List<List<ColumnClass>> flag);
    void sendListData2(List<String> groupCookie,List<List<String>> childCookie);
}
