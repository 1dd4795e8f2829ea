// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. Layout helpers.
package net.middlemind.MmgGameApi.MmgBase;

public class MmgHelper {
	/** Puts the bitmap at the left edge and the top. */
	public static void LeftHorAndTop(MmgBmp b) {
		b.SetX(0);
		b.SetY(0);
	}
}
