package unnamed;

/**
 * Something that knows how far it has read in a stream, for PositionedException's message.
 */
public interface PositionInfo {

    public int getPosition();
}
