// Stands in for Play Tasks' Tasks.forResult.
package playtasks;

public final class Tasks {
    public static PlayTask forResult(Object result) {
        PlayTask task = new PlayTask();
        task.setResult(result);
        return task;
    }
}
