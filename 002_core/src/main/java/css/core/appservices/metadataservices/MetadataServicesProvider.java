package css.core.appservices.metadataservices;

import css.core.util.CssLogger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registry of the event sources that metadata and service code register (write done listeners,
 * channel state listeners, site call load capacity computations). Reset on every open so that
 * classes from a new metadata bundle replace the old ones.
 */
public final class MetadataServicesProvider
{
	private static final CssLogger LOG = CssLogger.getCssLogger(MetadataServicesProvider.class);

	/**
	 * Replaced by reset, not cleared. A reference taken from getInstance before a reset keeps the
	 * old registry and its services.
	 */
	private static MetadataServicesProvider c_instance = new MetadataServicesProvider();

	private final Set<MetadataEventSource> m_services = new LinkedHashSet<MetadataEventSource>();

	private MetadataServicesProvider()
	{
	}

	public static synchronized MetadataServicesProvider getInstance()
	{
		return c_instance;
	}

	/**
	 * Drops every registered service.
	 */
	public static synchronized void reset()
	{
		LOG.enter("reset");
		c_instance = new MetadataServicesProvider();
		LOG.exit("reset");
	}

	public void registerService(MetadataEventSource service)
	{
		LOG.enter("registerService", service);
		// The lock is the set, not the provider, so it guards only this instance's registry.
		synchronized (m_services)
		{
			// A Set, so registering the same object twice keeps a single entry at its first
			// position.
			m_services.add(service);
		}
		LOG.exit("registerService");
	}

	public void removeService(MetadataEventSource service)
	{
		LOG.enter("removeService", service);
		synchronized (m_services)
		{
			m_services.remove(service);
		}
		LOG.exit("removeService");
	}

	/**
	 * @return the registered services that are instances of the given type, in registration
	 * order (a synchronized set, a copy of the registry)
	 */
	public Set<MetadataEventSource> getEventSourcesFor(Class<?> type)
	{
		// A copy is built so callers can iterate without holding the lock, and later registrations
		// do not change what they hold.
		Set<MetadataEventSource> result = new LinkedHashSet<MetadataEventSource>();
		synchronized (m_services)
		{
			for (MetadataEventSource service : m_services)
			{
				if (type.isInstance(service))
				{
					result.add(service);
				}
			}
		}
		return Collections.synchronizedSet(result);
	}
}
