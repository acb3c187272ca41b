/*
 * Keeps two strings until call runs, then hands them in order to getSolveChart on the owner's
 * secondaryClient and returns the ApiResult it gives, unchanged.
 */
package unnamed;

final class FeeLookupTask implements ProgressTaskRunner.BackgroundTask {
    private final String first;
    private final String second;
    private MusicTaskQueue owner;

    FeeLookupTask(MusicTaskQueue owner,
                  final String first,
                  final String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getSolveChart(first, second);
    }
}
