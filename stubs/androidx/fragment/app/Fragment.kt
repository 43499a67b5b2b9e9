// Stand-in for the fragment library's Fragment: mView is its view.
package androidx.fragment.app

import android.view.View

/**
 * Unlike the library's Fragment, which is built empty, this one takes its view in the constructor.
 */
class Fragment(val mView: View?)
