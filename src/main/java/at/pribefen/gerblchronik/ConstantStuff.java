/*
 * Compile-time flags; interface fields are implicitly public, static and final.
 */
package at.pribefen.gerblchronik;

interface ConstantStuff
{
	static final boolean SillyPlatform = true;
	static final int league = 1;
}
