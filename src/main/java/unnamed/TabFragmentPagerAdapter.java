package unnamed;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for tabs: a FragmentAdapter whose pages also have titles, added in page order. The
 * titles are what a TabLayout set up with the pager shows.
 */
public class TabFragmentPagerAdapter extends FragmentAdapter {

    private final List<String> pageTitles = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** Adds the title of the next page. */
    public void addPageTitle(String title) {
        pageTitles.add(title);
    }

    /** The title added for this page, or null when none was. */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < pageTitles.size() ? pageTitles.get(position) : null;
    }
}
