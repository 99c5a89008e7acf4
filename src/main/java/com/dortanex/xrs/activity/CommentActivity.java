/*
 * Shows the comments for one article and lets a logged-in user post a new comment to it. The
 * article id and post type come from intent extras. CommentUtils fetches and posts on the
 * activity's behalf and reports back through the CommentListener callbacks getcomData and
 * postComFlag. The list is reloaded in every onResume and again after each successful post, so it
 * stays current when the user returns to the screen.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.CommentAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.CommentListener;
import com.dortanex.xrs.model.CommentModel;
import com.dortanex.xrs.utils.CommentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener, CommentListener {

    private EditText edit_com;
    private ListView comListView;
    private List<CommentModel> comList = new ArrayList<CommentModel>();
    private ImageView backImg;
    /**
     * Both values are read from intent extras in onCreate, which overwrites the empty-string
     * initializer of postType.
     */
    private String articleID, postType = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity registers itself with the application before super.onCreate runs.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout holds an edit
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_comment);
        articleID = getIntent().getStringExtra("articleID");
        postType = getIntent().getStringExtra("postType");
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means the comments are reloaded each time this
        // screen comes back to the front.
        CommentUtils.getCommentData(this, articleID,postType);
        //友盟应用数据统计代码
        MobclickAgent.onResume(this);
    }

    private void initWidget() {
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.sendText).setOnClickListener(this);
        comListView = (ListView) findViewById(R.id.commentListView);
        edit_com = (EditText) findViewById(R.id.edit_com);
        backImg = (ImageView) findViewById(R.id.backImg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendText:
                // A send needs non-empty text and a stored userName, and the stored uid identifies
                // the poster. The field is cleared right after the request is made, before the
                // server replies.
                if (!edit_com.getText().toString().isEmpty()) {
                    if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                        CommentUtils.postToComment(CommentActivity.this, articleID, edit_com.getText().toString(), XRSApplication.basicPreferences.getString("uid", ""),postType);
                        edit_com.setText("");
                    } else {
                        Toast.makeText(CommentActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CommentActivity.this, "评论内容不能为空哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.returnUp:
                finish();
                break;
        }
    }


    @Override
    public void getcomData(List<CommentModel> commentModels) {

        // An empty result swaps the list for the backImg placeholder; otherwise a new
        // CommentAdapter replaces any earlier one.
        if (commentModels.size() == 0) {
            backImg.setVisibility(View.VISIBLE);
            comListView.setVisibility(View.GONE);
        } else {
            backImg.setVisibility(View.GONE);
            comListView.setVisibility(View.VISIBLE);
            comListView.setAdapter(new CommentAdapter(this, commentModels));
        }
    }

    @Override
    public void postComFlag(String result) {
        // Only a result equal to "success", ignoring case, counts as posted; any other string is
        // shown to the user as it stands.
        if ("success".equalsIgnoreCase(result)) {
            CommentUtils.getCommentData(CommentActivity.this, articleID,postType);
            Toast.makeText(CommentActivity.this, "评论成功，请等待审核", Toast.LENGTH_SHORT).show();
            // Records an analytics event for each successful post.
            MobclickAgent.onEvent(this, "0x005");
        } else {
            Toast.makeText(CommentActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟应用数据统计代码
        MobclickAgent.onPause(this);
    }
}
