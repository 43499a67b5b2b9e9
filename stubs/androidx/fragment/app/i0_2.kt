// Stand-in for the fragment library's operation: a, the state it expects, and c, its fragment.
package androidx.fragment.app

import android.view.View

class i0_2(val a: Int, val c: Fragment) {
    // Stand-in for the operation's fragment: N is its view.
    class Fragment(val N: View?)
}
