package org.zalvetro.stalker.core.common.util.response;

import java.util.UUID;

/**
 * A simple class for a consistent response message with an optional details.
 * @see IResponseListener
 * */
public class ResponseMessage {

  /**
   * This session is given to responses built without one. All such responses share it, so it
   * cannot tell their requests apart.
   */
  private static final UUID DEFAULT_SESSION = new UUID(0, 0);

  public enum Result {
    SUCCESS,
    FAILURE
  }

  private final String name;
  private final UUID session;
  private final Result result;
  private final String message;
  private final String[] args;

  /**
   * Creates a response message with the default session identificator.
   *
   * @param name message name
   * @param result response result
   * @param message message text
   * @param args message arguments
   */
  public ResponseMessage(String name, Result result, String message, String... args) {
    this(name, DEFAULT_SESSION, result, message, args);
  }

  /**
   * Creates a response message.
   *
   * @param name message name
   * @param session unique request identificator
   * @param result response result
   * @param message message text
   * @param args message arguments
   */
  public ResponseMessage(String name, UUID session, Result result, String message, String... args) {
    this.name = name;
    this.session = session;
    this.result = result;
    this.message = message;
    // The array is kept as passed, not copied. With no arguments, varargs supplies an empty array,
    // so hasArgs is false.
    this.args = args;
  }

  /**
   * Gets the name of this message.
   *
   * @return message name
   */
  public String getName() {
    return this.name;
  }

  /**
   * Gets unique request identifier.
   *
   * @return request identificator
   */
  public UUID getSession() {
    return this.session;
  }

  /**
   * Gets the message result.
   *
   * @return message result
   */
  public Result getResult() {
    return this.result;
  }

  /**
   * Gets the message text.
   *
   * @return message text
   */
  public String getMessage() {
    return this.message;
  }

  /**
   * Gets the message arguments.
   *
   * @return message arguments
   */
  public String[] getArgs() {
    // Returns the stored array itself, so changing its elements changes this message.
    return this.args;
  }

  /**
   * Does this message contain arguments?
   *
   * @return has arguments?
   */
  public boolean hasArgs() {
    return this.args.length > 0;
  }
}
