/*
 * One function returning the key a document was built with.
 */
package model

object Documents {
    fun keyOf(document: Document): DocKey = document.key
}
