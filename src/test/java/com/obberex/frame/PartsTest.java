/*
 * Checks the app's shared widgets and utilities on a plain Robolectric activity, without the stub
 * server. It covers the progress and photo-choice dialogs, the voice result dialog, the label that
 * appends a red asterisk, and the adapter that picks a layout per row. It also covers cache size
 * counting and clearing, Java serialization of Gson-parsed beans, and the size and date
 * formatters. Small recorders stand in for app callbacks and log what the parts call back, and the
 * tests compare those logs.
 */
package com.obberex.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberex.frame.bean.UserInfoVo;
import com.obberex.frame.bean.WeatherAllVo;
import com.obberex.frame.common.CommonProgressDialog;
import com.obberex.frame.common.PopChoosePhotoDialog;
import com.obberex.frame.common.VoiceSearchjDialog;
import com.obberex.frame.utils.DataCleanManager;
import com.obberex.frame.utils.DateUtil;
import com.obberex.frame.view.dialog.BaseAdapter;
import com.obberex.frame.view.dialog.BaseViewHolder;
import com.obberex.frame.view.layout.LableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts other code calls: dialogs, the marked label, the row adapter and the utils. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private Activity activity;

    @Before
    public void host() {
        // setup takes the activity through create to resume, so each test gets a fresh host able
        // to show dialogs and views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void progressDialogBothForms() {
        Dialog fixed = CommonProgressDialog.create(activity, false);
        fixed.show();
        assertEquals(activity.getString(R.string.str_loading), text(fixed, R.id.tipTextView));
        // The two-argument form shows the default loading text and uses the flag as cancelability.
        assertFalse(shadowOf(fixed).isCancelable());
        WindowManager.LayoutParams p = fixed.getWindow().getAttributes();
        // Width is 60% of the display width truncated to int, and height is 60dp rounded to
        // pixels. At density 2.0 the height is (int)(120 + 0.5) = 120; on a 480-pixel-wide display
        // the width would be 288.
        assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.6), p.width);
        assertEquals((int) (60 * activity.getResources().getDisplayMetrics().density + 0.5f), p.height);

        Dialog told = CommonProgressDialog.create(activity, "上传中", true);
        told.show();
        assertEquals("上传中", text(told, R.id.tipTextView));
        assertTrue(shadowOf(told).isCancelable());
        // no text keeps the layout's loading text
        assertEquals(activity.getString(R.string.str_loading),
                text(CommonProgressDialog.create(activity, "", true), R.id.tipTextView));
    }

    /** Records which callback a row called. */
    private static class Calls implements PopChoosePhotoDialog.ImageOrVideoCallback {
        /**
         * Calls are kept in order, so an extra or missing callback shows up.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onCamera() { calls.add("camera"); }

        @Override public void onGallery() { calls.add("gallery"); }

        @Override public void onRecodeVideo() { calls.add("video"); }
    }

    /**
     * Shows the dialog, taps one row by view id and returns what the recorder logged. For a
     * callback other than Calls it returns null, so callers pass a Calls when they compare.
     */
    private static List<String> choose(PopChoosePhotoDialog.ImageChooseCallback callback, Activity activity,
                                       int row) {
        PopChoosePhotoDialog dialog = new PopChoosePhotoDialog(activity, callback);
        dialog.showDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        assertFalse("every row closes the dialog", dialog.isShowing());
        return callback instanceof Calls ? ((Calls) callback).calls : null;
    }

    @Test
    public void photoDialogOffersCameraAndGalleryOnlyToAnImageCallback() {
        final List<String> calls = new ArrayList<>();
        // A plain ImageChooseCallback has no video method, so the dialog must hide the video row
        // and its divider.
        PopChoosePhotoDialog.ImageChooseCallback images = new PopChoosePhotoDialog.ImageChooseCallback() {
            @Override public void onCamera() { calls.add("camera"); }

            @Override public void onGallery() { calls.add("gallery"); }
        };
        PopChoosePhotoDialog dialog = new PopChoosePhotoDialog(activity, images);
        dialog.showDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_video).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_line).getVisibility());
        dialog.findViewById(R.id.tv_camera).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("camera"), calls);
    }

    @Test
    public void photoDialogRowsCallTheirOwnCallback() {
        PopChoosePhotoDialog shown = new PopChoosePhotoDialog(activity, new Calls());
        // This is checked before showDialog, so the rows' visibility is already set when the
        // dialog is constructed.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_video).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.view_line).getVisibility());

        assertEquals(Arrays.asList("camera"), choose(new Calls(), activity, R.id.tv_camera));
        assertEquals(Arrays.asList("gallery"), choose(new Calls(), activity, R.id.tv_gallery));
        assertEquals(Arrays.asList("video"), choose(new Calls(), activity, R.id.tv_video));
        // Cancel closes the dialog without calling any callback.
        assertEquals(Arrays.asList(), choose(new Calls(), activity, R.id.tv_cancel));
    }

    @Test
    public void voiceSearchShowsResultOrEmptyText() {
        VoiceSearchjDialog voice = new VoiceSearchjDialog(activity);
        voice.show();
        // The window is read through ShadowDialog, so texts are checked on the dialog actually
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        voice.setContentTextValue("白菜");
        assertEquals("语音识别结果：白菜", text(dialog, R.id.tv_expert));
        // Empty and null results both give the same empty-result text.
        voice.setContentTextValue("");
        assertEquals("语音识别结果为空", text(dialog, R.id.tv_expert));
        voice.setContentTextValue(null);
        assertEquals("语音识别结果为空", text(dialog, R.id.tv_expert));
        voice.dismiss();
        assertFalse(dialog.isShowing());
    }

    /**
     * The label's text must be the plain text plus one asterisk, with exactly one red span over
     * just that asterisk. For "姓名", of length 2, the span runs from 2 to 3.
     */
    private static void assertMarked(String expected, TextView view) {
        Spanned shown = (Spanned) view.getText();
        assertEquals(expected + "*", shown.toString());
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(expected.length(), shown.getSpanStart(spans[0]));
        assertEquals(expected.length() + 1, shown.getSpanEnd(spans[0]));
    }

    @Test
    public void lableTextViewMarksTextAndResources() {
        LableTextView label = new LableTextView(activity);
        label.setText("姓名");
        assertMarked("姓名", label);
        // The resource-id setter marks its resolved string the same way.
        label.setCusText(R.string.app_name);
        assertMarked(activity.getString(R.string.app_name), label);
    }

    /** Rows 0 and 2 use one layout, row 1 another. */
    private static class Rows extends BaseAdapter {
        final boolean clickable;
        final List<Integer> clicked = new ArrayList<>();

        Rows(boolean clickable) {
            this.clickable = clickable;
        }

        /**
         * Returns a layout resource. The test expects the adapter to use that id as the view type,
         * so rows 0 and 2 share one type.
         */
        @Override public int getLayoutID(int pos) {
            return pos == 1 ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1;
        }

        @Override public void onBindView(BaseViewHolder holder, int pos) {
            ((TextView) holder.getConvertView().findViewById(android.R.id.text1)).setText("row " + pos);
        }

        @Override public boolean clickable() {
            return clickable;
        }

        @Override public int getItemCount() {
            return 3;
        }

        @Override public void onItemClick(View view, int pos) {
            clicked.add(pos);
        }
    }

    /**
     * Attaching the list as the content view and laying it out at a fixed size binds all three
     * rows, so each has a view holder to query.
     */
    private RecyclerView laidOut(Rows rows) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(rows);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void baseAdapterInflatesEachRowsLayoutAndReportsClicks() {
        Rows rows = new Rows(true);
        RecyclerView rv = laidOut(rows);
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            assertEquals(rows.getLayoutID(i), holder.getItemViewType());
            assertEquals("row " + i, ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());
            // Only the two-line layout has text2, so its presence tells which layout was inflated.
            assertEquals(i == 1, holder.itemView.findViewById(android.R.id.text2) != null);
        }
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(2, 1), rows.clicked);

        Rows still = new Rows(false);
        RecyclerView rv2 = laidOut(still);
        View row = rv2.findViewHolderForAdapterPosition(0).itemView;
        // A non-clickable adapter sets no listener, so the click reaches nothing.
        assertFalse(row.hasOnClickListeners());
        row.performClick();
        assertTrue(still.clicked.isEmpty());
    }

    private static void write(File file, int bytes) throws IOException {
        // Creates the parent folders, then writes the given number of zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void cacheSizeCountsBothCacheFoldersAndClearingEmptiesThem() throws IOException {
        // Marks external storage as mounted, so the external cache folder exists and is counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File inner = new File(activity.getCacheDir(), "img/a.jpg");
        File outer = new File(activity.getExternalCacheDir(), "b.mp4");
        write(inner, 1024);
        write(new File(activity.getCacheDir(), "c.tmp"), 512);
        write(outer, 1536);
        // The inner cache holds 1024 + 512 bytes and the external cache 1536, for 3072 bytes in
        // total, which is 3072 / 1024 = 3.00K. The nested img folder is included.
        assertEquals("3.00K", DataCleanManager.getTotalCacheSize(activity));

        DataCleanManager.clearAllCache(activity);
        assertFalse(inner.exists());
        assertFalse(outer.exists());
        // After both folders are cleared the total is under 1K, shown as 0K.
        assertEquals("0K", DataCleanManager.getTotalCacheSize(activity));

        // with no external cache folder to be had, the inner one is still cleared
        write(inner, 1024);
        // A context whose external cache folder is null must still have its inner cache cleared
        // without throwing.
        DataCleanManager.clearAllCache(new ContextWrapper(activity) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        });
        assertFalse(inner.exists());
    }

    @Test
    public void beansWithNestedEntriesSerialize() throws IOException {
        Gson gson = new Gson();
        // ObjectOutputStream throws if any reachable object is not Serializable. The empty JSON
        // objects make Gson create the nested entries, so they are reached and checked too.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(gson.fromJson("{\"UserInfo\":{\"id\":\"1001\"}}", UserInfoVo.class));
        out.writeObject(gson.fromJson("{\"date\":[{}],\"daily_forecast\":[{\"cond\":{},\"tmp\":{},\"wind\":{}}]}", WeatherAllVo.class));
    }

    @Test
    public void formatSizeSwitchesUnitAtEach1024() {
        double k = 1024, m = k * k, g = m * k, t = g * k;
        // Anything under 1024 bytes shows as 0K; there is no bytes unit.
        assertEquals("0K", DataCleanManager.getFormatSize(k - 1));
        assertEquals("1.00K", DataCleanManager.getFormatSize(k));
        assertEquals("1.50K", DataCleanManager.getFormatSize(1536));
        // Just under each next power, the value stays in the smaller unit at 1023.00.
        assertEquals("1023.00K", DataCleanManager.getFormatSize(m - k));
        assertEquals("1.00M", DataCleanManager.getFormatSize(m));
        assertEquals("3.25M", DataCleanManager.getFormatSize(3.25 * m));
        assertEquals("1023.00M", DataCleanManager.getFormatSize(g - m));
        assertEquals("1.00GB", DataCleanManager.getFormatSize(g));
        assertEquals("1023.00GB", DataCleanManager.getFormatSize(t - g));
        assertEquals("1.00TB", DataCleanManager.getFormatSize(t));
        // TB is the largest unit, so bigger sizes only grow the TB figure.
        assertEquals("2048.00TB", DataCleanManager.getFormatSize(2048 * t));
    }

    @Test
    public void dhmsDropsLeadingZeroUnitsOnly() {
        // 90061 seconds is 86400 + 3600 + 60 + 1, one of each unit. 3605 is 3600 + 5, so days are
        // dropped but the zero minutes are kept.
        assertEquals("1天1时1分1秒", DateUtil.getDHMS("90061"));
        assertEquals("1天0时0分0秒", DateUtil.getDHMS("86400"));
        assertEquals("1时0分5秒", DateUtil.getDHMS("3605"));
        assertEquals("59秒", DateUtil.getDHMS("59"));
        // Zero, negative and non-numeric input all give an empty string, and the input doubles as
        // the failure message.
        for (String none : new String[]{"0", "-5", "abc"}) {
            assertEquals(none, "", DateUtil.getDHMS(none));
        }
        String f = "<font color='#ff904e'>";
        // With the flag set, each figure is wrapped in a font tag of one fixed colour, while the
        // unit characters stay outside it.
        assertEquals(f + "1</font>天" + f + "1</font>时" + f + "1</font>分" + f + "1</font>秒",
                DateUtil.getDHMS("90061", true));
        assertEquals(f + "2</font>分" + f + "5</font>秒", DateUtil.getDHMS("125", true));
        assertEquals("", DateUtil.getDHMS("0", true));
        assertEquals("2分5秒", DateUtil.getDHMS("125", false));
    }

    @Test
    public void lastTimeKeepsTheTwoLargestUnits() {
        // Starts at the largest non-zero unit and keeps the next one even when it is zero. 90061
        // gives days and hours, 3605 gives hours and 0 minutes, and 5 has no smaller unit to add.
        assertEquals("1天1时", DateUtil.lastTime("90061"));
        assertEquals("1时0分", DateUtil.lastTime("3605"));
        assertEquals("2分5秒", DateUtil.lastTime("125"));
        assertEquals("5秒", DateUtil.lastTime("5"));
        assertEquals("", DateUtil.lastTime("0"));
        String f = "<font color='#333333'>";
        // 172800 seconds is exactly two days. The colour argument wraps each figure, and a null
        // colour gives plain text.
        assertEquals(f + "2</font>天" + f + "0</font>时", DateUtil.lastTime("172800", "#333333"));
        assertEquals(f + "1</font>时" + f + "0</font>分", DateUtil.lastTime("3605", "#333333"));
        assertEquals("1时0分", DateUtil.lastTime("3605", null));
    }

    @Test
    public void weekdayWeekStartAndToday() {
        // Dates separated by dashes, Chinese markers or slashes are all accepted.
        assertEquals("周三", DateUtil.getWeekByDateStr("2024-03-06"));
        assertEquals("周日", DateUtil.getWeekByDateStr("2024年03月10日"));
        assertEquals("周一", DateUtil.getWeekByDateStr("2024/03/11"));
        assertEquals("周六", DateUtil.getWeekByDateStr("2023-12-30"));

        // Reading the clock before and after brackets the call, so a run that crosses a week
        // boundary still passes.
        long before = System.currentTimeMillis();
        long weekStart = DateUtil.getTimeOfWeekStart();
        long after = System.currentTimeMillis();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(weekStart);
        // The week starts at midnight on the calendar's locale first day.
        assertEquals(start.getFirstDayOfWeek(), start.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE) + start.get(Calendar.SECOND) + start.get(Calendar.MILLISECOND));
        assertTrue(weekStart <= after);
        Calendar weekLater = (Calendar) start.clone();
        weekLater.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(weekLater.getTimeInMillis() > before);
        String full = "yyyy-MM-dd HH:mm:ss";
        // The week's own first moment counts as this week.
        assertTrue(DateUtil.isWeek(new SimpleDateFormat(full).format(new Date(weekStart)), full));

        Calendar day = Calendar.getInstance();
        assertTrue(DateUtil.isToday(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "yyyy-MM-dd"));
        day.add(Calendar.DAY_OF_MONTH, 1);
        // A day ahead is not today, and a month beyond that is neither today nor this week.
        assertFalse(DateUtil.isToday(new SimpleDateFormat(full).format(day.getTime()), full));
        day.add(Calendar.MONTH, 1);
        assertFalse(DateUtil.isToday(new SimpleDateFormat(full).format(day.getTime()), full));
        assertFalse(DateUtil.isWeek(new SimpleDateFormat(full).format(day.getTime()), full));

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // Today's string is compared with dates formatted just before and after, so crossing
        // midnight during the call is tolerated.
        String a = format.format(new Date());
        String today = DateUtil.getTodayDateStr();
        String b = format.format(new Date());
        assertTrue(today, today.equals(a) || today.equals(b));
        assertTrue(today, today.matches("\\d{4}年\\d{2}月\\d{2}日"));
    }
}
