package cn.fenvonix.thbase.util;

import cn.fenvonix.thbase.log.AppLogger;

/**
 * Same static logging calls as {@link AppLogger}, under the name these callers use.
 */
public class AppLog extends AppLogger {
}
