/*
 * Builds a form for proposing an activity. Each text row opens an input dialog, each time row
 * launches ChooseTimeActivity for a timestamp, and the image row opens the document picker.
 * Results come back through onActivityResult, keyed by request code, which writes into the shared
 * Date objects, the row TextViews and imgFile. On confirm the fields are checked, packed into a
 * CreateActivityGson and posted as JSON on a worker thread. When the server answers with result
 * "true", its message becomes the path segment for uploading imgFile. The switch hides the four
 * time rows, and the request then carries null time ranges.
 */
package com.obreno.android.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.CreateActivityGson;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.UriToPath;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivityActivity extends ReturnBaseActivity {
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout signStartLayout;
    private RelativeLayout signEndLayout;
    /**
     * Request codes for the four ChooseTimeActivity launches. onActivityResult switches on them,
     * so they must stay distinct from each other and from CODE_GALLERY_REQUEST and CROP_PICTURE.
     */
    private final int STARTTIMECODE=0;
    private final int ENDTIMECODE = 1;
    private final int SIGNSTARTCODE = 2;
    private final int SIGNENDCODE = 3;
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * Set by startPhotoZoom before the crop intent is sent, and read back when CROP_PICTURE
     * returns. Because it is static, it is shared by every instance of this activity.
     */
    private static Uri cropImageUri;
    private static final int CROP_PICTURE = 4;
    private TextView startTime;
    private TextView endTime;
    private TextView signStart;
    private TextView signEnd;
    private EditText intro;
    private Date startDate;
    private Date endDate;
    private Date signStartDate;
    private Date signEndDate;
    private ImageView img;
    private RelativeLayout imgLayout;
    private TextView name;
    private  TextView price;
    private  TextView contact;
    private TextView pleace;
    private TextView maxPerson;
    private RelativeLayout nameLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout pleaceLayout;
    private RelativeLayout maxPersonLayout;
    /**
     * Holds the most recently opened input dialog. The dismiss listener reads this field when it
     * fires, so it closes the keyboard for whichever dialog the field points to then.
     */
    private AlertDialog alertDialog;
    private TextView clickText;
    private ImageView uploadImg;
    private SwitchButton switchButton;
    /**
     * The image chosen through the gallery or crop flow. It stays null until a pick succeeds and
     * is uploaded only after the activity itself has been created.
     */
    private File imgFile;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_activity_layout);
        setReturnButton("发起活动");
        // Request code for the storage permission prompt; it is only passed to requestPermissions.
        int REQUEST_CODE_CONTACT = 101;
        // Runtime permission checks exist only from API 23; below that, WRITE_EXTERNAL_STORAGE is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //验证是否许可权限
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions) {
                // The whole array is requested whenever one entry is missing; with a single entry
                // this means at most one prompt.
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                }
            }
        }
        StrictMethod();
        startTime = (TextView) findViewById(R.id.create_activity_starttime);
        endTime = (TextView) findViewById(R.id.create_activity_endtime);
        signStart = (TextView) findViewById(R.id.create_activity_signstart);
        signEnd = (TextView) findViewById(R.id.create_activity_signend);
        intro = (EditText) findViewById(R.id.create_activity_intro);
        startTimeLayout = (RelativeLayout) findViewById(R.id.create_activity_starttime_layout);
        endTimeLayout = (RelativeLayout) findViewById(R.id.create_activity_endtime_layout);
        signStartLayout = (RelativeLayout) findViewById(R.id.create_activity_signstart_layout);
        signEndLayout = (RelativeLayout) findViewById(R.id.create_activity_signend_layout);
        final TextView confirmButton = (TextView) findViewById(R.id.create_activity_confirmButton);
        imgLayout = (RelativeLayout) findViewById(R.id.create_activity_img_layout);
        img = (ImageView) findViewById(R.id.create_activity_img);
        name = (TextView) findViewById(R.id.create_activity_name);
        price = (TextView) findViewById(R.id.create_activity_price);
        contact = (TextView) findViewById(R.id.create_activity_contact);
        pleace = (TextView) findViewById(R.id.create_activity_address);
        maxPerson = (TextView) findViewById(R.id.create_activity_maxperson);
        nameLayout = (RelativeLayout) findViewById(R.id.create_activity_name_layout);
        priceLayout = (RelativeLayout) findViewById(R.id.create_activity_price_layout);
        contactLayout = (RelativeLayout) findViewById(R.id.create_activity_contact_layout);
        pleaceLayout = (RelativeLayout) findViewById(R.id.create_activity_address_layout);
        maxPersonLayout = (RelativeLayout) findViewById(R.id.create_activity_maxperson_layout);
        clickText = (TextView) findViewById(R.id.create_activity_clickToUpdate);
        uploadImg=  (ImageView) findViewById(R.id.create_activity_uploadimg);
        switchButton= (SwitchButton) findViewById(R.id.create_activity_switchButton);
        // Checked means the activity has no schedule: the four time rows are hidden here, and
        // submit skips their checks and sends null ranges.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    startTimeLayout.setVisibility(View.GONE);
                    endTimeLayout.setVisibility(View.GONE);
                    signStartLayout.setVisibility(View.GONE);
                    signEndLayout.setVisibility(View.GONE);
                }else {
                    startTimeLayout.setVisibility(View.VISIBLE);
                    endTimeLayout.setVisibility(View.VISIBLE);
                    signStartLayout.setVisibility(View.VISIBLE);
                    signEndLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each time row launches ChooseTimeActivity with its own request code, so the result lands
        // in the matching Date and TextView.
        setOnClickListener(startTimeLayout,STARTTIMECODE);
        setOnClickListener(endTimeLayout,ENDTIMECODE);
        setOnClickListener(signStartLayout,SIGNSTARTCODE);
        setOnClickListener(signEndLayout,SIGNENDCODE);
        // Text rows open an input dialog titled with the prompt. SetClickLisner gives price and
        // maximum people a numeric keyboard.
        SetClickLisner(nameLayout, "输入活动名称", name);
        SetClickLisner(priceLayout, "输入报名价格", price);
        SetClickLisner(contactLayout, "输入联系方式", contact);
        SetClickLisner(pleaceLayout, "输入活动地点", pleace);
        SetClickLisner(maxPersonLayout, "输入最大人数", maxPerson);
        // All four dates start at the current time, so the null checks on submit always pass; a
        // row counts as chosen once its text is set. setDateText overwrites these objects in
        // place, so they must exist before any picker result arrives.
        startDate = new Date();
        endDate = new Date();
        signStartDate = new Date();
        signEndDate = new Date();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Shown before validation. It is dismissed on the number-format error, on upload
                 // success and in showSubmitError.
                 SYSDiaLogUtils.showProgressDialog(CreateActivityActivity.this,SYSDiaLogUtils.SYSDiaLogType.DefaultTpye);
                // Every text field must be non-empty, and unless the switch drops the times, each
                // time must be chosen. The date checks cannot fail because the dates are created
                // in onCreate.
                if(name.getText().toString().length()>0 && price.getText().toString().length()>0 && contact.getText().toString().length()>0 && pleace.getText().toString().length()>0 && maxPerson.getText().toString().length()>0 && intro.getText().toString().length()>0
                        &&startDate!=null&&endDate!=null&&signStartDate!=null&&signEndDate!=null
                        &&(switchButton.isChecked()||startTime.length()>0&&endTime.length()>0&&signStart.length()>0&&signEnd.length()>0)){
                    // Request body that Gson serializes on the worker thread; it is final so the
                    // Runnable can capture it.
                    final CreateActivityGson gson = new CreateActivityGson();
                    gson.setName(name.getText().toString());
                    if(switchButton.isChecked()){
                        gson.setTime(null);
                        gson.setSignInTimeRange(null);
                    }else {
                        // Both windows are sent as start/end pairs converted through
                        // Tools.DateToInstant.
                        gson.setTime(Tools.DateToInstant(startDate), Tools.DateToInstant(endDate));
                        gson.setSignInTimeRange(Tools.DateToInstant(signStartDate), Tools.DateToInstant(signEndDate));
                    }
                    gson.setIntro(intro.getText().toString());
                    // Integer.valueOf throws NumberFormatException on text that is empty,
                    // non-numeric or beyond int range, such as "3000000000". The catch dismisses
                    // progress and stops before any network call.
                    try {
                    gson.setPrice(Integer.valueOf(price.getText().toString()));
                    gson.setType("部落活动");
                    gson.setContact(contact.getText().toString());
                    gson.setAddress(pleace.getText().toString());
                    gson.setMaxPersonCount(Integer.valueOf(maxPerson.getText().toString()));
                    } catch (NumberFormatException e) {
                        SYSDiaLogUtils.dismissProgress();
                        SYSDiaLogUtils.showErrorDialog(CreateActivityActivity.this,"错误","数字格式不正确","好的",false);
                        return;
                    }
                    // Network work runs off the UI thread, and every dialog or view change goes
                    // back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // First request creates the activity from the JSON body. The reply is
                            // parsed as a JSON object with "result" and "message" strings.
                            String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl)+"/api/activity/",new Gson().toJson(gson));
                            System.out.println("result = "+result);
                            try {
                                final JSONObject jsonObject = new JSONObject(result);
                                try {

                                            // On success the server's message is taken as the new
                                            // activity's identifier and appended to the image
                                            // upload path, so the image upload can only follow a
                                            // successful creation.
                                            if(jsonObject.getString("result").equals("true")){
                                                // PostFile uploads imgFile, and its reply has the
                                                // same result/message shape.
                                                final JSONObject jsonObject1 = new JSONObject(MyUntil.get().PostFile(getResources().getString(R.string.apeUrl)+"/api/activity/image/"+jsonObject.getString("message"),imgFile));
                                                if(jsonObject1.getString("result").equals("true")){
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SYSDiaLogUtils.dismissProgress();
                                                            Tools.ShowSuccessToast(CreateActivityActivity.this,"活动提交成功,请等待审核",true);
                                                            // Hiding the confirm button stops the same activity
                                                            // from being submitted a second time.
                                                            confirmButton.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                SYSDiaLogUtils.showErrorDialog(CreateActivityActivity.this,"失败",jsonObject1.getString("message"),"好的",false);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            }else {
                                                // Creation was rejected; the server's message is
                                                // shown as the reason.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            SYSDiaLogUtils.showErrorDialog(CreateActivityActivity.this,"失败",jsonObject.getString("message"),"好的",false);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                } catch (Exception e){
                                    // A parse error or missing key in either reply ends in the
                                    // generic failure dialog, which also dismisses progress.
                                    e.printStackTrace();
                                    showSubmitError();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showSubmitError();
                            }
                        }
                    }).start();
                }else {
                    // Validation failed: the field values are logged, then a dialog asks for all
                    // fields to be filled.
                    System.out.println("name.getText().toString().length() > 0 && price.getText().toString().length() > 0 && contact.getText().toString().length() > 0 && pleace.getText().toString().length() > 0 && maxPerson.getText().toString().length() > 0 && intro.getText().toString().length()>0\n" +
                            "                            &&startDate!=null&&endDate!=null&&signStartDate!=null&&signEndDate!=null = "+name.getText().toString()+" "+price.getText().toString()+" "+contact.getText().toString()+" "+pleace.getText().toString()+" "+maxPerson.getText().toString()+" "
                    +intro.getText().toString()+"  "+ Tools.DateToMDHM(startDate)+" "+ Tools.DateToMDHM(endDate)+" "+Tools.DateToMDHM(signStartDate)+" "+Tools.DateToMDHM(signEndDate));
                    SYSDiaLogUtils.showErrorDialog(CreateActivityActivity.this,"错误","需要填写全部信息","好的",false);
                }
            }
        });
        // Tapping the image row opens the document picker; its result arrives as
        // CODE_GALLERY_REQUEST.
        imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();
            }
        });

    }
    /**
     * Wires one text row to a fresh input dialog on each tap. Confirming copies the typed text
     * into textView; cancelling leaves the row unchanged.
     */
    private void SetClickLisner(final RelativeLayout relativeLayout, final String message, final TextView textView){
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(
                        R.layout.edit_text, null);
                final MyEditText myEditText = (MyEditText) layout.findViewById(R.id.base_edit_text);
                // Compares by identity against the field layouts to give numeric input to price
                // and maximum people, the two fields submit parses as integers.
                if(relativeLayout==priceLayout ||relativeLayout==maxPersonLayout){
                    myEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // The edit text is taken out of its inflated parent because a view that already
                // has a parent cannot be added to the dialog.
                if(myEditText.getParent()!=null){
                    ((ViewGroup)myEditText.getParent()).removeView(myEditText);

                }
                alertDialog=new AlertDialog.Builder(CreateActivityActivity.this).setTitle(message).setView(myEditText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(myEditText.getText().toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
                // Added after show. On dismiss it closes the soft keyboard that showKeyboard opens
                // below.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Tools.closeKeyboard(alertDialog,CreateActivityActivity.this);
                    }
                });
                Tools.showKeyboard(alertDialog);

            }
        });
    }
    /**
     * Dispatches results by request code. Cancelled or failed results are ignored, so a row keeps
     * its previous value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        System.out.println("requestCode = "+requestCode);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                // Time pickers: setDateText overwrites the shared Date in place and shows it in
                // the row.
                case STARTTIMECODE :setDateText(startDate,startTime,data);
                    break;
                case ENDTIMECODE:setDateText(endDate,endTime,data);
                    break;
                case SIGNSTARTCODE:setDateText(signStartDate,signStart,data);
                    break;
                case SIGNENDCODE:setDateText(signEndDate,signEnd,data);
                    break;
                // Gallery result: the returned URI is resolved to a file path through UriToPath,
                // and that file becomes imgFile for the upload.
                case CODE_GALLERY_REQUEST:
                    if(data!=null ){
                        String pathFromUri = UriToPath.getPath(CreateActivityActivity.this,data.getData());
                        System.out.println("data.getData().getPath() = "+data.getData().getPath());
                        File file = new File(pathFromUri);
                        System.out.println("file.exists() = "+file.getAbsolutePath());
                        imgFile=file;
                        // onActivityResult already runs on the UI thread, so runOnUiThread runs
                        // this block at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Decodes the file, round-trips it through the Tools byte
                                // conversions and shows it. The placeholder icon and hint stay
                                // visible only when no drawable results.
                                img.setImageBitmap(Tools.byteToBitmap(Tools.BitmapToBytes(BitmapFactory.decodeFile(imgFile.getAbsolutePath()))));
                                if(img.getDrawable()!=null){
                                    uploadImg.setVisibility(View.INVISIBLE);
                                    clickText.setVisibility(View.INVISIBLE);
                                }else {
                                    uploadImg.setVisibility(View.VISIBLE);
                                    clickText.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    break;
                // Crop result: the crop activity wrote the image to cropImageUri, so that path,
                // not the returned data, becomes imgFile.
                case CROP_PICTURE:{
                    if(data!=null){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    imgFile = new File(cropImageUri.getPath());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            img.setImageBitmap( Tools.byteToBitmap(Tools.BitmapToBytes(BitmapFactory.decodeFile(imgFile.getAbsolutePath()))));
                                            if(img.getDrawable()!=null){
                                                uploadImg.setVisibility(View.INVISIBLE);
                                                clickText.setVisibility(View.INVISIBLE);
                                            }else {
                                                uploadImg.setVisibility(View.VISIBLE);
                                                clickText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    }
                }

            }
        }
    }
    /**
     * Opens ChooseTimeActivity for a result under the given code, replacing any earlier listener
     * on the row.
     */
    private void setOnClickListener(RelativeLayout relativeLayout, final int code){
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateActivityActivity.this,ChooseTimeActivity.class);
                startActivityForResult(intent,code);
            }
        });
    }
    /**
     * Reads the picked time as epoch milliseconds from the "date" extra, defaulting to 0 when it
     * is absent. It mutates the passed Date, so the field used on submit changes too. Example: an
     * extra of 86400000 sets the date to one day after the epoch, shown through DateToMDHM.
     */
    private void setDateText(Date date,TextView textView ,Intent data){
        date.setTime(data.getLongExtra("date",0));
        textView.setText(Tools.DateToMDHM(date));
    }
    // Replaces the VM policy with an empty one so file:// URIs can be handed to other apps
    private void StrictMethod(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }
    /**
     * Posts to the UI thread, so the worker can call it; it dismisses the progress dialog and
     * shows a generic failure.
     */
    private void showSubmitError(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYSDiaLogUtils.dismissProgress();
                SYSDiaLogUtils.showErrorDialog(CreateActivityActivity.this,"失败","提交失败","好的",false);
            }
        });
    }
    private void choseHeadImageFromGallery() {
        Intent pictureIntent = new Intent();
        pictureIntent.setType("image/*");
        pictureIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        startActivityForResult(pictureIntent,CODE_GALLERY_REQUEST);
    }

    /**
     * Sends uri to a crop activity that writes a 1:1, 200x200 JPEG into crop_image.jpg on external
     * storage and reports back under CROP_PICTURE.
     */
    public  void startPhotoZoom(Uri uri)
    {
       try {
           File file = new File(Environment.getExternalStorageDirectory(),"crop_image.jpg");
           try {
               // Any old file is deleted and recreated empty. A failure here is only logged, and
               // the URI is still built.
               if(file.exists()){
                   file.delete();
               }
               file.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
           cropImageUri = Uri.fromFile(file);
           System.out.println("cropImageUri = "+cropImageUri.getPath());
           Intent intent = new Intent("com.android.camera.action.CROP");
           // From API 24 the crop app is granted read access to the source URI.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           }
           intent.setDataAndType(uri, "image/*");
           intent.putExtra("crop", "true");
           intent.putExtra("aspectX", 1);
           intent.putExtra("aspectY", 1);
           intent.putExtra("outputX", 200);
           intent.putExtra("outputY", 200);
           intent.putExtra("scale", true);
           intent.putExtra("circleCrop", false);
           intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
           intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
           // With return-data false the result goes to EXTRA_OUTPUT rather than coming back as a
           // bitmap in the reply, which is why CROP_PICTURE reads cropImageUri.
           intent.putExtra("return-data", false);
           intent.putExtra("noFaceDetection", true); // no face detection
           startActivityForResult(intent, CROP_PICTURE);
       } catch (Exception e){
           e.printStackTrace();
       }
    }


}
