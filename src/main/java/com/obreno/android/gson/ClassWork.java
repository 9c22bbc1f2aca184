/*
 * One piece of class work for one student in one class. The question, answer and reply texts each
 * have their own creation-time string, while haveFinish and haveReply are stored as separate
 * flags. Two nested types describe media attached to the question and to the answer.
 */
package com.obreno.android.gson;

/**
 * 课堂作业：问题、学生的答案和老师的回复
 */
public class ClassWork {
    private String id;
    private String classId;
    private String studentId;
    private String title;
    private String question;
    private String answer;
    private String reply;
    /**
     * The flags are stored apart from the texts, so they read false unless set, whatever the
     * answer or reply fields hold.
     */
    private boolean haveFinish;
    private boolean haveReply;
    private String createdTime;
    private String answerCreateTime;
    private String replyCreateTime;
    private QuestionMediaFileList[] questionMediaFileList;
    private AnswerMediaFileList[] answerMediaFileList;

    public String getId() {
        return id;
    }

    public String getClassId() {
        return classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReply() {
        return reply;
    }

    public boolean isHaveFinish() {
        return haveFinish;
    }

    public boolean isHaveReply() {
        return haveReply;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getAnswerCreateTime() {
        return answerCreateTime;
    }

    public String getReplyCreateTime() {
        return replyCreateTime;
    }

    /**
     * Both media getters return the stored arrays themselves, not copies.
     */
    public QuestionMediaFileList[] getQuestionMediaFileList() {
        return questionMediaFileList;
    }

    public AnswerMediaFileList[] getAnswerMediaFileList() {
        return answerMediaFileList;
    }

    /**
     * The two nested types have the same type and path fields but are distinct classes, so an
     * array of one cannot hold the other.
     */
    public static class QuestionMediaFileList {
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }

    public static class AnswerMediaFileList {
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
