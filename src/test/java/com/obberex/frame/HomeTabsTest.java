/*
 * Robolectric tests that start MainActivity and check three of its tabs: the home headline and
 * entries, the convenience tab's weather summary and entries, and the government tab's list of
 * sections. tapEach, names and calls turn the screens started, the adapter data and the request
 * log into string lists, so each test can compare them with one expected list. The last test
 * withholds the server's answers and closes the screen before they arrive. It then checks that no
 * toast is shown and that exactly the two startup calls were made.
 */
package com.obberex.frame;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.frame.bean.TopCategoryMultiItemVo;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.governmentaffairs.SubsidyQueryActivity;
import com.obberex.frame.news.NewsDetailActivity;
import com.obberex.frame.news.NoTabNewsListActivity;
import com.obberex.frame.tab.convenient.ConvenientPeopleServiceFragment;
import com.obberex.frame.tab.gov.GovernmentAffairServiceFragment;
import com.obberex.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home, convenience and government tabs as the launcher shows them. */
public class HomeTabsTest extends AppTest {

    private static Fragment tab(MainActivity activity, Class<?> type) {
        // The first fragment of the given type wins. The result is untyped, so callers cast it
        // themselves.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps each view; the simple names of the screens started, with any config_model_id. */
    private static List<String> tapEach(MainActivity activity, View root, int... ids) {
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            root.findViewById(id).performClick();
            // Idling the main looper runs work that the click posts, so the started intent is
            // queued before it is read. If a tap starts nothing, nextStarted gives null and the
            // next line throws.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = nextStarted(activity);
            // The regex keeps only the text after the last dot, so a short name such as
            // ".news.TabNewsListActivity" and a full class name both become the simple name.
            String name = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
            // The config_model_id is added only when present, for example "TabNewsListActivity:1".
            // Screens opened without it keep the bare name.
            opened.add(intent.hasExtra("config_model_id") ? name + ":" + intent.getIntExtra("config_model_id", 0) : name);
        }
        return opened;
    }

    @Test
    public void homeHeadlineAndEntries() {
        MainActivity activity = start(MainActivity.class);
        TextView headline = activity.findViewById(R.id.top_weather);
        // The headline is filled after its data arrives. It is checked with startsWith because the
        // shown text may go on past the title.
        await("the headline", () -> headline.getText().length() > 0);
        assertTrue(headline.getText().toString().startsWith("暴雨致部分农田积水，农业部门指导排涝"));

        click(activity, R.id.top_weather);
        Intent article = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The headline opens the article with id "20", and the article's tab object carries the
        // headline as its name.
        assertEquals("20", article.getStringExtra("EXTRA_NEWS_ID"));
        assertEquals("暴雨致部分农田积水，农业部门指导排涝",
                ((TopCategoryVo) article.getSerializableExtra("EXTRA_NEWS_TAB")).getName());

        // The expected names follow the order of the ids passed to tapEach.
        assertEquals(Arrays.asList("TabNewsListActivity:1", "SubsidyQueryActivity", "TabNewsListActivity:3",
                "ExpertAdviceActivity", "PriceListByXYActivity", "LoanApplyActivity", "WeatherActivity"),
                tapEach(activity, activity.getWindow().getDecorView(), R.id.tv_information_regulation, R.id.tv_subsidy_query,
                        R.id.tv_service_publicity, R.id.tv_expert_advice, R.id.tv_price_query, R.id.tv_financial_service,
                        R.id.tv_weather_service));
    }

    @Test
    public void convenienceTabWeatherAndEntries() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.tab_convenient);
        View root = tab(activity, ConvenientPeopleServiceFragment.class).getView();
        TextView areaTemp = root.findViewById(R.id.tv_area_temp);
        // The weather fields are filled together, so once the area and temperature text is present
        // the other fields are read directly.
        await("the weather summary", () -> areaTemp.getText().length() > 0);
        assertEquals("苏州 22°", areaTemp.getText().toString());
        assertEquals("多云", ((TextView) root.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("2024-05-20 星期一", ((TextView) root.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("08:00", ((TextView) root.findViewById(R.id.tv_time)).getText().toString());
        ArrayList<View> heading = new ArrayList<>();
        root.findViewsWithText(heading, "热门问题", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the heading. An empty result
        // means the heading is hidden while the question list has no data.
        assertTrue("no heading over the unfilled question list", heading.isEmpty());

        // The deal-with button and the financial entry both open the loan application.
        assertEquals(Arrays.asList("WeatherActivity", "LoanHistoryActivity", "ProductIntroductionActivity",
                "LoanDiscountActivity", "PriceListByXYActivity", "LoanApplyActivity", "LoanApplyActivity", "ExpertAdviceActivity"),
                tapEach(activity, root, R.id.tv_weather_service, R.id.tv_history, R.id.tv_intro, R.id.tv_discount, R.id.tv_price,
                        R.id.btn_deal_with, R.id.tv_financial, R.id.tv_expert));
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) {
            TopCategoryMultiItemVo vo = (TopCategoryMultiItemVo) o;
            // Each item must be a TopCategoryMultiItemVo or the cast fails. Items of type 3 are
            // written as "-" and all others by their item's name.
            names.add(vo.getItemType() == 3 ? "-" : vo.getItem().getName());
        }
        return names;
    }

    @Test
    public void governmentTabSectionsTilesAndRefresh() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.tab_government);
        GovernmentAffairServiceFragment gov = (GovernmentAffairServiceFragment) tab(activity, GovernmentAffairServiceFragment.class);
        RecyclerView rv = gov.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // There are three sections, each made of a title, its tiles and a "-" item after it.
        List<String> expected = Arrays.asList("资讯法规", "政策法规", "农业资讯", "市场动态", "-", "补贴查询", "我的补贴", "-",
                "服务公示", "通知公告", "办事指南", "公示公告", "-");
        // The await waits only for the last section's tile to appear. The full comparison that
        // follows then catches wrong order and duplicates.
        await("the sections", () -> names(adapter).contains("公示公告"));
        assertEquals(expected, names(adapter));

        // A layout 3000 high binds holders for positions 1 and 6: the first section's first tile
        // and the second section's first tile.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = nextStarted(activity);
        assertEquals(NoTabNewsListActivity.class.getName(), list.getComponent().getClassName());
        // The first tile opens a news list of type 1 for the category with id 11.
        assertEquals(1, list.getIntExtra("EXTRA_TYPE", 0));
        assertEquals("11", ((TopCategoryVo) list.getSerializableExtra("EXTRA_VO")).getId());
        rv.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(SubsidyQueryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        gov.onRefresh();
        await("the refreshed sections", () -> names(adapter).contains("公示公告"));
        // After a refresh, the settle lets any late answer land before the comparison, so a list
        // built twice over would show up as duplicates.
        settle();
        assertEquals(expected, names(adapter));

        // pulled again and scrolled before the answers land, then pulled once more: one copy of each section
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        gov.onRefresh();
        rv.scrollBy(0, 500);
        // Both refreshes are pending at once, and together they must still leave a single copy of
        // each section.
        gov.onRefresh();
        await("the sections after two pulls", () -> names(adapter).contains("公示公告"));
        settle();
        assertEquals(expected, names(adapter));
    }

    @Test
    public void leavingBeforeTheAnswersLandBreaksNothing() {
        StubServer.hold();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_government);
        // The home tab and the government tab each send one request while the answers are
        // withheld.
        await("the home and government requests", () -> calls().size() == 2);
        // An empty list is the expected result of closing before any answer arrives.
        assertEquals(Collections.emptyList(), closeBeforeTheAnswers(main));
        assertNull("no failure shown for a closed screen", lastToast());
        // Only the two startup calls are ever made, so closing the screen triggers no retry or
        // extra request.
        assertEquals(Arrays.asList("doGetIndexWeatherInf", "doGetTopCategories"), calls());
    }

    /** The REST calls made so far, by name, sorted. */
    private static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (String r : StubServer.requests()) {
            if (r.contains("/api/")) {
                // The name is the word after /api/, and any query is dropped.
                calls.add(r.replaceAll(".*/api/(\\w+).*", "$1"));
            }
        }
        // Sorting makes the comparison ignore the order of the calls. Duplicates are kept, so a
        // call made twice would show twice.
        Collections.sort(calls);
        return calls;
    }
}
