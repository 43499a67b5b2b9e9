/*
 * An empty marker type; getSecondRef throws NullPointerException when a component has none.
 */
package component

interface SecondaryStore
