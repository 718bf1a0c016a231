package cn.norrovia.utils;

/**
 * The string lookup by name (ResUtil) under the name the feedback form uses.
 */
public class ULLocalizer extends ResUtil {
}
