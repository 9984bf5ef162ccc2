package pnm.config.deviceIfc;

/**
 * The exception object for a error associated with the Device Interfaces
 */
public class DeviceInterfaceException extends Exception
{
    /**
     * The message is the only detail this exception carries.
     */
    public DeviceInterfaceException(String message)
    {
        super(message);
    }
}
