package cn.fenvonix.thbase.log;

/**
 * Same static logging calls as {@link AppLogger}, under the name these callers use.
 */
public class LogHelper extends AppLogger {
}
