package pnm.config.deviceIfc;

/**
 * Moves data between the host and a device; failures surface as DeviceInterfaceException.
 */
public interface DeviceHandlerIfc
{
    /**
    * Gets the data.
    */
    public void getData()  throws DeviceInterfaceException;
    
    
    /**
    * Sends the data.
    */
    public void sendData() throws DeviceInterfaceException;
}
