/*
 * The three callbacks answer checkLastStoredDomain, getDomainsFromMainConfig and checkDomain in
 * turn. Each reports whether a domain or a domain list was found.
 */
package com.lorrivio.app.utils;

/** Results of DomainManager's checks; called off the main thread. */
public interface DomainListener {
    void onLastStoredDomainCheck(DomainManager sender, boolean available);

    void onDomainsGetFromConfigComplete(DomainManager sender, boolean available);

    void onDomainCheckComplete(boolean successful);
}
