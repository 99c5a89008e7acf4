package com.dortanex.xrs.webview;

import android.os.Bundle;

import com.dortanex.xrs.application.XRSApplication;

/**
 * The account-deletion page (PersonalCenterActivity's delete dialog): activity.WebActivity's page,
 * the H5 host's page for deleting the logged-in account (its uid), where the account is deleted.
 */
public class WebActivity extends com.dortanex.xrs.activity.WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webUrl", "https://m.newsportal.example/h5/delete_account.html?uid="
                + XRSApplication.basicPreferences.getString("uid", ""));
        super.onCreate(savedInstanceState);
    }
}
