/*
 * Gives a ViewPager a fixed list of settings page fragments by position.
 */
package androidx.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class SettingPageAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages;

    public SettingPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior, pages that are off-screen stay at STARTED, and only the page being
        // shown reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pages = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
