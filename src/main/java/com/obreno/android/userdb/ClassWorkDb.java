/*
 * A class assignment record stored through LitePal. It holds a question with attached files, a
 * student's answer with its own files, and a teacher's reply, each with its own timestamp.
 * Attachments use two lists per side, one of paths and one of type codes, matched by position. The
 * accessors do no checks, and the haveReply and haveFinish flags are set separately rather than
 * derived from reply or answer.
 */
package com.obreno.android.userdb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ClassWorkDb extends DataSupport {
    private String title; //题目
    private String workId; //课堂作业的id
    private String classId;  //班级
    /**
     * The four lists start empty, so their getters do not return null unless a setter was given
     * null. The getters return the live list, so adding to it changes this object.
     */
    private List<String> questionFilePathList = new ArrayList<>(); //问题的图片资源URL
    /**
     * Matched by position with questionFilePathList; nothing here keeps the two lists the same
     * length.
     */
    private List<String> questionFileTypeList = new ArrayList<>(); //问题的文件类型0图片1视频
    private List<String> answerFilePathList = new ArrayList<>(); //答案的图片资源URL
    /**
     * Matched by position with answerFilePathList, with no length check.
     */
    private List<String> answerFileTypeList = new ArrayList<>(); //答案的文件类型0图片1视频
    private String studentId;  //学生的id
    private String question;//问题（家长发布的）
    private String answer;      //答案 与老师批示
    private String reply;     //老师恢复
    /**
     * Defaults to false and changes only through setHaveReply; setReply does not update it.
     */
    private boolean haveReply;   //老师是否恢复
    /**
     * Defaults to false as well, and setAnswer does not update it.
     */
    private boolean haveFinish;  //学生是否完成
    /**
     * These three dates stay null until set.
     */
    private Date createdTime;  //创建时间
    private Date answerCreateTime; //学生作业创建时间
    private Date replyCreateTime;//老师回复创建时间

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isHaveFinish() {
        return haveFinish;
    }

    public void setHaveFinish(boolean haveFinish) {
        this.haveFinish = haveFinish;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean isHaveReply() {
        return haveReply;
    }

    public void setHaveReply(boolean haveReply) {
        this.haveReply = haveReply;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getAnswerCreateTime() {
        return answerCreateTime;
    }

    public void setAnswerCreateTime(Date answerCreateTime) {
        this.answerCreateTime = answerCreateTime;
    }

    public Date getReplyCreateTime() {
        return replyCreateTime;
    }

    public void setReplyCreateTime(Date replyCreateTime) {
        this.replyCreateTime = replyCreateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getQuestionFilePathList() {
        return questionFilePathList;
    }

    public void setQuestionFilePathList(List<String> questionFilePathList) {
        this.questionFilePathList = questionFilePathList;
    }

    public List<String> getQuestionFileTypeList() {
        return questionFileTypeList;
    }

    public void setQuestionFileTypeList(List<String> questionFileTypeList) {
        this.questionFileTypeList = questionFileTypeList;
    }

    public List<String> getAnswerFilePathList() {
        return answerFilePathList;
    }

    public void setAnswerFilePathList(List<String> answerFilePathList) {
        this.answerFilePathList = answerFilePathList;
    }

    public List<String> getAnswerFileTypeList() {
        return answerFileTypeList;
    }

    public void setAnswerFileTypeList(List<String> answerFileTypeList) {
        this.answerFileTypeList = answerFileTypeList;
    }
}
