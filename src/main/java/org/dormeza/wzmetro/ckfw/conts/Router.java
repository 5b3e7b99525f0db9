/*
 * Maps route path strings to page fragment classes and builds a fresh page for a requested path.
 * PageRoute pairs each path constant declared at the bottom with a SupportFragmentImp subclass.
 * find2Ins scans the pairs in declaration order and instantiates the first one whose path contains
 * the given text, or else returns null.
 */
package org.dormeza.wzmetro.ckfw.conts;

import com.android.common.base.SupportFragmentImp;

import java.util.Arrays;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.SvrAppointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.umbrella.Umbrella;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.UsePay;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;

/**
 * <pre>
 *     module: app
 *     desc  : 跳转类
 *     更新所有的目录以“/”开头，子路由以“/”分割，父子目录不精确匹配要加上多一个/，所以要把长的放到短的前面
 * </pre>
 */
public class Router {


    public enum PageRoute {
        RIDE_HISTORY(Router.RIDE_HISTORY, RideHistoryList.class),
        UMBRELLA(Router.UMBRELLA, Umbrella.class),
        USE_PAY(Router.USE_PAY, UsePay.class),
        SVR_APPOINTMENT(Router.SVR_APPOINTMENT, SvrAppointment.class),
        APPOINTMENT(Router.APPOINTMENT, AppointmentList.class),
        ;
        private String url;
        private Class<? extends SupportFragmentImp> clazz;

        PageRoute(String url, Class<? extends SupportFragmentImp> clazz) {
            this.url = url;
            this.clazz = clazz;
        }

        /**
         * Matching is containment of the argument in a route path, and the first hit wins:
         * "/app/person" hits SVR_APPOINTMENT before APPOINTMENT, and "" matches RIDE_HISTORY. No
         * match, a null url and a failed newInstance all end in the catch, giving null.
         */
        public static SupportFragmentImp find2Ins(String url) {
            try {
                return (Arrays.stream(PageRoute.values()).filter(pr -> pr.url.contains(url)).findFirst().get()).clazz.newInstance();
            } catch (Exception e) {
            }
            return null;
        }
    }

    public static final String RIDE_HISTORY = "/app/itps/rideHistory"; //乘车历史记录
    public static final String UMBRELLA = "/app/share/umbrella"; //共享雨伞
    public static final String USE_PAY = "/app/usePay"; //付款方式
    public static final String SVR_APPOINTMENT = "/app/person/svrAppoinment";
    public static final String APPOINTMENT = "/app/person/appointment";

}
