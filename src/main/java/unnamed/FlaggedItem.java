package unnamed;

/**
 * A FocusChangeHandler that starts with its flag set.
 */
final class FlaggedItem extends FocusChangeHandler
{
	/**
	 * The only difference from FocusChangeHandler is that flagged starts true.
	 */
	FlaggedItem()
	{
		flagged = true;
	}
}
