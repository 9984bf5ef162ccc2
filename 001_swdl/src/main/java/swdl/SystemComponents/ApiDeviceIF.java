/*
 * Declares calls that accept an ApiParameters object and return String values from five
 * parameterless getters.
 */
package swdl.SystemComponents;

public interface ApiDeviceIF
{
    public void setApiParameters(ApiParameters p);
    
    public String getFirstTransferMethod();
    public String getFirstInstallMethod();
    public String getFirstVlanItMethod();
    public String getNextAPIMethod();
    public String getFirstFinishOnlyMethod();
}
