package css.core.cpm;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CssLogger;

/**
 * Progress step of a configuration job (open, save, write to the device) whose last sub-step
 * logs the metadata version and service file of the loaded configuration; each sub-step is
 * written to the KPI log of the step's class.
 */
public abstract class MetadataStep extends CpmStep {

    /** The KPI logger of the step's class (category css.core.cpm). */
    private final CssLogger m_log = CssLogger.getCssLogger(getClass());

    /**
     * @param sDescription - The step description (translation key).
     * @param nSubStep - The number of sub-steps.
     */
    protected MetadataStep(String sDescription, int nSubStep) {
        // The logger is already set by the field initializer when this runs.
        super(sDescription, nSubStep);
    }

    /**
     * @return the metadata version of the loaded configuration
     */
    protected String getDeviceVersion() {
        // Read at each call, so it gives the configuration loaded at that moment, not at the
        // step's construction.
        return MetadataAcquisitionService.getMetadataVersion();
    }

    /**
     * @return the service file of the loaded configuration
     */
    protected String getFileService() {
        return MetadataAcquisitionService.getServiceFilename();
    }

    protected CssLogger getLogger() {
        // getClass() gives the runtime class, so each subclass logs under its own name; an
        // OpenStep logs as OpenStep.
        return m_log;
    }
}
