package css.device.common.service;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.tables.CssTranslationInfoRules;

/**
 * Protocol multiplexer of the service screens: keys of the device command protocol
 * (SNMP_MAX_RANGE .. CMD_PROTOCAL_MAX_RANGE) go to the command manager, all others to the core
 * multiplexer. Command manager errors are shifted by -0x40000, the range of its device errors.
 * The command manager is built on the first command and handed to CSSDriver, which destroys it
 * after the next open or read; ServiceMaker then drops it here.
 */
public class ServiceProtocolMultiplexer extends ProtocolMultiplexer implements CssTranslationInfoRules
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ServiceProtocolMultiplexer.class);

    private static ServiceProtocolMultiplexer c_instance = null;
    private static CmdManager c_cmdManager = null;

    public ServiceProtocolMultiplexer()
    {
    }

    public static synchronized ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
    {
        if (c_instance == null)
        {
            c_instance = new ServiceProtocolMultiplexer();
        }
        return c_instance;
    }

    /**
     * @return the command manager, built (and handed to CSSDriver) on first use
     */
    static synchronized CmdManager getCmdManager()
    {
        if (c_cmdManager == null)
        {
            c_cmdManager = new CmdManager(cssCommandManagerRules);
            try
            {
                // CSSDriver stands in the unnamed package, so it is reached by name.
                Class.forName("CSSDriver").getMethod("setCmdManager", CmdManager.class)
                    .invoke(null, c_cmdManager);
            }
            catch (Exception e)
            {
                LOG.warn("getCmdManager - cannot hand the command manager to CSSDriver: " + e);
            }
        }
        return c_cmdManager;
    }

    /**
     * Forgets the command manager (a new device is connected); CSSDriver destroys it.
     */
    static synchronized void dropCmdManager()
    {
        c_cmdManager = null;
    }

    @Override
    public DataObject process(DataObject dataObject)
    {
        LOG.enter("process", dataObject);
        DataObject result;
        long key = dataObject.getProtocolKey();
        if (key >= SNMP_MAX_RANGE && key <= CMD_PROTOCAL_MAX_RANGE)
        {
            result = getCmdManager().doOperation(dataObject);
            int error = result.getError();
            if (error != 0)
            {
                result.setError(((error > 0) ? -error : error) - 0x40000);
            }
        }
        else
        {
            result = super.process(dataObject);
        }
        LOG.exit("process", result);
        return result;
    }
}
