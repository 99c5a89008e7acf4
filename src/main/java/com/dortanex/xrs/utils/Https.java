/*
 * Builds form-encoded POST requests to the app's backend with OkHttpUtils and hands each raw
 * string response to the caller's StringCallback. Every method has the same shape. It collects its
 * arguments and stored preference values into a map; most methods add "uid" and "androidversion",
 * read with an empty-string default. It then posts the map to one endpoint and tags the request
 * with the static mConetxt. Nothing is parsed or returned here, so callers handle success, errors
 * and JSON in the callback.
 */
package com.dortanex.xrs.utils;

import android.content.Context;

import com.dortanex.xrs.application.XRSApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class Https {
	/**
	 * Read each time a request is built and used only as that request's tag. Reassigning it later
	 * does not retag requests already sent.
	 */
	public static Context mConetxt;

	/**
	 * num is sent as its decimal string, and id under the key ClassID.
	 */
	public static void getchild(int num, String id, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("num", String.valueOf(num));
		params.put("ClassID", id);
		// An unset version is sent as an empty value, not left out.
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/appjson.php").params(params).tag(mConetxt).build().execute(callback);
	}

	public static void get_list(int num, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("num", String.valueOf(num));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/xrs_xsdlist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	public static void getspinnerdata(StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/appmszwclassjson.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Credentials go as the form fields user and pass. Unlike most calls here, no androidversion
	 * is added.
	 */
	public static void getlogin(String mUserName, String mUserpassword, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("user", mUserName);
		params.put("pass", mUserpassword);
		OkHttpUtils.post().url("https://app.newsportal.example/appuserlogin.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Argument names differ from the keys sent: tvcbgkLogin goes as purview, background as author,
	 * type as classID and uploadData as content. uid comes from preferences, not from the caller.
	 */
	public static void getupimage(String title, String usertype, String tvcbgkLogin, String background, String type, String uploadData, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("title", title);
		params.put("usertype", usertype);
		params.put("purview", tvcbgkLogin);
		params.put("author", background);
		params.put("classID", type);
		params.put("content", uploadData);
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://www.newsportal.example/appinterface/appphotopicinterface.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Sends the same keys as getupimage to a different endpoint. Here tvcbgkLogin comes before
	 * usertype in the parameter list, so the argument order differs from getupimage.
	 */
	public static void getuparticle(String title, String tvcbgkLogin, String usertype, String background, String type, String uploadData, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("title", title);
		params.put("purview", tvcbgkLogin);
		params.put("usertype", usertype);
		params.put("author", background);
		params.put("classID", type);
		params.put("content", uploadData);
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://www.newsportal.example/appinterface/apparticlepicinterface.php").params(params).tag(mConetxt).build().execute(callback);
	}

	public static void geticonlogo(String iconUrl, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("iconurl", iconUrl);
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://www.newsportal.example//appinterface/apppicinterface.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Posts the access token to an external OAuth endpoint with unionid set to "1", along with the
	 * stored uid. No androidversion is sent.
	 */
	public static void getunionid(String access_token, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("access_token", access_token);
		params.put("unionid", "1");
		OkHttpUtils.post().url("https://graph.qq.com/oauth2.0/me").params(params).tag(mConetxt).build().execute(callback);
	}
	/**
	 * num is turned into text by concatenation, which gives the same text as String.valueOf.
	 */
	public static void getCollectionData(int num,StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("num", num+"");
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/apparticlecollectlistjson.php").params(params).tag(mConetxt).build().execute(callback);
	}
	/**
	 * sign is passed through as given; clickmyarticle posts to this same endpoint with a fixed
	 * sign.
	 */
	public static void getjumparticle(String articleId, String zrsArticle, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("articleID", articleId);
		params.put("sign", zrsArticle);
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/appshowarticledetail.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * The uid field carries the stored userName, not the stored uid. The arguments are also sent
	 * under each other's names: title goes as type and type goes as feedback.
	 */
	public static void getfeedback(String title, String type, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("userName", ""));
		params.put("type", title);
		params.put("feedback", type);
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/userfeedbacksave.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Sends only the stored uid and version; the response comes back through the callback.
	 */
	public static void getSign(StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/usersign.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Unlike getSign, this adds num and posts to usersignsave.
	 */
	public static void getSigndetail(int num, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("num", num+"");
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/usersignsave.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * readType is sent as its decimal string under type. No androidversion is included.
	 */
	public static void getarticlerecord(String articleId, String title, int readType, String photoUrl, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("articleID", articleId);
		params.put("title", title);
		params.put("type", String.valueOf(readType));
		params.put("photoUrl", photoUrl);
		OkHttpUtils.post().url("https://app.newsportal.example/articlerecord.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Same uid, num and version fields as getCollectionData, posted to recordlist.
	 */
	public static void getrecorddata(int num,StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", XRSApplication.basicPreferences.getString("uid", ""));
		params.put("num", num+"");
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/recordlist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Same endpoint as getjumparticle with sign fixed to "zrsArticle", so getjumparticle(id,
	 * "zrsArticle", cb) sends the same fields.
	 */
	public static void clickmyarticle(String articleId,StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("articleID", articleId);
		params.put("sign", "zrsArticle");
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("https://app.newsportal.example/appshowarticledetail.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Here uid comes from the caller instead of preferences, and type is sent as caseid.
	 */
	public static void getvideomore(String type, String uid, int num, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("caseid", type);
		params.put("uid", uid);
		params.put("num", String.valueOf(num));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("http://app.newsportal.example/videolist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * The search text goes under keywords, and num as its decimal string.
	 */
	public static void getvideosearch(String mTextContent, int num, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("keywords", mTextContent);
		params.put("num", String.valueOf(num));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("http://app.newsportal.example/videosearchlist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Same fields as getvideosearch; only the endpoint differs.
	 */
	public static void getarticlesearch(String mTextContent, int num, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("keywords", mTextContent);
		params.put("num", String.valueOf(num));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("http://app.newsportal.example/apparticlesearchlist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * Adds the caseid key of getvideomore to a keyword search.
	 */
	public static void getmoresearch(String type, String mTextContent, int num,StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("caseid", type);
		params.put("keywords", mTextContent);
		params.put("num", String.valueOf(num));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("http://app.newsportal.example/moresearchlist.php").params(params).tag(mConetxt).build().execute(callback);
	}

	/**
	 * articleIdAS is sent under the key userID, and number as num.
	 */
	public static void getcomment(String articleIdAS, String type,int number, StringCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("userID", articleIdAS);
		params.put("type", type);
		params.put("num", String.valueOf(number));
		params.put("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
		OkHttpUtils.post().url("http://app.newsportal.example/appuserpllist.php").params(params).tag(mConetxt).build().execute(callback);
	}
}
