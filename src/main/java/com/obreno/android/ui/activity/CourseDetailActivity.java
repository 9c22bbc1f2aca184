/*
 * Shows one course's details and lets a signed-in user book a trial lesson or share the course
 * page. The course id arrives as an intent extra and is read in initDatas, which also builds the
 * views. handlerLogic then asks the presenter for the course, and the presenter hands the result
 * to configView, which fills the banner, tags, prices, trial section and introduction. The booking
 * flow opens a bottom sheet in appointmentCourse and sends it through the presenter in
 * submitAppointment; on success the presenter calls appointmentSuccess. The loaded course, the
 * album URL array and the signed-in user are kept in fields so that click handlers running later
 * can read them.
 */
package com.obreno.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.CourseDetail;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.wx.ShareContent;
import com.obreno.android.common.wx.WeChatShareManager;
import com.obreno.android.presenter.CourseDetailPresenter;
import com.obreno.android.presenter.contract.CourseDetailContract;
import com.obreno.android.ui.adapter.CourseDetailAlbumAdapter;
import com.obreno.android.ui.views.SharePopupWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;
import com.bm.library.PhotoView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseDetailActivity extends BaseMVPActivity<CourseDetailPresenter> implements CourseDetailContract.View {
    /**
     * Intent extra key for the course id; callers must put the id under this key or no data is
     * requested.
     */
    public static final String COURSE_ID = "courseId";
    @BindView(R.id.banner_course_detail)
    Banner bannerCourseDetail;
    @BindView(R.id.tv_tag_first)
    TextView tvTagFirst;
    @BindView(R.id.tv_tag_two)
    TextView tvTagTwo;
    @BindView(R.id.tv_course_detail_name)
    TextView tvCourseDetailName;
    @BindView(R.id.pb_course_detail_score)
    RatingBar pbCourseDetailScore;
    @BindView(R.id.tv_course_browse)
    TextView tvCourseBrowse;
    @BindView(R.id.tv_course_address)
    TextView tvCourseAddress;
    @BindView(R.id.tv_course_distance)
    TextView tvCourseDistance;
    @BindView(R.id.tv_course_age)
    TextView tvCourseAge;
    @BindView(R.id.iv_course_interesting_img)
    ImageView ivCourseInterestingImg;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_course_times)
    TextView tvCourseTimes;
    @BindView(R.id.tv_course_times_duration)
    TextView tvCourseTimesDuration;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_original_price)
    TextView tvCourseOriginalPrice;
    @BindView(R.id.ct_course_detail)
    ConstraintLayout ctCourseDetail;
    @BindView(R.id.tv_course_try_age)
    TextView tvCourseTryAge;
    @BindView(R.id.tv_course_try_age_content)
    TextView tvCourseTryAgeContent;
    @BindView(R.id.tv_course_duration)
    TextView tvCourseDuration;
    @BindView(R.id.tv_course_duration_content)
    TextView tvCourseDurationContent;
    @BindView(R.id.tv_course_free_time)
    TextView tvCourseFreeTime;
    @BindView(R.id.tv_course_free_time_content)
    TextView tvCourseFreeTimeContent;
    @BindView(R.id.tv_course_try_listening_time)
    TextView tvCourseTryListeningTime;
    @BindView(R.id.tv_course_try_listening_time_content)
    TextView tvCourseTryListeningTimeContent;
    @BindView(R.id.tv_course_git_for_org)
    TextView tvCourseGitForOrg;
    @BindView(R.id.tv_course_git_for_org_content)
    TextView tvCourseGitForOrgContent;
    @BindView(R.id.tv_course_full_reduce)
    TextView tvCourseFullReduce;
    @BindView(R.id.tv_course_full_reduce_content)
    TextView tvCourseFullReduceContent;
    @BindView(R.id.ct_course_try_listening)
    ConstraintLayout ctCourseTryListening;
    @BindView(R.id.tv_introduction_title)
    TextView tvIntroductionTitle;
    @BindView(R.id.tv_introduction_teach_method)
    TextView tvIntroductionTeachMethod;
    @BindView(R.id.tv_introduction_teach_method_content)
    TextView tvIntroductionTeachMethodContent;
    @BindView(R.id.tv_introduction_teach_type)
    TextView tvIntroductionTeachType;
    @BindView(R.id.tv_introduction_teach_type_content)
    TextView tvIntroductionTeachTypeContent;
    @BindView(R.id.tv_introduction_course_for)
    TextView tvIntroductionCourseFor;
    @BindView(R.id.tv_introduction_course_for_content)
    TextView tvIntroductionCourseForContent;
    @BindView(R.id.tv_introduction_course_content)
    TextView tvIntroductionCourseContent;
    @BindView(R.id.ct_course_introduction)
    ConstraintLayout ctCourseIntroduction;
    @BindView(R.id.rv_phone_list)
    RecyclerView rvPhoneList;
    @BindView(R.id.ct_course_phone_album)
    ConstraintLayout ctCoursePhoneAlbum;
    @BindView(R.id.tv_phone_album)
    TextView tvPhoneAlbum;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.et_input_named)
    EditText etInputNamed;
    @BindView(R.id.btn_course_appointment)
    Button btnCourseAppointment;
    @BindView(R.id.ct_pop_course_try_listening)
    ConstraintLayout ctPopCourseTryListening;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.clt_popwindow_background)
    ConstraintLayout cltPopwindowBackground;
    @BindView(R.id.tv_pop_course_try_age)
    TextView tvPopCourseTryAge;
    @BindView(R.id.tv_pop_course_try_age_content)
    TextView tvPopCourseTryAgeContent;
    @BindView(R.id.tv_pop_course_duration)
    TextView tvPopCourseDuration;
    @BindView(R.id.tv_pop_course_duration_content)
    TextView tvPopCourseDurationContent;
    @BindView(R.id.tv_pop_course_free_time)
    TextView tvPopCourseFreeTime;
    @BindView(R.id.tv_pop_course_free_time_content)
    TextView tvPopCourseFreeTimeContent;
    @BindView(R.id.tv_pop_course_try_listening_time)
    TextView tvPopCourseTryListeningTime;
    @BindView(R.id.tv_pop_course_try_listening_time_content)
    TextView tvPopCourseTryListeningTimeContent;
    @BindView(R.id.tv_pop_course_git_for_org)
    TextView tvPopCourseGitForOrg;
    @BindView(R.id.tv_pop_course_git_for_org_content)
    TextView tvPopCourseGitForOrgContent;
    @BindView(R.id.tv_pop_course_full_reduce)
    TextView tvPopCourseFullReduce;
    @BindView(R.id.tv_pop_course_full_reduce_content)
    TextView tvPopCourseFullReduceContent;
    @BindView(R.id.iv_course_dismiss)
    ImageView ivCourseDismiss;
    @BindView(R.id.pv_img_preview)
    PhotoView pvImgPreview;
    /**
     * Created on the first share tap and reused afterwards, so its listener is attached only once.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * The two tag views, in the order the "/" parts of the course type are applied to them.
     */
    private TextView[] tags;
    private String courseId;
    private CourseDetailAlbumAdapter albumAdapter;
    /**
     * The same list instance is handed to the album adapter, which then owns and fills it.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Stored by appointmentCourse so submitAppointment can send the user's id and phone; it stays
     * null until the booking sheet has been opened.
     */
    private LoginInfo user;
    /**
     * Full image list passed to the preview screen; it is null until configView receives images.
     */
    private String[] imgArray;
    /**
     * The last course passed to configView, read later by the share listener.
     */
    private CourseDetail courseDetail;

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // The request depends on courseId having already been read in initDatas; with no id, no
        // request is made and the page stays unfilled.
        if (!TextUtils.isEmpty(courseId)) {
            mPresent.getCourseInfo(courseId);
        }
    }

    @Override
    protected CourseDetailPresenter bindPresent() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void bindAction() {
        // albumAdapter is created in initDatas, so this must run after it. A tap opens the preview
        // at the tapped position together with the whole image array, so the preview can page
        // through every image and not only the tapped one.
        albumAdapter.setListener(position -> {
            // Ignores a second tap that comes too soon, so the preview screen is not started
            // twice.
            if (SystemUtil.isFastClick()) return;
            Intent intent = new Intent(CourseDetailActivity.this, ImagePreviewActivity.class);
            intent.putExtra("imgPosition", position);
            intent.putExtra("imgUrls", imgArray);
            startActivity(intent);
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // The intent can lack the extra, and courseId then stays null, which handlerLogic treats
        // as no course.
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra(COURSE_ID);
        }
        tags = new TextView[]{tvTagFirst, tvTagTwo};
        // Stays hidden for the whole life of the page; configView never shows it again.
        ivCollection.setVisibility(View.INVISIBLE);
        LinearLayoutManager linearManager = new LinearLayoutManager(AppUtil.getAppContext());
        // Horizontal layout, so the album scrolls sideways in one row.
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhoneList.setLayoutManager(linearManager);
        // Starts empty; configView adds the images once the course arrives.
        albumAdapter = new CourseDetailAlbumAdapter(this, urls, R.layout.course_album);
        rvPhoneList.setAdapter(albumAdapter);
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar background as a side effect before returning the layout.
        statusBgDrawable = ContextCompat.getDrawable(AppUtil.getAppContext(), R.drawable.status_bar_bg);
        return R.layout.activity_course_detail_layout;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @Override
    public void showError() {

    }

    @Override
    public void configView(CourseDetail courseDetail) {
        // A null course leaves every view in its initial state.
        if (courseDetail == null) return;
        this.courseDetail = courseDetail;
        // Sharing needs the preview URL as its link, so the share icon is only visible when there
        // is one; INVISIBLE keeps its space in the toolbar.
        if (!TextUtils.isEmpty(courseDetail.getPreviewurl())) {
            showView(ivShare);
        } else {
            inVisibilityView(ivShare);
        }
        if (courseDetail.getCourseimgs() != null) {
            // Caps the banner at three images. threeImgs is only filled when there are at least
            // three, and it is used only in that case. For example, 5 images give a banner of 3
            // while the album and the preview get all 5; 2 images give a banner of 2.
            String[] threeImgs = new String[3];
            int length = courseDetail.getCourseimgs().length;
            if (length >= 3) {
                threeImgs[0] = courseDetail.getCourseimgs()[0];
                threeImgs[1] = courseDetail.getCourseimgs()[1];
                threeImgs[2] = courseDetail.getCourseimgs()[2];
            }
            bannerCourseDetail.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object imgUrl, ImageView imageView) {
                    // The banner hands each entry back as an Object, and the cast relies on it
                    // being one of the URL strings given in setImages.
                    ImgUtil.getInstance().loadingImg(context, imageView, R.drawable.img_org_placeholde, ((String) imgUrl));
                }
            }).setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(1500)
                    .setIndicatorGravity(6).setImages(Arrays.asList((length < 3) ? courseDetail.getCourseimgs() : threeImgs)).start();
            // The album shows every image, and imgArray is set on the same thread so it is ready
            // before any album item can be tapped.
            albumAdapter.addAll(Arrays.asList(courseDetail.getCourseimgs()));
            imgArray = courseDetail.getCourseimgs();
        } else {
            // Without images the whole album section is removed; imgArray stays null.
            ctCoursePhoneAlbum.setVisibility(View.GONE);
        }

        tvCourseDetailName.setText(courseDetail.getCourse());
        pbCourseDetailScore.setRating(courseDetail.getStar());

        // Browse count is inserted into the localized format string.
        tvCourseBrowse.setText(String.format(AppUtil.getString(R.string.org_browse_times), courseDetail.getBrowsetimes()));
        // 填充标签
        if (!TextUtils.isEmpty(courseDetail.getType()) && !TextUtils.isEmpty(courseDetail.getTypecolor())) {
            // Only two tag views exist, so only the first two "/" parts of type are shown, and a
            // type without a matching typecolor part is skipped. Each color must be a string
            // Color.parseColor accepts. For example, "Art/Music" with "#FF0000/#00AA00" fills both
            // tags; a single part leaves the second tag untouched.
            String[] typeText = courseDetail.getType().split("/");
            String[] typeColor = courseDetail.getTypecolor().split("/");
            int length = Math.min(Math.min(typeText.length, typeColor.length), tags.length);
            for (int i = 0; i < length; i++) {
                tags[i].setText(typeText[i]);
                tags[i].setTextColor(Color.parseColor(typeColor[i]));
                tags[i].setBackgroundTintList((ColorStateList.valueOf(Color.parseColor(typeColor[i]))));
            }
        }
        // Current and original prices share one format string; only the original gets the
        // strike-through.
        tvCoursePrice.setText(String.format(AppUtil.getString(R.string.main_course_price), courseDetail.getPrice()));
        tvCourseOriginalPrice.setText(String.format(AppUtil.getString(R.string.main_course_price), courseDetail.getOriprice()));
        // ORs the strike-through flag into the existing paint flags, so flags already set stay in
        // place.
        tvCourseOriginalPrice.getPaint().setFlags(tvCourseOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // These header fields use INVISIBLE rather than GONE, so an empty value keeps its slot and
        // the layout of the header does not shift.
        if (TextUtils.isEmpty(courseDetail.getAge())) {
            tvCourseAge.setVisibility(View.INVISIBLE);
        } else {
            tvCourseAge.setText(courseDetail.getAge());
        }
        if (TextUtils.isEmpty(courseDetail.getTeachtimes())) {
            tvCourseTimes.setVisibility(View.INVISIBLE);
        } else {
            tvCourseTimes.setText(courseDetail.getTeachtimes());
        }
        if (TextUtils.isEmpty(courseDetail.getTeachtime())) {
            tvCourseTimesDuration.setVisibility(View.INVISIBLE);
        } else {
            tvCourseTimesDuration.setText(courseDetail.getTeachtime());
        }
        if (TextUtils.isEmpty(courseDetail.getAddress())) {
            tvCourseAddress.setVisibility(View.INVISIBLE);
        } else {
            tvCourseAddress.setText(courseDetail.getAddress());
        }

        //TODO 收藏和兴趣和距离（需要处理）
        tvCourseDistance.setText("");
        // Distance is cleared and the interest image is removed regardless of the data.
        ivCourseInterestingImg.setVisibility(View.GONE);

        // The trial flag drives both the inline trial section and the same rows inside the booking
        // sheet. In each row below, an empty value removes the inline row, while a non-empty value
        // shows the sheet row and writes the value into both copies.
        if (courseDetail.isIslisten()) {
            // 显示试听课内容

            showView(ctCourseTryListening, ctPopCourseTryListening);

            if (TextUtils.isEmpty(courseDetail.getAge())) {
                goneView(tvCourseTryAge, tvCourseTryAgeContent);
            } else {
                showView(tvPopCourseTryAge, tvPopCourseTryAgeContent);
                tvCourseTryAgeContent.setText(courseDetail.getAge());
                tvPopCourseTryAgeContent.setText(courseDetail.getAge());
            }

            if (TextUtils.isEmpty(courseDetail.getTeachtime())) {
                goneView(tvCourseDuration, tvCourseDurationContent);
            } else {
                showView(tvPopCourseDuration, tvPopCourseDurationContent);
                tvCourseDurationContent.setText(courseDetail.getTeachtime());
                tvPopCourseDurationContent.setText(courseDetail.getTeachtime());
            }

            if (TextUtils.isEmpty(courseDetail.getListendescription())) {
                goneView(tvCourseFreeTime, tvCourseFreeTimeContent);
            } else {
                showView(tvPopCourseFreeTime, tvPopCourseFreeTimeContent);
                tvCourseFreeTimeContent.setText(courseDetail.getListendescription());
                tvPopCourseFreeTimeContent.setText(courseDetail.getListendescription());
            }

            if (TextUtils.isEmpty(courseDetail.getListentime())) {
                goneView(tvCourseTryListeningTime, tvCourseTryListeningTimeContent);
            } else {
                showView(tvPopCourseTryListeningTime, tvPopCourseTryListeningTimeContent);
                tvCourseTryListeningTimeContent.setText(courseDetail.getListentime());
                tvPopCourseTryListeningTimeContent.setText(courseDetail.getListentime());
            }

            if (courseDetail.isIsgift()) {
                tvCourseGitForOrgContent.setText(courseDetail.getGift());
                tvPopCourseGitForOrgContent.setText(courseDetail.getGift());
                showView(tvPopCourseGitForOrg, tvPopCourseGitForOrgContent);
            } else {
                goneView(tvCourseGitForOrg, tvCourseGitForOrgContent);
            }

            if (courseDetail.isIsreducefullpay()) {
                showView(tvPopCourseFullReduce, tvPopCourseFullReduceContent);
                // The same minimum total and reduction are formatted into both the inline row and
                // the sheet row.
                tvCourseFullReduceContent.setText(String.format(AppUtil.getString(R.string.course_full_reduce), courseDetail.getReducefullpay(), courseDetail.getReduce()));
                tvPopCourseFullReduceContent.setText(String.format(AppUtil.getString(R.string.course_full_reduce), courseDetail.getReducefullpay(), courseDetail.getReduce()));
            } else {
                goneView(tvCourseFullReduce, tvCourseFullReduceContent);
            }
            // A user who already has a trial booking does not get the button again.
            if (courseDetail.isHavelisten()) {
                goneView(btnAppointment);
            } else {
                showView(btnAppointment);
            }
        } else {
            // Only the inline section is hidden here; the sheet's container is not touched in this
            // branch.
            ctCourseTryListening.setVisibility(View.GONE);
        }
        // 课程简介内容填充
        if (TextUtils.isEmpty(courseDetail.getTeachtype())) {
            // Empty introduction fields remove both the label and its value so no blank label
            // remains.
            goneView(tvIntroductionTeachMethod, tvIntroductionTeachMethodContent);
        } else {
            tvIntroductionTeachMethodContent.setText(courseDetail.getTeachtype());
        }

        if (TextUtils.isEmpty(courseDetail.getKind())) {
            goneView(tvIntroductionTeachType, tvIntroductionTeachTypeContent);
        } else {
            tvIntroductionTeachTypeContent.setText(courseDetail.getKind());
        }

        if (TextUtils.isEmpty(courseDetail.getSuitablefor())) {
            goneView(tvIntroductionCourseFor, tvIntroductionCourseForContent);
        } else {
            tvIntroductionCourseForContent.setText(courseDetail.getSuitablefor());
        }
        // The syllabus is set even when empty, with no hiding.
        tvIntroductionCourseContent.setText(courseDetail.getSyllabus());

    }

    @OnClick(R.id.iv_share)
    public void shareCourse() {
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this);
            // The listener reads courseDetail when a target is picked, not when the popup is
            // built, so it always uses the latest loaded course.
            sharePopupWindow.setListener(sharePosition -> {
                ShareContent shareContent = WeChatShareManager.getInstance().getWebShareContent(
                        courseDetail.getSharetitle(), courseDetail.getSharedesc(),
                        courseDetail.getPreviewurl(), courseDetail.getShareimage()
                );
                // 0: WeChat friend, 1: Moments
                switch (sharePosition) {
                    case 0:
                        WeChatShareManager.getInstance().shareByWebchat(shareContent, 0);
                        break;
                    case 1:
                        WeChatShareManager.getInstance().shareByWebchat(shareContent, 1);
                        break;
                }
            });

        }
        // Shown anchored to the toolbar's window, placed at the bottom of the screen.
        sharePopupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void appointmentSuccess() {
        // Closes the sheet, then removes the booking button so the same course cannot be booked
        // twice in this session, and clears the name field.
        closeAppointment();
        goneView(btnAppointment);
        etInputNamed.setText("");
        ToastUtil.showSingleToast("恭喜您，预约试听课程成功，请您留意近期电话或短信！");
    }

    @OnClick(R.id.btn_appointment)
    public void appointmentCourse() {
        if (SystemUtil.isFastClick()) return;
        // The signed-in user is read from stored preferences on every tap, so a login that happens
        // in between is picked up on the next tap.
        user = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (user == null) {
            // With no stored user the sheet is not opened and the user is sent to log in instead.
            LoginActivity.askToLogin(this);
        } else {
            // The phone shown in the sheet comes from the stored user and is the one
            // submitAppointment sends.
            tvPhoneNum.setText(user.getPhone());
            showAppointmentView();
        }
    }

    private void showAppointmentView() {
        // Opens the sheet with no entry animation, while closing it is animated.
        cltPopwindowBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Both the close icon and a tap on the dimmed background close the sheet.
     */
    @OnClick({R.id.iv_course_dismiss, R.id.clt_popwindow_background})
    public void hideCourseAppointment() {
        if (SystemUtil.isFastClick()) return;
        closeAppointment();
    }

    private void closeAppointment() {
        // The sheet slides out first; it is only hidden once the animation ends, otherwise it
        // would vanish before the slide was seen.
        Animation outAnim = AnimationUtils.loadAnimation(AppUtil.getAppContext(), R.anim.push_bottom_out);
        cltPopwindowBackground.setAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide the keyboard is closed, the sheet is removed and the typed name
                // is cleared, so a later opening starts empty.
                SystemUtil.hinKeyboard(etInputNamed);
                cltPopwindowBackground.setVisibility(View.GONE);
                etInputNamed.setText("");
                // Focus moves to the background now and again after 1000 ms, and the background is
                // made focusable so it can hold that focus instead of the name field.
                cltPopwindowBackground.postDelayed(() -> {
                    cltPopwindowBackground.requestFocus();
                }, 1000);
                cltPopwindowBackground.requestFocus();
                cltPopwindowBackground.setFocusable(true);
                cltPopwindowBackground.setFocusableInTouchMode(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation alone does not start it; startAnimation runs it and later fires
        // onAnimationEnd.
        cltPopwindowBackground.startAnimation(outAnim);
    }

    @OnClick(R.id.btn_course_appointment)
    public void submitAppointment() {
        if (SystemUtil.isFastClick()) return;
        String name = "";
        // An empty field sends an empty name, and a filled one is trimmed first.
        if (!TextUtils.isEmpty(etInputNamed.getText())) {
            name = etInputNamed.getText().toString().trim();
        }
        // Missing user data is sent as empty strings rather than null; the first argument is
        // always an empty string. A successful call comes back to appointmentSuccess.
        mPresent.updateListen("", user == null ? "" : user.getUserId(), user == null ? "" : user.getPhone(), name, courseId);
    }

    @OnClick(R.id.iv_detail_back)
    public void back() {
        // Closes this screen and returns to the previous one.
        finish();
    }
}
