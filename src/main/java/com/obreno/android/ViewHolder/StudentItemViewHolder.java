/*
 * Student row. It shows name, age, sex, school, hobby and interest subjects with Chinese labels,
 * and wires an edit button and a delete button. Edit opens AddStudentActivity with the student's
 * id as the "studentId" extra. Delete sends a DELETE to /api/student/ plus the id on a worker
 * thread, then shows a success or error dialog on the UI thread. Both the UI-thread hop and the
 * dialogs cast the holder's context to Activity, so the list must be inflated with an Activity
 * context.
 */
package com.obreno.android.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Activity.AddStudentActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.GetStudent;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentItemViewHolder extends BaseViewHolder<GetStudent> {
    private TextView name;
    private TextView age;
    private TextView sex;
    private TextView school;
    private TextView hobby;
    private TextView target;
    private TextView changeButton;
    private TextView deleteButton;
    public StudentItemViewHolder(ViewGroup parent) {
        super(parent,R.layout.student_item_layout);
        try{
            name = $(R.id.student_item_name);
            age = $(R.id.student_item_age);
            sex = $(R.id.student_item_sex);
            school =$(R.id.student_item_school);
            hobby = $(R.id.student_item_hobby);
            target = $(R.id.student_item_target);
            changeButton = $(R.id.student_item_changeButton);
            deleteButton = $(R.id.student_item_deleteButton);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setData(final GetStudent data) {
        try{
            name.setText(data.getRealName());
            age.setText("年龄: "+data.getAge());
            // isMale true shows "男" and false shows "女".
            sex.setText("性别: "+(data.isMale()? "男":"女"));
            school.setText("学校: "+data.getSchool());
            hobby.setText("爱好: "+data.getHobby());
            // Each target entry is followed by a space. Entries "math" and "art" give "math art "
            // with a trailing space.
            String targets ="";
            for (String s:
                 Arrays.asList(data.getTarget())) {
                targets+=s+" ";
            }
            target.setText("兴趣学科: "+targets);
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AddStudentActivity reads the id from the "studentId" extra to know which
                    // student to edit.
                    Intent intent =new Intent(getContext(), AddStudentActivity.class);
                    intent.putExtra("studentId",data.getId());
                    getContext().startActivity(intent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The blocking DeleteMessage call runs off the UI thread. The
                                // reply is parsed as JSON, and both "result" and "message" must be
                                // present.
                                JSONObject jsonObject = new JSONObject(MyUntil.get().DeleteMessage(getContext().getResources().getString(R.string.apeUrl)+"/api/student/"+data.getId()));
                                final String result = jsonObject.getString("result");
                                final String message =jsonObject.getString("message");
                                ((Activity)getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the exact string "true" shows the fixed success
                                        // text. Any other result shows the server's message in an
                                        // error dialog.
                                        if(result.equals("true")){
                                            SYSDiaLogUtils.showSuccessDialog((Activity) getContext(), "成功","删除学生成功","好的",true);
                                        }else{
                                            SYSDiaLogUtils.showErrorDialog((Activity) getContext(), "失败",message,"好的",false);
                                        }
                                    }
                                });
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
