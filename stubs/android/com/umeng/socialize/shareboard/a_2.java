// Stand-in for the Umeng share SDK: share board entry (obfuscated name of SnsPlatform).
package com.umeng.socialize.shareboard;

public class a_2 {
}
