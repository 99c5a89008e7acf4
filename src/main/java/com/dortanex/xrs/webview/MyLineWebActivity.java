package com.dortanex.xrs.webview;

import android.os.Bundle;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.WebActivity;

/**
 * A page with its own title (a question of MyLineActivity, 关于我们 from the Me tab and the
 * settings): WebActivity's page, loaded from "webUrl", with "actionBarTitle" as the title.
 */
public class MyLineWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("actionBarTitle"));
    }
}
