/*
 * Passes grouped data to a ServiceConListener: sendData gives a ColumnClass list plus a list of
 * child lists, and sendData2 does the same with plain strings.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.ServiceConListener;
import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public class ServiceConData {
    private ServiceConListener listener;
    public ServiceConData(ServiceConListener listener){
        this.listener = listener;
    }
    public void sendData(List<ColumnClass> list,List<List<ColumnClass>> childrenList){
        listener.sendListData(list,childrenList);
    }
    public void sendData2(List<String> list,List<List<String>> chileren){
        listener.sendListData2(list,chileren);
    }
}
