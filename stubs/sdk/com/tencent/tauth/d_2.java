// Stand-in for the Tencent QQ SDK (its obfuscated error class): why a QQ call failed.
package com.tencent.tauth;

public class d_2 {
}
