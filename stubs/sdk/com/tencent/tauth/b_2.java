// Stand-in for the Tencent QQ SDK (its obfuscated listener): a QQ call's outcome: done, failed or cancelled.
package com.tencent.tauth;

public interface b_2 {
    void a(Object response);

    void a(d_2 error);

    void a();
}
