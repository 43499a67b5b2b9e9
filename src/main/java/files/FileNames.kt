/*
 * An object holding one compile-time constant, inlined at each use.
 */
package files

object FileNames {
    // The length of the leading part of a file name that orders files.
    const val prefixLength = 8
}
