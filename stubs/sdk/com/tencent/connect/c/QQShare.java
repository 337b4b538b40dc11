// Stand-in for the Tencent QQ SDK: the keys of a QQ share.
package com.tencent.connect.c;

public class QQShare {
}
