/*
 * Holds a fragment together with a flag that says whether it should load ahead of the others. Both
 * setters return this so calls can be chained. The no-argument constructor leaves the fragment
 * null and the flag false.
 */
package org.dormeza.wzmetro.ckfw.ui.component.fragmentPager;

import androidx.fragment.app.Fragment;

public class FragmentModel {
    private Fragment mFragment;
    /**
     * Stays false unless it is set through the two-argument constructor or setPriorityLoad.
     */
    private boolean priorityLoad;


    public FragmentModel(Fragment fragment) {
        mFragment = fragment;
    }

    public FragmentModel() {
    }

    public FragmentModel(Fragment fragment, boolean priorityLoad) {
        mFragment = fragment;
        this.priorityLoad = priorityLoad;
    }

    public Fragment getFragment() {
        return mFragment;
    }


    public FragmentModel setFragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }



    public boolean isPriorityLoad() {
        return priorityLoad;
    }

    public FragmentModel setPriorityLoad(boolean priorityLoad) {
        this.priorityLoad = priorityLoad;
        return this;
    }
}
