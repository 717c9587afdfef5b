/*
 * Names the events table and its two columns with their positions, and builds the SQL that creates
 * the table if it is absent.
 */
package cn.fenvonix.sdk.analytics.persistence.db.table;

public class EventTable {

    public  static final String TABLE_NAME = "events";

    public static final String COLUMN_ID = "_id";
    public  static  final String COLUMN_EVENT = "event";
    /**
     * Indexes 0 and 1 follow the column order in toCreateSql.
     */
    public  static final int COLUMN_INDEX_ID =0;
    public  static final int COLUMN_INDEX_EVENT = 1;

    public static String toCreateSql(){
        return "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"( "+COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+COLUMN_EVENT+" TEXT)";

    }
}
