/*
 * Drives the loan screens against the stub server and checks both what they show and what the
 * server stores. The application test walks the area picker twice, province then city, fills and
 * submits the form, then opens the history list. The paging test seeds fifteen applications over
 * plain HTTP, so history must fetch two pages and then stop. Helpers find rows by forcing a
 * RecyclerView layout and read text by view id.
 */
package com.obberex.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obberex.frame.convenientpeople.financial.LoanApplyActivity;
import com.obberex.frame.convenientpeople.financial.LoanDiscountActivity;
import com.obberex.frame.convenientpeople.financial.LoanHistoryActivity;
import com.obberex.frame.convenientpeople.financial.ProductIntroductionActivity;
import com.obberex.frame.convenientpeople.financial.ProvinceListActivity;
import com.obberex.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoanTest extends AppTest {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static List<?> data(Activity a) {
        // Reads the adapter's backing list, so it counts items before any of them are bound to
        // views.
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData();
    }

    /** Scrolls to an adapter position, lays the list out and returns that row's view. */
    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only records the target. The measure and layout at a fixed size are
        // what make RecyclerView bind the row; without them findViewHolderForAdapterPosition
        // returns null and the call below throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, so any view in the window is found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the picker row showing name, once the list has loaded. */
    private static void pick(ProvinceListActivity picker, String name) {
        // Without this wait the loop would see no rows and fail at once.
        await("districts", () -> !data(picker).isEmpty());
        for (int i = 0; i < data(picker).size(); i++) {
            View row = row(list(picker), i);
            if (name.equals(text(row, R.id.name))) {
                row.findViewById(R.id.rl_item).performClick();
                settle();
                return;
            }
        }
        // No row's name matched exactly, so the test fails and names the missing entry.
        throw new AssertionError(name + " not listed");
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void pickedCityFillsTheFormAndTheApplicationIsStoredAndListed() {
        LoanApplyActivity form = start(LoanApplyActivity.class);
        click(form, R.id.edt_area);
        ProvinceListActivity provinces = start(ProvinceListActivity.class, nextStarted(form));
        pick(provinces, "江苏省");
        Intent toCities = nextStarted(provinces);
        // The province choice opens a second instance of the same picker class for its cities.
        assertEquals(ProvinceListActivity.class.getName(), toCities.getComponent().getClassName());
        ProvinceListActivity cities = start(ProvinceListActivity.class, toCities);
        pick(cities, "苏州市");
        // Choosing a city closes both pickers and writes "province city" into the form's area
        // field.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
        assertEquals("江苏省 苏州市", text(form, R.id.edt_area));

        // A required field left empty: refused before any request.
        type(form, R.id.edt_user, "李四");
        type(form, R.id.edt_mobile, "13900002222");
        type(form, R.id.edt_date, "2");
        click(form, R.id.btn_apply);
        assertEquals("请填写完整信息", lastToast());
        // Lets any request the click queued run, so the count below would catch a submission that
        // slipped through. The stub starts with two applications.
        settle();
        assertEquals(2, StubServer.data().loanApplications.size());
        assertFalse(form.isFinishing());

        type(form, R.id.edt_amount, "8");
        click(form, R.id.btn_apply);
        await("form closed", form::isFinishing);
        assertEquals("申请已提交", lastToast());
        List<Map<String, Object>> stored = StubServer.data().loanApplications;
        assertEquals(3, stored.size());
        // The new record is appended after the two starting ones. The area is stored as the city's
        // code rather than the text shown, and years and amount stay strings as typed.
        Map<String, Object> app = stored.get(2);
        assertEquals(USER_ID, app.get("userId"));
        assertEquals("李四", app.get("name"));
        assertEquals("13900002222", app.get("mobileNumber"));
        assertEquals("320500", app.get("area"));
        assertEquals("2", app.get("appYears"));
        assertEquals("8", app.get("money"));

        LoanHistoryActivity history = start(LoanHistoryActivity.class);
        // The list is newest first, so row 0 is the new application. The amount gains a 万元 unit
        // and the stored code is shown as names again.
        await("history", () -> data(history).size() == 3);
        View first = row(list(history), 0);
        assertEquals("申请用户：李四", text(first, R.id.tv_name));
        assertEquals("8万元", text(first, R.id.tv_loan_money));
        assertEquals("区域：江苏省 苏州市", text(first, R.id.tv_area));
    }

    /**
     * Seeds an application straight through the stub's endpoint, bypassing the form. The Chinese
     * name is URL-encoded for the form body, and money n with name 申请人n keeps the rows apart.
     */
    private static void apply(int n) throws Exception {
        String body = "userId=" + USER_ID + "&mobileNumber=13900000000&area=330100&appYears=1&money=" + n
                + "&name=" + URLEncoder.encode("申请人" + n, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:10010/api/applyLoan").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static long historyPages() {
        return StubServer.requests().stream().filter(r -> r.contains("getLoanApplyHistory")).count();
    }

    @Test
    public void historyPagesNewestFirstAndStopsAtTheEnd() throws Exception {
        // Fifteen new applications plus the stub's two make seventeen: page 1 holds the fifteen
        // newest and page 2 the other two.
        for (int i = 1; i <= 15; i++) {
            apply(i);
        }
        LoanHistoryActivity history = start(LoanHistoryActivity.class);
        RecyclerView rv = list(history);
        await("page 1", () -> data(history).size() == 15);
        assertEquals("申请用户：申请人15", text(row(rv, 0), R.id.tv_name));
        assertEquals("区域：浙江省 杭州市", text(row(rv, 0), R.id.tv_area));

        // Binding the last position binds the load-more footer, which asks for page 2.
        row(rv, rv.getAdapter().getItemCount() - 1);
        await("page 2", () -> data(history).size() == 17);
        assertEquals("申请用户：申请人1", text(row(rv, 14), R.id.tv_name));
        assertEquals("购买插秧机和烘干设备", text(row(rv, 16), R.id.tv_desc));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("getLoanApplyHistory") && r.contains("page=2")));

        // A second scroll to the end must add no request; two history requests in all show that
        // paging stopped.
        row(rv, rv.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(2, historyPages());
        assertEquals(17, data(history).size());
    }

    @Test
    public void productIntroductionOpensTheForm() {
        ProductIntroductionActivity intro = start(ProductIntroductionActivity.class);
        click(intro, R.id.btn_loan);
        assertEquals(LoanApplyActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
    }

    /** Taps the call button, then 拨打 in the dialog it opens; returns the started intent. */
    private static Intent call(Activity a, int button) {
        click(a, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started before the positive button is pressed, so a button that dialled
        // without asking fails here.
        assertNull(nextStarted(a));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return nextStarted(a);
    }

    @Test
    public void discountAndFormCallButtonsDialTheServiceNumber() {
        // Both activities and their dialogs run inside the array initializer, in order, before
        // either intent is checked.
        for (Intent dial : new Intent[]{call(start(LoanDiscountActivity.class), R.id.btn_tel),
                call(start(LoanApplyActivity.class), R.id.tv_tel)}) {
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        }
    }
}
