// Stand-in for the fragment library's operation: the served one holds finalState as an enum, and
// here it is the state the operation expects in ViewState's numbers.
package androidx.fragment.app

class SpecialEffectsController {
    /**
     * Built from just a final state and a fragment, unlike the library's Operation, which also
     * takes a lifecycle impact.
     */
    class Operation(val finalState: Int, val fragment: Fragment)
}
