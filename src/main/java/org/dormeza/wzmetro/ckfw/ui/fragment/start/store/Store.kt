/*
 * Shows the ticket mall as a web page inside `storeContainer` and sets a white title. A stored
 * "GRAY_STORE" flag can switch the whole root layout to a grey theme. The back image is hidden
 * once the page reports it has finished loading.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.store

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseWzmtrWebNoAnimFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentStoreBinding
import org.dormeza.wzmetro.ckfw.presenter.store.StorePresenter
import org.dormeza.wzmetro.ckfw.utils.Device
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils

class Store : BaseWzmtrWebNoAnimFragment<StorePresenter, FragmentStoreBinding>() {

    override fun afterInitView(view: View) {

        mTitle.setText(R.string.ticket_mall)
        mTitle.setTextColor(Color.WHITE)
        mTitle.textSize = 18F
        mTitle.visibility = View.VISIBLE
        // A missing key yields -1, so only a stored value of exactly 1 greys the view; 0 or a
        // missing key leaves the normal colours.
        val isGrey = SharedPreferencesUtils.get(1, "GRAY_STORE", -1)

        if (isGrey == 1) {
            Device.setViewGrayTheme(mStatusRootLayout)
        }
    }

    override fun loadUrlFinish() {
        mLeftImg.visibility = View.GONE
    }

    override fun getWebWrapper(): ViewGroup? {
        return binding.storeContainer
    }

    override fun getUrl(): String {
        return "/toShoppingMall"
    }

}
