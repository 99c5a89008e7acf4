/*
 * Wraps an Android TextToSpeech engine behind one shared instance. Callers speak, stop or query
 * speech through it, and each call checks that the engine exists first. speakText depends on
 * mIsInited; while that flag is false, it calls init and returns false instead of speaking.
 */
package com.dortanex.xrs.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class TtsManager {

    private TextToSpeech mSpeech;
    private UtteranceProgressListener mSpeedListener;
    private Context mContext;

    private boolean mIsInited;

    private static TtsManager singleton;

    /**
     * Keeps the application context, so the instance does not hold an activity.
     */
    public TtsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the shared instance; contexts passed later are ignored.
     */
    public static TtsManager getInstance(Context context) {
        if (singleton == null) {
            synchronized (TtsManager.class) {
                if (singleton == null) {
                    singleton = new TtsManager(context);
                }
            }
        }
        return singleton;
    }

    public void init() {
        // init stops and shuts down any existing engine.
        destory();
    }

    public void setSpeechListener(UtteranceProgressListener listener) {
        mSpeedListener = listener;
    }

    /**
     * 朗读
     *
     * @param text 需要朗读的 tex 文本
     */
    public boolean speakText(String text) {
        if (!mIsInited) {
            init();
            return false;
        }
        boolean result = false;
        if (null != mSpeech) {
            // QUEUE_FLUSH drops any queued speech. The result is true only when speak reports
            // SUCCESS.
            result = mSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "") == TextToSpeech.SUCCESS;
        }
        return result;
    }

    /**
     * 停止朗读
     */
    public void stop() {
        if (mSpeech != null) {
            // stop is called only while the engine is speaking.
            if (mSpeech.isSpeaking()) {
                mSpeech.stop();
            }
        }
    }

    /**
     * 是否正在发音
     */
    public boolean isSpeaking() {
        // Returns false when there is no engine.
        return null == mSpeech ? false : mSpeech.isSpeaking();
    }

    /**
     * 调用destroy回收资源
     */
    public void destory() {
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
        }
    }
}
