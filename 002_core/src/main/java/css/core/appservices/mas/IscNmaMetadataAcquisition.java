package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import pnm.util.Audit;

public class IscNmaMetadataAcquisition implements
        MetadataAcquisitionInterface, CssConstants
{
    /**
     * Identifier passed to every Audit call in this class.
     */
    private static final String FILE = "IscNmaMetadataAcquisition";

    protected MasInfo m_masInfo = null;

    /**
     * Get the ISC metadata and service files from the cache
     * 
     * @return MasInfo
     * @throws CSSException
     */
    public MasInfo getMetadata() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getMetadata()");

        try
        {
            // ISC Version needs to be D003.01.001
            Audit
                    .audit(
                            1010,
                            FILE,
                            "Setting the ISC Metadata to D003.01.001 Unitl Version MIB is Supported");

            // Always asks for the "PSC 9600" entry at fixed version D003.01.001 and never queries
            // the device.
            m_masInfo = MetadataAcquisitionService
                    .getMetadataAndServiceFilesFromCache("PSC 9600",
                            "D003.01.001");
        }
        catch (CSSException e)
        {
            Audit
                    .error(
                            FILE,
                            "Unable to get the ISC Metadata/Service"
                                    + " Version: D003.01.001 From Cache");
            // The cache failure is replaced by a message-key exception; the original cause is not
            // attached.
            throw new CSSException(
                    "unable_to_get_the_isc_metadata_or_service_from_cache");
        }

        Audit.audit(1010, FILE, "Exit getMetadata()");
        return m_masInfo;
    }

    /**
     * Get the ISC service from the cache
     * 
     * @return MasInfo
     * @throws CSSException
     */
    public MasInfo getService() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getService()");

        try
        {
            Audit
                    .audit(
                            1010,
                            FILE,
                            "Setting the ISC Service to D003.01.001 Unitl Version MIB is Supported");

            // Same fixed device and version as getMetadata, for the service file only.
            m_masInfo = MetadataAcquisitionService.getServiceFromCache(
                    "PSC 9600",
                    "D003.01.001");
        }
        catch (CSSException e)
        {
            Audit.error(FILE, "Unable to get the ISC Service Version: "
                    + "D003.01.001 From Cache");
            throw new CSSException(
                    "unable_to_get_the_isc_service_from_cache");
        }

        Audit.audit(1010, FILE, "Exit getService()");
        return m_masInfo;
    }

    /**
     * No DTD exists for this device type; callers receive null.
     */
    public String getDTDFile() throws CSSException
    {
        return null;
    }

    /**
     * Verify the metadata based on the operation state: nothing is done in
     * the write state, an exception is thrown otherwise.
     * 
     * @throws CSSException
     */
    public void verifyMetadata() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter verifyMetadata()");

        // Reads the "css.state" system property; when it is unset, the method throws.
        String sState = (String) System.getProperty("css.state");

        if (null != sState && sState.equalsIgnoreCase("WRITE"))
        {
            // For Write, We don't care if the version is right or not
            Audit.audit(1009, FILE,
                    "Don't do anything on Write For ISC");
            return;
        }
        else
        {
            // So Just Throw An Exception for now ...
            Audit.audit(1009, FILE,
                    "Just Throwing An Exception On Read For ISC");
            // Any state except WRITE, case ignored, counts as a mismatch.
            throw new MetadataMismatchException(
                    "device_metadata_version_is_not_compatible_with_loaded_metadata");
        }
    }
}
