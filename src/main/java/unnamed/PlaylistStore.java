/*
 * One instance, made when the class loads; getInstance always returns it.
 */
package unnamed;

public class PlaylistStore {

    private static final PlaylistStore INSTANCE = new PlaylistStore();

    public static PlaylistStore getInstance() {
        return INSTANCE;
    }
}
