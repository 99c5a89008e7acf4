// Stand-in for the share/sign-in SDK's platform enum (not served by any registry): written from the app's calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app names when it shares or signs in.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /**
     * The platform's name as shown to the user.
     */
    public String getShowWord() {
        return showWord;
    }
}
