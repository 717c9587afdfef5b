package cn.jiguang.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;

public class TransportException extends IOException {

  /**
   * Constructs a new {@code IOException} with the current stack trace and no detail message.
   */
  public TransportException() {InstantFixClassMap.get(849, 6072);}

  /**
   * Constructs a new {@code IOException} with the current stack trace and a detail message.
   */
  public TransportException(String message) {
    super(message);InstantFixClassMap.get(849, 6073);
  }
}
