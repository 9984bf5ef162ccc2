package css.core.cpm;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CssLogger;

/**
 * Progress step of saving a configuration archive; each sub-step is written to the KPI log.
 */
public class SaveStep extends CpmStep {

    /** The KPI logger of this step (category css.core.cpm). */
    private static final CssLogger LOG = CssLogger.getCssLogger(SaveStep.class);

    /**
     * @param sDescription - The step description (translation key).
     * @param nSubStep - The number of sub-steps.
     */
    public SaveStep(String sDescription, int nSubStep) {
        super(sDescription, nSubStep);
    }

    /**
     * @return the metadata version of the loaded configuration
     */
    protected String getDeviceVersion() {
        return MetadataAcquisitionService.getMetadataVersion();
    }

    /**
     * @return the service file of the loaded configuration
     */
    protected String getFileService() {
        return MetadataAcquisitionService.getServiceFilename();
    }

    protected CssLogger getLogger() {
        return LOG;
    }
}
