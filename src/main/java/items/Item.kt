/*
 * An empty item type passed to a handler's accepts and canHandle.
 */
package items

interface Item
