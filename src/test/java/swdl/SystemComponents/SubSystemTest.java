/*
 * Each test puts a SubSystem into the private state an install step expects by writing its fields
 * through reflection, then runs that step and checks what it did. One test calls the private
 * vlanNonProxy by reflection. The other feeds a finished lan task to progressUpdate. The devices
 * are IPDevice subclasses whose moveDeviceToVlan stores only the first device moved in the
 * one-slot array.
 */
package swdl.SystemComponents;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

import swdl.SWRepository.SWComponent;

/**
 * Steps of a site's install, each started with the private state that the steps before it leave.
 */
public class SubSystemTest
{
    /**
     * Throws NoSuchFieldException if the name does not match a field declared in SubSystem.
     */
    private static void set(SubSystem s, String field, Object value) throws Exception
    {
        Field f = SubSystem.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(s, value);
    }

    /**
     * A one-slot array, so the anonymous device class can write to it.
     */
    private final Device[] moved = new Device[1];

    private Device device(String instanceId)
    {
        Device d = new IPDevice(1, instanceId, DeviceType.COMPARATOR, "127.0.0.1", null) {
            public int moveDeviceToVlan(Task task, int taskGroupId, int verIndex, String verString)
            {
                // Only the first call is stored, so the test sees which device was moved first.
                if (moved[0] == null)
                    moved[0] = this;
                return 1;
            }
        };
        d.setInstanceId(instanceId);
        return d;
    }

    @Test
    public void adjacentControlChannelDevicesAreBothVlanedAfterTheOthers() throws Exception
    {
        SubSystem site = new SubSystem(1, "Site 1", SubSystemType.IRSITE);
        // a and b go on the control channel and c does not; all three are in the prime lan VLAN
        // list in the order a, b, c.
        Device a = device("1.1.0.1"), b = device("1.1.0.2"), c = device("1.1.0.3");
        Channel control = new Channel(1, "Channel 1");
        control.addDevice(a);
        control.addDevice(b);
        site.setControlChannel(control);
        set(site, "m_primeLanVlanDevices", new Vector<Device>(java.util.Arrays.asList(a, b, c)));
        set(site, "m_swComponent", new SWComponent[0]);
        Method vlanNonProxy = SubSystem.class.getDeclaredMethod("vlanNonProxy");
        vlanNonProxy.setAccessible(true);
        vlanNonProxy.invoke(site);
        // c comes after both control channel devices in the list, yet it is moved first.
        assertSame(c, moved[0]);
    }

    @Test
    public void lanInstallWithPartialSuccessEndsTheLanStep() throws Exception
    {
        SubSystem site = new SubSystem(1, "Site 1", SubSystemType.IRSITE);
        final Vector<String> siteReports = new Vector<String>();
        Task siteTask = new Task(2, "1.1", "Site 1", 1);
        siteTask.addListner(new TaskListnerIF() {
            public void progressUpdate(Task t) { siteReports.add(t.getProgressDescription()); }
            public void percentUpdate(Task t) { }
        });
        set(site, "m_ssTask", siteTask);
        set(site, "m_swComponent", new SWComponent[0]);
        set(site, "m_lanInfoVector", new Vector());
        set(site, "m_lanTaskCount", 1);
        Task lanTask = new Task(2, "1.1.1", "Lan 1", 1);
        // The lan task ends in state 3 at 100 percent.
        lanTask.updateStatePercent(3, "", new Float(100));
        // Because m_lanTaskCount is 1, this single lan task is all the lan work the site waits
        // for.
        site.progressUpdate(lanTask);
        // The message must match exactly, including its double space.
        assertTrue(siteReports.toString(),
                   siteReports.contains("Vlan work on all the Lans completed  successfully for Subsystem Site 1."));
    }
}
