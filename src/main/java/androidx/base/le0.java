package androidx.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class le0 extends FragmentPagerAdapter {
    public final List<Fragment> a;

    public le0(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        a = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return a.get(position);
    }

    @Override
    public int getCount() {
        return a.size();
    }
}
