/*
 * Pairs an int count with a list of information items.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.util.List;

public class InformationMapModel {
    /**
     * Set separately from infoList, so nothing keeps it equal to the list's size.
     */
    private int count;
    private List<InformationModel> infoList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<InformationModel> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InformationModel> infoList) {
        this.infoList = infoList;
    }
}
