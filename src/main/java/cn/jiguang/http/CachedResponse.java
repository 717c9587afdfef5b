/*
 * Holds the metadata of one HTTP response for cache decisions: URL, content type, status code,
 * header map, a non-negative type, a no-cache flag and an expiry timestamp. getExpiredTime derives
 * the expiry lazily from the headers, trying parseMaxAge before the header returned by
 * getExpiresHeader, and remembers the result through expiredTimeComputed; setExpiredTime overrides
 * it. isExpired reads only the stored field, so getExpiredTime or setExpiredTime must run first
 * for it to be meaningful. Each method other than the constructors first asks InstantFixClassMap
 * for an IncrementalChange and, when one is returned, dispatches to it instead of running its own
 * body; header keys and messages come from the static strings table.
 */
package cn.jiguang.http;

import cn.jiguang.device.StringUtils2;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;
import java.util.Map;

public class CachedResponse {


	public String url;
	public String contentType;
	public int responseCode;
	/**
	 * Values are typed Object, but parseMaxAge and getExpiresHeader cast them to String; a
	 * non-String value makes those readers fall back through their catch blocks to -1 or null.
	 */
	public Map<String, Object> responseHeaders;
	public int type;
	public boolean noCache;
	/**
	 * Epoch milliseconds, or -1 when neither header gave a time; the field stays 0 until
	 * getExpiredTime or setExpiredTime assigns it.
	 */
	public long expiredTime;
	/**
	 * Once true, getExpiredTime returns expiredTime without reading the headers again, so header
	 * changes made afterwards do not alter the expiry.
	 */
	public boolean expiredTimeComputed;

	public CachedResponse()
	{
		// The lookup result is discarded, so construction always runs the assignments below;
		// responseCode -1 marks a status not yet set.
		InstantFixClassMap.get(909, 6576);

		this.responseCode = -1;
		this.responseHeaders = new HashMap();
	}

	public CachedResponse(String url)
	{
		// As in the no-argument constructor, the lookup result is unused and -1 stands for a
		// status not yet set; type 0 is the smallest value setType accepts.
		InstantFixClassMap.get(909, 6575);

		this.responseCode = -1;
		this.url = url;
		this.type = 0;
		this.noCache = false;
		this.expiredTimeComputed = false;
		this.responseHeaders = new HashMap();
	}

	public String getContentType()
	{

		  IncrementalChange change = InstantFixClassMap.get(909, 6579);
		  if (change != null)
		  {
		       return (String)change._access$dispatch(6579,
		    		   new Object[] { this });
		  }
		  else
		  {
		return this.contentType;
	}
		  }
	public boolean isNoCache()
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6589);
		  if (change != null)
		  {
		       return ((Boolean)change._access$dispatch(6589,
		    		   new Object[] { this })).booleanValue();
		  }
		  else
		  {

		return this.noCache;
	}
		  }

	/**
	 * Returns the integer parsed from the header under strings[3], starting eight characters after
	 * the first occurrence of strings[4], or -1 when StringUtils2.isEmpty reports the header
	 * empty, the marker is absent, or any step throws, including a null map, a non-String value or
	 * non-numeric text.
	 */
	private int parseMaxAge()
	{
		 IncrementalChange change = InstantFixClassMap.get(909, 6592);
		  if (change != null)
		  {
		       return ((Number)change._access$dispatch(6592,
		    		   new Object[] { this })).intValue();
		  }
		  else
		  {
		try
		{
			Object cacheControl = this.responseHeaders.get(strings[3]);
			if (StringUtils2.isEmpty((String)cacheControl))
				return -1;
			int index = ((String) cacheControl).indexOf(strings[4]);
			if (index == -1)
				return -1;
			int end = ((String) cacheControl).indexOf("", index);
			String maxAge;
			if (end != -1)
				maxAge = ((String) cacheControl).substring(index + 8,
						end);
			else
				maxAge = ((String) cacheControl).substring(index + 8);

			return Integer.parseInt(maxAge);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
		  }



	/**
	 * Returns null when the header map is null; a non-String value under strings[5] raises
	 * ClassCastException, which is caught and also yields null.
	 */
	public String getExpiresHeader()
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6591);
		  if (change != null)
		  {
		       return (String)change._access$dispatch(6591,
		    		   new Object[] { this });
		  }
		  else
		  {
		try
		{
			return this.responseHeaders == null ? null : (String) this.responseHeaders
					.get(strings[5]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
		  }

	/**
	 * The pair is silently dropped when setResponseHeaders has stored null; an existing key is
	 * overwritten.
	 */
	public void putResponseHeader(String key, String value)
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6593);
		  if (change != null)
		  {
		         change._access$dispatch(6593, new Object[] { this, key, value });
		  }
		  else
		  {
		if (this.responseHeaders != null)
		this.responseHeaders.put(key, value);
		}
	}
	public void setContentType(String contentType)
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6580);
		  if (change != null)
		  {
		 change._access$dispatch(6580, new Object[] { this, contentType  });
		 }
		  else
		  {
		this.contentType = contentType;
		}
		}

	/**
	 * Returns this so calls can be chained.
	 */
	public CachedResponse setNoCache(boolean noCache)
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6590);
		  if (change != null)
		  {
		       return (CachedResponse)change._access$dispatch(6590,
		    		   new Object[] { this, new Boolean(noCache)   });
		  }
		  else
		  {
		this.noCache = noCache;
		return this;
	}
	}
	 public long getExpiredTime()
	  {
		   IncrementalChange change = InstantFixClassMap.get(909, 6587);
		  if (change != null)
		  {
		       return ((Number)change._access$dispatch(6587,
		    		   new Object[] { this })).longValue();
		  }
		  else
		  {
	    // Result kept when neither max-age nor the second header yields a time.
	    long expiredTime = -1L;
	    if (this.expiredTimeComputed) {
	      return this.expiredTime;
	    }
	    // The flag is set before parsing, so even a -1 result is cached and the headers are never
	    // examined again.
	    this.expiredTimeComputed = true;

	    int maxAge = parseMaxAge();
	    if (maxAge != -1) {
	      // maxAge * 1000L is evaluated in long, so large ages cannot overflow int; a max-age of
	      // 60 read at time T gives T + 60000.
	      expiredTime = System.currentTimeMillis() + maxAge * 1000L;
	    } else if (!StringUtils2.isEmpty(getExpiresHeader())) {
	      // Only reached when parseMaxAge returned -1; the header is read twice and converted to a
	      // timestamp by HttpHelper.parseDate.
	      expiredTime = HttpHelper.parseDate(getExpiresHeader());
	    }
	    this.expiredTime = expiredTime;
	    return expiredTime;
	  }
		  }

	public int getResponseCode()
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6581);
		  if (change != null)
		  {
		       return ((Number)change._access$dispatch(6581,
		    		   new Object[] { this })).intValue();
		  }
		  else
		  {
		return this.responseCode;
	}
		  }

	public int getType()
	{
		  IncrementalChange change = InstantFixClassMap.get(909, 6584);
		  if (change != null)
		  {
		       return ((Number)change._access$dispatch(6584,
		    		   new Object[] { this })).intValue();
		  }
		  else
		  {
		return this.type;
	}
		  }

	 public String getUrl()
	  {
		   IncrementalChange change = InstantFixClassMap.get(909, 6577);
			  if (change != null)
			  {
			       return (String)change._access$dispatch(6577,
			    		   new Object[] { this });
			  }
			  else{
	    return this.url;
			  }
	  }

	 public void setResponseCode(int responseCode)
	  {
		   IncrementalChange change = InstantFixClassMap.get(909, 6582);
		  if (change != null)
		  {
		         change._access$dispatch(6582, new Object[] { this, new Integer(responseCode)    });
		  }
		  else{
	        this.responseCode = responseCode;
	     }
	  }
	 public boolean isExpired()
	  {
		 IncrementalChange change = InstantFixClassMap.get(909, 6588);
		  if (change != null)
		  {
		       return ((Boolean)change._access$dispatch(6588,
		    		   new Object[] { this })).booleanValue();
		  }
		  else
		  {
	    // Compares against the stored field only: before any getExpiredTime or setExpiredTime call
	    // the field is 0, and a computed -1 is also in the past, so both cases return true.
	    return System.currentTimeMillis() > this.expiredTime;
	  }
		  }

	 public void setExpiredTime(long expiredTime)
	  {
		 IncrementalChange change = InstantFixClassMap.get(909, 6586);
		  if (change != null)
		  {
		       change._access$dispatch(6586,
		    		   new Object[] { this,new Long(expiredTime) });
		  }
		  else
		  {
	    // Marking the time as computed stops a later getExpiredTime from replacing this value with
	    // one derived from the headers.
	    this.expiredTimeComputed = true;
	    this.expiredTime = expiredTime;
		  }
	  }

	 public void setResponseHeaders(Map<String, Object> responseHeaders)
	 {
		 IncrementalChange change = InstantFixClassMap.get(909, 6583);
		  if (change != null)
		  {
		       change._access$dispatch(6583, new Object[] { this, responseHeaders  });
		  }
		  else{
	     // The caller's map is stored by reference, so later changes to it show up here; null is
	     // accepted, after which putResponseHeader ignores puts and getExpiresHeader returns null.
	     this.responseHeaders = responseHeaders;
	    }
	 }

	 public void setType(int type)
	  {
		 IncrementalChange change = InstantFixClassMap.get(909, 6585);
		  if (change != null)
		  {
		        change._access$dispatch(6585, new Object[] { this, new Integer(type)    });
		  }
		  else
		  {
		    // Negative types are rejected with an IllegalArgumentException whose message is
		    // strings[2]; zero is the value the URL constructor sets.
		    if (type < 0) {
		      throw new IllegalArgumentException(strings[2]);
		    }
		    this.type = type;
	  }
		  }

	 public void setUrl(String url)
	 {
		   IncrementalChange change = InstantFixClassMap.get(909, 6578);
		  if (change != null)
		  {
		      change._access$dispatch(6578, new Object[] { this, url  });
		  }
		  else{
	    this.url = url;
		  }
	  }

	 @Override
	 public String toString()
	 {
		  IncrementalChange change = InstantFixClassMap.get(909, 6594);
		  if (change != null)
		  {
		       return (String)change._access$dispatch(6594,
		    		   new Object[] { this });
		  }
		  else
		  {
	    // Output is strings[1], the content type, a quote, strings[0], the response code and a
	    // closing brace, in that order; a null contentType appends the text null.
	    StringBuilder sb = new StringBuilder(strings[1]);
	    sb.append(this.contentType).append('\'');
	    sb.append(strings[0]).append(this.responseCode).append('}');
	    return sb.toString();
	 }
		  }
	 /**
	  * Assigned exactly once by the static initialiser below; indices 0 to 5 are used by this
	  * class.
	  */
	 public static final String[] strings;

	 // Decodes the obfuscated string table
	 static {
		 String[] table = new String[6];
		 int index = 0;
		 String encoded = "";
		 int stage = -1;
		 // Each pass of the outer loop turns the current encoded text into one entry: every
		 // character is XORed with a constant chosen by its position modulo 5, the result is
		 // interned, and stage picks the slot. Stage starts at -1 so the default branch fills slot
		 // 0, stages 0 to 3 fill slots 1 to 4, and stage 4 fills slot 5 and publishes the array to
		 // strings.
		 decode: while (true) {
			 char[] chars = encoded.toCharArray();
			 int length = chars.length;
			 int pos = 0;
			 int ready;
			 // A one-character text starts with the XOR step; any other length first checks
			 // whether all characters are done, which for an empty text is true at once.
			 if (length == 1) {
				 ready = 0;
			 } else {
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
							 key = 105;
							 break;
						 case 1:
							 key = 56;
							 break;
						 case 2:
							 key = 33;
							 break;
						 case 3:
							 key = 89;
							 break;
						 default:
							 key = 46;
							 break;
						 }
						 buffer[pos] = (char) (key ^ ch);
						 // Moving pos one past the key position advances to the next character,
						 // and the break hands control back to the completion check after each
						 // character.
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
						 index = 2;
						 encoded = "";
						 stage = 1;
						 continue decode;
					 case 1:
						 table[index] = value;
						 index = 3;
						 encoded = "";
						 stage = 2;
						 continue decode;
					 case 2:
						 table[index] = value;
						 index = 4;
						 encoded = "";
						 stage = 3;
						 continue decode;
					 case 3:
						 table[index] = value;
						 index = 5;
						 encoded = "";
						 stage = 4;
						 continue decode;
					 case 4:
						 table[index] = value;
						 strings = table;
						 break decode;
					 default:
						 table[index] = value;
						 index = 1;
						 encoded = "";
						 stage = 0;
						 continue decode;
					 }
				 }
				 ready = 0;
			 }
		 }
	 }
}
