/*
 * Describes the five start-screen tabs, each with a position index, the Fragment class that
 * renders it, a label and a flag for loading it first. Only HOME_PAGER sets priorityLoad; the rest
 * use the three-argument constructor, which leaves it false. The ride tab's class is picked from a
 * stored preference.
 */
package org.dormeza.wzmetro.ckfw.bean.enums.start;

import androidx.fragment.app.Fragment;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.life.Life;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.PersonCenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.RideQRCode;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.RideQRCodeSuitable;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.store.Store;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public enum StartPageEnum {
    HOME_PAGER(0, Home.class, "首页", true),
    LIFE_PAGER(1, Life.class, "惠生活"),
    //地铁码分两种显示
    RIDE_QR_CODE_PAGER(2, SharedPreferencesUtils.get(1,"app_suitable",false)?
            RideQRCodeSuitable.class:RideQRCode.class,""),
    INFORMATION_PAGER(3, Store.class, "商城"),
    PERSON_CENTER_PAGER(4, PersonCenter.class, "我");
    private int index;
    private Class<? extends Fragment> mClass;
    private String name;
    private boolean priorityLoad;

    StartPageEnum(int index, Class<? extends Fragment> mClass, String name) {
        this.index = index;
        this.mClass = mClass;
        this.name = name;
    }

    StartPageEnum(int index, Class<? extends Fragment> mClass, String name, boolean priorityLoad) {
        this.index = index;
        this.mClass = mClass;
        this.name = name;
        this.priorityLoad = priorityLoad;
    }

    /**
     * setmClass and setClass both assign mClass, and the change applies to the shared constant
     * everywhere.
     */
    public void setmClass(Class<? extends Fragment> mClass) {
        this.mClass = mClass;
    }

    public boolean isPriorityLoad() {
        return priorityLoad;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mClass;
    }

    public void setClass(Class<? extends Fragment> mClass) {
        this.mClass = mClass;
    }
}
