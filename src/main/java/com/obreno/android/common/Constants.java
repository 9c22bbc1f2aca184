/*
 * Holds app-wide fixed values in one class that cannot be instantiated: email, mobile and
 * ID-number regexes, integer action codes, storage-style key strings, small code-to-label
 * dictionaries, a drawable id list, and, in the nested UrlConfig, the relative paths of server
 * endpoints. There is no behavior here; other code reads these members directly. The
 * single-element arrays and the two public boolean flags (useFilterCache starts true,
 * useCourseTypeCache false) can be written by any caller. That makes them process-wide state that
 * stays null or at its declared default until something assigns it.
 */
package com.obreno.android.common;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;

/**
 * 常量
 */

public final class Constants {

    /**
     * Private constructor, so the class is used only through its static members; with final it can
     * be neither instantiated nor subclassed.
     */
    private Constants() {
    }

    /**
     * 检测邮箱
     */
    public final static String EMAIL_REGEX = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    /**
     * 检测手机号
     */
    public final static String PHONE_NUMBER_REGEX = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
    /**
     * 检测身份证
     */
    public final static String ID_CARD_REGEX = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    /**
     * Stored as the String "10" rather than an int, so a caller that needs a number must parse it.
     */
    public final static String MAX_PAGE_SIZE = "10";

    /**
     * The action codes from here to JUMP_PAGE, together with ALIAS_JPUSH, take the values 1009
     * through 1029 with none repeated. A new code must pick an unused value, or it cannot be told
     * apart from an existing one wherever codes are compared.
     */
    public final static int WX_BIND_ACTION_CODE = 1011;

    public final static int PHONE_ACTION_CODE = 1010;

    /**
     * 绑定别名
     */
    public final static int ALIAS_JPUSH = 1009;

    public final static int NICK_NAME_ACTION_CODE = 1012;

    public final static int EMAIL_ACTION_CODE = 1013;

    public final static int NAME_ACTION_CODE = 1014;

    public final static int ID_CARD_ACTION_CODE = 1015;

    public final static int LIVE_ADDRESS_ACTION_CODE = 1016;

    public final static int NATIONAL_ACTION_CODE = 1017;

    public final static int JOB_POSITION_ACTION_CODE = 1018;

    public final static int ASSESSMENT_ACTION_CODE = 1019;

    public final static int COMPANY_ACTION_CODE = 1020;

    public final static int WORK_CONTENT_ACTION_CODE = 1021;

    public final static int SCHOOL_ACTION_CODE = 1022;

    public final static int PROFESSIONAL_ACTION_CODE = 1023;

    public final static int AWARD_ACTION_CODE = 1024;

    /**
     * The REFRESH_* codes and JUMP_PAGE continue the same sequence (1025 to 1029) as the edit
     * codes above, so they share one numbering space with them.
     */
    public final static int REFRESH_RESUME_BASIC_CODE = 1025;

    public final static int REFRESH_HEAD_IMG = 1026;

    public final static int REFRESH_NICK_NAME = 1027;

    public final static int REFRESH_INFORMATION = 1028;

    public final static int JUMP_PAGE = 1029;

    /**
     * Single-element array: the field reference is final but slot 0 can be written at runtime,
     * which lets a token live in a constant-style field; slot 0 reads as null until something
     * assigns it.
     */
    public static final String[] TOKEN = new String[1];

    /**
     * Same one-slot holder pattern as TOKEN; null until assigned.
     */
    public static final String[] SIGN_KEY = new String[1];

    /**
     * Holds one Amap LatLng in slot 0; it is null until a position is written, so readers must
     * handle that empty case.
     */
    public static final LatLng[] LOCATION_POSITION = new LatLng[1];

    /**
     * One-slot holder for a city code string, null until set.
     */
    public static final String[] CURRENT_CITY_CODE = new String[1];

    /**
     * These key strings match by their exact text, not by field name. Some values use camelCase
     * and others snake_case, so copy them exactly when reusing them.
     */
    public static final String LAST_LOCATION_CITY = "lastLocationCity";

    public static final String HISTORY_SEARCH_KEY = "historySearchTag";

    public static final String COURSE_TYPE_KEY = "courseType";

    public static final String SALARY_KEY = "salary_key";

    public static final String EDUCATION_TYPE_KEY = "education_type_key";

    public static final String EXPERIENCE_TYPE_KEY = "experience_type_key";

    //是否使用筛选条件的缓存
    public static boolean useFilterCache = true;

    //是否使用课程类别数据筛选的缓存
    public static boolean useCourseTypeCache = false;

    /**
     * One-slot holder for the current host string; none of the UrlConfig paths carries a host of
     * its own.
     */
    public static final String[] CURRENT_HOST = new String[1];

    /**
     * Each BaseDict pairs a code string with a display label: here news, organization and course.
     * In this array and the four below, each code equals its element's index ("0" at 0, "1" at 1,
     * and so on). Position and code stay interchangeable only as long as that ordering is kept.
     */
    public final static BaseDict[] SEARCH_TYPE = {
            new BaseDict("0", "资讯"),
            new BaseDict("1", "机构"),
            new BaseDict("2", "课程")
    };

    /**
     * Code "0" is female and "1" is male.
     */
    public final static BaseDict[] GENDER_DICT = {
            new BaseDict("0", "女"),
            new BaseDict("1", "男")
    };

    /**
     * Code "0" is the camera and "1" is the photo album.
     */
    public final static BaseDict[] MODIFY_HEAD_IMG = {
            new BaseDict("0", "相机"),
            new BaseDict("1", "相册")
    };

    /**
     * "0" means unrestricted, "1" full-time and "2" part-time.
     */
    public final static BaseDict[] MODIFY_JOB_TYPE = {
            new BaseDict("0", "不限"),
            new BaseDict("1", "全职"),
            new BaseDict("2", "兼职")
    };


    /**
     * Three navigation choices labelled by provider name, with codes "0" to "2" in array order.
     */
    public static final BaseDict[] NAVIGATION_TYPE = {
            new BaseDict("0", "高德"),
            new BaseDict("1", "百度"),
            new BaseDict("2", "腾讯")
    };

    /**
     * Just the five codes "0" to "4", with no labels attached.
     */
    public static final String[] TRAINING_TYPE = {"0", "1", "2", "3", "4"};

    /**
     * Eight drawable ids; nothing ties an icon to its meaning except its position, so reordering
     * changes which icon appears in each slot.
     */
    public static final int[] PERSON_ICON = {R.drawable.icon_person_course, R.drawable.icon_person_action,
            R.drawable.icon_person_communication, R.drawable.icon_person_evaluation, R.drawable.icon_person_collection,
            R.drawable.icon_person_share, R.drawable.icon_person_center_my_share, R.drawable.icon_person_resume};

    public static final class UrlConfig {
        /**
         * Private constructor: UrlConfig is only a namespace for its static paths.
         */
        private UrlConfig() {
        }

        /**
         * 0.登录
         */
        public static final String LOGIN = "api/Login";

        /**
         * 1.首页
         */
        public static final String GET_INDEX = "api/GetIndex";

        /**
         * 1-新.首页
         */
        public static final String GET_INDEX_V2 = "api/GetIndexv2";
        /**
         * 2.消息列表
         */
        public static final String GET_MSG_LIST = "api/GetMsgList";
        /**
         * 3.培训列表
         */
        public static final String GET_TRAIN_LIST = "api/GetTrainList";
        /**
         * 4.用于搜索列表
         */
        public static final String SEARCH_LIST = "api/SearchList";
        /**
         * 5.搜索列表的 筛选条件
         */
        public static final String GET_TRAIN_FILTER = "api/GetTrainFilter";

        /**
         * 6.获取区域
         */
        @Deprecated
        public static final String GET_AREAS = "api/getAreas";
        /**
         * 6.获取区域
         */
        public static final String GET_AREAS_FOR_ANDROID = "api/getAreasForAndroid";
        /**
         * 7.资讯详情
         */
        public static final String GET_ARTICLE = "api/GetArticle";
        /**
         * 8.获取机构详情
         */
        public static final String GET_ORG_INFO = "api/GetOrgInfo";

        /**
         * 9.获取地图机构列表
         */
        public static final String GET_MAP_ORG_LIST = "api/GetMapOrgList";

        /**
         * 10.获取课程信息
         */
        public static final String GET_COURSE_INFO = "api/getCourseInfo";
        /**
         * 10.更新听课
         */
        public static final String UPDATE_LISTEN = "api/UpdateListen";
        /**
         * 11.申请职位
         */
        public static final String APPLY_POSITION = "api/ApplyPosition";
        /**
         * 12.发送短信验证码
         */
        public static final String SEND_SMS = "api/SendSms";

        /**
         * 13.机构入口
         */
        public static final String ORG_ENTRY_URL = "client/OrganizationLogin";

        /**
         * 14.启动页的广告请求
         */
        public static final String LAUNCH_AD = "api/GetAppLaunchAd";

        /**
         * 15.更换头像
         */
        public static final String UPDATE_HEAD_IMAGE = "api/UpdateHeadImage";
        /**
         * 16.获取个人信息
         */
        public static final String GET_USER_INFO = "api/GetUserInfo";
        /**
         * 17.更新用户信息
         */
        public static final String UPDATE_USER_INFO = "api/UpdateUserInfo";

        /**
         * 17.获取教育条件数据
         */
        public static final String GET_DICT_EDUCATION = "api/GetDictEducation";

        /**
         * 17.获取工资数据
         */
        public static final String GET_DICT_SALARY = "api/GetDictSalary";

        /**
         * 17.获取课程类型数据
         */
        public static final String GET_DICT_COURSE_TYPE = "api/GetDictCourseType";

        /**
         * 17.获取课程类型数据  For android
         */
        public static final String GET_DICT_COURSE_TYPE_FOR_ANDROID = "api/GetDictCourseTypeForAndroid";
        /**
         * 17.获取从业条件数据
         */
        public static final String GET_DICT_WORK_EXPERIENCE = "api/GetDictWorkExperience";
        /**
         * 17.获取课程格式数据
         */
        public static final String GET_DICT_COURSE_KIND = "api/GetDictCourseKind";
        /**
         * 18.招聘信息
         */
        public static final String GET_INVITATION = "api/GetInvitation";
        /**
         * 招聘信息列表
         */
        public static final String GET_INVITATION_LIST = "api/GetInvitationList";
        /**
         * 19.绑定openId
         */

        public static final String BIND_USER_OPEN_ID = "api/BindUserOpenId";
        /**
         * 20.绑定手机号码
         */
        public static final String BIND_USER_MOBILE = "api/bindUserMobile";

        /**
         * 21.微信登录
         */
        public static final String WX_LOGIN = "api/wxLogin";
        /**
         * 22.刷新讲师的信息
         */
        public static final String REFRESH_TEACHER_INFO = "api/RefreshTeacherInfo";
        /**
         * 23.获取讲师信息
         */
        public static final String GET_TEACHER_INFO = "api/GetTeacherInfo";

        /**
         * 24.修改个人信息
         */
        public static final String UPDATE_PERSON_INFO = "api/UpdatePersonInfo";

        /**
         * 24.获取版本信息
         */
        public static final String GET_VERSION = "api/getVersion";

        /**
         * 25.添加教育经历
         */
        public static final String ADD_TEACHER_EDUCATION = "api/AddTeacherEducation";

        /**
         * 26.修改教育经历
         */
        public static final String UPDATE_TEACHER_EDUCATION = "api/UpdateTeacherEducation";

        /**
         * 27.删除教育经历
         */
        public static final String DELETE_TEACHER_EDUCATION = "api/DeleteTeacherEducation";

        /**
         * 28.获取教育经历列表
         */
        public static final String GET_TEACHER_EDUCATION_LIST = "api/GetTeacherEducationList";

        /**
         * 29.添加培训经历
         */
        public static final String ADD_TEACHER_EXPERIENCE = "api/AddTeacherExperience";

        /**
         * 30.修改培训经历
         */
        public static final String UPDATE_TEACHER_EXPERIENCE = "api/UpdateTeacherExperience";

        /**
         * 31.删除培训经历
         */
        public static final String DELETE_TEACHER_EXPERIENCE = "api/DeleteTeacherExperience";

        /**
         * 32.获取培训经历列表
         */
        public static final String GET_TEACHER_EXPERIENCE_LIST = "api/GetTeacherExperienceList";
        /**
         * 33.获取token
         */
        public static final String GET_TOKEN = "api/getToken";

        /**
         * 34 获取教学类型
         */
        public static final String GET_DICT_TEACH_TYPE = "api/getDictTeachType";

        /**
         * 35获取新闻分类
         */
        public static final String GET_NEWS_CATEGORY = "api/getNewsCategory";
        }
}
