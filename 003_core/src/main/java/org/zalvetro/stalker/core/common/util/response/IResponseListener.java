package org.zalvetro.stalker.core.common.util.response;

/**
 * A general interface for handling response messages.
 * It is assumed that this interface will be implemented by the
 * receiver of the message, and after receiving the message, it will activate
 * the {@link IResponseListener#onReceiveResponse(ResponseMessage)} method.
 * */
public interface IResponseListener {
  /**
   * This method is invoked when the receiver receives a response message.
   *
   * @param message response message
   * @return true if the message is handled, otherwise false
   */
  boolean onReceiveResponse(ResponseMessage message);
}
