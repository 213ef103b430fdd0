// Stands in for a serial or limited executor's slot, released after each task.
package guards;

public interface RunnableGuard {
    void release();
}
