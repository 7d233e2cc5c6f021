/*
 * Robolectric tests that drive asking a question and answering one, starting from the question
 * list. The ask test checks the validation toasts, fills the three media slots from the gallery
 * and the camera, and then checks what StubServer received. It expects the posted question to show
 * as the first row of the list once posting finishes. The answer test opens the answers of the
 * oldest question, checks their order, header and dividers, and posts an answer. Both tests use
 * ExpertTest's static helpers and keep a reference to the question list's adapter data, so later
 * awaits on that list see its reloads.
 */
package com.obberex.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obberex.frame.bean.AnswerItemVo;
import com.obberex.frame.bean.QuestionListItemVo;
import com.obberex.frame.convenientpeople.expert.AnswerListActivity;
import com.obberex.frame.convenientpeople.expert.AskDetailActivity;
import com.obberex.frame.convenientpeople.expert.ExpertDetailActivity;
import com.obberex.frame.convenientpeople.expert.QuestionListActivity;
import com.obberex.frame.convenientpeople.fragment.QuestionListFragment;
import com.obberex.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obberex.frame.ExpertTest.data;
import static com.obberex.frame.ExpertTest.fragment;
import static com.obberex.frame.ExpertTest.list;
import static com.obberex.frame.ExpertTest.questionsIntent;
import static com.obberex.frame.ExpertTest.row;
import static com.obberex.frame.ExpertTest.showEnd;
import static com.obberex.frame.ExpertTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question and answering one, seen from the question list. */
public class AskTest extends AppTest {

    /** Taps a media slot and the given choice of the dialog; returns the started request. */
    private static ShadowActivity.IntentForResult choose(Activity activity, int slot, int choice) {
        // The slot tap is expected to open a chooser dialog, and the latest shown dialog is taken
        // to be that one.
        click(activity, slot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // This is the gallery or camera request the choice started; it is null if the choice
        // started nothing, and the caller then fails when it reads requestCode.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A gallery item: a content Uri whose stream holds the name. */
    private static Uri galleryItem(Activity activity, String name) {
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        // Registers a stream with Robolectric's content resolver shadow, so the app gets the file
        // name as bytes when it reads this Uri.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)));
        return uri;
    }

    private static List<Object> values(List<Map<String, Object>> rows, String key) {
        // Keeps the row order and puts null where a row lacks the key, so it can be compared
        // directly with an expected list.
        return rows.stream().map(r -> r.get(key)).collect(Collectors.toList());
    }

    @Test
    public void askingNeedsTextAndMediaThenUploadsPostsAndRefreshesTheList() throws Exception {
        QuestionListActivity questions = start(QuestionListActivity.class, questionsIntent());
        List<QuestionListItemVo> rows = data(list(fragment(questions, QuestionListFragment.class).getView()));
        // The first page holds 15 questions; the fab is tapped only after it has loaded, and the
        // new question is checked against this count at the end.
        await("the question list", () -> rows.size() == 15);
        click(questions, R.id.fab);
        AskDetailActivity activity = start(AskDetailActivity.class, nextStarted(questions));

        // Validation happens in order: the description, then the situation, then the media. Each
        // tap with one piece missing only shows a toast and posts nothing.
        click(activity, R.id.btn_ask);
        assertEquals("请填写完整信息", lastToast());
        ((EditText) activity.findViewById(R.id.edt_desc)).setText("秧苗发黄");
        click(activity, R.id.btn_ask);
        assertEquals("请填写完整信息", lastToast());
        ((EditText) activity.findViewById(R.id.edt_stuation)).setText("未用药");
        click(activity, R.id.btn_ask);
        assertEquals("请上传至少一张图片或视频", lastToast());

        ShadowActivity.IntentForResult gallery = choose(activity, R.id.iv_pic1, R.id.tv_gallery);
        // Slot 1 from the gallery; its result carries the picked Uri as the intent data.
        assertEquals(16384, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryItem(activity, "a.jpg")));

        ShadowActivity.IntentForResult camera = choose(activity, R.id.iv_pic2, R.id.tv_camera);
        assertEquals(32768, camera.requestCode);
        // The camera request has to carry an EXTRA_OUTPUT content Uri, and the photo is then read
        // back from that Uri.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The test takes the Uri's last segment as a file name in the app's external pictures
        // directory and writes the photo bytes there. The result then comes back with null data,
        // because the camera result carries only the output Uri.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(photo.toPath(), "camera".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageView shot = activity.findViewById(R.id.iv_pic2);
        // The slot is filled some time after the result comes back, so the test waits for a
        // drawable instead of checking right away.
        await("the camera picture in its slot", () -> shot.getDrawable() != null);

        // Two picks with one slot left: the first fills it.
        gallery = choose(activity, R.id.iv_pic3, R.id.tv_gallery);
        ClipData clip = ClipData.newRawUri("", galleryItem(activity, "b.jpg"));
        clip.addItem(new ClipData.Item(galleryItem(activity, "c.jpg")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked);

        click(activity, R.id.btn_ask);
        // A successful post finishes the ask screen.
        await("the question posted", activity::isFinishing);
        StubServer.Snapshot server = StubServer.data();
        // There is one upload for each filled slot, in slot order: a.jpg, the camera file, then
        // b.jpg.
        assertEquals(3, server.uploads.size());
        assertEquals(Arrays.asList("a.jpg", photo.getName(), "b.jpg"), values(server.uploads, "original"));
        // The stored file of the second upload must hold the bytes written above, which proves the
        // captured file itself was sent.
        assertEquals("camera", new String(Files.readAllBytes(new File((String) server.uploads.get(1).get("path")).toPath()), StandardCharsets.UTF_8));
        // The newest question is the last one stored.
        Map<String, Object> question = server.questions.get(server.questions.size() - 1);
        // The config_id of 101 comes from the category in questionsIntent.
        assertEquals("101", question.get("config_id"));
        assertEquals(USER_ID, question.get("userid"));
        assertEquals("秧苗发黄", question.get("symptom"));
        assertEquals("未用药", question.get("medication"));
        // The report field must list the upload URLs in upload order.
        assertEquals(values(server.uploads, "url"), question.get("report"));

        // After the post the list reloads its first page. It still has 15 rows, but the new
        // question's id is now at the top.
        await("the new question on top", () -> rows.size() == 15 && rows.get(0).getId().equals(question.get("id")));
        assertEquals("秧苗发黄", rows.get(0).getSymptom());
    }

    @Test
    public void answersShowNewestFirstAndAPostedAnswerCountsEverywhere() {
        QuestionListActivity questions = start(QuestionListActivity.class, questionsIntent());
        RecyclerView questionList = list(fragment(questions, QuestionListFragment.class).getView());
        List<QuestionListItemVo> rows = data(questionList);
        await("the question list", () -> rows.size() == 15);
        // Loads page 2 so that row 21, the question with id 1 (the oldest), exists and can be
        // tapped.
        showEnd(questionList);
        await("page 2", () -> rows.size() == 22);
        assertEquals("1", rows.get(21).getId());
        row(questionList, 21).findViewById(R.id.tv_answer).performClick();
        AnswerListActivity activity = start(AnswerListActivity.class, nextStarted(questions));

        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        List<AnswerItemVo> answers = data(rv);
        // The answer data holds 3 items, and row 0 of the list is a header. Answer i is therefore
        // at row i + 1.
        await("the answers", () -> answers.size() == 3);
        View header = row(rv, 0);
        assertEquals(rows.get(21).getSymptom(), text(header, R.id.tv_content));
        assertEquals("已经喷过一次多菌灵，效果不明显", text(header, R.id.tv_content_des));
        assertEquals("3", text(header, R.id.tv_answer));
        // The userids are expected in this order, newest answer first.
        assertEquals(Arrays.asList("2003", "1001", "2011"),
                Arrays.asList(answers.get(0).getUserid(), answers.get(1).getUserid(), answers.get(2).getUserid()));
        assertTrue(text(row(rv, 1), R.id.tv_content).startsWith("补充一点"));
        List<Float> dividers = new ArrayList<>();
        // A Canvas that records the top of each drawRect call. Only drawRect is recorded, so the
        // dividers are found only if the decoration draws them as rects.
        rv.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                dividers.add(top);
            }
        }, rv, new RecyclerView.State());
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The i-th rect drawn must start at the bottom of the i-th child, header included. If
            // fewer rects than children are drawn, this fails with an index error.
            assertEquals("the divider under row " + i, rv.getChildAt(i).getBottom(), dividers.get(i), 0);
        }

        // Row 3 is the third answer (answers index 2) because the header sits at row 0. Tapping
        // its avatar opens that answerer's profile.
        row(rv, 3).findViewById(R.id.ic).performClick();
        Intent expert = nextStarted(activity);
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("2011", expert.getStringExtra("userid"));
        assertEquals(answers.get(2).getUser_head(), expert.getStringExtra("img"));

        click(activity, R.id.btn_send);
        assertEquals("请输入内容", lastToast());
        // After the empty send and the settle, the server must still have 3 answers for question
        // 1, so an empty message never reaches it.
        settle();
        assertEquals(3, StubServer.data().answersOf("1").size());

        ((EditText) activity.findViewById(R.id.edt_msg)).setText("建议喷施三环唑");
        click(activity, R.id.btn_send);
        // The answer list itself only changes after the server holds a fourth answer, which is
        // stored last.
        await("the answer stored", () -> StubServer.data().answersOf("1").size() == 4);
        Map<String, Object> stored = StubServer.data().answersOf("1").get(3);
        assertEquals("建议喷施三环唑", stored.get("diagnosis"));
        assertEquals(USER_ID, stored.get("userid"));
        // The new answer must appear at the top of the answer list.
        await("the new answer on top", () -> answers.size() == 4 && "建议喷施三环唑".equals(answers.get(0).getDiagnosis()));
        await("the count raised", () -> "4".equals(text(header, R.id.tv_answer)));
        // The count shown in the header and in the earlier question list must also rise to 4. The
        // question row is laid out again here, so its bound view is checked as well as its data.
        assertEquals("4", rows.get(21).getComment_count());
        assertEquals("4", text(row(questionList, 21), R.id.tv_answer));
    }
}
