/*
 * Lets a logged-in user post a comment on the object whose id arrives in the objid extra. initView
 * reads the uid from shared preferences. Without a uid it sends the user to LoginActivity with the
 * id and finishes; with one it wires up the submit button. Submitting non-empty text disables the
 * button, waits one second on a Timer thread and calls initData. initData posts the comment
 * through Constant.commment and, when the reply's flag is success, opens RoomActivity with the
 * video extras forwarded.
 */
package com.dortanex.xrs.activity.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Constant;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class CommentActivity extends Activity {
    LinearLayout returnUp;
    Button iv_submit;
    ProgressDialog dialog;
    EditText comment_et;
    /**
     * Object id from the objid extra, used both for the login redirect and for the comment
     * request.
     */
    String ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_comment);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        ID = intent.getStringExtra("objid");
        iv_submit = (Button) findViewById(R.id.iv_submit);
        comment_et = (EditText) findViewById(R.id.comment_et);
        returnUp = (LinearLayout) findViewById(R.id.returnUp);

        returnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String uid = XRSApplication.basicPreferences.getString("uid", "");

        // An empty uid means no login. The id is handed to LoginActivity as ID and this activity
        // finishes at once, so the submit button never gets a listener.
        if (uid == null || uid.isEmpty()) {
            Toast.makeText(CommentActivity.this, "提示:要登录才可以评论", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(this, LoginActivity.class);
            intent1.putExtra("ID", ID);
            startActivity(intent1);
            finish();
        } else {
            iv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = comment_et.getText().toString();
                    boolean isHasContent = null == content ? false : true;
                    // Only non-empty text is submitted; with an empty field a tap does nothing and
                    // the button stays enabled.
                    if (!(content.isEmpty()) & isHasContent) {
                        // submit after a one-second delay
                        iv_submit.setEnabled(false);
                        // Disabling the button before the delay stops repeat taps from queuing
                        // duplicate submissions; both callbacks in initData enable it again.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling inside the one-shot task ends the Timer's thread.
                                // initData then starts the request from that background thread
                                // rather than the UI thread.
                                timer.cancel();
                                initData(ID, content);
                            }
                        }, 1000);
                    }
                }
            });
        }

    }

    /**
     * Sends the comment together with the stored uid; the callbacks decide whether this screen
     * closes.
     */
    private void initData(final String ID, final String content) {

        com.dortanex.xrs.common.Constant.commment(this, ID, content, XRSApplication.basicPreferences.getString("uid", ""), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged and the send button is enabled again; the user
                // sees no message.
                Log.i("Falg", e.toString());
                iv_submit.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("Falg", response.toString());
                iv_submit.setEnabled(true);
                // An empty body is ignored. Otherwise the body is parsed as JSON, and only a flag
                // equal to success, ignoring case, counts. Any other flag leaves the user on this
                // screen with no message.
                if (!response.isEmpty()) {
                    JSONObject result = JSON.parseObject(response);
                    String flag = result.getString("flag");
                    if ("success".equalsIgnoreCase(flag)) {
                        Toast.makeText(CommentActivity.this, "发布成功，等待后台审核后可展示", Toast.LENGTH_SHORT).show();
                        // RoomActivity receives ID plus the adaptive, thumbnail and objid extras
                        // copied from this activity's own intent. This screen then finishes, so
                        // going back does not return to the form.
                        Intent intent = new Intent(CommentActivity.this, RoomActivity.class);
                        intent.putExtra("ID", ID);
                        String adaptive = getIntent().getStringExtra("adaptive");
                        String thumbnail = getIntent().getStringExtra("thumbnail");
                        intent.putExtra("adaptive", adaptive);
                        intent.putExtra("thumbnail", thumbnail);
                        String objid = getIntent().getStringExtra("objid");
                        intent.putExtra("objid", objid);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Reports resume and pause to Umeng analytics in matching pairs for this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
