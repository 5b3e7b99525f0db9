/*
 * Shows a full-screen pager of three guide images, with a worm-style page indicator that a
 * page-change callback keeps in step with the pager. Tapping a page moves one page forward, and
 * tapping the last page clears full-screen and opens Start. Back moves one page back, or on the
 * first page clears full-screen and finishes the activity. Setup also stores false for
 * "show_guide" and posts a protocol-check event on the bus. The callback registered in initView is
 * unregistered in onDestroyView.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.guide;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.common.bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.GuidePageAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.GuideModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentGuideBinding;
import org.dormeza.wzmetro.ckfw.presenter.guide.GuidePresenter;
import org.dormeza.wzmetro.ckfw.ui.component.view.pageIndicatorView.animation.type.AnimationType;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 描述：引导界面
 */
public class Guide extends BaseNoAnimFragment<GuidePresenter, FragmentGuideBinding> implements AdapterView.OnItemClickListener {

    /**
     * Guide pages built in initView; the size of this list sets the indicator count and the
     * last-page test in onItemClick.
     */
    private List<GuideModel> mList;

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding.viewpager.registerOnPageChangeCallback(mOnPageChangeCallback);
        binding.pageIndicatorView.setAnimationType(AnimationType.WORM);
        binding.pageIndicatorView.setFadeOnIdle(false);

        // Adding or removing an entry here also changes the indicator count and the page at which
        // a tap leaves for Start.
        mList = new ArrayList<GuideModel>() {{
            add(new GuideModel(R.mipmap.guide_1));
            add(new GuideModel(R.mipmap.guide_2));
            add(new GuideModel(R.mipmap.guide_3));
        }};

        binding.pageIndicatorView.setCount(mList.size());
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(mList);
        binding.viewpager.setAdapter(guidePageAdapter);

        // ViewPager2 holds its pages in an internal RecyclerView as its first child, and
        // overscroll is turned off on that child because the pager has no setter of its own for
        // it.
        View childAt = binding.viewpager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        guidePageAdapter.setOnItemClickListener(this);

        // Written during setup rather than on the last page, so it is stored even if the user
        // leaves by back before finishing the guide.
        SharedPreferencesUtils.put(3, "show_guide", false);
        // pub 检测协议
        RxBus.get().post(new CommonEvent.CheckProtocolEvent());
    }

    /**
     * Forwards scroll offsets and scroll-state changes as well as selections, so the worm
     * animation follows a drag instead of jumping only when a page settles.
     */
    ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            binding.pageIndicatorView.onPageSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            binding.pageIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            binding.pageIndicatorView.onPageScrollStateChanged(state);
        }
    };

    @Override
    public boolean onSupportBackPressed() {

        // Example: on index 2, back shows index 1 and consumes the event; only index 0 falls
        // through to finishing.
        if (binding.viewpager.getCurrentItem() != 0) {
            binding.viewpager.setCurrentItem(binding.viewpager.getCurrentItem() - 1);
            return true;
        }

        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding can already be null here, so the unregister is skipped in that case.
        if (null != binding) {
            binding.viewpager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the pager's current item, not the clicked position. With three pages, a tap on
        // index 2 gives 3, which equals the list size, so Start opens; a tap on index 0 moves to
        // index 1.
        int nextItem = binding.viewpager.getCurrentItem() + 1;
        if (nextItem == mList.size()) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            start(new Start());
        } else {
            binding.viewpager.setCurrentItem(nextItem);
        }
    }
}
