package cn.jiguang.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;

public final class PayloadException extends IOException {

  /**
   * Constructs a new {@code IOException} with the current stack trace and no detail message.
   */
  public PayloadException() {InstantFixClassMap.get(848, 6070);}

  /**
   * Constructs a new {@code IOException} with the current stack trace and a detail message.
   */
  public PayloadException(String message) {
    super(message);InstantFixClassMap.get(848, 6071);
  }
}
