// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. The music volume.
package net.middlemind.MmgGameApi.MmgBase;

public class MmgSound {
	public static float volume = 1.0f;
}
