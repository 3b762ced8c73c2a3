package org.zalvetro.stalker.core.common.util.response;

/**
 * A general interface for handling data messages.
 * It is assumed that this interface will be implemented by the
 * receiver of the message, and after receiving the message, it will activate
 * the {@link IDataListener#onReceiveData(DataMessage)} method.
 * */
public interface IDataListener {
  /**
   * This method is invoked when the receiver receives a data message.
   *
   * @param message data message
   * @return true if the message is handled, otherwise false
   */
  boolean onReceiveData(DataMessage message);
}
