/*
 * Shared base giving each movie response entity its result code and message.
 */
package cn.fenvonix.westore.life.movie.ui.model;

import java.io.Serializable;

public class MovieBaseEntity implements Serializable {

	/**
	 * {"code":"0", "msg":"xxx"}
	 */
	public String code;
	public String msg;

}
