/*
 * Runs BaseFragment pages in a bare FragmentActivity under Robolectric and checks how a page, its
 * presenter and the page stack work together. HostActivity passes SupportActivity's calls on to an
 * ActivityDelegateHelper. Page names its presenter and binding only as type arguments and still
 * finds mPresenter set, so BaseFragment supplies both. Fragment transactions and bus deliveries
 * are queued on the paused main looper, so each step idles it before anything is asserted.
 */
package com.android.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.android.common.base.SupportActivity;
import com.android.common.base.SupportFragment;
import com.android.common.base.SupportFragmentImp;
import com.android.common.bus.RxBus;
import com.android.common.helper.ActivityDelegateHelper;
import com.android.common.manager.FragmentManager;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.PayCardDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void busEventsReachTheSubscriberUntilThePresenterIsDestroyed() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Page page = new Page();
        activity.loadRootFragment(HostActivity.CONTAINER, page);
        // Loading the root fragment is only queued; idling runs the transaction and the page's
        // setup, after which initPresenterData has recorded the page and the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, page.mPresenter.initView);
        assertSame(activity, page.mPresenter.initContext);

        RxBus.get().post("first");
        shadowOf(Looper.getMainLooper()).idle();
        // After onDestroy the bus subscription made in Page.initView no longer delivers, so only
        // the event posted before it reaches the list.
        page.mPresenter.onDestroy();
        RxBus.get().post("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), page.mPresenter.events);
    }

    @Test
    public void startedPageGetsItsPresenterAndPopReturns() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Page root = new Page();
        activity.loadRootFragment(HostActivity.CONTAINER, root);
        shadowOf(Looper.getMainLooper()).idle();

        PayCardDetail detail = new PayCardDetail();
        detail.getArguments().putSerializable("result_detail", new org.dormeza.wzmetro.ckfw.bean.PayModel(23, true, "银行"));
        // start puts the detail page on top of the stack and hides the page it was started from,
        // as the next assertions check.
        root.start(detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(detail, FragmentManager.getInstance().getTopFragment());
        assertTrue(root.isHidden());
        // The dialog this opens is built by the presenter's initPresenterData.
        detail.binding.setMaster.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Popping removes the detail page and shows the root again, which is the top fragment once
        // the looper has run.
        detail.pop();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(root, FragmentManager.getInstance().getTopFragment());
        assertTrue(!detail.isAdded() && !root.isHidden());
    }

    public static class HostActivity extends FragmentActivity implements SupportActivity {
        /**
         * Id given to the container view at runtime, so loadRootFragment has a view to place pages
         * in.
         */
        static final int CONTAINER = 0x7f0a7001;
        private ActivityDelegateHelper mDelegate;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
            // The delegate is made in onCreate, so it exists before setup() returns and the test
            // calls loadRootFragment.
            mDelegate = new ActivityDelegateHelper(this);
        }

        @Override
        public ActivityDelegateHelper getSupportDelegate() {
            return mDelegate;
        }

        @Override
        public void loadRootFragment(int containerId, SupportFragment toFragment) {
            mDelegate.loadRootFragment(containerId, toFragment);
        }

        @Override
        public void onSupportBackPressed() {
            mDelegate.onBackPressed();
        }
    }

    public static class Page extends BaseFragment<PagePresenter, PageBinding> {
        @Override
        protected void initView(View view) {
            // mPresenter is already set when initView runs; the subscription appends each String
            // posted on RxBus to the presenter's events list.
            mPresenter.createBusInstance(String.class, mPresenter.events::add);
        }
    }

    public static class PagePresenter extends BasePresenterImp<Page> {
        /**
         * Filled by initPresenterData from mView and mContext, so the test can check which view
         * and context the presenter was given.
         */
        Object initView;
        Object initContext;
        final List<String> events = new ArrayList<>();

        @Override
        public void initPresenterData() {
            initView = mView;
            initContext = mContext;
        }
    }

    public static final class PageBinding implements ViewBinding {
        private final View root;

        private PageBinding(View root) {
            this.root = root;
        }

        /**
         * Has the static inflate(LayoutInflater, ViewGroup, boolean) shape of generated view
         * bindings and returns an empty FrameLayout as root, ignoring the parent and the attach
         * flag.
         */
        public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
            return new PageBinding(new FrameLayout(inflater.getContext()));
        }

        @Override
        public View getRoot() {
            return root;
        }
    }
}
