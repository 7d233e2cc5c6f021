/*
 * Drives the subsidy screens: the category list loaded from the stub, each category's policy page
 * opened in a WebView with its config id, and the query form, whose result screen lists a record
 * as label and value rows or shows the server's message. Rows are laid out at a fixed size so that
 * their views can be read directly.
 */
package com.obberex.frame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.governmentaffairs.SubsidyQueryActivity;
import com.obberex.frame.governmentaffairs.SubsidyQueryDetailActivity;
import com.obberex.frame.governmentaffairs.SubsidyQueryResultActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SubsidyTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static List<TopCategoryVo> categories(SubsidyQueryActivity a) {
        // The categories bound to the list's BaseQuickAdapter.
        return ((BaseQuickAdapter<TopCategoryVo, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    private static void layout(RecyclerView rv) {
        // A 6000-pixel height lays out every row as a child at once, which shown relies on when it
        // reads getChildCount.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    @Test
    public void categoriesListAndOpenTheirPolicyPage() {
        SubsidyQueryActivity query = start(SubsidyQueryActivity.class);
        await("categories", () -> !categories(query).isEmpty());
        List<String> names = new ArrayList<>();
        for (TopCategoryVo c : categories(query)) {
            names.add(c.getName());
        }
        assertEquals(Arrays.asList("农机购置补贴", "耕地地力保护补贴", "农业保险保费补贴"), names);

        RecyclerView rv = query.findViewById(R.id.recyclerview);
        layout(rv);
        // Adapter position 0 is the query header, so the second category, at data index 1, sits at
        // position 2.
        View row = rv.findViewHolderForAdapterPosition(2).itemView; // after the query header
        assertEquals("耕地地力保护补贴", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_detail).performClick();
        Intent open = nextStarted(query);
        // The category's config id goes to the detail screen as an extra.
        assertEquals("22", open.getStringExtra(SubsidyQueryDetailActivity.EXTRA_CONFIG_ID));

        SubsidyQueryDetailActivity detail = start(SubsidyQueryDetailActivity.class, open);
        // The detail screen loads the h5 policy page for that config id from port 10010.
        assertEquals("http://127.0.0.1:10010/h5/inquiries_info?config_id=22",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Fills the query header and taps 查询; returns what it started. */
    private static Intent query(SubsidyQueryActivity a, String name, String cid) {
        ((EditText) a.findViewById(R.id.edt_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_cid)).setText(cid);
        // The click isn't settled, so a validation toast or a started intent is read straight
        // after it.
        a.findViewById(R.id.btn_query).performClick();
        return nextStarted(a);
    }

    /**
     * Each laid-out child is expected to be a single TextView, label or value.
     */
    private static List<String> shown(SubsidyQueryResultActivity result) {
        RecyclerView rv = result.findViewById(R.id.recyclerview);
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void queryByNameAndIdShowsTheRecordOrTheServerMessage() {
        SubsidyQueryActivity form = start(SubsidyQueryActivity.class);
        // Without an ID number nothing starts, and the form asks for complete details.
        assertNull(query(form, "王建国", ""));
        assertEquals("请填写完整信息", lastToast());

        Intent known = query(form, "王建国", "320506197803151234");
        assertEquals(SubsidyQueryResultActivity.class.getName(), known.getComponent().getClassName());
        assertEquals("王建国", known.getStringExtra(SubsidyQueryResultActivity.EXTRA_NAME));
        assertEquals("320506197803151234", known.getStringExtra(SubsidyQueryResultActivity.EXTRA_CID));
        SubsidyQueryResultActivity result = start(SubsidyQueryResultActivity.class, known);
        await("record", () -> result.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount() > 0);
        List<String> fields = shown(result);
        // The 30 fields are 15 label and value pairs: name first, then the ID number, and the
        // total subsidy last.
        assertEquals(30, fields.size());
        assertEquals(Arrays.asList("姓名或组织名称", "王建国", "身份证号或组织机构代码证号", "320506197803151234"), fields.subList(0, 4));
        assertEquals(Arrays.asList("总补贴额", "21000.00"), fields.subList(28, 30));

        // An unknown name still opens the result screen, which then shows the server's message.
        SubsidyQueryResultActivity unknown = start(SubsidyQueryResultActivity.class, query(form, "张三", "320506197803151234"));
        await("message", () -> "暂无您的补贴信息".equals(lastToast()));
        // settle after the toast, so any pending list update has run before the empty count is
        // checked.
        settle();
        assertEquals(0, unknown.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }
}
