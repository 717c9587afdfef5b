/*
 * Abstract base type for the callbacks the two task classes store.
 */
package cn.jiguang.http;

import com.android.tools.fd.runtime.InstantFixClassMap;

public abstract class ResponseCallback

{

	  public ResponseCallback()
	  {
	    InstantFixClassMap.get(911, 6621);
	  }
}
