// Stand-in for the host framework's account listener (the host is not in this repo).
package com.dalan.union.dl_base.interfaces;

public interface IAccountActionListener {
    void onAccountLogout();
}
