/*
 * Shows one expert's profile. The launching screen passes a user id, a search keyword and an image
 * URL as extras. onAfterSetContentView reads them and calls loadData, which fetches the detail on
 * an IO thread and hands it to setValue on the main thread. setValue fills the bound text views
 * with labelled fields and stores the user info in info. The chat row's click handler needs that
 * info, so the click does nothing until a response has arrived.
 */
package com.obberex.frame.convenientpeople.expert;

import toast.ToastHelper;
import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.entry.EncyclopediasUserInfo;
import com.obberex.frame.net.RetrofitHelper;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_expert_advice)
    TextView tvExpertAdvice;
    @BindView(R.id.ll_expert_advice)
    LinearLayout llExpertAdvice;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.tv_part_time_job)
    TextView tvPartTimeJob;
    @BindView(R.id.ll_part_time_job)
    LinearLayout llPartTimeJob;
    @BindView(R.id.tv_honor_and_award)
    TextView tvHonorAndAward;
    @BindView(R.id.tv_major_card)
    TextView tMajorCard;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.ll_honor_and_award)
    LinearLayout llHonorAndAward;
    @BindView(R.id.iv_header)
    ImageView ivHeader;

    /**
     * Header image URL taken from the launch extras; the header picture comes only from this
     * value, never from the fetched info.
     */
    private String img;
    private String userid;
    /**
     * Set only by a successful setValue and null until then; onViewClicked checks it before
     * starting a chat.
     */
    private EncyclopediasUserInfo.UserInfo info;
    private String searchkeyword;

    /**
     * The keys written here must match the ones read in onAfterSetContentView. ExpertListActivity
     * passes null for searchkeyword, and that null is sent on to the request unchanged.
     */
    public static void actionStart(Activity activity, String userid, String searchkeyword, String img) {
        Intent intent = new Intent(activity, ExpertDetailActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("img", img);
        intent.putExtra("searchkeyword", searchkeyword);
        activity.startActivity(intent);
    }

    /**
     * Requests the detail for userid and searchkeyword without a token. subscribeOn runs the call
     * on an IO thread, and observeOn brings the callbacks back to the main thread so onNext can
     * touch views. Completion does nothing, and any error only shows a fixed toast.
     */
    private void loadData() {
        RetrofitHelper.ServiceManager
                .getBaseServiceNoToken(getApplicationContext())
                .getEncyclopediasDetail(userid, searchkeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<EncyclopediasUserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<EncyclopediasUserInfo> encyclopediasUserInfoBaseResult) {
                        // When the data is absent, the server's message is toasted and the views
                        // keep their layout defaults; an empty answer changes nothing.
                        if (encyclopediasUserInfoBaseResult != null && encyclopediasUserInfoBaseResult.data != null) {
                            setValue(encyclopediasUserInfoBaseResult.data);
                        } else if (encyclopediasUserInfoBaseResult != null) {
                            Toast.makeText(ExpertDetailActivity.this, encyclopediasUserInfoBaseResult.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setValue(EncyclopediasUserInfo data) {
        // Repeats the caller's null check on data and also skips a response whose user info is
        // null, so every view keeps what the layout set.
        if (data != null && data.getUserInfo() != null) {
            info = data.getUserInfo();
            Log.e("setValue", "setValue: " + info.toString());
            Log.e("setValue", "setValue: " + img);
            // An empty or null URL skips Glide entirely, so the header keeps its layout drawable;
            // a failed load shows bg_default_none.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(this).load(img).placeholder(R.drawable.bg_default_none).error(R.drawable.bg_default_none).centerCrop().into(ivHeader);
            }
            // Each labelled field falls back to an empty value, so a null getter shows just the
            // label instead of the text null.
            tvName.setText("姓名：" + (TextUtils.isEmpty(info.getRealname()) ? "" : info.getRealname()));
            // Only the exact string "1" gives the male label; null, empty or any other code shows
            // the female label.
            tvSex.setText("性别：" + (TextUtils.equals(info.getSex(), "1") ? "男" : "女"));
            tvCompanyName.setText("所属单位：" + (TextUtils.isEmpty(info.getCompany_name()) ? "" : info.getCompany_name()));
            tvMajor.setText("专业：" + (TextUtils.isEmpty(info.getMajor()) ? "" : info.getMajor()));
            tMajorCard.setText("技术职称：" + (TextUtils.isEmpty(info.getTechnical()) ? "" : info.getTechnical()));
            // These three long-text fields get a five-space indent, but an empty value leaves the
            // view blank with no indent.
            tvExpertAdvice.setText(TextUtils.isEmpty(info.getSpecialty()) ? "" : "     " + info.getSpecialty());
            tvPartTimeJob.setText(TextUtils.isEmpty(info.getAcademic()) ? "" : "     " + info.getAcademic());
            tvHonorAndAward.setText(TextUtils.isEmpty(info.getWinning()) ? "" : "     " + info.getWinning());


        }
    }

    @Override
    protected void onAfterSetContentView() {
        // Missing extras leave these fields null. loadData is called only after all three are
        // read, so the request uses them.
        userid = getIntent().getStringExtra("userid");
        img = getIntent().getStringExtra("img");
        searchkeyword = getIntent().getStringExtra("searchkeyword");
        loadData();
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_exper_detail;
    }

    @Override
    protected String provideTitleName() {
        return "专家介绍";
    }


    /**
     * Does nothing until setValue has stored info. The chat starts with the fetched user id and
     * real name, with 0 as the last argument.
     */
    @OnClick(R.id.rl_chat_video)
    public void onViewClicked() {
        if (info != null) {
            VideoChatActivity.actionStart(this, info.getUser_id(), info.getRealname(), 0);

        }
    }
}
