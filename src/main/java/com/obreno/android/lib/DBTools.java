/*
 * Caches server data in the app's local LitePal database and serves it back as database records.
 * Chat messages are grouped into conversation summary rows (BigMessage), each found by a key that
 * is the decimal hashCode of sender, type and current-user strings concatenated, and each stored
 * message is saved next to its summary. Coursework, students, leave requests, activities and
 * lessons are inserted or updated by their server id, some after a blocking fetch from the URL
 * held in the apeUrl string resource. Most methods read the current user through getNowUser(), so
 * a MyUser row must exist first, and the fetching methods need get() to have been called so the
 * shared context is set.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.content.res.Resources;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.chat.enity.MessageInfo;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.gson.AskForLeave;
import com.obreno.android.gson.ClassWork;
import com.obreno.android.gson.GetStudent;
import com.obreno.android.gson.Lession;
import com.obreno.android.gson.Message;
import com.obreno.android.userdb.ASKleaveDB;
import com.obreno.android.userdb.ActivityDB;
import com.obreno.android.userdb.BigMessage;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.ClassWorkDb;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.MyUser;
import com.obreno.android.userdb.Student;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Singleton-style holder; the instance methods depend on the static context for resource lookups,
 * while the static methods take their context as a parameter or need none.
 */
public class DBTools {
    /**
     * Created lazily by get() and never reset.
     */
    private static DBTools dbTools = null;
    /**
     * Set only on the first call to get(); used to resolve the apeUrl string resource when
     * building request URLs.
     */
    private static Context context;

    /**
     * Returns the shared instance; the context is stored only when the instance is first created,
     * so the argument of any later call is ignored.
     */
    public static DBTools get(Context context1) {
        if (dbTools == null) {
            dbTools = new DBTools();
            context = context1;
        }
        return dbTools;
    }

    /**
     * 获取当前登陆用户
     */
    public static MyUser getNowUser() {
        // Returns the first MyUser row, or null if none is stored; callers here dereference the
        // result straight away.
        return DataSupport.findFirst(MyUser.class);
    }

    /**
     * Starts a new background thread and returns at once, so the user info may not be saved yet
     * when this method returns.
     */
    public static void updateUserinfo(final Context context) {
                new Thread(new Runnable() {
            @Override
            public void run() {
                MyUntil.get().saveUserInfoWhenLogin(context);
            }
        }).start();
    }


    /**
     * 保存新信息到数据库 私信群聊不要混一起用
     */
    public static void saveMessageToDB(List<Message> messageList, Context context) {

        // Any exception stops the rest of the list and is only printed, so earlier messages stay
        // saved and later ones are dropped.
        try {
            for (Message message : messageList) {
                // A message with an empty group id goes to the private path; the whole list is
                // then passed to the group path, which picks out only messages whose type is "群聊".
                if (message.getGroupId().equals("")) savePrivateMessage(message);
            }
            // Runs after every private message has been handled, so the private summaries are
            // written before the group ones.
            saveGroupMessage(messageList, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存群聊信息
     */
    private static void saveGroupMessage(List<Message> messageList, Context context) {
        // Read once before the loop for the user id fields, while the key expressions below call
        // getNowUser() again for every message.
        MyUser myUser = getNowUser();
        AllTypeInfo user;
        BigMessage bigMessage;
        for (Message message : messageList) {
            // Messages of any other type are skipped here.
            if (message.getType().equals("群聊")) {
                // Sender info is looked up only to prefix the preview text with the sender's
                // display name.
                user = MyUntil.get().getInfoById(message.getSenderId(), context);

                // Group summary key: e.g. group id "g1" and user id "u1" give "g1u1".hashCode(),
                // turned into a decimal string for the query; the same value is stored as Myid and
                // as the message's BigId below.
                if (DataSupport.where("Myid = ?", "" + (message.getGroupId() + getNowUser().getUserId()).hashCode())
                        .find(BigMessage.class).size() == 0) {
                    bigMessage = new BigMessage();
                    bigMessage.setUserId(myUser.getUserId());
                    // For a group summary the group id, not the individual sender, is stored as
                    // the sender.
                    bigMessage.setSenderId(message.getGroupId());
                    bigMessage.setSenderType(message.getType());
                    bigMessage.setType(message.getType());
                    // An empty text shows the media type in brackets as the preview, e.g.
                    // "[image]" if the media type is "image"; this reads getMediaFile() without a
                    // null check.
                    bigMessage.setLastMessageText(user.getDisplayName() + ": " + (message.getText().equals("") ? "[" + message.getMediaFile().getType() + "]" : message.getText()));
                    bigMessage.setMyid((message.getGroupId() + getNowUser().getUserId()).hashCode());
                    // Avatar and name come from the group's own info, not from the message sender.
                    AllTypeInfo info = MyUntil.get().getInfoById(message.getGroupId(), context);
                    bigMessage.setAvatorPath(info.getAvatorUrl());
                    bigMessage.setDisplayName(info.getDisplayName());
                    bigMessage.setLastMessage(Tools.InstantStringToDate(message.getCreateTime()));
                    // Increments the unread count for the new summary too, so a freshly created
                    // conversation starts with one unread message.
                    bigMessage.NotReadAdd();
                } else {
                    // Existing summary: refreshed with the current group avatar and name, the
                    // latest time and preview, and one more unread message.
                    bigMessage = DataSupport.where("Myid = ?", "" + (message.getGroupId() + getNowUser().getUserId()).hashCode())
                            .findFirst(BigMessage.class);
                    AllTypeInfo info = MyUntil.get().getInfoById(message.getGroupId(), context);
                    bigMessage.setAvatorPath(info.getAvatorUrl());
                    bigMessage.setDisplayName(info.getDisplayName());
                    bigMessage.setLastMessage(Tools.InstantStringToDate(message.getCreateTime()));
                    bigMessage.setLastMessageText(user.getDisplayName() + ": " + (message.getText().equals("") ? "[" + message.getMediaFile().getType() + "]" : message.getText()));
                    bigMessage.NotReadAdd();
                }
                // The summary is saved before the message row, whether it was new or already
                // existed.
                bigMessage.save();

                // Per-message row stored under the same summary key, so a conversation's messages
                // can be found by BigId.
                com.obreno.android.userdb.Message messageA = new com.obreno.android.userdb.Message();
                messageA.setCreateTime(Tools.InstantStringToDate(message.getCreateTime()));
                messageA.setSenderId(message.getSenderId());
                messageA.setDisplayName(message.getDisplayName());
                messageA.setUserid(myUser.getUserId());
                messageA.setSenderType(message.getSenderType());
                messageA.setGroupId(message.getGroupId());
                // An empty text is always stored as "[图片]" here, whatever the media type; the
                // media fields below are null when there is no media file.
                messageA.setText(message.getText().equals("") ? "[图片]" : message.getText());
                messageA.setMediapath(message.getMediaFile() == null ? null : message.getMediaFile().getPath());
                messageA.setMediaType(message.getMediaFile() == null ? null : message.getMediaFile().getType());
                messageA.setType(message.getType());
                // Same concatenated key as the summary, so this row links to the group
                // conversation above.
                messageA.setBigId((message.getGroupId() + getNowUser().getUserId()).hashCode());
                messageA.save();
            }


        }
    }

    /**
     * 查询私信大信息
     */
    public BigMessage getPrivateBigMessage(MessageInfo info) {

        // Key is sender id + sender type + "私信" + current user id, the same string
        // getNewBigMessage builds when its type argument is "私信", so both find the same row.
        BigMessage bigMessage = DataSupport.where
                ("Myid = ?", "" + (info.getSenderId() + info.getSenderType() + "私信" + getNowUser().getUserId()).hashCode())
                .findFirst(BigMessage.class);
        // Creates and saves a summary only when none exists; an existing one is returned
        // unchanged, without refreshing its name or avatar.
        if (bigMessage == null) {
            bigMessage = new BigMessage();
            bigMessage.setUserId(getNowUser().getUserId());
            bigMessage.setSenderId(info.getSenderId());
            bigMessage.setSenderType(info.getSenderType());
            bigMessage.setType("私信");
            bigMessage.setDisplayName(info.getDisplayName());
            // The stored key is computed by setmyId(); later lookups here find this row only if
            // that value equals the hash used in the query above.
            bigMessage.setmyId();
            bigMessage.setAvatorPath(info.getHeader());
            bigMessage.save();
        }
        return bigMessage;
    }

    /**
     * 获取官方咨询的bigMessaging
     */
    public BigMessage getQuestionBigMessage() {
        // Lookup key is a fixed sender id + "官方咨询" + current user id, so each logged-in user has a
        // single consultation conversation.
        BigMessage bigMessage = DataSupport.where
                ("Myid = ?", "" + ("mail@obreno.com" + "官方咨询" + getNowUser().getUserId()).hashCode())
                .findFirst(BigMessage.class);
        if (bigMessage == null) {
            bigMessage = new BigMessage();
            bigMessage.setUserId(getNowUser().getUserId());
            bigMessage.setSenderId("mail@obreno.com");
            bigMessage.setSenderType("官方");
            bigMessage.setType("咨询");
            bigMessage.setDisplayName("示例机构官方");
            // The stored key again comes from setmyId() and must match the hash above for this row
            // to be found next time.
            bigMessage.setmyId();

            bigMessage.save();
            // Prints the stored key to standard output after saving.
            System.out.println(bigMessage.getmyId());
        }
        return bigMessage;
    }

    /**
     * 按发送者、类型获取bigMessaging，不存在时新建
     */
    public BigMessage getNewBigMessage(String userId, String targetType,String type) {
        // General form of the summary lookup: key is userId + targetType + type + current user id,
        // e.g. ("42", "用户", "私信") hashes "42用户私信" followed by the user id.
        BigMessage bigMessage = DataSupport.where
                ("Myid = ?", "" + (userId + targetType + type + getNowUser().getUserId()).hashCode())
                .findFirst(BigMessage.class);
        // New summaries get only ids and types; display name, avatar, preview and time stay unset
        // until a message updates them.
        if (bigMessage == null) {
            bigMessage = new BigMessage();
            bigMessage.setUserId(getNowUser().getUserId());
            bigMessage.setSenderId(userId);
            bigMessage.setSenderType(targetType);
            bigMessage.setType(type);
            bigMessage.setmyId();
            bigMessage.save();
            System.out.println(bigMessage.getmyId());
        }
        return bigMessage;
    }

    /**
     * 获取用户私信的bigMessaging
     */
    public BigMessage getPrivateBigMessage(String userId, String userDisplayName) {
        // "用户私信" is "用户" followed by "私信", so this key equals getNewBigMessage(userId, "用户", "私信")
        // and both methods share one row.
        BigMessage bigMessage = DataSupport.where
                ("Myid = ?", "" + (userId + "用户私信" + getNowUser().getUserId()).hashCode())
                .findFirst(BigMessage.class);
        // Creates the summary on first use with the given display name; an existing row keeps
        // whatever name it already has.
        if (bigMessage == null) {
            bigMessage = new BigMessage();
            bigMessage.setUserId(getNowUser().getUserId());
            bigMessage.setSenderId(userId);
            bigMessage.setSenderType("用户");
            bigMessage.setType("私信");
            bigMessage.setDisplayName(userDisplayName);
            bigMessage.setmyId();
            bigMessage.save();
            System.out.println(bigMessage.getmyId());
        }
        return bigMessage;
    }


    /**
     * 保存单人消息
     */
    private static void savePrivateMessage(Message message) {
        // Reads the current user directly, so a missing MyUser row makes the dereference below
        // throw, which reaches the catch in saveMessageToDB.
        MyUser myUser = DataSupport.findFirst(MyUser.class);
        BigMessage bigMessage;
        // Private summary key is sender id + sender type + message type + current user id; with
        // type "私信" this matches the keys built by getPrivateBigMessage and getNewBigMessage.
        if (DataSupport.where("Myid = ?",
                "" + (message.getSenderId() + message.getSenderType() + message.getType() + myUser.getUserId()).hashCode())
                .find(BigMessage.class).size() == 0) {
            bigMessage = new BigMessage();
            bigMessage.setUserId(myUser.getUserId());
            bigMessage.setSenderId(message.getSenderId());
            bigMessage.setSenderType(message.getSenderType());
            bigMessage.setType(message.getType());
            bigMessage.setDisplayName(message.getDisplayName());
            // An empty text uses the bracketed media type as the preview, as in the group path.
            bigMessage.setLastMessageText(message.getText().equals("") ? "[" + message.getMediaFile().getType() + "]" : message.getText());
            bigMessage.setmyId();
            bigMessage.setAvatorPath(message.getDisplayAvatorPath());
            bigMessage.setLastMessage(Tools.InstantStringToDate(message.getCreateTime()));
            bigMessage.NotReadAdd();
        } else {
            // Existing summary: name, avatar, time and preview are replaced by the newest
            // message's values and the unread count goes up by one.
            bigMessage = DataSupport.where("Myid = ?",
                    "" + (message.getSenderId() + message.getSenderType() + message.getType() + myUser.getUserId()).hashCode())
                    .findFirst(BigMessage.class);
            bigMessage.setDisplayName(message.getDisplayName());
            bigMessage.setAvatorPath(message.getDisplayAvatorPath());
            bigMessage.setLastMessage(Tools.InstantStringToDate(message.getCreateTime()));
            bigMessage.setLastMessageText(message.getText().equals("") ? "[" + message.getMediaFile().getType() + "]" : message.getText());
            bigMessage.NotReadAdd();
        }
        // The summary is saved before the message row in both branches.
        bigMessage.save();

        com.obreno.android.userdb.Message messageA = new com.obreno.android.userdb.Message();
        messageA.setCreateTime(Tools.InstantStringToDate(message.getCreateTime()));
        messageA.setSenderId(message.getSenderId());
        messageA.setDisplayName(message.getDisplayName());
        messageA.setUserid(myUser.getUserId());
        messageA.setSenderType(message.getSenderType());
        // As in the group path, an empty text is stored as "[图片]" and the media fields are null
        // when there is no media file.
        messageA.setText(message.getText().equals("") ? "[图片]" : message.getText());
        messageA.setMediapath(message.getMediaFile() == null ? null : message.getMediaFile().getPath());
        messageA.setMediaType(message.getMediaFile() == null ? null : message.getMediaFile().getType());
        messageA.setType(message.getType());
        // Unlike the group path, no key is passed in; the link to the summary comes from
        // setBigId() on the message class.
        messageA.setBigId();
        messageA.save();
    }

    /**
     * 保存ClassWork集合到数据库
     */
    public void saveClassWorkFromList(List<ClassWork> classWorkList) {
        // A null list is skipped, while an exception in any item abandons the rest of the list and
        // is only printed.
        try {
            if (classWorkList != null) {
                for (ClassWork classWork : classWorkList) {
                    ClassWorkDb classWorkDb;
                    // Upserts by workId: a row with the same server id is reused, otherwise a new
                    // one is created, so saving the same list twice leaves one row per work item.
                    if (DataSupport.where("workId = ?", classWork.getId()).findFirst(ClassWorkDb.class) != null) {
                        classWorkDb = DataSupport.where("workId = ?", classWork.getId()).findFirst(ClassWorkDb.class);
                    } else {
                        classWorkDb = new ClassWorkDb();
                    }
                    classWorkDb.setWorkId(classWork.getId());
                    classWorkDb.setClassId(classWork.getClassId());
                    classWorkDb.setStudentId(classWork.getStudentId());
                    classWorkDb.setQuestion(classWork.getQuestion());
                    classWorkDb.setTitle(classWork.getTitle());
                    classWorkDb.setAnswer(classWork.getAnswer());
                    classWorkDb.setHaveFinish(classWork.isHaveFinish());
                    classWorkDb.setReply(classWork.getReply());
                    classWorkDb.setHaveReply(classWork.isHaveReply());
                    classWorkDb.setCreatedTime(Tools.InstantStringToDate(classWork.getCreatedTime()));

                    // Media arrays are split into two parallel lists, so index i of the path list
                    // and index i of the type list describe the same file; the array itself must
                    // not be null.
                    ClassWork.QuestionMediaFileList[] questionMediaFileLists = classWork.getQuestionMediaFileList();
                    List<String> questionFilePathList = new ArrayList<>();
                    List<String> questionFileTypeList = new ArrayList<>();
                    if (questionMediaFileLists.length > 0) {
                        for (ClassWork.QuestionMediaFileList questionMediaFileList : questionMediaFileLists) {
                            questionFilePathList.add(questionMediaFileList.getPath());
                            questionFileTypeList.add(questionMediaFileList.getType());
                        }
                    }
                    classWorkDb.setQuestionFilePathList(questionFilePathList);
                    classWorkDb.setQuestionFileTypeList(questionFileTypeList);

                    // New lists are created before collecting the answer files, so the question
                    // lists already handed to classWorkDb are not changed; the variable names are
                    // reused for the answer files.
                    questionFilePathList = new ArrayList<>();
                    questionFileTypeList = new ArrayList<>();
                    ClassWork.AnswerMediaFileList[] answerMediaFileLists = classWork.getAnswerMediaFileList();
                    if (answerMediaFileLists.length > 0) {
                        for (ClassWork.AnswerMediaFileList answerMediaFileList : answerMediaFileLists) {
                            questionFilePathList.add(answerMediaFileList.getPath());
                            questionFileTypeList.add(answerMediaFileList.getType());
                        }
                    }
                    classWorkDb.setAnswerFilePathList(questionFilePathList);
                    classWorkDb.setAnswerFileTypeList(questionFileTypeList);
                    // Answer and reply times are optional: a null string stays null instead of
                    // being parsed.
                    classWorkDb.setAnswerCreateTime(classWork.getAnswerCreateTime() == null ? null : Tools.InstantStringToDate(classWork.getAnswerCreateTime()));
                    classWorkDb.setReplyCreateTime(classWork.getReplyCreateTime() == null ? null : Tools.InstantStringToDate(classWork.getReplyCreateTime()));
                    classWorkDb.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存学生信息到数据库
     */
    public void saveStudentFromList(List<GetStudent> studentList) {
        // Upserts each student by StudentId; a null list or any failing item ends the loop in the
        // catch.
        try {
            for (GetStudent getStudent : studentList) {
                Student student;
                if (DataSupport.where("StudentId = ?", getStudent.getId()).find(Student.class).size() == 0) {
                    student = new Student();
                    student.setStudentId(getStudent.getId());
                    student.setOwnerId(getStudent.getOwnerId());
                    student.setRealName(getStudent.getRealName());
                    // The age field is parsed with YMDToDate and stored as a date.
                    student.setAge(Tools.YMDToDate(getStudent.getAge()));
                    student.setMale(getStudent.isMale());
                    student.setHobby(getStudent.getHobby());
                    student.setSchool(getStudent.getSchool());
                    student.setLevel(getStudent.getLevel());
                    // Arrays.asList wraps the target and class arrays as fixed-size lists.
                    student.setTarget(Arrays.asList(getStudent.getTarget()));
                    student.setAlreadyInClass(Arrays.asList(getStudent.getAlreadyInClass()));
                } else {
                    // Existing student: every field except the id is overwritten with the server
                    // values.
                    student = DataSupport.where("StudentId = ?", getStudent.getId()).findFirst(Student.class);
                    student.setOwnerId(getStudent.getOwnerId());
                    student.setRealName(getStudent.getRealName());
                    student.setAge(Tools.YMDToDate(getStudent.getAge()));
                    student.setMale(getStudent.isMale());
                    student.setHobby(getStudent.getHobby());
                    student.setSchool(getStudent.getSchool());
                    student.setLevel(getStudent.getLevel());
                    student.setTarget(Arrays.asList(getStudent.getTarget()));
                    student.setAlreadyInClass(Arrays.asList(getStudent.getAlreadyInClass()));
                }
                student.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存请假信息到数据库
     */
    public void saveAskToDB(String studentId) {
        try {
            // Starts as an empty list, so a failed request or parse inside the inner try leaves
            // nothing to save instead of failing the method.
            List<AskForLeave> askList = new ArrayList<>();
            try {
               // Blocking request to apeUrl + "/api/student/askleave/" + studentId; it runs on the
               // calling thread.
               String result = MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/student/askleave/" + studentId);
                askList = new Gson().fromJson(result, new TypeToken<List<AskForLeave>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (AskForLeave ask : askList) {
                ASKleaveDB askleaveDB;
                // Existing leave requests get only their access field refreshed; the other fields
                // are written once, when the row is first created.
                if ((askleaveDB = DataSupport.where("ASKID = ?", ask.getId()).findFirst(ASKleaveDB.class)) != null) {
                    askleaveDB.setAccess(ask.getAccess());
                } else {
                    askleaveDB = new ASKleaveDB();
                    askleaveDB.setStudentId(ask.getStudentId());
                    askleaveDB.setASKID(ask.getId());
                    askleaveDB.setClassId(ask.getClassId());
                    askleaveDB.setCreateTime(Tools.InstantStringToDate(ask.getCreateTime()));
                    askleaveDB.setReason(ask.getReason());
                    askleaveDB.setTimeListIndex(ask.getTimeListIndex());
                    askleaveDB.setAccess(ask.getAccess());
                }
                askleaveDB.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查并保存所有的课程到数据库  检查是否存在所有的已购课程
     */
    public void saveAllBoughtClass() {
        try {
            // For every class the current user has bought, a lesson missing from LessionDB is
            // fetched from the server, one request per missing lesson; lessons already stored are
            // left as they are.
            List<BoughtClassesDB> boughtClassesDBs = DataSupport.where("UserId = ?",
                    getNowUser().getUserId()).find(BoughtClassesDB.class);
            for (BoughtClassesDB boughtClass : boughtClassesDBs) {
                if (DataSupport.where("LessionId = ?", boughtClass.getClassId()).findFirst(LessionDB.class) == null) {
                    saveLessionForId(boughtClass.getClassId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的已购课程
     */
    public List<BoughtClassesDB> getNowUserAllBoughtClass() {
        // Reads bought classes straight from the database without any network call.
        return DataSupport.where("UserId = ?",
                getNowUser().getUserId()).find(BoughtClassesDB.class);
    }

    /**
     * 从网络更新所有活动信息
     */
    public List<ActivityDB> updateActivity() {
        try {
            // Stored activities are deleted only after the request and parsing succeed. If they
            // fail, the table is kept and null is returned. Only these two exception types are caught;
            // any other exception propagates to the caller.
            String result = MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/activity");
            // Gson returns null for an empty response, which leads to the early null return below
            // while the stored table is left as it was.
            List<APEactivity> apeActivities = new Gson().fromJson(result, new TypeToken<List<APEactivity>>() {
            }.getType());
            if (apeActivities == null) return null;
            // Replaces the table: every stored activity is removed before the new list is written.
            DataSupport.deleteAll(ActivityDB.class);
            List<ActivityDB> activityDBS = new ArrayList<>();
            // Returned in server order; each element has already been saved by
            // saveActivityFromGson.
            for (APEactivity apEactivity : apeActivities) {
                activityDBS.add(saveActivityFromGson(apEactivity));
            }
            return activityDBS;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存json中的活动信息到数据库 并返回
     */
    private ActivityDB saveActivityFromGson(APEactivity apEactivities) {
        // The record is returned even if a setter or save throws, so a caller can get an unsaved,
        // partly filled activity.
        ActivityDB activityDB = new ActivityDB();
        try {
            activityDB.setAddress(apEactivities.getAddress());
            activityDB.setCreateTime(Tools.InstantStringToDate(apEactivities.getCreateTime()));
            activityDB.setActivityid(apEactivities.getId());
            activityDB.setName(apEactivities.getName());
            activityDB.setPrice(apEactivities.getPrice());
            activityDB.setImagePath(apEactivities.getImagePath());
            // Event and sign-in times are set only when a time range is present; the sign-in range
            // is read inside the same check, so it must not be null whenever time is set.
            if (apEactivities.getTime() != null) {
                activityDB.setTimeStart(Tools.InstantStringToDate(apEactivities.getTime().getStart()));
                activityDB.setTimeEnd(Tools.InstantStringToDate(apEactivities.getTime().getEnd()));
                activityDB.setSignTimeStart(Tools.InstantStringToDate(apEactivities.getSignInTimeRange().getStart()));
                activityDB.setSignTimeEnd(Tools.InstantStringToDate(apEactivities.getSignInTimeRange().getEnd()));
            }
            activityDB.setEnable(apEactivities.isEnable());
            activityDB.setIntro(apEactivities.getIntro());
            activityDB.setSigninCount(apEactivities.getSignInCount());
            activityDB.setMaxPersonCount(apEactivities.getMaxPersonCount());
            activityDB.setOwnerId(apEactivities.getOwnerId());
            activityDB.setContact(apEactivities.getContact());
            activityDB.setType(apEactivities.getType());
            activityDB.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityDB;
    }


    /**
     * 保存LessionList到数据库
     */
    public void saveLessionFromList(List<Lession> lessionList) {
        // updateLessionDb catches its own exceptions, so one bad lesson does not stop the loop;
        // only a null list reaches this catch.
        try {
            for (Lession lession : lessionList) {
             updateLessionDb(lession);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID 从服务器获取课程并保存在数据库
     */
    public LessionDB saveLessionForId(String id) {
        try {
            // Blocking request to apeUrl + "/api/class/" + id on the calling thread, with the
            // lesson JSON parsed by Gson.
            String result = MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/class/" + id);
            Lession lession = new Gson().fromJson(result, Lession.class);
            LogUtils.w(lession);
            // If the response parses to null, updateLessionDb fails before creating a record and
            // returns null.
            return updateLessionDb(lession);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after a JSON syntax error or a missing resource; other exceptions propagate
        // to the caller.
        return null;
    }
    /**
     * 将获取到的Lession转成数据库类
     */
    public LessionDB updateLessionDb(Lession lession) {
        // Stays null if an exception occurs before a record is found or created, for example when
        // lession is null.
        LessionDB lessionDB = null;
        try {
            LogUtils.w(lession);
            // Upserts by LessionId; a lesson without an id always produces a new row, so repeated
            // saves of such lessons add duplicates.
            if (lession.getId() != null && DataSupport.where("LessionId = ?",
                    lession.getId()).findFirst(LessionDB.class) != null) {
                lessionDB = DataSupport.where("LessionId = ?",
                        lession.getId()).findFirst(LessionDB.class);
            } else {
                lessionDB = new LessionDB();
            }
            lessionDB.setLessionId(lession.getId());
            lessionDB.setOwnerOrgId(lession.getOwnerOrgId());
            lessionDB.setName(lession.getName());
            lessionDB.setIntro(lession.getIntro());
            lessionDB.setImagePath(lession.getImagePath());
            // Icon and type text are filled only when the lesson carries a type object; otherwise
            // an existing row keeps its previous values.
            if (lession.getType() != null) {
                lessionDB.setIconPath(lession.getType().getImagePath());
                lessionDB.setType(lession.getType().getText());
            }
            lessionDB.setTeacherName(lession.getTeacherName());
            lessionDB.setClassTimes(lession.getClassTimes());
            lessionDB.setClassLength(lession.getClassLength());
            lessionDB.setPrice(lession.getPrice());
            lessionDB.setMaxStudentCount(lession.getMaxStudentCount());
            lessionDB.setEnterIdList(lession.getEnterIdList());
            lessionDB.setTeacherId(lession.getTeacherId());
            lessionDB.setStudentCount(lession.getStudentCount());
            lessionDB.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the record even if save() threw after it was created, so a non-null result does
        // not prove it was stored.
        return lessionDB;
    }

    /**
     * 根据ID 从服务器获取课程并保存在数据库
     */
    public LessionDB getLessionForId(String lessionId) {
        LessionDB lessionDB = null;
        try {
            // Same request and parsing as saveLessionForId but without logging; the parsed lesson
            // is also written to the database.
            String result = MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/class/" + lessionId);
            Lession lession = new Gson().fromJson(result, Lession.class);
            lessionDB = updateLessionDb(lession);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Null on a JSON syntax error, a missing resource or a null parse; otherwise the saved or
        // updated record.
        return lessionDB;
    }



}
