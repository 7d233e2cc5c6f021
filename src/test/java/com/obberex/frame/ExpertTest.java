/*
 * Robolectric tests of the expert-advice screens: the category list, the paged question list, the
 * encyclopedia, the expert list and an expert profile. The file also holds the static helpers that
 * AskTest imports. row lays out a RecyclerView at a fixed size so that a holder exists for the
 * asked position. showEnd uses row on the last adapter position, the load-more footer, to trigger
 * the next page. pages reads StubServer's request log, and the paging tests assert against the
 * page numbers the app requested, not only against the rows shown.
 */
package com.obberex.frame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.frame.bean.ConfigsLevelMultiItemVo;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.bean.QuestionListItemVo;
import com.obberex.frame.convenientpeople.expert.AnswerListActivity;
import com.obberex.frame.convenientpeople.expert.AskDetailActivity;
import com.obberex.frame.convenientpeople.expert.CommonWebViewActivity;
import com.obberex.frame.convenientpeople.expert.ExpertAdviceActivity;
import com.obberex.frame.convenientpeople.expert.ExpertDetailActivity;
import com.obberex.frame.convenientpeople.expert.ExpertListActivity;
import com.obberex.frame.convenientpeople.expert.QuestionListActivity;
import com.obberex.frame.convenientpeople.expert.VideoChatActivity;
import com.obberex.frame.convenientpeople.fragment.CommWebViewFragment;
import com.obberex.frame.convenientpeople.fragment.EncyclopediaFragment;
import com.obberex.frame.convenientpeople.fragment.QuestionListFragment;
import com.obberex.frame.entry.EncyclopediaList;
import com.obberex.frame.entry.ExpertList;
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

/** Expert advice: categories, question list, encyclopedia, experts and their profiles. */
public class ExpertTest extends AppTest {

    /** The category 水稻 as ExpertAdviceActivity hands it on. */
    static Intent questionsIntent() {
        // Carries the category the question screens need; its id 101 is the config_id that AskTest
        // expects on a posted question.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class);
        intent.putExtra(QuestionListActivity.EXTRA_CATEGORY_BEAN, new ConfigsLevelVo.ChildBean("101", "水稻", 0));
        return intent;
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Fragments are checked in the manager's order and the first instance of the type wins, so
        // a subclass also matches. If none matches, the error names the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        // The cast is unchecked, so a list of the wrong element type only fails where an element
        // is used. An adapter that is not a BaseQuickAdapter fails here. The adapter's own data
        // list is returned, so callers see its later changes.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Scrolls the list to an adapter position, lays it out and returns that row's view. */
    static View row(RecyclerView rv, int position) {
        // scrollToPosition only requests a scroll. The explicit measure and layout at 480 by 800
        // apply it and bind holders around the position. A position that still has no holder makes
        // the final line throw a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the load-more footer, which asks for the next page. */
    static void showEnd(RecyclerView rv) {
        // The item count includes the header and the footer of BaseQuickAdapter. For example, with
        // 15 loaded questions the count is 16 and position 15 is the footer, which is the row that
        // aPageOfQuestionsThatFailedIsAskedForAgain reads.
        row(rv, rv.getAdapter().getItemCount() - 1);
    }

    static String text(View root, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page numbers asked of an API call so far. */
    static List<String> pages(String call) {
        List<String> out = new ArrayList<>();
        for (String r : StubServer.requests()) {
            // A "?" must follow the call name, so a call whose name only starts with this one is
            // not counted.
            if (r.contains("/api/" + call + "?")) {
                // The greedy leading .* keeps the value of the last page parameter, so
                // "…/api/getExpertList?page=2&size=10" gives "2". A matched request with no page
                // parameter is kept whole. Results follow the order of the log.
                out.add(r.replaceAll(".*[?&]page=(-?\\d+).*", "$1"));
            }
        }
        return out;
    }

    @Test
    public void categoriesOpenTheirQuestionList() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_expert_advice);
        Intent intent = nextStarted(main);
        assertEquals(ExpertAdviceActivity.class.getName(), intent.getComponent().getClassName());
        ExpertAdviceActivity activity = start(ExpertAdviceActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        List<ConfigsLevelMultiItemVo> rows = data(rv);
        // There are 9 rows: a group header at rows 0 and 4, with that group's children after each.
        await("the categories", () -> rows.size() == 9);
        assertEquals("种植业", text(row(rv, 0), R.id.tv_group_name));
        assertEquals("水稻", text(row(rv, 1), R.id.tv_child_name));
        assertEquals("养殖业", text(row(rv, 4), R.id.tv_group_name));
        assertEquals("水产养殖", text(row(rv, 8), R.id.tv_child_name));

        row(rv, 0).performClick();
        // Tapping a group header starts nothing; only child rows open a question list.
        assertEquals(null, nextStarted(activity));
        row(rv, 2).performClick();
        intent = nextStarted(activity);
        assertEquals(QuestionListActivity.class.getName(), intent.getComponent().getClassName());
        ConfigsLevelVo.ChildBean bean = (ConfigsLevelVo.ChildBean) intent.getSerializableExtra(QuestionListActivity.EXTRA_CATEGORY_BEAN);
        // Row 2 is the second child of the first group, and its id is 102.
        assertEquals("102", bean.getId());
    }

    @Test
    public void questionListPagesRefreshesAndStopsAtTheLastPage() {
        QuestionListActivity activity = start(QuestionListActivity.class, questionsIntent());
        QuestionListFragment fragment = fragment(activity, QuestionListFragment.class);
        RecyclerView rv = list(fragment.getView());
        List<QuestionListItemVo> rows = data(rv);
        await("page 1", () -> rows.size() == 15);
        // The first page starts with the highest id, 22.
        assertEquals("22", rows.get(0).getId());
        assertEquals(rows.get(0).getSymptom(), text(row(rv, 0), R.id.tv_content));

        showEnd(rv);
        // Page 2 adds the remaining 7 rows, and the last row has id 1.
        await("page 2", () -> rows.size() == 22);
        assertEquals("1", rows.get(21).getId());
        showEnd(rv);
        // The third request finds no more rows. After it, a further showEnd must not ask again:
        // the requests stay 1, 2, 3 and the footer at position 22 shows the end text.
        await("the end of the list", () -> pages("getConsultQuestion").size() == 3);
        settle();
        showEnd(rv);
        settle();
        assertEquals(22, rows.size());
        assertEquals("没有更多了", ((TextView) row(rv, 22)).getText().toString());
        assertEquals(Arrays.asList("1", "2", "3"), pages("getConsultQuestion"));

        // A refresh replaces the data with page 1 again: 15 rows, with id 22 first.
        fragment.onRefresh();
        await("the refreshed first page", () -> rows.size() == 15);
        assertEquals("22", rows.get(0).getId());

        row(rv, 0).findViewById(R.id.tv_answer).performClick();
        Intent answers = nextStarted(activity);
        assertEquals(AnswerListActivity.class.getName(), answers.getComponent().getClassName());
        // The answer button passes the whole question, not only its id.
        assertEquals("22", ((QuestionListItemVo) answers.getSerializableExtra(AnswerListActivity.EXTRA_QUESTION)).getId());
        click(activity, R.id.fab);
        Intent ask = nextStarted(activity);
        assertEquals(AskDetailActivity.class.getName(), ask.getComponent().getClassName());
        // The fab passes on the same category the list was opened with.
        assertEquals("101", ((ConfigsLevelVo.ChildBean) ask.getSerializableExtra(QuestionListActivity.EXTRA_CATEGORY_BEAN)).getId());
        click(activity, R.id.iv_right);
        assertEquals(ExpertListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aPageOfQuestionsThatFailedIsAskedForAgain() {
        QuestionListActivity activity = start(QuestionListActivity.class, questionsIntent());
        RecyclerView rv = list(fragment(activity, QuestionListFragment.class).getView());
        List<QuestionListItemVo> rows = data(rv);
        await("page 1", () -> rows.size() == 15);
        // Only the next request fails, so the page 2 request is the one that fails.
        StubServer.failNext(1);
        showEnd(rv);
        // A failed page leaves the rows at 15 and puts the failure text in the footer at position
        // 15.
        await("the failed page", () -> "加载失败".equals(((TextView) row(rv, 15)).getText().toString()));
        row(rv, 15).performClick();
        showEnd(rv);
        await("page 2", () -> rows.size() == 22);
        // Page 2 is requested twice, once when it fails and once on the retry, and page 1 is not
        // requested again.
        assertEquals(Arrays.asList("1", "2", "2"), pages("getConsultQuestion"));
    }

    @Test
    public void encyclopediaPagesAndOpensAnEntry() throws Exception {
        QuestionListActivity activity = start(QuestionListActivity.class, questionsIntent());
        // The second tab swaps in the encyclopedia fragment, which pages on its own API call.
        click(activity, R.id.rb_second);
        EncyclopediaFragment fragment = fragment(activity, EncyclopediaFragment.class);
        RecyclerView rv = list(fragment.getView());
        List<EncyclopediaList.EncyclopediaInfo> rows = data(rv);
        await("the first entries", () -> rows.size() == 10);
        assertEquals("水稻稻瘟病的识别与防治", text(row(rv, 0), R.id.tv_title));
        showEnd(rv);
        await("the second page", () -> pages("getEncyclopediasList").size() == 2);
        settle();
        assertEquals(Arrays.asList("1", "2"), pages("getEncyclopediasList"));
        // The second page brings only 3 entries, giving 13. The settle shows that no third request
        // follows, because the short page ends the list.
        assertEquals(13, rows.size());

        row(rv, 0).findViewById(R.id.tv_title).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebViewActivity page = start(CommonWebViewActivity.class, intent);
        assertEquals("水稻稻瘟病的识别与防治", text(page.getWindow().getDecorView(), R.id.tv_title));
        View web = fragment(page, CommWebViewFragment.class).getView().findViewById(R.id.web_view);
        // The entry's title click opens a web page screen, and the URL it loaded into its WebView
        // is read from the Robolectric WebView shadow.
        String url = shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:10010/"));
        // The test fetches the same URL directly and checks that the stub serves the entry's body
        // there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("稻瘟病可分为苗瘟"));
        }
    }

    @Test
    public void expertListPagesAndOpensAnExpert() {
        ExpertListActivity activity = start(ExpertListActivity.class);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        List<ExpertList.ExpertInfo> rows = data(rv);
        await("page 1", () -> rows.size() == 10);
        assertEquals("李明华", text(row(rv, 0), R.id.tv_name));
        showEnd(rv);
        // The second page adds 2 experts, giving 12. The third page is empty, and no fourth
        // request follows it.
        await("page 2", () -> rows.size() == 12);
        showEnd(rv);
        await("the end", () -> pages("getExpertList").size() == 3);
        settle();
        showEnd(rv);
        settle();
        assertEquals(12, rows.size());
        assertEquals(Arrays.asList("1", "2", "3"), pages("getExpertList"));

        row(rv, 0).findViewById(R.id.rl).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ExpertDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2001", intent.getStringExtra("userid"));
        // The profile screen gets the expert's userid and header image URL as string extras.
        assertEquals(rows.get(0).getHeader_url(), intent.getStringExtra("img"));
    }

    @Test
    public void expertProfileShowsTheFieldsAndOpensVideoChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class);
        intent.putExtra("userid", "2001");
        intent.putExtra("img", "http://127.0.0.1:10010/static/avatar/2001.png");
        // searchkeyword is set to null so the profile screen is checked with that extra present
        // but empty.
        intent.putExtra("searchkeyword", (String) null);
        ExpertDetailActivity activity = start(ExpertDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // The profile loads some time after the screen starts, so the name field is awaited first.
        // Each single-line field shows a label before its value.
        await("the profile", () -> text(root, R.id.tv_name).equals("姓名：李明华"));
        assertEquals("性别：男", text(root, R.id.tv_sex));
        assertEquals("所属单位：苏州市农业科学院", text(root, R.id.tv_company_name));
        assertEquals("专业：水稻栽培", text(root, R.id.tv_major));
        assertEquals("技术职称：研究员", text(root, R.id.tv_major_card));
        // The longer text fields are indented with five leading spaces and have no label.
        assertEquals("     水稻高产栽培、病虫害绿色防控", text(root, R.id.tv_expert_advice));
        assertEquals("     博士", text(root, R.id.tv_part_time_job));
        assertEquals("     江苏省农业技术推广奖一等奖", text(root, R.id.tv_honor_and_award));

        click(activity, R.id.rl_chat_video);
        Intent chat = nextStarted(activity);
        assertEquals(VideoChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat room id is the expert's userid, and the name is passed without its label.
        assertEquals("2001", chat.getStringExtra("roomId"));
        assertEquals("李明华", chat.getStringExtra("userName"));
        // The default of -1 makes a missing state extra fail instead of reading as 0.
        assertEquals(0, chat.getIntExtra("state", -1));
    }
}
