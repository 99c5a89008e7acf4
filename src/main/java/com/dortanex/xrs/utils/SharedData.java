/*
 * Holds the shared speech pitch and rate settings and a map of installed language locales.
 */
package com.dortanex.xrs.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SharedData {
    public static float voice_pitch = 0.8f;// 句调
    public static float voice_speed = 0.5f; // 语速（大于1表示加速，小于1表示减速）
    public static Map<String, Locale> languageList = new HashMap<>();//已安装的语言包列表
}
