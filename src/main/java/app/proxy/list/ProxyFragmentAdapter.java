/*
 * Pages through a given list of fragments. When a page is destroyed, its fragment is hidden
 * through a transaction on the stored FragmentManager instead of being detached as the base class
 * does, so it stays attached along with its views and state.
 */
package app.proxy.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ProxyFragmentAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ProxyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] fragmentTitles) {
        super(fm);
        this.fragmentManager = fm;
        // The list is kept by reference, replacing the empty default; getCount treats null as no
        // pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    // 隐藏而不销毁对应的Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = fragments.get(position);
        // hide() throws IllegalStateException for a fragment attached to a different
        // FragmentManager.
        fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
    }
}
