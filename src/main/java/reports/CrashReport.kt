/*
 * A crash report with a nullable timestamp; SortComparator kinds 12 and 13 order these.
 */
package reports

class CrashReport(val timestamp: Long?)
