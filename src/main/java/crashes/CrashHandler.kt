/*
 * An empty class whose recorded crash in CrashGuard changes SortComparator kind 12's order.
 */
package crashes

class CrashHandler
