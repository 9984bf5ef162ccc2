package pnm.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class GarbageCollector implements Runnable, ActionListener {

    private final static String FILE = "GarbageCollector";

    /**
     * 5 * 60 * 1000 = 300000 ms, so memory is checked every five minutes unless pnm.util.gcFreq is
     * set.
     */
    private final static int DEFAULT_GC_FREQUENCY = 5 * 60 * 1000;
    /**
     * 5 * 1024 * 1000 = 5120000 bytes; this mixes 1024 and 1000, so it is a little under 5 MiB.
     */
    private final static long DEFAULT_FREE_MEM_THRESHOLD = (5 * 1024 * 1000);
    /**
     * 25 * 1024 * 1000 = 25600000 bytes.
     */
    private final static long DEFAULT_TOT_MEM_THRESHOLD = (25 * 1024 * 1000);

    private final static int GC_FREQUENCY;
    private final static long GC_FREE_MEM_THRESHOLD;
    private final static long GC_TOT_MEM_THRESHOLD;

    static {
        // The system properties are read once at class load, so they must be set before the class
        // is first used.
        GC_FREQUENCY =
                Integer.getInteger("pnm.util.gcFreq", DEFAULT_GC_FREQUENCY)
                        .intValue();
        GC_FREE_MEM_THRESHOLD =
                Long.getLong("pnm.util.gcFreeMemThres",
                        DEFAULT_FREE_MEM_THRESHOLD).longValue();
        GC_TOT_MEM_THRESHOLD = Long.
                getLong("pnm.util.gcTotalMemThres",
                        DEFAULT_TOT_MEM_THRESHOLD).longValue();
    }

    /**
     * Created eagerly when the class loads, so the constructor's audit call runs at that point
     * too.
     */
    private static GarbageCollector c_gc = new GarbageCollector();

    private Thread m_gcThread;
    private boolean m_runGC = true;
    private Timer m_timer;

    /**
     * Creates a garbage collection object...
     * This object shall be called by the start method to start the garbage collection thread...
     * The thread periodically requests a garbage collection when free memory drops
     * to a threshold or total memory reaches a threshold
     */
    protected GarbageCollector() {
        Audit.audit(Audit.APPL_IFC_LEVEL, GarbageCollector.FILE,
                "Garbage Collector constructor");
        // The thread object exists from construction; start() may only be called once, since
        // Thread.start on a started thread throws IllegalThreadStateException.
        m_gcThread = new Thread(this);
    }

    public void finalize() {
        m_runGC = false;
        // m_timer is set only inside run(), so finalizing an instance that was never started
        // throws a NullPointerException here.
        m_timer.stop();
    }

    /**
     * Get an instance of the Garbage collection object
     */
    public static GarbageCollector getInstance() {
        return c_gc;
    }

    /**
     * Starts the garbage collection thread
     */
    public void start() {
        Audit.audit(Audit.APPL_IFC_LEVEL, GarbageCollector.FILE,
                "Starting Garbage Collection");
        m_runGC = true;
        m_gcThread.start();
    }

    /**
     * Stops the garbage collection thread
     */
    public void stop() {
        Audit.audit(Audit.APPL_IFC_LEVEL, GarbageCollector.FILE,
                "Stopping Garbage Collection");
        // Only clears the flag; the loop notices it after the next timer tick wakes the waiting
        // thread.
        m_runGC = false;
    }

    /**
     * Implementation of the thread execution code.
     * Checks memory on every timer tick and collects the garbages when needed
     */
    public void run() {
        Audit.audit(Audit.APPL_IFC_LEVEL, GarbageCollector.FILE,
                "Garbage Collection thread running!");

        // The timer is created on the collector thread, and its callbacks reach actionPerformed on
        // the Swing event thread.
        m_timer = new Timer(GC_FREQUENCY, this);

        while (m_runGC) {
            long freeMem = Runtime.getRuntime().freeMemory();
            long totalMem = Runtime.getRuntime().totalMemory();

            Audit.audit(Audit.SYS_IFC_LEVEL, FILE,
                    "Total memory in JVM: " + totalMem);
            Audit.audit(Audit.SYS_IFC_LEVEL, FILE,
                    "Amount of memory currently free: " + freeMem);

            // Either condition is enough: little free heap, or a heap that has grown to the total
            // threshold.
            if ((freeMem <= GC_FREE_MEM_THRESHOLD) ||
                    (totalMem >= GC_TOT_MEM_THRESHOLD)) {
                Audit.audit(Audit.SYS_IFC_LEVEL, FILE,
                        "Salvaging memory ...");

                System.gc();

                freeMem = Runtime.getRuntime().freeMemory();

                Audit.audit(Audit.SYS_IFC_LEVEL, FILE,
                        "New free memory amount: " + freeMem);
            }

            // restart() and wait() run under the same monitor that actionPerformed uses for
            // notify(), so a tick cannot be lost between them.
            synchronized (this) {
                try {
                    m_timer.restart();
                    wait();
                }
                catch (Exception e) { }
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        Audit.audit(Audit.SYS_IFC_LEVEL, FILE,
                "received timer notification");

        synchronized (this) {
            // Wakes the collector thread once per timer tick.
            notify();
        }
    }


}

// EOF
