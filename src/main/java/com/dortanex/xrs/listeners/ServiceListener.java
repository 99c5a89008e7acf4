/*
 * Callback that hands its implementer a list of service models.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.ServiceModel;

import java.util.List;

public interface ServiceListener {

    void sendServiceData(List<ServiceModel> serviceModelList);
}
