/*
 * Holds a status string, a description and a payload; setData keeps one value as is or several as
 * an array, and getData prefers the single value.
 */
package unnamed;

public final class ApiResult {
    public String desc;
    public String status;
    private Object primary;
    private Object secondary;

    public final Object getData() {
        return primary != null ? primary : (secondary != null ? secondary : null);
    }

    public final void setData(final Object... values) {
        if (values != null) {
            if (values.length == 1) {
                primary = values[0];
            } else {
                secondary = values;
            }
        }
    }
}
