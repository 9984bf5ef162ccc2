package css.core.appservices.metadataservices.eventsources;

import css.core.appservices.metadataservices.MetadataEventSource;

/**
 * Told when a configuration has been written to the device.
 */
public interface WriteDoneListener extends MetadataEventSource
{
	/**
	 * Called once the configuration has been written to the device, not before.
	 */
	public void writeDone();
}
