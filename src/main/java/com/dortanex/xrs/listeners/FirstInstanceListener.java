/*
 * Callback that hands its implementer a list of first-instance models.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.FirstInstanceModel;

import java.util.List;

public interface FirstInstanceListener {
    void sendData(List<FirstInstanceModel> firstInstanceModelList);
}
