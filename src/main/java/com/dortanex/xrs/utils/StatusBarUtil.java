/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dortanex.xrs.utils;

public class StatusBarUtil {

}
