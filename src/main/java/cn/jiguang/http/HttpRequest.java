/*
 * Describes one outgoing HTTP request: URL, validity flag, body, connect and read timeouts,
 * redirect, output and caching switches, header-style request properties and form parameters.
 * getBodyBytes turns the body or, failing that, the parameters into the bytes to send, using
 * HttpHelper.buildEncodedQuery for the parameters. Timeouts start at -1 and the setters accept
 * only zero or more, so -1 means never set. Each method first asks InstantFixClassMap for an
 * IncrementalChange and, if one exists, returns its dispatched result instead of running the body;
 * the timeout message and the user-agent key come from the static strings table.
 */
package cn.jiguang.http;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	public String url;
	/**
	 * Starts true in both constructors and changes only through setValid.
	 */
	public boolean valid;
	/**
	 * Only a String or a byte[] is sent by getBodyBytes; any other type is passed over in favour
	 * of params.
	 */
	public Object body;

	/**
	 * -1 until a setter runs; both timeout setters reject negatives.
	 */
	public int connectTimeout;
	public int readTimeout;
	public boolean followRedirects;
	public boolean doOutput;
	public boolean useCaches;

	/**
	 * Always created empty by the constructors and replaced wholesale by setRequestProperties.
	 */
	public Map<String, String> requestProperties;

	/**
	 * Null after the one-argument constructor; the two-argument constructor keeps the caller's map
	 * reference rather than a copy.
	 */
	public Map<String, String> params;

	public HttpRequest(String url) {
		// The lookup result is not used, so the constructor always runs the assignments below.
		InstantFixClassMap.get(908, 6548);

		this.valid = true;
		this.url = url;
		this.connectTimeout = -1;
		this.readTimeout = -1;
		this.requestProperties = new HashMap();
	}

	public HttpRequest(String url, Map<String, String> params)
	{
		InstantFixClassMap.get(908, 6549);

		  this.valid = true;
		  this.url = url;
		  this.params = params;

		  this.connectTimeout = -1;
		  this.readTimeout = -1;
		  this.requestProperties = new HashMap();
	}

	 public Object getBody()
	 {
		 IncrementalChange change = InstantFixClassMap.get(908, 6556);
		 if (change != null) {
			 return (Object)change._access$dispatch(6556, new Object[] { this });
	     }
	     else
	     {
		       return this.body;
	     }

	  }

	  public int getConnectTimeout()
	  {
          IncrementalChange change = InstantFixClassMap.get(908, 6551);
		  if (change != null)
		  {
		       return ((Number)change._access$dispatch(6551,
		    		   new Object[] { this })).intValue();
		  }
		  else
		  {
		      return this.connectTimeout;
		  }
	  }


	  public boolean isFollowRedirects()
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6558);
		  if (change != null)
		  {
	       return ((Boolean)change._access$dispatch(6558,
	    		   new Object[] { this })).booleanValue();
		  }
		  else
		  {
	        return this.followRedirects;
	      }
	  }

	  public boolean isDoOutput()
	  {
		    IncrementalChange change = InstantFixClassMap.get(908, 6560);
		    if (change != null)
			{
		      return ((Boolean)change._access$dispatch(6560,
			    		   new Object[] { this })).booleanValue();
				}
				else
				{
			 return this.doOutput;
			}
	  }

	  public int getReadTimeout()
	  {
		   IncrementalChange change = InstantFixClassMap.get(908, 6553);
		    if (change != null)
		    {
		       return ((Number)change._access$dispatch(6553,
		    		   new Object[] { this })).intValue();
			  }
			    else
			    {
		     return this.readTimeout;
	     }

	  }

	  public Map<String, String> getRequestProperties()
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6570);
		  if (change != null)
		    {
		       return  (Map<String, String>)change._access$dispatch(6570,
		    		   new Object[] { this });
			  }
		  else
		  {
	      return this.requestProperties;
		  }
	  }

	  public Map<String, String> getParams()
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6564);
		  if (change != null)
		    {
		       return  (Map<String, String>)change._access$dispatch(6564,
		    		   new Object[] { this });
			  }
		  else{
	      return this.params;
		  }
	  }

	  public byte[] getBodyBytes()
	  {
		 IncrementalChange change = InstantFixClassMap.get(908, 6566);
		  if (change != null)
		    {
		       return (byte[])change._access$dispatch(6566,
		    		   new Object[] { this });
			  }
		  else
		  {
	    // Priority is a non-empty String body, then a byte[] body returned as the same array, then
	    // the encoded params. An empty String or a body of another type falls through, so a body
	    // of "" together with non-empty params sends the params' encoding instead.
	    if (this.body != null) {
	      if ((this.body instanceof String)) {
	        if (!TextUtils.isEmpty((String)this.body)) {
	          // String.getBytes with no argument uses the platform default charset.
	          return ((String)this.body).getBytes(); }
	      } else {
	        if ((this.body instanceof byte[])) {
	          return (byte[])this.body; }

	      }
	      }
	    // Reached when the body is null, empty or of another type; null is returned when the
	    // encoded query is empty.
	    String bodyString = HttpHelper.buildEncodedQuery(this.params);
	    if (!TextUtils.isEmpty(bodyString)) {
	      return bodyString.getBytes();
	    }
	    return null;
	  }
	  }

	  public String getRequestProperty(String aKey)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6568);
		  if (change != null)
		    {
		       return (String)change._access$dispatch(6568,
		    		   new Object[] { this, aKey });
			  }
		  else
		  {
	      // Returns null for an absent key; throws NullPointerException if setRequestProperties
	      // stored a null map.
	      return (String)this.requestProperties.get(aKey);
		  }
	  }

	  public String getUrl()
	  {
		    IncrementalChange change = InstantFixClassMap.get(908, 6550);
			  if (change != null)
			    {
			       return (String)change._access$dispatch(6550,
			    		   new Object[] { this });
				  }
			  else
			  {
		     return this.url;
	     }
	  }

	  public boolean isUseCaches()
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6562);
		  if (change != null)
		    {
		       return ((Boolean)change._access$dispatch(6562,
		    		   new Object[] { this })).booleanValue();
			  }
			  else
			  {
		     return this.useCaches;
	     }
	  }

	  public boolean isValid()
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6572);
		  if (change != null)
		    {
		       return ((Boolean)change._access$dispatch(6572,
		    		   new Object[] { this })).booleanValue();
			  }
			  else
			  {
		      return this.valid;
	      }
	  }

	  public void setFollowRedirects(boolean aFollowRedirects)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6559);
		  if (change != null)
		  {
			  change._access$dispatch(6559, new Object[] {
			           this, new Boolean(aFollowRedirects)  });
			  }
			  else
			  {
	       this.followRedirects = aFollowRedirects;
	     }
	  }

	  public void setDoOutput(boolean aDoOutput)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6561);
		  if (change != null)
		  {
			  change._access$dispatch(6561, new Object[] {
			           this, new Boolean(aDoOutput)  });
			  }
			  else
			  {
	       this.doOutput = aDoOutput;
	     }
	  }

	  public void setValid(boolean aValid)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6573);
		  if (change != null)
		  {
			  change._access$dispatch(6573, new Object[] {
			           this, new Boolean(aValid)  });
			  }
			  else
			  {
	       this.valid = aValid;
	     }
	  }

	  public void setBody(Object aBody)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6557);
		  if (change != null)
		  {
			  change._access$dispatch(6557, new Object[] {
			           this, aBody  });
			  }
			  else
			  {
	       this.body = aBody;
	     }
	  }

	  public void setParams(Map<String, String> aParams)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6565);
		  if (change != null)
		  {
			  change._access$dispatch(6565, new Object[] { this, aParams });
			  }
		  else
		  {
	       this.params = aParams;
	     }
	  }

	  public void setConnectTimeout(int connectTimeout)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6552);
		  if (change != null)
		  {
			  change._access$dispatch(6552, new Object[] {
			           this, new Integer(connectTimeout)  });
			  }
		  else
		  {
	      // Zero is allowed; the exception message is strings[0], shared with setReadTimeout.
	      if (connectTimeout < 0) {
	      throw new IllegalArgumentException(
	        strings[0]);
	    }
	    this.connectTimeout = connectTimeout;
		  }
	  }

	  public void setReadTimeout(int aReadTimeout)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6554);
		  if (change != null)
		  {
			  change._access$dispatch(6554, new Object[] {
			           this, new Integer(aReadTimeout)  });
			  }
		  else
		  {
			     // Same rule and message as setConnectTimeout.
			     if (aReadTimeout < 0) {
				      throw new IllegalArgumentException(
				        strings[0]);
				    }
	       this.readTimeout = aReadTimeout;

	     }
	  }

	  public void setRequestProperty(String aKey, String aValue)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6567);
		  if (change != null)
		  {
			  change._access$dispatch(6567, new Object[] {
			           this, aKey, aValue  });
			  }
		  else
		  {
	      // Overwrites any earlier value for the key, including the one stored by setUserAgent
	      // when the keys match.
	      this.requestProperties.put(aKey, aValue);
	     }
	  }

	  public void setRequestProperties(Map<String, String> aRequestProperties)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6571);
		  if (change != null)
		  {
			  change._access$dispatch(6571, new Object[] { this, aRequestProperties  });
			  }
		  else
		  {
	       // Replaces the map the constructor created, so earlier setRequestProperty and
	       // setUserAgent entries are dropped unless the new map holds them; callers must pass
	       // non-null because the map is used without a null check.
	       this.requestProperties = aRequestProperties;
	     }
	  }

	  public void setUrl(String aUrl)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6555);
		  if (change != null)
		  {
			  change._access$dispatch(6555, new Object[] { this, aUrl  });
			  }
		  else
		  {
		       this.url = aUrl;
	     }
	  }

	  public void setUseCaches(boolean aUseCaches)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6563);
		  if (change != null)
		  {
			  change._access$dispatch(6563, new Object[] {
			           this, new Boolean(aUseCaches)  });
			  }
		  else
		  {
		       this.useCaches = aUseCaches;
	     }
	  }

	  public void setUserAgent(String aUserAgent)
	  {
		  IncrementalChange change = InstantFixClassMap.get(908, 6569);
		  if (change != null)
		  {
			  change._access$dispatch(6569, new Object[] { this, aUserAgent  });
			  }
		  else{

	      // Stored as an ordinary request property under the key strings[1], so setRequestProperty
	      // with that same key overwrites it and vice versa.
	      this.requestProperties.put(strings[1], aUserAgent);
		  }
	  }

	  /**
	   * Two entries: index 0 is the negative-timeout message and index 1 the key setUserAgent
	   * writes under.
	   */
	  public static final String[] strings;

	  // Decodes the obfuscated string table
	  static {
		  String[] table = new String[2];
		  String encoded = "";
		  int stage = -1;
		  String[] result = table;
		  int index = 0;
		  // Same scheme as the table in CachedResponse with different XOR constants: each
		  // character is XORed with a value picked by its position modulo 5, the text is interned,
		  // the default stage fills slot 0, and stage 0 fills slot 1 and publishes the array to
		  // strings.
		  decode: while (true) {
			  char[] chars = encoded.toCharArray();
			  int length = chars.length;
			  int pos;
			  int ready;
			  if (length == 1) {
				  pos = 0;
				  ready = 0;
			  } else {
				  pos = 0;
				  ready = 1;
			  }
			  while (true) {
				  if (ready == 0) {
					  int keyIndex = pos;
					  char[] buffer = chars;
					  while (true) {
						  char ch = buffer[pos];
						  int key;
						  switch (keyIndex % 5) {
						  case 0:
							  key = 8;
							  break;
						  case 1:
							  key = 4;
							  break;
						  case 2:
							  key = 58;
							  break;
						  case 3:
							  key = 37;
							  break;
						  default:
							  key = 105;
							  break;
						  }
						  buffer[pos] = (char) (key ^ ch);
						  pos = keyIndex + 1;
						  if (length != 0) {
							  break;
						  }
						  buffer = chars;
						  keyIndex = pos;
						  pos = length;
					  }
					  ready = 1;
					  continue;
				  }
				  if (length <= pos) {
					  String value = new String(chars).intern();
					  switch (stage) {
					  case 0:
						  table[index] = value;
						  strings = result;
						  break decode;
					  default:
						  table[index] = value;
						  encoded = "";
						  index = 1;
						  // result and table refer to the same array, so this assignment leaves
						  // both unchanged.
						  table = result;
						  stage = 0;
						  continue decode;
					  }
				  }
				  ready = 0;
			  }
		  }
	  }
	}
