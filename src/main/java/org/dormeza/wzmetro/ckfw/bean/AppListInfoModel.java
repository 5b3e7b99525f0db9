/*
 * Groups app entries into three lists, force, home and more. Each list starts null, and each
 * setter keeps the very list passed in, so later edits to that list show through here.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.util.List;

public class AppListInfoModel {
    private List<AppInfoModel> force;    //应该强制加载项
    private List<AppInfoModel> home;    //主页
    private List<AppInfoModel> more;    //更多

    public List<AppInfoModel> getMore() {
        return more;
    }

    public void setMore(List<AppInfoModel> more) {
        this.more = more;
    }

    public List<AppInfoModel> getForce() {
        return force;
    }

    public void setForce(List<AppInfoModel> force) {
        this.force = force;
    }

    public List<AppInfoModel> getHome() {
        return home;
    }

    public void setHome(List<AppInfoModel> home) {
        this.home = home;
    }
}
