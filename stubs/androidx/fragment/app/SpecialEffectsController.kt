// Stand-in for the fragment library's operation, whose served form keeps these members from other
// packages: finalState is the state it expects, in ViewState's numbers.
package androidx.fragment.app

class SpecialEffectsController {
    class Operation(val finalState: Int, val fragment: Fragment)
}
