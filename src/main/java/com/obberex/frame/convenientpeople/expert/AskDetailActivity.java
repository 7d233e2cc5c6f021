/*
 * Collects a question for an expert in a chosen category: two text descriptions plus up to three
 * pictures or videos, held in a three-slot array filled from the gallery picker, the camera or
 * video recording. On submit, the input is checked and the selected files are uploaded as
 * multipart parts. Only when that upload succeeds are the returned server paths sent, together
 * with the texts and the category id, in a second request. A successful second request posts a
 * refresh event for the question list and closes the screen. The category bean comes from the
 * launching intent and must be present for submission to start.
 */
package com.obberex.frame.convenientpeople.expert;

import com.bumptech.glide.Glide;

import toast.ToastHelper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.common.CommonEventObj;
import com.obberex.frame.common.PopChoosePhotoDialog;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.DensityUtil;
import com.obberex.frame.utils.FileUtils;
import com.obberex.frame.utils.MyArrayUtil;
import com.obberex.frame.utils.PreferenceUtils;
import com.obberex.frame.utils.ScreenUtils;
import com.obberex.frame.utils.TakePhotoUtil;
import com.obberex.frame.utils.ZhihuImagePickUtil;

import imagepicker.ImagePicker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 提问详情
 */
public class AskDetailActivity extends BaseActivity implements PopChoosePhotoDialog.ImageOrVideoCallback {


    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.edt_desc)
    EditText edtDesc;
    @BindView(R.id.edt_stuation)
    EditText edtStuation;

    /**
     * Category taken from the intent; it stays null when the intent carries no extras, and then
     * the ask button does nothing.
     */
    private ConfigsLevelVo.ChildBean mChildBean;
    /**
     * Three media slots, one per image view; new picks are written starting at index
     * valueSize(mSelected) modulo 3, so a full array wraps round and overwrites from slot 0.
     */
    Uri[] mSelected = new Uri[3];
    /**
     * Output URI returned by the camera or video helper, kept until onActivityResult copies it
     * into a slot.
     */
    Uri tmpUri;
    /**
     * Server paths from the first inner list of the upload response, carried from uploadPic to
     * addQuestion and cleared after a successful submission.
     */
    List<String> uploadPath;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_ask_detail;
    }

    @Override
    protected String provideTitleName() {
        return "提问详情";
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    void selectImage(View view) {
        // All three image views open the same chooser, so the tapped view does not decide which
        // slot gets filled; the choice comes back through the ImageOrVideoCallback methods below.
        new PopChoosePhotoDialog(this, this).show();
    }

    @OnClick(R.id.btn_ask)
    void ask() {
        // Without a category there is no config_id to send, so the click is ignored and no toast
        // is shown.
        if (mChildBean != null) {
            if (!TextUtils.isEmpty(edtDesc.getText()) && !TextUtils.isEmpty(edtStuation.getText())) {
                // The texts are checked before the media, so an empty text shows the else-branch
                // toast even when no media is selected; with at least one slot used, uploadPic
                // starts the two-request chain.
                if (MyArrayUtil.valueSize(mSelected) > 0)
                    uploadPic();
                else
                    toast("请上传至少一张图片或视频");
            } else {
                toast("请填写完整信息");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZhihuImagePickUtil.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> picked = ImagePicker.obtainResult(data);
            if (picked != null) {
                Object[] array = picked.toArray();
                // Example: with one slot used, the picks are copied starting at index 1; picks
                // beyond the last slot are dropped.
                int start = MyArrayUtil.valueSize(mSelected) % 3;
                // Wrap case: with all three slots used, start is 0, so picking two files
                // overwrites slots 0 and 1 and keeps slot 2; the Math.min bound stops any copy
                // past index 2.
                System.arraycopy(array, 0, mSelected, start, Math.min(array.length, mSelected.length - start));
                display();
            }
        } else if (requestCode == TakePhotoUtil.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The camera branch ignores the result intent and relies on the URI stored by onCamera
            // or onRecodeVideo; if that URI is null, nothing is added.
            if (tmpUri != null) {
                Uri[] temp = {tmpUri};
                // Same slot rule as the gallery branch: the single URI goes to index valueSize
                // modulo 3, for example slot 2 when two slots are used, or slot 0 when all three
                // are.
                System.arraycopy(temp, 0, mSelected, (MyArrayUtil.valueSize(mSelected) % 3), temp.length);
                display();
            }
        }
    }

    private void display() {
        // Redraws only the first valueSize slots into the matching views, so it relies on the used
        // slots being contiguous from index 0; views past that count keep their previous image.
        for (int i = 0; i < MyArrayUtil.valueSize(mSelected); i++) {
            if (i == 0)
                Glide.with(this).load(mSelected[0]).into(ivPic1);
            else if (i == 1)
                Glide.with(this).load(mSelected[1]).into(ivPic2);
            else if (i == 2)
                Glide.with(this).load(mSelected[2]).into(ivPic3);
        }

    }

    @Override
    protected void onAfterSetContentView() {
        setImageViewSize();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The key constant belongs to QuestionListActivity; when the intent has no extras,
            // mChildBean stays null.
            mChildBean = (ConfigsLevelVo.ChildBean) getIntent().getExtras().get(QuestionListActivity.EXTRA_CATEGORY_BEAN);
        }
    }

    private void setImageViewSize() {
        int padding = DensityUtil.dip2px(this, 15);
        // Each picture is a square one third of the screen width, less a 15dp gap; for example, if
        // 15dp comes to 45px, a 1080px-wide screen gives 360 - 45 = 315px per side.
        int size = ScreenUtils.getScreenWidth(this) / 3 - padding;

        // The cast requires each image view's parent to be a RelativeLayout; any other parent
        // makes this throw a ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
        params.width = size;
        params.height = size;
        ivPic1.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) ivPic2.getLayoutParams();
        params.width = size;
        params.height = size;
        ivPic2.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) ivPic3.getLayoutParams();
        params.width = size;
        params.height = size;
        ivPic3.setLayoutParams(params);
    }


    @Override
    public void onCamera() {
        tmpUri = TakePhotoUtil.useCamera(this);
    }

    @Override
    public void onGallery() {
        // Passes 3, the slot count, but onActivityResult still truncates the picks to the slots
        // that are free.
        ZhihuImagePickUtil.open(this, 3);
    }

    @Override
    public void onRecodeVideo() {
        // Video capture shares tmpUri with the photo path, so whichever of the two ran last is
        // what the camera result branch stores.
        tmpUri = TakePhotoUtil.useCameraRecordVideo(this);
    }

    private void uploadPic() {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceUtils.getAccessToken(this)));
        if (MyArrayUtil.valueSize(mSelected) > 0) {
            for (int i = 0; i < MyArrayUtil.valueSize(mSelected); i++) {
                File file = FileUtils.uri2File(this, mSelected[i]);
                RequestBody rqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key is placed inside the part's quoted form-data name, so appending a
                // filename makes the part carry a file name: report0";filename="a.jpg yields
                // name="report0"; filename="a.jpg". Upload parts are numbered from report0, while
                // addQuestion numbers its fields from report1.
                params.put("report" + i + "\";filename=\"" + file.getName(), rqFile);
            }
        }

        // The request is subscribed on the io scheduler. The progress dialog appears at
        // subscription, and results reach the observer one second late, on the main thread.
        RetrofitHelper.ServiceManager.getBaseImageService(getApplicationContext())
                .uploadQuestionPic(params)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<List<String>>>>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<List<String>>> result) {
                        // This endpoint is treated as successful when success is 0, while
                        // addQuestion tests for 1; only on 0 are the paths stored and the second
                        // request made.
                        if (result.success == 0) {
                            uploadPath = result.data.get(0);
                            addQuestion();
                        } else {
                            toast(result.message);
                        }
                    }
                });

    }

    private void addQuestion() {
        Map<String, Object> params = new HashMap<String, Object>();
        // mChildBean is non-null here, because ask() checks it before the chain starts.
        params.put("config_id", mChildBean.getId());
        params.put("symptom", edtDesc.getText().toString());
        params.put("medication", edtStuation.getText().toString());
        params.put("access_token", PreferenceUtils.getAccessToken(this));

        // Server paths are sent as report1, report2 and so on, in the order returned; with no
        // paths the question goes out without any report fields.
        if (uploadPath != null && !uploadPath.isEmpty()) {
            for (int i = 0; i < uploadPath.size(); i++) {
                params.put("report" + (i + 1), uploadPath.get(i));
            }
        }
        RetrofitHelper.ServiceManager.getBaseService(getApplicationContext())
                .addQuestion(params)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<Object> result) {
                        // On success the stored paths are dropped, the list screen is told through
                        // EventBus to refresh, and this screen finishes; the server message is
                        // shown in both outcomes.
                        if (result.success == 1) {
                            uploadPath = null;
                            EventBus.getDefault().post(new CommonEventObj(CommonEventObj.TARGET_QUESTSIONLISTACTIVITY_REFRESH_LIST));
                            finish();
                        }
                        toast(result.message);
                    }
                });
    }


}
