/*
 * A gun's type and variant; refreshGun looks the type up.
 */
package unnamed;

public final class Gun {

	public byte type;
	public byte variant;
}
