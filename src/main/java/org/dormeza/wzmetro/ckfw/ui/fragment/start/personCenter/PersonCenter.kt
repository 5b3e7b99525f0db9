/*
 * Builds the personal centre screen. initView fills the menu rows, registers bus handlers on the
 * presenter, wires click listeners and fills the header from values read through
 * SharedPreferencesUtils. Login state is read from the "is_login" flag at each tap rather than
 * cached. Most rows open a fragment or post a web page event when logged in, and show a
 * please-login toast otherwise. validateUserInfo runs once in initView and again on every
 * UpdateLoginInformationEvent; for certified users it asks the presenter for ojf data.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter

import android.text.TextUtils
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.android.common.bus.RxBus
import com.android.http.manager.GlideManager

import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent
import org.dormeza.wzmetro.ckfw.databinding.FragmentPersonCenterBinding
import org.dormeza.wzmetro.ckfw.databinding.ViewPersonItemBinding
import org.dormeza.wzmetro.ckfw.presenter.personCenter.PersonCenterPresenter
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login
import org.dormeza.wzmetro.ckfw.ui.fragment.start.mock.Mock
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.about.About
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.accountAndSecurity.AccountAndSecurity
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.UsePay
import org.dormeza.wzmetro.ckfw.utils.Device
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils

/**
 * @title : 个人中心
 */
class PersonCenter : BaseNoAnimFragment<PersonCenterPresenter, FragmentPersonCenterBinding>() {

    override fun initView(view: View) {

        // Sets the icon and text of each menu row before any listener is attached; it reads no
        // login state, so nothing needs to refresh it later.
        setViewData()

        // Each UpdateLoginInformationEvent re-runs validateUserInfo, so the header switches
        // between login prompt and user info whenever that event is posted.
        mPresenter.createBusInstance(PersonCenterEvent.UpdateLoginInformationEvent::class.java) {
            //重新获取用户实名认证等信息
            validateUserInfo()
        }

        binding.setting.root.setOnClickListener {
            // The flag is read at tap time, so after a logout this row shows the toast even though
            // the screen was built while logged in.
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                start(Settings())
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        // 点击登录
        binding.login.setOnClickListener {
            // Both the login text and its icon open the same Login fragment with no login check.
            start(Login())
        }
        binding.loginIcon.setOnClickListener {
            start(Login())
        }

        binding.rideHistory.root.setOnClickListener {
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                // Ride history opens no fragment here: it posts a GoNewWebPageEvent carrying a
                // relative path on RxBus for a subscriber to handle.
                RxBus.get().post(CommonEvent.GoNewWebPageEvent("/ride/index"))
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        //验证登录
        validateUserInfo()

        binding.about.root.setOnClickListener {
            start(About())
        }

        binding.feedback.root.setOnClickListener {
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                RxBus.get().post(CommonEvent.GoNewWebPageEvent("/feedback"))
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        binding.information.root.setOnClickListener {
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                start(UserInformation())
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        binding.payInfo.root.setOnClickListener {
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                start(UsePay())
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        //账号与安全
        binding.accountAndSecurity.root.setOnClickListener {
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                start(AccountAndSecurity())
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        //头像选择界面
        binding.avatar.setOnClickListener {
            // The avatar leads to the same UserInformation fragment as the information row.
            if (SharedPreferencesUtils.get(0, "is_login", false)) {
                start(UserInformation())
            } else {
                mPresenter.showToast(R.string.please_login)
            }
        }

        //用户头像修改
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserAvatarInformationEvent::class.java) {
            // Uses the thumbnail key as stored when the event arrives, joined to the resource base
            // address, with R.mipmap.avatar passed as the default image.
            val photoThumb = SharedPreferencesUtils.get(0, "user_photo_thumb", "")
            GlideManager.showCropBorderImage(
                mActivity,
                binding.avatar,
                "https://app.example:6443/res/" + photoThumb,
                R.mipmap.avatar
            )
        }

        //用户姓名修改
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserUserNameInformationEvent::class.java) {
            // With no user_name stored, the name is a fixed prefix plus the stored phone, e.g.
            // phone 5551234 gives the prefix followed by 5551234; with neither stored, only the
            // prefix shows.
            binding.username.text = SharedPreferencesUtils.get(
                0, "user_name",
                "用户" + SharedPreferencesUtils.get(
                    0, "phone", ""
                )
            )
        }

        // 已授权时进入个人信息，否则发起授权
        binding.ojfWrapper.setOnClickListener {
            val authOjf =
                SharedPreferencesUtils.get(0, "auth_ojf", false)
            // Unlike the other rows, a logged-out tap here returns silently with no toast.
            if (!SharedPreferencesUtils.get(0, "is_login", false)) {
                return@setOnClickListener
            }
            // auth_ojf decides the path: true opens UserInformation, false posts GoAuthOJFEvent.
            if (authOjf) {
                start(UserInformation())
            } else {
                RxBus.get().post(PersonCenterEvent.GoAuthOJFEvent())
            }
        }

        binding.isCertify.setOnClickListener {
            // Any value but 1, including the default -1 for a missing key, counts as uncertified
            // and posts GoIdentifyPage(false); a certified user's tap does nothing.
            val isCertify = SharedPreferencesUtils.get(0, "is_certify", -1)
            if (isCertify != 1) {
                RxBus.get().post(PersonCenterEvent.GoIdentifyPage(false))
            }
        }

        // The mock row opens with no login check.
        binding.mock.root.setOnClickListener { start(Mock()) }
        //页面灰度处理
        if (SharedPreferencesUtils.get(
                1,
                "GRAY_PERSON_CENTER",
                -1
            ) == 1
        ) {
            // Applied only when GRAY_PERSON_CENTER equals 1, a value read with first argument 1
            // instead of the 0 used elsewhere; a missing key gives -1 and leaves the colours
            // unchanged.
            Device.setViewGrayTheme(mStatusRootLayout)
        }
    }

    /**
     * 验证登录
     */
    private fun validateUserInfo() {
        // Read once and used twice below, for the badge image and for whether ojf data is
        // requested.
        val isCertify = SharedPreferencesUtils.get(0, "is_certify", -1)
        if (SharedPreferencesUtils.get(0, "is_login", false)) {
            binding.loginLayout.visibility = View.GONE
            binding.userInfo.visibility = View.VISIBLE
            binding.username.text = SharedPreferencesUtils.get(
                0, "user_name",
                "用户" + SharedPreferencesUtils.get(
                    0, "phone", ""
                )
            )
            binding.isCertify.setImageResource(if (isCertify == 1) R.mipmap.certify else R.mipmap.uncertify)
            loadAvatar()
            if (isCertify == 1) {
                // Shows a loading label first; the presenter then fetches the real data.
                renderOjfData("获取中")
                mPresenter.getOjfData()
            } else {
                // Uncertified users get auth_ojf forced to false, so a tap on ojfWrapper posts
                // GoAuthOJFEvent instead of opening UserInformation.
                SharedPreferencesUtils.put(0, "auth_ojf", false)
                renderOjfData("未授权")
            }
        } else {
            // Logged out: the user block is hidden and the login icon is reset to the default
            // avatar.
            binding.userInfo.visibility = View.GONE
            binding.loginLayout.visibility = View.VISIBLE
            binding.loginIcon.setImageResource(R.mipmap.avatar)
        }
    }

    /**
     * A non-empty user_photo_thumb always wins and is joined to the base address. Otherwise
     * user_photo is used as given when it starts with "http", which also matches https, and is
     * joined to the base if not. An empty photo therefore produces the bare base address.
     */
    private fun loadAvatar() {
        val photo = SharedPreferencesUtils.get(0, "user_photo", "")
        val photoThumb = SharedPreferencesUtils.get(0, "user_photo_thumb", "")
        if (!TextUtils.isEmpty(photoThumb)) {
            GlideManager.showCropBorderImage(
                mActivity,
                binding.avatar,
                "https://app.example:6443/res/" + photoThumb,
                R.mipmap.avatar
            )
        } else {
            if (photo.startsWith("http")) {
                GlideManager.showCropBorderImage(mActivity, binding.avatar, photo, R.mipmap.avatar)
            } else {
                GlideManager.showCropBorderImage(
                    mActivity,
                    binding.avatar,
                    "https://app.example:6443/res/" + photo,
                    R.mipmap.avatar
                )
            }
        }
    }

    override fun contentLayout() = null

    private fun setViewData() {

        // One var is pointed at each row in turn; every row is a ViewPersonItemBinding, so the
        // same extension fills each.
        var view = binding.rideHistory
        view.setItemLabelAndIcon(
            R.mipmap.ride_histroy,
            R.string.ride_history
        )
        view = binding.feedback
        view.setItemLabelAndIcon(
            R.mipmap.feedback,
            R.string.feedback
        )

        view = binding.information
        view.setItemLabelAndIcon(
            R.mipmap.user_information,
            R.string.person_information
        )
        view = binding.payInfo
        view.setItemLabelAndIcon(
            R.mipmap.pay_manager,
            R.string.pay_manager
        )

        view = binding.setting
        view.setItemLabelAndIcon(
            R.mipmap.settings,
            R.string.setting
        )

        view = binding.accountAndSecurity
        view.setItemLabelAndIcon(
            R.mipmap.account_and_security,
            R.string.accountAndSecurity
        )

        view = binding.about
        view.setItemLabelAndIcon(
            R.mipmap.about,
            R.string.about
        )

        // Only the about and information rows have their divider line hidden; the other rows keep
        // theirs.
        binding.about.line.visibility = View.GONE
        binding.information.line.visibility = View.GONE
    }

    private fun ViewPersonItemBinding.setItemLabelAndIcon(
        @DrawableRes iconRes: Int, @StringRes stringId: Int
    ) {
        icon.setImageResource(iconRes)
        // The label is resolved through the presenter rather than the fragment's own resources.
        text.text = mPresenter.getString(stringId)
    }

    /**
     * This is public, so code outside this class can call it. Every call makes ojfWrapper visible,
     * and nothing in this class hides it again. The argument is shown as given, including the
     * loading and not-authorised labels.
     */
    fun renderOjfData(score: String) {
        binding.ojfText.text = score
        binding.ojfWrapper.visibility = View.VISIBLE
    }
}
