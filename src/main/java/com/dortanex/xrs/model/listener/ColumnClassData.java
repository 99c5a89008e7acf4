/*
 * Wraps a ColumnClassListener so that a caller can deliver a list of ColumnClass entries through
 * one pass-through method.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.ColumnClassListener;
import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public class ColumnClassData {
    private ColumnClassListener listener;

    public ColumnClassData(ColumnClassListener listener) {
        this.listener = listener;
    }

    public void sendListener(List<ColumnClass> list){
        listener.getClassData(list);
    }

}
