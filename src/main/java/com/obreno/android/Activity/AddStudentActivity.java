/*
 * A form that creates a student, or edits a locally stored one when started with a studentId
 * extra, then sends it to the server. onCreate loads the Student with LitePal, initView binds and
 * prefills the fields, and getAllChoice fetches the grade and subject lists on a worker thread
 * before wiring those two pickers on the UI thread. The sex, grade and subject dialogs write into
 * shared state (isMale, the level text, targetChoice), which the save handler reads to build a
 * PostStudent. Saving POSTs to /api/student for a new student or PUTs to /api/student/{id} for an
 * existing one, and the reply's result and message decide between a toast and an error dialog.
 */
package com.obreno.android.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.PostStudent;
import com.obreno.android.lib.ChooseTime;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.Student;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class AddStudentActivity extends ReturnBaseActivity {

    /**
     * Null in create mode. When set, it is the key the local Student was looked up by and it
     * selects the PUT path on save.
     */
    private String studentId;

    //需要填的内容
    private MyEditText name;
    private TextView age;
    private RelativeLayout ageLayout;

    private MyEditText hobby;
    private TextView sex;
    private RelativeLayout sexLayout;

    private TextView level;
    private RelativeLayout levelLayout;

    private TextView target;
    private RelativeLayout targetLayout;

    private MyEditText school;
    private RelativeLayout saveButton;


    //判断是不是男生
    private boolean isMale = true;

    //要设置的等级数据
    private String[] levelString;

    //兴趣学科多选数据
    private String[] targetString;
    /**
     * Parallel to targetString: entry i is true when subject i is ticked. It stays null until
     * getAllChoice has parsed the subject list.
     */
    private boolean[] targetChoice;
    /**
     * Space-separated display text for the subject picker. For example, ticking Math then Art
     * gives " Math Art", and unticking Math then removes " Math" to leave " Art".
     */
    private String lastChoiceTarget = "";

    //当前修改的Student
    private Student student;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_student_layout);
        // Setup errors are caught and printed rather than closing the screen.
        try {
            setReturnButton("添加学员");

            // Only the studentId extra signals edit mode. The title then switches to the student's
            // real name, which needs the row lookup to have found a student.
            if (getIntent().getStringExtra("studentId") != null) {
                studentId = getIntent().getStringExtra("studentId");
                student = DataSupport.where("StudentId = ?", studentId).findFirst(Student.class);
                setReturnButton("修改" + student.getRealName());
            }

            // initView must run after the lookup so its prefill sees student, and getAllChoice
            // also reads student to pre-tick subjects.
            initView();
            getAllChoice();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        name = (MyEditText) findViewById(R.id.addstudent_name);
        age = (TextView) findViewById(R.id.add_student_agetext);
        ageLayout = (RelativeLayout) findViewById(R.id.addstudent_age);
        hobby = (MyEditText) findViewById(R.id.addstudent_hobby);
        school = (MyEditText) findViewById(R.id.addstudent_school);
        sex = (TextView) findViewById(R.id.addstudent_sex);
        level = (TextView) findViewById(R.id.addstudent_level);
        target = (TextView) findViewById(R.id.addstudent_traget);
        sexLayout = (RelativeLayout) findViewById(R.id.addstudent_sex_layout);
        levelLayout = (RelativeLayout) findViewById(R.id.addstudent_level_layout);
        targetLayout = (RelativeLayout) findViewById(R.id.addstudent_target_layout);
        saveButton = (RelativeLayout) findViewById(R.id.addstudent_saveButton);

        // Age is stored as a date and shown through Tools.DateToYMD. isMale is copied so the sex
        // dialog opens on the saved choice.
        if (student != null) {
            name.setText(student.getRealName());
            age.setText(Tools.DateToYMD(student.getAge()));
            hobby.setText(student.getHobby());
            school.setText(student.getSchool());
            isMale = student.isMale();
            level.setText(student.getLevel());
            target.setText(student.getTarget().toString());
        }

        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(AddStudentActivity.this);
                String[] items = {"男", "女"};

                // The checked index is 0 for the first item and 1 for the second, matching the
                // isMale mapping below. Picking an item applies it and closes the dialog at once,
                // with no confirm button.
                alert.setSingleChoiceItems(items, isMale ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println(which);
                        if (which == 0) {
                            isMale = true;
                        } else {
                            isMale = false;
                        }

                        dialog.dismiss();
                        sex.setText(isMale ? "男" : "女");
                    }
                }).setCancelable(true).setTitle("性别").create().show();
            }
        });

        ageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChooseTime writes the picked date into the age TextView, and the save handler
                // later reads it back as text.
                ChooseTime.DialogYearMonthDay(age, getSupportFragmentManager());
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Gson gson = new Gson();
                    final PostStudent student = new PostStudent();

                    student.setRealName(name.getText().toString());
                    // Age is set only when a date has been picked, so an empty age field leaves
                    // the PostStudent default.
                    if (age.getText().length() > 0) {
                        student.setAge(age.getText().toString());
                    }
                    student.setMale(isMale);
                    student.setHobby(hobby.getText().toString());
                    student.setSchool(school.getText().toString());
                    student.setLevel(level.getText().toString());

                    // Turns the tick flags into names. For example, flags [true, false, true] over
                    // subjects [A, B, C] give [A, C].
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < targetChoice.length; i++) {
                        if (targetChoice[i]) {
                            stringList.add(targetString[i]);
                        }
                    }
                    String[] temp = stringList.toArray(new String[stringList.size()]);
                    student.setTarget(temp);

                    // The network call runs off the main thread, and the reply is handled back on
                    // the UI thread through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result;
                                // studentId, not the prefilled student object, decides between
                                // creating and updating.
                                if (studentId == null) {
                                    result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/student", gson.toJson(student));
                                } else {
                                    result = MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl) + "/api/student/" + studentId, gson.toJson(student));
                                }
                                final JSONObject jsonObject = new JSONObject(result);
                                System.out.println("result = " + result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The server's result field is compared as the string
                                            // "true". Its message is shown either in a success
                                            // toast or in an error dialog.
                                            if (jsonObject.getString("result").equals("true")) {
                                                Tools.ShowSuccessToast(AddStudentActivity.this, jsonObject.getString("message"), true);
                                            } else {
                                                SYSDiaLogUtils.showErrorDialog(AddStudentActivity.this, "错误", jsonObject.getString("message"), false);
                                            }
                                        } catch (JSONException e) {
                                            // A reply that lacks result or message lands here and
                                            // is reported with a generic error toast.
                                            Toasty.error(AddStudentActivity.this, "请完成全部填写", Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Failures before the reply is parsed, such as a body that is not
                                // JSON, are only printed and show nothing on screen.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches both choice lists in sequence on one worker thread, then installs the grade and
     * subject click listeners on the UI thread. Until both requests have parsed, tapping those two
     * rows does nothing.
     */
    private void getAllChoice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The level endpoint returns a JSON array of strings, copied into levelString
                    // in the same order.
                    JSONArray jsonArray = new JSONArray(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student/level"));
                    levelString = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        levelString[i] = jsonArray.getString(i);
                    }

                    jsonArray = new JSONArray(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student/target"));
                    targetString = new String[jsonArray.length()];
                    // Sized from targetString so indexes line up. In edit mode the student's
                    // subjects start ticked, so saving keeps them.
                    targetChoice = new boolean[targetString.length];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        targetString[i] = jsonArray.getString(i);
                        targetChoice[i] = student != null && student.getTarget().contains(targetString[i]);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            levelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(AddStudentActivity.this);
                                    // The grade dialog always opens with index 0 checked. Tapping
                                    // an item writes levelString[which] into the level TextView,
                                    // which save sends as-is.
                                    alert.setSingleChoiceItems(levelString, 0, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            level.setText(levelString[which]);
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(true).setTitle("年级").create().show();
                                }
                            });

                            targetLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(AddStudentActivity.this);
                                    // targetChoice is passed to the dialog as its checked state
                                    // and is also updated in the callback, so ticks persist
                                    // between openings.
                                    alert.setMultiChoiceItems(targetString, targetChoice, new DialogInterface.OnMultiChoiceClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                            targetChoice[which] = isChecked;
                                            if (targetChoice[which]) {
                                                lastChoiceTarget = lastChoiceTarget + " " + targetString[which];
                                            } else {
                                                lastChoiceTarget = lastChoiceTarget.replace(" " + targetString[which], "");
                                            }
                                        }
                                    }).setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the confirm button copies lastChoiceTarget to
                                            // the screen. Cancelling keeps the ticks in
                                            // targetChoice, which save uses, but leaves the shown
                                            // text unchanged.
                                            target.setText(lastChoiceTarget);
                                            dialog.dismiss();
                                        }
                                    }).setTitle("兴趣学科").create().show();
                                }
                            });


                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
