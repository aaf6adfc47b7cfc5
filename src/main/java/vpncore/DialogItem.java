package vpncore;

/** One line of the status log. */
public class DialogItem {
    /**
     * Wall-clock milliseconds at the moment the item is created.
     */
    public final long time = System.currentTimeMillis();
    public final int level;
    public final String message;

    public DialogItem(int level, String message) {
        this.level = level;
        this.message = message;
    }
}
