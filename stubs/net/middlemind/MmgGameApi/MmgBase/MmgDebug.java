// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. Debug logging.
package net.middlemind.MmgGameApi.MmgBase;

public class MmgDebug {
	public static void wr(String s) {
		android.util.Log.d("MmgDebug", s);
	}
}
