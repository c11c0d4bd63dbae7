/*
 * Holds a single public int phase and has no behaviour.
 */
package unnamed;

public final class Turn {

	public int phase;
}
