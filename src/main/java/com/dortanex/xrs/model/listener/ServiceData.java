/*
 * Forwards a list of ServiceModel entries, unchanged, to the ServiceListener stored at
 * construction through its sendServiceData method.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.ServiceListener;
import com.dortanex.xrs.model.ServiceModel;

import java.util.List;

public class ServiceData {
    private ServiceListener listener;
    public ServiceData(ServiceListener listener){
        this.listener = listener;
    }
    public void sendData(List<ServiceModel> list){
        listener.sendServiceData(list);
    }
}
