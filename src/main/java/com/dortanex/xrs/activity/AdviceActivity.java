/*
 * Feedback form: the user picks a problem type from six radio buttons in two rows, describes the
 * issue and submits it with Https.getfeedback. onCheckedChanged stores the text of the chosen
 * button in info, and the submit listener reads it. Submission checks, in order, that a type was
 * chosen, that the trimmed description is not empty and that a userName is stored in
 * basicPreferences, showing a toast for the first check that fails. A "success" flag in the
 * response shows the server's description and closes the screen; any other flag shows the
 * description and keeps the form open.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AdviceActivity extends BaseStatusBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
    private LinearLayout linearBack;
    private TextView actionbarText;
    private EditText contentEdit;
    private RadioGroup mRg1;
    private RadioGroup mRg2;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private RadioButton mRb4;
    private RadioButton mRb5;
    private RadioButton mRb6;
    private Button animationButton;
    /**
     * An empty string means no problem type has been chosen yet; submission is refused until a
     * button sets this.
     */
    String info = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initView();
    }
    private void initView() {
        linearBack = (LinearLayout)findViewById(R.id.linearBack);
        actionbarText = (TextView)findViewById(R.id.actionbarText);
        contentEdit = (EditText)findViewById(R.id.contentEdit);
        actionbarText.setText("用户反馈");
        linearBack.setOnClickListener(this);
        mRg1 = (RadioGroup) findViewById(R.id.rg1);
        mRg2 = (RadioGroup) findViewById(R.id.rg2);
        mRb1 = (RadioButton) findViewById(R.id.btn1);
        mRb2 = (RadioButton) findViewById(R.id.btn2);
        mRb3 = (RadioButton) findViewById(R.id.btn3);
        mRb4 = (RadioButton) findViewById(R.id.btn4);
        mRb5 = (RadioButton) findViewById(R.id.btn5);
        mRb6 = (RadioButton) findViewById(R.id.btn6);
        animationButton = (Button) findViewById(R.id.animation_btn);
        mRb1.setOnCheckedChangeListener(this);
        mRb2.setOnCheckedChangeListener(this);
        mRb3.setOnCheckedChangeListener(this);
        mRb4.setOnCheckedChangeListener(this);
        mRb5.setOnCheckedChangeListener(this);
        mRb6.setOnCheckedChangeListener(this);
        // This listener is replaced by the next call, so taps on the submit button reach
        // onMultiClick and not onClick.
        animationButton.setOnClickListener(this);
        animationButton.setOnClickListener(new CommonUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both tests check the same thing: that a problem type has been picked.
                if (!"".equals(info) && !info.isEmpty()){
                    if (!"".equals(contentEdit.getText().toString().trim()) && !contentEdit.getText().toString().trim().isEmpty()){
                        // A missing userName defaults to "", which is treated as not logged in.
                        if (!"".equals(XRSApplication.basicPreferences.getString("userName","")) && !XRSApplication.basicPreferences.getString("userName","").isEmpty()){
                            // The description is trimmed before sending, so "  slow  " is sent as
                            // "slow".
                            Https.getfeedback(info, contentEdit.getText().toString().trim(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("Flag", "" + e);
                                    Toast.makeText(AdviceActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("Flag", response);
                                    // The response is read as JSON with flag and description
                                    // fields, and the server's description is shown in both
                                    // branches.
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))){
                                        Toast.makeText(AdviceActivity.this, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else {
                                        Toast.makeText(AdviceActivity.this, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else {
                            Toast.makeText(AdviceActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AdviceActivity.this, "请描述你的问题", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AdviceActivity.this, "请选择问题类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected int getStatusBarColor() {
        // Supplies the status bar colour requested by BaseStatusBarActivity.
        return getResources().getColor(R.color.colorTextBlue);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here, because the submit button's listener was replaced in
        // initView.
        switch(v.getId()){
            case R.id.linearBack:
                finish();
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // btn1 to btn3 clear mRg2 and btn4 to btn6 clear mRg1, so a choice in one row removes any
        // choice in the other. Clearing the other row fires unchecked events for its button, but
        // those skip the isChecked branch, so they cannot overwrite info; the clear also runs
        // before info is set.
        switch(buttonView.getId()){
            case R.id.btn1:
                if(isChecked){
                    mRg2.check(-1);
                    info = "";
                    // The button is looked up again by id; it is the same view as buttonView, and
                    // its label becomes the submitted type.
                    RadioButton rb = (RadioButton) findViewById(R.id.btn1);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
            case R.id.btn2:
                if(isChecked){
                    mRg2.check(-1);
                    info = "";
                    RadioButton rb = (RadioButton) findViewById(R.id.btn2);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
            case R.id.btn3:
                if(isChecked){
                    mRg2.check(-1);
                    info = "";
                    RadioButton rb = (RadioButton) findViewById(R.id.btn3);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
            case R.id.btn4:
                if(isChecked){
                    mRg1.check(-1);
                    info = "";
                    RadioButton rb = (RadioButton) findViewById(R.id.btn4);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
            case R.id.btn5:
                if(isChecked){
                    mRg1.check(-1);
                    info = "";
                    RadioButton rb = (RadioButton) findViewById(R.id.btn5);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
            case R.id.btn6:
                if(isChecked){
                    mRg1.check(-1);
                    info = "";
                    RadioButton rb = (RadioButton) findViewById(R.id.btn6);
                    info=(String) rb.getText();
                    System.out.println("选中的是"+info);
                }
                break;
        }
    }
}
