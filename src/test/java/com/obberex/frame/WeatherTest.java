/*
 * Starts WeatherActivity against the stub server's data and checks what it renders: the
 * current-conditions texts, the forecast list and a news list that mixes category header rows with
 * article rows. The laidOut helper forces a measure and layout pass at a fixed size so that view
 * holders exist to read. The rows helper turns the news list into strings, with category rows in
 * brackets. The first test also taps a category row and an article row and inspects the Intent
 * each one starts. The second test edits the stub data before start, and that edit must come
 * first, because the activity loads its news as it starts.
 */
package com.obberex.frame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.convenientpeople.meteorological.WeatherActivity;
import com.obberex.frame.news.NewsDetailActivity;
import com.obberex.frame.news.NoTabNewsListActivity;
import com.obberex.stub.StubServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The weather service as the home and convenience tabs start it. */
public class WeatherTest extends AppTest {

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The measure and layout at exactly 1080×3000 pixels are what make
     * findViewHolderForAdapterPosition return holders; a RecyclerView that was never laid out
     * gives null for every position.
     */
    private static RecyclerView laidOut(WeatherActivity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        return rv;
    }

    /** Each news row's text: the category name of a category row, the title of an article row. */
    private static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Every position is assumed to have a holder, so a row lying below the 3000-pixel
            // height gives null here and the loop throws.
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.tv_epidemic);
            // A row counts as a category row only when it holds tv_epidemic; any other row must
            // hold tv_content, or the cast line throws.
            rows.add(name != null ? "[" + name.getText() + "]" : ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        return rows;
    }

    @Test
    public void currentForecastAndNews() {
        WeatherActivity activity = start(WeatherActivity.class);
        // The asserts run only once tv_temp has text, so they never compare against the
        // still-empty initial views.
        await("the current weather", () -> text(activity, R.id.tv_temp).length() > 0);
        assertEquals("22°", text(activity, R.id.tv_temp));
        assertEquals("多云", text(activity, R.id.tv_weather));
        assertEquals("2024年05月20日 农历四月十三 星期一", text(activity, R.id.tv_date));
        assertEquals("东南风3级 湿度65%", text(activity, R.id.tv_wind_humidity));

        // Seven forecast days in the data, six shown.
        RecyclerView forecast = laidOut(activity, R.id.recyclerview);
        assertEquals(6, forecast.getAdapter().getItemCount());
        assertEquals("05-20", ((TextView) forecast.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date)).getText().toString());

        // 8 rows means two category headers plus three articles each. The list is laid out again
        // on every check so that newly added rows get holders.
        await("both news categories", () -> laidOut(activity, R.id.recyclerview_disaster_epidemic).getAdapter().getItemCount() == 8);
        RecyclerView news = laidOut(activity, R.id.recyclerview_disaster_epidemic);
        assertEquals(Arrays.asList("[灾情信息]", "暴雨致部分农田积水，农业部门指导排涝", "强对流天气预警：苏州东部将出现雷暴大风",
                "高温干旱天气对水稻分蘖期影响分析", "[疫情信息]", "稻飞虱迁入量增加，注意监测防治", "小麦赤霉病发生趋势预报",
                "春季重大动物疫病集中免疫工作启动"), rows(news));

        // Position 4 is the second header, [疫情信息]. Tapping its rl_title starts the list screen
        // with that category, whose id is 72.
        news.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_title).performClick();
        Intent list = nextStarted(activity);
        assertEquals(NoTabNewsListActivity.class.getName(), list.getComponent().getClassName());
        TopCategoryVo category = (TopCategoryVo) list.getSerializableExtra("EXTRA_VO");
        assertEquals("72", category.getId());
        assertEquals("疫情信息", category.getName());

        // Position 6 is the second article under 疫情信息. Tapping its rl_item starts the detail
        // screen with news id 25 and the category passed as the tab.
        news.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rl_item).performClick();
        Intent article = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("25", article.getStringExtra("EXTRA_NEWS_ID"));
        assertEquals("疫情信息", ((TopCategoryVo) article.getSerializableExtra("EXTRA_NEWS_TAB")).getName());
    }

    @Test
    public void aCategoryWithoutArticlesLetsTheNextOneLoad() {
        // Gson's asList is a view backed by the array, so removeIf deletes every news item of
        // category 71 from the stub's stored data itself. Category 71 is the one shown first as
        // 灾情信息.
        StubServer.edit(db -> db.getAsJsonArray("news").asList()
                .removeIf(n -> "71".equals(n.getAsJsonObject().get("cate_id").getAsString())));
        WeatherActivity activity = start(WeatherActivity.class);
        // 4 rows means one header plus three articles: the category that lost all its articles
        // gets no row at all, not even its header.
        await("the second category", () -> laidOut(activity, R.id.recyclerview_disaster_epidemic).getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("[疫情信息]", "稻飞虱迁入量增加，注意监测防治", "小麦赤霉病发生趋势预报", "春季重大动物疫病集中免疫工作启动"),
                rows(laidOut(activity, R.id.recyclerview_disaster_epidemic)));
    }
}
