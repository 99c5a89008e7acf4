/*
 * Passes a list of FirstInstanceModel records straight to the FirstInstanceListener supplied at
 * construction, which is held in a public field.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.FirstInstanceListener;
import com.dortanex.xrs.model.FirstInstanceModel;

import java.util.List;

public class FirstInstanceData {
    public FirstInstanceListener listener;

    public FirstInstanceData(FirstInstanceListener listener){
        this.listener = listener;
    }
    public void sendData(List<FirstInstanceModel> list){
        listener.sendData(list);
    }
}
