package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dortanex.xrs.R;

/**
 * A web page opened from a link (a jumping article, an ad, a policy or an H5 entry): WebActivity's
 * page and WeChat share, given its callers' extras. "url" is the page loaded, "title" the header
 * (else the share title); the share takes "sharetitle" (else "shareTitle"), "shareurl" (else
 * "linkurl") and "imgUrl".
 */
public class S_WebViewActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("webUrl", intent.getStringExtra("url"));
        intent.putExtra("sharetitle", or(intent.getStringExtra("sharetitle"), intent.getStringExtra("shareTitle")));
        intent.putExtra("share", or(intent.getStringExtra("shareurl"), intent.getStringExtra("linkurl")));
        intent.putExtra("defimage", intent.getStringExtra("imgUrl"));
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(or(intent.getStringExtra("title"), intent.getStringExtra("sharetitle")));
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
