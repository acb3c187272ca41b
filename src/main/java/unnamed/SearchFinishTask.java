/*
 * Posted to the UI thread after every ContactSearchTask run, including failed ones. It dismisses
 * the activity's progress indicator and prints any exception instead of throwing it.
 */
package unnamed;

final class SearchFinishTask implements Runnable
{
    private ContactSearchTask task;
    
    SearchFinishTask(ContactSearchTask task)
    {
        this.task = task;
    }
    
    public final void run()
    {
        try
        {
            task.activity.dismissProgress();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
