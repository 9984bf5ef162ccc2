package css.core.appservices.metadataservices;

/**
 * Marks a service that metadata or service code registers with the MetadataServicesProvider,
 * found there by the event-source interfaces it implements.
 */
public interface MetadataEventSource
{
}
