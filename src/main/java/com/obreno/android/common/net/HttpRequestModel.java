/*
 * Builds the request parameters for each backend endpoint of the app and passes them to
 * BaseRequest along with the endpoint path, the caller's listener and a Gson response type. Each
 * public method fills a new HashMap, often adding the stored user's id through getUserId, and then
 * makes at most one call to requestPost2, requestAsyncGet or requestPostFile. A few methods return
 * without sending anything when their input is missing. The class keeps no state of its own; the
 * only shared state is the login object in shared preferences, which is read again on every call.
 */
package com.obreno.android.common.net;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.BindPhoneBean;
import com.obreno.android.bean.CourseDetail;
import com.obreno.android.bean.CourseKindDict;
import com.obreno.android.bean.EducationDict;
import com.obreno.android.bean.EducationInfo;
import com.obreno.android.bean.ExperienceInfo;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.IndexInfoV2;
import com.obreno.android.bean.Information;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.bean.InterviewMessageList;
import com.obreno.android.bean.LaunchImage;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.MapOrgInfo;
import com.obreno.android.bean.NewsCategoryDict;
import com.obreno.android.bean.RefreshResumeBean;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.bean.SMSInfo;
import com.obreno.android.bean.SearchInfo;
import com.obreno.android.bean.SystemMessageList;
import com.obreno.android.bean.TeachTypeDict;
import com.obreno.android.bean.TokenInfo;
import com.obreno.android.bean.Training;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.bean.UploadImg;
import com.obreno.android.bean.UserInfo;
import com.obreno.android.bean.VersionInfo;
import com.obreno.android.bean.WxPayRequest;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: The models of requests , supply request parameters
 */
public final class HttpRequestModel {


    /**
     * The private constructor keeps the class a holder of static methods, so no instances are ever
     * created.
     */
    private HttpRequestModel() {
        // default constructor
    }


    /**
     * Looks up the LoginInfo saved under the "userInfo" key in shared preferences and returns its
     * id. The preference is read on every call, so a login saved between two requests is picked up
     * by the next one. If nothing is stored, the result is an empty string, and the request still
     * carries a userId key with an empty value. If a stored object has a null id, null is returned
     * rather than the empty string.
     */
    private static String getUserId(){
        LoginInfo userInfo = SharePreferenceUtil.getInstance().getObject("userInfo",LoginInfo.class);
        if (userInfo != null)
            return userInfo.getUserId();

        return "";
    }

    /**
     * 获取token
     * @param listener
     */
    public static void getToken(DisposeDataListener listener){
        // Describes the client to the server. The system type is fixed to "android", and the phone
        // model, OS version and app version come from SystemUtil. The current user id (empty
        // before any login object is stored) and the first entry of Constants.SIGN_KEY are added
        // to these.
        Map<String, Object> params = new HashMap<>();
        params.put("systemType","android");
        params.put("phoneModel", SystemUtil.getPhoneModel());
        params.put("systemVersion",SystemUtil.getSystemVersion());
        params.put("appVersion", SystemUtil.getAppVersion());
        params.put("userId",getUserId());
        params.put("signKey",Constants.SIGN_KEY[0]);

        // The anonymous TypeToken subclass lets Gson see the full generic type BaseBean<TokenInfo>
        // at runtime, which BaseBean.class alone would lose to erasure. Every method below uses
        // the same pattern to name its reply type.
        BaseRequest.requestPost2("api/getToken",params,listener,
                new TypeToken<BaseBean<TokenInfo>>(){}.getType());
    }

    /**
     * 微信登录
     * @param code
     * @param listener
     */
    public static void wxLogin(String code,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();

        // Only the code is sent, unchanged, with no user id. The reply is parsed as LoginInfo, the
        // same type that login returns.
        params.put("code",code);

        BaseRequest.requestPost2("api/wxLogin",params,listener,
                new TypeToken<BaseBean<LoginInfo>>(){}.getType());
    }

    /**
     * 绑定手机号
     * @param code
     * @param mobile
     * @param listener
     */
    public static void bindPhone(String code,String mobile,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();

        // Reads the "userInfo_temp" key, not the "userInfo" key that getUserId uses, so the id
        // sent here comes from a separately stored login object. If that key holds nothing, the
        // request still goes out with an empty userId.
        LoginInfo userInfo = SharePreferenceUtil.getInstance().getObject("userInfo_temp",LoginInfo.class);

        String userId = "";

        if (userInfo != null)
            userId = userInfo.getUserId();

        params.put("userId",userId);
        params.put("mobile",mobile);
        params.put("code",code);

        BaseRequest.requestPost2("api/bindUserMobile",params,listener,
                new TypeToken<BaseBean<BindPhoneBean>>(){}.getType());
    }


    /**
     * 发送短信
     */
    public static void sendSms(String mobile,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // Only the number is sent, with no user id, so this request does not depend on any stored
        // login object.
        params.put("mobile",mobile);
        BaseRequest.requestPost2("api/SendSms", params, listener,
                new TypeToken<BaseBean<SMSInfo>>(){}.getType());
    }

    /**
     * 登录
     */
    public static void login(String mobile,String code,String type, DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The mobile argument is sent under the key "account", while code and type are passed
        // through unchanged.
        params.put("account",mobile);
        params.put("code",code);
        params.put("type",type);
        BaseRequest.requestPost2("api/Login", params, listener,
                new TypeToken<BaseBean<LoginInfo>>(){}.getType());
    }

    /**
     * 获取用户信息
     * @param listener
     */
    public static void getUserInfo(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // An empty id from getUserId does not stop the request; it is sent with an empty userId.
        params.put("userId",getUserId());
        BaseRequest.requestPost2("api/GetUserInfo",params,listener,
                new TypeToken<BaseBean<UserInfo>>(){}.getType());
    }


    public static void getVersion(DisposeDataListener listener){
        // A GET request whose reply is parsed as a single VersionInfo.
        Map<String, Object> params = new HashMap<>();

        // No parameters are sent: the map stays empty.
        BaseRequest.requestAsyncGet("api/getVersion", params, listener,
                new TypeToken<BaseBean<VersionInfo>>(){}.getType());
    }

    public static void getArea(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The layer value is sent as a fixed string. The reply is a list of AreaEntity, a type
        // from the db package rather than the bean package.
        params.put("layer","4");
        BaseRequest.requestAsyncGet("api/getAreasForAndroid", params, listener,
                new TypeToken<BaseBean<List<AreaEntity>>>(){}.getType());
    }

    public static void getDictTeachType(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The dictionary lookups for teach type, course kind, salary, work experience and
        // education all send the user id as a GET parameter. They differ only in path and element
        // type, and salary and work experience share the plain BaseDict element.
        params.put("userId",getUserId());
        BaseRequest.requestAsyncGet("api/getDictTeachType", params, listener,
                new TypeToken<BaseBean<List<TeachTypeDict>>>(){}.getType());
    }

    public static void getDictCourseKind(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        BaseRequest.requestAsyncGet("api/GetDictCourseKind", params, listener,
                new TypeToken<BaseBean<List<CourseKindDict>>>(){}.getType());
    }

    public static void getDictCourseTypeForAndroid(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // Unlike the dictionary requests around it, this one sends no user id at all.
        BaseRequest.requestAsyncGet("api/GetDictCourseTypeForAndroid", params, listener,
                new TypeToken<BaseBean<List<CourseTypeEntity>>>(){}.getType());
    }

    public static void getDictSalary(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        BaseRequest.requestAsyncGet("api/GetDictSalary", params, listener,
                new TypeToken<BaseBean<List<BaseDict>>>(){}.getType());
    }

    public static void getDictWorkExperience(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        BaseRequest.requestAsyncGet("api/GetDictWorkExperience", params, listener,
                new TypeToken<BaseBean<List<BaseDict>>>(){}.getType());
    }

    public static void getDictEducation(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        BaseRequest.requestAsyncGet("api/GetDictEducation", params, listener,
                new TypeToken<BaseBean<List<EducationDict>>>(){}.getType());
    }

    public static void getNewsCategory(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The parentId key is always present, with an empty string as its value.
        params.put("parentId","");
        BaseRequest.requestAsyncGet("api/getNewsCategory", params, listener,
                new TypeToken<BaseBean<List<NewsCategoryDict>>>(){}.getType());
    }

    /**
     * 获取简历详情
     * @param listener
     */
    public static void getResumeInfo(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();

        // The check and the sent value both come from getUserId, so the preference is read twice.
        // When the id is empty, a toast is shown instead of a request, and the listener is never
        // called, so a caller waiting on it gets no callback in that case.
        if (!TextUtils.isEmpty(getUserId())) {
            params.put("userId", getUserId());
            BaseRequest.requestPost2("api/GetTeacherInfo", params, listener,
                    new TypeToken<BaseBean<ResumeInfo>>() {
                    }.getType());
        }else{
            ToastUtil.showSingleToast("用户ID为空");
        }
    }

    /**
     * 编辑简历信息
     * @param resumeInfo
     * @param listener
     */
    public static void updateResumeInfo(ResumeInfo resumeInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The userId is added before the null check, but the map is simply dropped when resumeInfo
        // is null.
        params.put("userId", getUserId());
        if (resumeInfo != null) {
            // The keys are mostly lower-case server names such as "workexperience" and
            // "coursetype", not the getter names. A renamed key would silently send the value
            // under a name the server does not read.
            params.put("name", resumeInfo.getName());
            params.put("sex", resumeInfo.getSex());
            params.put("nationality", resumeInfo.getNationality());
            params.put("education", resumeInfo.getEducation());
            params.put("birthday", resumeInfo.getBirthday());
            params.put("workexperience", resumeInfo.getWorkExperience());
            params.put("phone", resumeInfo.getPhone());
            params.put("salary", resumeInfo.getSalary());
            params.put("coursetype", resumeInfo.getCourseType());
            params.put("jobtype", resumeInfo.getJobType());
            params.put("position", resumeInfo.getPosition());
            params.put("address", resumeInfo.getAddress());
            params.put("summary", resumeInfo.getSummary());

            // Raw BaseBean is the reply type here and in the other add, update, delete and bind
            // calls, so no payload class is named for the data part of these replies.
            BaseRequest.requestPost2("api/UpdateUserInfo", params, listener,
                    new TypeToken<BaseBean>() {
                    }.getType());
        }else{
            // For null input, only a toast is shown; no request is sent and the listener is not
            // called.
            ToastUtil.showSingleToast("请检查参数完整性");
        }
    }


    /**
     * 获取工作履历
     * @param listener
     */
    public static void getTeacherExperienceList(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());

        BaseRequest.requestPost2("api/GetTeacherExperienceList",params,listener,
                new TypeToken<BaseBean<List<ExperienceInfo>>>(){}.getType());
    }

    /**
     * 编辑工作经历
     * @param experienceInfo
     * @param listener
     */
    public static void updateTeacherExperience(ExperienceInfo experienceInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // A null experienceInfo makes all three experience methods return silently, with no
        // request, no toast and no listener call. This differs from updateResumeInfo, which shows
        // a toast.
        if(experienceInfo != null){
            // The experienceId identifies which record to change. The add request below sends the
            // same fields without it.
            params.put("experienceId",experienceInfo.getExperienceId());
            params.put("entryTime",experienceInfo.getEntryTime());
            params.put("leaveTime",experienceInfo.getLeaveTime());
            params.put("position",experienceInfo.getPosition());
            params.put("companyName",experienceInfo.getCompanyName());
            params.put("content",experienceInfo.getContent());
            BaseRequest.requestPost2("api/UpdateTeacherExperience",params,listener,
                    new TypeToken<BaseBean>(){}.getType());
        }
    }

    /**
     * 添加工作经历
     * @param experienceInfo
     * @param listener
     */
    public static void addTeacherExperience(ExperienceInfo experienceInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        if(experienceInfo != null){
            // The fields are the same as in the update request except for experienceId, which is
            // left out when the record is new.
            params.put("entryTime",experienceInfo.getEntryTime());
            params.put("leaveTime",experienceInfo.getLeaveTime());
            params.put("position",experienceInfo.getPosition());
            params.put("companyName",experienceInfo.getCompanyName());
            params.put("content",experienceInfo.getContent());
            BaseRequest.requestPost2("api/AddTeacherExperience",params,listener,
                    new TypeToken<BaseBean>(){}.getType());
        }
    }

    public static void deleteTeacherExperience(ExperienceInfo experienceInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        if(experienceInfo != null){
            // Only the record id and the user id are needed to delete an entry.
            params.put("experienceId",experienceInfo.getExperienceId());
            BaseRequest.requestPost2("api/DeleteTeacherExperience",params,listener,
                    new TypeToken<BaseBean>(){}.getType());
        }
    }

    /**
     * 获取教育列表
     * @param listener
     */
    public static void getTeacherEducationList(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        BaseRequest.requestPost2("api/GetTeacherEducationList",params,listener,
                new TypeToken<BaseBean<List<EducationInfo>>>(){}.getType());
    }

    /**
     * 添加教育信息
     * @param educationInfo
     * @param listener
     */
    public static void addTeacherEducation(EducationInfo educationInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // There is no null check here or in the update and delete education methods. The
        // educationInfo argument must be non-null, or the first getter call throws a
        // NullPointerException before any request is made.
        params.put("school",educationInfo.getSchool());
        params.put("entryTime",educationInfo.getEntryTime());
        params.put("leaveTime",educationInfo.getLeaveTime());
        params.put("education",educationInfo.getEducation());
        params.put("specialty",educationInfo.getSpecialty());
        params.put("content",educationInfo.getContent());

        BaseRequest.requestPost2("api/AddTeacherEducation",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    /**
     *编辑教育信息
     * @param educationInfo
     * @param listener
     */
    public static void updateTeacherEducation(EducationInfo educationInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // The educationId selects the record to edit. Apart from it, the fields match
        // addTeacherEducation.
        params.put("educationId",educationInfo.getEducationId());
        params.put("school",educationInfo.getSchool());
        params.put("entryTime",educationInfo.getEntryTime());
        params.put("leaveTime",educationInfo.getLeaveTime());
        params.put("education",educationInfo.getEducation());
        params.put("specialty",educationInfo.getSpecialty());
        params.put("content",educationInfo.getContent());
        BaseRequest.requestPost2("api/UpdateTeacherEducation",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    /**
     * 删除教育经历
     * @param educationInfo
     * @param listener
     */
    public static void deleteTeacherEducation(EducationInfo educationInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // As in the add and update methods, educationInfo is dereferenced without a check, so null
        // input throws before any request.
        params.put("educationId",educationInfo.getEducationId());
        BaseRequest.requestPost2("api/DeleteTeacherEducation",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    /**
     * 修改头像
     */
    public static void updateHeadImage(File file, DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The userId goes with the file as an ordinary parameter of the upload request.
        params.put("userId",getUserId());
        // The reply is parsed directly into UploadImg and is not wrapped in BaseBean, unlike every
        // other reply in this class.
        BaseRequest.requestPostFile("api/UpdateHeadImage",file,params,listener,
                new TypeToken<UploadImg>(){}.getType());
    }

    /**
     * 绑定微信号
     */
    public static void bindWx(String code,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // Sends the code together with the stored user id, so the binding applies to whichever
        // login object is currently saved.
        params.put("code",code);
        BaseRequest.requestPost2("api/BindUserOpenId",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    /**
     * 编辑个人信息
     */
    public static void updatePersonInfo(UserInfo userInfo,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // The mobile key is always sent as an empty string, whatever the UserInfo holds. The
        // userInfo argument must be non-null, since its getters are called without a check.
        params.put("mobile","");
        params.put("nickname",userInfo.getNickName());
        params.put("email",userInfo.getEmail());
        params.put("name",userInfo.getName());
        params.put("sid",userInfo.getSid());
        params.put("sex",userInfo.getSex());
        params.put("birthday",userInfo.getBirthday());
        params.put("address",userInfo.getAddress());

        BaseRequest.requestPost2("api/UpdatePersonInfo",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }


    /**
     * 获取协议文章/行业信息
     * @param articleType
     */
    public static void getArticle(String articleType,int page,int pageSize,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("articleType",articleType);
        // The int arguments are turned into strings; for example, page 2 and pageSize 10 are sent
        // as "2" and "10". The other paged methods in this class take these values as strings
        // already.
        params.put("page",String.valueOf(page));
        params.put("pageSize",String.valueOf(pageSize));
        BaseRequest.requestAsyncGet("api/GetArticle",params,listener,
                new TypeToken<BaseBean<Information>>(){}.getType());
    }

    /**
     * 获取培训列表
     * @param type
     * @param address
     * @param coursetype
     * @param filter
     * @param page
     * @param pageSize
     * @param listener
     */
    public static void getTrainList(String type,String address,String coursetype,String filter,
                                    String page,String pageSize,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // All six filters are passed through as given. A null argument becomes a map entry with a
        // null value, which HashMap allows.
        params.put("type",type);
        params.put("address",address);
        params.put("coursetype",coursetype);
        params.put("filter",filter);
        params.put("page",page);
        params.put("pageSize",pageSize);
        BaseRequest.requestPost2("api/GetTrainList",params, listener,
                new TypeToken<BaseBean<Training>>(){}.getType());
    }

    /**
     * 获取筛选项
     * @param type
     * @param listener
     */
    public static void gtTrainFilter(String type,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The one type value chooses the filter set. The reply is parsed as a list of
        // TrainingConditionInfo.
        params.put("type",type);
        BaseRequest.requestAsyncGet("api/GetTrainFilter",params, listener,
                new TypeToken<BaseBean<List<TrainingConditionInfo>>>(){}.getType());
    }

    public static void searchIformationList(String type,String keyword,String page,String pageSize,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // Hits the same endpoint with the same four parameters as searchTrainingList. The two
        // differ only in the item type that the SearchInfo reply is parsed into, InformationItem
        // here, so callers must pick the method that matches the results their type value returns.
        params.put("type",type);
        params.put("keyword",keyword);
        params.put("page",page);
        params.put("pageSize",pageSize);

        BaseRequest.requestPost2("api/SearchList",params, listener,
                new TypeToken<BaseBean<SearchInfo<InformationItem>>>(){}.getType());
    }

    public static void searchTrainingList(String type,String keyword,String page,String pageSize,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // Same request as searchIformationList, but the items are parsed as TrainingInfo.
        params.put("type",type);
        params.put("keyword",keyword);
        params.put("page",page);
        params.put("pageSize",pageSize);

        BaseRequest.requestPost2("api/SearchList",params, listener,
                new TypeToken<BaseBean<SearchInfo<TrainingInfo>>>(){}.getType());
    }

    /**
     * 获取首页信息
     * @param listener
     */
    public static void getIndex(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();

        // No parameters are sent, and the reply is a list of IndexInfo. The v2 endpoint below
        // instead returns a single IndexInfoV2 object.
        BaseRequest.requestAsyncGet("api/GetIndex",params, listener,
                new TypeToken<BaseBean<List<IndexInfo>>>(){}.getType());
    }

    public static void getIndexv2(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();

        BaseRequest.requestAsyncGet("api/GetIndexv2",params, listener,
                new TypeToken<BaseBean<IndexInfoV2>>(){}.getType());
    }

    /**
     * 获取培训详情
     * @param courseId
     */
    public static void getCourseInfo(String courseId,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The courseId is the only parameter; no user id is sent.
        params.put("courseId",courseId);

        BaseRequest.requestAsyncGet("api/getCourseInfo",params, listener,
                new TypeToken<BaseBean<CourseDetail>>(){}.getType());
    }

    /**
     * 获取面试邀请列表
     * @param page
     * @param pageSize
     * @param listener
     */
    public static void getInvitationList(String page,String pageSize,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The list is scoped to the stored user. The page and pageSize values are passed through
        // as strings, unchanged.
        params.put("userId",getUserId());
        params.put("page",page);
        params.put("pageSize",pageSize);
        BaseRequest.requestPost2("api/GetInvitationList",params,listener,
                new TypeToken<BaseBean<InterviewMessageList>>(){}.getType());
    }

    /**
     * 获取面试邀请详情
     * @param invitationId
     * @param listener
     */
    public static void getInvitation(String invitationId,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // A detail request fetched by invitation id alone, with no user id attached.
        params.put("invitationId",invitationId);
        BaseRequest.requestAsyncGet("api/GetInvitation",params,listener,
                new TypeToken<BaseBean<InterviewMessageDetail>>(){}.getType());
    }

    /**
     * 获取系统消息列表
     * @param listener
     */
    public static void getMsgList(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // An empty POST with no user id, whose reply is parsed as SystemMessageList.
        BaseRequest.requestPost2("api/GetMsgList",params,listener,
                new TypeToken<BaseBean<SystemMessageList>>(){}.getType());
    }

    /**
     * 刷新个人信息
     * @param listener
     */
    public static void refreshResume(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // Only the stored user id is sent, and the reply is parsed as RefreshResumeBean.
        params.put("userId",getUserId());
        BaseRequest.requestPost2("api/RefreshTeacherInfo",params,listener,
                new TypeToken<BaseBean<RefreshResumeBean>>(){}.getType());
    }

    /**
     * 职位投递接口
     * @param recruitid
     * @param listener
     */
    public static void applyPosition(String recruitid,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId());
        // The recruitid argument is sent under the camel-cased key "recruitId".
        params.put("recruitId",recruitid);
        BaseRequest.requestPost2("api/ApplyPosition",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    /**
     * 获取启动页图片
     * @param listener
     */
    public static void getAppLaunchAd(DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // A GET request with no parameters, whose reply is a list of LaunchImage.
        BaseRequest.requestAsyncGet("api/GetAppLaunchAd",params,listener,
                new TypeToken<BaseBean<List<LaunchImage>>>(){}.getType());

    }

    /**
     * 获取周边信息
     * @param lon
     * @param lat
     * @param listener
     */
    public static void getMapOrgList(double lon,double lat,DisposeDataListener listener){
        // The arguments come in longitude-then-latitude order, so swapping them at a call site
        // would send the wrong coordinates without any error.
        Map<String, Object> params = new HashMap<>();
        // The coordinates are stored as boxed Double values. In contrast, getOrgInfo converts its
        // coordinates to strings first; both work because the map's values are typed as Object.
        params.put("longitude",lon);
        params.put("latitude",lat);

        BaseRequest.requestPost2("api/GetMapOrgList",params,listener,
                new TypeToken<BaseBean<List<LocationAgency>>>(){}.getType());
    }

    /**
     * 根据机构Id获取机构信息
     * @param orgId
     * @param latLng
     * @param listener
     */
    public static void getOrgInfo(String orgId,LatLng latLng,DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("orgId",orgId);
        // The latLng argument must be non-null. String.valueOf produces Java's double text, so a
        // longitude of 116.5 is sent as "116.5".
        params.put("longitude",String.valueOf(latLng.longitude));
        params.put("latitude",String.valueOf(latLng.latitude));

        BaseRequest.requestAsyncGet("api/GetOrgInfo",params,listener,
                new TypeToken<BaseBean<MapOrgInfo>>(){}.getType());

    }

    public static void updateListen(String orgId,String userId,String phone,String name,String courseid, DisposeDataListener listener){
        Map<String, Object> params = new HashMap<>();
        // The userId comes from the caller rather than from getUserId, so whatever id is passed is
        // sent even if it differs from the stored login. The course key here is lower-case
        // "courseid", unlike the "courseId" key used in getCourseInfo.
        params.put("orgId",orgId);
        params.put("userId",userId);
        params.put("phone",phone);
        params.put("name",name);
        params.put("courseid",courseid);

        BaseRequest.requestPost2("api/UpdateListen",params,listener,
                new TypeToken<BaseBean>(){}.getType());
    }

    public static void getWxPay(String orgId,double fee,DisposeDataListener listener){
        /**
         * 请求参数	说明
         orgId	机构ID
         fee	包场金额
         */
        Map<String, Object> params = new HashMap<>();
        // The fee is stored as a boxed Double, so a value such as 99.5 goes into the map as a
        // number rather than text. The reply is parsed as WxPayRequest.
        params.put("orgId",orgId);
        params.put("fee",fee);
        BaseRequest.requestPost2("api/BuyOrgDesignFee",params,listener,
                new TypeToken<BaseBean<WxPayRequest>>(){}.getType());
    }
}
