/*
 * Empty stand-in: Mule 3.9.0 names this type while it starts, but its artifact is not on Maven
 * Central.
 */
package org.mule.extension;

public interface ExtensionManager {
}
