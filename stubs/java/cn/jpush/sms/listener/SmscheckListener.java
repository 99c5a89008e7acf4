// Stand-in for the SMS SDK's code-check listener (not served by any registry): written from the app's calls.
package cn.jpush.sms.listener;

/**
 * Told whether an entered verification code was right.
 */
public interface SmscheckListener {
    void checkCodeSuccess(String message);

    void checkCodeFail(int errorCode, String message);
}
