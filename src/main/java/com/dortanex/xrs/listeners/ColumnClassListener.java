/*
 * Callback that hands its implementer the loaded list of column classes.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public interface ColumnClassListener {
    void getClassData(List<ColumnClass> dataclass);
}
