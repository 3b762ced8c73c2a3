package org.zalvetro.stalker.core.common.util.response;

/**
 * A data message handed to an {@link IDataListener}.
 */
public class DataMessage {
}
