// Stand-in for the SMS SDK's code-request listener (not served by any registry): written from the app's calls.
package cn.jpush.sms.listener;

/**
 * Told whether a verification code was sent.
 */
public interface SmscodeListener {
    void getCodeSuccess(String message);

    void getCodeFail(int errorCode, String message);
}
