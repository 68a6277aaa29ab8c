/*
 * Declares an empty package-private class in this package, with no members.
 */
package fr.pcsoft.wdjava.database.hf.cache.impl;

class WSHelper {
}
