package swdl.SystemComponents;

/**
 * Listener of a Task (see Task.addListner). The task calls back on every state change and on
 * every change of its completion percentage.
 */
public interface TaskListnerIF
{
    /**
     * The state of the task changed.
     */
    public void progressUpdate(Task t);

    /**
     * The completion percentage of the task changed.
     */
    public void percentUpdate(Task t);
}
