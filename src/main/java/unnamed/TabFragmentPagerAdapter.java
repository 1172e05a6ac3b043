package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for tabs: each page is a fragment with a title, both added in page order. The
 * titles are what a TabLayout set up with the pager shows.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** Adds the next page. */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /** Adds the title of the next page. */
    public void addPageTitle(String title) {
        pageTitles.add(title);
    }

    /** The fragment added for this page. */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The title added for this page, or null when none was. */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < pageTitles.size() ? pageTitles.get(position) : null;
    }
}
