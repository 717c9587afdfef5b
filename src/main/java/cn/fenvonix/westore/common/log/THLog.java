package cn.fenvonix.westore.common.log;

import cn.fenvonix.thbase.log.AppLogger;

/**
 * Same static logging calls as {@link AppLogger}, under the name these callers use.
 */
public class THLog extends AppLogger {
}
