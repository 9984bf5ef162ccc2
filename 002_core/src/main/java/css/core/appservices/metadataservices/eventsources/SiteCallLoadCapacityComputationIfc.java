package css.core.appservices.metadataservices.eventsources;

import css.core.appservices.metadataservices.MetadataEventSource;

import java.util.Map;

/**
 * Computes the site call load capacity from the channels whose state was set explicitly.
 */
public interface SiteCallLoadCapacityComputationIfc extends MetadataEventSource
{
	/**
	 * @param explicitChannels channel number -> explicit state
	 * @return the new site call load capacity value
	 */
	public String recalculateSclc(Map<Integer, Integer> explicitChannels);
}
