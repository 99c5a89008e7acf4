// Stand-in for the SMS verification SDK (not served by any registry): written from the app's calls.
// No SMS is sent: the code is written to the log, kept per phone number and checked back.
package cn.jpush.sms;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

/**
 * Verification codes by phone number. Listeners are answered on the main thread.
 */
public class SMSSDK {
    private static final String TAG = "SMSSDK";
    /** How long the app makes the user wait before asking for another code. */
    private static final long INTERVAL_TIME = 60 * 1000;
    private static final int ERROR_NO_CODE = 3001;
    private static final int ERROR_WRONG_CODE = 3002;

    private static SMSSDK instance;

    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SMSSDK getInstance() {
        if (instance == null) {
            instance = new SMSSDK();
        }
        return instance;
    }

    public long getIntervalTime() {
        return INTERVAL_TIME;
    }

    /**
     * Makes a new 6-digit code for phone (replacing any earlier one), logs the message it would
     * send, and answers getCodeSuccess. templateId names the SMS text template.
     */
    public void getSmsCodeAsyn(final String phone, String templateId, final SmscodeListener listener) {
        final String code = String.valueOf(100000 + random.nextInt(900000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        Log.i(TAG, "verification code for " + phone + " (template " + templateId + "): " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getCodeSuccess("验证码已发送");
            }
        });
    }

    /**
     * Checks code against the last one made for phone. A right code is used up and answers
     * checkCodeSuccess("验证成功"); otherwise checkCodeFail says why.
     */
    public void checkSmsCodeAsyn(String phone, String code, final SmscheckListener listener) {
        final String expected;
        synchronized (codes) {
            expected = codes.get(phone);
            if (expected != null && expected.equals(code)) {
                codes.remove(phone);
            }
        }
        final boolean right = expected != null && expected.equals(code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (right) {
                    listener.checkCodeSuccess("验证成功");
                } else if (expected == null) {
                    listener.checkCodeFail(ERROR_NO_CODE, "请先获取验证码");
                } else {
                    listener.checkCodeFail(ERROR_WRONG_CODE, "验证码错误");
                }
            }
        });
    }
}
