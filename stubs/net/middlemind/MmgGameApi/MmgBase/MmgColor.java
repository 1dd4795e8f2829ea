// Stand-in for the MmgGameApi 2D drawing library, which no registry serves: written here from
// this project's calls. The project only creates one.
package net.middlemind.MmgGameApi.MmgBase;

public class MmgColor {
}
