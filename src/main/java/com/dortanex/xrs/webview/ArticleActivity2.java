package com.dortanex.xrs.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortanex.xrs.R;

/**
 * The user's own or collected article as a web page (MyArticleActivity, MyCollectionActivity):
 * ArticleActivity's page with comment, collect and share, for an item that has a review state.
 * Extras are ArticleActivity's plus "itemStatus"; the comment/collect/share bar shows only for an
 * item that passed review ("已通过"), as in PhotoWebActivity. An item sent without a shareurl is
 * shown from the host's article page, by its articleID.
 */
public class ArticleActivity2 extends ArticleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String shareurl = intent.getStringExtra("shareurl");
        if (shareurl == null || shareurl.isEmpty()) {
            intent.putExtra("shareurl", getString(R.string.host) + "show_articleapp.php?articleID="
                    + intent.getStringExtra("articleID"));
        }
        super.onCreate(savedInstanceState);
        String itemStatus = intent.getStringExtra("itemStatus");
        findViewById(R.id.controlLayout).setVisibility("已通过".equalsIgnoreCase(itemStatus) ? View.VISIBLE : View.GONE);
    }
}
