/*
 * Stores the values given to its constructor without checking them. The set and map are kept as
 * passed, so later changes by whoever else holds them show through this object.
 */
package app.dispatch3;

import java.util.HashMap;
import java.util.HashSet;

// 名前、long 値、3 つの int 値、整数の集合と整数同士の対応表をまとめて保持する不変データ。
public final class ProfileHeader 
{
	public final String profileName;
	public final int runtimeVersion;
	public final int version;
	public final int flags;
	public final long compressionLevel;
	public final HashMap<Integer, Integer> classIndexes;
	public final HashSet<Integer> methodIds;

	/**
	 * Arguments map by position: the second goes to compressionLevel, the third to runtimeVersion,
	 * the fourth to version, the fifth to flags, the sixth to methodIds and the seventh to
	 * classIndexes.
	 */
	public ProfileHeader(String profileName, long compressedSize, int method, int modifiers, int paramCount, HashSet<Integer> isTransient, HashMap<Integer, Integer> fields) 
	{
		this.profileName = profileName;
		compressionLevel = compressedSize;
		this.runtimeVersion = method;
		this.version = modifiers;
		flags = paramCount;
		this.methodIds = isTransient;
		this.classIndexes = fields;
	}
}
