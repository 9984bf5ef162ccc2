/*
 * Checks the step names DefaultAPI hands out. Each getFirst call starts a sequence, and
 * getNextAPIMethod yields the following step until it returns null. The tests follow the transfer
 * sequence step by step and feed failures into the shared m_apiReport before asking for the next
 * step. They also switch the finish step off through ApiParameters.
 */
package swdl.SystemComponents;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The API step sequences that IPDevice runs by method name on DefaultAPI.
 */
public class DefaultAPITest
{
    /**
     * Only performFinish differs between tests; the other parameters are fixed.
     */
    private static DefaultAPI api(boolean performFinish)
    {
        DefaultAPI api = new DefaultAPI();
        ApiParameters params = new ApiParameters(null, "SC", "127.0.0.1", 162, "swdl", 60);
        params.setPerformFinish(performFinish);
        api.setApiParameters(params);
        return api;
    }

    /** Walks a sequence as IPDevice does when every step succeeds (task status 0). */
    private static List<String> walk(DefaultAPI api, String first)
    {
        List<String> names = new ArrayList<String>();
        for (String name = first; name != null; name = api.getNextAPIMethod())
        {
            names.add(name);
        }
        return names;
    }

    @Test
    public void everyStepOfEverySequenceIsAMethodThatIPDeviceCanInvoke() throws Exception
    {
        DefaultAPI api = api(true);
        List<String> all = new ArrayList<String>();
        // The same api object serves all four walks, since each getFirst call restarts the
        // sequence, as the check at the end shows.
        all.addAll(walk(api, api.getFirstTransferMethod()));
        all.addAll(walk(api, api.getFirstInstallMethod()));
        all.addAll(walk(api, api.getFirstVlanItMethod()));
        all.addAll(walk(api, api.getFirstFinishOnlyMethod()));
        for (String className : new String[] {"swdl.SystemComponents.DefaultAPI", "swdl.SystemComponents.Swdlv1API"})
        {
            Class<?> c = Class.forName(className);
            for (String name : all)
            {
                // getMethod throws NoSuchMethodException unless the class has a public method of
                // that name taking no arguments, which fails the test.
                c.getMethod(name, (Class[]) null);
            }
        }
        assertEquals(Arrays.asList("initAgentIndex", "registerAPI", "startDownloadAPI", "deleteVersionAPI",
                                   "transferAPI", "finishAPI", "deregisterAPI"),
                     walk(api, api.getFirstTransferMethod()));
    }

    @Test
    public void failedStartDownloadSkipsFinishOnlyForAnAgentInAnotherSession()
    {
        DefaultAPI api = api(true);
        api.getFirstTransferMethod();
        api.getNextAPIMethod();
        // initAgentIndex and registerAPI come first, so the third name is startDownloadAPI.
        assertEquals("startDownloadAPI", api.getNextAPIMethod());
        // Status 4 with an agent already in another session skips finishAPI and goes straight to
        // deregisterAPI.
        api.m_apiReport.setTaskStatus(4);
        api.m_apiReport.setReasonCode(new PreviousSwdlSession(-1, "Agent Already in SWDL Session"));
        assertEquals("deregisterAPI", api.getNextAPIMethod());

        // Restarts the sequence and steps up to startDownloadAPI again; a general failure keeps
        // finishAPI.
        api.getFirstTransferMethod();
        api.getNextAPIMethod();
        api.getNextAPIMethod();
        api.m_apiReport.setTaskStatus(4);
        api.m_apiReport.setReasonCode(new GeneralApiFailure());
        assertEquals("finishAPI", api.getNextAPIMethod());
    }

    @Test
    public void deviceWithoutFinishEndsTheInstallAfterGo()
    {
        DefaultAPI api = api(false);
        List<String> names = walk(api, api.getFirstInstallMethod());
        assertEquals("goAPI", names.get(names.size() - 1));
        // With no finish step the walk stops at goAPI, and the API code is left at PROCESSING.
        assertEquals(DefaultAPI.PROCESSING, api.getCurrentApiCode());
    }
}
