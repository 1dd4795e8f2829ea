// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. A 2D vector of positions and scales.
package net.middlemind.MmgGameApi.MmgBase;

public class MmgVector2 {
	private double x;
	private double y;

	public MmgVector2(double X, double Y) {
		x = X;
		y = Y;
	}

	public MmgVector2(float X, float Y) {
		this((double) X, (double) Y);
	}

	public MmgVector2(int X, int Y) {
		this((double) X, (double) Y);
	}

	public static MmgVector2 GetOriginVec() {
		return new MmgVector2(0, 0);
	}

	public static MmgVector2 GetUnitVec() {
		return new MmgVector2(1, 1);
	}

	public float GetXFloat() {
		return (float) x;
	}

	public float GetYFloat() {
		return (float) y;
	}

	public void SetX(double X) {
		x = X;
	}

	public void SetY(double Y) {
		y = Y;
	}
}
