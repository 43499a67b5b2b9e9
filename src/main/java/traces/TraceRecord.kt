/*
 * A trace with a nullable timestamp; SortComparator kind 14 orders these.
 */
package traces

class TraceRecord(val timestamp: Long?)
