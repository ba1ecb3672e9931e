/*
 * Supplies a UrlDescriptor to callers through a single getter.
 */
package com.elvozo.urldesc;

public interface UrlDescriptorProvider {

    UrlDescriptor getUrlDescriptor();

}
