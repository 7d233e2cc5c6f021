/*
 * Opens the news screens with the intents the app itself builds, then checks titles, tabs, list
 * contents and the paging requests the stub records. The lists live in NewsListFragment instances,
 * which are found through the fragment manager and laid out by hand so their rows and footer get
 * bound. Each list's contents are read from its adapter's data as news items, and the paging
 * checks count stub requests for page 2.
 */
package com.obberex.frame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.entry.NewsInfoListResult;
import com.obberex.frame.news.NewsDetailActivity;
import com.obberex.frame.news.NewsListFragment;
import com.obberex.frame.news.NoTabNewsListActivity;
import com.obberex.frame.news.TabNewsListActivity;
import com.obberex.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabbed news lists, one category's news list and the article. */
public class NewsTest extends AppTest {

    /**
     * Builds the category that the list and detail screens take as a serializable extra.
     */
    private static TopCategoryVo category(String id, String name) {
        TopCategoryVo vo = new TopCategoryVo();
        vo.setId(id);
        vo.setName(name);
        return vo;
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The fragment's news list, laid out. */
    private static RecyclerView list(Fragment fragment) {
        // Laying out at a fixed size is what binds the rows. The await lambdas below call this
        // again on each check, so rows and a footer that arrive later get bound too.
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Only the title field is read, so the tests compare order and count.
            titles.add(((NewsInfoListResult.NewsItem) o).title);
        }
        return titles;
    }

    private static long pageTwoAsked() {
        // Counts only page-2 requests to the list endpoint, so first loads and refreshes of page 1
        // are left out.
        return StubServer.requests().stream().filter(r -> r.contains("getNewsList2") && r.contains("page=2")).count();
    }

    private static List<String> tabs(TabNewsListActivity activity) {
        android.support.design.widget.TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        // Tabs appear only after loading, so an empty strip means the screen is not ready yet.
        await("the tabs", () -> tabLayout.getTabCount() > 0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        return tabs;
    }

    @Test
    public void tabbedNewsLists() {
        // The config model id picks the title and tab set: 1 gives the regulations set and 3 the
        // publicity set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabNewsListActivity.class).putExtra("config_model_id", 1);
        TabNewsListActivity activity = start(TabNewsListActivity.class, intent);
        assertEquals("资讯法规", title(activity));
        assertEquals(Arrays.asList("政策法规", "农业资讯", "市场动态"), tabs(activity));
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsListFragment) {
                lists.add(list(f));
            }
        }
        // There is one NewsListFragment per tab, so there are three lists.
        assertEquals(3, lists.size());
        await("the first tab's news", () -> titles(lists.get(0)).size() == 3);
        assertEquals(Arrays.asList("2024年农机购置与应用补贴实施方案发布", "江苏出台高标准农田建设管护办法",
                "《中华人民共和国粮食安全保障法》6月1日起施行"), titles(lists.get(0)));

        intent = new Intent(RuntimeEnvironment.getApplication(), TabNewsListActivity.class).putExtra("config_model_id", 3);
        TabNewsListActivity publicity = start(TabNewsListActivity.class, intent);
        assertEquals("服务公示", title(publicity));
        assertEquals(Arrays.asList("通知公告", "办事指南", "公示公告"), tabs(publicity));
    }

    @Test
    public void singleNewsListPagesToItsEndRefreshesAndOpensAnArticle() {
        // As the government tab's tile starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoTabNewsListActivity.class)
                .putExtra("EXTRA_TYPE", 1).putExtra("EXTRA_VO", category("11", "政策法规"));
        NoTabNewsListActivity activity = start(NoTabNewsListActivity.class, intent);
        assertEquals("政策法规", title(activity));
        // The single list is the fragment hosted in frame_layout.
        NewsListFragment fragment = (NewsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView rv = list(fragment);
        await("the news", () -> titles(rv).size() == 3);
        // The footer asks for page 2, which is past the end: the list says so and keeps its rows.
        await("the end of the list", () -> {
            // Position 3 is just past the three rows, where the footer sits.
            RecyclerView.ViewHolder footer = list(fragment).findViewHolderForAdapterPosition(3);
            return footer != null && "没有更多了".equals(((TextView) footer.itemView).getText().toString());
        });
        assertEquals(3, titles(rv).size());
        assertEquals(1, pageTwoAsked());

        fragment.onRefresh();
        // Page 1 again, then its footer asks for page 2 again.
        await("the refresh", () -> list(fragment) != null && pageTwoAsked() == 2);
        assertEquals("2024年农机购置与应用补贴实施方案发布", titles(rv).get(0));
        assertEquals(3, titles(rv).size());

        // Row 1 holds the second item. Its click starts the detail screen with that item's id and
        // passes the list's own category along as the tab extra.
        list(fragment).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("EXTRA_NEWS_ID"));
        assertEquals("政策法规", ((TopCategoryVo) article.getSerializableExtra("EXTRA_NEWS_TAB")).getName());
    }

    @Test
    public void refusedCategorySaysWhy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoTabNewsListActivity.class)
                .putExtra("EXTRA_TYPE", 1).putExtra("EXTRA_VO", category("99", "已删除"));
        NoTabNewsListActivity activity = start(NoTabNewsListActivity.class, intent);
        await("the refusal", () -> "分类不存在".equals(lastToast()));
        // A refused category leaves the adapter empty, with not even a footer row.
        assertEquals(0, list(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout)).getAdapter().getItemCount());
    }

    @Test
    public void newsDetailLoadsTheArticle() throws Exception {
        // As the home headline starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("EXTRA_NEWS_TAB", category("20", "暴雨致部分农田积水，农业部门指导排涝")).putExtra("EXTRA_NEWS_ID", "20");
        NewsDetailActivity activity = start(NewsDetailActivity.class, intent);
        assertEquals("暴雨致部分农田积水，农业部门指导排涝", title(activity));
        // Robolectric's WebView shadow records the last loaded URL instead of fetching it, so the
        // test fetches the page itself to check its heading.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:10010/h5/news_info?news_id=20", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<h1>暴雨致部分农田积水，农业部门指导排涝</h1>"));
        }
    }
}
