/*
 * Serves pager pages from two parallel lists: getItem and getPageTitle read the same index, while
 * getCount follows the fragment list alone.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the search fragment: one fragment per tab, titled index for index.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<String> titles = new ArrayList<String>();

    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The lists are stored by reference; titles must be at least as long as fragments, or
     * getPageTitle throws for the extra pages. After the count changes, the pager only learns of
     * it through notifyDataSetChanged, which this method does not call.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
