/*
 * Shows one question and its answers, built on the base recycler activity. doNext reads the
 * question from the intent extras and, only if it is present, inflates a header with its details
 * and up to three media slots. It then wires refresh, item clicks and the reply box, and fetches
 * the answers. getAnswer replaces the list with the server's answers in reversed order.
 * onSendClick posts a reply and, on success, refreshes, raises the shown answer count and
 * publishes the updated question over EventBus. Every network call runs on the io scheduler and
 * delivers its results on the main thread.
 */
package com.obberex.frame.convenientpeople.expert;

import toast.ToastHelper;
import com.bumptech.glide.Glide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.base.BaseUseRecyclerviewActivity;
import com.obberex.frame.bean.AnswerItemVo;
import com.obberex.frame.bean.AnswerResultVo;
import com.obberex.frame.bean.QuestionListItemVo;
import com.obberex.frame.convenientpeople.AnswerListActivityItemDecoration;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.PreferenceUtils;
import com.obberex.frame.utils.SoftInputUtil;
import com.obberex.frame.utils.StrUtils;
import com.obberex.frame.utils.ThumbnailUtils;
import com.obberex.frame.utils.glide.GlideRoundTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerListActivity extends BaseUseRecyclerviewActivity<AnswerItemVo> implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, ExpertAnswearQuestDialog.OnSendClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Its value is read back with a cast to QuestionListItemVo, so senders must put an object of
     * that type.
     */
    public static final String EXTRA_QUESTION = "EXTRA_QUESTION";//本次问题详情
    /**
     * Header view for the answer count; onSendClick rewrites it after a successful post.
     */
    TextView answerCount;
    /**
     * Stays null when the extra is absent. In that case no header, listeners or request are set
     * up, and refresh only stops the spinner.
     */
    private QuestionListItemVo question;
    private Button btn_send;
    private EditText edt_msg;

    @Override
    protected void doNext() {
        // Either the intent or its extras may be null when the activity is started without extras,
        // and question then stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            question = (QuestionListItemVo) getIntent().getExtras().get(EXTRA_QUESTION);
        }
        if (question != null) {
            View header = View.inflate(this, R.layout.item_export_answer_list, null);
            ImageView avator = (ImageView) header.findViewById(R.id.ic);
            ImageView image_1 = (ImageView) header.findViewById(R.id.image_1);
            ImageView image_2 = (ImageView) header.findViewById(R.id.image_2);
            ImageView image_3 = (ImageView) header.findViewById(R.id.image_3);
            ImageView iv_icon_1 = (ImageView) header.findViewById(R.id.iv_icon_1);
            ImageView iv_icon_2 = (ImageView) header.findViewById(R.id.iv_icon_2);
            ImageView iv_icon_3 = (ImageView) header.findViewById(R.id.iv_icon_3);
            // Both lists are filled in the same order, so index i pairs image_i with iv_icon_i,
            // which is the pairing loadImageOrVideo relies on.
            ArrayList<ImageView> icons = new ArrayList<>();
            ArrayList<ImageView> imageVies = new ArrayList<>();
            imageVies.add(image_1);
            icons.add(iv_icon_1);
            imageVies.add(image_2);
            icons.add(iv_icon_2);
            imageVies.add(image_3);
            icons.add(iv_icon_3);
            TextView userName = (TextView) header.findViewById(R.id.tv_name);
            TextView time = (TextView) header.findViewById(R.id.tv_time);
            TextView symptom = (TextView) header.findViewById(R.id.tv_content);
            TextView medication = (TextView) header.findViewById(R.id.tv_content_des);
            answerCount = (TextView) header.findViewById(R.id.tv_answer);
            TextView tv_ask = (TextView) header.findViewById(R.id.tv_ask);
            tv_ask.setOnClickListener(this);
            // Shows the placeholder while the avatar loads, then applies GlideRoundTransform with
            // 40.
            Glide.with(this).load(question.getAvater()).placeholder(R.drawable.bg_default_none).centerCrop().transform(new GlideRoundTransform(this, 40)).into(avator);
            userName.setText(question.getUser());
            time.setText(question.getTime());
            symptom.setText(question.getSymptom());
            medication.setText(question.getMedication());
            // The count is kept as a string, and onSendClick later parses it as an integer.
            answerCount.setText(question.getComment_count());
            //头部添加问题内容
            ((AnswerListAdapter) getAdapter()).setHeaderView(header);
            //设置下拉刷新事件
            getSwipeRefreshLayout().setOnRefreshListener(this);
            getRecyclerview().addItemDecoration(new AnswerListActivityItemDecoration(this));

            ((AnswerListAdapter) getAdapter()).setOnItemChildClickListener(this);


            loadImageOrVideo(imageVies, question.getReport(), icons);

            btn_send = (Button) findViewById(R.id.btn_send);
            edt_msg = (EditText) findViewById(R.id.edt_msg);
            // An editor action with the send id or IME_NULL sends the current text; unlike the
            // click path, it does not check for empty input first.
            btn_send.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == R.id.send || actionId == EditorInfo.IME_NULL) {
                        sendMsg(edt_msg.getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            });
            btn_send.setOnClickListener(this);
            edt_msg.setOnClickListener(this);
            // First load of answers, started once the header and listeners are in place.
            getAnswer();
        }
    }

    /**
     * Fills three fixed slots from the report URLs. For each index the play icon is hidden first.
     * A slot with a URL then shows either a video thumbnail with a tappable icon or a Glide image,
     * and slots beyond the list are made invisible. For example, an mp4 followed by a jpg gives a
     * thumbnail with an icon in slot 0, an image in slot 1 and an invisible slot 2. Each of the
     * two view lists must hold at least three entries.
     */
    private void loadImageOrVideo(List<ImageView> imageVies, List<String> report, ArrayList<ImageView> icons) {
        // A null report counts as zero items, which makes all three image slots invisible.
        int reportSize = report == null ? 0 : report.size();
        for (int i = 0; i < 3; i++) {
            icons.get(i).setVisibility(View.GONE);
            if (reportSize == 0) {
                imageVies.get(i).setVisibility(View.INVISIBLE);
            } else if (i < reportSize) {
                final String url = report.get(i);
                // StrUtils.isMp4Url alone decides whether a URL is treated as video.
                if (StrUtils.isMp4Url(url)) {
                    icons.get(i).setVisibility(View.VISIBLE);
                    icons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setDataAndType(content_url, "video/*");
                            startActivity(intent);
                        }
                    });

                    // Video slots get a 300 by 300 bitmap from ThumbnailUtils instead of a Glide
                    // load.
                    Bitmap bitmap = ThumbnailUtils.getVideoThumbnail(url, 300, 300);
                    imageVies.get(i).setImageBitmap(bitmap);
                } else {
                    Glide.with(this).load(url)
                            .placeholder(R.drawable.bg_default_none)
                            .centerCrop()
                            .into(imageVies.get(i));
                }
            } else {
                imageVies.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnable() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The adapter is built on the base class's getData list, so clearing or filling that list and
     * then notifying changes what is shown.
     */
    @Override
    protected RecyclerView.Adapter provideAdapter() {
        return new AnswerListAdapter(R.layout.item_answer_question, getData());
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_expert_answer;
    }

    @Override
    protected String provideTitleName() {
        return "专家回答";
    }

    @Override
    protected int provideColorSchemeResources() {
        return R.color.LimeGreen;
    }

    @Override
    public void onRefresh() {
        // Without a question there is nothing to fetch, so the refresh spinner is stopped at once.
        if (question == null) {
            getSwipeRefreshLayout().setRefreshing(false);
        } else {
            getAnswer();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Empty input only shows a prompt and sends nothing.
                if (TextUtils.isEmpty(edt_msg.getText())) {
                    toast("请输入内容");
                } else {
                    sendMsg(edt_msg.getText().toString());
                }
                break;
        }
    }

    /**
     * Posts the reply, clears the field, hides the keyboard and reloads the answers. It reads
     * question without a null check, which holds because its callers are only wired up when
     * question is set.
     */
    private void sendMsg(String msg) {
        onSendClick(question.getId(), msg);
        edt_msg.setText("");
        SoftInputUtil.hideInput(edt_msg, this);
        // This reload does not wait for the post to finish; onSendClick starts another refresh
        // once the post succeeds.
        getAnswer();
    }

    /**
     * Uses the service without a token. The spinner is stopped on both completion and error, and
     * an error also shows a network toast.
     */
    private void getAnswer() {
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(this.getApplicationContext())
                .getConsultAnswer(question.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<AnswerResultVo>>() {
                    @Override
                    public void onCompleted() {
                        getSwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getSwipeRefreshLayout().setRefreshing(false);
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<AnswerResultVo> baseResult) {
                        // success == 1 marks a good result. The list is cleared before refilling
                        // so repeated refreshes do not duplicate answers, and it is then reversed
                        // so the server's last answer shows first.
                        if (baseResult.success == 1) {
                            getData().clear();
                            getData().addAll(baseResult.data.getAnswer());
                            Collections.reverse(getData());
                            getAdapter().notifyDataSetChanged();
                        } else {
                            toast(baseResult.message);
                        }
                    }
                });
    }

    /**
     * 添加回答
     */
    @Override
    public void onSendClick(String question_id, String answer) {

        // Unlike getAnswer, this uses the token-carrying service and passes the stored access
        // token.
        RetrofitHelper.ServiceManager.getBaseService(this.getApplicationContext())
                .addAnswerForQuestion(PreferenceUtils.getAccessToken(this), question_id, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");

                    }

                    @Override
                    public void onNext(BaseResult<Object> baseResult) {
                        // The server's message is shown whether or not the post succeeded.
                        toast(baseResult.message);
                        if (baseResult.success == 1) {
                            onRefresh();
                            // The count is parsed from its string form and incremented, so "4"
                            // becomes 5, then written to both the header and the question so the
                            // two agree.
                            int count = Integer.valueOf(question.getComment_count()) + 1;
                            answerCount.setText(count + "");
                            question.setComment_count(count + "");
                            // The question object itself is posted, so subscribers receive the
                            // updated comment count.
                            EventBus.getDefault().post(question);
                        }

                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // With no data there is no item to look up, so the click is ignored.
        if (getData() == null || getData().size() == 0) {
            return;
        }
        AnswerItemVo item = getData().get(position);
        if (item != null) {
            switch (view.getId()) {
                case R.id.ic:
                    // Only answers with is_expert 1 open the expert detail page, passing the user
                    // id, null and the head image.
                    if (item.getIs_expert() == 1) {
                        ExpertDetailActivity.actionStart(this, item.getUserid()
                                , null, item.getUser_head());
                    }

                    break;
            }
        }
    }
}
