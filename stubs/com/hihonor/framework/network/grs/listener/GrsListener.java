// Stand-in for the maker's GRS SDK: listener of asynchronous lookups (lookups here answer at once).
package com.hihonor.framework.network.grs.listener;

public interface GrsListener {
}
