package cn.norrovia.utils;

/**
 * The resource lookup by name (ResUtil) under the name the feedback form uses.
 */
public class ULResource extends ResUtil {
}
