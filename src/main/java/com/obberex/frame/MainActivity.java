/*
 * Runs the app's main screen: a bottom bar of three tabs, each backed by one fragment in
 * main_container. Clicks map a tab's view id to its index and go through select, which hides the
 * shown fragment, adds or shows the chosen one and restyles the bar. Fragments are built on first
 * selection and then kept, hidden, when another tab is chosen.
 */
package com.obberex.frame;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.tab.convenient.ConvenientPeopleServiceFragment;
import com.obberex.frame.tab.gov.GovernmentAffairServiceFragment;
import com.obberex.frame.tab.home.HomeFragment;
import com.obberex.frame.view.layout.TabLayout;

/**
 * The launcher: opens on the home tab; the bottom bar switches among home, convenience service and
 * government service.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four arrays are parallel: index i in each describes the same tab, and that index is also
     * the fragment slot and the value of current.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_convenient, R.id.tab_government};
    private static final int[] TAB_TEXTS = {R.string.tab_home, R.string.tab_convenient, R.string.tab_government};
    private static final int[] TAB_ICONS = {R.drawable.tab_home, R.drawable.tab_convenient, R.drawable.tab_government};
    private static final int[] TAB_ICONS_SELECTED = {R.drawable.tab_home_selected, R.drawable.tab_convenient_selected,
            R.drawable.tab_government_selected};

    /**
     * Filled lazily by select; a slot stays null until its tab is first chosen.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onAfterSetContentView() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int index) {
        // Re-tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Example: the first tap on the third tab (index 2) hides fragments[0], builds a
        // GovernmentAffairServiceFragment and adds it to the container.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment()
                    : index == 1 ? new ConvenientPeopleServiceFragment() : new GovernmentAffairServiceFragment();
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TabLayout tab = (TabLayout) findViewById(TAB_IDS[i]);
            tab.setIcon(i == index ? TAB_ICONS_SELECTED[i] : TAB_ICONS[i]);
            tab.setText(TAB_TEXTS[i]);
            tab.setTextColor(getResources().getColor(i == index ? R.color.LimeGreen : R.color.color_grey));
        }
    }
}
