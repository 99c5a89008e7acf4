/*
 * Wraps each subclass's layout under a shared title bar. onCreate registers the activity with
 * XRSApplication and builds a vertical LinearLayout inside android.R.id.content that holds the
 * activity_actionbar bar. The overridden setContentView methods then place the subclass's content
 * below the bar in that same LinearLayout, so subclasses must call super.onCreate before
 * setContentView. The bar's back view finishes the activity, and setImmersiveTitle makes the
 * system bars transparent on API 21 and above.
 */
package com.dortanex.xrs.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;

/**
 * 各个页面的基类，带自定义标题栏
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout actionLayout;
    private TextView actionbarText;
    private LinearLayout parentLinearLayout;
    private TextView marginTop;
    private LinearLayout linearBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XRSApplication.getInstance().addActivity(this);
        initContentView(R.layout.activity_actionbar);
    }

    private void initContentView(int layoutID) {

        // Clears the content frame so the new LinearLayout, with the title bar as its first child,
        // is the only root.
        ViewGroup contentView = findViewById(android.R.id.content);
        contentView.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(parentLinearLayout);
        // Attached inflation returns the parent LinearLayout, so the lookups below search the bar
        // inside it.
        View view = LayoutInflater.from(this).inflate(layoutID, parentLinearLayout, true);
        actionbarText = view.findViewById(R.id.actionbarText);
        marginTop = view.findViewById(R.id.marginTop);
        actionLayout = view.findViewById(R.id.actionLayout);
        linearBack = view.findViewById(R.id.linearBack);
        //返回事件
        linearBack.setOnClickListener(this);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts with an empty title. Only the text is set, and the layout argument is not used.
        setMyActionTitle("", actionLayout);
    }

    protected void setImmersiveTitle() {
        // setStatusBarColor and setNavigationBarColor exist from API 21, so older devices keep the
        // default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            marginTop.setVisibility(View.INVISIBLE);
        }
    }

    protected void setMyActionTitle(String title, RelativeLayout layout) {
        actionbarText.setText(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the subclass layout into the same parent, after the title bar.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    @Override
    public void setContentView(View view) {
        parentLinearLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }


    @Override
    public void onClick(View v) {
        // Subclasses that override onClick replace this handler, so their back view needs its own
        // case.
        switch (v.getId()) {
            case R.id.linearBack:
                finish();
                break;
        }

    }
}
