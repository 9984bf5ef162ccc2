package css.core.appservices.metadataservices.eventsources;

import css.core.appservices.metadataservices.MetadataEventSource;

import java.util.Observer;

/**
 * Observes the channel states shown by the service screens; each notification carries a
 * ChannelState.
 */
public interface ChannelStateListener extends MetadataEventSource, Observer
{
	/**
	 * The state of one channel.
	 */
	public static class ChannelState
	{
		private final int m_channel;
		private final String m_state;

		/**
		 * The fields are final and have no setters, so one instance can be passed unchanged to
		 * every observer of a notification.
		 */
		public ChannelState(int channel, String state)
		{
			m_channel = channel;
			m_state = state;
		}

		public int getChannel()
		{
			return m_channel;
		}

		public String getState()
		{
			return m_state;
		}
	}
}
