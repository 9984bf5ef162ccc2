package pnm.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is responsible for disaptching specified commands
 *
 * It takes command as an object specifying it with the working
 * thread. A new thread is registered in Runtime environment as
 * a shutsown hook. This thread accesses execution chain on
 * shutdown time. If there are any commands to execute, they are
 * executed one by one in the order of recording in the chain.
 *
 * New command can be registered as being first in the
 * chain or last in the chain. Order of commands execution
 * is defined according to order of commands recording.
 *
 */
public class ExitHookHandler {

    private static final PnmLogger LOG =
            PnmLogger.getPnmLogger(ExitHookHandler.class);

    /**
     * private static attribut for implementing singulton pattern
     */
    private static ExitHookHandler c_oInstance = null;

    /**
     * chain of commands as linked list
     */
    private LinkedList m_listExitCommands = null;

    /**
     * assure singulton pattern
     * @return
     */
    public static ExitHookHandler getInstance() {
        // The lazy creation is not synchronized; two threads arriving at once could each build an
        // instance and register two shutdown hooks.
        LOG.enter("getInstance");

        if (null == c_oInstance) {
            c_oInstance = new ExitHookHandler();
        } // if

        LOG.exit("getInstance", c_oInstance);

        return c_oInstance;
    }

    /**
     * register thread in run time environment as
     * shutdown hook
     */
    private ExitHookHandler() {
        LOG.enter("ExitHookHandler");

        // create commands chain
        m_listExitCommands = new LinkedList();

        // install thread in run time environment
        Runtime.getRuntime().addShutdownHook(
                new Thread() {
            public void run() {
                // Runs on the JVM shutdown thread; an exception from one command stops the
                // remaining ones in the list.
                performExitCommands();
            } // run
        } // new thread
        );

        LOG.exit("ExitHookHandler");

    } // ExitHookHandler()

    /**
     * synchronized allows to perform list one by one
     */
    private synchronized void performExitCommands() {

        LOG.enter("performExitCommands");

        // The list is built in the constructor and never cleared, so this check only guards
        // against a null field.
        if (null != m_listExitCommands) {
            Iterator iterator = m_listExitCommands.iterator();

            // execute commands one by one from the first to services to
            // the last one
            while (iterator.hasNext()) {
                ExitCommand exitCommand = (ExitCommand) iterator.next();

                // Nulls are already rejected by pushBack and pushFront, so this is a second guard.
                if (null != exitCommand) {
                    exitCommand.exit();
                } // if null != exitCommand

            } // while iterator.hasNext()

        } // if null != m_listExitCommands

        LOG.exit("performExitCommands");
    } // performExitCommands()

    /**
     * Register command by placing it as last element in command list
     *
     * @param p_oExitCommand
     */
    public synchronized void pushBack(ExitCommand p_oExitCommand) {
        LOG.enter("pushBack", p_oExitCommand);

        // A null command is ignored without any message.
        if (null != p_oExitCommand) {
            m_listExitCommands.addLast(p_oExitCommand);
        } // if null != p_oExitCommand

        LOG.exit("pushBack");
    } // pushBack()

    /**
     * Register command by placing it as first element in command list
     * @param p_oExitCommand
     */
    public synchronized void pushFront(ExitCommand p_oExitCommand) {
        LOG.enter("pushFront", p_oExitCommand);

        if (null != p_oExitCommand) {
            // Later pushFront calls run earlier: after pushFront(A) then pushFront(B), B runs
            // before A.
            m_listExitCommands.addFirst(p_oExitCommand);
        } // if null != p_oExitCommand

        LOG.exit("pushFront");
    } // pushFront()

    /**
     * Interface for any command that needs to be performed
     * at the exit
     */
    public interface ExitCommand {
        public void exit();
    } // interface ExitCommand
} // class ExitHookHandler
