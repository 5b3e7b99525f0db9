/*
 * Shows a web page at "/trainTravel" that loads only after the user grants location permission,
 * since autoInitWeb returns false and load() is called only from the permission callback. Once the
 * page has loaded, keyboard open and close events are turned into bottom bar visibility events on
 * RxBus, and a PageCloseEvent posts a final event that shows the bar again. If the permission is
 * refused, an error view appears, and its retry button leads back to the permission request
 * through customRetry.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.life

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.android.common.bus.RxBus
import com.gyf.immersionbar.ImmersionBar

import org.dormeza.wzmetro.ckfw.action.APermissionAction
import org.dormeza.wzmetro.ckfw.base.BaseWzmtrWebNoAnimFragment
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent
import org.dormeza.wzmetro.ckfw.databinding.FragmentLifeBinding
import org.dormeza.wzmetro.ckfw.presenter.life.LifePresenter

class Life : BaseWzmtrWebNoAnimFragment<LifePresenter, FragmentLifeBinding>() {
    /**
     * While the keyboard is open the event carries false (hide the bar) and carries true when it
     * closes. Without the PageCloseEvent handler below, closing the page with the keyboard open
     * would leave the bottom bar hidden.
     */
    override fun loadUrlFinish() {
        ImmersionBar.with(this).keyboardEnable(true)
                .setOnKeyboardListener { isOpen: Boolean, keyboardHeight: Int ->
                    RxBus.get().post(CommonEvent.BottomBarVisibilityEvent(!isOpen))
                }
                .init()
        mLeftImg.visibility=View.GONE
        mPresenter.createBusInstance(CommonEvent.PageCloseEvent::class.java) {
            RxBus.get().post(CommonEvent.BottomBarVisibilityEvent(true))
        }
    }

    override fun getWebWrapper(): ViewGroup {
        return binding.lifeWrapper
    }

    override fun afterInitView(view: View) {
        initAView()
    }
    /**
     * Asks for fine and coarse location together. A true result calls load(), the only point that
     * starts the page. A false result shows the custom error view.
     */
    private fun initAView( ){
        requestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION),object : APermissionAction<Boolean>() {
            public override fun onNext (aBoolean:Boolean){
                if (aBoolean) {
                    load()
                } else {
                    showCustomErrorView("没有对应的权限来打开")
                }
            }

            override fun getPermissionMessage(): String {
                return "位置权限使用说明：用于提供您可能感兴趣的功能，包括展示附近站点周边设施、列车到站时间、公交到站时间、共享雨伞余量、智慧停车等，以提升您的使用体验，不授权该权限不影响APP正常使用。"
            }
            /*
            当发生异常时被调用
                      */
            public override fun onError(e: Exception) {
            }
        })
    }

    /**
     * The first permission found not granted re-runs the request, and true is returned so the base
     * retry does not also run. When both are granted, retry falls back to the base behaviour.
     */
    override fun customRetry(): Boolean {
        for (p in arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)){
            if(ActivityCompat.checkSelfPermission(mActivity,p) != PackageManager.PERMISSION_GRANTED){
                initAView()
                return true
            }
        }
        return super.customRetry()
    }

    /**
     * False, so the page waits until the permission result calls load().
     */
    override fun autoInitWeb(): Boolean = false

    override fun getUrl(): String = "/trainTravel"
}
