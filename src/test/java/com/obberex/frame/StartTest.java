package com.obberex.frame;

import android.support.v4.app.Fragment;

import com.obberex.frame.tab.convenient.ConvenientPeopleServiceFragment;
import com.obberex.frame.tab.gov.GovernmentAffairServiceFragment;
import com.obberex.frame.tab.home.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The launcher opens on the home tab and the bottom bar switches among the three tabs. */
public class StartTest extends AppTest {

    /** The class of the one tab fragment that is showing. */
    private static Class<?> shown(MainActivity activity) {
        Class<?> shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab showing", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        MainActivity activity = start(MainActivity.class);
        assertEquals(HomeFragment.class, shown(activity));
        click(activity, R.id.tab_convenient);
        assertEquals(ConvenientPeopleServiceFragment.class, shown(activity));
        click(activity, R.id.tab_government);
        assertEquals(GovernmentAffairServiceFragment.class, shown(activity));
        click(activity, R.id.tab_home);
        assertEquals(HomeFragment.class, shown(activity));
    }
}
